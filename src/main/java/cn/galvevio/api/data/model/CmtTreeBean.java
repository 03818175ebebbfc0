package cn.galvevio.api.data.model;

import java.util.Comparator;

import cn.galvevio.api.commons.util.JsonBuilder;

import com.google.common.base.Function;

/**
 * One edge of the comment tree: root_id is a status id (its root comments) or a root comment id
 * (its child comments), child_id the comment under it. vflag 7 marks a deleted comment.
 */
public class CmtTreeBean {

	/** Ascending by child_id. */
	public static Comparator<CmtTreeBean> Comarator = new Comparator<CmtTreeBean>() {
		@Override
		public int compare(CmtTreeBean o1, CmtTreeBean o2) {
			return Long.compare(o1.child_id, o2.child_id);
		}
	};

	/** Descending by child_id. */
	public static Comparator<CmtTreeBean> reverseComarator = new Comparator<CmtTreeBean>() {
		@Override
		public int compare(CmtTreeBean o1, CmtTreeBean o2) {
			return Long.compare(o2.child_id, o1.child_id);
		}
	};

	private long root_id;
	private long child_id;
	private int vflag;
	private int mflag;

	public CmtTreeBean() {
	}

	public CmtTreeBean(long child_id) {
		this.child_id = child_id;
	}

	public CmtTreeBean(long root_id, long child_id, int vflag, int mflag) {
		this.root_id = root_id;
		this.child_id = child_id;
		this.vflag = vflag;
		this.mflag = mflag;
	}

	public CmtTreeBean update(Function<CmtTreeBean, CmtTreeBean> editor) {
		return editor.apply(this);
	}

	public JsonBuilder toJson() {
		return new JsonBuilder().append("root_id", root_id).append("child_id", child_id).append("vflag", vflag)
				.append("mflag", mflag).flip();
	}

	public long getRoot_id() {
		return root_id;
	}

	public void setRoot_id(long root_id) {
		this.root_id = root_id;
	}

	public long getChild_id() {
		return child_id;
	}

	public void setChild_id(long child_id) {
		this.child_id = child_id;
	}

	public int getVflag() {
		return vflag;
	}

	public void setVflag(int vflag) {
		this.vflag = vflag;
	}

	public int getMflag() {
		return mflag;
	}

	public void setMflag(int mflag) {
		this.mflag = mflag;
	}
}
