package cn.galvevio.api.data.storage;

/**
 * The source of the services' storage proxies (cache over DB layer, see StorageProxy).
 */
public class StorageProxyFactory {
}
