package cn.galvevio.api.user.util;

/**
 * Visibility codes of a user's education and career entries: the API's codes and the stored ones.
 */
public class UserEduCareerVisibleFactor {

	/**
	 * Career visibility. API 0 everyone, 1 people I follow, 2 only me; stored 0 only me, 1 people I
	 * follow, 2 everyone. Other values (-1: unset) pass unchanged both ways.
	 */
	public static class CareerVisible {

		private static final int[] API_TO_I = { 2, 1, 0 };

		public static int apiToI(int value) {
			return value >= 0 && value < API_TO_I.length ? API_TO_I[value] : value;
		}

		public static int iToApi(int value) {
			// the table is its own inverse
			return apiToI(value);
		}
	}
}
