/*
 * Builds a Spring Data JPA Specification from a fluent chain of conditions. Builder methods only
 * queue lambdas. toPredicate later runs the optional Customize callback and then each queued
 * condition in insertion order, which collects predicates and sort orders in an ExpressionHolder.
 * It writes these onto the query as its where and order by, and returns the query's resulting
 * restriction. Nested or and leftJoin blocks hand a new wrapper to a consumer and merge what it
 * produces.
 */
package pro.elbebex.database.base.query;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.function.Consumer;

import org.springframework.data.jpa.domain.Specification;

public class QueryWrapper<T> implements Specification<T> {
    /**
     * Queued conditions, run in insertion order; that order also sets the order of the sort
     * columns.
     */
    Queue<QueryCondition<T>> conditions = new LinkedList<>();

    /**
     * Only one callback is kept; a later call to customize replaces it.
     */
    Customize customize = null;

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
        // Runs before any condition, so anything it does to the query comes before the where and
        // order by set below.
        if (customize != null) {
            customize.execute(root, query, builder);
        }

        ExpressionHolder holder = new ExpressionHolder();
        for (QueryCondition<T> condition : conditions) {
            condition.process(holder, root, query, builder);
        }

        if (query == null) {
            query = builder.createQuery();
        }

        // CriteriaQuery.where replaces any earlier restriction, so a where set by the callback
        // survives only when no condition produced a predicate; the collected predicates are
        // combined with AND.
        if (holder.getWhere().size() > 0) {
            query.where(holder.getWhere().toArray(new Predicate[0]));
        }

        // orderBy replaces earlier ordering and runs even with an empty list, so it clears any
        // ordering set before. For example, desc("a").esc("b") sorts by a descending, then b
        // ascending.
        query.orderBy(holder.getOrders());
        // Null when no where clause was ever set on the query.
        return query.getRestriction();
    }

    ExpressionHolder toExpressionHolder(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
        // Runs the conditions without the callback and writes nothing to the query; or and
        // JoinQueryWrapper.onMainTable use it to read the predicates only.
        ExpressionHolder holder = new ExpressionHolder();
        for (QueryCondition<T> condition : conditions) {
            condition.process(holder, root, query, builder);
        }
        return holder;
    }


    public QueryWrapper<T> or(Consumer<QueryWrapper<T>> consumer) {
        conditions.add((holder, root, query, builder) -> {
            // The nested wrapper's where predicates are ORed into one predicate and its sort
            // orders are dropped. With no predicates, builder.or receives nothing, which JPA
            // treats as false.
            QueryWrapper wrapper = new QueryWrapper();
            consumer.accept(wrapper);
            ExpressionHolder expressionHolder = wrapper.toExpressionHolder(root, query, builder);
            holder.getWhere().add(builder.or(expressionHolder.getWhere().toArray(new Predicate[0])));
        });
        return this;
    }

    /**
     * 添加and语句 可链式书写
     */
    public QueryWrapper<T> and() {
        return this;
    }

    /**
     * 等于 =
     */
    public QueryWrapper<T> eq(String column, Object value) {
        // A null value becomes IS NULL rather than an equality test; notEq below likewise becomes
        // IS NOT NULL.
        conditions.add((holder, root, query, builder) -> holder.getWhere().add(value == null
                ? builder.isNull(generatePath(root, column)) : builder.equal(generatePath(root, column), value)));
        return this;
    }

    /**
     * 不等于 !=
     */
    public QueryWrapper<T> notEq(String column, Object value) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(value == null
                ? builder.isNotNull(generatePath(root, column)) : builder.notEqual(generatePath(root, column), value)));
        return this;
    }

    /**
     * in
     */
    public QueryWrapper<T> in(String column, Collection value) {
        this.conditions.add((holder, root, query, builder) -> {
            Predicate in = generatePath(root, column).in(value);
            holder.getWhere().add(in);
        });
        return this;
    }

    /**
     * not in
     */
    public QueryWrapper<T> notIn(String column, Collection value) {
        this.conditions.add((holder, root, query, builder) -> {
            // An empty collection adds nothing, so the column is left unrestricted.
            if (value.size() > 0) {
                Predicate in = generatePath(root, column).in(value);
                holder.getWhere().add(builder.not(in));
            }
        });
        return this;
    }

    /**
     * like，% 为一般模糊查询
     */
    public QueryWrapper<T> like(String column, Object value) {
        // Puts % on both sides, so "ab" becomes "%ab%"; leftLike and rightLike put % only before
        // or only after the value. A null value fails when the condition runs.
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.like(generatePath(root, column).as(String.class), "%" + value.toString() + "%")));
        return this;
    }

    public QueryWrapper<T> leftLike(String column, Object value) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.like(generatePath(root, column).as(String.class), "%" + value.toString())));
        return this;
    }

    public QueryWrapper<T> rightLike(String column, Object value) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.like(generatePath(root, column).as(String.class), value.toString() + "%")));
        return this;
    }

    public QueryWrapper<T> greaterThan(String column, Comparable value) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.greaterThan(generatePath(root, column), value)));
        return this;
    }

    public QueryWrapper<T> lessThan(String column, Comparable value) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.lessThan(generatePath(root, column), value)));
        return this;
    }
    /**
     * is null
     */
    public QueryWrapper<T> isNull(String column) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.isNull(generatePath(root, column))));
        return this;
    }

    /**
     * is not nul
     */
    public QueryWrapper<T> isNotNull(String column) {
        this.conditions.add((holder, root, query, builder) -> holder.getWhere().add(builder.isNotNull(generatePath(root, column))));
        return this;
    }

    public QueryWrapper<T> desc(String column) {
        this.conditions.add((holder, root, query, builder) -> {
            Order desc = builder.desc(generatePath(root, column));
            holder.getOrders().add(desc);
        });
        return this;
    }

    /**
     * Adds an ascending order on the column after any orders queued earlier.
     */
    public QueryWrapper<T> esc(String column) {
        this.conditions.add((holder, root, query, builder) -> {
            Order asc = builder.asc(generatePath(root, column));
            holder.getOrders().add(asc);
        });
        return this;
    }

    public QueryWrapper<T> leftJoin(String joinTable, Consumer<JoinQueryWrapper<T>> consumer) {
        conditions.add((holder, root, query, builder) -> {
            // A new left join is created each time this condition runs, that is, on every
            // toPredicate call, and joinTable must name an attribute of the root entity.
            Join<T, ?> join = root.join(joinTable, JoinType.LEFT);
            JoinQueryWrapper<T> wrapper = new JoinQueryWrapper<>(root, join, query, builder);
            consumer.accept(wrapper);
            List<Predicate> onPredicateList = wrapper.toOnPredicateList();
            // An on clause is set only when the consumer queued on conditions; the join's where
            // predicates go into this holder and are ANDed with the rest.
            if (onPredicateList.size() > 0) {
                join.on(onPredicateList.toArray(new Predicate[0]));
            }
            List<Predicate> predicateList = wrapper.toPredicateList();
            holder.getWhere().addAll(predicateList);
        });
        return this;
    }

    /**
     * Follows each dot-separated segment from the root, so "dept.name" resolves to
     * root.get("dept").get("name").
     */
    private Path generatePath(Path<T> root, String column) {
        String[] split = column.split("\\.");
        Path path = root;
        for (String s : split) {
            path = path.get(s);
        }
        return path;
    }

    public void customize(Customize customize) {
        this.customize = customize;
    }
}
