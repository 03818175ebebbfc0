/*
 * Holds one ordered list of comment-tree entries that is cached as protobuf bytes and edited in
 * place. Updates and deletes locate an entry by child id with a binary search after re-sorting in
 * the requested direction, and updates insert missing entries at their sorted place. Descending
 * vectors are then trimmed by age and size. toPb and parseFromPb convert between this list and
 * CommentTreeWrap messages; parsing drops entries without a positive child id and never returns
 * null feed items.
 */
package com.weibo.api.data.comment.tree.service.impl;

import cn.galvevio.api.commons.util.JsonBuilder;
import cn.galvevio.api.commons.util.JsonUtil;
import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.model.CmtTreeBean;
import cn.galvevio.api.data.protobuf.CommentTreeWrap;

import com.google.common.base.Function;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 用于缓存评论树的向量。
 * 这个实体会被用做序列化对象被存储，并支持增量和更新的操作。
 */
public class CommentTreeVector {

    /**
     * Sort direction is not recorded; it is whatever the last sort or the loader produced, so each
     * edit re-sorts before searching.
     */
    private List<CmtTreeBean>              feedItems;

    /**
     * 进行特定操作的标识：更新条目，不存在时新增
     */
    private static final int               UPDATE_FLAG = 0;
    /**
     * 进行特定操作的标识：删除条目
     */
    private static final int               DELETE_FLAG = 1;

    public CommentTreeVector() {

    }

    public CommentTreeVector(List<CmtTreeBean> feedItems) {

        this.feedItems = feedItems;

    }

    public CommentTreeVector updateFeedVector(final long id, final CmtTreeBean feedItem, long limitTime, int vectorSizeLimit, boolean isAsc) {
        return editFeedVector(id, new Function<CmtTreeBean, CmtTreeBean>() {

            @Override
            public CmtTreeBean apply(CmtTreeBean input) {
                // Copies all four fields from feedItem onto the matched or newly created entry, so
                // the entry's child id becomes feedItem's child id.
                input.setRoot_id(feedItem.getRoot_id());
                input.setChild_id(feedItem.getChild_id());
                input.setVflag(feedItem.getVflag());
                input.setMflag(feedItem.getMflag());
                return input;
            }
        }, UPDATE_FLAG, limitTime, vectorSizeLimit, isAsc);
    }

    public CommentTreeVector deleteFromFeedVector(long id, CmtTreeBean feedItem, long limitTime, int vectorSizeLimit, boolean isAsc) {
        return editFeedVector(id, null, DELETE_FLAG, limitTime, vectorSizeLimit, isAsc);
    }

    /**
     * 对向量进行增量式修改，并保证其有序性。
     * 
     * @param id
     * @param editor 条目编辑器
     * @param operationFlag
     *            ：0--修改，1--删除。
     * @param limitTime
     *            ：时间范围，降序时早于该范围的条目会被截掉
     * @return 当前向量
     */
    private <T> CommentTreeVector editFeedVector(final long id, Function<CmtTreeBean, CmtTreeBean> editor, int operationFlag, long limitTime, int vectorSizeLimit, boolean isAsc) {

        // minId is the id for the moment limitTime milliseconds ago; with limitTime 0 or less it
        // is 0, leaving only the size cap in force.
        final long minId = limitTime > 0 ? UuidHelper.getIdByDate(new Date(System.currentTimeMillis() - limitTime)) : 0;

        // Empty or null lists are replaced with a mutable ArrayList because parseFromPb may supply
        // Collections.EMPTY_LIST, where add would throw.
        if (CollectionUtils.isEmpty(getFeedItems())) {
            setFeedItems(new ArrayList<CmtTreeBean>(1));
        }

        List<CmtTreeBean> feedItems = getFeedItems();
        if (!isAsc) {
            Collections.sort(feedItems, CmtTreeBean.reverseComarator);
        } else {
            Collections.sort(feedItems, CmtTreeBean.Comarator);
        }

        // The probe holds only the id, so the comparators must order by that id for the search to
        // find a match.
        CmtTreeBean targetFeedItem = new CmtTreeBean(id);
        int position;
        if (!isAsc) {
            position = Collections.binarySearch(feedItems, targetFeedItem,CmtTreeBean.reverseComarator);
        } else {
            position = Collections.binarySearch(feedItems, targetFeedItem,CmtTreeBean.Comarator);
        }

        //根据编辑出的结果，进行缓存的修改
        if (position >= 0) {
            if (operationFlag == UPDATE_FLAG) {
                feedItems.get(position).update(editor);
            } else if (operationFlag == DELETE_FLAG) {
                feedItems.remove(position);
            }
        } else {
            if (operationFlag == UPDATE_FLAG) { //向量里不存在的，并且是进行更新的话，则增加此项
                targetFeedItem.update(editor);
                // A negative search result encodes the insertion point as -(position+1); for
                // example, -3 inserts at index 2, keeping the list sorted.
                feedItems.add(Math.abs(position + 1), targetFeedItem);
            }
        }

        // Only descending vectors are trimmed: they are cut at the first entry older than minId
        // and then capped at vectorSizeLimit. Ascending vectors may grow without a cap.
        if (!isAsc) {
            int endPosition = feedItems.size();        
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getChild_id() < minId) {
                    endPosition = i;
                    break;
                }
            }
            endPosition = Math.min(endPosition, vectorSizeLimit);
            if (endPosition < feedItems.size()) {
                // subList returns a view backed by the sorted list, and that view becomes the
                // stored feed items.
                feedItems = feedItems.subList(0, endPosition);
            }
        }
        setFeedItems(feedItems);
        return this;
    }

    public byte[] toPb() {
        CommentTreeWrap.CommentTreeVector.Builder vectorBuilder = CommentTreeWrap.CommentTreeVector.newBuilder();
        // The reserved field is always set to 1. A null list writes no entries, and parsing such
        // bytes gives an empty vector.
        vectorBuilder.setReserved(1);

        if (feedItems != null) {
            List<CommentTreeWrap.CommentTreeVector.CmtTreeBean> feedVectorWrapper = new ArrayList<CommentTreeWrap.CommentTreeVector.CmtTreeBean>(feedItems.size());
            for (CmtTreeBean item : feedItems) {
                CommentTreeWrap.CommentTreeVector.CmtTreeBean.Builder feedItemBuilder = CommentTreeWrap.CommentTreeVector.CmtTreeBean.newBuilder();
                feedItemBuilder.setRootId(item.getRoot_id());
                feedItemBuilder.setChildId(item.getChild_id());
                feedItemBuilder.setVflag(item.getVflag());
                feedItemBuilder.setMflag(item.getMflag());
                feedVectorWrapper.add(feedItemBuilder.build());
            }
            vectorBuilder.addAllVector(feedVectorWrapper);
        }

        return vectorBuilder.build().toByteArray();
    }
    
    
    public static CommentTreeVector parseFromPb(byte[] data) {
        CommentTreeWrap.CommentTreeVector vectorWrapper = null;
        try {
            // Null or malformed bytes leave vectorWrapper null, which yields an empty vector
            // instead of an exception.
            if (data != null)
                vectorWrapper = CommentTreeWrap.CommentTreeVector.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
        }
        CommentTreeVector feedVector = new CommentTreeVector();
        if (vectorWrapper != null) {
            List<CommentTreeWrap.CommentTreeVector.CmtTreeBean> feedWrappers = vectorWrapper.getVectorList();
            if (CollectionUtils.isNotEmpty(feedWrappers)) {
                List<CmtTreeBean> feedItemList = new ArrayList<CmtTreeBean>(feedWrappers.size());
                for (CommentTreeWrap.CommentTreeVector.CmtTreeBean wrapper : feedWrappers) {
                    // Entries missing a child id or with a child id of 0 or less are dropped.
                    if (wrapper.hasChildId() && wrapper.getChildId() > 0) {
                        CmtTreeBean feedItem = new CmtTreeBean(wrapper.getRootId(), wrapper.getChildId(), wrapper.getVflag(), wrapper.getMflag());
                        feedItemList.add(feedItem);
                    }
                }
                feedVector.setFeedItems(feedItemList);
            }
        }
        // Falls back to the immutable empty list, so callers get a non-null list; editFeedVector
        // swaps it for a mutable one before adding.
        if (feedVector.getFeedItems() == null) feedVector.setFeedItems(Collections.EMPTY_LIST);
        return feedVector;
    }

    public List<CmtTreeBean> getFeedItems() {
        return feedItems;
    }

    public void setFeedItems(List<CmtTreeBean> feedItems) {
        this.feedItems = feedItems;
    }

    @Override
    public String toString() {
        List<JsonBuilder> jsons = new ArrayList<JsonBuilder>();
        if (CollectionUtils.isNotEmpty(feedItems)) {
            for (CmtTreeBean feedItem : feedItems) {
                jsons.add(feedItem.toJson());
            }
        }
        // Produces a JSON array of each entry's toJson; a null or empty list gives an empty array.
        return JsonUtil.toJson4Iterable(jsons);
    }
}
