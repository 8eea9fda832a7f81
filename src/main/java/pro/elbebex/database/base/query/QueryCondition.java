/*
 * Deferred step that uses the root, query and builder to add predicates or sort orders to the
 * holder.
 */
package pro.elbebex.database.base.query;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

interface QueryCondition<T> {
    void process(ExpressionHolder holder, Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder);
}
