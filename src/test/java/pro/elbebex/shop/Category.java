package pro.elbebex.shop;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

/**
 * A host application's entity, joined to by {@link Product}.
 */
@Entity
public class Category {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * JPA needs a no-argument constructor to build instances from rows.
     */
    protected Category() {
    }

    public Category(String name) {
        this.name = name;
    }
}
