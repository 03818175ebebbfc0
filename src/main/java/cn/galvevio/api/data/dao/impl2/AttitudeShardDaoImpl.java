/*
 * Reads and writes likes in tables picked per key: encoded content rows by attitude id, per-status
 * like lists, per-recipient "to me" timelines (plain, by status, and an ext form split into month
 * tables with a per-month count index), and per-liker "by me" lists with their own monthly counts.
 * Each method asks the inherited tableContainer for a TableChannel from a table item, a statement
 * name and one or two routing keys, then runs that channel's SQL on its JdbcTemplate. Paged reads
 * of month tables first load the month count rows and then walk the months in order through
 * queryFirstIndexBySecondIndex, rewriting the trailing offset and limit for each month. Writes to
 * the ext timeline and the like-by-me tables change the matching count row beside each row insert
 * or delete. Batch content reads run one task per channel on a shared 64-thread pool, and three
 * runtime switchers choose the old or new like-by-me tables and can pause count-index writes.
 */
package cn.galvevio.api.data.dao.impl2;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.AttitudeFilter;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.dao.AttitudeShardDao;
import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.DbQueryTask;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.Attitude;
import cn.galvevio.api.data.model.AttitudeMeta;
import cn.galvevio.api.data.model.AttitudePBUtil;
import cn.galvevio.api.data.model.IdFlag;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.util.ObjectTypeMapping;

import com.weibo.platform.commons.switcher.Switcher;
import com.weibo.platform.commons.switcher.SwitcherManagerFactoryLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.CollectionUtils;

/**
 * Each public method resolves its own table and SQL per call, so the only shared state is the
 * static executor and the three switcher fields; ordering rules exist only inside the write paths
 * that pair a row change with a count change.
 */
public class AttitudeShardDaoImpl extends BaseDaoImpl implements AttitudeShardDao {

    /**
     * Result column names; RELATIONSHIP maps to the type column, read as the IdFlag flag in
     * queryStatusAttitude and as object_type in queryFirstIndex.
     */
    private static final String STATUS_ID = "status_id";
    private static final String RELATIONSHIP = "type";
    private static final String ATT_ID = "att_id";
    private static final String UID = "uid";

    private static final String STAT_ATTITUDE_CONTENT = "db_content";
    //resource
    private static final String ITEM_ATTITUDE_CONTENT = "attitude_content";
    /**
     * Table item names, passed as the first argument to getTableChannel to choose which table
     * family a statement runs against.
     */
    private static final String ITEM_STATUS_ATTITUDE = "status_attitude";
    private static final String ITEM_STATUS_ATTITUDE_SI = "status_attitude_si";
    private static final String ITEM_ATTITUDE_TO_ME = "attitude_to_me";
    private static final String ITEM_ATTITUDE_TO_ME_EXT = "attitude_to_me_ext";
    private static final String ITEM_ATTITUDE_TO_ME_SI = "attitude_to_me_si";
    private static final String ITEM_ATTITUDE_TO_ME_BY_STATUS = "attitude_to_me_by_status";

    //sql
    private static final String SQL_GET_CONTENT = "GET_CONTENT";
    /**
     * Multi-get form of the content read; DaoUtil.createMutiGetSql widens it to the number of ids
     * grouped on one channel.
     */
    private static final String SQL_GET_CONTENTS = "GET_CONTENTS";
    private static final String SQL_SAVE_CONTENT = "SAVE_CONTENT";
    private static final String SQL_DELETE_CONTENT = "DELETE_CONTENT";

    /**
     * Per-status like list statements; the RANGE form binds sinceId and maxId, each WITHOUT_ form
     * drops the bound that is not positive, and every form binds offset and count last.
     */
    private static final String SQL_GET_STATUS_ATTITUDE = "GET_STATUS_ATTITUDE";
    private static final String SQL_GET_STATUS_ATTITUDEMETA = "GET_STATUS_ATTITUDEMETA";
    private static final String SQL_GET_STATUS_ATTITUDE_UID = "GET_STATUS_ATTITUDE_UID";
    private static final String SQL_GET_STATUS_ATTITUDE_BY_UID = "GET_STATUS_ATTITUDE_BY_UID";
    private static final String SQL_GET_STATUS_ATTITUDE_RANGE = "GET_STATUS_ATTITUDE_RANGE";
    private static final String SQL_GET_STATUS_ATTITUDE_RANGE_WITHOUT_MAXID = "GET_STATUS_ATTITUDE_RANGE_WITHOUT_MAXID";
    private static final String SQL_GET_STATUS_ATTITUDE_RANGE_WITHOUT_SINCEID = "GET_STATUS_ATTITUDE_RANGE_WITHOUT_SINCEID";
    private static final String SQL_GET_STATUS_ATTITUDEMETA_RANGE_WITHOUT_SINCEID = "GET_STATUS_ATTITUDEMETA_RANGE_WITHOUT_SINCEID";
    private static final String SQL_FILTER_STATUS_ATTITUDE = "FILTER_STATUS_ATTITUDE";
    private static final String SQL_FILTER_STATUS_ATTITUDE_RANGE = "FILTER_STATUS_ATTITUDE_RANGE";
    private static final String SQL_FILTER_STATUS_ATTITUDE_RANGE_WITHOUT_MAXID = "FILTER_STATUS_ATTITUDE_RANGE_WITHOUT_MAXID";
    private static final String SQL_FILTER_STATUS_ATTITUDE_RANGE_WITHOUT_SINCEID = "FILTER_STATUS_ATTITUDE_RANGE_WITHOUT_SINCEID";
    private static final String SQL_SAVE_STATUS_ATTITUDE = "SAVE_STATUS_ATTITUDE";
    private static final String SQL_DELETE_STATUS_ATTITUDE = "DELETE_STATUS_ATTITUDE";

    /**
     * Statement names for a per-status secondary index, declared alongside the others.
     */
    private static final String SQL_GET_STATUS_ATTITUDE_SI = "GET_STATUS_ATTITUDE_SI";
    private static final String SQL_FILTER_STATUS_ATTITUDE_SI = "FILTER_STATUS_ATTITUDE_SI";
    private static final String SQL_SAVE_STATUS_ATTITUDE_SI = "SAVE_STATUS_ATTITUDE_SI";

    /**
     * To-me timeline statements; parameters run uid, then the filter mask for FILTER_ forms, then
     * the since and max bounds, then offset and count, and the month pager depends on offset and
     * count being the last two.
     */
    private static final String SQL_GET_ATTITUDE_TO_ME = "GET_ATTITUDE_TO_ME";
    private static final String SQL_GET_ATTITUDE_TO_ME_RANGE = "GET_ATTITUDE_TO_ME_RANGE";
    private static final String SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID = "GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID";
    private static final String SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID = "GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID";
    private static final String SQL_FILTER_ATTITUDE_TO_ME = "FILTER_ATTITUDE_TO_ME";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_RANGE = "FILTER_ATTITUDE_TO_ME_RANGE";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID = "FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID = "FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_COMMENT_OBJECT = "FILTER_ATTITUDE_TO_ME_COMMENT_OBJECT";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_RANGE_COMMENT_OBJECT = "FILTER_ATTITUDE_TO_ME_RANGE_COMMENT_OBJECT";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID_COMMENT_OBJECT = "FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID_COMMENT_OBJECT";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID_COMMENT_OBJECT = "FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID_COMMENT_OBJECT";
    /**
     * Reads the stored type of one ext timeline row; getOldAttitudeRelationship uses it before
     * that row is deleted.
     */
    private static final String SQL_GET_ATTITUDE_TO_ME_TYPE = "GET_ATTITUDE_TO_ME_TYPE";

    private static final String SQL_SAVE_ATTITUDE_TO_ME = "SAVE_ATTITUDE_TO_ME";
    private static final String SQL_DELETE_ATTITUDE_TO_ME = "DELETE_ATTITUDE_TO_ME";

    /**
     * ONLY_STATUS forms are the ones getTimelineExt selects for the NONE filter.
     */
    private static final String SQL_GET_ATTITUDE_TO_ME_ONLY_STATUS = "GET_ATTITUDE_TO_ME_ONLY_STATUS";
    private static final String SQL_GET_ATTITUDE_TO_ME_RANGE_ONLY_STATUS = "GET_ATTITUDE_TO_ME_RANGE_ONLY_STATUS";
    private static final String SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID_ONLY_STATUS = "GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID_ONLY_STATUS";
    private static final String SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID_ONLY_STATUS = "GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID_ONLY_STATUS";

    /**
     * Per-month counts for the to-me ext timeline, written per uid, mask and month and read back
     * through getMonthTable.
     */
    private static final String SQL_GET_ATTITUDE_TO_ME_SI = "GET_ATTITUDE_TO_ME_SI";
    private static final String SQL_FILTER_ATTITUDE_TO_ME_SI = "FILTER_ATTITUDE_TO_ME_SI";
    private static final String SQL_SAVE_ATTITUDE_TO_ME_SI = "SAVE_ATTITUDE_TO_ME_SI";
    private static final String SQL_DELETE_ATTITUDE_TO_ME_SI = "SAVE_DELETE_TO_ME_SI";
    private static final String SQL_GET_ATTITUDE_TO_ME_SI_STATUS_AND_COMMENT = "GET_ATTITUDE_TO_ME_SI_STATUS_AND_COMMENT";

    /**
     * Timeline ordered by status, keyed by recipient uid and status id.
     */
    private static final String SQL_GET_ATTITUDE_TO_ME_BY_STATUS = "GET_ATTITUDE_TO_ME_BY_STATUS";
    private static final String SQL_GET_ATTITUDE_TO_ME_BY_STATUS_RANGE = "GET_ATTITUDE_TO_ME_BY_STATUS_RANGE";
    private static final String SQL_GET_ATTITUDE_TO_ME_BY_STATUS_RANGE_WITHOUT_MAXID = "GET_ATTITUDE_TO_ME_BY_STATUS_RANGE_WITHOUT_MAXID";
    private static final String SQL_GET_ATTITUDE_TO_ME_BY_STATUS_RANGE_WITHOUT_SINCEID = "GET_ATTITUDE_TO_ME_BY_STATUS_RANGE_WITHOUT_SINCEID";
    private static final String SQL_SAVE_ATTITUDE_TO_ME_BY_STATUS = "SAVE_ATTITUDE_TO_ME_BY_STATUS";
    private static final String DELETE_ATTITUDE_TO_ME_BY_STATUS = "DELETE_ATTITUDE_TO_ME_BY_STATUS";

    /**
     * Used both as the StatLog counter bumped when a batch content read fails or times out and as
     * the name handed to each DbQueryTask.
     */
    private static final String TIMEOUT_QUERY_ATTITUDE = "timeout_attitude_db";

    /**
     * Like-by-me tables; the _NEW item and statements replace the old ones when the matching read
     * or write switcher is open.
     */
    private static final String ITEM_LIKE_BY_ME = "like_by_me";
    private static final String NEW_ITEM_LIKE_BY_ME = "new_like_by_me";
    private static final String GET_LIKE_BY_ME_BY_OBJECT_TYPE = "GET_LIKE_BY_ME_BY_OBJECT_TYPE";
    private static final String GET_LIKE_BY_ME_BY_OBJECT_TYPE_NEW = "GET_LIKE_BY_ME_BY_OBJECT_TYPE_NEW";
    private static final String GET_LIKE_BY_ME_ALL = "GET_LIKE_BY_ME_ALL";
    private static final String GET_LIKE_BY_ME_ALL_NEW = "GET_LIKE_BY_ME_ALL_NEW";
    private static final String SAVE_LIKE_BY_ME = "SAVE_LIKE_BY_ME";
    private static final String SAVE_LIKE_BY_ME_NEW = "SAVE_LIKE_BY_ME_NEW";
    private static final String DELETE_LIKE_BY_ME = "DELETE_LIKE_BY_ME";
    private static final String DELETE_LIKE_BY_ME_NEW = "DELETE_LIKE_BY_ME_NEW";

    /**
     * Like-by-me counts per uid, object type and month; INCR and DECR run once for each like row
     * actually inserted or deleted.
     */
    private static final String ITEM_LIKE_BY_ME_SI = "like_by_me_si";
    private static final String GET_LIKE_BY_ME_SI_BY_OBJECT_TYPE = "GET_LIKE_BY_ME_SI_BY_OBJECT_TYPE";
    private static final String GET_LIKE_BY_ME_SI_ALL = "GET_LIKE_BY_ME_SI_ALL";
    private static final String INCR_LIKE_BY_ME_SI = "INCR_LIKE_BY_ME_SI";
    private static final String DECR_LIKE_BY_ME_SI = "DECR_LIKE_BY_ME_SI";
    private static final String GET_LIKE_BY_COUNT = "GET_LIKE_BY_COUNT";

    /**
     * Static, so every instance shares one pool of 64 threads; only the batch content read submits
     * to it, and extra tasks wait in the pool's queue.
     */
    private static ThreadPoolExecutor attitudeExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(64);

    /**
     * When open, queryObjectLikedByMe and queryObjectLikeByMe read the new like-by-me table with
     * its _NEW statements.
     */
    private Switcher likeByMeReadNewDBSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager().registerSwitcher("feature.like.newbymeread.enable", true);

    /**
     * When open, saveObjectLikeByMe and deleteObjectLikedByMe write the new like-by-me table; it
     * is separate from the read switch, so reads and writes can point at different tables.
     */
    private Switcher likeByMeWriteNewDBSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager().registerSwitcher("feature.like.newbymewrite.enable", true);

    /**
     * When closed, saveTimelineSI writes no count rows and only logs what it would have written.
     */
    private Switcher likeToMeDBSiSwitcher = SwitcherManagerFactoryLoader.getSwitcherManagerFactory().getSwitcherManager().registerSwitcher("feature.like.to.me.db.si.enable", true);


    /**
     * Loads one attitude's content row and decodes it from its stored PB bytes, returning null for
     * a bad id, a missing row or empty content.
     */
    @Override
    public Attitude getRawAttitude(final long id) {
        // Ids below 1 are turned away before the format check, with only a debug log.
        if (id < 1L) {
            ApiLogger.debug("found negative ig in get raw attitude, id=" + id);
            return null;
        }

        if (!UuidHelper.isValidId(id)) {
            ApiLogger.error("getRawStatus invalid id, id=" + id);
            return null;
        }
        // Content rows are routed by the attitude id for both keys, the same routing saveAttitude
        // and deleteAttitude use.
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_CONTENT, SQL_GET_CONTENT, id, id);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();
        Attitude attitude = (Attitude) template.query(sql, new Long[]{id}, new ResultSetExtractor() {
            @Override
            public Object extractData(ResultSet rs) throws SQLException,
                    DataAccessException {

                // Only the first row is read; a null or zero-length content column gives null just
                // as a missing row does.
                if (rs.next()) {
                    byte[] bytes = rs.getBytes("content");

                    if (bytes != null && bytes.length > 0) {
                        Attitude content = AttitudePBUtil.parseFromPB(bytes);
                        return content;
                    }
                }
                return null;
            }
        });

        return attitude;
    }

    /**
     * Batch content read: ids are grouped by the channel they route to, each group is read in one
     * multi-get on the shared pool, and the results are concatenated.
     */
    @Override
    public List<Attitude> getRawAttitudes(long[] ids) {
        // Ids failing the inherited validity filter are dropped first; if none are left, an empty
        // list comes back and nothing is queried.
        ids = getValidIds(ids);
        if (ids == null || ids.length == 0) {
            ApiLogger.error("getRawStatuses statusIds is null");
            return Collections.emptyList();
        }

        List<Attitude> attitudes = new ArrayList<Attitude>(ids.length);

        //按db分类整理id
        Map<TableChannel, Set<Long>> channelIdsMap = aggregationIds(ids, ITEM_ATTITUDE_CONTENT, SQL_GET_CONTENTS);

        // One future per channel; the list size here is only an initial capacity.
        List<Future<List<Attitude>>> futures = new ArrayList<Future<List<Attitude>>>(ids.length / 2 + 1);
        //对每个同一个db的id进行批量查询
        for (Map.Entry<TableChannel, Set<Long>> idsInSameId : channelIdsMap.entrySet()) {
            TableChannel tableChannel = idsInSameId.getKey();
            JdbcTemplate template = tableChannel.getJdbcTemplate();
            // The multi-get SQL gets one slot per id in the group, so three ids on one channel
            // become one query binding three values.
            String sql = DaoUtil.createMutiGetSql(tableChannel.getSql(), idsInSameId.getValue().size());
            Future<List<Attitude>> future = createQueryAttitudeContentFuture(template, sql, idsInSameId.getValue().toArray());
            futures.add(future);
        }
        //获取结果
        for (Future<List<Attitude>> future : futures) {
            try {
                // Futures are waited on one after another, each for up to DB_TIMEOUT_CONTENT ms; a
                // timeout or failure drops that channel's attitudes, logs a warning and bumps the
                // stat counter, while the other channels still fill the result.
                List<Attitude> atts = future.get(Constants.DB_TIMEOUT_CONTENT, TimeUnit.MILLISECONDS);
                if (!CollectionUtils.isEmpty(atts)) {
                    attitudes.addAll(atts);
                }
            } catch (Exception e) {
                ApiLogger.warn("Warn - load attitude content from db timeout", e);
                StatLog.inc(TIMEOUT_QUERY_ATTITUDE);
            }
        }
        // Order follows the channel grouping and row order, not the order of the requested ids,
        // and missing or undecodable ids are simply absent.
        return attitudes;

    }

    /**
     * Wraps one channel's multi-get in a DbQueryTask whose queryDb maps every row into a shared
     * list and returns it, then submits it to the static pool.
     */
    private Future<List<Attitude>> createQueryAttitudeContentFuture(JdbcTemplate jt, String sql, Object[] params) {
        Callable<List<Attitude>> future = new DbQueryTask<List<Attitude>>(jt, sql, params, TIMEOUT_QUERY_ATTITUDE) {
            @Override
            protected List<Attitude> queryDb(JdbcTemplate jt, String sql, Object[] idsInSameDB) {
                final List<Attitude> attitudes = new ArrayList<Attitude>(idsInSameDB.length);
                jt.query(sql, idsInSameDB, new RowMapper() {

                    @Override
                    public Object mapRow(ResultSet rs, int rowNum)
                            throws SQLException {
                        // The row's id column replaces whatever id the decoded content carries;
                        // rows that fail to decode are skipped with a warning instead of stopping
                        // the read.
                        Attitude attitude = AttitudePBUtil.parseFromPB(rs.getBytes("content"));
                        if (attitude != null) {
                            attitude.id = rs.getLong("id");
                            attitudes.add(attitude);
                        } else {
                            ApiLogger.warn("parse from pb error");
                        }
                        return null;
                    }
                });
                return attitudes;
            }

        };
        // The returned future is what getRawAttitudes waits on with its timeout.
        return attitudeExecutor.submit(future);
    }

    /**
     * Stores one attitude's encoded content keyed by its id, first removing the content of the
     * like it replaces.
     */
    @Override
    public boolean saveAttitude(Attitude attitude) {
        // A positive old_id marks a replacement; the old content row is deleted by a separate
        // statement before the insert, so a failed insert leaves the old row gone.
        if (attitude.old_id > 0) {
            deleteAttitude(attitude.old_id);
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_CONTENT, SQL_SAVE_CONTENT, attitude.id, attitude.id);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        try {
            // True only if the insert changed a row; a duplicate id is logged and answered with
            // false, and any other data error goes up to the caller.
            return template.update(sql, new Object[]{attitude.id,//id
                    AttitudePBUtil.toDbPB(attitude)}) > 0;
        } catch (DataAccessException e) {
            if (DaoUtil.isDuplicateInsert(e)) {
                ApiLogger.info(new StringBuilder(128).append("Duplicate saveAttitude, id/mid=").append(attitude.id).append("/").append(attitude.src_status_id_db));
                return false;
            }
            throw e;
        }
    }

    /**
     * Deletes one content row by id and returns the affected count, 0 when no row matched.
     */
    @Override
    public int deleteAttitude(long id) {
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_CONTENT, SQL_DELETE_CONTENT, id, id);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        return template.update(sql, new Object[]{id});
    }

    /**
     * Pages a status's likes as IdFlag(att_id, uid), with offset and count bound straight into the
     * statement.
     */
    @Override
    public List<IdFlag> getStatusAttitudeUid(long statusId, int offset, int count) {
        if (!UuidHelper.isValidId(statusId)) {
            ApiLogger.error("get raw status invalid id, id=" + statusId);
            return Collections.emptyList();
        }
        TableChannel channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, SQL_GET_STATUS_ATTITUDE_UID, statusId, statusId);
        JdbcTemplate template = channel.getJdbcTemplate();
        final List<IdFlag> idflags = new ArrayList<IdFlag>();

        ApiLogger.debug("getStatusAttitudeUid:sql=" + channel.getSql());
        template.query(channel.getSql(), new Object[]{statusId, offset, count}, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long att_id = rs.getLong(ATT_ID);
                long uid = rs.getLong(UID);
                // Rows with a non-positive att_id are skipped, so fewer than count flags can come
                // back.
                if (att_id > 0) {
                    idflags.add(new IdFlag(att_id, uid));
                }
                return null;
            }
        });

        return idflags;
    }

    /**
     * Pages a status's likes, picking one of four statements by which bounds are positive and
     * returning IdFlag(att_id, type).
     */
    @Override
    public List<IdFlag> getStatusAttitude(long statusId, long sinceId, long maxId, int offset, int count) {
        if (!UuidHelper.isValidId(statusId)) {
            ApiLogger.error("get raw status invalid id, id=" + statusId);
            return Collections.emptyList();
        }
        String sqlName = null;
        Object[] params = null;
        // For example sinceId 0 and maxId 500 skip this branch and take the next, binding
        // {statusId, 500, offset, count}; a zero or negative bound counts as absent.
        if (maxId > 0 && sinceId > 0) {
            sqlName = SQL_GET_STATUS_ATTITUDE_RANGE;
            params = new Object[]{statusId, sinceId, maxId, offset, count};
        } else if (maxId > 0) {
            sqlName = SQL_GET_STATUS_ATTITUDE_RANGE_WITHOUT_SINCEID;
            params = new Object[]{statusId, maxId, offset, count};
        } else if (sinceId > 0) {
            sqlName = SQL_GET_STATUS_ATTITUDE_RANGE_WITHOUT_MAXID;
            params = new Object[]{statusId, sinceId, offset, count};
        } else {
            sqlName = SQL_GET_STATUS_ATTITUDE;
            params = new Object[]{statusId, offset, count};
        }


        // Routing and row mapping are shared with the other status-list reads in
        // queryStatusAttitude.
        return queryStatusAttitude(statusId, sqlName, params);
    }


    /**
     * Pages a status's likes as AttitudeMeta(att_id, uid), choosing the statement by maxId alone.
     */
    @Override
    public List<AttitudeMeta> getStatusAttitudeMetas(long statusId, long maxId, int offset,
                                                     int count, long sinceId) {
        if (!UuidHelper.isValidId(statusId)) {
            ApiLogger.error("get raw status invalid id, id=" + statusId);
            return Collections.emptyList();
        }
        String sqlName = null;
        Object[] params = null;
        // sinceId is bound in both branches, even when it is zero, so both statements take it as
        // their second parameter.
        if (maxId > 0) {
            sqlName = SQL_GET_STATUS_ATTITUDEMETA_RANGE_WITHOUT_SINCEID;
            params = new Object[]{statusId, sinceId, maxId, offset, count};
        } else {
            sqlName = SQL_GET_STATUS_ATTITUDEMETA;
            params = new Object[]{statusId, sinceId, offset, count};
        }

        return queryStatusAttitudeMetas(statusId, sqlName, params);

    }

    /**
     * Runs one named statement on the status's table and maps each row to IdFlag(att_id, type);
     * here the flag is the type column, not the uid as in getStatusAttitudeUid.
     */
    private List<IdFlag> queryStatusAttitude(long statusId, String sqlName, Object[] params) {
        TableChannel channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, sqlName, statusId, statusId);
        JdbcTemplate template = channel.getJdbcTemplate();
        final List<IdFlag> idflags = new ArrayList<IdFlag>();
        ApiLogger.debug("queryStatusAttitude:sql=" + channel.getSql());
        template.query(channel.getSql(), params, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long att_id = rs.getLong(ATT_ID);
                long type = rs.getLong(RELATIONSHIP);
                if (att_id > 0) {
                    idflags.add(new IdFlag(att_id, type));
                }
                return null;
            }
        });

        return idflags;

    }


    /**
     * 查询点赞信息的meta.
     */
    private List<AttitudeMeta> queryStatusAttitudeMetas(long statusId, String sqlName, Object[] params) {
        // Same routing by status id as queryStatusAttitude, but keeps the uid column instead of
        // the type, skipping rows with a non-positive att_id.
        TableChannel channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, sqlName, statusId, statusId);
        JdbcTemplate template = channel.getJdbcTemplate();
        final List<AttitudeMeta> attitudeMetas = new ArrayList<>();
        ApiLogger.debug("queryStatusAttitudeMetas:sql=" + channel.getSql());
        template.query(channel.getSql(), params, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long att_id = rs.getLong(ATT_ID);
                long uid = rs.getLong(UID);
                if (att_id > 0) {
                    attitudeMetas.add(new AttitudeMeta(att_id, uid));
                }
                return null;
            }
        });

        return attitudeMetas;

    }

    /**
     * Returns the att_id of one user's like on a status, or 0 when the input is invalid or no row
     * exists.
     */
    @Override
    public long getStatusAttitudeByUid(long statusId, final long uid) {
        if (!UuidHelper.isValidId(statusId) || uid <= 0) {
            ApiLogger.error("get attitude with invalid status id, id=" + statusId + ", uid=" + uid);
            return 0;
        }
        TableChannel channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, SQL_GET_STATUS_ATTITUDE_BY_UID, statusId, statusId);
        JdbcTemplate template = channel.getJdbcTemplate();

        Object rt = template.query(channel.getSql(), new Object[]{statusId, uid}, new ResultSetExtractor() {
            @Override
            public Object extractData(ResultSet rs) throws SQLException, DataAccessException {
                if (rs.next()) {
                    return rs.getLong(ATT_ID);
                }
                return null;
            }
        });
        // A missing row comes back from the extractor as null and is reported as 0, the same value
        // used for bad input.
        return rt == null ? 0 : (Long) rt;
    }


    /**
     * Reads every like row a user has on an object and returns them as stub attitudes describing
     * the earlier likes.
     */
    @Override
    public List<Attitude> queryOldLike(final long objectId, final long uid) {
        // Unlike getStatusAttitudeByUid, the object id is only checked for being positive, not
        // with UuidHelper.
        if (objectId <= 0 || uid <= 0) {
            ApiLogger.error("get attitude with invalid object id, id=" + objectId + ", uid=" + uid);
            return Collections.emptyList();
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, SQL_GET_STATUS_ATTITUDE_BY_UID, objectId, objectId);
        JdbcTemplate template = channel.getJdbcTemplate();
        final List<Attitude> oldLikes = new ArrayList<Attitude>();

        template.query(channel.getSql(), new Object[]{objectId, uid}, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long att_id = rs.getLong(ATT_ID);
                int type = rs.getInt("type");
                // Each row becomes a stub with id and old_id both set to att_id;
                // deleteStatusAttitude deletes by old_id, so these stubs can be handed to it
                // directly.
                Attitude oldLike = new Attitude();
                oldLike.id = att_id;
                oldLike.old_id = att_id;
                oldLike.src_status_id_db = objectId;
                oldLike.uid_db = uid;
                oldLike.object_type = type;
                oldLikes.add(oldLike);
                return null;
            }
        });
        return oldLikes;
    }

    /**
     * Adds one row to a status's like list, routed by the liked status id; returns 1 for a new row
     * and 0 for a null attitude or a duplicate.
     */
    @Override
    public int saveStatusAttitude(Attitude attitude, int type) {
        if (attitude == null) {
            ApiLogger.error("can't save null attitude, with null source status or null auther.");
            return 0;
        }
        int affectedRows = 0;
        long statusId = attitude.src_status_id_db;
        TableChannel channel = null;

        channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, SQL_SAVE_STATUS_ATTITUDE, statusId, statusId);
        try {
            // Binds status id, liker uid, attitude id and the caller's type, in that order.
            affectedRows += channel.getJdbcTemplate().update(channel.getSql(),
                    new Object[]{statusId, attitude.uid_db, attitude.id, type});
        } catch (DataAccessException e) {
            // A duplicate insert is logged and leaves the count at 0; other data errors propagate.
            if (DaoUtil.isDuplicateInsert(e)) {
                ApiLogger.info(new StringBuilder(128).append("Duplicate insert status_base, id/mid=").append(attitude.id).append("/").append(attitude.src_status_id_db));
            } else {
                throw e;
            }
        }
        return affectedRows;
    }

    /**
     * Deletes by status id and attitude.old_id, not attitude.id, so callers must put the target
     * row's id in old_id, as queryOldLike does.
     */
    @Override
    public int deleteStatusAttitude(Attitude attitude) {
        if (attitude == null) {
            ApiLogger.error("can't delete null attitude, with null source status or null auther.");
            return 0;
        }
        int affectedRows = 0;
        long statusId = attitude.src_status_id_db;
        TableChannel channel = null;
        channel = tableContainer.getTableChannel(ITEM_STATUS_ATTITUDE, SQL_DELETE_STATUS_ATTITUDE, statusId, statusId);
        affectedRows += channel.getJdbcTemplate().update(channel.getSql(), new Object[]{statusId, attitude.old_id});

        return affectedRows;
    }


    /**
     * First page of a user's to-me timeline with no filter or bounds; rows with a non-positive
     * att_id are skipped.
     */
    @Override
    public List<Long> getTimeline(long uid, int offset, int count) {
        if (uid <= 0) {
            ApiLogger.error("get invalid uid, uid=" + uid);
            return Collections.emptyList();
        }

        Object[] params = {uid, offset, count};
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME, SQL_GET_ATTITUDE_TO_ME, uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        final List<Long> statuses = new ArrayList<Long>();
        template.query(sql, params, new RowMapper() {

            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long att_id = rs.getLong(ATT_ID);
                if (att_id > 0) {
                    statuses.add(att_id);
                }
                return null;
            }
        });

        return statuses;
    }

    /**
     * Pages a user's to-me timeline from one table, with optional filter mask and since/max
     * bounds, returning attitude ids.
     */
    @Override
    public List<Long> getTimeline(long uid, AttitudeFilter filter, long sinceId, long maxId, int offset,
                                  int count) {
        if (uid <= 0) {
            ApiLogger.error("get invalid uid, uid=" + uid);
            return Collections.emptyList();
        }
        String sqlName = null;
        Object[] params = null;

        // Here NONE means no filter and selects the GET_ statements; any other filter binds its
        // mask second, so a null filter fails at getMask.
        if (filter == AttitudeFilter.NONE) {
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE;
                params = new Object[]{uid, sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID;
                params = new Object[]{uid, sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID;
                params = new Object[]{uid, maxId, offset, count};
            } else {
                sqlName = SQL_GET_ATTITUDE_TO_ME;
                params = new Object[]{uid, offset, count};
            }

        } else {
            // For example a filter with sinceId 100 and maxId 0 takes the WITHOUT_MAXID branch and
            // binds {uid, mask, 100, offset, count}.
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE;
                params = new Object[]{uid, filter.getMask(), sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID;
                params = new Object[]{uid, filter.getMask(), sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID;
                params = new Object[]{uid, filter.getMask(), maxId, offset, count};
            } else {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME;
                params = new Object[]{uid, filter.getMask(), offset, count};
            }
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME, sqlName, uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        final List<Long> statuses = new ArrayList<Long>();
        template.query(sql, params, new RowMapper() {

            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long att_id = rs.getLong(ATT_ID);
                // Ids that are not positive are dropped, so the list can be shorter than count.
                if (att_id > 0) {
                    statuses.add(att_id);
                }
                return null;
            }
        });

        return statuses;
    }


    /**
     * Same statement choice as the filtered getTimeline, but read month by month from the ext
     * tables using the counts from getTimelineSI.
     */
    public List<IdFlag> _getTimelineExt(long uid, AttitudeFilter filter, long sinceId, long maxId, int offset,
                                     int count) {
        if (uid <= 0) {
            ApiLogger.error("get invalid uid, uid=" + uid);
            return Collections.emptyList();
        }
        String sqlName = null;
        Object[] params = null;

        if (filter == AttitudeFilter.NONE) {
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE;
                params = new Object[]{uid, sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID;
                params = new Object[]{uid, sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID;
                params = new Object[]{uid, maxId, offset, count};
            } else {
                sqlName = SQL_GET_ATTITUDE_TO_ME;
                params = new Object[]{uid, offset, count};
            }

        } else {
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE;
                params = new Object[]{uid, filter.getMask(), sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID;
                params = new Object[]{uid, filter.getMask(), sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID;
                params = new Object[]{uid, filter.getMask(), maxId, offset, count};
            } else {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME;
                params = new Object[]{uid, filter.getMask(), offset, count};
            }
        }

        // The month counts drive the paging; params still end in offset and count so
        // queryFirstIndexBySecondIndex can overwrite them per month.
        List<MonthTableSI> monthTables = getTimelineSI(uid, filter);
        List<Attitude> attitudes = queryFirstIndexBySecondIndex(ITEM_ATTITUDE_TO_ME_EXT, uid, offset, count,
                monthTables, sqlName, params, false);

        // Each attitude becomes IdFlag(id, object_type), the type column read by queryFirstIndex.
        List<IdFlag> idFlags = new ArrayList<IdFlag>(attitudes.size());
        for (Attitude attitude : attitudes) {
            idFlags.add(new IdFlag(attitude.id, attitude.object_type));
        }
        return idFlags;
    }

    /**
     * Pages a user's to-me ext timeline month by month, with four statement families picked by
     * filter and four bounds cases within each.
     */
    @Override
    public List<IdFlag> getTimelineExt(long uid, AttitudeFilter filter, long sinceId, long maxId, int offset,
                                       int count) {
        if (uid <= 0) {
            ApiLogger.error("get invalid uid, uid=" + uid);
            return Collections.emptyList();
        }
        String sqlName = null;
        Object[] params = null;

        // In this method ALL picks the unfiltered statements and NONE the ONLY_STATUS ones, unlike
        // getTimeline and _getTimelineExt, where NONE means no filter.
        if (filter == AttitudeFilter.ALL) {
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE;
                params = new Object[]{uid, sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID;
                params = new Object[]{uid, sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID;
                params = new Object[]{uid, maxId, offset, count};
            } else {
                sqlName = SQL_GET_ATTITUDE_TO_ME;
                params = new Object[]{uid, offset, count};
            }

        } else if (filter == AttitudeFilter.NONE) {
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_ONLY_STATUS;
                params = new Object[]{uid, sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID_ONLY_STATUS;
                params = new Object[]{uid, sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_GET_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID_ONLY_STATUS;
                params = new Object[]{uid, maxId, offset, count};
            } else {
                sqlName = SQL_GET_ATTITUDE_TO_ME_ONLY_STATUS;
                params = new Object[]{uid, offset, count};
            }

        } else if (filter == AttitudeFilter.OBJECT || filter == AttitudeFilter.COMMENT) {
            // OBJECT and COMMENT share the COMMENT_OBJECT statements and differ only in the mask
            // bound second.
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_COMMENT_OBJECT;
                params = new Object[]{uid, filter.getMask(), sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID_COMMENT_OBJECT;
                params = new Object[]{uid, filter.getMask(), sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID_COMMENT_OBJECT;
                params = new Object[]{uid, filter.getMask(), maxId, offset, count};
            } else {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_COMMENT_OBJECT;
                params = new Object[]{uid, filter.getMask(), offset, count};
            }

        } else {
            if (maxId > 0 && sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE;
                params = new Object[]{uid, filter.getMask(), sinceId, maxId, offset, count};
            } else if (sinceId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_MAXID;
                params = new Object[]{uid, filter.getMask(), sinceId, offset, count};
            } else if (maxId > 0) {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME_RANGE_WITHOUT_SINCEID;
                params = new Object[]{uid, filter.getMask(), maxId, offset, count};
            } else {
                sqlName = SQL_FILTER_ATTITUDE_TO_ME;
                params = new Object[]{uid, filter.getMask(), offset, count};
            }
        }

        // _getTimelineSI reads the month counts with the same filter meaning as the statements
        // above, and for ALL it merges rows of the same month before paging.
        List<MonthTableSI> monthTables = _getTimelineSI(uid, filter);
        List<Attitude> attitudes = queryFirstIndexBySecondIndex(ITEM_ATTITUDE_TO_ME_EXT, uid, offset, count,
                monthTables, sqlName, params, false);

        List<IdFlag> idFlags = new ArrayList<IdFlag>(attitudes.size());
        for (Attitude attitude : attitudes) {
            idFlags.add(new IdFlag(attitude.id, attitude.object_type));
        }
        return idFlags;
    }

    /**
     * Loads the month count rows for a user: the plain count statement for NONE, otherwise the
     * filtered one with the mask.
     */
    @Override
    public List<MonthTableSI> getTimelineSI(long uid, AttitudeFilter filter) {
        if (uid <= 0) {
            ApiLogger.error("get raw invalid uid, uid=" + uid);
            return Collections.emptyList();
        }

        String sqlName = null;
        Object[] params = null;

        if (filter == AttitudeFilter.NONE) {
            sqlName = SQL_GET_ATTITUDE_TO_ME_SI;
            params = new Object[]{uid};

        } else {
            sqlName = SQL_FILTER_ATTITUDE_TO_ME_SI;
            params = new Object[]{uid, filter.getMask()};
        }

        return getMonthTable(uid, filter, ITEM_ATTITUDE_TO_ME_SI, sqlName, params);
    }

    /**
     * Month count loader matching getTimelineExt's filter meaning: ALL reads the
     * status-and-comment counts, NONE the plain ones, any other filter the masked ones.
     */
    public List<MonthTableSI> _getTimelineSI(long uid, AttitudeFilter filter) {
        if (uid <= 0) {
            ApiLogger.error("get raw invalid uid, uid=" + uid);
            return Collections.emptyList();
        }

        String sqlName = null;
        Object[] params = null;

        if (filter == AttitudeFilter.ALL) {
            sqlName = SQL_GET_ATTITUDE_TO_ME_SI_STATUS_AND_COMMENT;
            params = new Object[]{uid};
        } else if (filter == AttitudeFilter.NONE) {
            sqlName = SQL_GET_ATTITUDE_TO_ME_SI;
            params = new Object[]{uid};
        } else {
            sqlName = SQL_FILTER_ATTITUDE_TO_ME_SI;
            params = new Object[]{uid, filter.getMask()};
        }

        List<MonthTableSI> monthTables = getMonthTable(uid, filter, ITEM_ATTITUDE_TO_ME_SI, sqlName, params);

        // Only the ALL result is merged, so the pager sees each month once; other filters return
        // their rows as read.
        if (filter == AttitudeFilter.ALL) {
            //合并同一个月的索引
            return mergeSameMonthSI(monthTables);
        }

        return monthTables;
    }

    /**
     * 同一个月的索引合并
     */
    private List<MonthTableSI> mergeSameMonthSI(List<MonthTableSI> monthTables) {

        //保证键值(月份)的快速查询和月份的顺序
        LinkedHashMap<java.util.Date, MonthTableSI> linkedMap = new LinkedHashMap<java.util.Date, MonthTableSI>();
        // The first entry for a month keeps its place; each later one for that month is folded
        // into it, so rows (month A, 3), (month B, 2), (month A, 4) become (A, 7), (B, 2).
        for (MonthTableSI si : monthTables) {
            if (!linkedMap.containsKey(si.getStatDate())) {
                linkedMap.put(si.getStatDate(), si);
                continue;
            }

            //合并两个相同月的索引数据
            MonthTableSI mergedSI = mergeSI(si, linkedMap.get(si.getStatDate()));
            // The merged entry replaces the stored one under the same key, which keeps its
            // position in the LinkedHashMap.
            linkedMap.put(mergedSI.getStatDate(), mergedSI);
        }

        List<MonthTableSI> result = new ArrayList<MonthTableSI>();

        // The list comes out in the order months were first seen, which the pager then follows.
        for (Map.Entry<java.util.Date, MonthTableSI> entry : linkedMap.entrySet()) {
            result.add(entry.getValue());
        }

        return result;
    }

    /**
     * 合并两个同一个月的索引
     */
    private MonthTableSI mergeSI(MonthTableSI si, MonthTableSI monthTableSI) {
        // Combines two count entries for the same month; null inputs, different idShard values or
        // different or missing dates throw IllegalArgumentException.
        if (si == null || monthTableSI == null) {
            throw new IllegalArgumentException("si and monthTableSI cannot be null object, si:" + si + ",monthTableSI:" + monthTableSI);
        }

        if (si.getIdShard() != monthTableSI.getIdShard()) {
            throw new IllegalArgumentException("the idShard should be same,si.idShard:" + si.getIdShard() + ", monthTableSI.idShard:" + monthTableSI.getIdShard());
        }

        if (si.getStatDate() == null || monthTableSI.getStatDate() == null || !si.getStatDate().equals(monthTableSI.getStatDate())) {
            throw new IllegalArgumentException("the statDate is not equals, cannot be merged,si.date:" + si.getStatDate() + "，siMonthTableSI.date:" + monthTableSI.getStatDate());
        }

        //两个索引相等时直接返回
        if (si.equals(monthTableSI)) {
            // Entries that compare equal return the first one unchanged, so their counts are not
            // added.
            return si;
        }

        //针对需要合并的记录
        MonthTableSI result = new MonthTableSI();
        // The result takes the smaller minStatId and the sum of counts; date and idShard are the
        // shared values checked above.
        result.setMinStatId(Math.min(si.getMinStatId(), monthTableSI.getMinStatId()));
        result.setCount(si.getCount() + monthTableSI.getCount());
        result.setStatDate(si.getStatDate());
        result.setIdShard(si.getIdShard());
        return result;
    }

    /**
     * Runs a count statement on the item's table routed by id and returns one MonthTableSI per
     * row; the filter argument is not used inside.
     */
    @SuppressWarnings("unchecked")
    private List<MonthTableSI> getMonthTable(long id, AttitudeFilter filter, String item, String sqlName, Object[] params) {
        TableChannel tableChannel = tableContainer.getTableChannel(item, sqlName, id, id);
        final List<MonthTableSI> statCounters = new ArrayList<MonthTableSI>();

        // Callers may put a nested array in params, as queryObjectLikedByMe does with its object
        // types; both the SQL and the params go through DaoUtil's expand helpers before the query.
        String sql = DaoUtil.expendMultiGetSql(tableChannel.getSql(), params);
        params = DaoUtil.expendMultiGetParams(params);

        tableChannel.getJdbcTemplate().query(sql, params, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                // Each entry takes its date from stat_date and its count from count; idShard is
                // set to the routing id, so every entry from one call shares it, which mergeSI
                // checks, and minStatId is left unset.
                MonthTableSI si = new MonthTableSI();
                si.setIdShard(id);
                si.setStatDate(rs.getDate("stat_date"));
                si.setCount(rs.getInt("count"));
                statCounters.add(si);
                return null;
            }
        });

        return statCounters;
    }

    /*
     * 按月份索引依次累计条数，跳过 offset 之前的记录，从各月表中读取，直到取满 count 条
     */
    private List<Attitude> queryFirstIndexBySecondIndex(String item, long uid, int offset, int count,
                                                          List<MonthTableSI> monthTables, String sqlName, Object[] params, boolean isByMe) {
        // Result capacity starts at count; readThrough counts the rows of all months already
        // passed, whether read or skipped.
        List<Attitude> attIds = new ArrayList<Attitude>(count);
        int countInMonth = 0;

        int readThrough = 0;
        int remains = 0;

        // Months are walked in list order, which is also the order of the result.
        for (MonthTableSI ms : monthTables) {
            countInMonth = ms.getCount();

            // Months with no rows are skipped and add nothing to readThrough.
            if (countInMonth <= 0) {
                continue;
            }

            // Stops once count attitudes are collected; a month query can return fewer rows than
            // its count, in which case later months top it up.
            remains = count - attIds.size();

            if (remains <= 0) {
                break;
            }

            // For months with counts 5, 10 and 8, offset 7 and count 6: month one gives 0+5 < 7
            // and is skipped; month two reads limit min(6,10)=6 from skip 7-5=2; month three then
            // finds nothing remaining and the loop ends.
            if (readThrough + countInMonth >= offset) {
                // The last two params must be the offset and limit; they are rewritten in place
                // for each month, so the caller's array is changed.
                params[params.length - 1] = (remains < countInMonth) ? remains : countInMonth;
                params[params.length - 2] = (readThrough < offset) ? (offset - readThrough) : 0;
                attIds.addAll(queryFirstIndex(item, uid, ms.getStatDate(), sqlName, params, isByMe));
            }
            // Added after the query so the next month's skip is measured from the end of this one.
            readThrough += countInMonth;
        }
        return attIds;
    }

    /**
     * Reads one month's table, routed by the id and that month's date, mapping each row to a stub
     * Attitude with id and object_type.
     */
    private List<Attitude> queryFirstIndex(String item, long id, Date date, String sqlName, Object[] params,
                                             final boolean isByMe) {
        TableChannel channel = tableContainer.getTableChannel(item, sqlName, id, date);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = DaoUtil.expendMultiGetSql(channel.getSql(), params);

        params = DaoUtil.expendMultiGetParams(params);
        final List<Attitude> idflags = new ArrayList<Attitude>();
        template.query(sql, params, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long id = rs.getLong(ATT_ID);
                int type = rs.getInt(RELATIONSHIP);
                Attitude attitude = new Attitude();
                attitude.id = id;
                attitude.object_type = type;
                // Like-by-me rows also carry object_id, copied into src_status_id_db; to-me ext
                // rows are read without it.
                if (isByMe) {
                    attitude.src_status_id_db = rs.getLong("object_id");
                }
                idflags.add(attitude);
                return null;
            }
        });
        return idflags;
    }


    /**
     * First page of a user's to-me timeline ordered by status, always from offset 0, as
     * IdFlag(att_id, statusId).
     */
    @Override
    public List<IdFlag> getTimelineOrderByStatusId(long uid, int count) {
        if (uid <= 0) {
            ApiLogger.error("get invalid uid, uid=" + uid);
            return Collections.emptyList();
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_BY_STATUS,
                SQL_GET_ATTITUDE_TO_ME_BY_STATUS, uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        final List<IdFlag> statuses = new ArrayList<IdFlag>();
        template.query(sql, new Object[]{uid, 0, count}, new RowMapper() {

            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long statusId = rs.getLong(STATUS_ID);
                long att_id = rs.getLong(ATT_ID);
                // Rows without a positive status id are skipped; the attitude id goes first in the
                // IdFlag and the status id second.
                if (statusId > 0) {
                    statuses.add(new IdFlag(att_id, statusId));
                }
                return null;
            }
        });

        return statuses;
    }

    /**
     * Pages the by-status timeline with the same four-way choice of bounds as the other timeline
     * reads.
     */
    @Override
    public List<IdFlag> getTimelineOrderByStatusId(long uid, long sinceId, long maxId,
                                                   int offset, int count) {
        if (uid <= 0) {
            ApiLogger.error("get invalid uid, uid=" + uid);
            return Collections.emptyList();
        }
        String sqlName = null;
        Object[] params = null;
        // For example sinceId 10 and maxId 90 bind {uid, 10, 90, offset, count}; with both bounds
        // zero only uid, offset and count are bound.
        if (sinceId > 0 && maxId > 0) {
            sqlName = SQL_GET_ATTITUDE_TO_ME_BY_STATUS_RANGE;
            params = new Object[]{uid, sinceId, maxId, offset, count};
        } else if (sinceId > 0) {
            sqlName = SQL_GET_ATTITUDE_TO_ME_BY_STATUS_RANGE_WITHOUT_MAXID;
            params = new Object[]{uid, sinceId, offset, count};
        } else if (maxId > 0) {
            sqlName = SQL_GET_ATTITUDE_TO_ME_BY_STATUS_RANGE_WITHOUT_SINCEID;
            params = new Object[]{uid, maxId, offset, count};
        } else {
            sqlName = SQL_GET_ATTITUDE_TO_ME_BY_STATUS;
            params = new Object[]{uid, offset, count};
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_BY_STATUS, sqlName, uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        final List<IdFlag> statuses = new ArrayList<IdFlag>();
        template.query(sql, params, new RowMapper() {

            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                long statusId = rs.getLong(STATUS_ID);
                long att_id = rs.getLong(ATT_ID);
                if (statusId > 0) {
                    statuses.add(new IdFlag(att_id, statusId));
                }
                return null;
            }
        });

        return statuses;
    }

    /**
     * Adds a like to the recipient's plain to-me timeline, first removing the replaced like's row
     * when old_id is set.
     */
    @Override
    public int saveTimeline(Attitude attitude) {
        // Requires a source status with an author even though getToUid may pick another recipient
        // for comment or other object types.
        if (attitude == null || attitude.srcStatus == null || attitude.srcStatus.author == null) {
            ApiLogger.error("can't save null attitude, with null source status or null auther.");
            return 0;
        }

        int affectedRows = 0;
        long attitudedStatusUid = getToUid(attitude);

        // The removal and the insert are separate statements, and their affected counts are
        // summed.
        if (attitude.old_id > 0) {
            affectedRows += deleteTimeline(attitudedStatusUid, attitude.old_id);
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME, SQL_SAVE_ATTITUDE_TO_ME,
                attitudedStatusUid, attitudedStatusUid);
        JdbcTemplate template = channel.getJdbcTemplate();

        // A duplicate insert is not caught here and reaches the caller as an exception.
        affectedRows += template.update(channel.getSql(), new Object[]{attitudedStatusUid, attitude.id});

        return affectedRows;
    }

    /**
     * Adds a like to the recipient's ext timeline and keeps the monthly count index in step,
     * replacing the earlier like when old_id is set.
     */
    @Override
    public int saveTimelineExt(Attitude attitude, int type) {
        // && binds tighter than ||, so this rejects a null attitude or one where both the status
        // and the comment lack an author; one usable source is enough.
        if ((attitude == null) || (attitude.srcStatus == null || attitude.srcStatus.author == null)&& (attitude.srcComment == null || attitude.srcComment.author == null)) {
            ApiLogger.error("can't save null attitude, with null source status or null auther.");
            return 0;
        }
        int affectedRows = 0;
        long attitudedToUid = getToUid(attitude);

        TableChannel channel = null;
        JdbcTemplate template = null;
        // The month comes from the date derived from the attitude id, so the count row and the
        // month table agree on where a like belongs.
        Date newAttitudeDate = UuidHelper.getDateFromId(attitude.id);
        newAttitudeDate = DaoUtil.toStatMonth(newAttitudeDate);
        if (attitude.old_id > 0) {
            // The old row's type is read before that row is deleted below; after the delete the
            // lookup would find nothing and return 0.
            int oldRelation = getOldAttitudeRelationship(attitudedToUid, attitude.old_id);
            Date oldAttitudeDate = UuidHelper.getDateFromId(attitude.old_id);
            oldAttitudeDate = DaoUtil.toStatMonth(oldAttitudeDate);
            // Counts move only when old and new likes fall in different months: the old month is
            // decremented with the old type and the new one incremented with the new type; in the
            // same month no count update is made.
            if (oldAttitudeDate.compareTo(newAttitudeDate) != 0) {
                affectedRows += deleteTimelineSI(attitudedToUid, oldRelation, oldAttitudeDate);
                affectedRows += saveTimelineSI(attitudedToUid, type, newAttitudeDate, attitude.id);
            }
            // The old row is routed by the old attitude id, the same key it was written with.
            channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_EXT, SQL_DELETE_ATTITUDE_TO_ME,
                    attitudedToUid, attitude.old_id);
            template = channel.getJdbcTemplate();
            affectedRows += template.update(channel.getSql(), new Object[]{attitudedToUid, attitude.old_id});
        } else {
            // A first-time like only increments the count for its month.
            affectedRows += saveTimelineSI(attitudedToUid, type, newAttitudeDate, attitude.id);
        }
        // The new row is routed by the new attitude id, which places it in its own month's table.
        channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_EXT, SQL_SAVE_ATTITUDE_TO_ME,
                attitudedToUid, attitude.id);
        template = channel.getJdbcTemplate();
        try {
            // Binds uid, attitude id and type, with type given twice; a duplicate is logged and
            // adds nothing to the total, other errors propagate.
            affectedRows += template.update(channel.getSql(), new Object[]{attitudedToUid, attitude.id, type, type});
        } catch (DataAccessException e) {
            if (DaoUtil.isDuplicateInsert(e)) {
                ApiLogger.info(new StringBuilder(128).append("Duplicate saveAttitudeToMe, id/attitudedToUid/type=").append(attitude.id).append("/").append(attitudedToUid).append("/").append(type));
            } else {
                throw e;
            }
        }
        return affectedRows;
    }

    /**
     * Chooses whose timeline a like lands on: the status author for status types, the comment
     * author for comment types, targetUid for like-to-me object types, and the status author for
     * anything else.
     */
    private long getToUid(Attitude attitude) {
        if (ObjectTypeMapping.isStatusType(attitude.object_type))
            return attitude.srcStatus.author.id;

        if (ObjectTypeMapping.isCommentType(attitude.object_type))
            return attitude.srcComment.author.id;

        if (ObjectTypeMapping.isLikeTomeObjectType(attitude.object_type))
            return attitude.targetUid;

        // The fallback dereferences srcStatus, so an attitude of an unmatched type needs a source
        // status with an author.
        return attitude.srcStatus.author.id;
    }

    /**
     * Removes a like from its recipient's ext timeline; requires a source status with an author
     * before getToUid picks the recipient.
     */
    @Override
    public int deleteTimelineExt(Attitude attitude) {
        if (attitude == null || attitude.srcStatus == null || attitude.srcStatus.author == null) {
            ApiLogger.error("can't delete null attitude, with null source status or null auther.");
            return 0;
        }

        return deleteTimelineExt(getToUid(attitude), attitude.id);
    }

    /**
     * Deletes one ext timeline row and decrements its month's count; returns the rows and count
     * rows changed, or 0 for non-positive ids.
     */
    @Override
    public int deleteTimelineExt(long statusAuthorId, long attitudeId) {
        if (statusAuthorId <= 0 || attitudeId <= 0) {
            ApiLogger.error("can't delete null attitude, with null source status or null auther.");
            return 0;
        }
        int affectedRows = 0;
        long attitudedStatusUid = statusAuthorId;

        TableChannel channel = null;
        JdbcTemplate template = null;
        // The type is read before the delete so the decrement uses the same mask the like was
        // counted under.
        int Relation = getOldAttitudeRelationship(attitudedStatusUid, attitudeId);

        channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_EXT, SQL_DELETE_ATTITUDE_TO_ME,
                attitudedStatusUid, attitudeId);
        template = channel.getJdbcTemplate();
        affectedRows += template.update(channel.getSql(), new Object[]{attitudedStatusUid, attitudeId});
        Date AttitudeDate = UuidHelper.getDateFromId(attitudeId);
        AttitudeDate = DaoUtil.toStatMonth(AttitudeDate);
        // When no row existed the type read above is 0, and deleteTimelineSI still issues its
        // NONE-mask update for that month.
        affectedRows += deleteTimelineSI(attitudedStatusUid, Relation, AttitudeDate);
        return affectedRows;
    }

    /**
     * Deletes one row from the plain to-me timeline, routed by uid for both keys.
     */
    public int deleteTimeline(long uid, long oldAttid) {
        int affectedRows = 0;

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME, SQL_DELETE_ATTITUDE_TO_ME,
                uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();

        affectedRows += template.update(channel.getSql(), new Object[]{uid, oldAttid});

        return affectedRows;
    }

    /**
     * Decrements the month count rows a like was counted under, following the same mask rules as
     * saveTimelineSI.
     */
    @Override
    public int deleteTimelineSI(long uid, int type, Date stat_date) {
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_SI, SQL_DELETE_ATTITUDE_TO_ME_SI,
                uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        Object[] params = {uid, AttitudeFilter.NONE.getMask(), stat_date};
        int affectRows = 0;

        // COMMENT wins over OBJECT, and each updates only its own row; otherwise the NONE row is
        // updated plus one row per FRIENDS, STRANGER or CLOSE_FRIENDS bit, so a type with FRIENDS
        // and STRANGER set updates three rows.
        if ((type & AttitudeFilter.COMMENT.getMask()) != 0) {
            params[1] = AttitudeFilter.COMMENT.getMask();
            affectRows += template.update(channel.getSql(), params);
        } else if ((type & AttitudeFilter.OBJECT.getMask()) != 0) {
            params[1] = AttitudeFilter.OBJECT.getMask();
            affectRows += template.update(channel.getSql(), params);
        } else {
            affectRows += template.update(channel.getSql(), new Object[]{uid, AttitudeFilter.NONE.getMask(),
                    stat_date});

            if ((type & AttitudeFilter.FRIENDS.getMask()) != 0) {
                params[1] = AttitudeFilter.FRIENDS.getMask();
                affectRows += template.update(channel.getSql(), params);
            }

            if ((type & AttitudeFilter.STRANGER.getMask()) != 0) {
                params[1] = AttitudeFilter.STRANGER.getMask();
                affectRows += template.update(channel.getSql(), params);
            }

            if ((type & AttitudeFilter.CLOSE_FRIENDS.getMask()) != 0) {
                params[1] = AttitudeFilter.CLOSE_FRIENDS.getMask();
                affectRows += template.update(channel.getSql(), params);
            }
        }

        return affectRows;
    }

    /**
     * Increments the month count rows for a new like, one row per mask the type falls under.
     */
    private int saveTimelineSI(long uid, int type, Date date, long attid) {
        int affectRows = 0;

        // With the switch closed, nothing is written yet 1 is returned, so callers' totals look as
        // if a row changed; the record is logged at error level as JSON, or as a hand-built string
        // if building the JSON fails.
        if (likeToMeDBSiSwitcher.isClose()) {
            // 开关关闭时不写二级索引，只记录日志
            affectRows++;
            JSONObject objJson = new JSONObject();
            try {
                objJson.put("uid", uid);
                objJson.put("type", type);
                objJson.put("date", date);
                objJson.put("attid", attid);
            } catch (JSONException e) {
                ApiLogger.error("update to me second index switcher is closed , toJsonObjectError-{\"uid\":" + uid + ",\"type\":" + type + ",\"date\":" + "\"" + date + "\"" + ",\"attid\":" + attid + "}", e);
                return affectRows;
            }
            ApiLogger.error("update like to me second index switcher is closed , ignore record-" + objJson.toString());
            return affectRows;
        }

        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_SI, SQL_SAVE_ATTITUDE_TO_ME_SI,
                uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        // Binds uid, mask, month and then the attitude id and 1 twice; only the mask at index 1
        // changes between the updates below.
        Object[] params = {uid, AttitudeFilter.NONE.getMask(), date, attid, 1, attid, 1};
        try {
            // The branches match deleteTimelineSI exactly, which keeps increments and decrements
            // on the same rows; a change to one must be made in both.
            if ((type & AttitudeFilter.COMMENT.getMask()) != 0) {
                params[1] = AttitudeFilter.COMMENT.getMask();
                affectRows += template.update(channel.getSql(), params);
            } else if ((type & AttitudeFilter.OBJECT.getMask()) != 0) {
                params[1] = AttitudeFilter.OBJECT.getMask();
                affectRows += template.update(channel.getSql(), params);
            } else {
                params = new Object[]{uid, AttitudeFilter.NONE.getMask(), date, attid, 1, attid, 1};
                affectRows += template.update(channel.getSql(), params);

                if ((type & AttitudeFilter.FRIENDS.getMask()) != 0) {
                    params[1] = AttitudeFilter.FRIENDS.getMask();
                    affectRows += template.update(channel.getSql(), params);
                }

                if ((type & AttitudeFilter.STRANGER.getMask()) != 0) {
                    params[1] = AttitudeFilter.STRANGER.getMask();
                    affectRows += template.update(channel.getSql(), params);
                }

                if ((type & AttitudeFilter.CLOSE_FRIENDS.getMask()) != 0) {
                    params[1] = AttitudeFilter.CLOSE_FRIENDS.getMask();
                    affectRows += template.update(channel.getSql(), params);
                }
            }
        } catch (DataAccessException e) {
            // A duplicate on one update ends the sequence: later mask updates in this call do not
            // run, and the count returned covers only those done before it.
            if (DaoUtil.isDuplicateInsert(e)) {
                ApiLogger.info(new StringBuilder(128).append("Duplicate saveTimelineSI, id/uid=").append(attid).append("/").append(uid));
            } else {
                throw e;
            }
        }
        return affectRows;
    }

    /**
     * Returns the first column of the first matching ext row as an int, or 0 when there is none;
     * routed by uid and the attitude id like the ext insert and delete.
     */
    private int getOldAttitudeRelationship(long uid, long oldAttId) {
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_EXT, SQL_GET_ATTITUDE_TO_ME_TYPE,
                uid, oldAttId);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        Object rt = template.query(sql, new Object[]{uid, oldAttId}, new ResultSetExtractor() {
            @Override
            public Object extractData(ResultSet rs) throws SQLException, DataAccessException {
                if (rs.next()) {
                    return rs.getInt(1);
                }
                return null;
            }
        });
        return rt == null ? 0 : (Integer) rt;
    }

    /**
     * Adds a like to the recipient's by-status timeline, routed by the recipient uid.
     */
    @Override
    public int saveTimelineByStatus(Attitude attitude) {
        if (attitude == null || attitude.srcStatus == null || attitude.srcStatus.author == null) {
            ApiLogger.error("can't save null attitude, with null source status or null auther.");
            return 0;
        }
        long attitudedStatusId = attitude.srcStatus.id;
        long uid = getToUid(attitude);
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_BY_STATUS, SQL_SAVE_ATTITUDE_TO_ME_BY_STATUS,
                uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();


        String sql = channel.getSql();
        // Binds uid, status id, and the attitude id twice.
        return template.update(sql, new Object[]{uid, attitudedStatusId, attitude.id, attitude.id});

    }

    /**
     * Removes a like from the by-status timeline, using its source status and the recipient picked
     * by getToUid.
     */
    @Override
    public int deleteTimeLineByStatus(Attitude attitude) {
        if (attitude == null || attitude.srcStatus == null || attitude.srcStatus.author == null) {
            ApiLogger.error("can't delete null attitude, with null source status or null auther.");
            return 0;
        }

        return deleteTimelineByStatus(attitude.srcStatus.id, getToUid(attitude));

    }

    /**
     * Deletes the by-status row for one recipient and status, routed by the author id; returns the
     * affected count.
     */
    @Override
    public int deleteTimelineByStatus(long statusId, long statusAuthorId) {
        TableChannel channel = tableContainer.getTableChannel(ITEM_ATTITUDE_TO_ME_BY_STATUS,
                DELETE_ATTITUDE_TO_ME_BY_STATUS, statusAuthorId, statusAuthorId);
        JdbcTemplate template = channel.getJdbcTemplate();

        String sql = channel.getSql();
        return template.update(sql, new Object[]{statusAuthorId, statusId});
    }

    /**
     * Records a like in the liker's like-by-me list and bumps its monthly count.
     */
    @Override
    public int saveObjectLikeByMe(Attitude attitude) {
        if (attitude == null || attitude.uid_db <= 0) {
            ApiLogger.warn("can't save null attitude.");
            return 0;
        }

        Date date = UuidHelper.getDateFromId(attitude.id);
        long uid = attitude.uid_db;
        // The per-month count is incremented only when the row was inserted, so a duplicate insert
        // leaves it and the caller's counter alone.
        int affectedRows = 0;
        // The write switch picks between the old and new tables; the channel is routed by uid and
        // the like's date, so the row lands in the table for its time.
        String item = likeByMeWriteNewDBSwitcher.isOpen() ? NEW_ITEM_LIKE_BY_ME : ITEM_LIKE_BY_ME;
        String sqlName = likeByMeWriteNewDBSwitcher.isOpen() ? SAVE_LIKE_BY_ME_NEW : SAVE_LIKE_BY_ME;
        TableChannel channel = tableContainer.getTableChannel(item, sqlName, uid, date);
        JdbcTemplate template = channel.getJdbcTemplate();
        // Binds uid, object type, attitude id and the liked object's id.
        Object[] params = {uid, attitude.object_type, attitude.id, attitude.src_status_id_db};
        try {
            affectedRows += template.update(channel.getSql(), params);
        } catch (DataAccessException e) {
            if (DaoUtil.isDuplicateInsert(e)) {
                ApiLogger.info(new StringBuilder(128).append("Duplicate saveObjectLikeByMe, id=").append(attitude.id)
                        .append(";objectType=").append(attitude.object_type).append(";mid=").append(attitude.src_status_id_db).append(";uid=").append(uid));
            } else {
                throw e;
            }
        }
        if (affectedRows > 0) {
            affectedRows += saveOrDeleteObjectLikeByMeSi(attitude, false);
        }
        // Returns 0 for a duplicate; otherwise the inserted rows plus the count rows updated.
        return affectedRows;
    }


    /**
     * Removes a like from the liker's like-by-me list and decrements its monthly count.
     */
    @Override
    public int deleteObjectLikedByMe(Attitude attitude) {
        if (attitude == null || attitude.uid_db <= 0) {
            ApiLogger.warn("can't delete null attitude.");
            return 0;
        }

        // Routing uses the date derived from attitude.id, so the id must be the stored like's id
        // for the delete to reach its month's table.
        Date date = UuidHelper.getDateFromId(attitude.id);
        long uid = attitude.uid_db;
        // The row is deleted by uid and object id, not by attitude id; the count is decremented only
        // when a row went, so deleting the same like twice decrements once.
        int affectedRows = 0;
        String item = likeByMeWriteNewDBSwitcher.isOpen() ? NEW_ITEM_LIKE_BY_ME : ITEM_LIKE_BY_ME;
        String sqlName = likeByMeWriteNewDBSwitcher.isOpen() ? DELETE_LIKE_BY_ME_NEW : DELETE_LIKE_BY_ME;
        TableChannel channel = tableContainer.getTableChannel(item, sqlName, uid, date);
        JdbcTemplate template = channel.getJdbcTemplate();
        // Only uid and the liked object's id are bound; the attitude id serves only for routing.
        Object[] params = {uid, attitude.src_status_id_db};
        affectedRows += template.update(channel.getSql(), params);
        if (affectedRows > 0) {
            affectedRows += saveOrDeleteObjectLikeByMeSi(attitude, true);
        }
        return affectedRows;
    }

    /**
     * Increments or decrements the like-by-me count row for the like's uid, object type and month.
     */
    private int saveOrDeleteObjectLikeByMeSi(Attitude attitude, boolean delete) {
        long uid = attitude.uid_db;
        // The month comes from the attitude id's date passed through toStatMonth, matching the
        // table the like row was routed to.
        Date month = UuidHelper.getDateFromId(attitude.id);
        month = DaoUtil.toStatMonth(month);

        String sql = delete ? DECR_LIKE_BY_ME_SI : INCR_LIKE_BY_ME_SI;
        // The count table is the same under either switcher setting; only the row tables change.
        TableChannel channel = tableContainer.getTableChannel(ITEM_LIKE_BY_ME_SI, sql, uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();

        Object[] params = {uid, attitude.object_type, month};

        return template.update(channel.getSql(), params);
    }

    /**
     * Totals a user's like-by-me counts per object type across all rows returned for that user.
     */
    @Override
    public Map<Integer, Integer> queryLikeByMeCount(long uid) {
        final Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();

        TableChannel channel = tableContainer.getTableChannel(ITEM_LIKE_BY_ME_SI, GET_LIKE_BY_COUNT, uid, uid);
        JdbcTemplate template = channel.getJdbcTemplate();
        String sql = channel.getSql();

        template.query(sql, new Object[]{uid}, new RowMapper() {
            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                int objectType = rs.getInt("object_type");
                int count = rs.getInt("count");
                // Rows of the same type are summed, so rows (type 1, 3), (type 1, 2) and (type 5,
                // 4) give {1: 5, 5: 4}.
                if (countMap.containsKey(objectType)) {
                    count += countMap.get(objectType);
                }
                countMap.put(objectType, count);
                return null;
            }
        });

        return countMap;
    }

    /**
     * Pages a user's likes of the given object types, newest months first in whatever order the
     * count rows come back, using the monthly counts to find where the page starts.
     */
    @Override
    public List<Attitude> queryObjectLikedByMe(long uid, Set<Integer> objectType, int page, int count) {
        // The type set is bound as one nested array in both the count query and the row query.
        Object[] nestParam = objectType.toArray(new Object[objectType.size()]);

        List<MonthTableSI> month = getMonthTable(uid, null, ITEM_LIKE_BY_ME_SI, GET_LIKE_BY_ME_SI_BY_OBJECT_TYPE,
                new Object[]{uid, nestParam});

        // Pages start at 1: page 1 gives offset 0, page 3 with count 20 gives offset 40.
        int offset = (page - 1) * count;
        String item = likeByMeReadNewDBSwitcher.isOpen() ? NEW_ITEM_LIKE_BY_ME : ITEM_LIKE_BY_ME;
        String sqlName = likeByMeReadNewDBSwitcher.isOpen() ? GET_LIKE_BY_ME_BY_OBJECT_TYPE_NEW : GET_LIKE_BY_ME_BY_OBJECT_TYPE;

        // isByMe is true so each result also carries the liked object's id; the trailing offset
        // and count are rewritten for each month.
        return queryFirstIndexBySecondIndex(item, uid, offset, count, month, sqlName,
                new Object[]{uid, nestParam, offset, count}, true);
    }


    /**
     * Reads the first count likes of every object type for a user, paging through the monthly
     * counts from offset 0.
     */
    @Override
    public List<Attitude> queryObjectLikeByMe(long uid, int count) {
        List<MonthTableSI> month = getMonthTable(uid, null, ITEM_LIKE_BY_ME_SI, GET_LIKE_BY_ME_SI_ALL,
                new Object[]{uid});

        // The read switch chooses the old or new table for both the item and the statement.
        String item = likeByMeReadNewDBSwitcher.isOpen() ? NEW_ITEM_LIKE_BY_ME : ITEM_LIKE_BY_ME;
        String sqlName = likeByMeReadNewDBSwitcher.isOpen() ? GET_LIKE_BY_ME_ALL_NEW : GET_LIKE_BY_ME_ALL;
        // Params end with offset 0 and count, which the pager overwrites for each month it reads.
        return queryFirstIndexBySecondIndex(item, uid, 0, count, month, sqlName,
                new Object[]{uid, 0, count}, true);
    }
}
