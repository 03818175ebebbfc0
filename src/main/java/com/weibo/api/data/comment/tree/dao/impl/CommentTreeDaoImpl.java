/*
 * Reads and writes a two-level comment tree kept in month-partitioned tables: one family links a
 * status id to its root comment ids, another links a root comment id to its child comment ids, and
 * each has a companion index table recording, per owner id, which months hold rows and how many.
 * Reads first load that month index through getMonthTableSi, then walk the months in the index's
 * order, querying each month's table through a TableChannel until the requested count is filled.
 * Writes change the row in the month table, then update the index row for the month taken from the
 * comment id's timestamp, and report true only if both statements affected a row.
 */
package com.weibo.api.data.comment.tree.dao.impl;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.impl2.strategy.TableContainer;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.CmtTreeBean;
import cn.galvevio.api.data.model.MonthTableSI;
import cn.galvevio.api.data.util.CommentTreeUtil;

import com.weibo.api.data.comment.tree.dao.CommentTreeDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CommentTreeDaoImpl implements CommentTreeDao {

  	/**
  	 * Resolves a table suffix, a named SQL statement and routing keys into a TableChannel carrying
  	 * the SQL text and the JdbcTemplate to run it on; every query and update in this class goes
  	 * through it.
  	 */
  	@Resource
    private TableContainer tableContainer;
    /**
     * Bound as the second parameter of every month-index query, after the owner id.
     */
    private static final int INDEX_SI_MONTH_LIMIT = 120; //索引表记录最大记录数
    private static final int UPDATE_COUNT = -1;
    /**
     * Table suffixes for the two relations and their month indexes; the _si tables are always
     * routed with the owner id as both keys, the others with the owner id plus a month date or a
     * comment id.
     */
    private static final String CMT_MID_ROOTID_SUFFIX = "cmt_tree_mid_rootid";
    private static final String CMT_MID_ROOTID_SI_SUFFIX = "cmt_tree_mid_rootid_si";
    private static final String CMT_ROOTID_CHILDID_SUFFIX = "cmt_tree_rootid_childid";
    private static final String CMT_ROOTID_CHILDID_SI_SUFFIX = "cmt_tree_rootid_childid_si";

    /**
     * Statement names the container resolves into SQL text per table; this class only passes them
     * through and binds parameters in the order each method shows.
     */
    private static final String SQL_GET_ROOT_COMMENT_ASC = "GET_ROOT_COMMENT_ASC";
    private static final String SQL_GET_ROOT_COMMENT_DESC = "GET_ROOT_COMMENT_DESC";
    private static final String SQL_SAVE_ROOT_COMMENT = "SAVE_ROOT_COMMENT";
    private static final String SQL_UPDATE_ROOT_COMMENT = "UPDATE_ROOT_COMMENT";
    private static final String GET_ROOT_COMMENT_BY_ANCHOR_DESC =  "GET_ROOT_COMMENT_BY_ANCHOR_DESC";
    private static final String GET_ROOT_COMMENT_BY_ANCHOR_ASC =  "GET_ROOT_COMMENT_BY_ANCHOR_ASC";
    private static final String SQL_UPDATE_CMT_TREE_MID_ROOTID_SI = "UPDATE_CMT_TREE_MID_ROOTID_SI";
    private static final String SQL_GET_CMT_TREE_MID_ROOTID_SI = "GET_CMT_TREE_MID_ROOTID_SI";
    private static final String SQL_GET_CMT_TREE_MID_ROOTID_SI_ASC = "GET_CMT_TREE_MID_ROOTID_SI_ASC";

    private static final String SQL_GET_CHILD_COMMENT_DESC = "GET_CHILD_COMMENT_DESC";
    private static final String SQL_GET_CHILD_COMMENT_ASC = "GET_CHILD_COMMENT_ASC";
    private static final String SQL_SAVE_CHILD_COMMENT = "SAVE_CHILD_COMMENT";
    private static final String SQL_UPDATE_CHILD_COMMENT = "UPDATE_CHILD_COMMENT";
    private static final String GET_CHILD_COMMENT_BY_ANCHOR_DESC = "GET_CHILD_COMMENT_BY_ANCHOR_DESC";
    private static final String GET_CHILD_COMMENT_BY_ANCHOR_ASC = "GET_CHILD_COMMENT_BY_ANCHOR_ASC";
    private static final String SQL_UPDATE_CMT_TREE_ROOTID_CHILDID_SI = "UPDATE_CMT_TREE_ROOTID_CHILDID_SI";
    private static final String SQL_GET_CMT_TREE_ROOTID_CHILDID_SI = "GET_CMT_TREE_ROOTID_CHILDID_SI";
    private static final String SQL_GET_CMT_TREE_ROOTID_CHILDID_SI_ASC = "GET_CMT_TREE_ROOTID_CHILDID_SI_ASC";

    /**
     * Picks the descending or ascending month-index query for the status, then hands the months to
     * getItemByMonthSi with the matching root-comment SQL; an empty index yields an immutable
     * empty list. The same four params statusId, sinceId, maxId, count are bound for every month
     * queried.
     */
    @Override
    public List<CmtTreeBean> getRootCmtIdsByStatusId(long statusId, long sinceId, long maxId,
            int count, boolean isAsc) {
        
        List<MonthTableSI> monthTableSi = null;
        if(isAsc==false){
             monthTableSi = this.getMonthTableSi(statusId, CMT_MID_ROOTID_SI_SUFFIX,SQL_GET_CMT_TREE_MID_ROOTID_SI);
        }
        else{
             monthTableSi = this.getMonthTableSi(statusId, CMT_MID_ROOTID_SI_SUFFIX,SQL_GET_CMT_TREE_MID_ROOTID_SI_ASC);

        }
        
        if (null != monthTableSi && monthTableSi.size() > 0) {
        	if(isAsc){
        		 List<CmtTreeBean> list = this.getItemByMonthSi(statusId, sinceId, maxId,count,monthTableSi, CMT_MID_ROOTID_SUFFIX,SQL_GET_ROOT_COMMENT_ASC,new Object[] { statusId, sinceId, maxId,count },true);
        		 return list;
        	}else{
        		 List<CmtTreeBean> list = this.getItemByMonthSi(statusId, sinceId, maxId,count,monthTableSi, CMT_MID_ROOTID_SUFFIX,SQL_GET_ROOT_COMMENT_DESC,new Object[] { statusId, sinceId, maxId,count },true);
        		 return list;
        	}
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Same flow as getRootCmtIdsByStatusId but over the root-to-child tables, passing isMid false
     * so rows are mapped from the cmt_root_id and cmt_child_id columns.
     */
    @Override
    public List<CmtTreeBean> getchildCmtIdsByRootCmtId(long rootCmtId, long sinceId, long maxId,
            int count, boolean isAsc) {
        List<MonthTableSI> monthTableSi = null;
        if(isAsc==false){
          monthTableSi = this.getMonthTableSi(rootCmtId, CMT_ROOTID_CHILDID_SI_SUFFIX,SQL_GET_CMT_TREE_ROOTID_CHILDID_SI);
        }
        else{
              monthTableSi = this.getMonthTableSi(rootCmtId, CMT_ROOTID_CHILDID_SI_SUFFIX,SQL_GET_CMT_TREE_ROOTID_CHILDID_SI_ASC);
        }
        if (null != monthTableSi && monthTableSi.size() > 0) {
        	if(isAsc){
        		return this.getItemByMonthSi(rootCmtId, sinceId, maxId,count,monthTableSi, CMT_ROOTID_CHILDID_SUFFIX,SQL_GET_CHILD_COMMENT_ASC,new Object[] { rootCmtId, sinceId, maxId,count },false);
        	}else{
        		return this.getItemByMonthSi(rootCmtId, sinceId, maxId,count,monthTableSi, CMT_ROOTID_CHILDID_SUFFIX,SQL_GET_CHILD_COMMENT_DESC,new Object[] { rootCmtId, sinceId, maxId,count },false);
        	}
            
        } else {
            return Collections.emptyList();
        }
    }

	/**
	 * Pages root comments at or before an anchor id across months. Indexed months later than the
	 * anchor's month are skipped without a query, and each remaining month is asked only for the
	 * count still missing.
	 */
	@Override
	public List<CmtTreeBean> getRootCmtIdsByStatusDesc(long statusId,long maxId, int count) {
		 
		List<MonthTableSI> monthTableSi = this.getMonthTableSi(statusId, CMT_MID_ROOTID_SI_SUFFIX,SQL_GET_CMT_TREE_MID_ROOTID_SI);
		 
		// CollectionUtils.isEmpty treats both null and an empty list as empty.
		if (CollectionUtils.isEmpty(monthTableSi)) {
			return Collections.emptyList();
		}
		 
		// UuidHelper recovers the creation date from the anchor id; formatting it as yyyyMM and
		// converting gives an integer whose numeric order matches month order, so months compare
		// with plain > and <.
		Date maxDate = UuidHelper.getDateFromId(maxId);
		 
		int maxMonth = Util.convertInt(DateFormatUtils.format(maxDate, "yyyyMM"));
		 
		int restCount = count;
		 
		List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		 
		// Worked example: with count 20, a first month returning 12 rows leaves restCount 8, so
		// the next month is asked for 8; if it returns 8, restCount reaches 0 and the next pass
		// breaks. Nothing trims the list here, so the total stays within count only while each
		// month query returns at most the count it was given.
		for (MonthTableSI ms : monthTableSi) {
			if (restCount <= 0)
				break;
			// Months whose index count is zero or negative are skipped without touching their
			// table.
			int countInMonth = ms.getCount();
			if (countInMonth <= 0)
				continue;
			int currentMonth = Util.convertInt(DateFormatUtils.format(ms.getStatDate(), "yyyyMM"));
			if (currentMonth > maxMonth)
				continue;
			// The anchor id is passed unchanged to every month; only the routing date and the
			// remaining count differ between calls.
			List<CmtTreeBean> restItems = getRootItemsByStatusDesc(statusId, maxId,restCount, ms.getStatDate());
			restCount -= restItems.size();
			result.addAll(restItems);
		}
		return result;
	}
	
	/**
	 * Runs the anchor-descending root query on the table routed by statusId and the month date,
	 * binding statusId, maxId and count. root_id receives the status id from column mid and
	 * child_id receives the root comment id from cmt_root_id.
	 */
	private List<CmtTreeBean> getRootItemsByStatusDesc(long statusId,long maxId, int count,Date date){

		TableChannel channel = tableContainer.getTableChannel(CMT_MID_ROOTID_SUFFIX, GET_ROOT_COMMENT_BY_ANCHOR_DESC, statusId, date);

		JdbcTemplate template = channel.getJdbcTemplate();

		String sql = channel.getSql();

		Object[] param = { statusId, maxId, count };

		final List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		
		// Rows are collected by side effect inside mapRow; the list the template builds from the
		// returned items is ignored, and result holds the same items in row order.
		template.query(sql, param, new RowMapper<CmtTreeBean>() {
			public CmtTreeBean mapRow(ResultSet rs, int rowNum) throws SQLException {
				CmtTreeBean item = new CmtTreeBean();
				
				item.setRoot_id(rs.getLong("mid"));
				item.setChild_id(rs.getLong("cmt_root_id"));
				item.setVflag(rs.getInt("vflag"));
				item.setMflag(rs.getInt("mflag"));
				
				result.add(item);
				
				return item;
			}
		});

		return result;
	}
	
	/**
	 * Mirror of getRootCmtIdsByStatusDesc for paging forward: uses the ascending month index and
	 * skips months earlier than the since anchor's month instead of later than the max anchor's
	 * month.
	 */
	@Override
	public List<CmtTreeBean> getRootCmtIdsByStatusAsc(long statusId,long sinceId, int count) {
		
		List<MonthTableSI> monthTableSi = this.getMonthTableSi(statusId, CMT_MID_ROOTID_SI_SUFFIX,SQL_GET_CMT_TREE_MID_ROOTID_SI_ASC);
		
		if (CollectionUtils.isEmpty(monthTableSi)) {
			return Collections.emptyList();
		}

		Date sinceDate = UuidHelper.getDateFromId(sinceId);
		
		int sinceMonth = Util.convertInt(DateFormatUtils.format(sinceDate, "yyyyMM"));
		 
		int restCount = count;
		List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		for (MonthTableSI ms : monthTableSi) {
			if (restCount <= 0)
				break;
			int countInMonth = ms.getCount();
			if (countInMonth <= 0)
				continue;
			int currentMonth = Util.convertInt(DateFormatUtils.format(ms.getStatDate(), "yyyyMM"));
			// Only months from the since anchor's month onward are queried; the anchor's own month
			// is included because the comparison is strict.
			if (currentMonth < sinceMonth)
				continue;
			List<CmtTreeBean> restItems = getRootItemsByStatusAsc(statusId, sinceId, restCount, ms.getStatDate());
			restCount -= restItems.size();
			result.addAll(restItems);
		}
		return result;
	}
	
	/**
	 * Ascending counterpart of getRootItemsByStatusDesc, binding statusId, sinceId and count to
	 * the anchor-ascending SQL; the row mapping is identical.
	 */
	private List<CmtTreeBean> getRootItemsByStatusAsc(long statusId,long sinceId, int count,Date date){

		TableChannel channel = tableContainer.getTableChannel(CMT_MID_ROOTID_SUFFIX, GET_ROOT_COMMENT_BY_ANCHOR_ASC, statusId, date);

		JdbcTemplate template = channel.getJdbcTemplate();

		String sql = channel.getSql();

		Object[] param = { statusId, sinceId, count };

		final List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		
		template.query(sql, param, new RowMapper<CmtTreeBean>() {
			public CmtTreeBean mapRow(ResultSet rs, int rowNum) throws SQLException {
				CmtTreeBean item = new CmtTreeBean();
				
				item.setRoot_id(rs.getLong("mid"));
				item.setChild_id(rs.getLong("cmt_root_id"));
				item.setVflag(rs.getInt("vflag"));
				item.setMflag(rs.getInt("mflag"));
				
				result.add(item);
				
				return item;
			}
		});

		return result;
	}

	/**
	 * Descending child paging for one root comment, using the same month loop as
	 * getRootCmtIdsByStatusDesc but against the root-to-child index and tables.
	 */
	@Override
	public List<CmtTreeBean> getChildCmtIdsByRootCmtDesc(long rootCmtId,long maxId, int count) {
		List<MonthTableSI> monthTableSi = this.getMonthTableSi(rootCmtId, CMT_ROOTID_CHILDID_SI_SUFFIX,SQL_GET_CMT_TREE_ROOTID_CHILDID_SI);
		
		if (CollectionUtils.isEmpty(monthTableSi)) {
			return Collections.emptyList();
		}
		Date maxDate = UuidHelper.getDateFromId(maxId);
		int maxMonth = Util.convertInt(DateFormatUtils.format(maxDate, "yyyyMM"));
		int restCount = count;
		List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		for (MonthTableSI ms : monthTableSi) {
			if (restCount <= 0)
				break;
			int countInMonth = ms.getCount();
			if (countInMonth <= 0)
				continue;
			int currentMonth = Util.convertInt(DateFormatUtils.format(ms.getStatDate(), "yyyyMM"));
			if (currentMonth > maxMonth)
				continue;
			
			List<CmtTreeBean> restItems = getChildItemsByRootDesc(rootCmtId, maxId,restCount, ms.getStatDate());
			restCount -= restItems.size();
			result.addAll(restItems);
		}
		return result;
		
	}

	/**
	 * Child rows map cmt_root_id into root_id and cmt_child_id into child_id, unlike the root
	 * tables where root_id holds the status id.
	 */
	private List<CmtTreeBean> getChildItemsByRootDesc(long rootCmtId,long maxId, int count,Date date) {
		TableChannel channel = tableContainer.getTableChannel(CMT_ROOTID_CHILDID_SUFFIX, GET_CHILD_COMMENT_BY_ANCHOR_DESC, rootCmtId, date);

		JdbcTemplate template = channel.getJdbcTemplate();

		String sql = channel.getSql();

		Object[] param = { rootCmtId, maxId, count };

		final List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		
		template.query(sql, param, new RowMapper<CmtTreeBean>() {
			public CmtTreeBean mapRow(ResultSet rs, int rowNum) throws SQLException {
				CmtTreeBean item = new CmtTreeBean();
				
				item.setRoot_id(rs.getLong("cmt_root_id"));
				item.setChild_id(rs.getLong("cmt_child_id"));
				item.setVflag(rs.getInt("vflag"));
				item.setMflag(rs.getInt("mflag"));
				
				result.add(item);
				
				return item;
			}
		});

		return result;
	}

	/**
	 * Ascending child paging: months earlier than the since anchor's month are skipped, and each
	 * later month in index order is asked for the remaining count.
	 */
	@Override
	public List<CmtTreeBean> getChildCmtIdsByRootCmtAsc(long rootCmtId,long sinceId, int count) {
		
		List<MonthTableSI> monthTableSi = this.getMonthTableSi(rootCmtId, CMT_ROOTID_CHILDID_SI_SUFFIX,SQL_GET_CMT_TREE_ROOTID_CHILDID_SI_ASC);
		
		if (CollectionUtils.isEmpty(monthTableSi)) {
			return Collections.emptyList();
		}

		Date sinceDate = UuidHelper.getDateFromId(sinceId);
		
		int sinceMonth = Util.convertInt(DateFormatUtils.format(sinceDate, "yyyyMM"));
		 
		int restCount = count;
		List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		for (MonthTableSI ms : monthTableSi) {
			if (restCount <= 0)
				break;
			int countInMonth = ms.getCount();
			if (countInMonth <= 0)
				continue;
			int currentMonth = Util.convertInt(DateFormatUtils.format(ms.getStatDate(), "yyyyMM"));
			if (currentMonth < sinceMonth)
				continue;
			List<CmtTreeBean> restItems = getChildItemsByRootAsc(rootCmtId, sinceId, restCount, ms.getStatDate());
			restCount -= restItems.size();
			result.addAll(restItems);
		}
		return result;
	}
	
	/**
	 * Runs the anchor-ascending child SQL on one month table with params rootCmtId, sinceId,
	 * count, mapping rows as getChildItemsByRootDesc does.
	 */
	private List<CmtTreeBean> getChildItemsByRootAsc(long rootCmtId,long sinceId, int count,Date date){

		TableChannel channel = tableContainer.getTableChannel(CMT_ROOTID_CHILDID_SUFFIX, GET_CHILD_COMMENT_BY_ANCHOR_ASC, rootCmtId, date);

		JdbcTemplate template = channel.getJdbcTemplate();

		String sql = channel.getSql();

		Object[] param = { rootCmtId, sinceId, count };

		final List<CmtTreeBean> result = new ArrayList<CmtTreeBean>();
		
		template.query(sql, param, new RowMapper<CmtTreeBean>() {
			public CmtTreeBean mapRow(ResultSet rs, int rowNum) throws SQLException {
				CmtTreeBean item = new CmtTreeBean();
				
				item.setRoot_id(rs.getLong("cmt_root_id"));
				item.setChild_id(rs.getLong("cmt_child_id"));
				item.setVflag(rs.getInt("vflag"));
				item.setMflag(rs.getInt("mflag"));
				
				result.add(item);
				
				return item;
			}
		});

		return result;
	}
	
	 /**
	  * Loads the month index for one owner id: each row becomes a MonthTableSI holding the month
	  * from create_date and the row count from count, tagged with the id as its shard. Both
	  * routing keys are the id itself, matching how the save and update methods route their index
	  * writes. The list keeps the row order the chosen SQL returns, and callers walk it in that
	  * order.
	  */
	 public List<MonthTableSI> getMonthTableSi(long id, String tableName, String sqlName) {
	        Object[] params = new Object[] { id, INDEX_SI_MONTH_LIMIT };
	        TableChannel tableChannel = tableContainer.getTableChannel(tableName, sqlName, id, id);
	        final List<MonthTableSI> list = new ArrayList<MonthTableSI>();

	        // mapRow adds each entry to list and returns null, so the list built by the template
	        // is not used.
	        tableChannel.getJdbcTemplate().query(tableChannel.getSql(), params, new RowMapper() {
	            public Object mapRow(ResultSet rs, int i) throws SQLException {
	                MonthTableSI si = new MonthTableSI();
	                si.setIdShard(id);
	                si.setStatDate(rs.getDate("create_date"));
	                si.setCount(rs.getInt("count"));
	                list.add(si);
	                return null;
	            }
	        });
	        return list;
	    }
	 
	/**
	 * Walks the month index in list order and fills at most count items. Months after maxDate or
	 * before sinceDate are skipped (the index is newest-first or oldest-first). Every month runs with the same
	 * params, so each query may return up to the full count; the list is trimmed to fit.
	 */
	private List<CmtTreeBean> getItemByMonthSi(long id, long sinceId, long maxId, int count,
    		List<MonthTableSI> monthTableSi, String tableName, String sqlName, Object[] params, boolean isMid) {
		
        // Presized to count; a negative count makes this ArrayList constructor throw
        // IllegalArgumentException.
        List<CmtTreeBean> resultList = new ArrayList<CmtTreeBean>(count);
        
        // CommentTreeUtil turns the anchor ids into boundary dates, and compareDate against each
        // month's date filters months before any query runs.
        Date sinceDate = CommentTreeUtil.getSinceDate(sinceId);
        Date maxDate = CommentTreeUtil.getMaxDate(maxId);
        
        for (MonthTableSI monthTableSI : monthTableSi) {
            if (CommentTreeUtil.compareDate(monthTableSI.getStatDate(), maxDate) > 0) {
                continue;
            } else if (CommentTreeUtil.compareDate(monthTableSI.getStatDate(), sinceDate) < 0) {
                continue;
            } else {
                // The size check runs only after a month passes the date filter, so skipped months
                // never end the loop early.
                if (resultList.size() >= count) {
                    break;
                }
                List<CmtTreeBean> list = getItemInOneMonth(id, monthTableSI.getStatDate(), count, 
                		UuidHelper.getIdByDate(sinceDate), UuidHelper.getIdByDate(maxDate), tableName, sqlName, params, isMid);
                // Example: with count 10 and 7 already collected, a month returning 5 rows falls
                // to the loop below, which adds 3 and stops at 10.
                if (resultList.size() + list.size() <= count) {
                    resultList.addAll(list);
                } else {
                	for(CmtTreeBean item : list) {
                		resultList.add(item);
                		if(resultList.size() == count){
                			break;
                		}
                	}
                }
            }
        }
        return resultList;
    }


    /**
     * Routes by owner id and the month date, runs the named SQL with the caller's params, and maps
     * columns by isMid: true reads mid and cmt_root_id for the status-to-root tables, false reads
     * cmt_root_id and cmt_child_id for the root-to-child tables.
     */
    public List<CmtTreeBean> getItemInOneMonth(long id, Date createdDate, int count, long sinceId, long maxId, 
    		String tableName, String sqlName, Object[] params, boolean isMid) {
    	
        final TableChannel tableChannelTimeline = tableContainer.getTableChannel(tableName, sqlName, id, createdDate);

        String sql = tableChannelTimeline.getSql();

        final List<CmtTreeBean> list = new ArrayList<CmtTreeBean>();
        if(isMid) {
        	tableChannelTimeline.getJdbcTemplate().query(sql, params, new RowMapper() {
                public Object mapRow(ResultSet rs, int i) throws SQLException {
                	 CmtTreeBean item = new CmtTreeBean();
                     item.setRoot_id(rs.getLong("mid"));
                     item.setChild_id(rs.getLong("cmt_root_id"));
                     item.setVflag(rs.getInt("vflag"));
                     item.setMflag(rs.getInt("mflag"));
                     list.add(item);
                     return null;
                }
            });
        } else {
        	tableChannelTimeline.getJdbcTemplate().query(sql, params, new RowMapper() {
                public Object mapRow(ResultSet rs, int i) throws SQLException {
                	 CmtTreeBean item = new CmtTreeBean();
                     item.setRoot_id(rs.getLong("cmt_root_id"));
                     item.setChild_id(rs.getLong("cmt_child_id"));
                     item.setVflag(rs.getInt("vflag"));
                     item.setMflag(rs.getInt("mflag"));
                     list.add(item);
                     return null;
                }
            });
        }
        return list;
    }
	 
	 /**
	  * Inserts the status-to-root link routed by status id and root comment id, then updates the
	  * status's month index row for the month of the root comment's timestamp. Each statement's
	  * exception is logged and swallowed, so the index update still runs after the first write
	  * fails; the result is true only if both affected at least one row.
	  */
	 @Override
	 public boolean saveRootCmtId(long statusId, long rootCmtId, int vflag, int mflag) {
		 
		 boolean timelineFlag = false;
		 
		 final TableChannel tableChannelTimeline = tableContainer.getTableChannel(CMT_MID_ROOTID_SUFFIX, SQL_SAVE_ROOT_COMMENT, statusId, rootCmtId);
	
	     String sql = tableChannelTimeline.getSql();

	     // Bind order statusId, vflag, rootCmtId, mflag must match the placeholder order of the
	     // save SQL.
	     Object[] params = new Object[] {statusId, vflag, rootCmtId, mflag};

	     try {
	        timelineFlag = tableChannelTimeline.getJdbcTemplate().update(sql, params) > 0;
	     } catch(Exception e) {
	        ApiLogger.warn("CommentTreeDao saveRootCmtId timeline errro.", e);
	     }
	     
	     boolean timelineFlagSi = false;
			  
		 // Routed with the status id as both keys, the same routing getMonthTableSi uses to read
		 // the index back.
		 final TableChannel tableChannelTimelineSi = tableContainer.getTableChannel(CMT_MID_ROOTID_SI_SUFFIX, SQL_UPDATE_CMT_TREE_MID_ROOTID_SI, statusId, statusId);
			
		 String sqlSi = tableChannelTimelineSi.getSql();

		 // DaoUtil.toStatMonth reduces the comment's creation date to its month key; the two 1s
		 // fill the slots the update methods fill with max(0, count) and count.
		 Object[] paramsSi = new Object[] {statusId, DaoUtil.toStatMonth(UuidHelper.getDateFromId(rootCmtId)), rootCmtId, 1, 1};
			
		 try{
			 timelineFlagSi = tableChannelTimelineSi.getJdbcTemplate().update(sqlSi, paramsSi) > 0;
		 }catch(Exception e){
	        ApiLogger.warn("CommentTreeDao saveRootCmtId timeline si errro.", e);
	     }
	     
	     return (timelineFlag && timelineFlagSi);
	 }

	 /**
	  * Same two-step write as saveRootCmtId for a child under a root comment, with the index
	  * routed by the root comment id and keyed by the month of the child id.
	  */
	 @Override
	 public boolean saveChildCmtId(long rootCmtId, long childCmtId, int vflag, int mflag) {
		 
		 boolean timelineFlag = false;
		 
		 final TableChannel tableChannelTimeline = tableContainer.getTableChannel(CMT_ROOTID_CHILDID_SUFFIX, SQL_SAVE_CHILD_COMMENT, rootCmtId, childCmtId);

	     String sql = tableChannelTimeline.getSql();

	     Object[] params = new Object[] {rootCmtId, vflag, childCmtId, mflag};

	     try {
	        timelineFlag = tableChannelTimeline.getJdbcTemplate().update(sql, params) > 0;
	     } catch(Exception e) {
	        ApiLogger.warn("CommentTreeDao saveChildCmtId timeline errro.", e);
	     }
	     
	     boolean timelineFlagSi = false;
		  
		 final TableChannel tableChannelTimelineSi = tableContainer.getTableChannel(CMT_ROOTID_CHILDID_SI_SUFFIX, SQL_UPDATE_CMT_TREE_ROOTID_CHILDID_SI, rootCmtId, rootCmtId);
		
		 String sqlSi = tableChannelTimelineSi.getSql();

		 Object[] paramsSi = new Object[] {rootCmtId, DaoUtil.toStatMonth(UuidHelper.getDateFromId(childCmtId)), childCmtId, 1, 1};
		
		 try{
			 timelineFlagSi = tableChannelTimelineSi.getJdbcTemplate().update(sqlSi, paramsSi) > 0;
		 }catch(Exception e){
	        ApiLogger.warn("CommentTreeDao saveChildCmtId timeline si errro.", e);
	     }
	     
	     return (timelineFlag && timelineFlagSi);
	 }

	/**
	 * Updates vflag on the status-to-root row, then adjusts the month index for the root comment's
	 * month only when count is nonzero. With count zero the index step is skipped, timelineFlagSi
	 * stays false, and the method returns false even if the row update succeeded.
	 */
	@Override
	 public boolean updateRootCmtIdVfalg(long statusId, long rootCmtId, int vflag, int count) {
		 
		 boolean timelineFlag = false;
		 
		 final TableChannel tableChannelTimeline = tableContainer.getTableChannel(CMT_MID_ROOTID_SUFFIX, SQL_UPDATE_ROOT_COMMENT, statusId, rootCmtId);

	     String sql = tableChannelTimeline.getSql();

	     // Here vflag comes first, followed by the two keys identifying the row to update.
	     Object[] params = new Object[] {vflag, statusId, rootCmtId};

	     try {
	        timelineFlag = tableChannelTimeline.getJdbcTemplate().update(sql, params) > 0;
	     } catch(Exception e) {
	        ApiLogger.warn("CommentTreeDao updateRootCmtIdVfalg timeline errro.", e);
	     }
	     
	     boolean timelineFlagSi = false;
		  
		 final TableChannel tableChannelTimelineSi = tableContainer.getTableChannel(CMT_MID_ROOTID_SI_SUFFIX, SQL_UPDATE_CMT_TREE_MID_ROOTID_SI, statusId, statusId);
			
		 String sqlSi = tableChannelTimelineSi.getSql();
		 
		 if(0 != count){
			 Date createDate = DaoUtil.toStatMonth(UuidHelper.getDateFromId(rootCmtId));
		
			 // Example: count -1 binds 0 and -1 into the last two slots, count 3 binds 3 and 3;
			 // the SQL decides how each slot is applied.
			 Object[] paramsSi = new Object[] {statusId, createDate, rootCmtId, Math.max(0, count), count};
			
			 try{
				 timelineFlagSi = tableChannelTimelineSi.getJdbcTemplate().update(sqlSi, paramsSi) > 0;
			 }catch(Exception e){
				 ApiLogger.warn("CommentTreeDao updateRootCmtIdVfalg timeline si errro.", e);
			 }
		 }
		 
	     return (timelineFlag && timelineFlagSi);
	 }

	/**
	 * Child counterpart of updateRootCmtIdVfalg: updates vflag on the root-to-child row and, for a
	 * nonzero count, the root's month index for the child's month; a zero count also makes it
	 * return false.
	 */
	@Override
	 public boolean updateChildCmtIdVfalg(long rootCmtId, long childCmtId, int vflag, int count) {
		 
		 boolean timelineFlag = false;
		 
		 final TableChannel tableChannelTimeline = tableContainer.getTableChannel(CMT_ROOTID_CHILDID_SUFFIX, SQL_UPDATE_CHILD_COMMENT, rootCmtId, childCmtId);

	     String sql = tableChannelTimeline.getSql();

	     Object[] params = new Object[] {vflag, rootCmtId, childCmtId};

	     try {
	        timelineFlag = tableChannelTimeline.getJdbcTemplate().update(sql, params) > 0;
	     } catch(Exception e) {
	        ApiLogger.warn("CommentTreeDao updateRootCmtIdVfalg timeline errro.", e);
	     }
	     
	     boolean timelineFlagSi = false;
		  
		 final TableChannel tableChannelTimelineSi = tableContainer.getTableChannel(CMT_ROOTID_CHILDID_SI_SUFFIX, SQL_UPDATE_CMT_TREE_ROOTID_CHILDID_SI, rootCmtId, rootCmtId);

		 String sqlSi = tableChannelTimelineSi.getSql();
		 
		 if(0 != count){
			 Date createDate = DaoUtil.toStatMonth(UuidHelper.getDateFromId(childCmtId));
		
			 Object[] paramsSi = new Object[] {rootCmtId, createDate, childCmtId, Math.max(0, count), count};
			
			 try{
				 timelineFlagSi = tableChannelTimelineSi.getJdbcTemplate().update(sqlSi, paramsSi) > 0;
			 }catch(Exception e){
				 ApiLogger.warn("CommentTreeDao updateRootCmtIdVfalg timeline si errro.", e);
			 }
		 }
		 
	     return (timelineFlag && timelineFlagSi);
	 }
}
