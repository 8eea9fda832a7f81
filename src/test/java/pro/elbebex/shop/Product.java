/*
 * Test entity with a generated id, name, price and optional many-to-one category, used to exercise
 * sums, filters and joins.
 */
package pro.elbebex.shop;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

/**
 * A host application's entity with a number to sum and a relation to join.
 */
@Entity
public class Product {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private Double price;

    /**
     * May be null; the tests save one product without a category to check null and left-join
     * filtering.
     */
    @ManyToOne
    private Category category;

    /**
     * No-argument constructor for JPA, which builds instances before filling their fields.
     */
    protected Product() {
    }

    public Product(String name, Double price, Category category) {
        this.name = name;
        this.price = price;
        this.category = category;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
