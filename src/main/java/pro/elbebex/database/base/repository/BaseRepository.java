/*
 * Spring Data base repository that gives each entity repository CRUD, paging and JPA Specification
 * queries, with ids typed as Serializable.
 */
package pro.elbebex.database.base.repository;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseRepository<T> extends JpaRepository<T, Serializable>, JpaSpecificationExecutor<T> {
}
