/*
 * Packs on/off activity markers into one long value. Each ActiveType constant names a bit
 * position, and the static helpers set, clear or test that bit in a flag that callers pass in and
 * get back. The only state kept is the positions stored on the enum constants. Positions run from
 * 0 to 62, so every constant fits in the long. main marks three bits, prints the flag and each
 * check, then clears the bits one at a time.
 */
package cn.galvevio.api.data.model;

public class StatusControlActiveUtil {
	
	
	public enum ActiveType{
		FeedUnreadAdvance(0),
		test1(1),
		test2(2),
		test63(63-1)
		;
		
		private ActiveType(int position){
			this.position = position;
		}

		/**
		 * Bit index used by the mark, unmark and check helpers; setPosition changes it for every
		 * user of that constant, since each enum constant is a single shared instance.
		 */
		private int position;
		
		
		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}
		
		/**
		 * Linear scan over values(); returns null when no constant has that position, e.g.
		 * getType(5).
		 */
		public static ActiveType getType(int position){
			ActiveType[] activeTypes = values();
			for(ActiveType type:activeTypes){
				if(type.position == position){
					return type;
				}
			}
			return null;
		}
		
		/**
		 * Result has one slot per input, in the same order, with null in each slot whose position
		 * matched no constant.
		 */
		public static ActiveType[] getTypes(int[] positions)
		{
			ActiveType[] types = new ActiveType[positions.length];
			for(int i=0;i<positions.length;i++){
				types[i] = getType(positions[i]);
			}
			return types;
		}
	}

	
	public static long markActiveFlag(long flag, ActiveType activeType){
		// e.g. flag 1 with test1 (position 1) gives 1 | 2 = 3; a bit that is already set stays
		// set.
		return flag | (1L << activeType.getPosition());
	}
	
	public static long unmarkActiveFlag(long flag, ActiveType activeType){
		int position = activeType.getPosition();
		
		// Keeps the bits below position, keeps the bits above it by shifting them out and back in,
		// and drops only the bit at position. e.g. flag 7 (0b111) at position 1: the low part 7 &
		// 1 is 1, the high part (7 >>> 2) << 2 is 4, and the result is 5.
		flag = (flag & ((1L << position) - 1)) | ((flag >>> (position + 1)) << (position + 1));
		
		return flag;
	}
	
	
	public static boolean checkActiveFlag(long flag, ActiveType activeType){
		return (flag & (1L << activeType.getPosition())) != 0;
	}
	
	
	public static void main(String[] args) {
		long flag = 0;
		
		flag = markActiveFlag(flag, ActiveType.FeedUnreadAdvance);
		flag = markActiveFlag(flag, ActiveType.test1);
		// After these three marks the flag is 1 + 2 + 2^62 = 4611686018427387907.
		flag = markActiveFlag(flag, ActiveType.test63);
		System.out.println(flag);
		System.out.println(checkActiveFlag(flag, ActiveType.FeedUnreadAdvance));
		System.out.println(checkActiveFlag(flag, ActiveType.test1));
		System.out.println(checkActiveFlag(flag, ActiveType.test63));
		
		
		flag = unmarkActiveFlag(flag, ActiveType.FeedUnreadAdvance);
		System.out.println(flag);
		System.out.println(checkActiveFlag(flag, ActiveType.FeedUnreadAdvance));
		System.out.println(checkActiveFlag(flag, ActiveType.test1));
		System.out.println(checkActiveFlag(flag, ActiveType.test63));
		
		flag = unmarkActiveFlag(flag, ActiveType.test1);
		System.out.println(flag);
		System.out.println(checkActiveFlag(flag, ActiveType.FeedUnreadAdvance));
		System.out.println(checkActiveFlag(flag, ActiveType.test1));
		System.out.println(checkActiveFlag(flag, ActiveType.test63));

		flag = unmarkActiveFlag(flag, ActiveType.test63);
		System.out.println(flag);
		System.out.println(checkActiveFlag(flag, ActiveType.FeedUnreadAdvance));
		System.out.println(checkActiveFlag(flag, ActiveType.test1));
		System.out.println(checkActiveFlag(flag, ActiveType.test63));
	}
}
