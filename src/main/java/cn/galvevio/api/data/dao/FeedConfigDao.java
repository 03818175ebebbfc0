package cn.galvevio.api.data.dao;

import cn.galvevio.api.data.model.FeedConfig;

/**
 * Feed strategy settings, one value per (type, name).
 */
public interface FeedConfigDao {

	String getValueByTypeAndName(String type, String name);

	boolean saveConfiguration(FeedConfig feedConfig);
}
