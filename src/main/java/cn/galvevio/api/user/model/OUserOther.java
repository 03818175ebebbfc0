/*
 * Holds an object user's description, blog address, language, name and ten manager uids, and moves
 * them between a JSON string and typed fields. The nested enum lists each field once, with its
 * default and whether it is HTML-escaped. Every bulk operation (the parsing constructor, toJson,
 * toHtmlEscapeJson, getOUserOther, getModified, setNewValue) loops over the enum values, so a
 * field added to the enum takes part in all of them. Parsing unescapes string fields on the way in
 * and toHtmlEscapeJson escapes them on the way out, while toJson and setField move values
 * unchanged.
 */
package cn.galvevio.api.user.model;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonWrapper;
import cn.galvevio.api.commons.util.Util;
import cn.galvevio.api.user.util.CharEscapeUtil;
import cn.galvevio.api.user.util.NoNullFieldToStringStyle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.math.NumberUtils;

public class OUserOther implements Serializable {

	private static final long serialVersionUID = -197957618551804050L;
	/**
	 * Raw text handed to the parsing constructor, kept as received before any JSON escaping; only
	 * that constructor and setOriginalString write it.
	 */
	private String originalString;
	
	private String desc;
	private String blogaddr;
	private Integer lang;
	private String name;
	private Long manager0_uid;
	private Long manager1_uid;
	private Long manager2_uid;
	private Long manager3_uid;
	private Long manager4_uid;
	private Long manager5_uid;
	private Long manager6_uid;
	private Long manager7_uid;
	private Long manager8_uid;
	private Long manager9_uid;
	
	/**
	 * Each constant binds a JSON key, its name(), to one getter and setter pair; the bulk methods
	 * visit the constants in declaration order.
	 */
	public enum OUserOtherField {
		desc(true, "") {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getDesc();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setDesc(value);
			}
		},
		blogaddr(true, "") {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getBlogaddr();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setBlogaddr(value);
			}
		},
		/**
		 * lang parses its string with NumberUtils.toInt, so an unparsable value such as "abc"
		 * becomes 1, the same as the default.
		 */
		lang(false, 1) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getLang();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setLang(NumberUtils.toInt(value, 1));
			}
		},
		name(true, "") {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getName();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setName(value);
			}
		},
		/**
		 * Each manager field parses with NumberUtils.toLong falling back to 0, so "x12" stores 0L,
		 * and a missing value gets the default "0", which parses to 0L.
		 */
		manager0_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager0_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager0_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager1_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager1_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager1_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager2_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager2_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager2_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager3_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager3_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager3_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager4_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager4_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager4_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager5_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager5_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager5_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager6_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager6_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager6_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager7_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager7_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager7_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager8_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager8_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager8_uid(NumberUtils.toLong(value, 0));
			}
		},
		manager9_uid(false, 0L) {
			@Override
			protected Object getValue(OUserOther ue) {
				return ue.getManager9_uid();
			}
			
			@Override
			protected void setValue(OUserOther ue, String value) {
				ue.setManager9_uid(NumberUtils.toLong(value, 0));
			}
		},;
		
		/**
		 * True only for desc, blogaddr and name; decides whether htmlEscapeValue and setHtmlField
		 * call the escape helpers.
		 */
		private boolean isNeedHtmlEscape;
		/**
		 * Default kept as text via toString, e.g. 1 becomes "1" and 0L becomes "0", because every
		 * setValue takes a string.
		 */
		private String defValue;
		
		OUserOtherField(boolean isNeedHtmlEscape, Object defValue) {
			this.isNeedHtmlEscape = isNeedHtmlEscape;
			this.defValue = defValue.toString();
		}
		
		protected abstract Object getValue(OUserOther ue);
		
		protected abstract void setValue(OUserOther ue, String value);
		
		/**
		 * Reads the typed field and renders it as text, substituting the default when the field is
		 * null; a null owner yields null rather than the default.
		 */
		public String value(OUserOther ue) {
			// null对象理应返回null对象
			if (ue == null) {
				return null;
			}
			
			Object value = getValue(ue);
			return  value == null ? defValue : value.toString();
		}
		
		/**
		 * Stores a value with no HTML handling; null is replaced by the default first, so setValue
		 * never receives null.
		 */
		public void setField(OUserOther ue, String value) {
			value = value == null ? defValue : value;
			this.setValue(ue, value);
		}
		
		/**
		 * Numeric fields pass through unchanged because their flag is false.
		 */
		private String htmlEscapeValue(OUserOther ue) {
			if (this.isNeedHtmlEscape) {
				return Util.htmlEscapeOnce(this.value(ue));
			}
			return this.value(ue);
		}
		
		/**
		 * Counterpart of setField used when parsing: default substitution happens before
		 * unescaping, so for string fields the default text also goes through
		 * Util.htmlUnEscapeOnce.
		 */
		private void setHtmlField(OUserOther ue, String value) {
			value = value == null ? defValue : value;
			if (this.isNeedHtmlEscape) {
				value = Util.htmlUnEscapeOnce(value);
			}
			this.setValue(ue, value);
		}
	}

	/**
	 * Emits every enum field, with defaults standing in for null fields, so an instance from the
	 * no-argument constructor still yields one entry per constant.
	 */
	public String toJson() {
		JsonBuilder jb = new JsonBuilder(256);
		for (OUserOtherField uof : OUserOtherField.values()) {
			jb.append(uof.name(), uof.value(this));
		}
		return jb.flip().toString();
	}

	/**
	 * Same as toJson except that desc, blogaddr and name pass through Util.htmlEscapeOnce before
	 * being appended.
	 */
	public String toHtmlEscapeJson() {
		JsonBuilder jb = new JsonBuilder(256);
		for (OUserOtherField uof : OUserOtherField.values()) {
			jb.append(uof.name(), uof.htmlEscapeValue(this));
		}
		return jb.flip().toString();
	}

	/**
	 * The text is passed through CharEscapeUtil.forJSON before JsonWrapper reads it, then each
	 * enum field takes jw.get(name) through setHtmlField; a key for which get returns null gets
	 * the field default. Exceptions from parsing reach the caller.
	 */
	public OUserOther(String other) throws Exception {
		this.originalString = other;
		JsonWrapper jw = new JsonWrapper(CharEscapeUtil.forJSON(other, false));
		for (OUserOtherField uef : OUserOtherField.values()) {
			uef.setHtmlField(this, jw.get(uef.name()));
		}
	}

	/**
	 * Leaves every field null; getOUserOther fills in the defaults after calling it.
	 */
	OUserOther() {
	}

	/**
	 * Builds an instance with every field at its default: empty strings for desc, blogaddr and
	 * name, lang 1 and all ten manager uids 0L.
	 */
	public static OUserOther getOUserOther() {
		OUserOther ue = new OUserOther();
		for (OUserOtherField uef : OUserOtherField.values()) {
			uef.setField(ue, uef.defValue);
		}
		return ue;
	}

	/**
	 * Collects, keyed by enum constant, only the fields whose typed value is non-null, rendered as
	 * text; an instance from the no-argument constructor yields an empty map.
	 */
	public HashMap<OUserOtherField, String> getModified() {
		HashMap<OUserOtherField, String> modified = new HashMap<OUserOtherField, String>();
		for (OUserOtherField uef : OUserOtherField.values()) {
			if (uef.getValue(this)!= null) {
				modified.put(uef, uef.value(this));
			}
		}
		return modified;
	}

	/*
	 * 根据传进来的值更新ue并且返回自身
	 */
	public OUserOther setNewValue(Map<OUserOtherField, String> modified) {
		// A null map leaves the object untouched; the method returns this for chaining either way.
		if (modified == null) {
			return this;
		}

		// Values go through setField, not setHtmlField, so they are stored without unescaping, and
		// a null map value resets that field to its default.
		for (OUserOtherField uef : modified.keySet()) {
			uef.setField(this, modified.get(uef));
		}
		return this;
	}

	/**
	 * Built by reflection over the instance fields, so originalString and any newly added field
	 * appear here without changes.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				NoNullFieldToStringStyle.getInstance());
	}

	public String getOriginalString() {
		return originalString;

	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBlogaddr() {
		return blogaddr;
	}

	public void setBlogaddr(String blogaddr) {
		this.blogaddr = blogaddr;
	}

	public Integer getLang() {
		return lang;
	}

	public void setLang(Integer lang) {
		this.lang = lang;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getManager1_uid() {
		return manager1_uid;
	}

	public void setManager1_uid(Long manager1_uid) {
		this.manager1_uid = manager1_uid;
	}

	public Long getManager2_uid() {
		return manager2_uid;
	}

	public void setManager2_uid(Long manager2_uid) {
		this.manager2_uid = manager2_uid;
	}

	public Long getManager3_uid() {
		return manager3_uid;
	}

	public void setManager3_uid(Long manager3_uid) {
		this.manager3_uid = manager3_uid;
	}

	public Long getManager4_uid() {
		return manager4_uid;
	}

	public void setManager4_uid(Long manager4_uid) {
		this.manager4_uid = manager4_uid;
	}

	public Long getManager5_uid() {
		return manager5_uid;
	}

	public void setManager5_uid(Long manager5_uid) {
		this.manager5_uid = manager5_uid;
	}

	public Long getManager6_uid() {
		return manager6_uid;
	}

	public void setManager6_uid(Long manager6_uid) {
		this.manager6_uid = manager6_uid;
	}

	public Long getManager7_uid() {
		return manager7_uid;
	}

	public void setManager7_uid(Long manager7_uid) {
		this.manager7_uid = manager7_uid;
	}

	public Long getManager8_uid() {
		return manager8_uid;
	}

	public void setManager8_uid(Long manager8_uid) {
		this.manager8_uid = manager8_uid;
	}

	public Long getManager9_uid() {
		return manager9_uid;
	}

	public void setManager9_uid(Long manager9_uid) {
		this.manager9_uid = manager9_uid;
	}

	public Long getManager0_uid() {
		return manager0_uid;
	}

	public void setManager0_uid(Long manager0_uid) {
		this.manager0_uid = manager0_uid;
	}

	public void setOriginalString(String originalString) {
		this.originalString = originalString;
	}
	/**
	 * Returns name-to-uid pairs for the manager fields whose value is not 0; e.g. manager0_uid
	 * 12345 with the rest 0 gives {manager0_uid=12345}. The != 0 test unboxes each Long, so all
	 * ten manager fields must be non-null, as they are after the parsing constructor or
	 * getOUserOther.
	 */
	public Map<String, Long> getObjectManagers() {
		Map<String, Long> objectManagers = new HashMap<String, Long>();
		if (manager0_uid != 0) {
			objectManagers.put("manager0_uid", manager0_uid);
		}
		if (manager1_uid != 0) {
			objectManagers.put("manager1_uid", manager1_uid);
		}
		if (manager2_uid != 0) {
			objectManagers.put("manager2_uid", manager2_uid);
		}
		if (manager3_uid != 0) {
			objectManagers.put("manager3_uid", manager3_uid);
		}
		if (manager4_uid != 0) {
			objectManagers.put("manager4_uid", manager4_uid);
		}
		if (manager5_uid != 0) {
			objectManagers.put("manager5_uid", manager5_uid);
		}
		if (manager6_uid != 0) {
			objectManagers.put("manager6_uid", manager6_uid);
		}
		if (manager7_uid != 0) {
			objectManagers.put("manager7_uid", manager7_uid);
		}
		if (manager8_uid != 0) {
			objectManagers.put("manager8_uid", manager8_uid);
		}
		if (manager9_uid != 0) {
			objectManagers.put("manager9_uid", manager9_uid);
		}
		return objectManagers;
	}
}
