/*
 * Checks how the two shared mappers write and read the same plain class.
 */
package pro.elbebex.database.base.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ObjectMapperHolderTest {
    public static class Item {
        public String productName;

        public Double unitPrice;
    }

    @Test
    void snakeCaseMapperWritesSnakeCaseWithoutNulls() throws Exception {
        Item item = new Item();
        item.productName = "apple";
        // unitPrice stays null, so its absence from the expected JSON shows null fields are
        // dropped.
        assertEquals("{\"product_name\":\"apple\"}", ObjectMapperHolder.getSnakeCaseObjectMapper().writeValueAsString(item));
    }

    @Test
    void commonMapperReadsLenientJson() throws Exception {
        // Passes only if unquoted names, single-quoted strings and the unknown colour property are
        // all accepted.
        Item item = ObjectMapperHolder.getCommonObjectMapper().readValue("{productName: 'pear', colour: 'green'}", Item.class);
        assertEquals("pear", item.productName);
    }
}
