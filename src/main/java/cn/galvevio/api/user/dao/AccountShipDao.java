package cn.galvevio.api.user.dao;

import cn.galvevio.api.user.model.ReceAddrModel;

/**
 * A user's shipping address (receive_info).
 */
public interface AccountShipDao {

	ReceAddrModel getUserAddrById(long uid);

	boolean updateUserAddr(ReceAddrModel model);
}
