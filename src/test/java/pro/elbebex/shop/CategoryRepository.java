/*
 * BaseRepository for Category entities, used directly by ProductServiceTest.
 */
package pro.elbebex.shop;

import pro.elbebex.database.base.repository.BaseRepository;

public interface CategoryRepository extends BaseRepository<Category> {
}
