/*
 * Gives one counter API for two kinds of id, sending each call to counterService or to
 * nodeCounterService. Single-id methods ask Util.isNodeId which service owns the id and pass the
 * call through unchanged, apart from the node-side method name. Batch methods split the ids with
 * Util.getUidAndNids and query each non-empty half from its own service. They then merge the node
 * results into the user results. Both services are set through setters and must be set before any
 * call.
 */
package cn.galvevio.api.data.service.impl;

import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.data.service.AggregateCounterService;
import cn.galvevio.api.data.service.CounterService;
import cn.galvevio.api.data.service.NodeCounterService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AggregateCounterServiceImpl implements AggregateCounterService {

    /**
     * Handles every id that Util.isNodeId rejects, including those in the first array of each
     * split.
     */
    private CounterService counterService;

    /**
     * Handles node ids, which are the second array of each split.
     */
    private NodeCounterService nodeCounterService;

    public void setCounterService(CounterService counterService) {
        this.counterService = counterService;
    }

    public void setNodeCounterService(NodeCounterService nodeCounterService) {
        this.nodeCounterService = nodeCounterService;
    }

    /**
     * Example: an id for which isNodeId is true is answered by getNodeFollowersCounter, and any
     * other id by the counter service's method of the same name.
     */
    @Override
    public Integer getApiFollowersCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.getApiFollowersCounter(id);
        }
        return this.nodeCounterService.getNodeFollowersCounter(id);
    }

    /**
     * The returned Integer is whatever the chosen service returns; no checks or caching are added
     * here.
     */
    @Override
    public Integer incrApiFollowersCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.incrApiFollowersCounter(id);
        }
        return this.nodeCounterService.incrNodeFollowersCounter(id);
    }

    /**
     * The count is passed on as given, so any range rules on it are the services' own.
     */
    @Override
    public boolean setApiFollowersCounter(long id, int count) {
        if (!Util.isNodeId(id)) {
            return this.counterService.setApiFollowersCounter(id, count);
        }
        return this.nodeCounterService.setNodeFollowersCounter(id, count);
    }

    @Override
    public Integer decrApiFollowersCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.decrApiFollowersCounter(id);
        }
        return this.nodeCounterService.decrNodeFollowersCounter(id);
    }

    /**
     * Same result as getApiFollowersCounters; the two names share one code path.
     */
    @Override
    public Map<Long, Integer> getFollowersCounters(long[] ids) {
        return getApiFollowersCounters(ids);
    }

    /**
     * If ids holds only user ids, the map from counterService is returned as is. If it holds only
     * node ids, the node results go into a fresh HashMap. If neither kind is present, an empty map
     * is returned.
     */
    @Override
    public Map<Long, Integer> getApiFollowersCounters(long[] ids) {
        long[][] allIds = Util.getUidAndNids(ids);
        Map<Long, Integer> followersCounters = new HashMap<Long, Integer>();
        if(allIds[0].length > 0) {
            followersCounters = this.counterService.getApiFollowersCounters(allIds[0]);
        }
        if(allIds[1].length > 0) {
            Map<Long, Integer> nidsFollowersCounters = this.nodeCounterService.getNodeFollowersCounters(allIds[1]);
            // The node results are added to the map counterService returned, so that map must
            // accept putAll; a key present in both keeps the node value.
            followersCounters.putAll(nidsFollowersCounters);
        }
        return followersCounters;
    }

    @Override
    public Integer getApiFollowingsCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.getApiFollowingsCounter(id);
        }
        return this.nodeCounterService.getNodeFollowingsCounter(id);
    }

    @Override
    public Integer incrApiFollowingsCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.incrApiFollowingsCounter(id);
        }
        return this.nodeCounterService.incrNodeFollowingsCounter(id);
    }

    @Override
    public boolean setApiFollowingsCounter(long id, int count) {
        if (!Util.isNodeId(id)) {
            return this.counterService.setApiFollowingsCounter(id, count);
        }
        return this.nodeCounterService.setNodeFollowingsCounter(id, count);
    }

    @Override
    public Integer decrApiFollowingsCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.decrApiFollowingsCounter(id);
        }
        return this.nodeCounterService.decrNodeFollowingsCounter(id);
    }

    /**
     * Works like getApiFollowersCounters for followings: split, query each non-empty half and
     * merge the node results last.
     */
    @Override
    public Map<Long, Integer> getApiFollowingsCounters(long[] ids) {
        long[][] allIds = Util.getUidAndNids(ids);
        Map<Long, Integer> followingsCounters = new HashMap<Long, Integer>();
        if(allIds[0].length > 0) {
            followingsCounters = this.counterService.getApiFollowingsCounters(allIds[0]);
        }
        if(allIds[1].length > 0) {
            Map<Long, Integer> nidsFollowingsCounters = this.nodeCounterService.getNodeFollowingsCounters(allIds[1]);
            followingsCounters.putAll(nidsFollowingsCounters);
        }
        return followingsCounters;
    }
    
    @Override
    public Map<Long, Integer> getFollowingsCounters(long[] ids) {
        return getApiFollowingsCounters(ids);
    }  

    /**
     * Returns the counter list from whichever service owns the id; the order of values in the list
     * is set by that service.
     */
    @Override
    public List<Integer> getUserCounters(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.getUserCounters(id);
        }
        return this.nodeCounterService.getNodeCounters(id);
    }

    /**
     * Merges per-id counter lists from both services, and node entries are added last.
     */
    @Override
    public Map<Long, List<Integer>> getMultiUserCounters(long[] ids) {
        long[][] allIds = Util.getUidAndNids(ids);
        Map<Long, List<Integer>> multiUserCounters = new HashMap<Long, List<Integer>>();
        if(allIds[0].length > 0) {
            multiUserCounters = this.counterService.getMultiUserCounters(allIds[0]);
        }
        if(allIds[1].length > 0) {
            Map<Long, List<Integer>> multiNodeCounters = this.nodeCounterService.getMultiNodeCounters(allIds[1]);
            multiUserCounters.putAll(multiNodeCounters);
        }
        return multiUserCounters;
    }

    /**
     * Built the same way as getMultiUserCounters but on the services' counts methods, so the
     * result may differ from getMultiUserCounters.
     */
    @Override
    public Map<Long, List<Integer>> getMultiUserCounts(long[] ids) {
        long[][] allIds = Util.getUidAndNids(ids);
        Map<Long, List<Integer>> multiUserCounts = new HashMap<Long, List<Integer>>();
        if(allIds[0].length > 0) {
            multiUserCounts = this.counterService.getMultiUserCounts(allIds[0]);
        }
        if(allIds[1].length > 0) {
            Map<Long, List<Integer>> multiNodeCounts = this.nodeCounterService.getMultiNodeCounts(allIds[1]);
            multiUserCounts.putAll(multiNodeCounts);
        }
        return multiUserCounts;
    }
    
    /**
     * Calls the service methods without the Api prefix, which are separate from those used by
     * getApiFollowersCounter.
     */
    @Override
    public Integer getFollowersCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.getFollowersCounter(id);
        }
        return this.nodeCounterService.getFollowersCounter(id);
    }
    
    @Override
    public Integer getFollowingsCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.getFollowingsCounter(id);
        }
        return this.nodeCounterService.getFollowingsCounter(id);
    }
    
    /**
     * Status counts also come from the owning service, with no total across user and node ids.
     */
    @Override
    public Integer getStatusCounter(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.getStatusCounter(id);
        }
        return this.nodeCounterService.getStatusCounter(id);
    }
    
    /**
     * An id list with only node ids never reaches counterService, and the result then starts as
     * the fresh HashMap.
     */
    @Override
    public Map<Long, Integer> getStatusCounters(long[] ids) {
        long[][] allIds = Util.getUidAndNids(ids);
        Map<Long, Integer> statusCounters = new HashMap<Long, Integer>();
        if(allIds[0].length > 0) {
            statusCounters = this.counterService.getStatusCounters(allIds[0]);
        }
        if(allIds[1].length > 0) {
            Map<Long, Integer> nidsStatusCounters = this.nodeCounterService.getStatusCounters(allIds[1]);
            statusCounters.putAll(nidsStatusCounters);
        }
        return statusCounters;
    }
    
    /**
     * Both this method and the incr, decr and set methods below use the same isNodeId test, so
     * reads and writes for one id always go to the same service.
     */
    @Override
    public Integer getApiStatusCounterWithoutSourceLimit(long id) {
    	if (!Util.isNodeId(id)) {
    		return counterService.getApiStatusCounterWithoutSourceLimit(id);
    	}
    	return nodeCounterService.getNodeStatusCounterWithoutSourceLimit(id);
    }
    
    @Override
    public Integer incrApiStatusCounterWithoutSourceLimit(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.incrApiStatusCounterWithoutSourceLimit(id);
        }
        return this.nodeCounterService.incrNodeStatusCounterWithoutSourceLimit(id);
    }

    @Override
    public Integer decrApiStatusCounterWithoutSourceLimit(long id) {
        if (!Util.isNodeId(id)) {
            return this.counterService.decrApiStatusCounterWithoutSourceLimit(id);
        }
        return this.nodeCounterService.decrNodeStatusCounterWithoutSourceLimit(id);
    }

    @Override
    public boolean setApiStatusCounterWithoutSourceLimit(long id, int count) {
        if (!Util.isNodeId(id)) {
            return this.counterService.setApiStatusCounterWithoutSourceLimit(id, count);
        }
        return this.nodeCounterService.setNodeStatusCounterWithoutSourceLimit(id, count);
    }
    
    /**
     * The same split and merge as the other batch methods, with node entries overwriting any
     * duplicate user keys.
     */
    @Override
    public Map<Long, Integer> getApiStatusCountersWithoutSourceLimit(long[] ids) {
        long[][] allIds = Util.getUidAndNids(ids);
        Map<Long, Integer> statusCounters = new HashMap<Long, Integer>();
        if(allIds[0].length > 0) {
            statusCounters = this.counterService.getApiStatusCountersWithoutSourceLimit(allIds[0]);
        }
        if(allIds[1].length > 0) {
            Map<Long, Integer> nidsStatusCounters = this.nodeCounterService.getNodeStatusCountersWithoutSourceLimit(allIds[1]);
            statusCounters.putAll(nidsStatusCounters);
        }
        return statusCounters;  
    }
}
