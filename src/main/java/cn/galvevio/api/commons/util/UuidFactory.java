/*
 * Hands out numeric ids fetched from a cache client and classifies ids by the IDC id that
 * UuidHelper extracts from them. The client and both IDC sets come in through setters and must be
 * set before nextId or the is-methods run. nextId tries up to RETRY_TIMES times and throws
 * IdCreateFalseException if no positive id arrives.
 */
package cn.galvevio.api.commons.util;

import cn.galvevio.api.commons.cache.driver.VikaCacheClient;

import java.util.Random;
import java.util.Set;

public class UuidFactory{
	
	public static final int RETRY_TIMES = 5;
	
	public static final Random randomGenerator = new Random();
	
	private VikaCacheClient  uuidCreator; //协助分配id
	
	private Set<Long> apiIdcIdSet;
	private Set<Long> localIdcIdSet;
	
	/**
	 * Each attempt reads a fresh key, "uuid" plus a random int. Any value that does not convert to
	 * a positive long counts as a failure. Before the next try, ApiUtil.safeSleep is called with
	 * 2*i, which grows 0, 2, 4, 6, 8.
	 */
	public long nextId(){
		for(int i=0; i<RETRY_TIMES; i++){
			long nextId = 0L;
			try{
				String uuidKey = "uuid" + randomGenerator.nextInt();
				String uuid = (String) uuidCreator.get(uuidKey);
				nextId = Util.convertLong(uuid);
			}catch(Exception e){
				ApiLogger.error("Error: in uuidCreator get");
			}
			
			if(nextId >0){
				return nextId;
			}else{
				ApiUtil.safeSleep(2 * i );
				ApiLogger.warn("Warn - retry create id, uuidCreator:" + uuidCreator.getServerPort() + ", tryTime:" + i + ", nextId=" + nextId);
			}
		}
		
		throw new IdCreateFalseException("Error: false when get uuid from uuidCreator:" + uuidCreator.getServerPort());
	}

	/**
	 * Invalid ids return false before any IDC lookup.
	 */
	public boolean isApiId(long id) {
		if (!UuidHelper.isValidId(id))
			return false;
		Long idcId = UuidHelper.getIdcIdFromId(id);
		return apiIdcIdSet.contains(idcId);
	}

	public boolean isLocalId(long id) {
		if (!UuidHelper.isValidId(id))
			return false;
		Long idcId = UuidHelper.getIdcIdFromId(id);
		return localIdcIdSet.contains(idcId);
	}
	
	public VikaCacheClient getUuidCreator() {
		return uuidCreator;
	}

	public void setUuidCreator(VikaCacheClient uuidCreator) {
		this.uuidCreator = uuidCreator;
	}

	public Set<Long> getApiIdcIdSet() {
		return apiIdcIdSet;
	}

	public void setApiIdcIdSet(Set<Long> apiIdcIdSet) {
		this.apiIdcIdSet = apiIdcIdSet;
	}

	public Set<Long> getLocalIdcIdSet() {
		return localIdcIdSet;
	}

	public void setLocalIdcIdSet(Set<Long> localIdcIdSet) {
		this.localIdcIdSet = localIdcIdSet;
	}


	
}
