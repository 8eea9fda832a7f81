package pro.elbebex.database.base.service;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;

import pro.elbebex.database.base.repository.BaseRepository;

/**
 * T is the repository type and K the entity type; implementations read K back by reflection, so it
 * must be a concrete class.
 */
public interface BaseService<T extends BaseRepository<K>, K> {
    /**
     * 保存数据
     * @param entity
     * @return
     */
    K save(K entity);

    /**
     * 保存多条数据
     * @param entitys
     * @return
     */
    List<K> saveAll(Iterable  entitys);

    /**
     * 删除指定对象
     * @param entity
     */
    void delete(K entity);

    /**
     * 根据ID删除数据
     * @param id
     */
    void deleteById(Long id);

    void deleteByIds(Iterable ids);

    <P extends Serializable> void deleteByIds(P[] ids);

    /**
     * Same contract as save: Spring Data inserts a new entity and merges an existing one.
     */
    K update(K entity);

    List<K> updateAll(Iterable entitys);

    /**
     * 新增或者更新
     * @param entity
     * @return
     */
    K saveOrUpdate(K entity);

    /**
     * 统计总条数
     * @return
     */
    long count();

    long count(Specification<K> wrapper);

    /**
     * 查找所有
     * @return
     */
    List<K> getAll();

    /**
     * Returns every row matching the specification, unpaged.
     */
    List<K> getAll(Specification<K> wrapper);

    /**
     * 根据ID查询
     * @param id
     * @return
     */
    K getById(Serializable id);

    /**
     * 根据条件查询单个
     * @param wrapper
     * @return
     */
    K getOne(Specification<K> wrapper);

    /**
     * 分页查询
     * @param page
     * @param wrapper
     * @return
     */
    Page<K> page(Pageable page, Specification<K> wrapper);

    /**
     * 分页查询
     * @param page
     * @return
     */
    Page<K> page(Pageable page);

    /**
     * 统计求和
     * @param column
     * @param wrapper
     * @return
     */
    double sum(String column, Specification<K> wrapper);
}
