/*
 * Keeps comment-block data for each uid in a key-value store reached through JedisMSServer
 * clients, which commentBlockSupport picks by the full key. Three keys are built from the uid: a
 * counter, a string holding endTime:duration, and a hash from mblogUid to mid:cid:opTime:opState.
 * setBlockInfo adds a record with state 1, or with state 2 once at least two earlier records fall
 * within the last seven days, and in that case it also lifts those state-1 records to 2.
 * setBlockState then moves records from 2 to 3, and from 3 to 4 or 5. Missing, malformed or
 * failing data is read as zero, an empty list or a null-object result, and errors raised inside
 * each public method's try block are logged instead of thrown.
 */
package com.weibo.api.data.comment.dao.impl;

import cn.galvevio.api.commons.redis.balancer.JedisMSServer;
import cn.galvevio.api.commons.util.ApiLogger;

import com.weibo.api.commons.shard.ShardingSupport;
import com.weibo.api.data.comment.dao.CommentBlockDao;
import com.weibo.api.data.comment.model.CommentBlockContext;
import com.weibo.api.data.comment.model.CommentBlockDurationContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class CommentBlockDaoImpl implements CommentBlockDao {
	
    /**
     * Joins and splits both stored value formats; readers accept a value only when the split gives
     * exactly two parts (duration) or four parts (block info).
     */
    private static final String SPLIT = ":";
    
	/**
	 * Picks a storage client for each full key; it must be injected through setCommentBlockSupport
	 * before any method runs, because every method dereferences it.
	 */
	private ShardingSupport<JedisMSServer> commentBlockSupport;
	
	private static final String BLOCK_USER_TOTAL_COUNT_SUFFIX = ".bkutct";
	
	private static final String BLOCK_DURATION_SUFFIX = ".bkdn";
	
	private static final String BLOCK_INFO_SUFFIX = ".bkif";
	
	@Override
	public void incrBlockUserCount(long uid) {
		final String cacheKey = buildEntireKey(uid, BLOCK_USER_TOTAL_COUNT_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			client.incr(cacheKey);
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao incrBlockUserTotalCount error: uid=" + uid, e);
		}
	}
	
	@Override
	public void decrBlockUserCount(long uid) {
		final String cacheKey = buildEntireKey(uid, BLOCK_USER_TOTAL_COUNT_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			client.decr(cacheKey);
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao decrBlockUserTotalCount error: uid=" + uid, e);
		}
	}
	
	@Override
	public long getBlockUserCount(long uid) {
		final String cacheKey = buildEntireKey(uid, BLOCK_USER_TOTAL_COUNT_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			String value = client.get(cacheKey);
			// A missing key reads as 0, and a non-numeric value makes Long.valueOf throw, which
			// the catch turns into the same 0.
			if (StringUtils.isEmpty(value)) {
				return 0L;
			} else {
				return Long.valueOf(value);
			}
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao getBlockUserTotalCount error: uid=" + uid, e);
		}
		return 0L;
	}
	
	@Override
	public void setBlockDuration(CommentBlockDurationContext commentBlockDurationContext) {
		long uid = commentBlockDurationContext.getUid();
		final String cacheKey = buildEntireKey(uid, BLOCK_DURATION_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			long duration = commentBlockDurationContext.getBlockDuration();
			long endTime = commentBlockDurationContext.getEndTime();
			boolean doUnBlock = commentBlockDurationContext.isDoUnblock();
			// When not unblocking, the end time is recomputed from now and the context's endTime
			// is ignored: for duration 3600000 at time 1000 the stored value is "3601000:3600000".
			// When unblocking, the caller's endTime is stored as given.
			if (!doUnBlock) {
				long startTime = System.currentTimeMillis();
				endTime = startTime + duration;
			}
			String value = endTime + SPLIT + duration;
			client.set(cacheKey, value);
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao setBlockDuration error: uid=" + uid, e);
		}
	}
	
	@Override
	public CommentBlockDurationContext getBlockDuration(long uid) {
		CommentBlockDurationContext result = new CommentBlockDurationContext();
		result.setUid(uid);
		// Starts as a null object, so a missing key, a value without exactly two parts, or a parse
		// error all return it with only uid set.
		result.setNullObject(true);
		final String cacheKey = buildEntireKey(uid, BLOCK_DURATION_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			String value = client.get(cacheKey);
			if (StringUtils.isNotEmpty(value)) {
				String[] info = value.split(SPLIT);
				if (info.length == 2) {
					// Both numbers are parsed before any setter runs, so a bad second part leaves
					// the result untouched as a null object.
					long endTime = Long.valueOf(info[0]);
					long duration = Long.valueOf(info[1]);
					result.setEndTime(endTime);
					result.setBlockDuration(duration);
					result.setNullObject(false);
				}
			}
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao getBlockDuration error: uid=" + uid, e);
		}
		return result;
	}  
	
	@Override
	public boolean isBlocking(long uid) {
		CommentBlockDurationContext blockDuration = getBlockDuration(uid);
		long endTime = blockDuration.getEndTime();
		long currTime = System.currentTimeMillis();
		long blockingTime = endTime - currTime;
		// Blocking only while the stored end time is still in the future; an end time equal to the
		// current time counts as not blocking.
		boolean isBlocking = (blockingTime > 0);
		return isBlocking;
	}

	@Override
	public void setBlockInfo(CommentBlockContext commentBlockContext) {
		long uid = commentBlockContext.getUid();
		long cid = commentBlockContext.getCid();
		long mid = commentBlockContext.getMid();
		long mblogUid = commentBlockContext.getMblogUid();
		final String cacheKey = buildEntireKey(uid, BLOCK_INFO_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			long expireDuration = 0;
			// 目前不设置超时，但为以后保留
			boolean isExists = isExists(uid, mblogUid, expireDuration);
			// With expireDuration 0, any well-formed record already stored for this mblogUid ends
			// the call, so a repeated block keeps its original time and state.
			if (isExists) {
				return;
			}
			long currOpTime = System.currentTimeMillis();
			// The window starts seven days back: 7*24*3600 is the int 604800, and multiplying it
			// by the long 1000l gives 604800000 ms without int overflow.
			long validTime = currOpTime - 7 * 24 * 3600 * 1000l;
			int currOpState = 1;
			// 1.校验之前的屏蔽记录
			// 2.按照屏蔽账号统计, 在有效期内, 看是否>=2个
			List<CommentBlockContext> contextList = getBlockInfo(uid);
			// blockCount counts earlier in-window records in state 1 or 2, but only the state-1
			// records are collected for promotion; older records and other states are ignored.
			int blockCount = 0;
			List<CommentBlockContext> matchContextList = new ArrayList<CommentBlockContext>();
			for (CommentBlockContext tmpContext : contextList) {
				long opTime = tmpContext.getOpTime();
				int opState = tmpContext.getOpState();
				if (validTime < opTime) {
					if (opState == 1) {
						blockCount++;
						matchContextList.add(tmpContext);
					}
					if (opState == 2) {
						blockCount++;
					}
				}
			}
			// Example: a state-1 record two days old and a state-2 record three days old give
			// blockCount 2, so the state-1 record is rewritten as 2 and the new record is stored
			// with state 2. With only one such record, the new record gets state 1.
			if (blockCount >= 2) {
				setBlockReadyState(matchContextList);
				currOpState = 2;
			}
			String value = buildBlockInfoValue(mid, cid, currOpTime, currOpState);
			// Written after the promotions, and keyed by mblogUid, so each uid keeps one record
			// per mblogUid.
			client.hset(cacheKey, String.valueOf(mblogUid), value);
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao setBlockInfo error: "
					+ "uid=" + uid + ",mblogUid=" + mblogUid 
					+ ",mid=" + mid + ",cid=" + cid, e);
		}
	}
	
	/**
	 * Reports whether uid already has a record for mblogUid. A missing or malformed value gives
	 * false, and a positive expireDuration also requires the record to be newer than now minus
	 * that duration. It has no try, so storage or parse errors reach setBlockInfo's catch.
	 */
	private boolean isExists(long uid, long mblogUid, long expireDuration) {
		final String cacheKey = buildEntireKey(uid, BLOCK_INFO_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		String value = client.hget(cacheKey, String.valueOf(mblogUid));
		if (StringUtils.isEmpty(value)) {
			return false;
		} else {
			String[] values = value.split(SPLIT);
			if (values.length == 4) {
				long opTime = Long.valueOf(values[2]);
				if (expireDuration <= 0L) {
					return true;
				} else {
					long currTime = System.currentTimeMillis();
					long expireTime = currTime - expireDuration;
					if (opTime > expireTime) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Rewrites each given record with state 2 and keeps its mid, cid and opTime; each write has
	 * its own try, so one failure is logged and the remaining records are still written.
	 */
	private void setBlockReadyState(List<CommentBlockContext> matchContextList) {
		for (CommentBlockContext commentBlockContext : matchContextList) {
			long uid = commentBlockContext.getUid();
			long mid = commentBlockContext.getMid();
			long cid = commentBlockContext.getCid();
			long opTime = commentBlockContext.getOpTime();
			long mblogUid = commentBlockContext.getMblogUid();
			try {
				final String cacheKey = buildEntireKey(uid, BLOCK_INFO_SUFFIX);
				JedisMSServer client = commentBlockSupport.getClient(cacheKey);
				String value = buildBlockInfoValue(mid, cid, opTime, 2);
				client.hset(cacheKey, String.valueOf(mblogUid), value);
			} catch (Exception e) {
				ApiLogger.error("CommentBlockDao setBlockReadyState error: "
						+ "uid=" + uid + ",mblogUid=" + mblogUid 
						+ ",mid=" + mid + ",cid=" + cid, e);
			}
		}
	}
	
	/**
	 * 当前屏蔽的人执行
	 */
	@Override
	public void setBlockState(long uid, int opState) {
		final String cacheKey = buildEntireKey(uid, BLOCK_INFO_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			List<CommentBlockContext> contextList = getBlockInfo(uid);
			for (CommentBlockContext tmpContext : contextList) {
				long mid = tmpContext.getMid();
				long cid = tmpContext.getCid();
				long mblogUid = tmpContext.getMblogUid();
				long opTime = tmpContext.getOpTime();
				int oldOpState = tmpContext.getOpState();
				// Only these transitions are applied, each keeping the record's opTime: 3 from 2,
				// and 4 or 5 from 3. Any other pair leaves the record unchanged, and an exception
				// on one write stops the remaining records.
				if (opState == 3 && oldOpState == 2) {
					String value = buildBlockInfoValue(mid, cid, opTime, opState);
					client.hset(cacheKey, String.valueOf(mblogUid), value);
				}
				if (opState == 4 && oldOpState == 3) {
					String value = buildBlockInfoValue(mid, cid, opTime, opState);
					client.hset(cacheKey, String.valueOf(mblogUid), value);
				}
				if (opState == 5 && oldOpState == 3) {
					String value = buildBlockInfoValue(mid, cid, opTime, opState);
					client.hset(cacheKey, String.valueOf(mblogUid), value);
				}
			}
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao setBlockState error: uid=" + uid + ",opState=" + opState, e);
		}
	}
	
	/**
	 * Produces the four-part mid:cid:opTime:opState layout that getBlockInfo, getBlockCount and
	 * isExists parse by position, so changing the order affects all three.
	 */
	private String buildBlockInfoValue(long mid, long cid, long opTime, int opState) {
		return mid + SPLIT + cid + SPLIT + opTime + SPLIT + opState;
	}

	@Override
	public List<CommentBlockContext> getBlockInfo(long uid) {
		final String cacheKey = buildEntireKey(uid, BLOCK_INFO_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			Map<String, String> infoMap = client.hgetAll(cacheKey);
			if (MapUtils.isEmpty(infoMap)) {
				return Collections.emptyList();
			} else {
				List<CommentBlockContext> blockInfo = new ArrayList<CommentBlockContext>();
				Set<Entry<String, String>> entrySet = infoMap.entrySet();
				for (Entry<String, String> entry : entrySet) {
					String mblogUid = entry.getKey();
					String value = entry.getValue();
					// Values that do not split into exactly four parts are skipped. A non-numeric
					// part throws instead, and the catch then returns an empty list for the whole
					// uid, not just for that record.
					String[] valueArr = value.split(SPLIT);
					if (valueArr.length == 4) {
						CommentBlockContext info = new CommentBlockContext();
						info.setUid(uid);
						info.setMblogUid(Long.valueOf(mblogUid));
						info.setMid(Long.valueOf(valueArr[0]));
						info.setCid(Long.valueOf(valueArr[1]));
						info.setOpTime(Long.valueOf(valueArr[2]));
						info.setOpState(Integer.valueOf(valueArr[3]));
						blockInfo.add(info);
					}
				}
				return blockInfo;
			}
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao getBlockInfo error: uid=" + uid, e);
		}
		return Collections.emptyList();
	}
	
	/**
	 * Counts records now in state 2 whatever their opTime, unlike setBlockInfo's seven-day window;
	 * empty and malformed values are skipped, and a parse error returns 0.
	 */
	@Override
	public int getBlockCount(long uid) {
		final String cacheKey = buildEntireKey(uid, BLOCK_INFO_SUFFIX);
		JedisMSServer client = commentBlockSupport.getClient(cacheKey);
		try {
			Map<String, String> infoMap = client.hgetAll(cacheKey);
			if (MapUtils.isEmpty(infoMap)) {
				return 0;
			} else {
				int blockCount = 0;
				Collection<String> values = infoMap.values();
				for(String value:values) {
					if (StringUtils.isEmpty(value)) {
						continue;
					}
					String[] valueArr = value.split(SPLIT);
					if (valueArr.length == 4) {
						int opState = Integer.valueOf(valueArr[3]);
						if (opState == 2) {
							blockCount++;
						}
					}
				}
				return blockCount;
			}
		} catch (Exception e) {
			ApiLogger.error("CommentBlockDao getBlockCount error: uid=" + uid, e);
		}
		return 0;
	}
	
	/**
	 * The key is the decimal uid followed by the suffix, so 42 with .bkdn gives "42.bkdn". Because
	 * clients are chosen by full key, the three keys of one uid may be on different shards.
	 */
	private String buildEntireKey(long uid, String suffix) {
		return uid + suffix;
	}
	
	public ShardingSupport<JedisMSServer> getCommentBlockSupport() {
		return commentBlockSupport;
	}

	public void setCommentBlockSupport(
			ShardingSupport<JedisMSServer> commentBlockSupport) {
		this.commentBlockSupport = commentBlockSupport;
	}

}
