package cn.galvevio.api.data.model;

import java.io.Serializable;

/**
 * An advert placed in a feed: its position, its promotion data (raw JSON) and its mark.
 */
public class FeedAdvertise implements Serializable {

	private static final long serialVersionUID = 2604383254460207346L;

	private int position;
	private String adInfo;
	private String mark;

	public int getPosition() {
		return position;
	}

	public String getAdInfo() {
		return adInfo;
	}

	public String getMark() {
		return mark;
	}
}
