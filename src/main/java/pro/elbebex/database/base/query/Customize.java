/*
 * Callback that QueryWrapper runs with the root, query and builder before it applies any queued
 * condition, so callers can change the query directly.
 */
package pro.elbebex.database.base.query;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

public interface Customize<T> {
    void execute(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder criteriaBuilder);
}
