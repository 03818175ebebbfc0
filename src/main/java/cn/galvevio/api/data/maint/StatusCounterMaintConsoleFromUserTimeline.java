/*
 * Runs a one-off console job that reads user ids from a text file and queues them in a bounded
 * queue. A pool of threads takes each id, queries that user's monthly timeline tables over a month
 * range, and hands each status id it finds to CounterMaintSession. A smaller pool of consumer
 * threads runs CounterMaint on what was handed over. The shared state is the static uid queue, the
 * two progress counters and threadCount. main must call processArgs before the constructor,
 * because processArgs sets threadCount, which decides how many threads the constructor starts.
 */
package cn.galvevio.api.data.maint;

import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.BaseStatus;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.RowMapper;

public class StatusCounterMaintConsoleFromUserTimeline {
	private static Logger logger = Logger.getLogger(StatusCounterMaintConsole.class);
	
	/**
	 * Bounded at 10000, so put in the file reader blocks while the queue is full, and the file is
	 * read no faster than producers take ids.
	 */
	private static final ArrayBlockingQueue<Long> uidQueue = new ArrayBlockingQueue<Long>(10000);

    /**
     * Both $-placeholders are filled per shard and month by buildSql before the query runs.
     */
    private static final String GET_TIMELINE = "select status_id from $db$.timeline_$tsf$ where uid = ?";

    /**
     * Number of consumer threads; ten producer threads are started for each consumer.
     */
    private static int threadCount = 1;
    
    /**
     * Shared by all threads and used only for progress log lines.
     */
    private static AtomicLong statusIdTotalCounter = new AtomicLong();
    private static AtomicLong repairedUidCounter = new AtomicLong();
    
	public static void main(String[] args) {
		CounterMaintArgs maintArgs = processArgs(args);
		logger.info("init status counter maint success," + maintArgs);
		new StatusCounterMaintConsoleFromUserTimeline(maintArgs);
	}
	
	/**
	 * Fewer than seven arguments gives null, which makes the constructor return without starting
	 * anything; a non-numeric thread count or start line throws out of main.
	 */
	private static CounterMaintArgs processArgs(String[] args) {
		
		CounterMaintArgs maintArgs = new CounterMaintArgs();
		// args: action bizId source target threadCount startDate(yyyy-MM) endDate(yyyy-MM) [startLine]
		if(args != null && args.length >= 7 ) {
			maintArgs.action = args[0].toLowerCase();
			maintArgs.bizId = args[1].toLowerCase();
			maintArgs.source = args[2].toLowerCase();
			maintArgs.target = args[3].toLowerCase();
			threadCount = Integer.parseInt(args[4]);
			maintArgs.startDate = args[5];
			maintArgs.endDate = args[6];
			if(args.length > 7) {
				// The optional eighth argument lets a rerun skip lines of the uid file already
				// handled.
				maintArgs.startLine = Integer.parseInt(args[7]);
			}
		} else {
			logger.error("console invalid args length=" + args.length);
			return null;
		}
		return maintArgs;
	}

	/**
	 * Does all the work and returns at once, leaving the started threads running; it returns early
	 * on null args, a failed container init or a date that does not parse.
	 */
	public StatusCounterMaintConsoleFromUserTimeline(final CounterMaintArgs maintArgs) {
		if(maintArgs == null) {
			return;
		}
		if(!ServiceContainer.init()) {
			logger.error("init service container failed");
			logger.info("init service container failed");
			return;
		}
		final Calendar start = new GregorianCalendar();
		final Calendar end = new GregorianCalendar();
		try {
			// Parsing "yyyy-MM" sets each Calendar to the first day of that month at midnight, so
			// start and end compare as whole months.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			start.setTime(sdf.parse(maintArgs.startDate));
			end.setTime(sdf.parse(maintArgs.endDate));
		} catch (Exception e) {
			logger.error(e);
			return;
		}
		logger.info("start running start:" + start.getTime() + " end:" + end.getTime() + " startLine:" + maintArgs.startLine);
		new Thread("read-uid-file") {

			@Override
			public void run() {
				try {
					UserIdProducerThread maint = new UserIdProducerThread(maintArgs.startLine);
					maint.run();
				} catch (Exception e) {
					logger.error(e);
				}
			}}.start();
		// With threadCount 2 this starts 20 producers here and 2 consumers below.
		for(int i = 0; i < threadCount*10; i++) {
			new Thread("producer-" + i) {

				@Override
				public void run() {
					final StatusIdsProducerThread maint = new StatusIdsProducerThread(start, end);
					maint.run();	
				}}.start();
		}
		for(int i = 0; i < threadCount; i++) {
			new Thread("consumer-" +i) {
				public void run() {
					final CounterMaint maint = new CounterMaint(maintArgs);
					maint.run();
				}
			}.start();
		}
	}
	
	public class StatusIdsProducerThread implements Runnable {
		Calendar startDate;
		Calendar endDate;
		
		public StatusIdsProducerThread(Calendar startDate, Calendar endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			logger.info("status ids producer thread start:" + startDate.getTime() + " end:" + endDate.getTime());
		}
		
		@Override
		public void run() {
			// Loops forever, blocking on take while the queue is empty, so these threads never
			// finish on their own.
			while(true){
				try {
					final long uid = uidQueue.take();
					repairedUidCounter.incrementAndGet();
					// Logs by uid value, not by count, so how often this fires depends on which
					// ids happen to be read.
					if(uid % 2000 == 0) {
						logger.info("running stat-time:" + System.currentTimeMillis() + " uid:" + uid 
								+ " uid-queue-size:" + uidQueue.size() 
								+ " total-status-id: " + statusIdTotalCounter 
								+ " statusid-queue-size:" + CounterMaintSession.getQueueSize()
								+ " repaired-uid-count:" + repairedUidCounter.get());
					}
					process(uid);
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}
		
		/**
		 * Each loop pass queries one monthly table, from start through end inclusive, on the shard
		 * chosen by the uid's hash.
		 */
		public void process(long uid) {
			final int dbHash = DaoUtil.getShardDbHash(uid);
			
			// Cloned because every producer shares the same startDate object, and add below would
			// otherwise move it for all of them.
			Calendar start = (Calendar) startDate.clone();
			try {
				// Inclusive bound: a start one month before end gives two passes, and equal dates
				// give one.
				while (start.getTime().getTime() <= endDate.getTime().getTime()) {
					JdbcTemplate jts = getTimelineJt(dbHash, start.getTime());
					String sql = buildSql(dbHash, start.getTime());
					final List<Long> ids = new ArrayList<Long>();
					boolean isContinue = true;
	
					// retry the query until it succeeds; bad SQL, such as a missing monthly table,
					// never will, so that month is skipped
					while(isContinue) {
						try {
							// The mapper only collects ids into the list; its null return value is
							// ignored.
							jts.query(sql, new Object[]{uid}, new RowMapper(){
								public Object mapRow(ResultSet rs, int i) throws SQLException {
									ids.add(rs.getLong("status_id"));
									return null;
								}
							});
							isContinue = false;
						} catch (BadSqlGrammarException e) {
							logger.error("get timeline error,", e);
							isContinue = false;
						} catch (Exception e) {
							logger.error("get timeline error,", e);
						}
					}
					if(ids.size() > 0) {
						for (Long l : ids) {
							long id = l;
							CounterMaintSession.put(id);
						}
						statusIdTotalCounter.addAndGet(ids.size());
					}
					start.add(Calendar.MONTH, 1);
				}
			} catch (Exception e) {
				logger.error("status id producer error,", e);
			}
		}
	}
	
	/**
	 * Reads uids.txt from the working directory, one uid per line, and puts each uid on uidQueue.
	 */
	public class UserIdProducerThread implements Runnable {
		
		int startLine = 0;
		
		public UserIdProducerThread(int startLine) {
			this.startLine = startLine;
		}

		@Override
		public void run() {
			pushFileDataToQueue();
		}
		
		private void pushFileDataToQueue() {
			BufferedReader reader = null;
		    try {
		        FileInputStream fis = new FileInputStream("uids.txt");
		        reader = new BufferedReader(new InputStreamReader(fis));
		    } catch (Exception e) {
		        logger.error(e);
		    }
		    long count = 0;
		    try {
					String line;
					while ((line = reader.readLine()) != null) {
						try{
							long uid = 0L;
							count++;
							if(count % 1000 == 0) {
								logger.info("running stat-time:" + System.currentTimeMillis() 
										+ " total-uid:" + count 
										+ ", uid:" + line 
										+ " uid-queue-size:" + uidQueue.size() 
										+ " total-status-id: " + statusIdTotalCounter 
										+ " statusid-queue-size:" + CounterMaintSession.getQueueSize()
										+ " repaired-uid-count:" + repairedUidCounter.get());
							}
							if(count < startLine) {
								continue;
							}
							uid = Long.parseLong(line);
							uidQueue.put(uid);
						} catch (Exception e) {
							// A line that is not a long is logged and skipped, and reading goes on
							// with the next line.
							logger.error("userid producer parser to long error,", e);
						}
					}
		    } catch (Exception e) {
		    	logger.error("userid producer readline error,", e);
		    } finally {
		    	if(reader != null) {
		    		try {
		    			reader.close();
		    		} catch (Exception e) {
		    			logger.error(e);
		    		}
		    	}
		    }
		}
		
	}
	
	/**
	 * The template depends on both the shard hash and the month, since each month's table may live
	 * on a different source.
	 */
	private JdbcTemplate getTimelineJt(int dbHash, Date date) {
		return ServiceContainer.clusterDaoSupporter.getShardTimelineJt(BaseStatus.Type.status, dbHash, date);
	}

    public String getTimelineDbName(int dbHash) {
        String dbName = "status_timeline_" + dbHash;
        return dbName;
    }
    
	/**
	 * For dbHash 3 the schema becomes status_timeline_3, and the table suffix comes from DaoUtil
	 * for the given month.
	 */
	private String buildSql(int dbHash, Date date) {
		String sql = GET_TIMELINE.replace("$db$", getTimelineDbName(dbHash));
		sql = sql.replace("$tsf$", DaoUtil.getMonthTableSuffix(date));
		return sql;
	}

}
