/*
 * Holds one user's shipping address and converts it to and from JSON for caching. toModel reads
 * back exactly the keys that toJson writes.
 */
package cn.galvevio.api.user.model;

import java.io.Serializable;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonWrapper;

/**
 * A user's shipping address (receive_info), cached as the JSON of toJson.
 */
public class ReceAddrModel implements Serializable {

	/**
	 * Instances are Serializable, so changing this value stops earlier serialized copies from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	private long uid;
	private String realName;
	private int country;
	private String address;
	private int city;
	private int province;
	private int zipcode;
	private String mobile;
	private int receiveType;
	private int credentialsType;
	private String credentialsNum;

	/** The model in json; null when json is null or not such a value. */
	public static ReceAddrModel toModel(String json) {
		// A null value stands for a missing cache entry and yields null without going to the
		// parser.
		if (json == null) {
			return null;
		}
		// Any exception from parsing or reading a field makes the whole value count as absent, so
		// a caller gets either a fully read model or null.
		try {
			JsonWrapper jw = new JsonWrapper(json);
			ReceAddrModel m = new ReceAddrModel();
			// uid is read without a default, while every int field below is read with 0 as the
			// given default and the strings are taken as they come.
			m.uid = jw.getLong("uid");
			m.realName = jw.get("realName");
			m.country = jw.getInt("country", 0);
			m.address = jw.get("address");
			m.city = jw.getInt("city", 0);
			m.province = jw.getInt("province", 0);
			m.zipcode = jw.getInt("zipcode", 0);
			m.mobile = jw.get("mobile");
			m.receiveType = jw.getInt("receiveType", 0);
			m.credentialsType = jw.getInt("credentialsType", 0);
			m.credentialsNum = jw.get("credentialsNum");
			return m;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes the same eleven keys that toModel reads, under the same names. A field added to the
	 * class must be added to both methods, or it will be lost on the trip through the cache.
	 */
	public String toJson() {
		return new JsonBuilder(256).append("uid", uid).append("realName", realName).append("country", country)
				.append("address", address).append("city", city).append("province", province)
				.append("zipcode", zipcode).append("mobile", mobile).append("receiveType", receiveType)
				.append("credentialsType", credentialsType).append("credentialsNum", credentialsNum).flip()
				.toString();
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getZipcode() {
		return zipcode;
	}

	public void setZipcode(int zipcode) {
		this.zipcode = zipcode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}

	public int getCredentialsType() {
		return credentialsType;
	}

	public void setCredentialsType(int credentialsType) {
		this.credentialsType = credentialsType;
	}

	public String getCredentialsNum() {
		return credentialsNum;
	}

	public void setCredentialsNum(String credentialsNum) {
		this.credentialsNum = credentialsNum;
	}
}
