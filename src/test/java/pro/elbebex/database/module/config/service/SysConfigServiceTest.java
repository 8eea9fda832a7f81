/*
 * Runs the configuration service in a full Spring context, checking that an unset key reads as
 * null and that setting a key twice replaces its value.
 */
package pro.elbebex.database.module.config.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import pro.elbebex.database.base.query.QueryWrapper;
import pro.elbebex.database.module.config.entity.SysConfig;

@SpringBootTest
class SysConfigServiceTest {
    @Autowired
    private SysConfigService sysConfigService;

    @Test
    void setsGetsAndReplacesAValue() {
        assertNull(sysConfigService.get("site.name"));

        sysConfigService.set("site.name", "first");
        assertEquals("first", sysConfigService.get("site.name"));

        sysConfigService.set("site.name", "second");
        assertEquals("second", sysConfigService.get("site.name"));
        // The wrapper names the entity field key, not its config_key column; a count of one proves
        // the second set replaced the row instead of adding one.
        assertEquals(1, sysConfigService.count(new QueryWrapper<SysConfig>().eq("key", "site.name")));
    }
}
