/*
 * Checks the database properties the post processor supplies inside a full Spring Boot context,
 * and that it throws IllegalArgumentException when it can find none.
 */
package pro.elbebex.database.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.Environment;
import org.springframework.core.env.StandardEnvironment;

@SpringBootTest
class DatabaseEnvironmentPostProcessorTest {
    @Autowired
    private Environment environment;

    @Test
    void loadsDatabasePropertiesBelowTheHostsOwn() {
        assertEquals("jdbc:h2:mem:database;DB_CLOSE_DELAY=-1", environment.getProperty("spring.datasource.url"));
        assertEquals("create-drop", environment.getProperty("spring.jpa.hibernate.ddl-auto"));
    }

    @Test
    void failsWithoutDatabaseProperties() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // A class loader with no URLs and no parent sees no application resources, so a lookup
        // through the context class loader finds nothing.
        try (URLClassLoader empty = new URLClassLoader(new URL[0], null)) {
            thread.setContextClassLoader(empty);
            assertThrows(IllegalArgumentException.class,
                    () -> new DatabaseEnvironmentPostProcessor().postProcessEnvironment(new StandardEnvironment(), null));
        } finally {
            // Restores the loader so later tests on this thread see the normal class path.
            thread.setContextClassLoader(original);
        }
    }
}
