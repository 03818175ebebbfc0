/*
 * Turns attitude records from the sharded database into serialized protobuf bytes, for single keys
 * and for batches, after filling in each record's author and source status. get and getMulti pick
 * the lookup by the ".cap" key ending. They read raw rows through attitudeShardDao, pass each row
 * through loadAttitudeAttach, and convert it with AttitudePBUtil.toPB. loadAttitudeAttach calls
 * the user service, the status service and the status assembler, each guarded by a static switcher
 * that all instances share, and it times its phases with the shared static monitor. The write,
 * delete and CAS methods do no database work.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.ApiUtil;
import cn.galvevio.api.commons.util.UseTimeStasticsMonitor;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.AttitudePBUtil;
import cn.galvevio.api.data.service.SinaUserService;
import cn.galvevio.api.data.storage.StorageAble;
import cn.galvevio.api.util.AttitudeUtil;
import cn.vika.memcached.CasValue;

import com.weibo.api.data.status.service.StatusContentAssemble;
import com.weibo.api.data.status.service.StatusContentService;
import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 点赞详情存储区：从数据库中获得点赞详情
 * 
 */
public class AttitudeContentDBStorage extends StorageAble<byte[]> {
    /**
     * Source of raw attitude rows. Like the three services below, it is set only through a setter,
     * so all four must be injected before get or getMulti runs.
     */
    private AttitudeShardDao attitudeShardDao;
    /**
     * Supplies the author object that is loaded into attitude.author from uid_db.
     */
    private SinaUserService sinaUserService;
    /**
     * Loads the source status object from src_status_id_db.
     */
    private StatusContentService statusContentService;
    /**
     * Fills the user and the retweeted status into a source status that is already loaded.
     */
    private StatusContentAssemble statusContentAssemble;
    
    /**
     * Only keys ending in ".cap" are served. A SQL key of exactly "0" yields null with a warning;
     * after that check, any other ending throws IllegalArgumentException.
     */
    @Override
    public byte[] get(String key) {
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(32)
                    .append("Load Attitude Content from db, key=")
                    .append(key));
        }
        String sqlKey = getSqlKey(key);
        if ("0".equals(sqlKey)) {
            ApiLogger.warn(new StringBuilder(64)
                    .append("Warn: attitude content sql key is zero:")
                    .append(key));
            return null;
        }
        // The ending is tested on the full key, while the lookup uses the converted sqlKey.
        if (key.endsWith(".cap")) {
            return this.getAttitudePB(sqlKey);
        }
        throw new IllegalArgumentException(
                "Error: unsupport type for get attitude content, key="
                        + key);
    }

    /**
     * An empty array returns null. Otherwise the first key alone decides the type and the suffix
     * for the whole batch, so when keys[0] ends in ".cap" every key is treated as an attitude id
     * and every result is named with that first key's suffix.
     */
    @Override
    public Map<String, byte[]> getMulti(String[] keys) {
        if (keys.length == 0) {
            ApiLogger.error("Load Attitude Contents from db, keys.length = 0");
            return null;
        }
        if (ApiLogger.isDebugEnabled()) {
            ApiLogger.debug(new StringBuilder(128)
                    .append("Load Attitude Contents from db, keys=")
                    .append(Arrays.asList(keys)));
        }
        String[] sqlKeys = getSqlKeys(keys);
        String keySuffix = getKeySuffix(keys[0]);
        if (keys[0].endsWith(".cap")) {
            return getAttitudesPB(sqlKeys, keySuffix);
        }
        throw new IllegalArgumentException(
                "Error: unsupport type for get attitude content, keys="
                        + Arrays.asList(keys));
    }

    /**
     * None of the write, delete or CAS methods below touch the database: writes and deletes report
     * true, and getCas returns null.
     */
    @Override
    public boolean set(String key, byte[] value, Date expdate) {
        return true;
    }

    @Override
    public boolean set(String key, byte[] value) {
        return true;
    }

    @Override
    public boolean delete(String key) {
        return true;
    }

    public CasValue<byte[]> getCas(String key) {
        return null;
    }

    public boolean setCas(String key, CasValue<byte[]> value) {
        return true;
    }

    public boolean setCas(String key, CasValue<byte[]> value, Date expdate) {
        return true;
    }

    /**
     * Returns null when the DAO finds no row. A row that is found is always serialized, because
     * loadAttitudeAttach returns null only for a null argument, even when the author or source
     * status could not be loaded.
     */
    private byte[] getAttitudePB(String idStr) {
        long id = Util.convertLong(idStr);
        Attitude attitude = attitudeShardDao.getRawAttitude(id);
        if (attitude != null) {
            attitude = loadAttitudeAttach(attitude);
            if (attitude != null) {
                return AttitudePBUtil.toPB(attitude);
            } else {
                ApiLogger.info(new StringBuilder(64)
                        .append("Attitude - Load attch for attitude false, id=")
                        .append(idStr));
            }
        }
        // Reached when the DAO returned null for this id.
        ApiLogger.info(new StringBuilder(64)
                .append("Not fount attitude, id=")
                .append(idStr));
        return null;
    }

    /**
     * Shared by every instance and used by both getAttitudesPB and loadAttitudeAttach. Each use
     * calls start, then passes the returned stamps to mark between phases and to end in a finally
     * block.
     */
    public static final UseTimeStasticsMonitor attitudeContentMonitor = new UseTimeStasticsMonitor(
            "attitudeContentMonitor");

    /**
     * Checked on every attach: when closed, no author is fetched and no user is assembled into the
     * source status.
     */
    private static Switcher attitudeContentGetUserSwitcher = SwitcherManagerFactoryLoader
            .getSwitcherManagerFactory()
            .getSwitcherManager()
            .registerSwitcher("feature.attitude.contentdb.get_sinauser_switcher",
                    true);
    
    /**
     * When closed, no status service call is made, so srcStatus keeps the null it had on entering
     * that branch.
     */
    private static Switcher attitudeContentGetStatusSwitcher = SwitcherManagerFactoryLoader
            .getSwitcherManagerFactory()
            .getSwitcherManager()
            .registerSwitcher("feature.attitude.contentdb.get_status_switcher",
                    true);
    
    /**
     * When closed, the retweet assembly step is skipped.
     */
    private static Switcher attitudeContentGetRtSwitcher = SwitcherManagerFactoryLoader
            .getSwitcherManagerFactory()
            .getSwitcherManager()
            .registerSwitcher("feature.attitude.contentdb.get_rt_switcher",
                    true);

    /**
     * Ids that are missing from the database or dropped during attaching are simply absent from
     * the result. When nothing is found, an empty map comes back, not null. Example: ids "5" and
     * "9" where only row 5 exists give one entry, keyed "5" followed by keySuffix.
     */
    private Map<String, byte[]> getAttitudesPB(String[] attitudeIds, 
            String keySuffix) {
        LinkedList<Long> stamps = attitudeContentMonitor.start(null, false);
        try {
            long[] ids = ApiUtil.toRawLongArr(attitudeIds);
            List<Attitude> attitudes = null;
            List<Attitude> rawAttitudes = attitudeShardDao.getRawAttitudes(ids);
            attitudeContentMonitor.mark(stamps, AttitudeUtil.isDebug);
            // A null or empty raw list leaves attitudes null, so the loop below adds nothing.
            if (rawAttitudes != null && rawAttitudes.size() > 0) {
                attitudes = loadAttachForAttitudes(rawAttitudes);
            }
            attitudeContentMonitor.mark(stamps, AttitudeUtil.isDebug);
            Map<String, byte[]> attitudeMap = new HashMap<String, byte[]>();
            if (attitudes != null) {
                for (Attitude attitude : attitudes) {
                    attitudeMap.put(attitude.id + keySuffix, AttitudePBUtil.toPB(attitude));
                }
            }
            return attitudeMap;
        } finally {
            attitudeContentMonitor.end(stamps, "getAttitudesPB", false,
                    AttitudeUtil.isDebug, AttitudeUtil.debugLimit);
        }
    }

    /**
     * Keeps the input order. Since loadAttitudeAttach returns null only for a null element, this
     * drops only null entries and keeps attitudes whose author or source status failed to load.
     */
    private List<Attitude> loadAttachForAttitudes(List<Attitude> bareAttitudes) {
        List<Attitude> attitudes = new ArrayList<Attitude>(bareAttitudes.size());
        for (Attitude attitude : bareAttitudes) {
            if (loadAttitudeAttach(attitude) != null) {
                attitudes.add(attitude);
            }
        }
        return attitudes;
    }

    public void setAttitudeShardDao(AttitudeShardDao attitudeShardDao) {
        this.attitudeShardDao = attitudeShardDao;
    }

    public void setSinaUserService(SinaUserService sinaUserService) {
        this.sinaUserService = sinaUserService;
    }

    public StatusContentService getStatusContentService() {
        return statusContentService;
    }

    public void setStatusContentService(
            StatusContentService statusContentService) {
        this.statusContentService = statusContentService;
    }

    public StatusContentAssemble getStatusContentAssemble() {
        return statusContentAssemble;
    }

    public void setStatusContentAssemble(
            StatusContentAssemble statusContentAssemble) {
        this.statusContentAssemble = statusContentAssemble;
    }

    /**
     * 通过id_db属性填充数据,id_db包括uid_db,src_status_id_db
     *         
     * @param attitude
     * @return 填充后的Attitude对象（作者或源微博未能加载时也原样返回）；attitude为null时返回null
     */
    public Attitude loadAttitudeAttach(Attitude attitude) {
        // Fields are filled in place on the given object, and the non-null return value is that
        // same instance.
        if (attitude == null) {
            return null;
        }
        // The outer finally ends the timing before the failure info log below runs, and it also
        // runs when the early return fires.
        LinkedList<Long> stamps = attitudeContentMonitor.start(null, false);
        try {
            // Any exception from the services is caught here and logged with the ids. It is then
            // handled like a partial load: the info log runs and the attitude is still returned.
            try {
                // fill the attitude.author object
                if (attitude.author == null && attitude.uid_db > 0
                        && attitudeContentGetUserSwitcher.isOpen()) {
                    // An author that is already present, or a uid_db of zero or less, is left
                    // alone.
                    attitude.author = sinaUserService.getBareSinaUser(attitude.uid_db, true);
                }
                attitudeContentMonitor.mark(stamps, AttitudeUtil.isDebug);
                // fill the attitude.srcStatus object
                if (attitude.srcStatus == null
                        && attitude.src_status_id_db > 0) {
                    // The block is entered only when srcStatus is still null and src_status_id_db
                    // is positive. An existing srcStatus skips the fetch and both assembly steps.
                    if(attitudeContentGetStatusSwitcher.isOpen()) {
                        // get the status contents
                        attitude.srcStatus = statusContentService.get(attitude.src_status_id_db);
                    }
                    attitudeContentMonitor.mark(stamps, AttitudeUtil.isDebug);
                    // Both assembly calls receive attitude.srcStatus exactly as the fetch step
                    // left it, which is still null when the status switch is closed.
                    if(attitudeContentGetUserSwitcher.isOpen()) {
                        // assemble user into status
                        statusContentAssemble.assembleUser(attitude.srcStatus);
                    }
                    attitudeContentMonitor.mark(stamps, AttitudeUtil.isDebug);
                    if(attitudeContentGetRtSwitcher.isOpen()) {
                        // assemble retweet status
                        statusContentAssemble.assembleRt(attitude.srcStatus);
                    }
                    attitudeContentMonitor.mark(stamps, AttitudeUtil.isDebug);
                }
                // Logged both when the source id was not positive and when the fetch step left
                // srcStatus empty.
                if(attitude.srcStatus == null) {
                    ApiLogger.warn(
                            "AttitudeContentDBStorage loadAttitudeAttach "+
                            " attitude.srcStatus is null, attitude id: " 
                            + attitude.id + ", srcStatus id: " 
                            + attitude.src_status_id_db);
                }
                // ok, all avaliable
                if (attitude.author != null && attitude.srcStatus != null) {
                    // Only a full load leaves here and skips the info log below; the finally still
                    // ends the timing first.
                    return attitude;
                }
            } catch (Exception e) {
                ApiLogger.warn(new StringBuilder(256)
                        .append("Error: when load attitude assist info, attitudeId:")
                        .append(attitude.id)
                        .append(", authorId:")
                        .append(attitude.uid_db).append(", srcStatusId=")
                        .append(attitude.src_status_id_db), e);
            }
        } finally {
            attitudeContentMonitor.end(stamps, "loadAttitudeAttach", false,
                    AttitudeUtil.isDebug, 1);
        }
        // Reached for partial loads and after caught exceptions. The object is returned either
        // way, so callers cannot tell a partial load from a full one by the return value.
        ApiLogger.info(new StringBuilder(128)
        .append("Info - loadAttitudeAssistInfo false, cmtid:")
        .append(attitude.id)
        .append(" author:").append(attitude.author)
        .append(", srcStatus").append(attitude.srcStatus)
        .append(", author.id=").append(attitude.uid_db)
        .append(", srcStatus.id=").append(attitude.src_status_id_db));
        return attitude;
    }

}
