/*
 * BaseRepository for Product entities, wrapped by ProductService.
 */
package pro.elbebex.shop;

import pro.elbebex.database.base.repository.BaseRepository;

public interface ProductRepository extends BaseRepository<Product> {
}
