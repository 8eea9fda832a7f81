/*
 * Inherits every service method from BaseServiceImpl, bound to ProductRepository and Product.
 */
package pro.elbebex.shop;

import org.springframework.stereotype.Service;

import pro.elbebex.database.base.service.BaseServiceImpl;

@Service
public class ProductService extends BaseServiceImpl<ProductRepository, Product> {
}
