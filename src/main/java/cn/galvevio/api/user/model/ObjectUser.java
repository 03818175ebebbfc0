/*
 * Holds one object-user record: scalar columns, three nested objects and two timestamps, each
 * exposed through a getter and setter. The nested ObjectUserField enum pairs each column name with
 * a java.sql.Types code. equals and hashCode both cover all fifteen fields, so the two stay
 * consistent. No state is shared and no call order is needed beyond the field defaults set at
 * construction.
 */
package cn.galvevio.api.user.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class ObjectUser implements Serializable {
	private static final long serialVersionUID = 1242985905523358000L;
	/**
	 * nid is boxed, so it stays null until set; equals and hashCode handle that null explicitly.
	 */
	private Long nid;
	private int level = -1;
	private int type = -1;
	private String  nick;
	private String unick;
	private String domain;
	private long iconver = 0;
	private long owner_uid = 0;
	private long category = 0;
	private long privacy = 0;
	private OUserExtSettings settings;
	/**
	 * Defaults to the construction instant, so two otherwise identical fresh instances built in
	 * different milliseconds compare unequal; update_time instead defaults to epoch zero.
	 */
	private Timestamp create_time = new Timestamp(System.currentTimeMillis());
	private OUserOther other;
	private OUserExtra extra;
	private Timestamp update_time = new Timestamp(0);

	
	public Long getNid() {
		return nid;
	}
	public void setNid(Long nid) {
		this.nid = nid;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUnick() {
		return unick;
	}
	public void setUnick(String unick) {
		this.unick = unick;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public long getIconver() {
		return iconver;
	}
	public void setIconver(long iconver) {
		this.iconver = iconver;
	}
	public long getOwner_uid() {
		return owner_uid;
	}
	public void setOwner_uid(long owner_uid) {
		this.owner_uid = owner_uid;
	}
	public long getCategory() {
		return category;
	}
	public void setCategory(long category) {
		this.category = category;
	}
	public long getPrivacy() {
		return privacy;
	}
	public void setPrivacy(long privacy) {
		this.privacy = privacy;
	}
	public OUserExtSettings getSettings() {
		return settings;
	}
	public void setSettings(OUserExtSettings settings) {
		this.settings = settings;
	}
	public Timestamp getCreate_time() {
		return create_time;
	}
	/**
	 * Despite its name, this is the only setter that writes create_time.
	 */
	public void setCreate_at(Timestamp create_time) {
		this.create_time = create_time;
	}
	public OUserOther getOther() {
		return other;
	}
	public void setOther(OUserOther other) {
		this.other = other;
	}
	public OUserExtra getExtra() {
		return extra;
	}
	public void setExtra(OUserExtra extra) {
		this.extra = extra;
	}
	public Timestamp getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(Timestamp update_time) {
		this.update_time = update_time;
	}
	
	// sqlType values are java.sql.Types codes
	public enum ObjectUserField {
		/**
		 * BIGINT (-5) for nid and the long columns, INTEGER (4) for level and type, VARBINARY (-3)
		 * for the text columns and the nested settings, other and extra, and TIMESTAMP (93) for
		 * the two time columns.
		 */
		nid(-5),
		level(4),
		type(4),
		nick(-3),
		unick(-3),
		domain(-3),
		iconver(-5),
		owner_uid(-5),
		category(-5),
		privacy(-5),
		settings(-3),
		create_time(93),
		other(-3),
		extra(-3),
		update_time(93),
		;

		/**
		 * Package-private and mutable; nothing in this class reads it.
		 */
		int sqlType;

		ObjectUserField(int sqlType) {
			this.sqlType = sqlType;
		}
	}
	/**
	 * Folds each long as (int)(v ^ (v >>> 32)); e.g. iconver 4294967297 (2^32+1) XORs to
	 * 4294967296, which casts to 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		result = prime * result + ((extra == null) ? 0 : extra.hashCode());
		result = prime * result + (int)(iconver ^ (iconver >>> 32));
		result = prime * result + (int)(owner_uid ^ (owner_uid >>> 32));
		result = prime * result + (int)(category ^ (category >>> 32));
		result = prime * result + level;
		result = prime * result + ((nick == null) ? 0 : nick.hashCode());
		result = prime * result + ((other == null) ? 0 : other.hashCode());
		result = prime * result + (int)(privacy ^ (privacy >>> 32));
		result = prime * result + ((settings == null) ? 0 : settings.hashCode());
		result = prime * result + ((create_time == null) ? 0 : create_time.hashCode());
		result = prime * result + type;
		result = prime * result + ((nid == null) ? 0 : nid.hashCode());
		result = prime * result + ((unick == null) ? 0 : unick.hashCode());
		result = prime * result + ((update_time == null) ? 0 : update_time.hashCode());
		return result;
	}
	/**
	 * other is an OUserOther, which declares no equals, so that field matches only when both sides
	 * are null or refer to the same instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// The local name other shadows the field, which is why the comparison of the other field
		// below is written as this.other.
		ObjectUser other = (ObjectUser) obj;
		if (domain == null) {
			if (other.domain != null)
				return false;
		} else if (!domain.equals(other.domain))
			return false;
		if (extra == null) {
			if (other.extra != null)
				return false;
		} else if (!extra.equals(other.extra))
			return false;
		if (iconver != other.iconver)
			return false;
		if (level != other.level)
			return false;
		if (owner_uid != other.owner_uid)
			return false;
		if (category != other.category)
			return false;
		if (nick == null) {
			if (other.nick != null)
				return false;
		} else if (!nick.equals(other.nick))
			return false;
		if (this.other == null) {
			if (other.other != null)
				return false;
		} else if (!this.other.equals(other.other))
			return false;
		if (privacy != other.privacy)
			return false;
		if (settings == null) {
			if (other.settings != null)
				return false;
		} else if (!settings.equals(other.settings))
			return false;
		if (create_time == null) {
			if (other.create_time != null)
				return false;
		} else if (!create_time.equals(other.create_time))
			return false;
		if (type != other.type)
			return false;
		if (nid == null) {
			if (other.nid != null)
				return false;
		} else if (!nid.equals(other.nid))
			return false;
		if (unick == null) {
			if (other.unick != null)
				return false;
		} else if (!unick.equals(other.unick))
			return false;
		if (update_time == null) {
			if (other.update_time != null)
				return false;
		} else if (!update_time.equals(other.update_time))
			return false;
		return true;
	}
	/**
	 * The nested settings, other and extra are rendered through their own toString, so the other
	 * field shows its reflection-built text.
	 */
	@Override
	public String toString() {
		return "ObjectUser [nid=" + nid + ", level=" + level + ", type=" + type
				+ ",  nick=" + nick + ", unick=" + unick + ", domain="
				+ domain + ", iconver=" + iconver + ", owner_uid=" + owner_uid
				+ ", category=" + category + ",privacy=" + privacy+ ", settings=" + settings + ",  create_time="
				+ create_time + ",  other=" + other + ", extra=" + extra
				+ ", update_time=" + update_time + "]";
	}


}
