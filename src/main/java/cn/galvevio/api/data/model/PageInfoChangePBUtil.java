/*
 * Converts PageInfoChange to and from the PageChangePb protobuf message, with the three lists
 * nested in a PageInfo sub-message. toPB and toPbObject go out to bytes; parseFromPB and toObject
 * come back to the model.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.data.protobuf.PageWrap;

import com.google.protobuf.InvalidProtocolBufferException;

public class PageInfoChangePBUtil {

	public static byte[] toPB(PageInfoChange pageInfoChange) {
		return toPbObject(pageInfoChange).toByteArray();
	}

	public static PageWrap.PageChangePb toPbObject(PageInfoChange pageChange) {
		PageWrap.PageChangePb.Builder builder = PageWrap.PageChangePb.newBuilder();
		// createAt and uid are set only when all three lists exist, while PageInfo below is filled
		// for any non-null change; a null change gives a message with no fields set.
		if (pageChange != null && pageChange.getObjectIds() != null && pageChange.getTypes() != null
				&& pageChange.getBids() != null) {
			builder.setCreateAt(pageChange.getCreate_at());
			builder.setUid(pageChange.getUid());
		}
		if (pageChange != null) {
			PageWrap.PageInfo.Builder pageInfoBuilder = PageWrap.PageInfo.newBuilder()
					.addAllObjectIds(pageChange.getObjectIds());
			pageInfoBuilder = pageInfoBuilder.addAllTypes(pageChange.getTypes());
			pageInfoBuilder = pageInfoBuilder.addAllBids(pageChange.getBids());
			builder.setPageInfo(pageInfoBuilder);
		}
		return builder.build();
	}
	
	public static PageInfoChange parseFromPB(byte[] bytes) {
		if (bytes != null) {
			try {
				// Null bytes and unparsable bytes both give null; a parse failure is logged along
				// with its exception.
				PageWrap.PageChangePb pageChangePb = PageWrap.PageChangePb.parseFrom(bytes);
				return toObject(pageChangePb);
			} catch (InvalidProtocolBufferException e) {
				ApiLogger.warn("unexpected protobuf msg: ", e);
				return null;
			}
		}
		return null;
	}
	
	public static PageInfoChange toObject(PageWrap.PageChangePb pageChangePb) {
		if (pageChangePb != null) {
			// Generated protobuf getters return a default PageInfo when none was set, so a message
			// without one yields empty lists rather than null.
			PageWrap.PageInfo pageInfo = pageChangePb.getPageInfo();
			PageInfoChange pageInfoChange = new PageInfoChange(pageChangePb.getCreateAt(), pageChangePb.getUid(),
					pageInfo.getObjectIdsList(), pageInfo.getTypesList(), pageInfo.getBidsList());
			return pageInfoChange;

		}
		return null;
	}
}
