/*
 * Drives the base service and QueryWrapper against four saved products in a full Spring context.
 * Each test starts from the same rows: apple 3.0 and pear 2.0 in fruit, hammer 10.0 in tool, and
 * gift 5.0 with no category. The tests cover saving, updating, deleting, paging, summing and
 * limiting, plus filters on fields, on a joined category's fields and on left joins. The find
 * helper turns results into sorted names, so each check compares a plain list.
 */
package pro.elbebex.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

import pro.elbebex.database.base.query.QueryWrapper;

/**
 * The base service and the query wrappers, called the way a host application calls them.
 */
@SpringBootTest
class ProductServiceTest {
    @Autowired
    private ProductService productService;

    @Autowired
    private CategoryRepository categoryRepository;

    @BeforeEach
    void saveProducts() {
        // Products go first because they point at categories; removing categories before them
        // could leave dangling references.
        productService.getAll().forEach(productService::delete);
        categoryRepository.deleteAll();
        Category fruit = categoryRepository.save(new Category("fruit"));
        Category tool = categoryRepository.save(new Category("tool"));
        productService.saveAll(List.of(new Product("apple", 3.0, fruit), new Product("pear", 2.0, fruit),
                new Product("hammer", 10.0, tool), new Product("gift", 5.0, null)));
    }

    @Test
    void savesUpdatesGetsAndDeletes() {
        assertEquals(4, productService.count());
        Product saw = productService.save(new Product("saw", 8.0, null));
        saw.setPrice(9.0);
        productService.update(saw);
        assertEquals(9.0, productService.getById(saw.getId()).getPrice());
        assertNull(productService.getById(-1L));
        assertNull(productService.getOne(new QueryWrapper<Product>().eq("name", "nail")));

        productService.deleteById(saw.getId());
        Product apple = productService.getOne(new QueryWrapper<Product>().eq("name", "apple"));
        Product pear = productService.getOne(new QueryWrapper<Product>().eq("name", "pear"));
        productService.deleteByIds(List.of(apple.getId(), pear.getId()));
        productService.delete(new QueryWrapper<Product>().eq("name", "gift"));
        assertEquals(1, productService.count());
        // Of five rows only hammer is left; an empty wrapper puts no condition on the query, so it
        // returns that one.
        assertEquals(List.of("hammer"), find(new QueryWrapper<>()));
    }

    @Test
    void pagesWithAndWithoutAWrapper() {
        Page<Product> all = productService.page(PageRequest.of(0, 3));
        assertEquals(4, all.getTotalElements());
        assertEquals(3, all.getContent().size());

        // With esc on price, the first page of two holds pear (2.0) then apple (3.0), while the
        // total still counts all four rows.
        Page<Product> cheapest = productService.page(PageRequest.of(0, 2), new QueryWrapper<Product>().esc("price"));
        assertEquals(4, cheapest.getTotalElements());
        assertEquals(List.of("pear", "apple"), cheapest.getContent().stream().map(Product::getName).toList());
    }

    @Test
    void sumsAndLimits() {
        assertEquals(20.0, productService.sum("price", new QueryWrapper<>()));
        assertEquals(5.0, productService.sum("price", new QueryWrapper<Product>().eq("category.name", "fruit")));
        // A condition that matches no row must yield 0.0, not null.
        assertEquals(0.0, productService.sum("price", new QueryWrapper<Product>().eq("name", "nail")));
        long ids = productService.getAll().stream().mapToLong(Product::getId).sum();
        // Summing id is compared with the same sum taken in Java over the saved rows.
        assertEquals(ids, productService.sum("id", new QueryWrapper<>()));

        // Ordered by descending price, the first two are hammer (10.0) and gift (5.0).
        List<Product> dearest = productService.maxSize(2, new QueryWrapper<Product>().desc("price"));
        assertEquals(List.of("hammer", "gift"), dearest.stream().map(Product::getName).toList());
    }

    @Test
    void filtersByConditions() {
        // apple is fruit, not pear and priced above 1.0; pear fails only the notEq.
        assertEquals(List.of("apple"), find(new QueryWrapper<Product>()
                .eq("category.name", "fruit").and().notEq("name", "pear").greaterThan("price", 1.0)));
        // An empty notIn list excludes nothing; lessThan 8.0 then drops hammer at 10.0 from the
        // three listed names.
        assertEquals(List.of("apple", "gift"), find(new QueryWrapper<Product>()
                .in("name", List.of("apple", "gift", "hammer")).notIn("name", List.of()).lessThan("price", 8.0)));
        // like matches apple, pear and hammer, which all contain e; gift has none; isNotNull on
        // category keeps all three, and notIn removes apple.
        assertEquals(List.of("hammer", "pear"), find(new QueryWrapper<Product>()
                .like("name", "e").isNotNull("category").notIn("name", List.of("apple"))));
        // pear meets the name condition and gift the null category; the group joins them with OR,
        // so both are returned.
        assertEquals(List.of("gift", "pear"), find(new QueryWrapper<Product>()
                .or(wrapper -> wrapper.rightLike("name", "pe").isNull("category"))));
        // eq with null matches only a missing category, and notEq with null matches every product
        // that has one.
        assertEquals(List.of("gift"), find(new QueryWrapper<Product>().eq("category", null)));
        assertEquals(List.of("apple", "hammer", "pear"), find(new QueryWrapper<Product>().notEq("category", null)));

        QueryWrapper<Product> customized = new QueryWrapper<>();
        // customize gets the raw root, query and builder; here it sets the whole where clause
        // itself.
        customized.customize((root, query, builder) -> query.where(builder.equal(root.get("name"), "hammer")));
        assertEquals(List.of("hammer"), find(customized));
    }

    @Test
    void filtersOnALeftJoin() {
        assertEquals(List.of("hammer"), find(new QueryWrapper<Product>()
                .leftJoin("category", join -> join.eq("name", "tool"))));
        // Under a left join, gift's absent category has a null name, so it alone matches.
        assertEquals(List.of("gift"), find(new QueryWrapper<Product>()
                .leftJoin("category", join -> join.eq("name", null))));
        // The on condition joins fruit categories only, so isNull on id keeps products whose join
        // found nothing: gift and the tool hammer.
        assertEquals(List.of("gift", "hammer"), find(new QueryWrapper<Product>()
                .leftJoin("category", join -> join.on(on -> on.eq("name", "fruit")).isNull("id"))));
        // onMainTable narrows the product side to apple, whose fruit category then gives a
        // non-null joined id.
        assertEquals(List.of("apple"), find(new QueryWrapper<Product>()
                .leftJoin("category", join -> join.onMainTable(main -> main.eq("name", "apple")).isNotNull("id"))));
        // The or group matches hammer's tool category and gift's missing one.
        assertEquals(List.of("gift", "hammer"), find(new QueryWrapper<Product>()
                .leftJoin("category", join -> join.or(or -> or.eq("name", "tool").eq("name", null)))));
    }

    /**
     * Sorting the names makes each assertion independent of the order the rows come back in.
     */
    private List<String> find(QueryWrapper<Product> wrapper) {
        return productService.getAll(wrapper).stream().map(Product::getName).sorted().toList();
    }
}
