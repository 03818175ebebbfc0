/*
 * Defines the Comment protocol buffer message: an immutable Comment value, a mutable Builder that
 * creates, merges and parses it, a CommentOrBuilder interface that both implement, and the static
 * descriptor wiring the library uses for reflection. Bytes flow through
 * Builder.mergeFrom(CodedInputStream), which dispatches on each tag into builder fields, then
 * through buildParsed and buildPartial, which copy the values into a new Comment and remap the
 * presence bits. Going out, Comment.writeTo emits each present field in field-number order. The
 * shared static state is the default instance and the descriptor fields, both filled by static
 * initializers. The reply_comment field nests the same type recursively.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder class; the private constructor keeps it from being instantiated, so it serves only
 * as a namespace for the message, its builder and its descriptor.
 */
public final class CommentWrap {
  private CommentWrap() {}
  /**
   * The body is empty, so the registry passed in is returned to the caller unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Immutable message. Field values are written only by Builder.buildPartial or, for the default
   * instance, by initFields. Presence of each optional field is tracked by a bit in bitField0_
   * rather than by the value, so a field set to 0 or "" still counts as present.
   */
  public static final class Comment extends
      GeneratedMessage
      implements CommentOrBuilder {
    // Use Comment.newBuilder() to construct.
    private Comment(Builder builder) {
      // Called only from Builder.buildPartial, which then copies every field value and the
      // presence bits into the new object.
      super(builder);
    }
    /**
     * Used only for the default instance in the static block; fields keep their Java defaults
     * until initFields runs there.
     */
    private Comment(boolean noInit) {}
    
    /**
     * Shared empty message. Builder.mergeFrom(Comment) compares against it by identity to skip
     * merging, and the nested-message merge methods use it to decide between replacing and
     * merging.
     */
    private static final Comment defaultInstance;
    public static Comment getDefaultInstance() {
      return defaultInstance;
    }
    
    public Comment getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      // The descriptor is assigned by the outer class's static initializer, so it is not null once
      // CommentWrap has been initialized.
      return CommentWrap.internal_static_weibo_Comment_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table lets the library's reflective getters and setters find the typed
      // accessors below by their camel-case names.
      return CommentWrap.internal_static_weibo_Comment_fieldAccessorTable;
    }
    
    /**
     * Presence bits of the built message, one per singular field in declaration order: 0x1 id, 0x2
     * text, and so on up to 0x200000 pic_id. The repeated mention_uid field has no bit. From ip
     * onward this layout is one bit lower than the Builder's, because the Builder spends bit
     * 0x1000 on list mutability; for example, ip is 0x1000 here but 0x2000 in the Builder.
     */
    private int bitField0_;
    // required uint64 id = 201;
    public static final int ID_FIELD_NUMBER = 201;
    private long id_;
    /**
     * id is the only required field; isInitialized fails when this bit is clear.
     */
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getId() {
      return id_;
    }
    
    // optional string text = 202;
    public static final int TEXT_FIELD_NUMBER = 202;
    /**
     * Holds either a String or the raw ByteString read from the wire; parsing stores bytes and
     * conversion happens lazily in the two accessors below.
     */
    private Object text_;
    public boolean hasText() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes stored bytes as UTF-8 on demand. The decoded String is cached only when the bytes
     * are valid UTF-8, so invalid bytes stay as raw bytes and are re-decoded on every call, which
     * keeps the exact original bytes available for writing back out.
     */
    public String getText() {
      Object ref = text_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          text_ = s;
        }
        return s;
      }
    }
    /**
     * Inverse of getText: encodes a cached String once and replaces it with the ByteString, so
     * writeTo and getSerializedSize, which both call this, encode the text a single time. A later
     * getText may switch the cache back to a String.
     */
    private ByteString getTextBytes() {
      Object ref = text_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        text_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional uint64 created_at = 203;
    public static final int CREATED_AT_FIELD_NUMBER = 203;
    private long createdAt_;
    public boolean hasCreatedAt() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getCreatedAt() {
      return createdAt_;
    }
    
    // optional .weibo.PostSource post_source = 206;
    public static final int POST_SOURCE_FIELD_NUMBER = 206;
    /**
     * Never null in a built message: unset means the PostSource default instance, and
     * hasPostSource, not a null check, tells whether it was sent.
     */
    private PostSourceWrap.PostSource postSource_;
    public boolean hasPostSource() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public PostSourceWrap.PostSource getPostSource() {
      return postSource_;
    }
    /**
     * Returns the same object as getPostSource, because a built message has no nested builder; the
     * OrBuilder type is only needed to satisfy the shared interface.
     */
    public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
      return postSource_;
    }
    
    // optional .weibo.SinaUser author = 207;
    public static final int AUTHOR_FIELD_NUMBER = 207;
    private SinaUserWrap.SinaUser author_;
    public boolean hasAuthor() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public SinaUserWrap.SinaUser getAuthor() {
      return author_;
    }
    public SinaUserWrap.SinaUserOrBuilder getAuthorOrBuilder() {
      return author_;
    }
    
    // optional uint64 mid = 209;
    public static final int MID_FIELD_NUMBER = 209;
    private long mid_;
    public boolean hasMid() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public long getMid() {
      return mid_;
    }
    
    // optional .weibo.Status src_status = 210;
    public static final int SRC_STATUS_FIELD_NUMBER = 210;
    /**
     * Holds a nested Status message; when present, its own isInitialized must pass for this
     * message to be initialized.
     */
    private StatusWrap.Status srcStatus_;
    public boolean hasSrcStatus() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public StatusWrap.Status getSrcStatus() {
      return srcStatus_;
    }
    public StatusWrap.StatusOrBuilder getSrcStatusOrBuilder() {
      return srcStatus_;
    }
    
    // optional uint64 src_status_id_db = 211;
    public static final int SRC_STATUS_ID_DB_FIELD_NUMBER = 211;
    private long srcStatusIdDb_;
    public boolean hasSrcStatusIdDb() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public long getSrcStatusIdDb() {
      return srcStatusIdDb_;
    }
    
    // optional uint64 src_status_mid_db = 212;
    public static final int SRC_STATUS_MID_DB_FIELD_NUMBER = 212;
    private long srcStatusMidDb_;
    public boolean hasSrcStatusMidDb() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public long getSrcStatusMidDb() {
      return srcStatusMidDb_;
    }
    
    // optional .weibo.Comment reply_comment = 214;
    public static final int REPLY_COMMENT_FIELD_NUMBER = 214;
    /**
     * Nests the same message type, so a reply can carry its own reply to any depth. In the default
     * instance this field points back to the default instance itself, because the static block
     * assigns defaultInstance before calling initFields.
     */
    private Comment replyComment_;
    public boolean hasReplyComment() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public Comment getReplyComment() {
      return replyComment_;
    }
    public CommentOrBuilder getReplyCommentOrBuilder() {
      return replyComment_;
    }
    
    // optional uint64 reply_comment_id = 215;
    public static final int REPLY_COMMENT_ID_FIELD_NUMBER = 215;
    private long replyCommentId_;
    public boolean hasReplyCommentId() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public long getReplyCommentId() {
      return replyCommentId_;
    }
    
    // optional uint64 reply_comment_author_uid = 216;
    public static final int REPLY_COMMENT_AUTHOR_UID_FIELD_NUMBER = 216;
    private long replyCommentAuthorUid_;
    public boolean hasReplyCommentAuthorUid() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public long getReplyCommentAuthorUid() {
      return replyCommentAuthorUid_;
    }
    
    // repeated uint64 mention_uid = 218;
    public static final int MENTION_UID_FIELD_NUMBER = 218;
    /**
     * Always one of three things in a built message: the shared empty list, a list frozen by
     * buildPartial, or a list shared from another message during merge. There is no presence bit,
     * so an empty list means the field is absent.
     */
    private List<Long> mentionUid_;
    public List<Long>
        getMentionUidList() {
      return mentionUid_;
    }
    public int getMentionUidCount() {
      return mentionUid_.size();
    }
    public long getMentionUid(int index) {
      return mentionUid_.get(index);
    }
    
    // optional uint32 ip = 231;
    public static final int IP_FIELD_NUMBER = 231;
    /**
     * Carried as uint32 on the wire but stored in a Java int, so values of 2^31 and above read
     * back as negative numbers.
     */
    private int ip_;
    public boolean hasIp() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public int getIp() {
      return ip_;
    }
    
    // optional uint64 uid_db = 232;
    public static final int UID_DB_FIELD_NUMBER = 232;
    private long uidDb_;
    public boolean hasUidDb() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public long getUidDb() {
      return uidDb_;
    }
    
    // optional uint64 feature = 235;
    public static final int FEATURE_FIELD_NUMBER = 235;
    /**
     * feature (field 235) takes bit 0x4000 and state (field 233) takes 0x8000 because bits follow
     * declaration order, not field number; writeTo still emits state before feature.
     */
    private long feature_;
    public boolean hasFeature() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public long getFeature() {
      return feature_;
    }
    
    // optional uint32 state = 233;
    public static final int STATE_FIELD_NUMBER = 233;
    private int state_;
    public boolean hasState() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public int getState() {
      return state_;
    }
    
    // optional .weibo.ApiState api_state = 234;
    public static final int API_STATE_FIELD_NUMBER = 234;
    /**
     * Enum field whose default, when unset, is STATE_SHOW rather than null. Unknown enum numbers
     * met while parsing never reach this field.
     */
    private ApiStateWrap.ApiState apiState_;
    public boolean hasApiState() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public ApiStateWrap.ApiState getApiState() {
      return apiState_;
    }
    
    // optional int32 mflag = 236;
    public static final int MFLAG_FIELD_NUMBER = 236;
    /**
     * Signed int32 on the wire; a negative value therefore takes the full ten-byte varint encoding
     * that protocol buffers use for negative int32.
     */
    private int mflag_;
    public boolean hasMflag() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    public int getMflag() {
      return mflag_;
    }
    
    // optional uint32 vflag = 237;
    public static final int VFLAG_FIELD_NUMBER = 237;
    private int vflag_;
    public boolean hasVflag() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    public int getVflag() {
      return vflag_;
    }
    
    // optional uint64 reply_like_id = 238;
    public static final int REPLY_LIKE_ID_FIELD_NUMBER = 238;
    private long replyLikeId_;
    public boolean hasReplyLikeId() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    public long getReplyLikeId() {
      return replyLikeId_;
    }
    
    // optional uint32 floorNum = 239;
    public static final int FLOORNUM_FIELD_NUMBER = 239;
    private int floorNum_;
    public boolean hasFloorNum() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    public int getFloorNum() {
      return floorNum_;
    }
    
    // optional string pic_id = 240;
    public static final int PIC_ID_FIELD_NUMBER = 240;
    /**
     * Same String-or-ByteString lazy scheme as text_, with the same UTF-8 caching rule in getPicId
     * and getPicIdBytes.
     */
    private Object picId_;
    public boolean hasPicId() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    public String getPicId() {
      Object ref = picId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          picId_ = s;
        }
        return s;
      }
    }
    private ByteString getPicIdBytes() {
      Object ref = picId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        picId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    /**
     * Sets the default values for the default instance only; in the shown code it is called just
     * from the static block. Messages produced by a Builder get every value from the builder
     * instead.
     */
    private void initFields() {
      id_ = 0L;
      text_ = "";
      createdAt_ = 0L;
      postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
      author_ = SinaUserWrap.SinaUser.getDefaultInstance();
      mid_ = 0L;
      srcStatus_ = StatusWrap.Status.getDefaultInstance();
      srcStatusIdDb_ = 0L;
      srcStatusMidDb_ = 0L;
      replyComment_ = Comment.getDefaultInstance();
      replyCommentId_ = 0L;
      replyCommentAuthorUid_ = 0L;
      mentionUid_ = Collections.emptyList();;
      ip_ = 0;
      uidDb_ = 0L;
      feature_ = 0L;
      state_ = 0;
      // Must agree with the Builder's initial and cleared value for api_state, so that unset and
      // defaulted fields read the same in both.
      apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
      mflag_ = 0;
      vflag_ = 0;
      replyLikeId_ = 0L;
      floorNum_ = 0;
      picId_ = "";
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true. Caching
     * is possible because a built message never changes.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * A message is initialized when id is present and every present author, src_status and
     * reply_comment is itself initialized. post_source is not checked. Because reply_comment
     * recurses, a deep reply chain is checked all the way down on the first call, and the cached
     * result is then reused.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasAuthor()) {
        if (!getAuthor().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasSrcStatus()) {
        if (!getSrcStatus().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasReplyComment()) {
        if (!getReplyComment().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes each present field as tag plus value in ascending field number, so 233 state precedes
     * 235 feature even though their bits are in the other order. Unknown fields kept from parsing
     * are appended last.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the memoized sizes of this message before writing begins. Nested messages are
      // written with a length prefix, which relies on their sizes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(201, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(202, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(203, createdAt_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(206, postSource_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(207, author_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeUInt64(209, mid_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeMessage(210, srcStatus_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeUInt64(211, srcStatusIdDb_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeUInt64(212, srcStatusMidDb_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeMessage(214, replyComment_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt64(215, replyCommentId_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeUInt64(216, replyCommentAuthorUid_);
      }
      // mention_uid is written unpacked, one tag per element; the parser accepts both this form
      // and the packed form, so either kind of input round-trips to this form.
      for (int i = 0; i < mentionUid_.size(); i++) {
        output.writeUInt64(218, mentionUid_.get(i));
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeUInt32(231, ip_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeUInt64(232, uidDb_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeUInt32(233, state_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        // Only enum numbers recognized on parse reach here; unrecognized ones were routed into the
        // unknown fields and are rewritten by the final line of this method.
        output.writeEnum(234, apiState_.getNumber());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeUInt64(235, feature_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeInt32(236, mflag_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeUInt32(237, vflag_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        output.writeUInt64(238, replyLikeId_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeUInt32(239, floorNum_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeBytes(240, getPicIdBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not computed yet. Valid because the message is immutable, so the size cannot change
     * after the first computation.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds, for each present field, the size of its tag plus its encoded value, then the unknown
     * fields, and caches the total. The terms must mirror writeTo exactly, because nested messages
     * are written with this number as their length prefix.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeUInt64Size(201, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeBytesSize(202, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeUInt64Size(203, createdAt_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeMessageSize(206, postSource_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeMessageSize(207, author_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeUInt64Size(209, mid_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeMessageSize(210, srcStatus_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeUInt64Size(211, srcStatusIdDb_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream.computeUInt64Size(212, srcStatusMidDb_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.computeMessageSize(214, replyComment_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.computeUInt64Size(215, replyCommentId_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream.computeUInt64Size(216, replyCommentAuthorUid_);
      }
      {
        // Computes the value bytes of the unpacked repeated field without tags; the tags are added
        // separately just below.
        int dataSize = 0;
        for (int i = 0; i < mentionUid_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(mentionUid_.get(i));
        }
        size += dataSize;
        // Each element has its own tag, and the tag for field 218 with varint wire type is 218*8 =
        // 1744. That exceeds 127 but is below 16384, so it takes two varint bytes. For the list
        // [5, 300]: the values take 1 + 2 = 3 bytes, the tags 2 * 2 = 4, so the total is 7.
        size += 2 * getMentionUidList().size();
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream.computeUInt32Size(231, ip_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream.computeUInt64Size(232, uidDb_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream.computeUInt32Size(233, state_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream.computeEnumSize(234, apiState_.getNumber());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream.computeUInt64Size(235, feature_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream.computeInt32Size(236, mflag_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream.computeUInt32Size(237, vflag_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += CodedOutputStream.computeUInt64Size(238, replyLikeId_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += CodedOutputStream.computeUInt32Size(239, floorNum_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += CodedOutputStream.computeBytesSize(240, getPicIdBytes());
      }
      // Unknown fields are counted so that data from unrecognized tags keeps its space when
      // rewritten.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @Override
    protected Object writeReplace() throws ObjectStreamException {
      // Java serialization hook that hands off unchanged to the library superclass.
      return super.writeReplace();
    }
    
    /**
     * Every parseFrom overload follows the same path: a fresh builder, a merge of the input, then
     * buildParsed. A message without id therefore surfaces as InvalidProtocolBufferException
     * rather than UninitializedMessageException.
     */
    public static Comment parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static Comment parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static Comment parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static Comment parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static Comment parseFrom(InputStream input)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static Comment parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message. Null is returned when mergeDelimitedFrom reports false,
     * which the library does when the stream ends before a message begins.
     */
    public static Comment parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Comment parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Comment parseFrom(
        CodedInputStream input)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static Comment parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // No cast is needed here because this Builder declares a mergeFrom overload for exactly
      // these argument types that already returns Builder.
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the present fields of the prototype, through the typed mergeFrom, into an empty
     * builder.
     */
    public static Builder newBuilder(Comment prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The returned builder starts from a copy of this message's values; changing it does not alter
     * this message.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used by the library when this message is edited as a nested field of another builder; the
     * parent is told about changes through it.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of Comment. Each nested message field lives either in its plain field
     * or, once a nested builder has been requested, inside a SingleFieldBuilder whose presence
     * makes the plain field null. Presence uses its own bitField0_, whose layout from bit 12
     * onward differs from the message's.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements CommentOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return CommentWrap.internal_static_weibo_Comment_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CommentWrap.internal_static_weibo_Comment_fieldAccessorTable;
      }
      
      // Construct using cn.galvevio.api.data.protobuf.CommentWrap.Comment.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * alwaysUseFieldBuilders is a library switch; when it is on, every nested field builder is
       * created up front, which moves the four nested values out of their plain fields at once.
       */
      private void maybeForceBuilderInitialization() {
        if (Comment.alwaysUseFieldBuilders) {
          getPostSourceFieldBuilder();
          getAuthorFieldBuilder();
          getSrcStatusFieldBuilder();
          getReplyCommentFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets each field to its default and clears its bit. Clearing bit 0x1000 together with
       * resetting mention_uid to the shared empty list marks the list as not owned, so the next
       * add makes a private copy first. Nested fields are cleared inside their field builder when
       * one exists.
       */
      public Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        text_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        createdAt_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        if (postSourceBuilder_ == null) {
          postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
        } else {
          postSourceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        if (authorBuilder_ == null) {
          author_ = SinaUserWrap.SinaUser.getDefaultInstance();
        } else {
          authorBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        mid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000020);
        if (srcStatusBuilder_ == null) {
          srcStatus_ = StatusWrap.Status.getDefaultInstance();
        } else {
          srcStatusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        srcStatusIdDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000080);
        srcStatusMidDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        if (replyCommentBuilder_ == null) {
          replyComment_ = Comment.getDefaultInstance();
        } else {
          replyCommentBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000200);
        replyCommentId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000400);
        replyCommentAuthorUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000800);
        mentionUid_ = Collections.emptyList();;
        bitField0_ = (bitField0_ & ~0x00001000);
        ip_ = 0;
        bitField0_ = (bitField0_ & ~0x00002000);
        uidDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00004000);
        feature_ = 0L;
        bitField0_ = (bitField0_ & ~0x00008000);
        state_ = 0;
        bitField0_ = (bitField0_ & ~0x00010000);
        apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
        bitField0_ = (bitField0_ & ~0x00020000);
        mflag_ = 0;
        bitField0_ = (bitField0_ & ~0x00040000);
        vflag_ = 0;
        bitField0_ = (bitField0_ & ~0x00080000);
        replyLikeId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00100000);
        floorNum_ = 0;
        bitField0_ = (bitField0_ & ~0x00200000);
        picId_ = "";
        bitField0_ = (bitField0_ & ~0x00400000);
        return this;
      }
      
      /**
       * Builds a partial copy and merges it into a new builder, so the clone shares no nested
       * builders with this one. The buildPartial call also freezes this builder's mention list, so
       * this builder's next add copies the list first.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Comment.getDescriptor();
      }
      
      public Comment getDefaultInstanceForType() {
        return Comment.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException when id is missing or a present nested author,
       * src_status or reply_comment is not initialized.
       */
      public Comment build() {
        Comment result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Same check as build, but the error is converted to InvalidProtocolBufferException, which
       * is the exception type parseFrom callers expect for bad input.
       */
      private Comment buildParsed()
          throws InvalidProtocolBufferException {
        Comment result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies every value into a new Comment whether or not it is present; presence travels only
       * through the bits. Builder bits 0x1 to 0x800 map unchanged, bit 0x1000 (list ownership) is
       * not copied, and bits 0x2000 to 0x400000 shift down by one. For example, builder pic_id
       * 0x400000 becomes message 0x200000.
       */
      public Comment buildPartial() {
        Comment result = new Comment(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.text_ = text_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.createdAt_ = createdAt_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        // When a field builder exists it holds the current value and the plain field is null, so
        // the value must come from the field builder.
        if (postSourceBuilder_ == null) {
          result.postSource_ = postSource_;
        } else {
          result.postSource_ = postSourceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        if (authorBuilder_ == null) {
          result.author_ = author_;
        } else {
          result.author_ = authorBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.mid_ = mid_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        if (srcStatusBuilder_ == null) {
          result.srcStatus_ = srcStatus_;
        } else {
          result.srcStatus_ = srcStatusBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.srcStatusIdDb_ = srcStatusIdDb_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.srcStatusMidDb_ = srcStatusMidDb_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        if (replyCommentBuilder_ == null) {
          result.replyComment_ = replyComment_;
        } else {
          result.replyComment_ = replyCommentBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.replyCommentId_ = replyCommentId_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.replyCommentAuthorUid_ = replyCommentAuthorUid_;
        // Freezes the list and hands the same instance to the result. Clearing the ownership bit
        // means any later edit in this builder copies the list first, so the built message never
        // changes afterwards.
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          mentionUid_ = Collections.unmodifiableList(mentionUid_);
          bitField0_ = (bitField0_ & ~0x00001000);
        }
        result.mentionUid_ = mentionUid_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.ip_ = ip_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.uidDb_ = uidDb_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.feature_ = feature_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.state_ = state_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.apiState_ = apiState_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.mflag_ = mflag_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.vflag_ = vflag_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.replyLikeId_ = replyLikeId_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.floorNum_ = floorNum_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.picId_ = picId_;
        // Bits are assigned in one step at the end, so the result never carries the builder's
        // layout.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Takes the typed path for a Comment; any other message type goes to the library's
       * reflective merge in the superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof Comment) {
          return mergeFrom((Comment)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Present scalar and string fields in other overwrite this builder's values, present nested
       * messages are merged field by field, and mention_uid entries are appended. Identity with
       * the default instance returns at once, since it has nothing present.
       */
      public Builder mergeFrom(Comment other) {
        if (other == Comment.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasText()) {
          setText(other.getText());
        }
        if (other.hasCreatedAt()) {
          setCreatedAt(other.getCreatedAt());
        }
        if (other.hasPostSource()) {
          mergePostSource(other.getPostSource());
        }
        if (other.hasAuthor()) {
          mergeAuthor(other.getAuthor());
        }
        if (other.hasMid()) {
          setMid(other.getMid());
        }
        if (other.hasSrcStatus()) {
          mergeSrcStatus(other.getSrcStatus());
        }
        if (other.hasSrcStatusIdDb()) {
          setSrcStatusIdDb(other.getSrcStatusIdDb());
        }
        if (other.hasSrcStatusMidDb()) {
          setSrcStatusMidDb(other.getSrcStatusMidDb());
        }
        if (other.hasReplyComment()) {
          mergeReplyComment(other.getReplyComment());
        }
        if (other.hasReplyCommentId()) {
          setReplyCommentId(other.getReplyCommentId());
        }
        if (other.hasReplyCommentAuthorUid()) {
          setReplyCommentAuthorUid(other.getReplyCommentAuthorUid());
        }
        // When this list is empty, it takes other's list as is and clears the ownership bit, so a
        // later edit copies it instead of changing other's list. Otherwise it appends: [1] merged
        // with [2, 3] gives [1, 2, 3].
        if (!other.mentionUid_.isEmpty()) {
          if (mentionUid_.isEmpty()) {
            mentionUid_ = other.mentionUid_;
            bitField0_ = (bitField0_ & ~0x00001000);
          } else {
            ensureMentionUidIsMutable();
            mentionUid_.addAll(other.mentionUid_);
          }
          onChanged();
        }
        if (other.hasIp()) {
          setIp(other.getIp());
        }
        if (other.hasUidDb()) {
          setUidDb(other.getUidDb());
        }
        if (other.hasFeature()) {
          setFeature(other.getFeature());
        }
        if (other.hasState()) {
          setState(other.getState());
        }
        if (other.hasApiState()) {
          setApiState(other.getApiState());
        }
        if (other.hasMflag()) {
          setMflag(other.getMflag());
        }
        if (other.hasVflag()) {
          setVflag(other.getVflag());
        }
        if (other.hasReplyLikeId()) {
          setReplyLikeId(other.getReplyLikeId());
        }
        if (other.hasFloorNum()) {
          setFloorNum(other.getFloorNum());
        }
        if (other.hasPicId()) {
          setPicId(other.getPicId());
        }
        // Unknown fields from other are merged too, so data this type does not recognize survives
        // the merge.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same rules as the message's isInitialized but without caching, because a builder can
       * change between calls.
       */
      public final boolean isInitialized() {
        if (!hasId()) {
          
          return false;
        }
        if (hasAuthor()) {
          if (!getAuthor().isInitialized()) {
            
            return false;
          }
        }
        if (hasSrcStatus()) {
          if (!getSrcStatus().isInitialized()) {
            
            return false;
          }
        }
        if (hasReplyComment()) {
          if (!getReplyComment().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Reads tags until the input ends. Each tag is field number times 8 plus wire type, and the
       * case labels below are those products. Unrecognized tags go to parseUnknownField, which
       * stores them and returns false on an end-group tag, ending the merge the same way as end of
       * input.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Starts from the unknown fields already held, so merging several inputs accumulates them
        // instead of replacing them.
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input; the collected unknown fields are stored
            // before returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // 201 * 8 + 0 (varint) = 1608. A repeated occurrence simply overwrites, so the last
            // value wins.
            case 1608: {
              bitField0_ |= 0x00000001;
              id_ = input.readUInt64();
              break;
            }
            // 202 * 8 + 2 (length-delimited) = 1618. Raw bytes are stored without UTF-8 checking;
            // decoding happens in getText.
            case 1618: {
              bitField0_ |= 0x00000002;
              text_ = input.readBytes();
              break;
            }
            case 1624: {
              bitField0_ |= 0x00000004;
              createdAt_ = input.readUInt64();
              break;
            }
            // 206 * 8 + 2 = 1650. An existing value is merged with the incoming one, so a message
            // field split across several occurrences combines. buildPartial avoids throwing on
            // nested missing fields here; the outer isInitialized check in buildParsed covers
            // author, src_status and reply_comment.
            case 1650: {
              PostSourceWrap.PostSource.Builder subBuilder = PostSourceWrap.PostSource.newBuilder();
              if (hasPostSource()) {
                subBuilder.mergeFrom(getPostSource());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setPostSource(subBuilder.buildPartial());
              break;
            }
            // 207 * 8 + 2 = 1658; same merge-then-set pattern as post_source. setAuthor sets the
            // presence bit.
            case 1658: {
              SinaUserWrap.SinaUser.Builder subBuilder = SinaUserWrap.SinaUser.newBuilder();
              if (hasAuthor()) {
                subBuilder.mergeFrom(getAuthor());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setAuthor(subBuilder.buildPartial());
              break;
            }
            // 209 * 8 = 1672, a varint.
            case 1672: {
              bitField0_ |= 0x00000020;
              mid_ = input.readUInt64();
              break;
            }
            // 210 * 8 + 2 = 1682; same merge-then-set pattern for the nested Status.
            case 1682: {
              StatusWrap.Status.Builder subBuilder = StatusWrap.Status.newBuilder();
              if (hasSrcStatus()) {
                subBuilder.mergeFrom(getSrcStatus());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSrcStatus(subBuilder.buildPartial());
              break;
            }
            // 211 * 8 = 1688 and 212 * 8 = 1696, both plain varints.
            case 1688: {
              bitField0_ |= 0x00000080;
              srcStatusIdDb_ = input.readUInt64();
              break;
            }
            case 1696: {
              bitField0_ |= 0x00000100;
              srcStatusMidDb_ = input.readUInt64();
              break;
            }
            // 214 * 8 + 2 = 1714. The nested reply is parsed by a fresh Comment builder through
            // this same method, so it can hold further replies; CodedInputStream limits how deep
            // readMessage may nest.
            case 1714: {
              Comment.Builder subBuilder = Comment.newBuilder();
              if (hasReplyComment()) {
                subBuilder.mergeFrom(getReplyComment());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setReplyComment(subBuilder.buildPartial());
              break;
            }
            // 215 * 8 = 1720 and 216 * 8 = 1728, both plain varints.
            case 1720: {
              bitField0_ |= 0x00000400;
              replyCommentId_ = input.readUInt64();
              break;
            }
            case 1728: {
              bitField0_ |= 0x00000800;
              replyCommentAuthorUid_ = input.readUInt64();
              break;
            }
            // 218 * 8 + 0 = 1744 is the unpacked form: one element per tag, appended in order.
            case 1744: {
              ensureMentionUidIsMutable();
              mentionUid_.add(input.readUInt64());
              break;
            }
            // 218 * 8 + 2 = 1746 is the packed form: a length, then varints back to back.
            // pushLimit confines reading to that length. For example, length 3 holding 05 AC 02
            // adds 5 and then 300. popLimit restores the outer limit.
            case 1746: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addMentionUid(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            // 231 * 8 = 1848. Note the builder bit 0x2000, one higher than the message's bit for
            // ip.
            case 1848: {
              bitField0_ |= 0x00002000;
              ip_ = input.readUInt32();
              break;
            }
            case 1856: {
              bitField0_ |= 0x00004000;
              uidDb_ = input.readUInt64();
              break;
            }
            // 233 * 8 = 1864 for state, which uses builder bit 0x10000.
            case 1864: {
              bitField0_ |= 0x00010000;
              state_ = input.readUInt32();
              break;
            }
            // 234 * 8 = 1872. valueOf returns null for a number the enum does not define; that raw
            // number is kept as an unknown varint field 234 so it is written back out, and
            // api_state stays unset.
            case 1872: {
              int rawValue = input.readEnum();
              ApiStateWrap.ApiState value = ApiStateWrap.ApiState.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(234, rawValue);
              } else {
                bitField0_ |= 0x00020000;
                apiState_ = value;
              }
              break;
            }
            // 235 * 8 = 1880 for feature, which uses builder bit 0x8000, below state's bit because
            // of declaration order.
            case 1880: {
              bitField0_ |= 0x00008000;
              feature_ = input.readUInt64();
              break;
            }
            // 236 * 8 = 1888 (signed int32), 237 * 8 = 1896, 238 * 8 = 1904 and 239 * 8 = 1912
            // follow as plain varints.
            case 1888: {
              bitField0_ |= 0x00040000;
              mflag_ = input.readInt32();
              break;
            }
            case 1896: {
              bitField0_ |= 0x00080000;
              vflag_ = input.readUInt32();
              break;
            }
            case 1904: {
              bitField0_ |= 0x00100000;
              replyLikeId_ = input.readUInt64();
              break;
            }
            case 1912: {
              bitField0_ |= 0x00200000;
              floorNum_ = input.readUInt32();
              break;
            }
            // 240 * 8 + 2 = 1922. Raw bytes are stored, as for text.
            case 1922: {
              bitField0_ |= 0x00400000;
              picId_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * Builder bits: 0x1 to 0x800 mark id through reply_comment_author_uid as in the message;
       * 0x1000 means mentionUid_ is a private ArrayList this builder may edit; 0x2000 to 0x400000
       * mark ip through pic_id.
       */
      private int bitField0_;
      
      // required uint64 id = 201;
      private long id_;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getId() {
        return id_;
      }
      /**
       * Sets the value and its presence bit together; onChanged lets a parent builder know this
       * nested builder was edited.
       */
      public Builder setId(long value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        onChanged();
        return this;
      }
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string text = 202;
      private Object text_ = "";
      public boolean hasText() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike the message's getText, this caches the decoded String without checking UTF-8, so
       * invalid bytes are replaced from then on.
       */
      public String getText() {
        Object ref = text_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          text_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
       */
      public Builder setText(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        text_ = value;
        onChanged();
        return this;
      }
      public Builder clearText() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Resets to the default instance's text, which initFields sets to the empty string.
        text_ = getDefaultInstance().getText();
        onChanged();
        return this;
      }
      /**
       * Package-private setter that stores raw bytes without decoding or validating them; getText
       * decodes them later.
       */
      void setText(ByteString value) {
        bitField0_ |= 0x00000002;
        text_ = value;
        onChanged();
      }
      
      // optional uint64 created_at = 203;
      private long createdAt_;
      public boolean hasCreatedAt() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getCreatedAt() {
        return createdAt_;
      }
      public Builder setCreatedAt(long value) {
        bitField0_ |= 0x00000004;
        createdAt_ = value;
        onChanged();
        return this;
      }
      public Builder clearCreatedAt() {
        bitField0_ = (bitField0_ & ~0x00000004);
        createdAt_ = 0L;
        onChanged();
        return this;
      }
      
      // optional .weibo.PostSource post_source = 206;
      private PostSourceWrap.PostSource postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
      /**
       * Null until getPostSourceFieldBuilder runs. From then on it owns the value and postSource_
       * stays null, so every accessor checks this field first.
       */
      private SingleFieldBuilder<
          PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder> postSourceBuilder_;
      public boolean hasPostSource() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public PostSourceWrap.PostSource getPostSource() {
        if (postSourceBuilder_ == null) {
          return postSource_;
        } else {
          return postSourceBuilder_.getMessage();
        }
      }
      /**
       * Without a field builder the value is checked for null and stored directly; otherwise it is
       * handed to the field builder. The bit is set in both cases.
       */
      public Builder setPostSource(PostSourceWrap.PostSource value) {
        if (postSourceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          postSource_ = value;
          onChanged();
        } else {
          postSourceBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Calls build() on the given builder, so that builder's own required-field check applies
       * here.
       */
      public Builder setPostSource(
          PostSourceWrap.PostSource.Builder builderForValue) {
        if (postSourceBuilder_ == null) {
          postSource_ = builderForValue.build();
          onChanged();
        } else {
          postSourceBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Merges into the current value only when the field is present and not the default instance;
       * otherwise it simply replaces. So merging into an unset field adopts the value as is, and
       * merging into a set one combines them field by field.
       */
      public Builder mergePostSource(PostSourceWrap.PostSource value) {
        if (postSourceBuilder_ == null) {
          if (((bitField0_ & 0x00000008) == 0x00000008) &&
              postSource_ != PostSourceWrap.PostSource.getDefaultInstance()) {
            postSource_ =
              PostSourceWrap.PostSource.newBuilder(postSource_).mergeFrom(value).buildPartial();
          } else {
            postSource_ = value;
          }
          onChanged();
        } else {
          postSourceBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Resets to the default and clears the bit; with a field builder present, that builder is
       * cleared instead and stays in use.
       */
      public Builder clearPostSource() {
        if (postSourceBuilder_ == null) {
          postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
          onChanged();
        } else {
          postSourceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      /**
       * Marks post_source present as soon as it is called, even if nothing is set afterwards, and
       * moves storage into the field builder for good.
       */
      public PostSourceWrap.PostSource.Builder getPostSourceBuilder() {
        bitField0_ |= 0x00000008;
        onChanged();
        return getPostSourceFieldBuilder().getBuilder();
      }
      public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
        if (postSourceBuilder_ != null) {
          return postSourceBuilder_.getMessageOrBuilder();
        } else {
          return postSource_;
        }
      }
      /**
       * Creates the field builder lazily from the current value, wired to this builder as its
       * parent, then nulls the plain field so the field builder is the only holder.
       */
      private SingleFieldBuilder<
          PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder> 
          getPostSourceFieldBuilder() {
        if (postSourceBuilder_ == null) {
          postSourceBuilder_ = new SingleFieldBuilder<
              PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder>(
                  postSource_,
                  getParentForChildren(),
                  isClean());
          postSource_ = null;
        }
        return postSourceBuilder_;
      }
      
      // optional .weibo.SinaUser author = 207;
      private SinaUserWrap.SinaUser author_ = SinaUserWrap.SinaUser.getDefaultInstance();
      /**
       * Same lazy single-holder scheme as post_source: authorBuilder_, once created, owns the
       * value and author_ becomes null.
       */
      private SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> authorBuilder_;
      public boolean hasAuthor() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public SinaUserWrap.SinaUser getAuthor() {
        if (authorBuilder_ == null) {
          return author_;
        } else {
          return authorBuilder_.getMessage();
        }
      }
      public Builder setAuthor(SinaUserWrap.SinaUser value) {
        if (authorBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          author_ = value;
          onChanged();
        } else {
          authorBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      public Builder setAuthor(
          SinaUserWrap.SinaUser.Builder builderForValue) {
        if (authorBuilder_ == null) {
          author_ = builderForValue.build();
          onChanged();
        } else {
          authorBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * Merges only when author is present and not the default instance; otherwise it replaces.
       * Either way the bit ends up set.
       */
      public Builder mergeAuthor(SinaUserWrap.SinaUser value) {
        if (authorBuilder_ == null) {
          if (((bitField0_ & 0x00000010) == 0x00000010) &&
              author_ != SinaUserWrap.SinaUser.getDefaultInstance()) {
            author_ =
              SinaUserWrap.SinaUser.newBuilder(author_).mergeFrom(value).buildPartial();
          } else {
            author_ = value;
          }
          onChanged();
        } else {
          authorBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      public Builder clearAuthor() {
        if (authorBuilder_ == null) {
          author_ = SinaUserWrap.SinaUser.getDefaultInstance();
          onChanged();
        } else {
          authorBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }
      /**
       * Sets the author bit at once and moves storage to the field builder, as
       * getPostSourceBuilder does.
       */
      public SinaUserWrap.SinaUser.Builder getAuthorBuilder() {
        bitField0_ |= 0x00000010;
        onChanged();
        return getAuthorFieldBuilder().getBuilder();
      }
      public SinaUserWrap.SinaUserOrBuilder getAuthorOrBuilder() {
        if (authorBuilder_ != null) {
          return authorBuilder_.getMessageOrBuilder();
        } else {
          return author_;
        }
      }
      /**
       * Lazily wraps the current author in a field builder and nulls author_ afterwards.
       */
      private SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> 
          getAuthorFieldBuilder() {
        if (authorBuilder_ == null) {
          authorBuilder_ = new SingleFieldBuilder<
              SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder>(
                  author_,
                  getParentForChildren(),
                  isClean());
          author_ = null;
        }
        return authorBuilder_;
      }
      
      // optional uint64 mid = 209;
      private long mid_;
      public boolean hasMid() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public long getMid() {
        return mid_;
      }
      public Builder setMid(long value) {
        bitField0_ |= 0x00000020;
        mid_ = value;
        onChanged();
        return this;
      }
      public Builder clearMid() {
        bitField0_ = (bitField0_ & ~0x00000020);
        mid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional .weibo.Status src_status = 210;
      private StatusWrap.Status srcStatus_ = StatusWrap.Status.getDefaultInstance();
      /**
       * Same scheme for the nested Status; once srcStatusBuilder_ exists, srcStatus_ is null.
       */
      private SingleFieldBuilder<
          StatusWrap.Status, StatusWrap.Status.Builder, StatusWrap.StatusOrBuilder> srcStatusBuilder_;
      public boolean hasSrcStatus() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public StatusWrap.Status getSrcStatus() {
        if (srcStatusBuilder_ == null) {
          return srcStatus_;
        } else {
          return srcStatusBuilder_.getMessage();
        }
      }
      public Builder setSrcStatus(StatusWrap.Status value) {
        if (srcStatusBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          srcStatus_ = value;
          onChanged();
        } else {
          srcStatusBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder setSrcStatus(
          StatusWrap.Status.Builder builderForValue) {
        if (srcStatusBuilder_ == null) {
          srcStatus_ = builderForValue.build();
          onChanged();
        } else {
          srcStatusBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Present and non-default means merge field by field; otherwise the given Status replaces
       * the stored value.
       */
      public Builder mergeSrcStatus(StatusWrap.Status value) {
        if (srcStatusBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
              srcStatus_ != StatusWrap.Status.getDefaultInstance()) {
            srcStatus_ =
              StatusWrap.Status.newBuilder(srcStatus_).mergeFrom(value).buildPartial();
          } else {
            srcStatus_ = value;
          }
          onChanged();
        } else {
          srcStatusBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder clearSrcStatus() {
        if (srcStatusBuilder_ == null) {
          srcStatus_ = StatusWrap.Status.getDefaultInstance();
          onChanged();
        } else {
          srcStatusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      public StatusWrap.Status.Builder getSrcStatusBuilder() {
        bitField0_ |= 0x00000040;
        onChanged();
        return getSrcStatusFieldBuilder().getBuilder();
      }
      public StatusWrap.StatusOrBuilder getSrcStatusOrBuilder() {
        if (srcStatusBuilder_ != null) {
          return srcStatusBuilder_.getMessageOrBuilder();
        } else {
          return srcStatus_;
        }
      }
      /**
       * Lazily wraps srcStatus_ and then nulls it so the field builder is the single holder.
       */
      private SingleFieldBuilder<
          StatusWrap.Status, StatusWrap.Status.Builder, StatusWrap.StatusOrBuilder> 
          getSrcStatusFieldBuilder() {
        if (srcStatusBuilder_ == null) {
          srcStatusBuilder_ = new SingleFieldBuilder<
              StatusWrap.Status, StatusWrap.Status.Builder, StatusWrap.StatusOrBuilder>(
                  srcStatus_,
                  getParentForChildren(),
                  isClean());
          srcStatus_ = null;
        }
        return srcStatusBuilder_;
      }
      
      // optional uint64 src_status_id_db = 211;
      private long srcStatusIdDb_;
      public boolean hasSrcStatusIdDb() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public long getSrcStatusIdDb() {
        return srcStatusIdDb_;
      }
      public Builder setSrcStatusIdDb(long value) {
        bitField0_ |= 0x00000080;
        srcStatusIdDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearSrcStatusIdDb() {
        bitField0_ = (bitField0_ & ~0x00000080);
        srcStatusIdDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 src_status_mid_db = 212;
      private long srcStatusMidDb_;
      public boolean hasSrcStatusMidDb() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public long getSrcStatusMidDb() {
        return srcStatusMidDb_;
      }
      public Builder setSrcStatusMidDb(long value) {
        bitField0_ |= 0x00000100;
        srcStatusMidDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearSrcStatusMidDb() {
        bitField0_ = (bitField0_ & ~0x00000100);
        srcStatusMidDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional .weibo.Comment reply_comment = 214;
      private Comment replyComment_ = Comment.getDefaultInstance();
      /**
       * Field builder for the recursive reply. It holds a Comment and, when requested, a
       * Comment.Builder, so editing a reply can itself create nested reply builders.
       */
      private SingleFieldBuilder<
          Comment, Comment.Builder, CommentOrBuilder> replyCommentBuilder_;
      public boolean hasReplyComment() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public Comment getReplyComment() {
        if (replyCommentBuilder_ == null) {
          return replyComment_;
        } else {
          return replyCommentBuilder_.getMessage();
        }
      }
      public Builder setReplyComment(Comment value) {
        if (replyCommentBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          replyComment_ = value;
          onChanged();
        } else {
          replyCommentBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      public Builder setReplyComment(
          Comment.Builder builderForValue) {
        if (replyCommentBuilder_ == null) {
          replyComment_ = builderForValue.build();
          onChanged();
        } else {
          replyCommentBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      /**
       * Merges through a Comment builder when a non-default reply is present, which in turn merges
       * the reply's own nested fields recursively.
       */
      public Builder mergeReplyComment(Comment value) {
        if (replyCommentBuilder_ == null) {
          if (((bitField0_ & 0x00000200) == 0x00000200) &&
              replyComment_ != Comment.getDefaultInstance()) {
            replyComment_ =
              Comment.newBuilder(replyComment_).mergeFrom(value).buildPartial();
          } else {
            replyComment_ = value;
          }
          onChanged();
        } else {
          replyCommentBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      public Builder clearReplyComment() {
        if (replyCommentBuilder_ == null) {
          replyComment_ = Comment.getDefaultInstance();
          onChanged();
        } else {
          replyCommentBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }
      /**
       * Marks reply_comment present and returns a builder for it; edits made through it show up in
       * this builder's next buildPartial.
       */
      public Comment.Builder getReplyCommentBuilder() {
        bitField0_ |= 0x00000200;
        onChanged();
        return getReplyCommentFieldBuilder().getBuilder();
      }
      public CommentOrBuilder getReplyCommentOrBuilder() {
        if (replyCommentBuilder_ != null) {
          return replyCommentBuilder_.getMessageOrBuilder();
        } else {
          return replyComment_;
        }
      }
      /**
       * Lazily wraps replyComment_ and then nulls it.
       */
      private SingleFieldBuilder<
          Comment, Comment.Builder, CommentOrBuilder> 
          getReplyCommentFieldBuilder() {
        if (replyCommentBuilder_ == null) {
          replyCommentBuilder_ = new SingleFieldBuilder<
              Comment, Comment.Builder, CommentOrBuilder>(
                  replyComment_,
                  getParentForChildren(),
                  isClean());
          replyComment_ = null;
        }
        return replyCommentBuilder_;
      }
      
      // optional uint64 reply_comment_id = 215;
      private long replyCommentId_;
      public boolean hasReplyCommentId() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public long getReplyCommentId() {
        return replyCommentId_;
      }
      public Builder setReplyCommentId(long value) {
        bitField0_ |= 0x00000400;
        replyCommentId_ = value;
        onChanged();
        return this;
      }
      public Builder clearReplyCommentId() {
        bitField0_ = (bitField0_ & ~0x00000400);
        replyCommentId_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 reply_comment_author_uid = 216;
      private long replyCommentAuthorUid_;
      public boolean hasReplyCommentAuthorUid() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public long getReplyCommentAuthorUid() {
        return replyCommentAuthorUid_;
      }
      public Builder setReplyCommentAuthorUid(long value) {
        bitField0_ |= 0x00000800;
        replyCommentAuthorUid_ = value;
        onChanged();
        return this;
      }
      public Builder clearReplyCommentAuthorUid() {
        bitField0_ = (bitField0_ & ~0x00000800);
        replyCommentAuthorUid_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated uint64 mention_uid = 218;
      private List<Long> mentionUid_ = Collections.emptyList();;
      /**
       * Copy-on-write guard. Until bit 0x1000 is set, the list may be the shared empty list, a
       * list frozen by buildPartial or one taken from another message by mergeFrom, so it is
       * copied into a new ArrayList before the first change.
       */
      private void ensureMentionUidIsMutable() {
        if (!((bitField0_ & 0x00001000) == 0x00001000)) {
          mentionUid_ = new ArrayList<Long>(mentionUid_);
          bitField0_ |= 0x00001000;
         }
      }
      public List<Long>
          getMentionUidList() {
        // Returns a read-only view; changes must go through the setters so ownership is respected.
        return Collections.unmodifiableList(mentionUid_);
      }
      public int getMentionUidCount() {
        return mentionUid_.size();
      }
      public long getMentionUid(int index) {
        return mentionUid_.get(index);
      }
      /**
       * Throws IndexOutOfBoundsException when index is outside the current list, as ArrayList.set
       * does.
       */
      public Builder setMentionUid(
          int index, long value) {
        ensureMentionUidIsMutable();
        mentionUid_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addMentionUid(long value) {
        ensureMentionUidIsMutable();
        mentionUid_.add(value);
        onChanged();
        return this;
      }
      /**
       * Makes the list owned first, then appends the values in iteration order through the library
       * helper.
       */
      public Builder addAllMentionUid(
          Iterable<? extends Long> values) {
        ensureMentionUidIsMutable();
        super.addAll(values, mentionUid_);
        onChanged();
        return this;
      }
      /**
       * Swaps in the shared empty list and drops ownership, so the next add allocates a fresh
       * list.
       */
      public Builder clearMentionUid() {
        mentionUid_ = Collections.emptyList();;
        bitField0_ = (bitField0_ & ~0x00001000);
        onChanged();
        return this;
      }
      
      // optional uint32 ip = 231;
      private int ip_;
      public boolean hasIp() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public int getIp() {
        return ip_;
      }
      /**
       * Uses builder bit 0x2000; buildPartial maps it to the message's 0x1000.
       */
      public Builder setIp(int value) {
        bitField0_ |= 0x00002000;
        ip_ = value;
        onChanged();
        return this;
      }
      public Builder clearIp() {
        bitField0_ = (bitField0_ & ~0x00002000);
        ip_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint64 uid_db = 232;
      private long uidDb_;
      public boolean hasUidDb() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public long getUidDb() {
        return uidDb_;
      }
      public Builder setUidDb(long value) {
        bitField0_ |= 0x00004000;
        uidDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearUidDb() {
        bitField0_ = (bitField0_ & ~0x00004000);
        uidDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 feature = 235;
      private long feature_;
      public boolean hasFeature() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public long getFeature() {
        return feature_;
      }
      public Builder setFeature(long value) {
        bitField0_ |= 0x00008000;
        feature_ = value;
        onChanged();
        return this;
      }
      public Builder clearFeature() {
        bitField0_ = (bitField0_ & ~0x00008000);
        feature_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint32 state = 233;
      private int state_;
      public boolean hasState() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public int getState() {
        return state_;
      }
      public Builder setState(int value) {
        bitField0_ |= 0x00010000;
        state_ = value;
        onChanged();
        return this;
      }
      public Builder clearState() {
        bitField0_ = (bitField0_ & ~0x00010000);
        state_ = 0;
        onChanged();
        return this;
      }
      
      // optional .weibo.ApiState api_state = 234;
      private ApiStateWrap.ApiState apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
      public boolean hasApiState() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public ApiStateWrap.ApiState getApiState() {
        return apiState_;
      }
      /**
       * Null is rejected; to make the field unset, use clearApiState.
       */
      public Builder setApiState(ApiStateWrap.ApiState value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00020000;
        apiState_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit but resets the value to STATE_SHOW, so hasApiState is false while
       * getApiState still returns STATE_SHOW.
       */
      public Builder clearApiState() {
        bitField0_ = (bitField0_ & ~0x00020000);
        apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
        onChanged();
        return this;
      }
      
      // optional int32 mflag = 236;
      private int mflag_;
      public boolean hasMflag() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public int getMflag() {
        return mflag_;
      }
      /**
       * Accepts any int, including negatives, since mflag is a signed field.
       */
      public Builder setMflag(int value) {
        bitField0_ |= 0x00040000;
        mflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearMflag() {
        bitField0_ = (bitField0_ & ~0x00040000);
        mflag_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 vflag = 237;
      private int vflag_;
      public boolean hasVflag() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public int getVflag() {
        return vflag_;
      }
      public Builder setVflag(int value) {
        bitField0_ |= 0x00080000;
        vflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearVflag() {
        bitField0_ = (bitField0_ & ~0x00080000);
        vflag_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint64 reply_like_id = 238;
      private long replyLikeId_;
      public boolean hasReplyLikeId() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public long getReplyLikeId() {
        return replyLikeId_;
      }
      public Builder setReplyLikeId(long value) {
        bitField0_ |= 0x00100000;
        replyLikeId_ = value;
        onChanged();
        return this;
      }
      public Builder clearReplyLikeId() {
        bitField0_ = (bitField0_ & ~0x00100000);
        replyLikeId_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint32 floorNum = 239;
      private int floorNum_;
      public boolean hasFloorNum() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public int getFloorNum() {
        return floorNum_;
      }
      /**
       * floorNum is uint32 on the wire; a Java int with its high bit set reads back as negative.
       */
      public Builder setFloorNum(int value) {
        bitField0_ |= 0x00200000;
        floorNum_ = value;
        onChanged();
        return this;
      }
      public Builder clearFloorNum() {
        bitField0_ = (bitField0_ & ~0x00200000);
        floorNum_ = 0;
        onChanged();
        return this;
      }
      
      // optional string pic_id = 240;
      private Object picId_ = "";
      public boolean hasPicId() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      /**
       * Caches the decoded String without a UTF-8 check, as the builder's getText does.
       */
      public String getPicId() {
        Object ref = picId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          picId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected before the bit is set.
       */
      public Builder setPicId(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
        picId_ = value;
        onChanged();
        return this;
      }
      public Builder clearPicId() {
        bitField0_ = (bitField0_ & ~0x00400000);
        // Resets to the default instance's empty pic_id and clears bit 0x400000.
        picId_ = getDefaultInstance().getPicId();
        onChanged();
        return this;
      }
      /**
       * Package-private raw-bytes setter; decoding waits until getPicId.
       */
      void setPicId(ByteString value) {
        bitField0_ |= 0x00400000;
        picId_ = value;
        onChanged();
      }
      
      // @@protoc_insertion_point(builder_scope:weibo.Comment)
    }
    
    static {
      // defaultInstance is assigned before initFields runs, so Comment.getDefaultInstance() inside
      // initFields already returns it, and the default's reply_comment points to the default
      // itself.
      defaultInstance = new Comment(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:weibo.Comment)
  }
  
  /**
   * Read-only view shared by Comment and Comment.Builder, so code that only reads can accept
   * either without building first.
   */
  public interface CommentOrBuilder extends
      MessageOrBuilder {
    
    // required uint64 id = 201;
    boolean hasId();
    long getId();
    
    // optional string text = 202;
    boolean hasText();
    String getText();
    
    // optional uint64 created_at = 203;
    boolean hasCreatedAt();
    long getCreatedAt();
    
    // optional .weibo.PostSource post_source = 206;
    boolean hasPostSource();
    PostSourceWrap.PostSource getPostSource();
    PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder();
    
    // optional .weibo.SinaUser author = 207;
    boolean hasAuthor();
    SinaUserWrap.SinaUser getAuthor();
    SinaUserWrap.SinaUserOrBuilder getAuthorOrBuilder();
    
    // optional uint64 mid = 209;
    boolean hasMid();
    long getMid();
    
    // optional .weibo.Status src_status = 210;
    boolean hasSrcStatus();
    StatusWrap.Status getSrcStatus();
    StatusWrap.StatusOrBuilder getSrcStatusOrBuilder();
    
    // optional uint64 src_status_id_db = 211;
    boolean hasSrcStatusIdDb();
    long getSrcStatusIdDb();
    
    // optional uint64 src_status_mid_db = 212;
    boolean hasSrcStatusMidDb();
    long getSrcStatusMidDb();
    
    // optional .weibo.Comment reply_comment = 214;
    boolean hasReplyComment();
    Comment getReplyComment();
    CommentOrBuilder getReplyCommentOrBuilder();
    
    // optional uint64 reply_comment_id = 215;
    boolean hasReplyCommentId();
    long getReplyCommentId();
    
    // optional uint64 reply_comment_author_uid = 216;
    boolean hasReplyCommentAuthorUid();
    long getReplyCommentAuthorUid();
    
    // repeated uint64 mention_uid = 218;
    List<Long> getMentionUidList();
    int getMentionUidCount();
    long getMentionUid(int index);
    
    // optional uint32 ip = 231;
    boolean hasIp();
    int getIp();
    
    // optional uint64 uid_db = 232;
    boolean hasUidDb();
    long getUidDb();
    
    // optional uint64 feature = 235;
    boolean hasFeature();
    long getFeature();
    
    // optional uint32 state = 233;
    boolean hasState();
    int getState();
    
    // optional .weibo.ApiState api_state = 234;
    boolean hasApiState();
    ApiStateWrap.ApiState getApiState();
    
    // optional int32 mflag = 236;
    boolean hasMflag();
    int getMflag();
    
    // optional uint32 vflag = 237;
    boolean hasVflag();
    int getVflag();
    
    // optional uint64 reply_like_id = 238;
    boolean hasReplyLikeId();
    long getReplyLikeId();
    
    // optional uint32 floorNum = 239;
    boolean hasFloorNum();
    int getFloorNum();
    
    // optional string pic_id = 240;
    boolean hasPicId();
    String getPicId();
  }
  
  /**
   * Both are set by the assigner callback in the static block below and stay null until it runs.
   */
  private static Descriptors.Descriptor
    internal_static_weibo_Comment_descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable
      internal_static_weibo_Comment_fieldAccessorTable;
  
  /**
   * Returns the file descriptor that the static block builds; calling it triggers this class's
   * static initialization first.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the message definition, split into string pieces and passed as is
    // to the library. The field numbers and types it declares must agree with the tag cases, write
    // calls and accessor names in this file.
    String[] descriptorData = {
      "\n\rcomment.proto\022\005weibo\032\nuser.proto\032\014stat" +
      "us.proto\032\020postsource.proto\032\016apistate.pro" +
      "to\"\267\004\n\007Comment\022\013\n\002id\030\311\001 \002(\004\022\r\n\004text\030\312\001 " +
      "\001(\t\022\023\n\ncreated_at\030\313\001 \001(\004\022\'\n\013post_source" +
      "\030\316\001 \001(\0132\021.weibo.PostSource\022 \n\006author\030\317\001" +
      " \001(\0132\017.weibo.SinaUser\022\014\n\003mid\030\321\001 \001(\004\022\"\n\ns" +
      "rc_status\030\322\001 \001(\0132\r.weibo.Status\022\031\n\020src_s" +
      "tatus_id_db\030\323\001 \001(\004\022\032\n\021src_status_mid_db\030" +
      "\324\001 \001(\004\022&\n\rreply_comment\030\326\001 \001(\0132\016.weibo." +
      "Comment\022\031\n\020reply_comment_id\030\327\001 \001(\004\022!\n\030re" +
      "ply_comment_author_uid\030\330\001 \001(\004\022\024\n\013mention" +
      "_uid\030\332\001 \003(\004\022\013\n\002ip\030\347\001 \001(\r\022\017\n\006uid_db\030\350\001 \001(" +
      "\004\022\020\n\007feature\030\353\001 \001(\004\022\016\n\005state\030\351\001 \001(\r\022/\n\tap" +
      "i_state\030\352\001 \001(\0162\017.weibo.ApiState:\nSTATE_S",
      "HOW\022\016\n\005mflag\030\354\001 \001(\005\022\016\n\005vflag\030\355\001 \001(\r\022\026\n\rre" +
      "ply_like_id\030\356\001 \001(\004\022\021\n\010floorNum\030\357\001 \001(\r\022\017\n" +
      "\006pic_id\030\360\001 \001(\tB(\n\031cn.sina.api.data.proto" +
      "bufB\013CommentWrap"
    };
    // Called by the library once the file descriptor is built. It stores the root, takes the first
    // message type as Comment's descriptor, and builds the accessor table. The camel-case names
    // must follow the descriptor's field order because the table pairs them by position. Returning
    // null means no extensions need registering.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_weibo_Comment_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_weibo_Comment_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_Comment_descriptor,
              new String[] { "Id", "Text", "CreatedAt", "PostSource", "Author", "Mid", "SrcStatus", "SrcStatusIdDb", "SrcStatusMidDb", "ReplyComment", "ReplyCommentId", "ReplyCommentAuthorUid", "MentionUid", "Ip", "UidDb", "Feature", "State", "ApiState", "Mflag", "Vflag", "ReplyLikeId", "FloorNum", "PicId", },
              Comment.class,
              Comment.Builder.class);
          return null;
        }
      };
    // Builds the descriptor against the four dependency descriptors. Calling their getDescriptor
    // methods here initializes those classes before this one finishes, so the referenced nested
    // and enum types are resolved when the Comment descriptor is created.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          SinaUserWrap.getDescriptor(),
          StatusWrap.getDescriptor(),
          PostSourceWrap.getDescriptor(),
          ApiStateWrap.getDescriptor(),
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
