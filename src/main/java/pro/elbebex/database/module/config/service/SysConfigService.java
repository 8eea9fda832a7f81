/*
 * Key-value access to stored configuration entries, each found by an equality match on the "key"
 * attribute through getOne. get returns the stored value or null, and set changes the found entry
 * or creates one.
 */
package pro.elbebex.database.module.config.service;

import org.springframework.stereotype.Service;

import pro.elbebex.database.base.query.QueryWrapper;
import pro.elbebex.database.base.service.BaseServiceImpl;
import pro.elbebex.database.module.config.entity.SysConfig;
import pro.elbebex.database.module.config.repository.SysConfigRepository;

@Service
public class SysConfigService extends BaseServiceImpl<SysConfigRepository, SysConfig> {
    public String get(String key) {
        SysConfig sysConfig = this.getOne(new QueryWrapper<SysConfig>().eq("key", key));
        if (sysConfig == null) {
            return null;
        }

        return sysConfig.getValue();
    }

    public void set(String key, String value) {
        // If several rows share the key, only the first one found is read or changed.
        SysConfig sysConfig = this.getOne(new QueryWrapper<SysConfig>().eq("key", key));
        if (sysConfig == null) {
            sysConfig = new SysConfig();
            sysConfig.setKey(key);
        }

        sysConfig.setValue(value);
        // update calls the repository save, so a new entry is inserted and a found one is merged
        // with the new value.
        this.update(sysConfig);
    }
}
