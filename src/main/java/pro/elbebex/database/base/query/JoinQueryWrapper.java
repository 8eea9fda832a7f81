/*
 * Collects conditions on one joined entity of a criteria query and turns them into predicates
 * later. Each builder method queues a lambda instead of creating a predicate at once.
 * toPredicateList and toOnPredicateList run the queued lambdas in insertion order against the
 * shared root, join, query and builder, and return new lists. Predicates from the first queue go
 * into the main where clause, and those from the second go into the join's on clause. Nested or
 * and on blocks build a new wrapper over the same join and fold its results into this one.
 */
package pro.elbebex.database.base.query;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.function.Consumer;

public class JoinQueryWrapper<T> {
    Root<T> root;
    Join<T, ?> join;
    CriteriaQuery<?> query;
    CriteriaBuilder builder;

    /**
     * Conditions for the where clause; only toPredicateList reads them.
     */
    Queue<JoinQueryCondition<T>> conditions = new LinkedList<>();

    /**
     * Conditions for the join's on clause; only toOnPredicateList reads them.
     */
    Queue<JoinQueryCondition<T>> onConditions = new LinkedList<>();

    public JoinQueryWrapper(Root<T> root, Join<T, ?> join, CriteriaQuery<?> query, CriteriaBuilder builder) {
        this.root = root;
        this.join = join;
        this.query = query;
        this.builder = builder;
    }

    /**
     * Runs every queued where condition into a new list, so each call creates new predicate
     * objects; the list is empty when nothing was queued.
     */
    List<Predicate> toPredicateList() {
        List<Predicate> where = new ArrayList<>();
        for (JoinQueryCondition<T> condition : conditions) {
            condition.process(where);
        }
        return where;
    }

    List<Predicate> toOnPredicateList() {
        List<Predicate> on = new ArrayList<>();
        for (JoinQueryCondition<T> condition : onConditions) {
            condition.process(on);
        }
        return on;
    }

    /**
     * 添加or语句
     *
     * @param consumer 条件包裹类
     */
    public JoinQueryWrapper<T> or(Consumer<JoinQueryWrapper<T>> consumer) {
        // The nested wrapper's where conditions are joined with OR into one predicate, which is
        // then ANDed with its siblings; its on conditions are never read. If the consumer queues
        // nothing, builder.or receives no arguments, and JPA defines that empty disjunction as
        // false.
        conditions.add(list -> {
            JoinQueryWrapper<T> wrapper = new JoinQueryWrapper<>(root, join, query, builder);
            consumer.accept(wrapper);
            List<Predicate> predicateList = wrapper.toPredicateList();
            list.add(builder.or(predicateList.toArray(new Predicate[0])));
        });
        return this;
    }

    public JoinQueryWrapper<T> onMainTable(Consumer<QueryWrapper<T>> mainConsumer) {
        onConditions.add(list ->{
            // Builds these conditions with a QueryWrapper against the main root, not the join, and
            // keeps only its where predicates, so any sort orders it queues are dropped.
            QueryWrapper<T> wrapper = new QueryWrapper<>();
            mainConsumer.accept(wrapper);
            ExpressionHolder expressionHolder = wrapper.toExpressionHolder(root, query, builder);
            list.addAll(expressionHolder.getWhere());
        });
        return this;
    }

    public JoinQueryWrapper<T> on(Consumer<JoinQueryWrapper<T>> joinConsumer) {
        onConditions.add(list -> {
            // Only the nested wrapper's where conditions are read, and they are added one by one,
            // so they combine with AND in the on clause.
            JoinQueryWrapper<T> wrapper = new JoinQueryWrapper<>(root, join, query, builder);
            joinConsumer.accept(wrapper);
            List<Predicate> predicateList = wrapper.toPredicateList();
            list.addAll(predicateList);
        });
        return this;
    }

    /**
     * 添加and语句 可链式书写
     */
    public JoinQueryWrapper<T> and() {
        return this;
    }

    /**
     * 等于 =
     */
    public JoinQueryWrapper<T> eq(String column, Object value) {
        this.conditions.add(list -> {
            // A null value becomes an IS NULL test instead of a comparison with null; notEq below
            // does the same with IS NOT NULL.
            if (value == null) {
                list.add(builder.isNull(generatePath(column)));
            } else {
                list.add(builder.equal(generatePath(column), value));
            }
        });
        return this;
    }

    /**
     * 不等于 !=
     */
    public JoinQueryWrapper<T> notEq(String column, Object value) {
        this.conditions.add(list -> {
            if (value == null) {
                list.add(builder.isNotNull(generatePath(column)));
            } else {
                list.add(builder.notEqual(generatePath(column), value));
            }
        });
        return this;
    }

    /**
     * in
     */
    public JoinQueryWrapper<T> in(String column, Collection value) {
        this.conditions.add(list -> {
            Predicate in = generatePath(column).in(value);
            list.add(in);
        });
        return this;
    }

    /**
     * not in
     */
    public JoinQueryWrapper<T> notIn(String column, Collection value) {
        this.conditions.add(list -> {
            // An empty collection adds no predicate at all, so the column is left unrestricted.
            if(value.size() > 0) {
                Predicate in = generatePath(column).in(value);
                list.add(builder.not(in));
            }
        });
        return this;
    }

    /**
     * like，% 为一般模糊查询
     */
    public JoinQueryWrapper<T> like(String column, Object value) {
        // The column is read as a string and the value is wrapped in % on both sides, so "ab"
        // becomes "%ab%"; a null value fails only when the condition runs.
        this.conditions.add(list -> list.add(builder.like(generatePath(column).as(String.class), "%" + value.toString() + "%")));
        return this;
    }

    /**
     * is null
     */
    public JoinQueryWrapper<T> isNull(String column) {
        this.conditions.add(list -> list.add(builder.isNull(generatePath(column))));
        return this;
    }

    /**
     * is not nul
     */
    public JoinQueryWrapper<T> isNotNull(String column) {
        this.conditions.add(list -> list.add(builder.isNotNull(generatePath(column))));
        return this;
    }

    /**
     * 大于 >
     */
    public JoinQueryWrapper<T> greaterThan(String column, Comparable value) {
        this.conditions.add(list -> list.add(builder.greaterThan(generatePath(column), value)));
        return this;
    }

    /**
     * 小于 <
     */
    public JoinQueryWrapper<T> lessThan(String column, Comparable value) {
        this.conditions.add(list -> list.add(builder.lessThan(generatePath(column), value)));
        return this;
    }


    /**
     * Resolves a dotted name starting from the join, so "dept.name" becomes
     * join.get("dept").get("name"), while a name without dots is one attribute of the joined
     * entity.
     */
    private Path generatePath(String column) {
        String[] split = column.split("\\.");
        Path path = null;
        for (String s : split) {
            if (path == null) {
                path = join.get(s);
            } else {
                path = path.get(s);
            }
        }
        return path;
    }

}
