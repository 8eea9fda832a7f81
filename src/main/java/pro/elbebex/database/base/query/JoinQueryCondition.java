/*
 * Deferred step that appends predicates for a joined entity to a shared list.
 */
package pro.elbebex.database.base.query;

import jakarta.persistence.criteria.Predicate;

import java.util.List;

interface JoinQueryCondition<T> {
    void process(List<Predicate> where);
}
