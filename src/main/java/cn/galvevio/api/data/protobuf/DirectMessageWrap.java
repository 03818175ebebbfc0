/*
 * Holds an immutable protocol buffer message for a direct message record, its mutable Builder, a
 * read-only interface both share, and the static descriptor wiring. Parsing runs through a fresh
 * Builder: mergeFrom reads tagged fields into builder state, and buildParsed then calls
 * buildPartial, which copies every field into a new message, remaps presence bits, and rejects a
 * missing required id. Serializing calls getSerializedSize and then writeTo, and both read the
 * same presence bits. The outer class's static initializer builds the file descriptor and field
 * accessor table that reflection-based base methods use, so the three dependency descriptors must
 * load first.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Not instantiable from outside: the private constructor leaves this class as a static container
 * for the message type, its interface and the file-level descriptor state.
 */
public final class DirectMessageWrap {
  private DirectMessageWrap() {}
  /**
   * The body is empty, so this file adds no extensions and the registry passed in comes back
   * unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Immutable once built. Its fields are assigned only by Builder.buildPartial, or by initFields
   * for the default instance. Which optional fields were actually present is recorded in
   * bitField0_, not inferred from the values.
   */
  public static final class DirectMessage extends
      GeneratedMessage
      implements DirectMessageWrap.DirectMessageOrBuilder {
    // Use DirectMessage.newBuilder() to construct.
    private DirectMessage(Builder builder) {
      // The base constructor takes builder-level state such as unknown fields. The declared fields
      // stay at Java defaults here, so buildPartial must assign every one of them, including any
      // field added later.
      super(builder);
    }
    /**
     * Used only by the static initializer to make the default instance. It skips builder state
     * entirely, and initFields fills in the field defaults right after.
     */
    private DirectMessage(boolean noInit) {}
    
    /**
     * A single shared instance with no field present. Other code compares against it by identity,
     * for example to skip merging an empty message.
     */
    private static final DirectMessage defaultInstance;
    public static DirectMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public DirectMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Returns the message descriptor that the outer class's descriptor assigner stores when the
     * outer class initializes. Reflection, text formatting and the accessor table all rely on it.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return DirectMessageWrap.internal_static_weibo_DirectMessage_descriptor;
    }
    
    /**
     * The table maps the camel-case field names listed in the outer static block to these get/has
     * methods. Reflective base-class operations such as generic field access use it.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DirectMessageWrap.internal_static_weibo_DirectMessage_fieldAccessorTable;
    }
    
    /**
     * Presence bits in the message's own layout: 0x1 for id through 0x1000 for status_id, then
     * 0x2000 for latitude up to 0x400000 for is_match_keyword. att_ids has no bit because a
     * repeated field's presence is simply a non-empty list.
     */
    private int bitField0_;
    // required uint64 id = 301;
    public static final int ID_FIELD_NUMBER = 301;
    /**
     * A uint64 kept in a signed long, so wire values of 2^63 and above read back as negative
     * numbers. When hasId() is false this holds 0.
     */
    private long id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getId() {
      return id_;
    }
    
    // optional string text = 302;
    public static final int TEXT_FIELD_NUMBER = 302;
    /**
     * Holds either a String or a ByteString. Each getter below converts on demand and caches the
     * form it produced, so repeated reads or writes skip the conversion.
     */
    private java.lang.Object text_;
    public boolean hasText() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes the bytes as UTF-8 and caches the String only when the bytes are valid UTF-8.
     * Invalid input therefore keeps its raw ByteString, which writeTo re-emits byte for byte,
     * while each call to this getter decodes again.
     */
    public String getText() {
      java.lang.Object ref = text_;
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
     * Encodes a cached String back to UTF-8 and stores the ByteString in its place. writeTo and
     * getSerializedSize both call this, so a message is encoded at most once per form switch.
     */
    private com.google.protobuf.ByteString getTextBytes() {
      java.lang.Object ref = text_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        text_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional uint64 created_at = 303;
    public static final int CREATED_AT_FIELD_NUMBER = 303;
    /**
     * A uint64 in a signed long; it reads 0 when hasCreatedAt() is false.
     */
    private long createdAt_;
    public boolean hasCreatedAt() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getCreatedAt() {
      return createdAt_;
    }
    
    // optional uint32 dm_type = 304;
    public static final int DM_TYPE_FIELD_NUMBER = 304;
    /**
     * A uint32 kept in a signed int, so values of 2^31 and above read back negative in Java.
     */
    private int dmType_;
    public boolean hasDmType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getDmType() {
      return dmType_;
    }
    
    // optional uint32 media_type = 305;
    public static final int MEDIA_TYPE_FIELD_NUMBER = 305;
    private int mediaType_;
    public boolean hasMediaType() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getMediaType() {
      return mediaType_;
    }
    
    // optional .weibo.PostSource post_source = 306;
    public static final int POST_SOURCE_FIELD_NUMBER = 306;
    /**
     * Holds the PostSource default instance rather than null when absent, because initFields and
     * the builder start from that instance. Check hasPostSource() before treating the value as
     * real.
     */
    private PostSourceWrap.PostSource postSource_;
    public boolean hasPostSource() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public PostSourceWrap.PostSource getPostSource() {
      return postSource_;
    }
    /**
     * A built message serves as its own read-only view, so this returns the same object as
     * getPostSource.
     */
    public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
      return postSource_;
    }
    
    // optional uint64 mid = 309;
    public static final int MID_FIELD_NUMBER = 309;
    /**
     * A uint64 kept in a long; it reads 0 when absent.
     */
    private long mid_;
    public boolean hasMid() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public long getMid() {
      return mid_;
    }
    
    // optional .weibo.SinaUser sender = 311;
    public static final int SENDER_FIELD_NUMBER = 311;
    /**
     * Starts as the SinaUser default instance rather than null, so callers can read it without a
     * null check. Presence is given by bit 0x80.
     */
    private SinaUserWrap.SinaUser sender_;
    public boolean hasSender() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public SinaUserWrap.SinaUser getSender() {
      return sender_;
    }
    public SinaUserWrap.SinaUserOrBuilder getSenderOrBuilder() {
      return sender_;
    }
    
    // optional .weibo.SinaUser recipient = 312;
    public static final int RECIPIENT_FIELD_NUMBER = 312;
    /**
     * Shares its SinaUser type with sender. isInitialized checks it only when bit 0x100 is set.
     */
    private SinaUserWrap.SinaUser recipient_;
    public boolean hasRecipient() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public SinaUserWrap.SinaUser getRecipient() {
      return recipient_;
    }
    public SinaUserWrap.SinaUserOrBuilder getRecipientOrBuilder() {
      return recipient_;
    }
    
    // optional uint64 sender_id_db = 313;
    public static final int SENDER_ID_DB_FIELD_NUMBER = 313;
    /**
     * A uint64 in a long, separate from the nested sender message; it reads 0 when absent.
     */
    private long senderIdDb_;
    public boolean hasSenderIdDb() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public long getSenderIdDb() {
      return senderIdDb_;
    }
    
    // optional uint64 recipient_id_db = 314;
    public static final int RECIPIENT_ID_DB_FIELD_NUMBER = 314;
    /**
     * A uint64 in a long; it reads 0 when hasRecipientIdDb() is false.
     */
    private long recipientIdDb_;
    public boolean hasRecipientIdDb() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public long getRecipientIdDb() {
      return recipientIdDb_;
    }
    
    // optional bool is_read = 317;
    public static final int IS_READ_FIELD_NUMBER = 317;
    /**
     * Reads false both when the field was absent and when it was sent as false; hasIsRead() tells
     * the two apart.
     */
    private boolean isRead_;
    public boolean hasIsRead() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public boolean getIsRead() {
      return isRead_;
    }
    
    // optional uint64 status_id = 318;
    public static final int STATUS_ID_FIELD_NUMBER = 318;
    /**
     * A uint64 kept in a long; it reads 0 when absent.
     */
    private long statusId_;
    public boolean hasStatusId() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public long getStatusId() {
      return statusId_;
    }
    
    // repeated uint64 att_ids = 320;
    public static final int ATT_IDS_FIELD_NUMBER = 320;
    /**
     * Set by buildPartial to the builder's list: an unmodifiable wrapper if the builder owned a
     * mutable copy, otherwise the immutable empty list or another message's list. getAttIdsList
     * hands out this same list, so callers can't modify it.
     */
    private java.util.List<java.lang.Long> attIds_;
    public java.util.List<java.lang.Long>
        getAttIdsList() {
      return attIds_;
    }
    public int getAttIdsCount() {
      return attIds_.size();
    }
    /**
     * Unboxes one element. An index outside 0..count-1 throws the list's
     * IndexOutOfBoundsException.
     */
    public long getAttIds(int index) {
      return attIds_.get(index);
    }
    
    // optional string latitude = 321;
    public static final int LATITUDE_FIELD_NUMBER = 321;
    /**
     * Uses the same String-or-ByteString caching as text, with presence at message bit 0x2000.
     */
    private java.lang.Object latitude_;
    public boolean hasLatitude() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * Caches the decoded String only when the bytes are valid UTF-8, so invalid bytes survive
     * re-serialization unchanged.
     */
    public String getLatitude() {
      java.lang.Object ref = latitude_;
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
    /**
     * Called during sizing and writing. It swaps a cached String for its UTF-8 ByteString.
     */
    private com.google.protobuf.ByteString getLatitudeBytes() {
      java.lang.Object ref = latitude_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        latitude_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string longitude = 322;
    public static final int LONGITUDE_FIELD_NUMBER = 322;
    /**
     * Uses the same lazy string pattern as latitude, with presence at message bit 0x4000.
     */
    private java.lang.Object longitude_;
    public boolean hasLongitude() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    /**
     * Decodes and caches only valid UTF-8; otherwise it decodes again on each call.
     */
    public String getLongitude() {
      java.lang.Object ref = longitude_;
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
    /**
     * Swaps a cached String for its UTF-8 bytes so writeTo and getSerializedSize encode it once.
     */
    private com.google.protobuf.ByteString getLongitudeBytes() {
      java.lang.Object ref = longitude_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        longitude_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string annotation = 323;
    public static final int ANNOTATION_FIELD_NUMBER = 323;
    /**
     * Uses the same lazy string pattern, with presence at message bit 0x8000.
     */
    private java.lang.Object annotation_;
    public boolean hasAnnotation() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    /**
     * Follows the text getter's rule: the cache is replaced only for valid UTF-8.
     */
    public String getAnnotation() {
      java.lang.Object ref = annotation_;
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
    /**
     * Used by writeTo and getSerializedSize; the cached bytes then replace the String.
     */
    private com.google.protobuf.ByteString getAnnotationBytes() {
      java.lang.Object ref = annotation_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        annotation_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional uint32 ip = 330;
    public static final int IP_FIELD_NUMBER = 330;
    /**
     * A uint32 in a signed int, so values of 2^31 and above read back negative in Java.
     */
    private int ip_;
    public boolean hasIp() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public int getIp() {
      return ip_;
    }
    
    // optional bool is_send = 331;
    public static final int IS_SEND_FIELD_NUMBER = 331;
    /**
     * Reads false when absent; hasIsSend() separates absent from an explicit false.
     */
    private boolean isSend_;
    public boolean hasIsSend() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    public boolean getIsSend() {
      return isSend_;
    }
    
    // optional uint32 state = 332;
    public static final int STATE_FIELD_NUMBER = 332;
    /**
     * A uint32 in a signed int; it reads 0 when hasState() is false.
     */
    private int state_;
    public boolean hasState() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    public int getState() {
      return state_;
    }
    
    // optional .weibo.ApiState api_state = 333 [default = STATE_SHOW];
    public static final int API_STATE_FIELD_NUMBER = 333;
    /**
     * Holds STATE_SHOW even when the field was never sent, because initFields and the builder
     * default to it. Only hasApiState() tells whether the value came from input.
     */
    private ApiStateWrap.ApiState apiState_;
    public boolean hasApiState() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    public ApiStateWrap.ApiState getApiState() {
      return apiState_;
    }
    
    // optional string extensions = 334;
    public static final int EXTENSIONS_FIELD_NUMBER = 334;
    /**
     * Uses the same String-or-ByteString caching as text, with presence at message bit 0x100000.
     */
    private java.lang.Object extensions_;
    public boolean hasExtensions() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    /**
     * Caches the decoded String only when the bytes are valid UTF-8.
     */
    public String getExtensions() {
      java.lang.Object ref = extensions_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          extensions_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes once and caches the bytes for later sizing and writing.
     */
    private com.google.protobuf.ByteString getExtensionsBytes() {
      java.lang.Object ref = extensions_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        extensions_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional bool is_large_dm = 335;
    public static final int IS_LARGE_DM_FIELD_NUMBER = 335;
    /**
     * Reads false when absent; presence is at message bit 0x200000.
     */
    private boolean isLargeDm_;
    public boolean hasIsLargeDm() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    public boolean getIsLargeDm() {
      return isLargeDm_;
    }
    
    // optional bool is_match_keyword = 336;
    public static final int IS_MATCH_KEYWORD_FIELD_NUMBER = 336;
    /**
     * Presence is at message bit 0x400000, one position lower than the builder's bit for the same
     * field.
     */
    private boolean isMatchKeyword_;
    public boolean hasIsMatchKeyword() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }
    public boolean getIsMatchKeyword() {
      return isMatchKeyword_;
    }
    
    /**
     * Called only from the static initializer, for the default instance. These values must match
     * the builder's field initializers and clear(); otherwise getters on the default instance and
     * on a cleared builder would disagree.
     */
    private void initFields() {
      id_ = 0L;
      text_ = "";
      createdAt_ = 0L;
      dmType_ = 0;
      mediaType_ = 0;
      postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
      mid_ = 0L;
      sender_ = SinaUserWrap.SinaUser.getDefaultInstance();
      recipient_ = SinaUserWrap.SinaUser.getDefaultInstance();
      senderIdDb_ = 0L;
      recipientIdDb_ = 0L;
      isRead_ = false;
      statusId_ = 0L;
      // emptyList is immutable. Nothing mutates the default instance's list, and a builder merging
      // from it copies before adding.
      attIds_ = java.util.Collections.emptyList();
      latitude_ = "";
      longitude_ = "";
      annotation_ = "";
      ip_ = 0;
      isSend_ = false;
      state_ = 0;
      apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
      extensions_ = "";
      isLargeDm_ = false;
      isMatchKeyword_ = false;
    }
    /**
     * -1 means not yet computed, 0 means false and 1 means true. Caching works because a built
     * message's fields don't change after buildPartial.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Requires the required id field. Nested sender and recipient are delegated to their own check
     * only when present. Example: a message with id set and a present sender that fails its own
     * check returns false and caches 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasSender()) {
        if (!getSender().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasRecipient()) {
        if (!getRecipient().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the set fields in ascending field-number order, then any unknown fields kept from
     * parsing. att_ids is written unpacked, one tag per element, and the parser accepts both that
     * and the packed form.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and memoizes sizes first; writeMessage prefixes each nested message with its
      // length, which must already be known.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(301, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(302, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(303, createdAt_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(304, dmType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(305, mediaType_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // Emitted only when bit 0x20 is set, so the default PostSource placeholder is never
        // written for an absent field.
        output.writeMessage(306, postSource_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeUInt64(309, mid_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeMessage(311, sender_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeMessage(312, recipient_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeUInt64(313, senderIdDb_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt64(314, recipientIdDb_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBool(317, isRead_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeUInt64(318, statusId_);
      }
      // Has no presence check: an empty list writes nothing, and each element gets its own tag
      // 2560 plus a varint.
      for (int i = 0; i < attIds_.size(); i++) {
        output.writeUInt64(320, attIds_.get(i));
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(321, getLatitudeBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeBytes(322, getLongitudeBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeBytes(323, getAnnotationBytes());
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeUInt32(330, ip_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeBool(331, isSend_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeUInt32(332, state_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        // The enum goes out as its numeric value. Unknown numbers seen while parsing sit in the
        // unknown fields instead and are written at the end.
        output.writeEnum(333, apiState_.getNumber());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeBytes(334, getExtensionsBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeBool(335, isLargeDm_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeBool(336, isMatchKeyword_);
      }
      // Re-emits fields this type doesn't know, including unrecognized api_state numbers, so a
      // parse-then-write round trip keeps them.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed. Caching works because the message is immutable after building.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Each computeXSize call includes the tag size. Example: id_ = 1 costs 2 tag bytes, since
     * field 301 makes tag 2408, which needs two varint bytes, plus 1 value byte, giving 3.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(301, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(302, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(303, createdAt_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(304, dmType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(305, mediaType_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(306, postSource_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(309, mid_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(311, sender_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(312, recipient_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(313, senderIdDb_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(314, recipientIdDb_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(317, isRead_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(318, statusId_);
      }
      {
        // Sums only the varint lengths of the values. Tags are added separately, because unpacked
        // encoding repeats the tag for every element.
        int dataSize = 0;
        for (int i = 0; i < attIds_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(attIds_.get(i));
        }
        size += dataSize;
        // Tag 2560 (field 320, wire type 0) needs two varint bytes per element. Example: [5, 300]
        // costs 1 + 2 data bytes plus 2 × 2 tag bytes, which is 7.
        size += 2 * getAttIdsList().size();
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(321, getLatitudeBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(322, getLongitudeBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(323, getAnnotationBytes());
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(330, ip_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(331, isSend_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(332, state_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(333, apiState_.getNumber());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(334, getExtensionsBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(335, isLargeDm_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(336, isMatchKeyword_);
      }
      // Includes preserved unknown fields, so the total matches what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Java serialization of the message goes through the base class's replacement hook instead of
     * writing these fields directly.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Each parseFrom overload builds a fresh builder, merges the input and calls buildParsed,
     * which throws InvalidProtocolBufferException when the required id is missing.
     */
    public static DirectMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    /**
     * The registry is passed into the merge for nested messages; this type registers no extensions
     * of its own.
     */
    public static DirectMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static DirectMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static DirectMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads until the stream ends, so the stream must hold exactly one message; use
     * parseDelimitedFrom for several in a row.
     */
    public static DirectMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static DirectMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then that many bytes. It returns null instead of throwing
     * when the stream is already at its end before the first byte.
     */
    public static DirectMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static DirectMessage parseDelimitedFrom(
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
    /**
     * Merges from a CodedInputStream the caller already owns, reading until tag 0 or an end-group
     * tag.
     */
    public static DirectMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static DirectMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call returns a new, empty builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from a copy of every field set in the prototype, applied through the typed mergeFrom.
     */
    public static Builder newBuilder(DirectMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * The base class calls this to make a nested builder tied to a parent; parent is notified
     * through onChanged when this builder is modified.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of DirectMessage. Its bitField0_ has one extra bit, 0x2000, that records
     * whether it owns a mutable att_ids list, so every presence bit after status_id sits one
     * position higher than in the message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements DirectMessageWrap.DirectMessageOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return DirectMessageWrap.internal_static_weibo_DirectMessage_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DirectMessageWrap.internal_static_weibo_DirectMessage_fieldAccessorTable;
      }
      
      // Construct using DirectMessageWrap.DirectMessage.newBuilder()
      private Builder() {
        // May create the nested field builders up front; see maybeForceBuilderInitialization.
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the base class's alwaysUseFieldBuilders flag is on, creates all three nested field
       * builders at once, so every nested-message path goes through SingleFieldBuilder and never
       * through the plain fields.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getPostSourceFieldBuilder();
          getSenderFieldBuilder();
          getRecipientFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field and its bit to the defaults used by initFields. A nested field that
       * already has a field builder is cleared inside that builder, because the plain field is
       * null once the builder has taken over.
       */
      public Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        text_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        createdAt_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        dmType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        mediaType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        if (postSourceBuilder_ == null) {
          postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
        } else {
          postSourceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        mid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000040);
        if (senderBuilder_ == null) {
          sender_ = SinaUserWrap.SinaUser.getDefaultInstance();
        } else {
          senderBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        if (recipientBuilder_ == null) {
          recipient_ = SinaUserWrap.SinaUser.getDefaultInstance();
        } else {
          recipientBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000100);
        senderIdDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000200);
        recipientIdDb_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000400);
        isRead_ = false;
        bitField0_ = (bitField0_ & ~0x00000800);
        statusId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00001000);
        // Dropping the list and clearing bit 0x2000 releases ownership; the next add copies into a
        // fresh ArrayList.
        attIds_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00002000);
        latitude_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        longitude_ = "";
        bitField0_ = (bitField0_ & ~0x00008000);
        annotation_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        ip_ = 0;
        bitField0_ = (bitField0_ & ~0x00020000);
        isSend_ = false;
        bitField0_ = (bitField0_ & ~0x00040000);
        state_ = 0;
        bitField0_ = (bitField0_ & ~0x00080000);
        apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
        bitField0_ = (bitField0_ & ~0x00100000);
        extensions_ = "";
        bitField0_ = (bitField0_ & ~0x00200000);
        isLargeDm_ = false;
        bitField0_ = (bitField0_ & ~0x00400000);
        isMatchKeyword_ = false;
        bitField0_ = (bitField0_ & ~0x00800000);
        return this;
      }
      
      /**
       * Calls buildPartial on this builder, which also freezes its att_ids list and clears the
       * ownership bit, so both builders share that list until either one copies on its next
       * change.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return DirectMessageWrap.DirectMessage.getDescriptor();
      }
      
      public DirectMessageWrap.DirectMessage getDefaultInstanceForType() {
        return DirectMessageWrap.DirectMessage.getDefaultInstance();
      }
      
      /**
       * Throws the unchecked UninitializedMessageException when id is missing or a present sender
       * or recipient fails its own check; buildPartial skips that check.
       */
      public DirectMessageWrap.DirectMessage build() {
        DirectMessageWrap.DirectMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Same check as build, but rethrown as the checked InvalidProtocolBufferException that the
       * parseFrom methods declare.
       */
      private DirectMessageWrap.DirectMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        DirectMessageWrap.DirectMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies each field into a new message and translates presence bits. Bits 0x1 to 0x1000
       * carry over unchanged; builder bits 0x4000 to 0x800000 shift down one to message bits
       * 0x2000 to 0x400000. Example: builder latitude 0x4000 becomes message 0x2000. Values are
       * copied even when their bit is clear.
       */
      public DirectMessageWrap.DirectMessage buildPartial() {
        DirectMessageWrap.DirectMessage result = new DirectMessageWrap.DirectMessage(this);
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
        result.dmType_ = dmType_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.mediaType_ = mediaType_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        // Once a field builder exists, postSource_ is null and the current value lives in the
        // builder, so the result is taken from it.
        if (postSourceBuilder_ == null) {
          result.postSource_ = postSource_;
        } else {
          result.postSource_ = postSourceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.mid_ = mid_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        if (senderBuilder_ == null) {
          result.sender_ = sender_;
        } else {
          result.sender_ = senderBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        if (recipientBuilder_ == null) {
          result.recipient_ = recipient_;
        } else {
          result.recipient_ = recipientBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.senderIdDb_ = senderIdDb_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.recipientIdDb_ = recipientIdDb_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.isRead_ = isRead_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.statusId_ = statusId_;
        // Reads the live bitField0_ rather than the snapshot because it changes it. If the builder
        // owns a mutable list, it wraps the list read-only and gives up ownership, so the message
        // and builder share it and the builder copies before its next change.
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          attIds_ = java.util.Collections.unmodifiableList(attIds_);
          bitField0_ = (bitField0_ & ~0x00002000);
        }
        result.attIds_ = attIds_;
        // From here on each builder bit maps to the next lower message bit, because message layout
        // has no att_ids ownership bit.
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.latitude_ = latitude_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.longitude_ = longitude_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.annotation_ = annotation_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.ip_ = ip_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.isSend_ = isSend_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.state_ = state_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.apiState_ = apiState_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.extensions_ = extensions_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.isLargeDm_ = isLargeDm_;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.isMatchKeyword_ = isMatchKeyword_;
        // Replaces all message bits at once with the translated set; the message starts with none.
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean, so the next change notifies a parent builder again.
        onBuilt();
        return result;
      }
      
      /**
       * A DirectMessage takes the typed path below. Any other message goes to the base class's
       * descriptor-driven merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof DirectMessageWrap.DirectMessage) {
          return mergeFrom((DirectMessageWrap.DirectMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Set scalars and strings from other overwrite this builder's values, nested messages merge
       * field by field, att_ids is appended, and unknown fields are merged. Example: this att_ids
       * [1, 2] merged with other [3] gives [1, 2, 3].
       */
      public Builder mergeFrom(DirectMessageWrap.DirectMessage other) {
        // The default instance has nothing set, so merging it would change nothing; the identity
        // test skips the work.
        if (other == DirectMessageWrap.DirectMessage.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasText()) {
          setText(other.getText());
        }
        if (other.hasCreatedAt()) {
          setCreatedAt(other.getCreatedAt());
        }
        if (other.hasDmType()) {
          setDmType(other.getDmType());
        }
        if (other.hasMediaType()) {
          setMediaType(other.getMediaType());
        }
        if (other.hasPostSource()) {
          mergePostSource(other.getPostSource());
        }
        if (other.hasMid()) {
          setMid(other.getMid());
        }
        if (other.hasSender()) {
          mergeSender(other.getSender());
        }
        if (other.hasRecipient()) {
          mergeRecipient(other.getRecipient());
        }
        if (other.hasSenderIdDb()) {
          setSenderIdDb(other.getSenderIdDb());
        }
        if (other.hasRecipientIdDb()) {
          setRecipientIdDb(other.getRecipientIdDb());
        }
        if (other.hasIsRead()) {
          setIsRead(other.getIsRead());
        }
        if (other.hasStatusId()) {
          setStatusId(other.getStatusId());
        }
        // If this builder's list is empty it adopts other's immutable list without copying and
        // clears the ownership bit, so any later add copies first. Otherwise it copies if needed
        // and appends.
        if (!other.attIds_.isEmpty()) {
          if (attIds_.isEmpty()) {
            attIds_ = other.attIds_;
            bitField0_ = (bitField0_ & ~0x00002000);
          } else {
            ensureAttIdsIsMutable();
            attIds_.addAll(other.attIds_);
          }
          onChanged();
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
        if (other.hasIp()) {
          setIp(other.getIp());
        }
        if (other.hasIsSend()) {
          setIsSend(other.getIsSend());
        }
        if (other.hasState()) {
          setState(other.getState());
        }
        if (other.hasApiState()) {
          setApiState(other.getApiState());
        }
        if (other.hasExtensions()) {
          setExtensions(other.getExtensions());
        }
        if (other.hasIsLargeDm()) {
          setIsLargeDm(other.getIsLargeDm());
        }
        if (other.hasIsMatchKeyword()) {
          setIsMatchKeyword(other.getIsMatchKeyword());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same rules as the message's check but not memoized, because builder fields keep changing.
       */
      public final boolean isInitialized() {
        if (!hasId()) {
          
          return false;
        }
        if (hasSender()) {
          if (!getSender().isInitialized()) {
            
            return false;
          }
        }
        if (hasRecipient()) {
          if (!getRecipient().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Reads tags until the input ends. Each tag is fieldNumber × 8 + wireType. Unknown fields
       * are gathered in a builder seeded with the current ones and stored back before returning.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input has ended.
            case 0:
              
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // parseUnknownField returns false on an end-group tag, which ends this message when
              // it was read as a group. Otherwise the field is kept for re-serialization.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // 301 × 8 + 0 (varint) = 2408.
            case 2408: {
              bitField0_ |= 0x00000001;
              id_ = input.readUInt64();
              break;
            }
            // 302 × 8 + 2 (length-delimited) = 2418. The raw bytes are stored and decoded only
            // when getText is called.
            case 2418: {
              bitField0_ |= 0x00000002;
              text_ = input.readBytes();
              break;
            }
            case 2424: {
              bitField0_ |= 0x00000004;
              createdAt_ = input.readUInt64();
              break;
            }
            case 2432: {
              bitField0_ |= 0x00000008;
              dmType_ = input.readUInt32();
              break;
            }
            case 2440: {
              bitField0_ |= 0x00000010;
              mediaType_ = input.readUInt32();
              break;
            }
            // 306 × 8 + 2 = 2450. An existing value is merged first, so the field appearing twice
            // combines both. buildPartial skips the nested required-field check, which the
            // top-level check handles. setPostSource sets the presence bit.
            case 2450: {
              PostSourceWrap.PostSource.Builder subBuilder = PostSourceWrap.PostSource.newBuilder();
              if (hasPostSource()) {
                subBuilder.mergeFrom(getPostSource());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setPostSource(subBuilder.buildPartial());
              break;
            }
            case 2472: {
              bitField0_ |= 0x00000040;
              mid_ = input.readUInt64();
              break;
            }
            // 311 × 8 + 2 = 2490; merges with any sender read earlier, the same way post_source
            // does.
            case 2490: {
              SinaUserWrap.SinaUser.Builder subBuilder = SinaUserWrap.SinaUser.newBuilder();
              if (hasSender()) {
                subBuilder.mergeFrom(getSender());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSender(subBuilder.buildPartial());
              break;
            }
            // 312 × 8 + 2 = 2498; merges with any recipient read earlier.
            case 2498: {
              SinaUserWrap.SinaUser.Builder subBuilder = SinaUserWrap.SinaUser.newBuilder();
              if (hasRecipient()) {
                subBuilder.mergeFrom(getRecipient());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setRecipient(subBuilder.buildPartial());
              break;
            }
            case 2504: {
              bitField0_ |= 0x00000200;
              senderIdDb_ = input.readUInt64();
              break;
            }
            case 2512: {
              bitField0_ |= 0x00000400;
              recipientIdDb_ = input.readUInt64();
              break;
            }
            case 2536: {
              bitField0_ |= 0x00000800;
              isRead_ = input.readBool();
              break;
            }
            case 2544: {
              bitField0_ |= 0x00001000;
              statusId_ = input.readUInt64();
              break;
            }
            // 320 × 8 + 0 = 2560, a single unpacked element. It is appended after making sure the
            // builder owns a mutable list.
            case 2560: {
              ensureAttIdsIsMutable();
              attIds_.add(input.readUInt64());
              break;
            }
            // 320 × 8 + 2 = 2562, the packed form. The length prefix sets a read limit, values are
            // read until it runs out, and popLimit restores the outer limit so parsing of later
            // fields continues correctly.
            case 2562: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addAttIds(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
            // 321 × 8 + 2 = 2570. From here the builder bits are one position higher than the
            // message's bits for the same fields.
            case 2570: {
              bitField0_ |= 0x00004000;
              latitude_ = input.readBytes();
              break;
            }
            case 2578: {
              bitField0_ |= 0x00008000;
              longitude_ = input.readBytes();
              break;
            }
            case 2586: {
              bitField0_ |= 0x00010000;
              annotation_ = input.readBytes();
              break;
            }
            case 2640: {
              bitField0_ |= 0x00020000;
              ip_ = input.readUInt32();
              break;
            }
            case 2648: {
              bitField0_ |= 0x00040000;
              isSend_ = input.readBool();
              break;
            }
            case 2656: {
              bitField0_ |= 0x00080000;
              state_ = input.readUInt32();
              break;
            }
            // 333 × 8 + 0 = 2664. A number with no ApiState constant is stored as an unknown
            // varint under field 333, and apiState_ and its bit stay as they were, so
            // re-serializing keeps the raw number.
            case 2664: {
              int rawValue = input.readEnum();
              ApiStateWrap.ApiState value = ApiStateWrap.ApiState.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(333, rawValue);
              } else {
                bitField0_ |= 0x00100000;
                apiState_ = value;
              }
              break;
            }
            case 2674: {
              bitField0_ |= 0x00200000;
              extensions_ = input.readBytes();
              break;
            }
            case 2680: {
              bitField0_ |= 0x00400000;
              isLargeDm_ = input.readBool();
              break;
            }
            // 336 × 8 + 0 = 2688. It sets builder bit 0x800000, which buildPartial turns into
            // message bit 0x400000.
            case 2688: {
              bitField0_ |= 0x00800000;
              isMatchKeyword_ = input.readBool();
              break;
            }
          }
        }
      }
      
      /**
       * Builder-side bits: 0x1 to 0x1000 match the message, 0x2000 means this builder owns a
       * mutable att_ids list, and 0x4000 to 0x800000 mark latitude through is_match_keyword.
       */
      private int bitField0_;
      
      // required uint64 id = 301;
      private long id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getId() {
        return id_;
      }
      /**
       * Each setter sets the value and its bit, then calls onChanged so a parent builder that
       * holds this one as a nested field sees the change.
       */
      public Builder setId(long value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        onChanged();
        return this;
      }
      /**
       * Clearing restores 0 and drops presence, so build() fails afterwards until id is set again.
       */
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string text = 302;
      private java.lang.Object text_ = "";
      public boolean hasText() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Decodes and caches the String even when the bytes are not valid UTF-8, so a later build
       * serializes that String's own encoding, not the original bytes.
       */
      public String getText() {
        java.lang.Object ref = text_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          text_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null. An empty string still sets the bit and is written to the wire.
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
      /**
       * Resets to the default instance's value, which initFields sets to an empty string.
       */
      public Builder clearText() {
        bitField0_ = (bitField0_ & ~0x00000002);
        text_ = getDefaultInstance().getText();
        onChanged();
        return this;
      }
      /**
       * Package-private. It takes raw bytes without a null check or UTF-8 validation.
       */
      void setText(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        text_ = value;
        onChanged();
      }
      
      // optional uint64 created_at = 303;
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
      
      // optional uint32 dm_type = 304;
      private int dmType_ ;
      public boolean hasDmType() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getDmType() {
        return dmType_;
      }
      public Builder setDmType(int value) {
        bitField0_ |= 0x00000008;
        dmType_ = value;
        onChanged();
        return this;
      }
      public Builder clearDmType() {
        bitField0_ = (bitField0_ & ~0x00000008);
        dmType_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 media_type = 305;
      private int mediaType_ ;
      public boolean hasMediaType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getMediaType() {
        return mediaType_;
      }
      public Builder setMediaType(int value) {
        bitField0_ |= 0x00000010;
        mediaType_ = value;
        onChanged();
        return this;
      }
      public Builder clearMediaType() {
        bitField0_ = (bitField0_ & ~0x00000010);
        mediaType_ = 0;
        onChanged();
        return this;
      }
      
      // optional .weibo.PostSource post_source = 306;
      private PostSourceWrap.PostSource postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder> postSourceBuilder_;
      public boolean hasPostSource() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * The value lives in postSource_ until a field builder is created; after that postSource_ is
       * null and the field builder holds the value.
       */
      public PostSourceWrap.PostSource getPostSource() {
        if (postSourceBuilder_ == null) {
          return postSource_;
        } else {
          return postSourceBuilder_.getMessage();
        }
      }
      /**
       * The null check covers only the plain-field path; with a field builder the value goes to
       * SingleFieldBuilder.setMessage.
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
       * Stores the result of builderForValue.build(), a separate message, so later changes to that
       * builder don't reach this field.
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
       * Merges field by field only when a non-default value is already present. Otherwise it
       * simply stores value, which gives the same result as merging into an empty message.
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
       * Marks the field present at once and switches it to field-builder mode from then on. Edits
       * through the returned builder reach this builder's state without another setter call.
       */
      public PostSourceWrap.PostSource.Builder getPostSourceBuilder() {
        bitField0_ |= 0x00000020;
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
       * Creates the field builder on first use, handing it the current value and this builder's
       * parent link. Nulling postSource_ leaves the field builder as the one place the value
       * lives.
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
          postSource_ = null;
        }
        return postSourceBuilder_;
      }
      
      // optional uint64 mid = 309;
      private long mid_ ;
      public boolean hasMid() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public long getMid() {
        return mid_;
      }
      public Builder setMid(long value) {
        bitField0_ |= 0x00000040;
        mid_ = value;
        onChanged();
        return this;
      }
      public Builder clearMid() {
        bitField0_ = (bitField0_ & ~0x00000040);
        mid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional .weibo.SinaUser sender = 311;
      private SinaUserWrap.SinaUser sender_ = SinaUserWrap.SinaUser.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> senderBuilder_;
      public boolean hasSender() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * Reads from the field builder once one exists, because sender_ is null after the hand-over.
       */
      public SinaUserWrap.SinaUser getSender() {
        if (senderBuilder_ == null) {
          return sender_;
        } else {
          return senderBuilder_.getMessage();
        }
      }
      /**
       * Throws on null only while no field builder exists; otherwise the value goes to the field
       * builder.
       */
      public Builder setSender(SinaUserWrap.SinaUser value) {
        if (senderBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          sender_ = value;
          onChanged();
        } else {
          senderBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder setSender(
          SinaUserWrap.SinaUser.Builder builderForValue) {
        if (senderBuilder_ == null) {
          sender_ = builderForValue.build();
          onChanged();
        } else {
          senderBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      /**
       * Merges into an existing non-default sender; an absent or default one is replaced outright.
       */
      public Builder mergeSender(SinaUserWrap.SinaUser value) {
        if (senderBuilder_ == null) {
          if (((bitField0_ & 0x00000080) == 0x00000080) &&
              sender_ != SinaUserWrap.SinaUser.getDefaultInstance()) {
            sender_ =
              SinaUserWrap.SinaUser.newBuilder(sender_).mergeFrom(value).buildPartial();
          } else {
            sender_ = value;
          }
          onChanged();
        } else {
          senderBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder clearSender() {
        if (senderBuilder_ == null) {
          sender_ = SinaUserWrap.SinaUser.getDefaultInstance();
          onChanged();
        } else {
          senderBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      /**
       * Switches sender to field-builder mode and marks it present even if the returned builder is
       * never changed.
       */
      public SinaUserWrap.SinaUser.Builder getSenderBuilder() {
        bitField0_ |= 0x00000080;
        onChanged();
        return getSenderFieldBuilder().getBuilder();
      }
      public SinaUserWrap.SinaUserOrBuilder getSenderOrBuilder() {
        if (senderBuilder_ != null) {
          return senderBuilder_.getMessageOrBuilder();
        } else {
          return sender_;
        }
      }
      /**
       * Created on first use; after this, sender_ is null and the field builder owns the value.
       */
      private com.google.protobuf.SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> 
          getSenderFieldBuilder() {
        if (senderBuilder_ == null) {
          senderBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder>(
                  sender_,
                  getParentForChildren(),
                  isClean());
          sender_ = null;
        }
        return senderBuilder_;
      }
      
      // optional .weibo.SinaUser recipient = 312;
      private SinaUserWrap.SinaUser recipient_ = SinaUserWrap.SinaUser.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> recipientBuilder_;
      public boolean hasRecipient() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * Reads from the field builder once one exists, because recipient_ is null after the
       * hand-over.
       */
      public SinaUserWrap.SinaUser getRecipient() {
        if (recipientBuilder_ == null) {
          return recipient_;
        } else {
          return recipientBuilder_.getMessage();
        }
      }
      /**
       * The null check covers only the plain-field path, as with sender.
       */
      public Builder setRecipient(SinaUserWrap.SinaUser value) {
        if (recipientBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          recipient_ = value;
          onChanged();
        } else {
          recipientBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder setRecipient(
          SinaUserWrap.SinaUser.Builder builderForValue) {
        if (recipientBuilder_ == null) {
          recipient_ = builderForValue.build();
          onChanged();
        } else {
          recipientBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      /**
       * Merges only into an existing non-default value, otherwise replaces it.
       */
      public Builder mergeRecipient(SinaUserWrap.SinaUser value) {
        if (recipientBuilder_ == null) {
          if (((bitField0_ & 0x00000100) == 0x00000100) &&
              recipient_ != SinaUserWrap.SinaUser.getDefaultInstance()) {
            recipient_ =
              SinaUserWrap.SinaUser.newBuilder(recipient_).mergeFrom(value).buildPartial();
          } else {
            recipient_ = value;
          }
          onChanged();
        } else {
          recipientBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder clearRecipient() {
        if (recipientBuilder_ == null) {
          recipient_ = SinaUserWrap.SinaUser.getDefaultInstance();
          onChanged();
        } else {
          recipientBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      /**
       * Marks recipient present and moves it into field-builder mode from then on.
       */
      public SinaUserWrap.SinaUser.Builder getRecipientBuilder() {
        bitField0_ |= 0x00000100;
        onChanged();
        return getRecipientFieldBuilder().getBuilder();
      }
      public SinaUserWrap.SinaUserOrBuilder getRecipientOrBuilder() {
        if (recipientBuilder_ != null) {
          return recipientBuilder_.getMessageOrBuilder();
        } else {
          return recipient_;
        }
      }
      /**
       * Lazily creates the field builder and gives up the plain field, which becomes null.
       */
      private com.google.protobuf.SingleFieldBuilder<
          SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder> 
          getRecipientFieldBuilder() {
        if (recipientBuilder_ == null) {
          recipientBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              SinaUserWrap.SinaUser, SinaUserWrap.SinaUser.Builder, SinaUserWrap.SinaUserOrBuilder>(
                  recipient_,
                  getParentForChildren(),
                  isClean());
          recipient_ = null;
        }
        return recipientBuilder_;
      }
      
      // optional uint64 sender_id_db = 313;
      private long senderIdDb_ ;
      public boolean hasSenderIdDb() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public long getSenderIdDb() {
        return senderIdDb_;
      }
      /**
       * Sets builder bit 0x200, the same bit the message uses.
       */
      public Builder setSenderIdDb(long value) {
        bitField0_ |= 0x00000200;
        senderIdDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearSenderIdDb() {
        bitField0_ = (bitField0_ & ~0x00000200);
        senderIdDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 recipient_id_db = 314;
      private long recipientIdDb_ ;
      public boolean hasRecipientIdDb() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public long getRecipientIdDb() {
        return recipientIdDb_;
      }
      public Builder setRecipientIdDb(long value) {
        bitField0_ |= 0x00000400;
        recipientIdDb_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecipientIdDb() {
        bitField0_ = (bitField0_ & ~0x00000400);
        recipientIdDb_ = 0L;
        onChanged();
        return this;
      }
      
      // optional bool is_read = 317;
      private boolean isRead_ ;
      public boolean hasIsRead() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public boolean getIsRead() {
        return isRead_;
      }
      /**
       * Sets builder bit 0x800; both layouts agree up to status_id.
       */
      public Builder setIsRead(boolean value) {
        bitField0_ |= 0x00000800;
        isRead_ = value;
        onChanged();
        return this;
      }
      public Builder clearIsRead() {
        bitField0_ = (bitField0_ & ~0x00000800);
        isRead_ = false;
        onChanged();
        return this;
      }
      
      // optional uint64 status_id = 318;
      private long statusId_ ;
      public boolean hasStatusId() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public long getStatusId() {
        return statusId_;
      }
      /**
       * Bit 0x1000 is the last bit shared by both layouts.
       */
      public Builder setStatusId(long value) {
        bitField0_ |= 0x00001000;
        statusId_ = value;
        onChanged();
        return this;
      }
      public Builder clearStatusId() {
        bitField0_ = (bitField0_ & ~0x00001000);
        statusId_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated uint64 att_ids = 320;
      private java.util.List<java.lang.Long> attIds_ = java.util.Collections.emptyList();;
      /**
       * Copy-on-write: when bit 0x2000 is clear, the current list may be immutable or shared with
       * a built message, so it is copied into a new ArrayList first. Example: after buildPartial,
       * the first addAttIds copies, and the built message's list stays unchanged.
       */
      private void ensureAttIdsIsMutable() {
        if (!((bitField0_ & 0x00002000) == 0x00002000)) {
          attIds_ = new java.util.ArrayList<java.lang.Long>(attIds_);
          bitField0_ |= 0x00002000;
         }
      }
      public java.util.List<java.lang.Long>
          getAttIdsList() {
        // A read-only view of the current list. A later copy-on-write replaces the list, so an old
        // view may stop reflecting this builder's changes.
        return java.util.Collections.unmodifiableList(attIds_);
      }
      public int getAttIdsCount() {
        return attIds_.size();
      }
      public long getAttIds(int index) {
        return attIds_.get(index);
      }
      /**
       * Copies if needed, then replaces one element. An index outside the list throws the
       * ArrayList's IndexOutOfBoundsException.
       */
      public Builder setAttIds(
          int index, long value) {
        ensureAttIdsIsMutable();
        attIds_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addAttIds(long value) {
        ensureAttIdsIsMutable();
        attIds_.add(value);
        onChanged();
        return this;
      }
      /**
       * Copies if needed, then hands the values to the base class's addAll helper, which appends
       * them to the owned list.
       */
      public Builder addAllAttIds(
          java.lang.Iterable<? extends java.lang.Long> values) {
        ensureAttIdsIsMutable();
        super.addAll(values, attIds_);
        onChanged();
        return this;
      }
      /**
       * Swaps in the immutable empty list and clears the ownership bit, so the next add allocates
       * a fresh list.
       */
      public Builder clearAttIds() {
        attIds_ = java.util.Collections.emptyList();;
        bitField0_ = (bitField0_ & ~0x00002000);
        onChanged();
        return this;
      }
      
      // optional string latitude = 321;
      private java.lang.Object latitude_ = "";
      /**
       * Builder bit 0x4000; buildPartial maps it to message bit 0x2000.
       */
      public boolean hasLatitude() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      /**
       * Converts bytes to a String on every first read and caches it without checking UTF-8.
       */
      public String getLatitude() {
        java.lang.Object ref = latitude_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          latitude_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; presence bit 0x4000 is set even for an empty string.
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
      /**
       * Package-private; stores raw bytes without validation.
       */
      void setLatitude(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00004000;
        latitude_ = value;
        onChanged();
      }
      
      // optional string longitude = 322;
      private java.lang.Object longitude_ = "";
      /**
       * Builder bit 0x8000, which becomes message bit 0x4000.
       */
      public boolean hasLongitude() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public String getLongitude() {
        java.lang.Object ref = longitude_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          longitude_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; the bit is set even for an empty string.
       */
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
      
      // optional string annotation = 323;
      private java.lang.Object annotation_ = "";
      /**
       * Builder bit 0x10000, which becomes message bit 0x8000.
       */
      public boolean hasAnnotation() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getAnnotation() {
        java.lang.Object ref = annotation_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          annotation_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null and marks the field present.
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
      
      // optional uint32 ip = 330;
      private int ip_ ;
      /**
       * Builder bit 0x20000, which becomes message bit 0x10000.
       */
      public boolean hasIp() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public int getIp() {
        return ip_;
      }
      /**
       * Takes any int; uint32 values of 2^31 and above are passed as negative ints and written as
       * their unsigned form.
       */
      public Builder setIp(int value) {
        bitField0_ |= 0x00020000;
        ip_ = value;
        onChanged();
        return this;
      }
      public Builder clearIp() {
        bitField0_ = (bitField0_ & ~0x00020000);
        ip_ = 0;
        onChanged();
        return this;
      }
      
      // optional bool is_send = 331;
      private boolean isSend_ ;
      /**
       * Builder bit 0x40000, which becomes message bit 0x20000.
       */
      public boolean hasIsSend() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public boolean getIsSend() {
        return isSend_;
      }
      public Builder setIsSend(boolean value) {
        bitField0_ |= 0x00040000;
        isSend_ = value;
        onChanged();
        return this;
      }
      public Builder clearIsSend() {
        bitField0_ = (bitField0_ & ~0x00040000);
        isSend_ = false;
        onChanged();
        return this;
      }
      
      // optional uint32 state = 332;
      private int state_ ;
      /**
       * Builder bit 0x80000, which becomes message bit 0x40000.
       */
      public boolean hasState() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public int getState() {
        return state_;
      }
      public Builder setState(int value) {
        bitField0_ |= 0x00080000;
        state_ = value;
        onChanged();
        return this;
      }
      public Builder clearState() {
        bitField0_ = (bitField0_ & ~0x00080000);
        state_ = 0;
        onChanged();
        return this;
      }
      
      // optional .weibo.ApiState api_state = 333 [default = STATE_SHOW];
      private ApiStateWrap.ApiState apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
      /**
       * Builder bit 0x100000, which becomes message bit 0x80000.
       */
      public boolean hasApiState() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public ApiStateWrap.ApiState getApiState() {
        return apiState_;
      }
      /**
       * Rejects null, since writeTo calls getNumber() on the stored constant.
       */
      public Builder setApiState(ApiStateWrap.ApiState value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00100000;
        apiState_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores STATE_SHOW rather than null, matching initFields.
       */
      public Builder clearApiState() {
        bitField0_ = (bitField0_ & ~0x00100000);
        apiState_ = ApiStateWrap.ApiState.STATE_SHOW;
        onChanged();
        return this;
      }
      
      // optional string extensions = 334;
      private java.lang.Object extensions_ = "";
      /**
       * Builder bit 0x200000, which becomes message bit 0x100000.
       */
      public boolean hasExtensions() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public String getExtensions() {
        java.lang.Object ref = extensions_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          extensions_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; the bit is set even for an empty string.
       */
      public Builder setExtensions(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
        extensions_ = value;
        onChanged();
        return this;
      }
      public Builder clearExtensions() {
        bitField0_ = (bitField0_ & ~0x00200000);
        extensions_ = getDefaultInstance().getExtensions();
        onChanged();
        return this;
      }
      void setExtensions(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00200000;
        extensions_ = value;
        onChanged();
      }
      
      // optional bool is_large_dm = 335;
      private boolean isLargeDm_ ;
      /**
       * Builder bit 0x400000, which becomes message bit 0x200000.
       */
      public boolean hasIsLargeDm() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public boolean getIsLargeDm() {
        return isLargeDm_;
      }
      public Builder setIsLargeDm(boolean value) {
        bitField0_ |= 0x00400000;
        isLargeDm_ = value;
        onChanged();
        return this;
      }
      public Builder clearIsLargeDm() {
        bitField0_ = (bitField0_ & ~0x00400000);
        isLargeDm_ = false;
        onChanged();
        return this;
      }
      
      // optional bool is_match_keyword = 336;
      private boolean isMatchKeyword_ ;
      /**
       * Builder bit 0x800000, which becomes message bit 0x400000 in buildPartial.
       */
      public boolean hasIsMatchKeyword() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      public boolean getIsMatchKeyword() {
        return isMatchKeyword_;
      }
      public Builder setIsMatchKeyword(boolean value) {
        bitField0_ |= 0x00800000;
        isMatchKeyword_ = value;
        onChanged();
        return this;
      }
      public Builder clearIsMatchKeyword() {
        bitField0_ = (bitField0_ & ~0x00800000);
        isMatchKeyword_ = false;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:weibo.DirectMessage)
    }
    
    static {
      // Runs when the class initializes. initFields must come right after construction, because
      // the noInit constructor leaves object fields null and getters would otherwise return null.
      defaultInstance = new DirectMessage(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:weibo.DirectMessage)
  }
  
  /**
   * The read-only view implemented by both DirectMessage and its Builder, so code that only reads
   * can take either without building. Repeated att_ids exposes a list, a count and indexed access
   * instead of a has method.
   */
  public interface DirectMessageOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // required uint64 id = 301;
    boolean hasId();
    long getId();
    
    // optional string text = 302;
    boolean hasText();
    String getText();
    
    // optional uint64 created_at = 303;
    boolean hasCreatedAt();
    long getCreatedAt();
    
    // optional uint32 dm_type = 304;
    boolean hasDmType();
    int getDmType();
    
    // optional uint32 media_type = 305;
    boolean hasMediaType();
    int getMediaType();
    
    // optional .weibo.PostSource post_source = 306;
    boolean hasPostSource();
    PostSourceWrap.PostSource getPostSource();
    PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder();
    
    // optional uint64 mid = 309;
    boolean hasMid();
    long getMid();
    
    // optional .weibo.SinaUser sender = 311;
    boolean hasSender();
    SinaUserWrap.SinaUser getSender();
    SinaUserWrap.SinaUserOrBuilder getSenderOrBuilder();
    
    // optional .weibo.SinaUser recipient = 312;
    boolean hasRecipient();
    SinaUserWrap.SinaUser getRecipient();
    SinaUserWrap.SinaUserOrBuilder getRecipientOrBuilder();
    
    // optional uint64 sender_id_db = 313;
    boolean hasSenderIdDb();
    long getSenderIdDb();
    
    // optional uint64 recipient_id_db = 314;
    boolean hasRecipientIdDb();
    long getRecipientIdDb();
    
    // optional bool is_read = 317;
    boolean hasIsRead();
    boolean getIsRead();
    
    // optional uint64 status_id = 318;
    boolean hasStatusId();
    long getStatusId();
    
    // repeated uint64 att_ids = 320;
    java.util.List<java.lang.Long> getAttIdsList();
    int getAttIdsCount();
    long getAttIds(int index);
    
    // optional string latitude = 321;
    boolean hasLatitude();
    String getLatitude();
    
    // optional string longitude = 322;
    boolean hasLongitude();
    String getLongitude();
    
    // optional string annotation = 323;
    boolean hasAnnotation();
    String getAnnotation();
    
    // optional uint32 ip = 330;
    boolean hasIp();
    int getIp();
    
    // optional bool is_send = 331;
    boolean hasIsSend();
    boolean getIsSend();
    
    // optional uint32 state = 332;
    boolean hasState();
    int getState();
    
    // optional .weibo.ApiState api_state = 333 [default = STATE_SHOW];
    boolean hasApiState();
    ApiStateWrap.ApiState getApiState();
    
    // optional string extensions = 334;
    boolean hasExtensions();
    String getExtensions();
    
    // optional bool is_large_dm = 335;
    boolean hasIsLargeDm();
    boolean getIsLargeDm();
    
    // optional bool is_match_keyword = 336;
    boolean hasIsMatchKeyword();
    boolean getIsMatchKeyword();
  }
  
  /**
   * Filled in by the descriptor assigner in the outer static block; both message and builder
   * getDescriptor methods return it.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_weibo_DirectMessage_descriptor;
  /**
   * Built by the assigner from the message descriptor and the accessor name list; reflective base
   * methods look fields up through it.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_weibo_DirectMessage_fieldAccessorTable;
  
  /**
   * The file-level descriptor, set when the static block below completes.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, split into string pieces. Its field numbers and types must
    // agree with the tags, masks and accessor names used above, or reflection and parsing would
    // disagree.
    java.lang.String[] descriptorData = {
      "\n\023directmessage.proto\022\005weibo\032\nuser.proto" +
      "\032\020postsource.proto\032\016apistate.proto\"\260\004\n\r" +
      "DirectMessage\022\013\n\002id\030\255\002 \002(\004\022\r\n\004text\030\256\002 \001(" +
      "\t\022\023\n\ncreated_at\030\257\002 \001(\004\022\020\n\007dm_type\030\260\002 \001(\r" +
      "\022\023\n\nmedia_type\030\261\002 \001(\r\022\'\n\013post_source\030\262\002" +
      " \001(\0132\021.weibo.PostSource\022\f\n\003mid\030\265\002 \001(\004\022 \n" +
      "\006sender\030\267\002 \001(\0132\017.weibo.SinaUser\022#\n\trecip" +
      "ient\030\270\002 \001(\0132\017.weibo.SinaUser\022\025\n\014sender_i" +
      "d_db\030\271\002 \001(\004\022\030\n\017recipient_id_db\030\272\002 \001(\004\022\020\n" +
      "\007is_read\030\275\002 \001(\010\022\022\n\tstatus_id\030\276\002 \001(\004\022\020\n\007a" +
      "tt_ids\030\300\002 \003(\004\022\021\n\010latitude\030\301\002 \001(\t\022\022\n\tlon" +
      "gitude\030\302\002 \001(\t\022\023\n\nannotation\030\303\002 \001(\t\022\013\n\002ip" +
      "\030\312\002 \001(\r\022\020\n\007is_send\030\313\002 \001(\010\022\016\n\005state\030\314\002 \001(\r" +
      "\022/\n\tapi_state\030\315\002 \001(\0162\017.weibo.ApiState:\nS" +
      "TATE_SHOW\022\023\n\nextensions\030\316\002 \001(\t\022\024\n\013is_lar" +
      "ge_dm\030\317\002 \001(\010\022\031\n\020is_match_keyword\030\320\002 \001(\010B" +
      ".\n\031cn.sina.api.data.protobufB\021DirectMess" +
      "ageWrap"
    };
    // A callback run once the file descriptor is built. It stores the root, takes message type 0
    // as this message, and builds the accessor table whose camel-case names must match the
    // get/has/set method names. Returning null means no extension registry is needed.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_weibo_DirectMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_weibo_DirectMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_DirectMessage_descriptor,
              new java.lang.String[] { "Id", "Text", "CreatedAt", "DmType", "MediaType", "PostSource", "Mid", "Sender", "Recipient", "SenderIdDb", "RecipientIdDb", "IsRead", "StatusId", "AttIds", "Latitude", "Longitude", "Annotation", "Ip", "IsSend", "State", "ApiState", "Extensions", "IsLargeDm", "IsMatchKeyword", },
              DirectMessage.class,
              DirectMessage.Builder.class);
          return null;
        }
      };
    // Parses the descriptor bytes, resolves types against the three dependency descriptors
    // (loading those classes first), and then calls the assigner.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          cn.galvevio.api.data.protobuf.SinaUserWrap.getDescriptor(),
          cn.galvevio.api.data.protobuf.PostSourceWrap.getDescriptor(),
          cn.galvevio.api.data.protobuf.ApiStateWrap.getDescriptor(),
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
