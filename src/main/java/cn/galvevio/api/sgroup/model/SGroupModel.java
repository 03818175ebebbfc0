/*
 * Core persisted record of a group, with each field annotated with its storage type and gid
 * annotated with IndexType.PK. SGroupField names the columns and pairs each one with a
 * java.sql.Types code; conver, name, description and extra are binary.
 */
package cn.galvevio.api.sgroup.model;

import cn.galvevio.api.sgroup.model.annotation.Column;
import cn.galvevio.api.sgroup.model.annotation.DataType;
import cn.galvevio.api.sgroup.model.annotation.IndexType;

import java.io.Serializable;
import java.sql.Types;

/**
 * 群的核心数据
 *
 */

public class SGroupModel implements Serializable {

	private static final long serialVersionUID = -8556445379318840251L;

	/**
	 * Constant names match the model's field names, including conver, which the accessors expose
	 * as avatar.
	 */
	public enum SGroupField {

		gid(Types.BIGINT),

		name(Types.VARBINARY),

		description(Types.VARBINARY),

		conver(Types.VARBINARY),

		creator(Types.BIGINT),

		updatetime(Types.BIGINT),

		flag(Types.TINYINT),

		extra(Types.VARBINARY);

		/**
		 * A java.sql.Types constant such as BIGINT; it is package-private and set once by the
		 * constructor.
		 */
		int sqlType;

		SGroupField(int sqlType) {
			this.sqlType = sqlType;
		}
	}

	@Column(type = DataType.LONG, idxType = IndexType.PK)
	private Long gid;

	@Column(type = DataType.BIN)
	private String name;

	@Column(type = DataType.BIN)
	private String description;

	/**
	 * Annotated as binary, though held here as an SGroupAvatar object.
	 */
	@Column(type = DataType.BIN)
	private SGroupAvatar conver;

	@Column(type = DataType.LONG)
	private Long creator;

	@Column(type = DataType.LONG)
	private Long updatetime;

	@Column(type = DataType.INT)
	private Integer flag;

	@Column(type = DataType.BIN)
	private SGroupExtra extra;

	public SGroupAvatar getAvatar() {
		return conver;
	}

	public void setAvatar(SGroupAvatar conver) {
		this.conver = conver;
	}

	/**
	 * Create time has no field of its own: getCreatetime and setCreatetime read and write
	 * updatetime.
	 */
	public Long getCreatetime() {
		return updatetime;
	}

	public void setCreatetime(Long updatetime) {
		this.updatetime = updatetime;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public SGroupExtra getExtra() {
		return extra;
	}

	public void setExtra(SGroupExtra extra) {
		this.extra = extra;
	}

	public Long getGid() {
		return gid;
	}

	public void setGid(Long sgid) {
		this.gid = sgid;
	}

	public Long getCreator() {
		return creator;
	}

	public void setCreator(Long creator) {
		this.creator = creator;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
