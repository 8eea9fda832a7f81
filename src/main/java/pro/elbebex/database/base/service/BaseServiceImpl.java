/*
 * Generic service layer that forwards saving, deleting, counting, lookups and paging to a Spring
 * Data repository, and builds JPA Criteria queries through the EntityManager for column sums and
 * capped result lists. Subclasses fix both type arguments, the repository and the entity.
 * getEntityClass reads the entity type from that subclass declaration, so sum and maxSize work
 * only from a concrete subclass naming both arguments. save, update and saveOrUpdate all call the
 * same repository save.
 */
package pro.elbebex.database.base.service;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Tuple;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;

import pro.elbebex.database.base.query.QueryWrapper;
import pro.elbebex.database.base.repository.BaseRepository;

public abstract class BaseServiceImpl<T extends BaseRepository<K>, K> implements BaseService<T, K> {
    @Autowired
    protected EntityManager entityManager;

    /**
     * Spring picks the repository bean that matches the type argument T fixed by the subclass.
     */
    @Autowired
    protected T baseRepository;

    @Override
    public K save(K entity) {
        return baseRepository.save(entity);
    }

    /**
     * 保存多条数据
     * @param entitys
     * @return
     */
    @Override
    public List<K> saveAll(Iterable  entitys) {
        return baseRepository.saveAll(entitys);
    }

    @Override
    public void delete(K entity) {
        baseRepository.delete(entity);
    }

    /**
     * Deletes every entity the specification matches, through JpaSpecificationExecutor.
     */
    public void delete(Specification<K> wrapper) {
        baseRepository.delete(wrapper);
    }

    @Override
    public void deleteById(Long id) {
        baseRepository.deleteById(id);
    }

    @Override
    public void deleteByIds(Iterable ids) {
        baseRepository.deleteAllById(ids);
    }

    @Override
    public <P extends Serializable> void deleteByIds(P[] ids) {
        // deleteAllById takes an Iterable, so the array is copied into a list; an empty array
        // leads to a call with an empty list.
        ArrayList<Serializable> idList = new ArrayList<>();
        for (P id : ids) {
            idList.add(id);
        }
        baseRepository.deleteAllById(idList);
    }

    @Override
    public K update(K entity) {
        return baseRepository.save(entity);
    }

    @Override
    public List<K> updateAll(Iterable entitys) {
        return baseRepository.saveAll(entitys);
    }

    @Override
    public K saveOrUpdate(K entity) {
        return baseRepository.save(entity);
    }

    @Override
    public long count() {
        return baseRepository.count();
    }

    @Override
    public long count(Specification<K> wrapper) {
        return baseRepository.count(wrapper);
    }

    @Override
    public List<K> getAll() {
        return baseRepository.findAll();
    }

    @Override
    public List<K> getAll(Specification<K> wrapper) {
        return baseRepository.findAll(wrapper);
    }

    @Override
    public K getById(Serializable id) {
        // A missing id yields null rather than an exception, so callers must check for null.
        Optional<K> optional = baseRepository.findById(id);
        if (optional.isPresent()) {
            return optional.get();
        }
        return null;
    }

    @Override
    public K getOne(Specification<K> wrapper) {
        // Loads every match and keeps the first; with no ordering in the specification, which
        // duplicate wins is up to the database, and no match yields null.
        List<K> all = baseRepository.findAll(wrapper);
        if (all.size() > 0) {
            return all.get(0);
        }
        return null;
    }

    @Override
    public Page<K> page(Pageable page, Specification<K> wrapper) {
        return baseRepository.findAll(wrapper, page);
    }

    @Override
    public Page<K> page(Pageable page) {
        // Reuses the specification overload, passing a new QueryWrapper with no conditions added.
        return baseRepository.findAll(new QueryWrapper<K>(), page);
    }

    @Override
    public double sum(String column, Specification<K> wrapper) {
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> query = builder.createTupleQuery();
        // A raw Root is used because getEntityClass returns a raw Class; column must name an
        // attribute of the entity, or root.get fails.
        Root root = query.from(getEntityClass());
        Predicate predicate = wrapper.toPredicate(root, query, builder);
        // A specification may return a null predicate, in which case no where clause is added and
        // every row is summed.
        if (predicate != null) {
            query.where(predicate);
        }
        query.multiselect(builder.sum(root.get(column)));
        TypedQuery<Tuple> typedQuery = entityManager.createQuery(query);
        Tuple result = typedQuery.getSingleResult();
        // SQL SUM over zero rows gives null, so a filter that matches nothing returns 0 instead of
        // failing in the cast below.
        if (result.get(0) == null) {
            return 0;
        }
        // Casting to Number accepts whatever numeric type the provider returns for the sum, such
        // as Long or BigDecimal, before converting to double.
        return ((Number) result.get(0)).doubleValue();
    }

    /**
     * Returns at most maxSize matching entities; no ordering is applied, so which rows come back
     * is up to the database.
     */
    public List<K> maxSize(Integer maxSize, Specification<K> wrapper) {
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<K> query = builder.createQuery(getEntityClass());
        Root<K> root = query.from(getEntityClass());
        Predicate predicate = wrapper.toPredicate(root, query, builder);
        if (predicate != null) {
            query.where(predicate);
        }
        TypedQuery<K> typedQuery = entityManager.createQuery(query);
        typedQuery.setMaxResults(maxSize);
        return typedQuery.getResultList();
    }

    /**
     * Resolves the entity type from the second generic argument of the concrete subclass.
     */
    public Class getEntityClass() {
        // Index 1 is the entity argument K; for SysConfigService extends
        // BaseServiceImpl<SysConfigRepository, SysConfig> this gives SysConfig. The cast needs the
        // direct superclass to carry type arguments.
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        Type type = actualTypeArguments[1];
        return (Class) type;
    }
}
