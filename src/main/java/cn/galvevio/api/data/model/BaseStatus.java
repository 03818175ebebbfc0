/*
 * Shared base for status-like models such as Attitude. It holds id, mid, ip and port, defines
 * display states and VFLAG values, and provides toJson on top of each subclass's toJsonObj. The
 * static count helpers turn a change of display state into a counter delta, and extractDateFromMid
 * recovers a creation date from the layout of a mid.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.commons.util.UuidHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseStatus implements Cacheable {

	private static final long serialVersionUID = -3800441564926611945L;

	public static final byte STATE_NOT_SHOW = 1;
    public static final byte STATE_SHOW_SELF = 2;
    public static final byte STATE_SHOW = 3;
    
    public static final byte VFLAG_SHOW = 0;
    public static final byte VFLAG_FORBID_FEED = 4;
    public static final byte VFLAG_FOREIGN = 5;
    public static final byte VFLAG_SELF = 6;
    public static final byte VFLAG_DEL = 7;
    public static final byte VFLAG_SOURCE_LIMIT = 15;
    public static final byte VFLAG_SOURCE_LIMIT_SELF = 16;
    /**
     * Lists the seven VFLAG_* values.
     */
    public static byte[] VFLAG_ALL = {VFLAG_SHOW, VFLAG_FORBID_FEED,VFLAG_FOREIGN,VFLAG_SELF,VFLAG_DEL,VFLAG_SOURCE_LIMIT,VFLAG_SOURCE_LIMIT_SELF};
	
    
    public boolean trim = false;
    public long id;
    public String mid;
    public String ip;
    public int port;

    
    /**
     * Counter delta for a move from old to new state: entering STATE_SHOW_SELF gives +1, leaving
     * it gives -1, anything else 0. E.g. STATE_SHOW to STATE_SHOW_SELF gives 1, and STATE_NOT_SHOW
     * to STATE_SHOW gives 0.
     */
    public static int getSelfIncCount(byte oldApiState, byte newApiState) {
        if (oldApiState == newApiState) {
            return 0;
        } else if (STATE_SHOW_SELF == newApiState) {
            return 1;
        } else if (STATE_SHOW_SELF == oldApiState) {
            return -1;
        }
        return 0;
    }

    /**
     * Same rule keyed on STATE_SHOW: STATE_NOT_SHOW to STATE_SHOW gives 1, and STATE_SHOW to
     * STATE_SHOW_SELF gives -1.
     */
    public static int getAllIncCount(byte oldApiState, byte newApiState) {
        if (newApiState == oldApiState) {
            return 0;
        } else if (STATE_SHOW == newApiState) {
            return 1;
        } else if (STATE_SHOW == oldApiState) {
            return -1;
        }
        return 0;
    }

    public static enum Type {
        status(1), comment(2), directMessage(3), favorite(4), attitude(5);
        private int value;

        Type(int v) {
            this.value = v;
        }

        public int value() {
            return this.value;
        }

        /**
         * Maps a stored number back to its constant and throws IllegalArgumentException for any
         * value outside 1 to 5; it is called on an existing constant, not statically.
         */
        public Type valueOf(int v) {
            switch (v) {
            case 1:
                return status;
            case 2:
                return comment;
            case 3:
                return directMessage;
            case 4:
                return favorite;
            case 5:
            	return attitude;
            default:
                throw new IllegalArgumentException("Illegal BaseStatus.Type.value:" + v);
            }
        }
    }

    /**
     * Returns the same JSON as toJsonObj whatever act is passed.
     */
    public JsonBuilder toMQJsonObj(int act) {
        return toJsonObj();
    }

    @Override
    public String toJson() {
        return this.toJsonObj().toString();
    }

    public abstract String toDBJson();

    

    public abstract String toStaxXml(String rootNodeName) ;
    
    public static java.util.Date extractDateFromMid(String mid) {
    	// Mids shorter than seven characters are logged and rejected before any substring is
    	// taken, since the yyMMdd branch reads up to index 7.
    	if(mid == null || mid.length() < 7) {
    		ApiLogger.warn(new StringBuilder(64).
    				append("False to extractDateFromMid, illegal_mid=").
    				append(mid));
    		return null;
    	}
    	
    	java.util.Date date = null;
    	// Branches are tried in order: 16-character mids starting with 3 or 4 go through
    	// UuidHelper, which yields seconds; 19-character mids starting with 5 keep their top 32
    	// bits as seconds; mids starting with 1 carry yyMMdd text in characters 1 to 6; other mids
    	// of at least 9 characters carry it in characters 3 to 8. Long.parseLong throws
    	// NumberFormatException on non-digit text in the first branch.
    	if(mid.length() == 16 && (mid.startsWith("3") || mid.startsWith("4"))) {
    		long time = UuidHelper.getTimeFromId(Long.parseLong(mid));
    		date = new java.util.Date(time * 1000);
    	} else if(mid.length() == 19 && mid.startsWith("5")) {
    		long time = Util.convertLong(mid) >> 32;
    		date = new java.util.Date(time * 1000);
    	} else if(mid.startsWith("1")) {
    		String timeStr = mid.substring(1, 7);
    		date = parseDateInMid(timeStr);
    	} else if(mid.length() >= 9) {
    		String timeStr = mid.substring(3, 9);
    		date = parseDateInMid(timeStr);
    	}
    	// A mid that fits no branch, or whose date text does not parse, is logged and returns
    	// null.
    	if(date == null) {
    		ApiLogger.warn(new StringBuilder(64).
    				append("False to extractDateFromMid, illegal_mid=").
    				append(mid));
    	}
    	return date;
    }
    
    private static java.util.Date parseDateInMid(String dateInMid) {
    	try {
			// A new formatter is made on each call, so no SimpleDateFormat instance is shared
			// between threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
			return sdf.parse(dateInMid);
		} catch (ParseException e) {
			return null;
		}
    }
    

}
