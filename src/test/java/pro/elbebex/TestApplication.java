package pro.elbebex;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stands for the host application that puts the module on its class path.
 */
@SpringBootApplication
public class TestApplication {
}
