/*
 * Holds one operations control strategy: a base value, a per-user-type map of exposure factors, an
 * activity bit flag and six capture-split settings, each set and read through plain accessors.
 * toJson writes the base, the flag and each factor nested under its user type's constant name.
 * toString writes only the six capture settings, so the two outputs share no keys. Nested enums
 * map a user's verified-type code to a control user type, build whitelist keys from fixed
 * prefixes, and list the control types with their numeric values.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.json.Jsonable;

import java.util.Map;

/**
 * <p>
 * 运营控制策略
 * </p>
 */
public class StatusControlStrategy implements Jsonable {
	/**
	 * Written as "base" by toJson; not part of toString.
	 */
	private int base;// 基准
	/**
	 * Keyed by user type; may be null, in which case toJson writes no factor entries.
	 */
	private Map<ControlUserType, ControlFactor> controlFactors;// 控制参数
	
	
	/**
	 * Written as a number under "active" by toJson.
	 */
	private long activeFlag;//活动的标识
	
	/**
	 * This and the five capture settings below appear only in toString, under keys such as
	 * start_index and ratio.
	 */
	private int ordinaryCaptureStartIndex;
	private int ordinaryCaptureRatio;
	private int businessCaptureSplitSize;
	private int businessCaptureNum;
	private int contentCaptureSplitSize;
	private int contentCaptureNum;
	/**
	 * Exposure setting for one user type with its upper and lower offset bounds; serialized on its
	 * own and also nested inside the parent's toJson.
	 */
	public static class ControlFactor implements Jsonable {
		private ControlUserType controlUserType;
		private int expo;// 曝光率
		private int upperOffset;// 偏移上限
		private int lowerOffset;// 偏移下限

		public ControlFactor(ControlUserType controlUserType, int expo,
				int upperOffset, int lowerOffset) {
			this.controlUserType = controlUserType;
			this.expo = expo;
			this.upperOffset = upperOffset;
			this.lowerOffset = lowerOffset;
		}

		public ControlUserType getControlUserType() {
			return controlUserType;
		}

		public void setControlUserType(ControlUserType controlUserType) {
			this.controlUserType = controlUserType;
		}

		public int getExpo() {
			return expo;
		}

		public void setExpo(int expo) {
			this.expo = expo;
		}

		public int getUpperOffset() {
			return upperOffset;
		}

		public void setUpperOffset(int upperOffset) {
			this.upperOffset = upperOffset;
		}

		public int getLowerOffset() {
			return lowerOffset;
		}

		public void setLowerOffset(int lowerOffset) {
			this.lowerOffset = lowerOffset;
		}

		@Override
		public String toJson() {
			JsonBuilder json = new JsonBuilder();
			// user_type holds the enum constant name, e.g. "BLUE", not its numeric type;
			// controlUserType must be non-null for name() to succeed.
			json.append("user_type", controlUserType.name());
			json.append("expo", expo);
			json.append("upper_offset", upperOffset);
			json.append("lower_offset", lowerOffset);

			return json.flip().toString();
		}

		@Override
		public String toString() {

			// Same text as toJson, so logging a factor prints its JSON form.
			return this.toJson();
		}
	}

	public int getBase() {
		return base;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public Map<ControlUserType, ControlFactor> getControlFactors() {
		return controlFactors;
	}

	public void setControlFactors(
			Map<ControlUserType, ControlFactor> controlFactors) {
		this.controlFactors = controlFactors;
	}
	
	
	

	public long getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(long activeFlag) {
		this.activeFlag = activeFlag;
	}

	/**
	 * <p>
	 * 控制用户类型
	 * </p>
	 */
	public enum ControlUserType {
		ORDINARY(0), // 普通用户
		ORANGE(1), // 橙V
		BLUE(2), // 蓝V
		CONTENT(3);// 企业帐号

		ControlUserType(int type) {
			this.type = type;
		}

		/**
		 * Numeric code looked up by getType(int); separate from the verified-type codes handled by
		 * getTypeByVerifiedType.
		 */
		private int type;

		public int getType() {
			return type;
		}

		/**
		 * Linear scan; returns null for a code with no constant, e.g. 4.
		 */
		public static ControlUserType getType(int type) {
			ControlUserType[] types = ControlUserType.values();
			for (ControlUserType controlUserType : types) {
				if (controlUserType.getType() == type) {
					return controlUserType;
				}
			}
			return null;
		}

		/**
		 * <p>
		 * 根据验证类型获取控制用户类型
		 * </p>
		 * 
		 * @param userVerifiedType
		 * @return
		 */
		public static ControlUserType getTypeByVerifiedType(
				Integer userVerifiedType) {
			// null and any unlisted code give ORDINARY, 0 gives ORANGE, 1 to 7 give BLUE, and -1
			// and -2 give CONTENT; e.g. 3 gives BLUE and 8 gives ORDINARY.
			if (userVerifiedType == null)
				return ORDINARY;
			if (userVerifiedType == 0) {
				return ControlUserType.ORANGE;
			} else if ((userVerifiedType >= 1) && (userVerifiedType <= 7)) {
				return ControlUserType.BLUE;
			} else if ((userVerifiedType == -1) || userVerifiedType == -2) {
				return ControlUserType.CONTENT;
			}
			return ControlUserType.ORDINARY;
		}

		/**
		 * <p>
		 * 判断控制类型是否和用户的验证类型匹配
		 * </p>
		 * 
		 * @param controlUserType
		 * @param userVerifiedType
		 * @return
		 */
		public static boolean match(ControlUserType controlUserType,
				int userVerifiedType) {
			// The int is boxed, so the null branch never applies here; e.g. match(BLUE, 5) is
			// true, while match(ORDINARY, 0) is false because 0 maps to ORANGE.
			return controlUserType == getTypeByVerifiedType(userVerifiedType);
		}
	}

	/**
	 * <p>
	 * 控制白名单类型
	 * </p>
	 */
	public enum ControlWhiteListType {
		BLUE_VERIFIED_WHITE_LIST("blue_verified"), // 蓝v白名单key前缀
		ORANGE_VERIFIED_WHITE_LIST("orange_verified"), // 橙v白名单key前缀
		CONTENT_USER_WHITE_LIST("content_verified_verified"), // 企业白名单key前缀
		INTERNAL_APPID_WHITE_LIST("internal_appid");// 内部控制appid的白名单

		ControlWhiteListType(String type) {
			this.type = type;
		}

		private String type;

		public String getType() {
			return type;
		}

		/**
		 * 获取白名单的KEY
		 * 
		 * @return
		 */
		public String getKey() {
			// e.g. BLUE_VERIFIED_WHITE_LIST gives "blue_verified.wl".
			return type + ".wl";
		}
	}

	public int getOrdinaryCaptureStartIndex() {
		return ordinaryCaptureStartIndex;
	}

	public void setOrdinaryCaptureStartIndex(int ordinaryCaptureStartIndex) {
		this.ordinaryCaptureStartIndex = ordinaryCaptureStartIndex;
	}

	public int getOrdinaryCaptureRatio() {
		return ordinaryCaptureRatio;
	}

	public void setOrdinaryCaptureRatio(int ordinaryCaptureRatio) {
		this.ordinaryCaptureRatio = ordinaryCaptureRatio;
	}

	public int getBusinessCaptureSplitSize() {
		return businessCaptureSplitSize;
	}

	public void setBusinessCaptureSplitSize(int businessCaptureSplitSize) {
		this.businessCaptureSplitSize = businessCaptureSplitSize;
	}

	public int getBusinessCaptureNum() {
		return businessCaptureNum;
	}

	public void setBusinessCaptureNum(int businessCaptureNum) {
		this.businessCaptureNum = businessCaptureNum;
	}

	public int getContentCaptureSplitSize() {
		return contentCaptureSplitSize;
	}

	public void setContentCaptureSplitSize(int contentCaptureSplitSize) {
		this.contentCaptureSplitSize = contentCaptureSplitSize;
	}

	public int getContentCaptureNum() {
		return contentCaptureNum;
	}

	public void setContentCaptureNum(int contentCaptureNum) {
		this.contentCaptureNum = contentCaptureNum;
	}
	
	/**
	 * Writes only the capture settings; base, active flag and factors go out through toJson
	 * instead. flip() is called before rendering, as in toJson.
	 */
	public String toString(){
		JsonBuilder json = new JsonBuilder();

		json.append("start_index", getOrdinaryCaptureStartIndex());
		json.append("ratio", getOrdinaryCaptureRatio());
		json.append("business_split_size", getBusinessCaptureSplitSize());
		json.append("business_retain_num", getBusinessCaptureNum());
		json.append("content_split_size", getContentCaptureSplitSize());
		json.append("content_retain_num", getContentCaptureNum());
		json.flip();

		return json.toString();
	}

	@Override
	public String toJson() {
		JsonBuilder json = new JsonBuilder();
		json.append("base", base);
		
		//active标识
		json.append("active", activeFlag);
		
		if (controlFactors != null) {
			for (Map.Entry<ControlUserType, ControlFactor> entry : controlFactors
					.entrySet()) {
				// Each factor's JSON is inserted as a nested value under its user type's constant
				// name, e.g. "ORANGE"; map keys are unique, so no key repeats.
				json.appendJsonValue(entry.getKey().name(), entry.getValue()
						.toJson());
			}
		}

		return json.flip().toString();
	}

	/**
	 * 控制类型
	 * 
	 */
	public static enum ControlType {
		// 曝光幅度
		explosureScale(0),
		// 相似用户
		similarStatus(101),
		// 普通用户
		ordinaryUser(102),
		
		//功能性优化
		strctOptmz(103);
		
		
		
		/**
		 * Numeric code; explosureScale is 0 and the other three are 101 to 103.
		 */
		private int value;

		ControlType(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * True for each of the four constants, false only for null.
		 */
		public static boolean isValid(ControlType ct) {
			return (explosureScale == ct) || (similarStatus == ct)
					|| (ordinaryUser == ct)|| (strctOptmz == ct);
		}
	}
}
