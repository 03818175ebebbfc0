/*
 * Keeps values in an Ehcache instance in the local process: reads unwrap each Element to its
 * value, and writes wrap the value in a new Element and put it. Every cache operation goes through
 * the cache field, so setCache must run before any of them. The CAS methods never touch the cache.
 */
package cn.galvevio.api.data.storage.cache;

import cn.galvevio.api.commons.util.StatLog;
import cn.galvevio.api.data.Constants;
import cn.galvevio.api.data.storage.StorageAble;
import cn.vika.memcached.CasValue;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.util.TimeUtil;

public class LocalCacheStorage<T> extends StorageAble<T>{
    private Ehcache cache;

    @SuppressWarnings("unchecked")
	@Override
    public T get(String key){
        // A miss gives null, so a stored null value cannot be told apart from an absent key.
        Element element=cache.get(key);
        if(element!=null)
            return (T) element.getObjectValue();
        return null;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public Map<String, T> getMulti(String[] keys){
    	// Only hits are put in the map. The elapsed milliseconds are added to Constants.test1Time.
    	long t1 = System.currentTimeMillis();
        final Map<String, T> values = new HashMap<String, T>(keys.length);
        for (String key : keys) {
            final Element element=cache.get(key);
            if(element!=null) {
            	values.put(key,(T) element.getObjectValue());
            }
        }
        long t2 = System.currentTimeMillis(); 
        Constants.test1Time.addAndGet(t2-t1);
        return values;
    }
    
    @Override
    public boolean set(String key, T value){
        // No time-to-live is set on the element, so the cache's own expiry settings apply.
        Element element=new Element(key,value);
        cache.put(element);
        return true;
    }

    @Override
    public boolean set(String key, T value, Date expdate){
        Element element=new Element(key,value);
        // The Date's millisecond count is taken as a duration, e.g. Date(300000) gives a
        // time-to-live of 300 seconds.
        element.setTimeToLive( TimeUtil.toSecs(expdate.getTime()));
        cache.put(element);
        return true;
    }

    @Override
    public boolean delete(String key){
        // Ehcache returns true only when an entry for the key was present and removed.
        return cache.remove(key);
    }

    public Ehcache getCache() {
        return cache;
    }

    public void setCache(Ehcache cache) {
        // The cache is also registered with StatLog under its own name, so it must be non-null.
        this.cache = cache;
        StatLog.registerEhCache(cache.getName(),cache);
    }

	// 本地缓存不支持CAS操作
	@Override
	public CasValue<T> getCas(String key) {
		// Every CAS read is a miss for callers.
		return null;
	}

	@Override
	public boolean setCas(String key, CasValue<T> value) {
		// The CAS writes return true without storing anything, so a caller's CAS update always
		// seems to succeed.
		return true;
	}

	@Override
	public boolean setCas(String key, CasValue<T> value, Date expdate) {
		return true;
	}

	@Override
	public boolean cas(String key, CasValue<T> value) {
		return true;
	}

	@Override
	public boolean cas(String key, CasValue<T> value, Date expdate) {
		return true;
	}
}
