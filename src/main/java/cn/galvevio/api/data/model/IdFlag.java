/*
 * Pairs an id with a flag value and orders instances by id alone.
 */
package cn.galvevio.api.data.model;

import java.io.Serializable;

public class IdFlag implements Comparable<IdFlag>, Serializable {

	private static final long serialVersionUID = 1312170299871328590L;

	private long id;
	
	private long flag;

	public IdFlag(long id, long flag){
		this.id = id;
		this.flag = flag;
	}

	public long getId() {
		return id;
	}

	public long getFlag() {
		return flag;
	}

	@Override
	public int compareTo(IdFlag obj) {
		IdFlag otherIdFlag = (IdFlag) obj;
		if (this.id > otherIdFlag.getId()) {
			return 1;
		} else if (this.id == otherIdFlag.getId()) {
			return 0;
		}
		return -1;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(32);
		builder.append(id).append("=").append(flag);
		return builder.toString();
	}

}
