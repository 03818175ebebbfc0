/*
 * Packs on/off flags for content-loading steps into the bits of one long. Each constant owns the
 * bit at its pos, and the instance methods test, set or clear that bit in a value passed in and
 * return the new value. The static helpers fold a whole array of constants or SwitcherMark pairs
 * over a value the same way. The value is not held by the enum, so callers keep it and pass it
 * along.
 */
package cn.galvevio.api.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * sqlx数据获取开关定义
 * 
 * sw数据为8字节
 * 
 * 
 */

public enum ContentTaskSwitcher
{

	/* 获取当前对象 */
	loadCurrentObject(0),

	/* 更新转发来源和提及结构 */
	updatePostSource(1),

	/* 更新转发评论以及赞计数 */
	updateContentCount(2),

	/* 更新微博来源 */
	updateContentSource(3),

	/* 更新微博作者 */
	updateContentAuthor(4),

	/* 更新userSession */
	updateUserSession(5),

	/* 更新批注 */
	updateUserRemark(6),

	/* 更新用户计数 */
	updateUserCounter(7),

	/* 更新用户在线状态 */
	updateUserOnlineStatus(8),

	// 加载用户最新微博
	loadUserLatestStatus(9),

	// 加载用户最新微博id
	loadUserLatestStatusId(10),

	// 更新用户关系
	updateFollowingState(11),

	// 更新被加关注情况
	updateFollowedMeState(12);

	;
	/**
	 * Bit index of this flag, 0 to 12 in declaration order, distinct for each constant.
	 */
	int pos;

	private ContentTaskSwitcher(int pos)
	{
		this.pos = pos;
	}

	/**
	 * Shifts the chosen bit down to position 0 and tests it; e.g. updateContentAuthor (pos 4) on
	 * 16 gives 16 >> 4 = 1, so true.
	 */
	public boolean isEnable(long swValue)
	{
		return ((swValue >> pos) & 1) == 1;
	}

	/**
	 * Sets the bit with OR and leaves the others; enabling a bit that is already set returns the
	 * value unchanged.
	 */
	public long markEnable(long swValue)
	{
		return (1 << pos) | swValue;
	}

	/**
	 * Clears the bit by AND with the inverted mask; e.g. pos 6 on 8191 gives 8191 & ~64 = 8127.
	 */
	public long markDisable(long swValue)
	{
		return ~(1 << pos) & swValue;
	}

	/**
	 * A null array returns swValue unchanged.
	 */
	public static long batchEnable(ContentTaskSwitcher[] swarr, long swValue)
	{
		if (swarr != null)
		{
			for (ContentTaskSwitcher sw : swarr)
			{
				swValue = sw.markEnable(swValue);
			}
		}
		return swValue;
	}

	public static long batchDisable(ContentTaskSwitcher[] swarr, long swValue)
	{
		if (swarr != null)
		{
			for (ContentTaskSwitcher sw : swarr)
			{
				swValue = sw.markDisable(swValue);
			}
		}
		return swValue;
	}

	/**
	 * Applies each pair in array order, so if one switcher appears twice, the last pair wins; a
	 * null array returns swValue unchanged.
	 */
	public static long batchByBoolean(SwitcherMark[] swmarks, long swValue)
	{
		if (swmarks != null)
		{
			for (SwitcherMark swm : swmarks)
			{
				swValue = swm.getSw().markByBoolean(swValue, swm.isEnable());
			}
		}
		return swValue;
	}

	public long markByBoolean(long swValue, boolean bool)
	{
		if (bool)
		{
			return markEnable(swValue);
		}
		else
		{
			return markDisable(swValue);
		}
	}

	/**
	 * Sets every constant's bit; with positions 0 to 12 this is 2^13 - 1 = 8191.
	 */
	public static long getAllEnableMark()
	{
		long mark = 0;
		for (ContentTaskSwitcher sw : values())
		{
			mark = sw.markEnable(mark);
		}
		return mark;
	}

	/**
	 * Returns the constants whose pos is in args, in declaration order; positions with no constant
	 * are ignored, and args must not be null.
	 */
	public static ContentTaskSwitcher[] getSwitcherByPos(Set<Integer> args)
	{
		List<ContentTaskSwitcher> rst = new ArrayList<ContentTaskSwitcher>();
		for (ContentTaskSwitcher sw : values())
		{
			if (args.contains(sw.pos))
			{
				rst.add(sw);
			}
		}
		return rst.toArray(new ContentTaskSwitcher[rst.size()]);
	}

	/**
	 * Pairs a switcher with the state wanted for batchByBoolean. As a non-static inner class of
	 * the enum, it is created through a constant, e.g. loadCurrentObject.new
	 * SwitcherMark(updateUserRemark, false).
	 */
	public class SwitcherMark
	{

		private ContentTaskSwitcher sw;
		private boolean enable;

		public SwitcherMark(ContentTaskSwitcher sw, boolean enable)
		{
			this.sw = sw;
			this.enable = enable;
		}

		public ContentTaskSwitcher getSw()
		{
			return sw;
		}

		public void setSw(ContentTaskSwitcher sw)
		{
			this.sw = sw;
		}

		public boolean isEnable()
		{
			return enable;
		}

		public void setEnable(boolean enable)
		{
			this.enable = enable;
		}

	}

	/**
	 * Demo: enables all, sets updateContentAuthor (already on) and clears updateUserRemark, giving
	 * 8127. It then turns bits on one by one and off one by one, printing each flag's state with a
	 * 2 s pause per step; the asserts run only with -ea.
	 */
	public static void main(String[] args) throws InterruptedException
	{
		long src = ContentTaskSwitcher.getAllEnableMark();
		src = updateContentAuthor.markByBoolean(src, true);
		src = updateUserRemark.markByBoolean(src, false);

		System.out.println("hello" + src);
		System.out.println(updateContentAuthor.isEnable(src));

		long mark = 0;
		int len = values().length;
		for (int idx = 0; idx < len; ++idx)
		{
			ContentTaskSwitcher sw = values()[idx];
			mark = sw.markEnable(mark);
			for (ContentTaskSwitcher sw1 : values())
			{
				boolean match = false;
				if (sw1.equals(sw))
				{
					match = true;
					assert (sw1.isEnable(mark));
				}
				System.out.println("idx : " + idx + ", mark : " + mark + " , " + sw1.name()
						+ (match ? "*" : "") + " : " + sw1.isEnable(mark));
			}
			Thread.sleep(2000);
		}
		for (int idx = 0; idx < len; ++idx)
		{
			ContentTaskSwitcher sw = values()[idx];
			mark = sw.markDisable(mark);
			for (ContentTaskSwitcher sw1 : values())
			{
				boolean match = false;
				if (sw1.equals(sw))
				{
					match = true;
					assert (!sw1.isEnable(mark));
				}
				System.out.println("idx : " + idx + ", mark : " + mark + " , " + sw1.name()
						+ (match ? "*" : "") + " : " + sw1.isEnable(mark));
			}
			Thread.sleep(2000);
		}
	}

}
