/*
 * Spring Data repository for SysConfig, with CRUD and specification queries inherited from
 * BaseRepository.
 */
package pro.elbebex.database.module.config.repository;

import pro.elbebex.database.base.repository.BaseRepository;
import pro.elbebex.database.module.config.entity.SysConfig;

public interface SysConfigRepository extends BaseRepository<SysConfig> {
}
