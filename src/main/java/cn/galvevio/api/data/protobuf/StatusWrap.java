/*
 * Defines the Status protocol-buffer message as three parts: an immutable Status value, a mutable
 * Status.Builder, and the StatusOrBuilder read interface that both implement. Incoming data goes
 * through the parseFrom family, which creates a Builder, merges wire bytes into it tag by tag, and
 * seals it with buildParsed; data can also enter through setters followed by build. Outgoing data
 * goes through writeTo, after getSerializedSize has computed and memoized the byte count. Presence
 * of each non-repeated field is tracked in bit masks, and the Builder keeps its own bit layout,
 * which buildPartial remaps onto the message's layout. The static initializer at the end builds
 * the type descriptor and the reflection table that the library relies on.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.MessageOrBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer holder class; it has no instances and only groups the message types with the shared
 * descriptor state that its static initializer fills in.
 */
public final class StatusWrap {
  /**
   * Private so the holder cannot be instantiated; all of its members are static.
   */
  private StatusWrap() {}
  /**
   * The body is empty, so the registry is left unchanged; no extensions are declared for this
   * message.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by Status and Status.Builder, so reading code can accept either a
   * finished message or one still being built. For each non-repeated field, hasX reports presence
   * and getX returns the stored value, which is the field default when hasX is false. Repeated
   * fields have no hasX; an empty list means the field is absent.
   */
  public interface StatusOrBuilder extends MessageOrBuilder {
    
    // required uint64 id = 101;
    boolean hasId();
    /**
     * The only required field: isInitialized in both the message and the builder fails when hasId
     * is false, so build and the parse methods reject a Status without it.
     */
    long getId();
    
    // optional string text = 102;
    boolean hasText();
    /**
     * Returns "" when hasText is false, so callers must use hasText to tell an unset text from a
     * text that was set to empty.
     */
    String getText();
    
    // optional uint64 created_at = 103;
    boolean hasCreatedAt();
    long getCreatedAt();
    
    // optional bool favorited = 108;
    boolean hasFavorited();
    boolean getFavorited();
    
    // optional uint64 mid = 109;
    boolean hasMid();
    long getMid();
    
    // optional .weibo.PostSource post_source = 110;
    boolean hasPostSource();
    /**
     * The get form returns a finished PostSource; the OrBuilder form below may return a live
     * nested builder when called on a Status.Builder that has opened one.
     */
    PostSourceWrap.PostSource getPostSource();
    PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder();
    
    // optional .weibo.SinaUser author = 111;
    boolean hasAuthor();
    /**
     * The author field follows the same get and OrBuilder split as post_source; isInitialized also
     * checks the author's own required fields when the field is present.
     */
    SinaUserWrap.SinaUser getAuthor();
    SinaUserWrap.SinaUserOrBuilder getAuthorOrBuilder();
    
    // optional .weibo.Status rt = 120;
    boolean hasRt();
    /**
     * rt holds a nested Status of this same type, so messages can nest to any depth; validation
     * recurses into it when hasRt is true.
     */
    Status getRt();
    StatusOrBuilder getRtOrBuilder();
    
    // optional uint64 rt_id_db = 121;
    boolean hasRtIdDb();
    long getRtIdDb();
    
    // optional uint64 rt_mid_db = 122;
    boolean hasRtMidDb();
    long getRtMidDb();
    
    // optional uint64 parent_rt_id_db = 123;
    boolean hasParentRtIdDb();
    long getParentRtIdDb();
    
    // repeated uint64 rt_chain_db = 124;
    List<Long> getRtChainDbList();
    int getRtChainDbCount();
    long getRtChainDb(int index);
    
    // repeated uint64 mention_uid = 126;
    List<Long> getMentionUidList();
    int getMentionUidCount();
    long getMentionUid(int index);
    
    // optional string pic_id = 131;
    boolean hasPicId();
    String getPicId();
    
    // optional string latitude = 141;
    boolean hasLatitude();
    String getLatitude();
    
    // optional string longitude = 142;
    boolean hasLongitude();
    String getLongitude();
    
    // optional string annotation = 146;
    boolean hasAnnotation();
    String getAnnotation();
    
    // repeated uint64 tagIds = 145;
    List<Long> getTagIdsList();
    int getTagIdsCount();
    long getTagIds(int index);
    
    // optional uint32 ip = 151;
    boolean hasIp();
    /**
     * uint32 values are carried in a Java int, so wire values above 2147483647 read as negative;
     * for example 4294967295 comes back as -1.
     */
    int getIp();
    
    // optional uint64 uid_db = 152;
    boolean hasUidDb();
    long getUidDb();
    
    // optional uint64 feature = 153;
    boolean hasFeature();
    long getFeature();
    
    // optional uint32 state = 155;
    boolean hasState();
    int getState();
    
    // optional .weibo.ApiState api_state = 156 [default = STATE_SHOW];
    boolean hasApiState();
    /**
     * When api_state is absent, the default is STATE_SHOW rather than the enum's first constant;
     * hasApiState distinguishes an explicit STATE_SHOW from an absent field.
     */
    ApiStateWrap.ApiState getApiState();
    
    // optional uint64 WeiboState = 157;
    boolean hasWeiboState();
    /**
     * A uint64 stored in a Java long, so values above Long.MAX_VALUE read as negative, as with
     * every uint64 field here.
     */
    long getWeiboState();
    
    // optional int32 mflag = 158;
    boolean hasMflag();
    int getMflag();
    
    // optional uint32 vflag = 159;
    boolean hasVflag();
    int getVflag();
    
    // optional uint32 fflag = 160;
    boolean hasFflag();
    int getFflag();
    
    // optional int64 group_id = 161;
    boolean hasGroupId();
    long getGroupId();
    
    // optional uint64 expire_time = 162;
    boolean hasExpireTime();
    long getExpireTime();
    
    // optional int64 sgid = 163;
    boolean hasSgid();
    long getSgid();
    
    // repeated uint32 share_source = 164;
    List<Integer> getShareSourceList();
    int getShareSourceCount();
    int getShareSource(int index);
    
    // repeated uint64 share_id = 165;
    List<Long> getShareIdList();
    int getShareIdCount();
    long getShareId(int index);
    
    // optional uint64 fid = 166;
    boolean hasFid();
    long getFid();
    
    // optional string custom_source = 167;
    boolean hasCustomSource();
    String getCustomSource();
  }
  /**
   * Immutable message built only by Builder.buildPartial or taken from the default instance. Its
   * fields are written once during building and then only read, which is why isInitialized and
   * getSerializedSize can memoize their results.
   */
  public static final class Status extends
      com.google.protobuf.GeneratedMessage
      implements StatusOrBuilder {
    // Use Status.newBuilder() to construct.
    private Status(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance in the static block; the fields stay null until
     * initFields runs there.
     */
    private Status(boolean noInit) {}
    
    /**
     * Assigned once in the static initializer at the bottom of Status; getDefaultInstance returns
     * this same object, and identity comparisons against it in mergeFrom and the merge helpers act
     * as a shortcut for "nothing to merge".
     */
    private static final Status defaultInstance;
    public static Status getDefaultInstance() {
      return defaultInstance;
    }
    
    /**
     * Instance form of getDefaultInstance, needed by the library's message interface; it returns
     * the shared static instance, not this.
     */
    public Status getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads the descriptor that the outer class's static initializer stores; the descriptor is not
     * ready until that initializer has run.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return StatusWrap.internal_static_weibo_Status_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return StatusWrap.internal_static_weibo_Status_fieldAccessorTable;
    }
    
    /**
     * Presence bits in message layout: one bit per non-repeated field in declaration order, from
     * 0x00000001 for id to 0x10000000 for custom_source, 29 bits in total. Repeated fields have no
     * bit here. The Builder uses a different layout, and buildPartial performs the conversion.
     */
    private int bitField0_;
    // required uint64 id = 101;
    public static final int ID_FIELD_NUMBER = 101;
    private long id_;
    /**
     * Tests bit 0x00000001; writeTo and getSerializedSize test the same bit, so an id with no bit
     * is neither written nor counted.
     */
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getId() {
      return id_;
    }
    
    // optional string text = 102;
    public static final int TEXT_FIELD_NUMBER = 102;
    /**
     * Holds either a String or a ByteString. Parsing stores raw bytes, and the first getText or
     * getTextBytes call swaps in the other form, so whichever form was used last is kept.
     */
    private Object text_;
    public boolean hasText() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes the stored bytes as UTF-8 when the field still holds a ByteString. The decoded
     * String replaces the bytes only if the bytes are valid UTF-8; otherwise the original bytes
     * are kept, so writeTo re-emits them unchanged and each later getText decodes again.
     */
    public String getText() {
      Object ref = text_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          text_ = s;
        }
        return s;
      }
    }
    /**
     * Private helper for writeTo and getSerializedSize. It encodes a String to UTF-8 once and
     * caches the ByteString in text_, so the size pass and the write pass reuse the same encoding.
     */
    private com.google.protobuf.ByteString getTextBytes() {
      Object ref = text_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        text_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional uint64 created_at = 103;
    public static final int CREATED_AT_FIELD_NUMBER = 103;
    private long createdAt_;
    public boolean hasCreatedAt() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * created_at is an unsigned 64-bit value read into a signed long; the getter does no
     * conversion.
     */
    public long getCreatedAt() {
      return createdAt_;
    }
    
    // optional bool favorited = 108;
    public static final int FAVORITED_FIELD_NUMBER = 108;
    private boolean favorited_;
    public boolean hasFavorited() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public boolean getFavorited() {
      return favorited_;
    }
    
    // optional uint64 mid = 109;
    public static final int MID_FIELD_NUMBER = 109;
    private long mid_;
    public boolean hasMid() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public long getMid() {
      return mid_;
    }
    
    // optional .weibo.PostSource post_source = 110;
    public static final int POST_SOURCE_FIELD_NUMBER = 110;
    /**
     * In the default instance this is PostSource's default instance, never null, so getPostSource
     * is usable even when hasPostSource is false.
     */
    private PostSourceWrap.PostSource postSource_;
    public boolean hasPostSource() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public PostSourceWrap.PostSource getPostSource() {
      return postSource_;
    }
    /**
     * Returns the same object as getPostSource; a built message holds no nested builder, so there
     * is nothing live to return.
     */
    public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
      return postSource_;
    }
    
    // optional .weibo.SinaUser author = 111;
    public static final int AUTHOR_FIELD_NUMBER = 111;
    private SinaUserWrap.SinaUser author_;
    public boolean hasAuthor() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public SinaUserWrap.SinaUser getAuthor() {
      return author_;
    }
    public SinaUserWrap.SinaUserOrBuilder getAuthorOrBuilder() {
      return author_;
    }
    
    // optional .weibo.Status rt = 120;
    public static final int RT_FIELD_NUMBER = 120;
    /**
     * Nested Status. In the default instance this field points back at the default instance
     * itself, because initFields assigns it after defaultInstance is set. The loop is harmless
     * because hasRt is false there, so it is never written or validated.
     */
    private Status rt_;
    public boolean hasRt() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public Status getRt() {
      return rt_;
    }
    public StatusOrBuilder getRtOrBuilder() {
      return rt_;
    }
    
    // optional uint64 rt_id_db = 121;
    public static final int RT_ID_DB_FIELD_NUMBER = 121;
    /**
     * rt_id_db, rt_mid_db and parent_rt_id_db are plain uint64 values with no link checked against
     * the nested rt message.
     */
    private long rtIdDb_;
    public boolean hasRtIdDb() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public long getRtIdDb() {
      return rtIdDb_;
    }
    
    // optional uint64 rt_mid_db = 122;
    public static final int RT_MID_DB_FIELD_NUMBER = 122;
    private long rtMidDb_;
    public boolean hasRtMidDb() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public long getRtMidDb() {
      return rtMidDb_;
    }
    
    // optional uint64 parent_rt_id_db = 123;
    public static final int PARENT_RT_ID_DB_FIELD_NUMBER = 123;
    private long parentRtIdDb_;
    public boolean hasParentRtIdDb() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public long getParentRtIdDb() {
      return parentRtIdDb_;
    }
    
    // repeated uint64 rt_chain_db = 124;
    public static final int RT_CHAIN_DB_FIELD_NUMBER = 124;
    /**
     * Either Collections.emptyList or the list handed over by the builder. buildPartial wraps that
     * list as unmodifiable before sharing it, so callers of getRtChainDbList cannot change the
     * message.
     */
    private List<Long> rtChainDb_;
    public List<Long>
        getRtChainDbList() {
      return rtChainDb_;
    }
    public int getRtChainDbCount() {
      return rtChainDb_.size();
    }
    /**
     * Unboxes the stored Long; the list never holds null because the builder only adds primitive
     * longs.
     */
    public long getRtChainDb(int index) {
      return rtChainDb_.get(index);
    }
    
    // repeated uint64 mention_uid = 126;
    public static final int MENTION_UID_FIELD_NUMBER = 126;
    /**
     * mention_uid is repeated like rt_chain_db and is shared from the builder in the same
     * read-only way.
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
    
    // optional string pic_id = 131;
    public static final int PIC_ID_FIELD_NUMBER = 131;
    /**
     * pic_id uses the same String-or-ByteString caching as text.
     */
    private Object picId_;
    public boolean hasPicId() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    /**
     * Caches the decoded String only when the bytes are valid UTF-8, as getText does.
     */
    public String getPicId() {
      Object ref = picId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          picId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getPicIdBytes() {
      Object ref = picId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        picId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string latitude = 141;
    public static final int LATITUDE_FIELD_NUMBER = 141;
    /**
     * latitude and longitude are kept as text, not numbers; no parsing or range check happens
     * here.
     */
    private Object latitude_;
    public boolean hasLatitude() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getLatitude() {
      Object ref = latitude_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          latitude_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getLatitudeBytes() {
      Object ref = latitude_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        latitude_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string longitude = 142;
    public static final int LONGITUDE_FIELD_NUMBER = 142;
    private Object longitude_;
    public boolean hasLongitude() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public String getLongitude() {
      Object ref = longitude_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          longitude_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getLongitudeBytes() {
      Object ref = longitude_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        longitude_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string annotation = 146;
    public static final int ANNOTATION_FIELD_NUMBER = 146;
    /**
     * annotation has bit 0x00004000 even though its field number 146 is above tagIds' 145.
     * Repeated fields take no bit, so annotation directly follows longitude in the bit order.
     */
    private Object annotation_;
    public boolean hasAnnotation() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public String getAnnotation() {
      Object ref = annotation_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          annotation_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getAnnotationBytes() {
      Object ref = annotation_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        annotation_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // repeated uint64 tagIds = 145;
    public static final int TAGIDS_FIELD_NUMBER = 145;
    /**
     * Repeated tagIds is declared with number 145, so writeTo emits it before annotation (146),
     * keeping field-number order on the wire.
     */
    private List<Long> tagIds_;
    public List<Long>
        getTagIdsList() {
      return tagIds_;
    }
    public int getTagIdsCount() {
      return tagIds_.size();
    }
    public long getTagIds(int index) {
      return tagIds_.get(index);
    }
    
    // optional uint32 ip = 151;
    public static final int IP_FIELD_NUMBER = 151;
    /**
     * Raw uint32 value; no address formatting or validation is done here.
     */
    private int ip_;
    public boolean hasIp() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public int getIp() {
      return ip_;
    }
    
    // optional uint64 uid_db = 152;
    public static final int UID_DB_FIELD_NUMBER = 152;
    private long uidDb_;
    public boolean hasUidDb() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public long getUidDb() {
      return uidDb_;
    }
    
    // optional uint64 feature = 153;
    public static final int FEATURE_FIELD_NUMBER = 153;
    private long feature_;
    public boolean hasFeature() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    public long getFeature() {
      return feature_;
    }
    
    // optional uint32 state = 155;
    public static final int STATE_FIELD_NUMBER = 155;
    private int state_;
    public boolean hasState() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    public int getState() {
      return state_;
    }
    
    // optional .weibo.ApiState api_state = 156 [default = STATE_SHOW];
    public static final int API_STATE_FIELD_NUMBER = 156;
    /**
     * Holds STATE_SHOW in the default instance. After parsing, it holds a known constant only:
     * unknown numbers go to the unknown field set instead (see the 1248 case in the builder's
     * parser).
     */
    private ApiStateWrap.ApiState apiState_;
    public boolean hasApiState() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    public ApiStateWrap.ApiState getApiState() {
      return apiState_;
    }
    
    // optional uint64 WeiboState = 157;
    public static final int WEIBOSTATE_FIELD_NUMBER = 157;
    /**
     * Field 157 is a uint64 read into a signed long, with the same sign behaviour as the other
     * uint64 fields.
     */
    private long weiboState_;
    public boolean hasWeiboState() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    public long getWeiboState() {
      return weiboState_;
    }
    
    // optional int32 mflag = 158;
    public static final int MFLAG_FIELD_NUMBER = 158;
    /**
     * mflag is int32, so writeInt32 encodes negative values as ten-byte varints, while vflag and
     * fflag are uint32.
     */
    private int mflag_;
    public boolean hasMflag() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    public int getMflag() {
      return mflag_;
    }
    
    // optional uint32 vflag = 159;
    public static final int VFLAG_FIELD_NUMBER = 159;
    private int vflag_;
    public boolean hasVflag() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }
    public int getVflag() {
      return vflag_;
    }
    
    // optional uint32 fflag = 160;
    public static final int FFLAG_FIELD_NUMBER = 160;
    private int fflag_;
    public boolean hasFflag() {
      return ((bitField0_ & 0x00800000) == 0x00800000);
    }
    public int getFflag() {
      return fflag_;
    }
    
    // optional int64 group_id = 161;
    public static final int GROUP_ID_FIELD_NUMBER = 161;
    /**
     * group_id and sgid are signed int64, unlike the other 64-bit fields here, which are uint64.
     */
    private long groupId_;
    public boolean hasGroupId() {
      return ((bitField0_ & 0x01000000) == 0x01000000);
    }
    public long getGroupId() {
      return groupId_;
    }
    
    // optional uint64 expire_time = 162;
    public static final int EXPIRE_TIME_FIELD_NUMBER = 162;
    private long expireTime_;
    public boolean hasExpireTime() {
      return ((bitField0_ & 0x02000000) == 0x02000000);
    }
    public long getExpireTime() {
      return expireTime_;
    }
    
    // optional int64 sgid = 163;
    public static final int SGID_FIELD_NUMBER = 163;
    private long sgid_;
    public boolean hasSgid() {
      return ((bitField0_ & 0x04000000) == 0x04000000);
    }
    public long getSgid() {
      return sgid_;
    }
    
    // repeated uint32 share_source = 164;
    public static final int SHARE_SOURCE_FIELD_NUMBER = 164;
    /**
     * The only repeated field boxed as Integer; each element is a uint32, with the same sign
     * caveat as ip.
     */
    private List<Integer> shareSource_;
    public List<Integer>
        getShareSourceList() {
      return shareSource_;
    }
    public int getShareSourceCount() {
      return shareSource_.size();
    }
    public int getShareSource(int index) {
      return shareSource_.get(index);
    }
    
    // repeated uint64 share_id = 165;
    public static final int SHARE_ID_FIELD_NUMBER = 165;
    private List<Long> shareId_;
    public List<Long>
        getShareIdList() {
      return shareId_;
    }
    public int getShareIdCount() {
      return shareId_.size();
    }
    public long getShareId(int index) {
      return shareId_.get(index);
    }
    
    // optional uint64 fid = 166;
    public static final int FID_FIELD_NUMBER = 166;
    private long fid_;
    public boolean hasFid() {
      return ((bitField0_ & 0x08000000) == 0x08000000);
    }
    public long getFid() {
      return fid_;
    }
    
    // optional string custom_source = 167;
    public static final int CUSTOM_SOURCE_FIELD_NUMBER = 167;
    /**
     * custom_source takes the last message bit, 0x10000000; in the builder its bit sits in
     * bitField1_ instead.
     */
    private Object customSource_;
    public boolean hasCustomSource() {
      return ((bitField0_ & 0x10000000) == 0x10000000);
    }
    /**
     * Caches the decoded String only when the bytes are valid UTF-8, the same pattern as text.
     */
    public String getCustomSource() {
      Object ref = customSource_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          customSource_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCustomSourceBytes() {
      Object ref = customSource_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        customSource_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Sets every field of the default instance to its default: zeros, empty strings, immutable
     * empty lists, nested default instances and STATE_SHOW. It is called once from the static
     * block; a built message gets its values from buildPartial instead.
     */
    private void initFields() {
      id_ = 0L;
      text_ = "";
      createdAt_ = 0L;
      favorited_ = false;
      mid_ = 0L;
      postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
      author_ = SinaUserWrap.SinaUser.getDefaultInstance();
      // getDefaultInstance already returns the new object at this point, because the static block
      // assigns defaultInstance before calling initFields.
      rt_ = getDefaultInstance();
      rtIdDb_ = 0L;
      rtMidDb_ = 0L;
      parentRtIdDb_ = 0L;
      // The doubled semicolon is an empty statement and has no effect.
      rtChainDb_ = java.util.Collections.emptyList();;
      mentionUid_ = java.util.Collections.emptyList();;
      picId_ = "";
      latitude_ = "";
      longitude_ = "";
      annotation_ = "";
      tagIds_ = java.util.Collections.emptyList();;
      ip_ = 0;
      uidDb_ = 0L;
      feature_ = 0L;
      state_ = 0;
      apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
      weiboState_ = 0L;
      mflag_ = 0;
      vflag_ = 0;
      fflag_ = 0;
      groupId_ = 0L;
      expireTime_ = 0L;
      sgid_ = 0L;
      shareSource_ = java.util.Collections.emptyList();;
      shareId_ = java.util.Collections.emptyList();;
      fid_ = 0L;
      customSource_ = "";
    }
    /**
     * Three-state memo: -1 means not yet computed, 0 means false, 1 means true. The result can be
     * cached because a built message's fields do not change.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // Returns the cached verdict without re-walking nested messages.
      if (isInitialized != -1) return isInitialized == 1;
      
      // A missing required id fails immediately; nested messages are not checked in that case.
      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A nested author is only checked when its presence bit is set, so the default placeholder
      // is never validated.
      if (hasAuthor()) {
        if (!getAuthor().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      // Recursion into a nested Status goes through that Status's own memo, so each message level
      // is validated at most once.
      if (hasRt()) {
        if (!getRt().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes present fields in field-number order, then unknown fields. Non-repeated fields are
     * skipped when their bit is clear, even if the value differs from the default.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The return value is ignored. The call computes and memoizes this message's size and,
      // through computeMessageSize, the sizes of nested messages, which writeMessage needs for
      // their length prefixes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(101, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Strings are written from their UTF-8 bytes through getTextBytes, which may replace a
        // cached String in text_ with a ByteString.
        output.writeBytes(102, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(103, createdAt_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(108, favorited_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt64(109, mid_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // Writes the nested message as a length-delimited record; the length comes from the nested
        // message's memoized size.
        output.writeMessage(110, postSource_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeMessage(111, author_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeMessage(120, rt_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeUInt64(121, rtIdDb_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeUInt64(122, rtMidDb_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt64(123, parentRtIdDb_);
      }
      // Repeated numbers are written unpacked, one tag per element; an empty list writes nothing.
      // The parser also accepts the packed form, so both encodings read back.
      for (int i = 0; i < rtChainDb_.size(); i++) {
        output.writeUInt64(124, rtChainDb_.get(i));
      }
      for (int i = 0; i < mentionUid_.size(); i++) {
        output.writeUInt64(126, mentionUid_.get(i));
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(131, getPicIdBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(141, getLatitudeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(142, getLongitudeBytes());
      }
      for (int i = 0; i < tagIds_.size(); i++) {
        output.writeUInt64(145, tagIds_.get(i));
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeBytes(146, getAnnotationBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeUInt32(151, ip_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeUInt64(152, uidDb_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeUInt64(153, feature_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeUInt32(155, state_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        // Enums go on the wire as their numeric value from getNumber, not their name.
        output.writeEnum(156, apiState_.getNumber());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeUInt64(157, weiboState_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeInt32(158, mflag_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeUInt32(159, vflag_);
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        output.writeUInt32(160, fflag_);
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        output.writeInt64(161, groupId_);
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        output.writeUInt64(162, expireTime_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        output.writeInt64(163, sgid_);
      }
      for (int i = 0; i < shareSource_.size(); i++) {
        output.writeUInt32(164, shareSource_.get(i));
      }
      for (int i = 0; i < shareId_.size(); i++) {
        output.writeUInt64(165, shareId_.get(i));
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        output.writeUInt64(166, fid_);
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        output.writeBytes(167, getCustomSourceBytes());
      }
      // Appends fields that the parser recorded as unknown, such as unrecognized tags and
      // api_state numbers with no constant, so they survive a parse and rewrite.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means the size has not been computed yet; a real size is never negative, so -1 is a safe
     * marker.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums tag-plus-value sizes for every field that writeTo would write, then caches the total.
     * The per-field conditions must stay identical to writeTo's, or the memoized size would
     * disagree with the bytes actually written.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(101, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(102, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(103, createdAt_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(108, favorited_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(109, mid_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(110, postSource_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(111, author_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(120, rt_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(121, rtIdDb_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(122, rtMidDb_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(123, parentRtIdDb_);
      }
      {
        // Element sizes are counted without tags here; the tags are added separately below.
        int dataSize = 0;
        for (int i = 0; i < rtChainDb_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(rtChainDb_.get(i));
        }
        size += dataSize;
        // Each element carries its own two-byte tag. Field 124 gives tag 124<<3 = 992, which is at
        // least 128 and below 16384, so its varint takes two bytes. Three elements each equal to 1
        // cost 3*1 + 3*2 = 9 bytes.
        size += 2 * getRtChainDbList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < mentionUid_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(mentionUid_.get(i));
        }
        size += dataSize;
        // The same two-byte tag rule holds for every field number from 16 up to 2047, which covers
        // all repeated fields in this message.
        size += 2 * getMentionUidList().size();
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(131, getPicIdBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(141, getLatitudeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(142, getLongitudeBytes());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < tagIds_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(tagIds_.get(i));
        }
        size += dataSize;
        size += 2 * getTagIdsList().size();
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(146, getAnnotationBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(151, ip_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(152, uidDb_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(153, feature_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(155, state_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(156, apiState_.getNumber());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(157, weiboState_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(158, mflag_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(159, vflag_);
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(160, fflag_);
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(161, groupId_);
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(162, expireTime_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(163, sgid_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < shareSource_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(shareSource_.get(i));
        }
        size += dataSize;
        // share_source elements are sized as uint32, so an int that reads as negative in Java
        // still counts as at most five bytes.
        size += 2 * getShareSourceList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < shareId_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(shareId_.get(i));
        }
        size += dataSize;
        size += 2 * getShareIdList().size();
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(166, fid_);
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(167, getCustomSourceBytes());
      }
      // Adds the unknown fields last, matching the order in which writeTo emits them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Fixed serialization version; Java serialization goes through writeReplace below rather than
     * these fields.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to the library, which replaces the object with a serialized-bytes form during Java
     * serialization.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Every parseFrom overload follows the same path: a fresh builder merges the input, and
     * buildParsed rejects a result whose required id (or a nested required field) is missing,
     * throwing InvalidProtocolBufferException.
     */
    public static Status parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    /**
     * The registry variants pass the registry down to nested readMessage calls; this message
     * declares no extensions of its own.
     */
    public static Status parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static Status parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static Status parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads until end of stream, so the stream must hold exactly one message; use
     * parseDelimitedFrom for several messages in one stream.
     */
    public static Status parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static Status parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message. mergeDelimitedFrom returns false when the stream is
     * already at its end, in which case this returns null instead of throwing, so a read loop can
     * stop on null.
     */
    public static Status parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Status parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Status parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static Status parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call creates a new, empty builder; builders are not shared.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder pre-filled from prototype through mergeFrom; set fields are copied and
     * lists are shared until first modified.
     */
    public static Builder newBuilder(Status prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Equivalent to newBuilder(this); the message itself stays unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Called by the library when a nested field builder needs a child Builder tied to a parent, so
     * edits in the child mark the parent as changed.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable builder holding the same values as Status, with two bit words. bitField0_ and
     * bitField1_ together use 34 bits: the 29 presence bits plus 5 bits that record whether this
     * builder owns a mutable copy of each repeated list. Because of those extra bits, the
     * builder's bit for a field often differs from the message's.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements StatusOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return StatusWrap.internal_static_weibo_Status_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return StatusWrap.internal_static_weibo_Status_fieldAccessorTable;
      }
      
      /**
       * Used by create(); the builder starts with all fields at their declared defaults.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      /**
       * Variant with a parent, used for nested editing through SingleFieldBuilder so that changes
       * propagate to the parent via onChanged.
       */
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders flag is on, the three nested field builders are
       * created up front; otherwise they are created lazily on first use.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getPostSourceFieldBuilder();
          getAuthorFieldBuilder();
          getRtFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears its bit. Nested fields are cleared through
       * their field builder when one exists, because the plain field is null once a builder has
       * taken it over. Unknown fields are reset by super.clear().
       */
      public Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        text_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        createdAt_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        favorited_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        mid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        // Branches on the field builder because after getPostSourceFieldBuilder the value lives
        // only in postSourceBuilder_.
        if (postSourceBuilder_ == null) {
          postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
        } else {
          postSourceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        if (authorBuilder_ == null) {
          author_ = SinaUserWrap.SinaUser.getDefaultInstance();
        } else {
          authorBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        if (rtBuilder_ == null) {
          rt_ = Status.getDefaultInstance();
        } else {
          rtBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        rtIdDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        rtMidDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000200);
        parentRtIdDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000400);
        // Replacing a list with the shared empty list and clearing its ownership bit means the
        // next add copies it into a new ArrayList.
        rtChainDb_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000800);
        mentionUid_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00001000);
        picId_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        latitude_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        longitude_ = "";
        bitField0_ = (bitField0_ & ~0x00008000);
        annotation_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        tagIds_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00020000);
        ip_ = 0;
        bitField0_ = (bitField0_ & ~0x00040000);
        uidDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00080000);
        feature_ = 0L;
        bitField0_ = (bitField0_ & ~0x00100000);
        state_ = 0;
        bitField0_ = (bitField0_ & ~0x00200000);
        apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
        bitField0_ = (bitField0_ & ~0x00400000);
        weiboState_ = 0L;
        bitField0_ = (bitField0_ & ~0x00800000);
        mflag_ = 0;
        bitField0_ = (bitField0_ & ~0x01000000);
        vflag_ = 0;
        bitField0_ = (bitField0_ & ~0x02000000);
        fflag_ = 0;
        bitField0_ = (bitField0_ & ~0x04000000);
        groupId_ = 0L;
        bitField0_ = (bitField0_ & ~0x08000000);
        expireTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x10000000);
        sgid_ = 0L;
        bitField0_ = (bitField0_ & ~0x20000000);
        shareSource_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x40000000);
        shareId_ = java.util.Collections.emptyList();
        // Bit 0x80000000 is share_id's ownership flag; it is the sign bit of the int, and the mask
        // and compare pattern handles it like any other bit.
        bitField0_ = (bitField0_ & ~0x80000000);
        fid_ = 0L;
        // The two fields that no longer fit in bitField0_, fid and custom_source, are tracked in
        // bitField1_.
        bitField1_ = (bitField1_ & ~0x00000001);
        customSource_ = "";
        bitField1_ = (bitField1_ & ~0x00000002);
        return this;
      }
      
      /**
       * Copies through a built snapshot. buildPartial hands the lists over as read-only, so both
       * this builder and the clone copy them again before their next change.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        // Delegates to Status.getDescriptor, so the builder and the message report the same type.
        return Status.getDescriptor();
      }
      
      public Status getDefaultInstanceForType() {
        return Status.getDefaultInstance();
      }
      
      /**
       * Validates after building. A Status missing id, or with an invalid nested author or rt,
       * raises an unchecked exception here; buildPartial skips this check.
       */
      public Status build() {
        Status result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Parse-path variant of build: the same check, but reported as the checked
       * InvalidProtocolBufferException that the parseFrom methods declare.
       */
      private Status buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        Status result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies the builder's fields into a new Status and translates the presence bits. The first
       * eleven fields keep their bit, but later fields move down by up to five positions because
       * the five list-ownership bits are dropped. For example, pic_id's builder bit 0x00002000
       * becomes message bit 0x00000800, and fid's bitField1_ bit 0x00000001 becomes 0x08000000.
       */
      public Status buildPartial() {
        Status result = new Status(this);
        // Snapshots the bit words, because the list hand-over below clears ownership bits in
        // bitField0_ while the presence tests still need the original values.
        int from_bitField0_ = bitField0_;
        int from_bitField1_ = bitField1_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Values are copied whether or not the bit is set; an unset field carries its default, and
        // hasX on the result reports the bit, not the value.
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
        result.favorited_ = favorited_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.mid_ = mid_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        // Takes the nested value from whichever holder is active: the plain field, or the field
        // builder's built message.
        if (postSourceBuilder_ == null) {
          result.postSource_ = postSource_;
        } else {
          result.postSource_ = postSourceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        if (authorBuilder_ == null) {
          result.author_ = author_;
        } else {
          result.author_ = authorBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        if (rtBuilder_ == null) {
          result.rt_ = rt_;
        } else {
          result.rt_ = rtBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.rtIdDb_ = rtIdDb_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.rtMidDb_ = rtMidDb_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.parentRtIdDb_ = parentRtIdDb_;
        // Ownership hand-over: a list this builder owns is wrapped as unmodifiable and its
        // ownership bit is cleared. The message and the builder then share it read-only, and the
        // builder's next add copies it, so later builder changes never reach the built message.
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          rtChainDb_ = java.util.Collections.unmodifiableList(rtChainDb_);
          bitField0_ = (bitField0_ & ~0x00000800);
        }
        result.rtChainDb_ = rtChainDb_;
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          mentionUid_ = java.util.Collections.unmodifiableList(mentionUid_);
          bitField0_ = (bitField0_ & ~0x00001000);
        }
        result.mentionUid_ = mentionUid_;
        // From this point on, message bits sit five lower or fewer than the builder's, as
        // described at the top of buildPartial.
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00000800;
        }
        result.picId_ = picId_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.latitude_ = latitude_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.longitude_ = longitude_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.annotation_ = annotation_;
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
          tagIds_ = java.util.Collections.unmodifiableList(tagIds_);
          bitField0_ = (bitField0_ & ~0x00020000);
        }
        result.tagIds_ = tagIds_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.ip_ = ip_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.uidDb_ = uidDb_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.feature_ = feature_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.state_ = state_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.apiState_ = apiState_;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.weiboState_ = weiboState_;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.mflag_ = mflag_;
        if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.vflag_ = vflag_;
        if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
          to_bitField0_ |= 0x00800000;
        }
        result.fflag_ = fflag_;
        if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
          to_bitField0_ |= 0x01000000;
        }
        result.groupId_ = groupId_;
        if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
          to_bitField0_ |= 0x02000000;
        }
        result.expireTime_ = expireTime_;
        if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
          to_bitField0_ |= 0x04000000;
        }
        result.sgid_ = sgid_;
        if (((bitField0_ & 0x40000000) == 0x40000000)) {
          shareSource_ = java.util.Collections.unmodifiableList(shareSource_);
          bitField0_ = (bitField0_ & ~0x40000000);
        }
        result.shareSource_ = shareSource_;
        if (((bitField0_ & 0x80000000) == 0x80000000)) {
          shareId_ = java.util.Collections.unmodifiableList(shareId_);
          bitField0_ = (bitField0_ & ~0x80000000);
        }
        result.shareId_ = shareId_;
        // fid's presence comes from bitField1_ but lands in the message's single bit word at
        // 0x08000000.
        if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x08000000;
        }
        result.fid_ = fid_;
        if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x10000000;
        }
        result.customSource_ = customSource_;
        // The translated mask is assigned in one step, overwriting whatever the constructor left
        // in the result.
        result.bitField0_ = to_bitField0_;
        // Tells the library the builder has produced a message, so nested builders treat the next
        // change as a new edit.
        onBuilt();
        return result;
      }
      
      /**
       * Takes the typed fast path when other is a Status; any other message type goes through the
       * library's reflection-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Status) {
          return mergeFrom((Status)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Merge rules: set non-repeated scalars and strings in other overwrite this builder's
       * values, nested messages are merged field by field, repeated lists are appended, and
       * unknown fields are combined. Merging the default instance returns at once, since it has
       * nothing set.
       */
      public Builder mergeFrom(Status other) {
        if (other == Status.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasText()) {
          setText(other.getText());
        }
        if (other.hasCreatedAt()) {
          setCreatedAt(other.getCreatedAt());
        }
        if (other.hasFavorited()) {
          setFavorited(other.getFavorited());
        }
        if (other.hasMid()) {
          setMid(other.getMid());
        }
        if (other.hasPostSource()) {
          mergePostSource(other.getPostSource());
        }
        if (other.hasAuthor()) {
          mergeAuthor(other.getAuthor());
        }
        if (other.hasRt()) {
          mergeRt(other.getRt());
        }
        if (other.hasRtIdDb()) {
          setRtIdDb(other.getRtIdDb());
        }
        if (other.hasRtMidDb()) {
          setRtMidDb(other.getRtMidDb());
        }
        if (other.hasParentRtIdDb()) {
          setParentRtIdDb(other.getParentRtIdDb());
        }
        // When this builder's list is empty, it adopts other's list object without copying and
        // clears its own ownership bit, so a later add copies before writing. Otherwise it takes
        // ownership and appends. For example, merging [7,8] into [5] gives [5,7,8].
        if (!other.rtChainDb_.isEmpty()) {
          if (rtChainDb_.isEmpty()) {
            rtChainDb_ = other.rtChainDb_;
            bitField0_ = (bitField0_ & ~0x00000800);
          } else {
            ensureRtChainDbIsMutable();
            rtChainDb_.addAll(other.rtChainDb_);
          }
          // Marks the builder as changed so a parent builder, if any, is notified.
          onChanged();
        }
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
        if (other.hasPicId()) {
          setPicId(other.getPicId());
        }
        if (other.hasLatitude()) {
          setLatitude(other.getLatitude());
        }
        if (other.hasLongitude()) {
          setLongitude(other.getLongitude());
        }
        if (other.hasAnnotation()) {
          setAnnotation(other.getAnnotation());
        }
        if (!other.tagIds_.isEmpty()) {
          if (tagIds_.isEmpty()) {
            tagIds_ = other.tagIds_;
            bitField0_ = (bitField0_ & ~0x00020000);
          } else {
            ensureTagIdsIsMutable();
            tagIds_.addAll(other.tagIds_);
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
        if (other.hasWeiboState()) {
          setWeiboState(other.getWeiboState());
        }
        if (other.hasMflag()) {
          setMflag(other.getMflag());
        }
        if (other.hasVflag()) {
          setVflag(other.getVflag());
        }
        if (other.hasFflag()) {
          setFflag(other.getFflag());
        }
        if (other.hasGroupId()) {
          setGroupId(other.getGroupId());
        }
        if (other.hasExpireTime()) {
          setExpireTime(other.getExpireTime());
        }
        if (other.hasSgid()) {
          setSgid(other.getSgid());
        }
        if (!other.shareSource_.isEmpty()) {
          if (shareSource_.isEmpty()) {
            shareSource_ = other.shareSource_;
            bitField0_ = (bitField0_ & ~0x40000000);
          } else {
            ensureShareSourceIsMutable();
            shareSource_.addAll(other.shareSource_);
          }
          onChanged();
        }
        if (!other.shareId_.isEmpty()) {
          if (shareId_.isEmpty()) {
            shareId_ = other.shareId_;
            bitField0_ = (bitField0_ & ~0x80000000);
          } else {
            ensureShareIdIsMutable();
            shareId_.addAll(other.shareId_);
          }
          onChanged();
        }
        if (other.hasFid()) {
          setFid(other.getFid());
        }
        if (other.hasCustomSource()) {
          setCustomSource(other.getCustomSource());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same checks as the message's isInitialized but not memoized, because a builder's fields
       * can change between calls.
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
        if (hasRt()) {
          if (!getRt().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Reads tags until the end of input or an end-group tag. Each tag is field number times 8
       * plus the wire type, so id (field 101, varint type 0) arrives as 808 and text (field 102,
       * length type 2) as 818. Recognized tags set the builder bit and the value; anything else
       * goes to the unknown-field set, which is stored back before returning.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the builder's current unknown fields so that merging further input keeps the
        // unknown data already held.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted; the collected unknown fields are saved before
            // returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // parseUnknownField returns false on an end-group tag, which ends this message when
              // it was read as a group; otherwise the field is stored as unknown and reading
              // continues.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // A repeated occurrence of a non-repeated scalar replaces the earlier value, so the
            // last one on the wire wins.
            case 808: {
              bitField0_ |= 0x00000001;
              id_ = input.readUInt64();
              break;
            }
            case 818: {
              bitField0_ |= 0x00000002;
              // Stores the raw bytes without UTF-8 checking; decoding waits until getText is
              // called.
              text_ = input.readBytes();
              break;
            }
            case 824: {
              bitField0_ |= 0x00000004;
              createdAt_ = input.readUInt64();
              break;
            }
            case 864: {
              bitField0_ |= 0x00000008;
              favorited_ = input.readBool();
              break;
            }
            case 872: {
              bitField0_ |= 0x00000010;
              mid_ = input.readUInt64();
              break;
            }
            // Tag 882 = 110*8 + 2. If post_source was already present, the new bytes are merged
            // into the existing value rather than replacing it. buildPartial leaves the nested
            // required-field check to the outer buildParsed.
            case 882: {
              PostSourceWrap.PostSource.Builder subBuilder = PostSourceWrap.PostSource.newBuilder();
              if (hasPostSource()) {
                subBuilder.mergeFrom(getPostSource());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setPostSource(subBuilder.buildPartial());
              break;
            }
            case 890: {
              SinaUserWrap.SinaUser.Builder subBuilder = SinaUserWrap.SinaUser.newBuilder();
              if (hasAuthor()) {
                subBuilder.mergeFrom(getAuthor());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setAuthor(subBuilder.buildPartial());
              break;
            }
            // Tag 962 = 120*8 + 2 for the nested Status. It is parsed by a fresh Status.Builder,
            // so deep nesting recurses through this same method.
            case 962: {
              Status.Builder subBuilder = Status.newBuilder();
              if (hasRt()) {
                subBuilder.mergeFrom(getRt());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setRt(subBuilder.buildPartial());
              break;
            }
            case 968: {
              bitField0_ |= 0x00000100;
              rtIdDb_ = input.readUInt64();
              break;
            }
            case 976: {
              bitField0_ |= 0x00000200;
              rtMidDb_ = input.readUInt64();
              break;
            }
            case 984: {
              bitField0_ |= 0x00000400;
              parentRtIdDb_ = input.readUInt64();
              break;
            }
            // Tag 992 = 124*8 + 0 is a single unpacked element, appended after taking ownership of
            // the list.
            case 992: {
              ensureRtChainDbIsMutable();
              rtChainDb_.add(input.readUInt64());
              break;
            }
            // Tag 994 = 124*8 + 2 is the packed form: a byte length followed by back-to-back
            // varints. pushLimit restricts reading to that length, the loop reads until no bytes
            // remain, and popLimit restores the outer limit.
            case 994: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addRtChainDb(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            case 1008: {
              ensureMentionUidIsMutable();
              mentionUid_.add(input.readUInt64());
              break;
            }
            case 1010: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addMentionUid(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            // Tag 1050 = 131*8 + 2. From here on, the builder bits are the shifted builder layout,
            // for example 0x00002000 for pic_id.
            case 1050: {
              bitField0_ |= 0x00002000;
              picId_ = input.readBytes();
              break;
            }
            case 1130: {
              bitField0_ |= 0x00004000;
              latitude_ = input.readBytes();
              break;
            }
            case 1138: {
              bitField0_ |= 0x00008000;
              longitude_ = input.readBytes();
              break;
            }
            // tagIds accepts both unpacked (1160) and packed (1162) forms, like every repeated
            // field here.
            case 1160: {
              ensureTagIdsIsMutable();
              tagIds_.add(input.readUInt64());
              break;
            }
            case 1162: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addTagIds(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            case 1170: {
              bitField0_ |= 0x00010000;
              annotation_ = input.readBytes();
              break;
            }
            case 1208: {
              bitField0_ |= 0x00040000;
              ip_ = input.readUInt32();
              break;
            }
            case 1216: {
              bitField0_ |= 0x00080000;
              uidDb_ = input.readUInt64();
              break;
            }
            case 1224: {
              bitField0_ |= 0x00100000;
              feature_ = input.readUInt64();
              break;
            }
            case 1240: {
              bitField0_ |= 0x00200000;
              state_ = input.readUInt32();
              break;
            }
            // Tag 1248 = 156*8 + 0. A number with no matching ApiState constant is kept as an
            // unknown varint under field 156, and apiState_ and its bit are left unchanged, so
            // hasApiState stays false if it was false.
            case 1248: {
              int rawValue = input.readEnum();
              ApiStateWrap.ApiState value = ApiStateWrap.ApiState.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(156, rawValue);
              } else {
                bitField0_ |= 0x00400000;
                apiState_ = value;
              }
              break;
            }
            case 1256: {
              bitField0_ |= 0x00800000;
              weiboState_ = input.readUInt64();
              break;
            }
            case 1264: {
              bitField0_ |= 0x01000000;
              mflag_ = input.readInt32();
              break;
            }
            case 1272: {
              bitField0_ |= 0x02000000;
              vflag_ = input.readUInt32();
              break;
            }
            case 1280: {
              bitField0_ |= 0x04000000;
              fflag_ = input.readUInt32();
              break;
            }
            case 1288: {
              bitField0_ |= 0x08000000;
              groupId_ = input.readInt64();
              break;
            }
            case 1296: {
              bitField0_ |= 0x10000000;
              expireTime_ = input.readUInt64();
              break;
            }
            case 1304: {
              bitField0_ |= 0x20000000;
              sgid_ = input.readInt64();
              break;
            }
            // share_source elements are read as uint32 into boxed Integers.
            case 1312: {
              ensureShareSourceIsMutable();
              shareSource_.add(input.readUInt32());
              break;
            }
            case 1314: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addShareSource(input.readUInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 1320: {
              ensureShareIdIsMutable();
              shareId_.add(input.readUInt64());
              break;
            }
            case 1322: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addShareId(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            // Tag 1328 = 166*8 + 0; fid and custom_source set their bits in bitField1_.
            case 1328: {
              bitField1_ |= 0x00000001;
              fid_ = input.readUInt64();
              break;
            }
            case 1338: {
              bitField1_ |= 0x00000002;
              customSource_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * Builder layout: bitField0_ holds presence bits for fields up to share_id together with the
       * five list-ownership bits, and bitField1_ holds fid and custom_source.
       */
      private int bitField0_;
      private int bitField1_;
      
      // required uint64 id = 101;
      private long id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getId() {
        return id_;
      }
      /**
       * Each setter sets the field's bit, stores the value and calls onChanged so that a parent
       * builder holding this one as a nested field is notified.
       */
      public Builder setId(long value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        onChanged();
        return this;
      }
      /**
       * Clearing resets both the bit and the value; a cleared id makes build fail until id is set
       * again.
       */
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string text = 102;
      private Object text_ = "";
      public boolean hasText() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike the message's getText, the builder caches the decoded String without checking UTF-8
       * validity, so invalid bytes are replaced by their decoded form from this point on.
       */
      public String getText() {
        Object ref = text_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          text_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null with NullPointerException before touching the bit, so a failed call leaves
       * the field unchanged.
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
        // Resets to the default instance's text, which is "".
        text_ = getDefaultInstance().getText();
        onChanged();
        return this;
      }
      /**
       * Package-private setter that stores raw bytes, skipping both the null check and UTF-8
       * decoding.
       */
      void setText(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        text_ = value;
        onChanged();
      }
      
      // optional uint64 created_at = 103;
      private long createdAt_ ;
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
      
      // optional bool favorited = 108;
      private boolean favorited_ ;
      public boolean hasFavorited() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public boolean getFavorited() {
        return favorited_;
      }
      public Builder setFavorited(boolean value) {
        bitField0_ |= 0x00000008;
        favorited_ = value;
        onChanged();
        return this;
      }
      public Builder clearFavorited() {
        bitField0_ = (bitField0_ & ~0x00000008);
        favorited_ = false;
        onChanged();
        return this;
      }
      
      // optional uint64 mid = 109;
      private long mid_ ;
      public boolean hasMid() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public long getMid() {
        return mid_;
      }
      public Builder setMid(long value) {
        bitField0_ |= 0x00000010;
        mid_ = value;
        onChanged();
        return this;
      }
      public Builder clearMid() {
        bitField0_ = (bitField0_ & ~0x00000010);
        mid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional .weibo.PostSource post_source = 110;
      private PostSourceWrap.PostSource postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
      /**
       * Lazily created holder for nested editing. While it is null the value lives in postSource_;
       * once it exists, postSource_ is null and every accessor reads through this holder instead.
       */
      private com.google.protobuf.SingleFieldBuilder<
          PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder> postSourceBuilder_;
      public boolean hasPostSource() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public PostSourceWrap.PostSource getPostSource() {
        if (postSourceBuilder_ == null) {
          return postSource_;
        } else {
          return postSourceBuilder_.getMessage();
        }
      }
      /**
       * Replaces the nested value and sets its bit. The null check is done directly only when no
       * field builder exists; otherwise setMessage receives the value.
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
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * Builds the given builder right away, so later changes to builderForValue do not reach this
       * field.
       */
      public Builder setPostSource(
          PostSourceWrap.PostSource.Builder builderForValue) {
        if (postSourceBuilder_ == null) {
          postSource_ = builderForValue.build();
          onChanged();
        } else {
          postSourceBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * Merges into the current value only when the field is set and not the default instance.
       * Otherwise the value is adopted as-is. For example, with no post_source yet,
       * mergePostSource(v) simply stores v. Either way the bit ends up set.
       */
      public Builder mergePostSource(PostSourceWrap.PostSource value) {
        if (postSourceBuilder_ == null) {
          if (((bitField0_ & 0x00000020) == 0x00000020) &&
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
        bitField0_ |= 0x00000020;
        return this;
      }
      public Builder clearPostSource() {
        if (postSourceBuilder_ == null) {
          postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
          onChanged();
        } else {
          postSourceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      /**
       * Sets the bit and returns a live nested builder; edits made through it appear in
       * getPostSource and in the next build.
       */
      public PostSourceWrap.PostSource.Builder getPostSourceBuilder() {
        bitField0_ |= 0x00000020;
        onChanged();
        return getPostSourceFieldBuilder().getBuilder();
      }
      /**
       * Returns the nested builder's view when one exists, so callers see unbuilt edits, and the
       * stored message otherwise.
       */
      public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
        if (postSourceBuilder_ != null) {
          return postSourceBuilder_.getMessageOrBuilder();
        } else {
          return postSource_;
        }
      }
      /**
       * Creates the field builder on first use from the current value, tied to this builder as
       * parent, and passing isClean so the parent knows whether change notifications are needed.
       */
      private com.google.protobuf.SingleFieldBuilder<
          PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder> 
          getPostSourceFieldBuilder() {
        if (postSourceBuilder_ == null) {
          postSourceBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder>(
                  postSource_,
                  getParentForChildren(),
                  isClean());
          // Nulling the plain field makes the field builder the single holder of the value; code
          // that reads postSource_ directly after this point would see null.
          postSource_ = null;
        }
        return postSourceBuilder_;
      }
      
      // optional .weibo.SinaUser author = 111;
      private SinaUserWrap.SinaUser author_ = SinaUserWrap.SinaUser.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> authorBuilder_;
      public boolean hasAuthor() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public SinaUserWrap.SinaUser getAuthor() {
        if (authorBuilder_ == null) {
          return author_;
        } else {
          return authorBuilder_.getMessage();
        }
      }
      /**
       * Same pattern as setPostSource: the value is stored in whichever holder is active, the bit
       * is set, and null is rejected.
       */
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
        bitField0_ |= 0x00000040;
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
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Merges field by field only when an author is already set and is not the default instance;
       * otherwise the given value replaces it.
       */
      public Builder mergeAuthor(SinaUserWrap.SinaUser value) {
        if (authorBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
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
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder clearAuthor() {
        if (authorBuilder_ == null) {
          author_ = SinaUserWrap.SinaUser.getDefaultInstance();
          onChanged();
        } else {
          authorBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      /**
       * Opening the nested author builder sets the presence bit even if no field is then changed,
       * so an empty author will be written.
       */
      public SinaUserWrap.SinaUser.Builder getAuthorBuilder() {
        bitField0_ |= 0x00000040;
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
       * Creates the author field builder lazily and then nulls author_, as
       * getPostSourceFieldBuilder does.
       */
      private com.google.protobuf.SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> 
          getAuthorFieldBuilder() {
        if (authorBuilder_ == null) {
          authorBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder>(
                  author_,
                  getParentForChildren(),
                  isClean());
          author_ = null;
        }
        return authorBuilder_;
      }
      
      // optional .weibo.Status rt = 120;
      private Status rt_ = Status.getDefaultInstance();
      /**
       * The nested holder for rt uses this same Builder class as its builder type, since rt is a
       * Status.
       */
      private com.google.protobuf.SingleFieldBuilder<
          Status, Builder, StatusOrBuilder> rtBuilder_;
      public boolean hasRt() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public Status getRt() {
        if (rtBuilder_ == null) {
          return rt_;
        } else {
          return rtBuilder_.getMessage();
        }
      }
      public Builder setRt(Status value) {
        if (rtBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          rt_ = value;
          onChanged();
        } else {
          rtBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder setRt(
          Builder builderForValue) {
        if (rtBuilder_ == null) {
          rt_ = builderForValue.build();
          onChanged();
        } else {
          rtBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      /**
       * Merges into an existing non-default rt through a temporary builder and buildPartial, so
       * nested required fields are not checked here.
       */
      public Builder mergeRt(Status value) {
        if (rtBuilder_ == null) {
          if (((bitField0_ & 0x00000080) == 0x00000080) &&
              rt_ != Status.getDefaultInstance()) {
            rt_ =
              Status.newBuilder(rt_).mergeFrom(value).buildPartial();
          } else {
            rt_ = value;
          }
          onChanged();
        } else {
          rtBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder clearRt() {
        if (rtBuilder_ == null) {
          rt_ = Status.getDefaultInstance();
          onChanged();
        } else {
          rtBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      /**
       * Returns a nested Status.Builder whose changes flow back to this builder through the parent
       * link.
       */
      public Builder getRtBuilder() {
        bitField0_ |= 0x00000080;
        onChanged();
        return getRtFieldBuilder().getBuilder();
      }
      public StatusOrBuilder getRtOrBuilder() {
        if (rtBuilder_ != null) {
          return rtBuilder_.getMessageOrBuilder();
        } else {
          return rt_;
        }
      }
      /**
       * Creates the rt field builder lazily; afterwards rt_ is null and rtBuilder_ holds the
       * value.
       */
      private com.google.protobuf.SingleFieldBuilder<
          Status, Builder, StatusOrBuilder> 
          getRtFieldBuilder() {
        if (rtBuilder_ == null) {
          rtBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              Status, Builder, StatusOrBuilder>(
                  rt_,
                  getParentForChildren(),
                  isClean());
          rt_ = null;
        }
        return rtBuilder_;
      }
      
      // optional uint64 rt_id_db = 121;
      private long rtIdDb_ ;
      public boolean hasRtIdDb() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public long getRtIdDb() {
        return rtIdDb_;
      }
      public Builder setRtIdDb(long value) {
        bitField0_ |= 0x00000100;
        rtIdDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearRtIdDb() {
        bitField0_ = (bitField0_ & ~0x00000100);
        rtIdDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 rt_mid_db = 122;
      private long rtMidDb_ ;
      public boolean hasRtMidDb() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public long getRtMidDb() {
        return rtMidDb_;
      }
      public Builder setRtMidDb(long value) {
        bitField0_ |= 0x00000200;
        rtMidDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearRtMidDb() {
        bitField0_ = (bitField0_ & ~0x00000200);
        rtMidDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 parent_rt_id_db = 123;
      private long parentRtIdDb_ ;
      public boolean hasParentRtIdDb() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public long getParentRtIdDb() {
        return parentRtIdDb_;
      }
      public Builder setParentRtIdDb(long value) {
        bitField0_ |= 0x00000400;
        parentRtIdDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearParentRtIdDb() {
        bitField0_ = (bitField0_ & ~0x00000400);
        parentRtIdDb_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated uint64 rt_chain_db = 124;
      private List<Long> rtChainDb_ = java.util.Collections.emptyList();;
      /**
       * Copy-on-write guard: when the ownership bit is clear (the list is the shared empty list,
       * or a list adopted or handed to a built message), it copies into a new ArrayList and sets
       * the bit. Every mutator calls this first.
       */
      private void ensureRtChainDbIsMutable() {
        if (!((bitField0_ & 0x00000800) == 0x00000800)) {
          rtChainDb_ = new ArrayList<Long>(rtChainDb_);
          bitField0_ |= 0x00000800;
         }
      }
      /**
       * Returns a read-only view over the live list, so later adds to the builder show up through
       * a previously returned view.
       */
      public List<Long>
          getRtChainDbList() {
        return java.util.Collections.unmodifiableList(rtChainDb_);
      }
      public int getRtChainDbCount() {
        return rtChainDb_.size();
      }
      public long getRtChainDb(int index) {
        return rtChainDb_.get(index);
      }
      /**
       * Replaces an existing element; an index outside the list throws IndexOutOfBoundsException
       * after the list has already been copied.
       */
      public Builder setRtChainDb(
          int index, long value) {
        ensureRtChainDbIsMutable();
        rtChainDb_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addRtChainDb(long value) {
        ensureRtChainDbIsMutable();
        rtChainDb_.add(value);
        onChanged();
        return this;
      }
      /**
       * Takes ownership, then lets the library's addAll append every value from the iterable.
       */
      public Builder addAllRtChainDb(
          Iterable<? extends Long> values) {
        ensureRtChainDbIsMutable();
        super.addAll(values, rtChainDb_);
        onChanged();
        return this;
      }
      /**
       * Drops the list and its ownership bit together, so the next add starts a fresh ArrayList
       * instead of writing into the shared empty list.
       */
      public Builder clearRtChainDb() {
        rtChainDb_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000800);
        onChanged();
        return this;
      }
      
      // repeated uint64 mention_uid = 126;
      private List<Long> mentionUid_ = java.util.Collections.emptyList();;
      /**
       * The same copy-on-write guard for mention_uid, using builder bit 0x00001000.
       */
      private void ensureMentionUidIsMutable() {
        if (!((bitField0_ & 0x00001000) == 0x00001000)) {
          mentionUid_ = new ArrayList<Long>(mentionUid_);
          bitField0_ |= 0x00001000;
         }
      }
      public List<Long>
          getMentionUidList() {
        return java.util.Collections.unmodifiableList(mentionUid_);
      }
      public int getMentionUidCount() {
        return mentionUid_.size();
      }
      public long getMentionUid(int index) {
        return mentionUid_.get(index);
      }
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
      public Builder addAllMentionUid(
          Iterable<? extends Long> values) {
        ensureMentionUidIsMutable();
        super.addAll(values, mentionUid_);
        onChanged();
        return this;
      }
      public Builder clearMentionUid() {
        mentionUid_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00001000);
        onChanged();
        return this;
      }
      
      // optional string pic_id = 131;
      private Object picId_ = "";
      public boolean hasPicId() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      /**
       * Caches the decoded String unconditionally, as the builder's getText does.
       */
      public String getPicId() {
        Object ref = picId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          picId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected with NullPointerException; an empty string is accepted and marks the
       * field present.
       */
      public Builder setPicId(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        picId_ = value;
        onChanged();
        return this;
      }
      public Builder clearPicId() {
        bitField0_ = (bitField0_ & ~0x00002000);
        picId_ = getDefaultInstance().getPicId();
        onChanged();
        return this;
      }
      /**
       * Package-private raw-bytes setter for pic_id, paired with the lazy decoding in getPicId.
       */
      void setPicId(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00002000;
        picId_ = value;
        onChanged();
      }
      
      // optional string latitude = 141;
      private Object latitude_ = "";
      public boolean hasLatitude() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public String getLatitude() {
        Object ref = latitude_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          latitude_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected; the value is not checked as a coordinate.
       */
      public Builder setLatitude(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00004000;
        latitude_ = value;
        onChanged();
        return this;
      }
      public Builder clearLatitude() {
        bitField0_ = (bitField0_ & ~0x00004000);
        latitude_ = getDefaultInstance().getLatitude();
        onChanged();
        return this;
      }
      void setLatitude(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00004000;
        latitude_ = value;
        onChanged();
      }
      
      // optional string longitude = 142;
      private Object longitude_ = "";
      public boolean hasLongitude() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public String getLongitude() {
        Object ref = longitude_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          longitude_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setLongitude(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00008000;
        longitude_ = value;
        onChanged();
        return this;
      }
      public Builder clearLongitude() {
        bitField0_ = (bitField0_ & ~0x00008000);
        longitude_ = getDefaultInstance().getLongitude();
        onChanged();
        return this;
      }
      void setLongitude(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00008000;
        longitude_ = value;
        onChanged();
      }
      
      // optional string annotation = 146;
      private Object annotation_ = "";
      public boolean hasAnnotation() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getAnnotation() {
        Object ref = annotation_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          annotation_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected; any other String, including "", sets annotation's bit 0x00010000.
       */
      public Builder setAnnotation(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
        annotation_ = value;
        onChanged();
        return this;
      }
      public Builder clearAnnotation() {
        bitField0_ = (bitField0_ & ~0x00010000);
        annotation_ = getDefaultInstance().getAnnotation();
        onChanged();
        return this;
      }
      void setAnnotation(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00010000;
        annotation_ = value;
        onChanged();
      }
      
      // repeated uint64 tagIds = 145;
      private List<Long> tagIds_ = java.util.Collections.emptyList();;
      /**
       * The copy-on-write guard for tagIds; its ownership bit 0x00020000 sits between annotation's
       * and ip's presence bits.
       */
      private void ensureTagIdsIsMutable() {
        if (!((bitField0_ & 0x00020000) == 0x00020000)) {
          tagIds_ = new ArrayList<Long>(tagIds_);
          bitField0_ |= 0x00020000;
         }
      }
      public List<Long>
          getTagIdsList() {
        return java.util.Collections.unmodifiableList(tagIds_);
      }
      public int getTagIdsCount() {
        return tagIds_.size();
      }
      public long getTagIds(int index) {
        return tagIds_.get(index);
      }
      public Builder setTagIds(
          int index, long value) {
        ensureTagIdsIsMutable();
        tagIds_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addTagIds(long value) {
        ensureTagIdsIsMutable();
        tagIds_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllTagIds(
          Iterable<? extends Long> values) {
        ensureTagIdsIsMutable();
        super.addAll(values, tagIds_);
        onChanged();
        return this;
      }
      public Builder clearTagIds() {
        tagIds_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00020000);
        onChanged();
        return this;
      }
      
      // optional uint32 ip = 151;
      private int ip_ ;
      public boolean hasIp() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public int getIp() {
        return ip_;
      }
      /**
       * Any int is stored as-is; negative ints are written as the corresponding uint32 on the
       * wire.
       */
      public Builder setIp(int value) {
        bitField0_ |= 0x00040000;
        ip_ = value;
        onChanged();
        return this;
      }
      public Builder clearIp() {
        bitField0_ = (bitField0_ & ~0x00040000);
        ip_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint64 uid_db = 152;
      private long uidDb_ ;
      public boolean hasUidDb() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public long getUidDb() {
        return uidDb_;
      }
      public Builder setUidDb(long value) {
        bitField0_ |= 0x00080000;
        uidDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearUidDb() {
        bitField0_ = (bitField0_ & ~0x00080000);
        uidDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 feature = 153;
      private long feature_ ;
      public boolean hasFeature() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public long getFeature() {
        return feature_;
      }
      public Builder setFeature(long value) {
        bitField0_ |= 0x00100000;
        feature_ = value;
        onChanged();
        return this;
      }
      public Builder clearFeature() {
        bitField0_ = (bitField0_ & ~0x00100000);
        feature_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint32 state = 155;
      private int state_ ;
      /**
       * state's builder bit is 0x00200000, while the message uses 0x00040000 for the same field;
       * buildPartial does the translation.
       */
      public boolean hasState() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public int getState() {
        return state_;
      }
      public Builder setState(int value) {
        bitField0_ |= 0x00200000;
        state_ = value;
        onChanged();
        return this;
      }
      public Builder clearState() {
        bitField0_ = (bitField0_ & ~0x00200000);
        state_ = 0;
        onChanged();
        return this;
      }
      
      // optional .weibo.ApiState api_state = 156 [default = STATE_SHOW];
      private ApiStateWrap.ApiState apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
      public boolean hasApiState() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public ApiStateWrap.ApiState getApiState() {
        return apiState_;
      }
      /**
       * Null is rejected; any ApiState constant is accepted, including STATE_SHOW, which then
       * counts as explicitly set.
       */
      public Builder setApiState(ApiStateWrap.ApiState value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00400000;
        apiState_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores STATE_SHOW as the value and clears the bit, so getApiState and hasApiState match
       * an untouched builder.
       */
      public Builder clearApiState() {
        bitField0_ = (bitField0_ & ~0x00400000);
        apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
        onChanged();
        return this;
      }
      
      // optional uint64 WeiboState = 157;
      private long weiboState_ ;
      public boolean hasWeiboState() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      public long getWeiboState() {
        return weiboState_;
      }
      public Builder setWeiboState(long value) {
        bitField0_ |= 0x00800000;
        weiboState_ = value;
        onChanged();
        return this;
      }
      public Builder clearWeiboState() {
        bitField0_ = (bitField0_ & ~0x00800000);
        weiboState_ = 0L;
        onChanged();
        return this;
      }
      
      // optional int32 mflag = 158;
      private int mflag_ ;
      public boolean hasMflag() {
        return ((bitField0_ & 0x01000000) == 0x01000000);
      }
      public int getMflag() {
        return mflag_;
      }
      /**
       * mflag is signed on the wire, so negative values round-trip unchanged.
       */
      public Builder setMflag(int value) {
        bitField0_ |= 0x01000000;
        mflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearMflag() {
        bitField0_ = (bitField0_ & ~0x01000000);
        mflag_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 vflag = 159;
      private int vflag_ ;
      public boolean hasVflag() {
        return ((bitField0_ & 0x02000000) == 0x02000000);
      }
      public int getVflag() {
        return vflag_;
      }
      public Builder setVflag(int value) {
        bitField0_ |= 0x02000000;
        vflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearVflag() {
        bitField0_ = (bitField0_ & ~0x02000000);
        vflag_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 fflag = 160;
      private int fflag_ ;
      public boolean hasFflag() {
        return ((bitField0_ & 0x04000000) == 0x04000000);
      }
      public int getFflag() {
        return fflag_;
      }
      public Builder setFflag(int value) {
        bitField0_ |= 0x04000000;
        fflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearFflag() {
        bitField0_ = (bitField0_ & ~0x04000000);
        fflag_ = 0;
        onChanged();
        return this;
      }
      
      // optional int64 group_id = 161;
      private long groupId_ ;
      public boolean hasGroupId() {
        return ((bitField0_ & 0x08000000) == 0x08000000);
      }
      public long getGroupId() {
        return groupId_;
      }
      /**
       * group_id is a signed int64; negative values are written with writeInt64 and read back the
       * same.
       */
      public Builder setGroupId(long value) {
        bitField0_ |= 0x08000000;
        groupId_ = value;
        onChanged();
        return this;
      }
      public Builder clearGroupId() {
        bitField0_ = (bitField0_ & ~0x08000000);
        groupId_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 expire_time = 162;
      private long expireTime_ ;
      public boolean hasExpireTime() {
        return ((bitField0_ & 0x10000000) == 0x10000000);
      }
      public long getExpireTime() {
        return expireTime_;
      }
      public Builder setExpireTime(long value) {
        bitField0_ |= 0x10000000;
        expireTime_ = value;
        onChanged();
        return this;
      }
      public Builder clearExpireTime() {
        bitField0_ = (bitField0_ & ~0x10000000);
        expireTime_ = 0L;
        onChanged();
        return this;
      }
      
      // optional int64 sgid = 163;
      private long sgid_ ;
      public boolean hasSgid() {
        return ((bitField0_ & 0x20000000) == 0x20000000);
      }
      public long getSgid() {
        return sgid_;
      }
      public Builder setSgid(long value) {
        bitField0_ |= 0x20000000;
        sgid_ = value;
        onChanged();
        return this;
      }
      public Builder clearSgid() {
        bitField0_ = (bitField0_ & ~0x20000000);
        sgid_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated uint32 share_source = 164;
      private List<Integer> shareSource_ = java.util.Collections.emptyList();;
      /**
       * The copy-on-write guard for share_source, with ownership bit 0x40000000.
       */
      private void ensureShareSourceIsMutable() {
        if (!((bitField0_ & 0x40000000) == 0x40000000)) {
          shareSource_ = new ArrayList<Integer>(shareSource_);
          bitField0_ |= 0x40000000;
         }
      }
      public List<Integer>
          getShareSourceList() {
        return java.util.Collections.unmodifiableList(shareSource_);
      }
      public int getShareSourceCount() {
        return shareSource_.size();
      }
      public int getShareSource(int index) {
        return shareSource_.get(index);
      }
      public Builder setShareSource(
          int index, int value) {
        ensureShareSourceIsMutable();
        shareSource_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addShareSource(int value) {
        ensureShareSourceIsMutable();
        shareSource_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllShareSource(
          Iterable<? extends Integer> values) {
        ensureShareSourceIsMutable();
        super.addAll(values, shareSource_);
        onChanged();
        return this;
      }
      public Builder clearShareSource() {
        shareSource_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x40000000);
        onChanged();
        return this;
      }
      
      // repeated uint64 share_id = 165;
      private List<Long> shareId_ = java.util.Collections.emptyList();;
      /**
       * share_id's ownership bit 0x80000000 is the int's sign bit; the mask compare works the same
       * as for the other bits.
       */
      private void ensureShareIdIsMutable() {
        if (!((bitField0_ & 0x80000000) == 0x80000000)) {
          shareId_ = new ArrayList<Long>(shareId_);
          bitField0_ |= 0x80000000;
         }
      }
      public List<Long>
          getShareIdList() {
        return java.util.Collections.unmodifiableList(shareId_);
      }
      public int getShareIdCount() {
        return shareId_.size();
      }
      public long getShareId(int index) {
        return shareId_.get(index);
      }
      public Builder setShareId(
          int index, long value) {
        ensureShareIdIsMutable();
        shareId_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addShareId(long value) {
        ensureShareIdIsMutable();
        shareId_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllShareId(
          Iterable<? extends Long> values) {
        ensureShareIdIsMutable();
        super.addAll(values, shareId_);
        onChanged();
        return this;
      }
      public Builder clearShareId() {
        shareId_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x80000000);
        onChanged();
        return this;
      }
      
      // optional uint64 fid = 166;
      private long fid_ ;
      /**
       * From fid on, presence lives in bitField1_, because bitField0_'s 32 bits are already used.
       */
      public boolean hasFid() {
        return ((bitField1_ & 0x00000001) == 0x00000001);
      }
      public long getFid() {
        return fid_;
      }
      public Builder setFid(long value) {
        bitField1_ |= 0x00000001;
        fid_ = value;
        onChanged();
        return this;
      }
      public Builder clearFid() {
        bitField1_ = (bitField1_ & ~0x00000001);
        fid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string custom_source = 167;
      private Object customSource_ = "";
      public boolean hasCustomSource() {
        return ((bitField1_ & 0x00000002) == 0x00000002);
      }
      /**
       * Decodes stored bytes and caches the String unconditionally, as the other builder string
       * getters do.
       */
      public String getCustomSource() {
        Object ref = customSource_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          customSource_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x00000002; null is rejected before any state changes.
       */
      public Builder setCustomSource(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField1_ |= 0x00000002;
        customSource_ = value;
        onChanged();
        return this;
      }
      public Builder clearCustomSource() {
        bitField1_ = (bitField1_ & ~0x00000002);
        customSource_ = getDefaultInstance().getCustomSource();
        onChanged();
        return this;
      }
      /**
       * Raw-bytes setter for custom_source, paired with the lazy decoding in getCustomSource.
       */
      void setCustomSource(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00000002;
        customSource_ = value;
        onChanged();
      }
    }
    
    static {
      // Creates the default instance through the no-init constructor and assigns it before
      // initFields runs, which is what lets initFields point rt_ back at the instance itself.
      defaultInstance = new Status(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Filled in by the assigner callback below; getDescriptor on Status returns it, so it must be
   * assigned before any reflection on Status.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_weibo_Status_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_weibo_Status_fieldAccessorTable;
  
  /**
   * Returns the file-level descriptor built in the static initializer below.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor for this file, split into several string literals and joined by
    // the library. It must stay consistent with the field numbers and types that the code above
    // uses.
    String[] descriptorData = {
      "\n\014status.proto\022\005weibo\032\nuser.proto\032\020posts" +
      "ource.proto\032\016apistate.proto\"\276\005\n\006Status\022" +
      "\n\n\002id\030e \002(\004\022\014\n\004text\030f \001(\t\022\022\n\ncreated_at\030" +
      "g \001(\004\022\021\n\tfavorited\030l \001(\010\022\013\n\003mid\030m \001(\004\022&\n" +
      "\013post_source\030n \001(\0132\021.weibo.PostSource\022\037\n" +
      "\006author\030o \001(\0132\017.weibo.SinaUser\022\031\n\002rt\030x \001" +
      "(\0132\r.weibo.Status\022\020\n\010rt_id_db\030y \001(\004\022\021\n\t" +
      "rt_mid_db\030z \001(\004\022\027\n\017parent_rt_id_db\030{ \001(\004" +
      "\022\023\n\013rt_chain_db\030| \003(\004\022\023\n\013mention_uid\030~ \003" +
      "(\004\022\017\n\006pic_id\030\203\001 \001(\t\022\021\n\010latitude\030\215\001 \001(\t\022\022\n\t",
      "longitude\030\216\001 \001(\t\022\023\n\nannotation\030\222\001 \001(\t\022\017\n" +
      "\006tagIds\030\221\001 \003(\004\022\013\n\002ip\030\227\001 \001(\r\022\017\n\006uid_db\030\230\001 " +
      "\001(\004\022\020\n\007feature\030\231\001 \001(\004\022\016\n\005state\030\233\001 \001(\r\022/\n" +
      "\tapi_state\030\234\001 \001(\0162\017.weibo.ApiState:\nSTAT" +
      "E_SHOW\022\023\n\nWeiboState\030\235\001 \001(\004\022\016\n\005mflag\030\236\001 " +
      "\001(\005\022\016\n\005vflag\030\237\001 \001(\r\022\016\n\005fflag\030\240\001 \001(\r\022\021\n\010gr" +
      "oup_id\030\241\001 \001(\003\022\024\n\013expire_time\030\242\001 \001(\004\022\r\n\004" +
      "sgid\030\243\001 \001(\003\022\025\n\014share_source\030\244\001 \003(\r\022\021\n\010sh" +
      "are_id\030\245\001 \003(\004\022\f\n\003fid\030\246\001 \001(\004\022\026\n\rcustom_so" +
      "urce\030\247\001 \001(\tB\'\n\031cn.sina.api.data.protobu",
      "fB\nStatusWrap"
    };
    // Callback the library runs once the file descriptor is built, to publish it and derive the
    // message descriptor and the accessor table.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 is taken as Status's descriptor, the first message type in the file.
          internal_static_weibo_Status_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The name list must follow declaration order; the library uses each name to find getX,
          // setX, hasX and the list accessors by reflection, so a renamed accessor would break
          // reflective access.
          internal_static_weibo_Status_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_Status_descriptor,
              new String[] { "Id", "Text", "CreatedAt", "Favorited", "Mid", "PostSource", "Author", "Rt", "RtIdDb", "RtMidDb", "ParentRtIdDb", "RtChainDb", "MentionUid", "PicId", "Latitude", "Longitude", "Annotation", "TagIds", "Ip", "UidDb", "Feature", "State", "ApiState", "WeiboState", "Mflag", "Vflag", "Fflag", "GroupId", "ExpireTime", "Sgid", "ShareSource", "ShareId", "Fid", "CustomSource", },
              Status.class,
              Status.Builder.class);
          // Returning null means no extension registry has to be filled for this file.
          return null;
        }
      };
    // Builds the file descriptor from the serialized form, linking it to the three imported
    // descriptors. Their getDescriptor calls run first, so those classes are initialized before
    // this one finishes.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          SinaUserWrap.getDescriptor(),
          PostSourceWrap.getDescriptor(),
          ApiStateWrap.getDescriptor(),
        }, assigner);
  }
}
