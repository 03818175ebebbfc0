package com.weibo.api.commons.shard;

import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Spreads ids over clients: id modulo the number of clients. A key "<id>.<suffix>" goes where its
 * id goes, so all keys of one user sit on one client.
 */
public class ShardingSupport<T> {

	private List<T> clients;

	public void setClients(List<T> clients) {
		this.clients = clients;
	}

	public T getClient(long id) {
		return clients.get((int) Math.abs(id % clients.size()));
	}

	public T getClient(String key) {
		int dot = key.indexOf('.');
		String head = dot > 0 ? key.substring(0, dot) : key;
		return getClient(NumberUtils.toLong(head, head.hashCode()));
	}
}
