package cn.galvevio.api.data.dao;

import java.util.Map;

/**
 * 微博API对外的数据ID和微博内部的UUID的相互转换
 * 
 */
public interface IdsMappingDao {

    /**
     * 获取微博内部的UUID
     * 
     * @param api_id
     * @return
     */
    Long getStatusUuidByApiId(Long api_id);

    /**
     * 获取微博API的API_ID
     * 
     * @param uuid
     * @return
     */
    Long getStatusApiIdByUuid(Long uuid);

    /**
     * 获取一批微博内部的UUID
     * 
     * @param api_ids
     * @param resourceType
     * @return
     */
    Map<String, Long> getStatusUuidsByApiIds(long[] api_ids, String resourceType);

    /**
     * 获取一批微博的API_ID
     * 
     * @param uuids
     * @param resourceType
     * @return
     */
    Map<String, Long> getStatusApisIdByUuids(long[] uuids, String resourceType);

    /**
     * 获取评论内部的UUID
     * 
     * @param api_id
     * @return
     */
    Long getCommentUuidByApiId(Long api_id);

    /**
     * 获取评论API的API_ID
     * 
     * @param uuid
     * @return
     */
    Long getCommentApiIdByUuid(Long uuid);

    /**
     * 获取一批评论内部的UUID
     * 
     * @param api_ids
     * @param resourceType
     * @return
     */
    Map<String, Long> getCommentUuidsByApiIds(long[] api_ids, String resourceType);

    /**
     * 获取一批评论的API_ID
     * 
     * @param uuids
     * @param resourceType
     * @return
     */
    Map<String, Long> getCommentApiIdsByUuids(long[] uuids, String resourceType);
}
