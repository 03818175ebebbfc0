package cn.galvevio.api.user.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.CareerWrap;
import cn.galvevio.api.sgroup.model.DbField;
import cn.galvevio.api.user.util.CommonUtil;
import cn.galvevio.api.user.util.UserEduCareerVisibleFactor;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.Serializable;

/**
 * 个人用户的职业信息
 * @Class Career
 * @Description <code>Career</code>
 */
public class Career implements Serializable
{
	
	private static final long serialVersionUID = -19984924039181502L;
	
    /**
     * Column names for the career table. Company is stored in "name", department in "remark" and
     * the years in "begintime" and "endtime". The flag is true only for these two free-text
     * columns.
     */
    public static final DbField DB_FIELD_UID = new DbField("uid", false);
    public static final DbField DB_FIELD_ID = new DbField("id", false);
    public static final DbField DB_FIELD_CITY = new DbField("city", false);
    public static final DbField DB_FIELD_PROVINCE = new DbField("province", false);
    public static final DbField DB_FIELD_BEGIN_YEAR = new DbField("begintime", false);
    public static final DbField DB_FIELD_END_YEAR = new DbField("endtime", false);
    public static final DbField DB_FIELD_COMPANY = new DbField("name", true);
    public static final DbField DB_FIELD_VISIBLE = new DbField("privacy", false);
    public static final DbField DB_FIELD_DEPARTMENT = new DbField("remark", true);
	
	private long id;
	private long uid;
	/**
	 * -1 marks province, city, the years and visibility as unset. id and uid start at 0.
	 */
	private int province = -1;
	private int city = -1;
	private String company;
	private int beginYear = -1;
	private int endYear = -1;
	private String department;
	private int visible = -1;
	
	
	/**
	 * <p>
	 * get id
	 * 
	 * @Method: getId
	 * @return the value
	 */
	public long getId() {
		return id;
	}



	/**
	 * <p>
	 * set id
	 * 
	 * @Method: setId
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}



	/**
	 * <p>
	 * get uid
	 * 
	 * @Method: getUid
	 * @return the value
	 */
	public long getUid() {
		return uid;
	}



	/**
	 * <p>
	 * set uid
	 * 
	 * @Method: setUid
	 * @param uid the uid to set
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}



	/**
	 * <p>
	 * get province
	 * 
	 * @Method: getProvince
	 * @return the value
	 */
	public int getProvince() {
		return province;
	}



	/**
	 * <p>
	 * set province
	 * 
	 * @Method: setProvince
	 * @param province the province to set
	 */
	public void setProvince(int province) {
		this.province = province;
	}



	/**
	 * <p>
	 * get city
	 * 
	 * @Method: getCity
	 * @return the value
	 */
	public int getCity() {
		return city;
	}



	/**
	 * <p>
	 * set city
	 * 
	 * @Method: setCity
	 * @param city the city to set
	 */
	public void setCity(int city) {
		this.city = city;
	}



	/**
	 * <p>
	 * get company
	 * 
	 * @Method: getCompany
	 * @return the value
	 */
	public String getCompany() {
		return company;
	}



	/**
	 * <p>
	 * set company
	 * 
	 * @Method: setCompany
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}



	/**
	 * <p>
	 * get department
	 * 
	 * @Method: getDepartment
	 * @return the value
	 */
	public String getDepartment() {
		return department;
	}



	/**
	 * <p>
	 * set department
	 * 
	 * @Method: setDepartment
	 * @param department the department to set
	 */
	public void setDepartment(String department) {
		this.department = department;
	}



	/**
	 * <p>
	 * get visible
	 * 
	 * @Method: getVisible
	 * @return the value
	 */
	public int getVisible() {
		return visible;
	}



	/**
	 * <p>
	 * set visible
	 * 
	 * @Method: setVisible
	 * @param visible the visible to set
	 */
	public void setVisible(int visible) {
		this.visible = visible;
	}



	/**
	 * <p>
	 * get beginYear
	 * 
	 * @Method: getBeginYear
	 * @return the value
	 */
	public int getBeginYear() {
		return beginYear;
	}



	/**
	 * <p>
	 * set beginYear
	 * 
	 * @Method: setBeginYear
	 * @param beginYear the beginYear to set
	 */
	public void setBeginYear(int beginYear) {
		this.beginYear = beginYear;
	}



	/**
	 * <p>
	 * get endYear
	 * 
	 * @Method: getEndYear
	 * @return the value
	 */
	public int getEndYear() {
		return endYear;
	}



	/**
	 * <p>
	 * set endYear
	 * 
	 * @Method: setEndYear
	 * @param endYear the endYear to set
	 */
	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}



	/* （非 Javadoc）
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("uid : " + this.uid + " ");
		
		sb.append("(");
		CommonUtil.appendValue(sb, "start", this.beginYear);
		CommonUtil.appendValue(sb, "end", this.endYear);
		CommonUtil.appendValue(sb, "department", this.department);
		CommonUtil.appendValue(sb, "careerId", this.id);
		CommonUtil.appendValue(sb, "privacy", this.visible);
		CommonUtil.appendValue(sb, "company", this.company);
		CommonUtil.appendValue(sb, "province", this.province);
		CommonUtil.appendValue(sb, "city", this.city);
		sb.append(")");
		
		return sb.toString();
	}
	
	
	/**
	 * The visible value is converted with CareerVisible.apiToI on the way out, and parseFromPB
	 * applies iToApi on the way back.
	 */
	public byte[] toPB() {
		return toPBObject(this).toByteArray();
	}
	
	/**
	 * Returns null both for null input and for bytes that fail to parse, which only log a warning.
	 * Callers cannot tell the two cases apart.
	 */
	public static Career parseFromPB(byte[] data) {
		if (data != null) {
			try {
				CareerWrap.Career pb = CareerWrap.Career.parseFrom(data);
				return toObject(pb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
			}
		}
		return null;
	}
	
	
	private static CareerWrap.Career toPBObject(Career c) {
		CareerWrap.Career.Builder builder = CareerWrap.Career.newBuilder();
		
		// id
		long id = c.getId();
		builder.setId(id);
		
		// beginYear
		int beginYear = c.getBeginYear();
		builder.setBeginYear(beginYear);
		
		// city
		int city = c.getCity();
		builder.setCity(city);
		
		// company
		String company;
		// Protobuf builders reject null strings, so a null company or department is left unset.
		// After a round trip it reads back as the field's protobuf default rather than null.
		if ((company = c.getCompany()) != null) {
			builder.setCompany(company);
		}
		
		// department
		String department;
		if ((department = c.getDepartment()) != null) {
			builder.setDepartment(department);
		}
		
		// endYear
		int endYear = c.getEndYear();
		builder.setEndYear(endYear);
		
		// province
		int province = c.getProvince();
		builder.setProvince(province);
		
		// uid
		long uid = c.getUid();
		builder.setUid(uid);
		
		// visible
		int visible = c.getVisible();
		// The message carries the converted code, not the raw visible field. toObject applies the
		// inverse mapping, so both directions must change together.
		builder.setVisible(UserEduCareerVisibleFactor.CareerVisible.apiToI(visible));
		
		return builder.build();
	}
	
	
	/**
	 * Null in, null out. Numeric fields are copied as they are, so a message that never set them
	 * yields protobuf defaults rather than the -1 the class uses for unset.
	 */
	private static Career toObject(CareerWrap.Career pb) {
		if (pb != null) {
			Career c = new Career();
			
			// beginYear
			c.setBeginYear(pb.getBeginYear());
			
			// city
			c.setCity(pb.getCity());
			
			// company
			c.setCompany(pb.getCompany());
			
			// department
			c.setDepartment(pb.getDepartment());
			
			// endYear
			c.setEndYear(pb.getEndYear());
			
			// id
			c.setId(pb.getId());
			
			// province
			c.setProvince(pb.getProvince());
			
			// uid
			c.setUid(pb.getUid());
			
			// visible
			c.setVisible(UserEduCareerVisibleFactor.CareerVisible.iToApi(pb.getVisible()));
			
			return c;
		}
		
		return null;
	}
	
	
	/**
	 * Hashes the same six fields that equals compares. id, uid and visible are left out, so
	 * careers of different users with identical details are equal and share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + beginYear;
		result = prime * result + city;
		result = prime * result + ((company == null) ? 0 : company.hashCode());
		result = prime * result + ((department == null) ? 0 : department.hashCode());
		result = prime * result + endYear;
		result = prime * result + province;
		return result;
	}
	
	/**
	 * Must stay in step with hashCode. Any field added to one has to be added to the other.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Career other = (Career) obj;
		if (beginYear != other.beginYear)
			return false;
		if (city != other.city)
			return false;
		if (company == null) {
			if (other.company != null)
				return false;
		} else if (!company.equals(other.company))
			return false;
		if (department == null) {
			if (other.department != null)
				return false;
		} else if (!department.equals(other.department))
			return false;
		if (endYear != other.endYear)
			return false;
		if (province != other.province)
			return false;
		return true;
	}

	
	
}
