/*
 * Holds two growable lists, JPA predicates and orderings; getters return the live lists, so
 * callers add to them in place.
 */
package pro.elbebex.database.base.query;

import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Predicate;

import java.util.ArrayList;
import java.util.List;

class ExpressionHolder {
    private final List<Predicate> where = new ArrayList<>();

    private final List<Order> orders = new ArrayList<>();

    public List<Predicate> getWhere() {
        return where;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
