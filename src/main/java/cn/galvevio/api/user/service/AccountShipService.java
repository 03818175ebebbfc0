package cn.galvevio.api.user.service;

import cn.galvevio.api.user.model.ReceAddrModel;

/**
 * A user's shipping address, cached.
 */
public interface AccountShipService {

	ReceAddrModel getAddrById(long uid);

	boolean modifyReceAddrInfo(long uid, ReceAddrModel model);
}
