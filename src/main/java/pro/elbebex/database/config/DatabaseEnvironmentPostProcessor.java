/*
 * Loads database.properties from the classpath into the Spring environment while the application
 * starts. A missing file or a read error stops startup with an IllegalArgumentException.
 */
package pro.elbebex.database.config;

import java.io.IOException;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.boot.env.PropertiesPropertySourceLoader;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

@Order
public class DatabaseEnvironmentPostProcessor implements EnvironmentPostProcessor {
    private final PropertiesPropertySourceLoader loader = new PropertiesPropertySourceLoader();

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        Resource path = new ClassPathResource("database.properties");
        if (!path.exists()) {
            throw new IllegalArgumentException("Resource " + path + " does not exists");
        }
        try {
            List<PropertySource<?>> load = loader.load("database", path);
            for (PropertySource<?> propertySource : load) {
                // addLast gives these properties the lowest precedence, so the same key set in any
                // other source, such as system properties or application properties, overrides
                // them.
                environment.getPropertySources().addLast(propertySource);
            }
        } catch (IOException ex) {
            throw new IllegalArgumentException("Failed to load configuration from " + path, ex);
        }
    }
}
