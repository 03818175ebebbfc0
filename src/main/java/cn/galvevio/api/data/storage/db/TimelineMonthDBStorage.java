/*
 * Builds a per-month timeline summary for one user from FeedShardDao and returns it serialized
 * with TimelineMonthVector.toPB. get and getCas share getFromDB. It works out how many months lie
 * between the fixed start in startData and now, asks the DAO for that many month rows, and turns
 * each non-null row into a TimelineMonthSI with a yyyyMM integer date, a count and a minimum
 * status id. getMulti throws, and set, setCas and delete return true without writing anything. The
 * DAO must be set through setFeedShardDao before any read.
 */
package cn.galvevio.api.data.storage.db;

import cn.galvevio.api.data.dao.FeedShardDao;
import cn.galvevio.api.data.model.MonthTableWithSelfSI;
import cn.galvevio.api.data.protobuf.TimelineMonthVector;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class TimelineMonthDBStorage extends StorageAble<byte[]> {

    private FeedShardDao feedShardDao;

    public FeedShardDao getFeedShardDao() {
        return feedShardDao;
    }

    public void setFeedShardDao(FeedShardDao feedShardDao) {
        this.feedShardDao = feedShardDao;
    }

    /**
     * This is the fixed starting point of the month count, set once in the static block; only its
     * year field is ever read.
     */
    private static Calendar startData = Calendar.getInstance();

    private static SimpleDateFormat stf;

    static {
        startData.set(2008, 0, 1, 0, 0, 0);
        stf = new SimpleDateFormat("yyyyMM");
    }

    @Override
    public byte[] get(String uid) {

        TimelineMonthVector vector = getFromDB(uid);
        if (vector != null) {
            return vector.toPB();
        }

        return null;
    }

    private TimelineMonthVector getFromDB(String uid) {
        // Calendar field 1 is YEAR; field 2, used below, is MONTH, which counts from 0 for
        // January.
        int startYears = startData.get(1);
        // 开始年份
        Calendar now = Calendar.getInstance();

        int nowYears = now.get(1);
        int nowMonths = now.get(2);
        // This counts months from the start of the start year up to the current month index. For
        // example, seven years later in March (MONTH 2) it gives 7 * 12 + 2 = 86.
        int monthCount = (nowYears - startYears) * 12 + nowMonths;
        List<MonthTableWithSelfSI> result =

        feedShardDao.getTimelineSI(Long.parseLong(uid), monthCount);

        // A null or empty DAO result makes both get and getCas return null.
        if (CollectionUtils.isNotEmpty(result)) {

            TimelineMonthVector timelineVector = new TimelineMonthVector();

            for (MonthTableWithSelfSI monthSI : result) {
                if (monthSI != null) {
                    TimelineMonthVector.TimelineMonthSI timeline = new TimelineMonthVector.TimelineMonthSI();
                    synchronized (stf) { // SimpleDateFormat is not thread-safe and stf is shared
                        timeline.setStatDate(Integer.parseInt(stf.format(monthSI.getStatDate())));
                    }
                    timeline.setCount(monthSI.getCount());
                    timeline.setMinStatId(monthSI.getMinStatId());
                    timelineVector.insert(timeline);
                }
            }
            // The uid is parsed here a second time; the same string was already parsed for the DAO
            // call above.
            timelineVector.setUid(Long.parseLong(uid));
            return timelineVector;
        }
        return null;
    }

    @Override
    public Map<String, byte[]> getMulti(String[] keys) {
        throw new UnsupportedOperationException();

    }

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

    public CasValue<byte[]> getCas(String uid) {
        TimelineMonthVector vector = getFromDB(uid);
        // Only the value is set on the CasValue, and it stays null when the DAO finds no month
        // rows.
        CasValue<byte[]> cas = null;
        if (vector != null) {
            cas = new CasValue<byte[]>();
            cas.setValue(vector.toPB());
        }
        return cas;
    }

    public boolean setCas(String key, CasValue<byte[]> value) {
        return true;
    }

    public boolean setCas(String key, CasValue<byte[]> value, Date expdate) {
        return true;
    }

}
