package cn.galvevio.api.util;

import cn.galvevio.api.data.model.StatusHelper;

/**
 * Named status states, with the values stored in the state column.
 */
public class StateUtil {

	public enum State {
		state_self_del(StatusHelper.State.STATUS_SELF_DEL), state_self(StatusHelper.State.STATUS_SELF);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
