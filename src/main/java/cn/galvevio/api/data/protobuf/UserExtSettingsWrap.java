/*
 * Holds fourteen optional string settings, under field numbers 1601 to 1614, as an immutable
 * message with a mutable Builder, binary encoding and decoding, and reflection metadata built when
 * the class loads. A Builder gathers values through setters, through merging, or by parsing tagged
 * input, and it marks each assigned field in a bit mask. buildPartial then copies the values and
 * the mask into a new message. The message keeps each string as either a String or a ByteString
 * and switches between the two on demand. It caches its encoded size so that getSerializedSize and
 * writeTo agree. The outer static initializer builds the file descriptor and the field accessor
 * table that both types hand to the library for reflection.
 */
package cn.galvevio.api.data.protobuf;

/**
 * Holder class that is never instantiated; it owns the file descriptor and nests the interface,
 * the message and its Builder.
 */
public final class UserExtSettingsWrap {
  private UserExtSettingsWrap() {}
  /**
   * Adds nothing to the registry because this file declares no extensions, so calling it has no
   * effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so callers can inspect either one
   * through one type. Each hasX reports whether that field was explicitly set. Each getX returns
   * "" for a field that was never set, because both implementations start every slot at "".
   */
  public interface UserExtSettingsOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional string photoNick = 1601;
    boolean hasPhotoNick();
    String getPhotoNick();
    
    // optional string photoTicon = 1602;
    boolean hasPhotoTicon();
    String getPhotoTicon();
    
    // optional string photoTurl = 1603;
    boolean hasPhotoTurl();
    String getPhotoTurl();
    
    // optional string photoPicPosition = 1604;
    boolean hasPhotoPicPosition();
    String getPhotoPicPosition();
    
    // optional string verionSel = 1605;
    boolean hasVerionSel();
    String getVerionSel();
    
    // optional string recomToNear = 1606;
    boolean hasRecomToNear();
    String getRecomToNear();
    
    // optional string recomToEmail = 1607;
    boolean hasRecomToEmail();
    String getRecomToEmail();
    
    // optional string recomToIndirect = 1608;
    boolean hasRecomToIndirect();
    String getRecomToIndirect();
    
    // optional string recomToInCommon = 1609;
    boolean hasRecomToInCommon();
    String getRecomToInCommon();
    
    // optional string timeZone = 1610;
    boolean hasTimeZone();
    String getTimeZone();
    
    // optional string qqChecked = 1611;
    boolean hasQqChecked();
    String getQqChecked();
    
    // optional string whoCanAtMe = 1612;
    boolean hasWhoCanAtMe();
    String getWhoCanAtMe();
    
    // optional string noticeAttitude = 1613;
    boolean hasNoticeAttitude();
    String getNoticeAttitude();
    
    // optional string noticeCommonComment = 1614;
    boolean hasNoticeCommonComment();
    String getNoticeCommonComment();
  }
  /**
   * Immutable message whose field slots are filled only by Builder.buildPartial or by initFields
   * for the default instance. The public API offers no setters; the lazy String/ByteString swaps
   * below change how a value is stored, never its text for valid UTF-8.
   */
  public static final class UserExtSettings extends
      com.google.protobuf.GeneratedMessage
      implements UserExtSettingsOrBuilder {
    // Use UserExtSettings.newBuilder() to construct.
    private UserExtSettings(Builder builder) {
      // Lets the library attach the builder's unknown fields to the new message; buildPartial
      // assigns the declared fields afterwards.
      super(builder);
    }
    /**
     * Used only for the default instance in the static block, which calls initFields itself
     * afterwards.
     */
    private UserExtSettings(boolean noInit) {}
    
    /**
     * Shared empty message with no presence bits set and every string "". mergeFrom compares
     * against it by identity to skip work, and clearX methods read their reset value from it.
     */
    private static final UserExtSettings defaultInstance;
    public static UserExtSettings getDefaultInstance() {
      return defaultInstance;
    }
    
    public UserExtSettings getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reads a static that the outer class's descriptor initializer fills, so it is valid only
      // after that block has run.
      return UserExtSettingsWrap.internal_static_weibo_UserExtSettings_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return UserExtSettingsWrap.internal_static_weibo_UserExtSettings_fieldAccessorTable;
    }
    
    /**
     * Presence mask in declaration order: bit i, that is 1 << i, is set when the i-th field was
     * set. For example, photoNick is 0x1 and noticeCommonComment is 0x2000 = 1 << 13; the builder
     * uses the same layout.
     */
    private int bitField0_;
    // optional string photoNick = 1601;
    public static final int PHOTONICK_FIELD_NUMBER = 1601;
    /**
     * Holds either a String (set through the builder) or a ByteString (parsed from the wire). The
     * getter and the bytes accessor below convert between the two and cache the result.
     */
    private java.lang.Object photoNick_;
    public boolean hasPhotoNick() {
      // Bit 0x1 = 1 << 0; this is false for the default instance even though getPhotoNick returns
      // "".
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes stored bytes as UTF-8. The String is cached only when the bytes are valid UTF-8.
     * Invalid bytes stay stored so re-encoding reproduces them exactly, while each call decodes
     * them again, with malformed sequences replaced.
     */
    public String getPhotoNick() {
      java.lang.Object ref = photoNick_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          photoNick_ = s;
        }
        return s;
      }
    }
    /**
     * Used by size computation and writeTo. It encodes a String to UTF-8 once and keeps the
     * ByteString, so later size or write calls reuse it instead of re-encoding.
     */
    private com.google.protobuf.ByteString getPhotoNickBytes() {
      java.lang.Object ref = photoNick_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        photoNick_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string photoTicon = 1602;
    public static final int PHOTOTICON_FIELD_NUMBER = 1602;
    private java.lang.Object photoTicon_;
    public boolean hasPhotoTicon() {
      // Bit 0x2 = 1 << 1, the second field in declaration order, field number 1602.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same caching rule as getPhotoNick: the String is kept only when the parsed bytes are valid
     * UTF-8.
     */
    public String getPhotoTicon() {
      java.lang.Object ref = photoTicon_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          photoTicon_ = s;
        }
        return s;
      }
    }
    /**
     * Converts a String once to UTF-8 bytes and keeps them for later encoding calls.
     */
    private com.google.protobuf.ByteString getPhotoTiconBytes() {
      java.lang.Object ref = photoTicon_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        photoTicon_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string photoTurl = 1603;
    public static final int PHOTOTURL_FIELD_NUMBER = 1603;
    private java.lang.Object photoTurl_;
    public boolean hasPhotoTurl() {
      // Bit 0x4 = 1 << 2, for field number 1603.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getPhotoTurl() {
      java.lang.Object ref = photoTurl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          photoTurl_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the UTF-8 bytes so that getSerializedSize and writeTo reuse the same ByteString.
     */
    private com.google.protobuf.ByteString getPhotoTurlBytes() {
      java.lang.Object ref = photoTurl_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        photoTurl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string photoPicPosition = 1604;
    public static final int PHOTOPICPOSITION_FIELD_NUMBER = 1604;
    private java.lang.Object photoPicPosition_;
    public boolean hasPhotoPicPosition() {
      // Bit 0x8 = 1 << 3, for field number 1604.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Invalid UTF-8 is decoded again on every call because only valid text replaces the stored
     * bytes.
     */
    public String getPhotoPicPosition() {
      java.lang.Object ref = photoPicPosition_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          photoPicPosition_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getPhotoPicPositionBytes() {
      java.lang.Object ref = photoPicPosition_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        photoPicPosition_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string verionSel = 1605;
    public static final int VERIONSEL_FIELD_NUMBER = 1605;
    private java.lang.Object verionSel_;
    public boolean hasVerionSel() {
      // Bit 0x10 = 1 << 4, for field number 1605.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getVerionSel() {
      java.lang.Object ref = verionSel_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          verionSel_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getVerionSelBytes() {
      java.lang.Object ref = verionSel_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        verionSel_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string recomToNear = 1606;
    public static final int RECOMTONEAR_FIELD_NUMBER = 1606;
    private java.lang.Object recomToNear_;
    public boolean hasRecomToNear() {
      // Bit 0x20 = 1 << 5, for field number 1606.
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getRecomToNear() {
      java.lang.Object ref = recomToNear_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          recomToNear_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getRecomToNearBytes() {
      java.lang.Object ref = recomToNear_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        recomToNear_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string recomToEmail = 1607;
    public static final int RECOMTOEMAIL_FIELD_NUMBER = 1607;
    private java.lang.Object recomToEmail_;
    public boolean hasRecomToEmail() {
      // Bit 0x40 = 1 << 6, for field number 1607.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getRecomToEmail() {
      java.lang.Object ref = recomToEmail_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          recomToEmail_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getRecomToEmailBytes() {
      java.lang.Object ref = recomToEmail_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        recomToEmail_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string recomToIndirect = 1608;
    public static final int RECOMTOINDIRECT_FIELD_NUMBER = 1608;
    private java.lang.Object recomToIndirect_;
    public boolean hasRecomToIndirect() {
      // Bit 0x80 = 1 << 7, for field number 1608.
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getRecomToIndirect() {
      java.lang.Object ref = recomToIndirect_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          recomToIndirect_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getRecomToIndirectBytes() {
      java.lang.Object ref = recomToIndirect_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        recomToIndirect_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string recomToInCommon = 1609;
    public static final int RECOMTOINCOMMON_FIELD_NUMBER = 1609;
    private java.lang.Object recomToInCommon_;
    public boolean hasRecomToInCommon() {
      // Bit 0x100 = 1 << 8, for field number 1609.
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getRecomToInCommon() {
      java.lang.Object ref = recomToInCommon_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          recomToInCommon_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getRecomToInCommonBytes() {
      java.lang.Object ref = recomToInCommon_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        recomToInCommon_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string timeZone = 1610;
    public static final int TIMEZONE_FIELD_NUMBER = 1610;
    private java.lang.Object timeZone_;
    public boolean hasTimeZone() {
      // Bit 0x200 = 1 << 9, for field number 1610.
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * Returns the text exactly as stored; nothing here checks or normalises its format.
     */
    public String getTimeZone() {
      java.lang.Object ref = timeZone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          timeZone_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getTimeZoneBytes() {
      java.lang.Object ref = timeZone_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        timeZone_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string qqChecked = 1611;
    public static final int QQCHECKED_FIELD_NUMBER = 1611;
    private java.lang.Object qqChecked_;
    public boolean hasQqChecked() {
      // Bit 0x400 = 1 << 10, for field number 1611.
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public String getQqChecked() {
      java.lang.Object ref = qqChecked_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          qqChecked_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getQqCheckedBytes() {
      java.lang.Object ref = qqChecked_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        qqChecked_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string whoCanAtMe = 1612;
    public static final int WHOCANATME_FIELD_NUMBER = 1612;
    private java.lang.Object whoCanAtMe_;
    public boolean hasWhoCanAtMe() {
      // Bit 0x800 = 1 << 11, for field number 1612.
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getWhoCanAtMe() {
      java.lang.Object ref = whoCanAtMe_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          whoCanAtMe_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getWhoCanAtMeBytes() {
      java.lang.Object ref = whoCanAtMe_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        whoCanAtMe_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string noticeAttitude = 1613;
    public static final int NOTICEATTITUDE_FIELD_NUMBER = 1613;
    private java.lang.Object noticeAttitude_;
    public boolean hasNoticeAttitude() {
      // Bit 0x1000 = 1 << 12, for field number 1613.
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getNoticeAttitude() {
      java.lang.Object ref = noticeAttitude_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          noticeAttitude_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getNoticeAttitudeBytes() {
      java.lang.Object ref = noticeAttitude_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        noticeAttitude_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string noticeCommonComment = 1614;
    public static final int NOTICECOMMONCOMMENT_FIELD_NUMBER = 1614;
    private java.lang.Object noticeCommonComment_;
    public boolean hasNoticeCommonComment() {
      // Bit 0x2000 = 1 << 13, the last of the fourteen presence bits, for field number 1614.
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public String getNoticeCommonComment() {
      java.lang.Object ref = noticeCommonComment_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          noticeCommonComment_ = s;
        }
        return s;
      }
    }
    /**
     * Like the other bytes accessors, it caches its result; writeTo and getSerializedSize rely on
     * these accessors rather than the getters.
     */
    private com.google.protobuf.ByteString getNoticeCommonCommentBytes() {
      java.lang.Object ref = noticeCommonComment_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        noticeCommonComment_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Gives the default instance "" in every slot so its getters never see null. Builders get the
     * same "" from their field initializers instead.
     */
    private void initFields() {
      photoNick_ = "";
      photoTicon_ = "";
      photoTurl_ = "";
      photoPicPosition_ = "";
      verionSel_ = "";
      recomToNear_ = "";
      recomToEmail_ = "";
      recomToIndirect_ = "";
      recomToInCommon_ = "";
      timeZone_ = "";
      qqChecked_ = "";
      whoCanAtMe_ = "";
      noticeAttitude_ = "";
      noticeCommonComment_ = "";
    }
    /**
     * Tri-state memo: -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * With no required fields, this returns true on every call; the memo only skips the check
     * after the first call.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes only fields whose presence bit is set, in ascending field number, then any unknown
     * fields. A field set to "" is still written, as a zero-length entry.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size first. The getXBytes calls inside it also turn set String
      // fields into cached ByteStrings, which the writes below then reuse.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Emits tag (1601 << 3) | 2 = 12810, then a length varint and the raw bytes; parsing
        // matches this tag in case 12810.
        output.writeBytes(1601, getPhotoNickBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(1602, getPhotoTiconBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(1603, getPhotoTurlBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(1604, getPhotoPicPositionBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(1605, getVerionSelBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(1606, getRecomToNearBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(1607, getRecomToEmailBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(1608, getRecomToIndirectBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(1609, getRecomToInCommonBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(1610, getTimeZoneBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(1611, getQqCheckedBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(1612, getWhoCanAtMeBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(1613, getNoticeAttitudeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(1614, getNoticeCommonCommentBytes());
      }
      // Re-emits fields kept from parsing that this type does not know, so they survive a
      // parse-and-write round trip.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * Cached encoded size; -1 means not yet computed. Caching is valid because the message never
     * changes after it is built.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums, for each set field, the tag, the length varint and the data bytes. For example,
     * photoNick = "abc" costs 2 bytes for tag 12810 (below 16384), 1 byte for length 3 and 3 data
     * bytes, 6 in all.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1601, getPhotoNickBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1602, getPhotoTiconBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1603, getPhotoTurlBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1604, getPhotoPicPositionBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1605, getVerionSelBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1606, getRecomToNearBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1607, getRecomToEmailBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1608, getRecomToIndirectBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1609, getRecomToInCommonBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1610, getTimeZoneBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1611, getQqCheckedBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1612, getWhoCanAtMeBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1613, getNoticeAttitudeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1614, getNoticeCommonCommentBytes());
      }
      // Adds unknown fields so that the size matches exactly what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Java serialization goes through the superclass's replacement object rather than these
     * private fields.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Every parseFrom overload merges into a fresh builder and calls buildParsed. That method
     * would report an uninitialized result as InvalidProtocolBufferException, but with no required
     * fields the check always passes.
     */
    public static UserExtSettings parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    /**
     * The registry is passed through for extensions; none are declared for this message.
     */
    public static UserExtSettings parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static UserExtSettings parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static UserExtSettings parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads the stream to its end as a single message, so a stream carrying several messages needs
     * parseDelimitedFrom.
     */
    public static UserExtSettings parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static UserExtSettings parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then that many bytes. It returns null instead of throwing
     * when the builder reports that no message was read, which happens when the stream is already
     * at its end.
     */
    public static UserExtSettings parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static UserExtSettings parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Same as the overload above, with a registry passed through to the merge.
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    /**
     * The caller's CodedInputStream keeps its own limits and position; parsing stops at tag 0 or
     * at an end-group tag.
     */
    public static UserExtSettings parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static UserExtSettings parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Returns a builder with no presence bits set and every string "".
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a fresh builder and copies in every set field of the prototype plus its unknown
     * fields; unset fields stay unset.
     */
    public static Builder newBuilder(UserExtSettings prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The message itself stays unchanged; edits apply only to the returned builder.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      // A builder tied to a parent builder, so that its onChanged calls propagate to that parent.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with its own bitField0_ and field slots in the same layout as the
     * message. Setters, clearX, clear, merging and parsing mutate it; build and buildPartial
     * snapshot it into a new message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements UserExtSettingsOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        // Reads the same descriptor static as the message, filled by the outer static initializer.
        return UserExtSettingsWrap.internal_static_weibo_UserExtSettings_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return UserExtSettingsWrap.internal_static_weibo_UserExtSettings_fieldAccessorTable;
      }
      
      // Construct using UserExtSettingsWrap.UserExtSettings.newBuilder()
      private Builder() {
        super();
        // Runs the superclass setup first; the helper it calls has no effect for this message.
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        // The parent is stored by the superclass and is notified through onChanged.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      /**
       * The only way newBuilder obtains a builder, since both constructors are private.
       */
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every value to "" and clears its bit as a pair, so each hasX and getX agree
       * afterwards. super.clear also drops any unknown fields.
       */
      public Builder clear() {
        super.clear();
        photoNick_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        photoTicon_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        photoTurl_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        photoPicPosition_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        verionSel_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        recomToNear_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        recomToEmail_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        recomToIndirect_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        recomToInCommon_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        timeZone_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        qqChecked_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        whoCanAtMe_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        noticeAttitude_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        noticeCommonComment_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        return this;
      }
      
      /**
       * Snapshots through buildPartial and merges the snapshot into a new builder. Only set fields
       * are copied, so unset fields in the clone read "" even if this builder held something else
       * in an unset slot.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return UserExtSettings.getDescriptor();
      }
      
      public UserExtSettings getDefaultInstanceForType() {
        return UserExtSettings.getDefaultInstance();
      }
      
      /**
       * Throws if the result is not initialized, which cannot happen here because isInitialized
       * always returns true.
       */
      public UserExtSettings build() {
        UserExtSettings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Same check as build, but rethrown as InvalidProtocolBufferException so that the parse
       * methods only declare parse failures.
       */
      private UserExtSettings buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        UserExtSettings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies every value slot, but copies a presence bit only when it is set. For example, with
       * bitField0_ = 0x5 the result reports photoNick and photoTurl as set and everything else as
       * unset. Values are shared by reference; later builder setters replace references rather
       * than mutating them, so the result is not affected.
       */
      public UserExtSettings buildPartial() {
        UserExtSettings result = new UserExtSettings(this);
        // Copies the mask into a local before building the result's mask, so the result's bits
        // come only from this snapshot.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.photoNick_ = photoNick_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.photoTicon_ = photoTicon_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.photoTurl_ = photoTurl_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.photoPicPosition_ = photoPicPosition_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.verionSel_ = verionSel_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.recomToNear_ = recomToNear_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.recomToEmail_ = recomToEmail_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.recomToIndirect_ = recomToIndirect_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.recomToInCommon_ = recomToInCommon_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.timeZone_ = timeZone_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.qqChecked_ = qqChecked_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.whoCanAtMe_ = whoCanAtMe_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.noticeAttitude_ = noticeAttitude_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.noticeCommonComment_ = noticeCommonComment_;
        // Assigns the assembled mask once, after all value slots are filled.
        result.bitField0_ = to_bitField0_;
        // Tells the library that this builder has produced a message.
        onBuilt();
        return result;
      }
      
      /**
       * The same concrete type takes the typed fast path below; any other Message type goes
       * through the superclass's reflective, descriptor-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof UserExtSettings) {
          return mergeFrom((UserExtSettings)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Each field set in other overwrites this builder's value and sets its bit; unset fields
       * leave this builder alone. For example, if this builder holds timeZone "A" and other holds
       * only photoNick "n", both survive. The identity check skips merging the empty default
       * instance entirely.
       */
      public Builder mergeFrom(UserExtSettings other) {
        if (other == UserExtSettings.getDefaultInstance()) return this;
        if (other.hasPhotoNick()) {
          // Goes through the public getter and String setter, so other's bytes are decoded to text
          // and onChanged fires once per copied field.
          setPhotoNick(other.getPhotoNick());
        }
        if (other.hasPhotoTicon()) {
          setPhotoTicon(other.getPhotoTicon());
        }
        if (other.hasPhotoTurl()) {
          setPhotoTurl(other.getPhotoTurl());
        }
        if (other.hasPhotoPicPosition()) {
          setPhotoPicPosition(other.getPhotoPicPosition());
        }
        if (other.hasVerionSel()) {
          setVerionSel(other.getVerionSel());
        }
        if (other.hasRecomToNear()) {
          setRecomToNear(other.getRecomToNear());
        }
        if (other.hasRecomToEmail()) {
          setRecomToEmail(other.getRecomToEmail());
        }
        if (other.hasRecomToIndirect()) {
          setRecomToIndirect(other.getRecomToIndirect());
        }
        if (other.hasRecomToInCommon()) {
          setRecomToInCommon(other.getRecomToInCommon());
        }
        if (other.hasTimeZone()) {
          setTimeZone(other.getTimeZone());
        }
        if (other.hasQqChecked()) {
          setQqChecked(other.getQqChecked());
        }
        if (other.hasWhoCanAtMe()) {
          setWhoCanAtMe(other.getWhoCanAtMe());
        }
        if (other.hasNoticeAttitude()) {
          setNoticeAttitude(other.getNoticeAttitude());
        }
        if (other.hasNoticeCommonComment()) {
          setNoticeCommonComment(other.getNoticeCommonComment());
        }
        // Unknown fields are merged with, not replaced by, other's unknown fields.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * The message has no required fields, so the builder is always ready to build.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Reads tag after tag until the input ends or an end-group tag appears. A matched tag stores
       * that field's raw bytes, and any other tag is kept in the unknown field set. A field that
       * appears twice keeps its last value.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the builder's existing unknown fields so that repeated merges accumulate
        // rather than discard them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          // Each tag is (field number << 3) | wire type; readTag returns 0 when the input is
          // exhausted.
          int tag = input.readTag();
          switch (tag) {
            // End of input: publishes the collected unknown fields and notifies listeners once for
            // the whole parse.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            // Unmatched tags land here, including a known field number with an unexpected wire
            // type, for example 1601 << 3 | 0 = 12808. parseUnknownField returns false on an
            // end-group tag, which ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              // The unknown field was stored, so the loop continues with the next tag.
              break;
            }
            // 12810 = (1601 << 3) | 2, a length-delimited photoNick. The bytes are stored
            // unchecked; UTF-8 is decoded only when a getter is called.
            case 12810: {
              bitField0_ |= 0x00000001;
              photoNick_ = input.readBytes();
              break;
            }
            // 12818 = (1602 << 3) | 2.
            case 12818: {
              bitField0_ |= 0x00000002;
              photoTicon_ = input.readBytes();
              break;
            }
            // 12826 = (1603 << 3) | 2.
            case 12826: {
              bitField0_ |= 0x00000004;
              photoTurl_ = input.readBytes();
              break;
            }
            // 12834 = (1604 << 3) | 2.
            case 12834: {
              bitField0_ |= 0x00000008;
              photoPicPosition_ = input.readBytes();
              break;
            }
            // 12842 = (1605 << 3) | 2.
            case 12842: {
              bitField0_ |= 0x00000010;
              verionSel_ = input.readBytes();
              break;
            }
            // 12850 = (1606 << 3) | 2.
            case 12850: {
              bitField0_ |= 0x00000020;
              recomToNear_ = input.readBytes();
              break;
            }
            // 12858 = (1607 << 3) | 2.
            case 12858: {
              bitField0_ |= 0x00000040;
              recomToEmail_ = input.readBytes();
              break;
            }
            // 12866 = (1608 << 3) | 2.
            case 12866: {
              bitField0_ |= 0x00000080;
              recomToIndirect_ = input.readBytes();
              break;
            }
            // 12874 = (1609 << 3) | 2.
            case 12874: {
              bitField0_ |= 0x00000100;
              recomToInCommon_ = input.readBytes();
              break;
            }
            // 12882 = (1610 << 3) | 2.
            case 12882: {
              bitField0_ |= 0x00000200;
              timeZone_ = input.readBytes();
              break;
            }
            // 12890 = (1611 << 3) | 2.
            case 12890: {
              bitField0_ |= 0x00000400;
              qqChecked_ = input.readBytes();
              break;
            }
            // 12898 = (1612 << 3) | 2.
            case 12898: {
              bitField0_ |= 0x00000800;
              whoCanAtMe_ = input.readBytes();
              break;
            }
            // 12906 = (1613 << 3) | 2.
            case 12906: {
              bitField0_ |= 0x00001000;
              noticeAttitude_ = input.readBytes();
              break;
            }
            // 12914 = (1614 << 3) | 2, the last known tag; any higher tag falls to the default
            // case.
            case 12914: {
              bitField0_ |= 0x00002000;
              noticeCommonComment_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * Builder presence mask, with the same bit-per-field layout as the message; buildPartial
       * copies only its set bits.
       */
      private int bitField0_;
      
      // optional string photoNick = 1601;
      private java.lang.Object photoNick_ = "";
      /**
       * True after setPhotoNick, after a merge that carried the field, or after parsing tag 12810;
       * clearPhotoNick or clear resets it.
       */
      public boolean hasPhotoNick() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this caches the decoded String even for invalid UTF-8. After
       * this call, a built message re-encodes the decoded text rather than the original bytes.
       */
      public String getPhotoNick() {
        java.lang.Object ref = photoNick_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          photoNick_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * A null value throws NullPointerException before the bit is touched, so a failed call
       * leaves the builder unchanged.
       */
      public Builder setPhotoNick(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The bit is set before the value and onChanged; both happen before control returns.
  bitField0_ |= 0x00000001;
        photoNick_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores "" taken from the default instance, so hasPhotoNick becomes
       * false and getPhotoNick returns "".
       */
      public Builder clearPhotoNick() {
        bitField0_ = (bitField0_ & ~0x00000001);
        photoNick_ = getDefaultInstance().getPhotoNick();
        onChanged();
        return this;
      }
      /**
       * Package-private bytes setter with no null or UTF-8 check; the value is decoded only when a
       * getter is called.
       */
      void setPhotoNick(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000001;
        photoNick_ = value;
        onChanged();
      }
      
      // optional string photoTicon = 1602;
      private java.lang.Object photoTicon_ = "";
      /**
       * Bit 0x2, the builder's slot for field number 1602.
       */
      public boolean hasPhotoTicon() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Decodes and caches the stored bytes whether or not they are valid UTF-8.
       */
      public String getPhotoTicon() {
        java.lang.Object ref = photoTicon_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          photoTicon_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; otherwise sets bit 0x2, stores the value and returns this for chaining.
       */
      public Builder setPhotoTicon(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        photoTicon_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's "" and clears bit 0x2.
       */
      public Builder clearPhotoTicon() {
        bitField0_ = (bitField0_ & ~0x00000002);
        photoTicon_ = getDefaultInstance().getPhotoTicon();
        onChanged();
        return this;
      }
      void setPhotoTicon(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        photoTicon_ = value;
        onChanged();
      }
      
      // optional string photoTurl = 1603;
      private java.lang.Object photoTurl_ = "";
      /**
       * Bit 0x4, for field number 1603.
       */
      public boolean hasPhotoTurl() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getPhotoTurl() {
        java.lang.Object ref = photoTurl_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          photoTurl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws before any state changes; otherwise bit 0x4 is set.
       */
      public Builder setPhotoTurl(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        photoTurl_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhotoTurl() {
        bitField0_ = (bitField0_ & ~0x00000004);
        photoTurl_ = getDefaultInstance().getPhotoTurl();
        onChanged();
        return this;
      }
      void setPhotoTurl(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000004;
        photoTurl_ = value;
        onChanged();
      }
      
      // optional string photoPicPosition = 1604;
      private java.lang.Object photoPicPosition_ = "";
      /**
       * Bit 0x8, for field number 1604.
       */
      public boolean hasPhotoPicPosition() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getPhotoPicPosition() {
        java.lang.Object ref = photoPicPosition_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          photoPicPosition_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x8 is set and the value is stored.
       */
      public Builder setPhotoPicPosition(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        photoPicPosition_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhotoPicPosition() {
        bitField0_ = (bitField0_ & ~0x00000008);
        photoPicPosition_ = getDefaultInstance().getPhotoPicPosition();
        onChanged();
        return this;
      }
      void setPhotoPicPosition(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000008;
        photoPicPosition_ = value;
        onChanged();
      }
      
      // optional string verionSel = 1605;
      private java.lang.Object verionSel_ = "";
      /**
       * Bit 0x10, for field number 1605.
       */
      public boolean hasVerionSel() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getVerionSel() {
        java.lang.Object ref = verionSel_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          verionSel_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x10 is set and the value is stored.
       */
      public Builder setVerionSel(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        verionSel_ = value;
        onChanged();
        return this;
      }
      public Builder clearVerionSel() {
        bitField0_ = (bitField0_ & ~0x00000010);
        verionSel_ = getDefaultInstance().getVerionSel();
        onChanged();
        return this;
      }
      void setVerionSel(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        verionSel_ = value;
        onChanged();
      }
      
      // optional string recomToNear = 1606;
      private java.lang.Object recomToNear_ = "";
      /**
       * Bit 0x20, for field number 1606.
       */
      public boolean hasRecomToNear() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getRecomToNear() {
        java.lang.Object ref = recomToNear_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          recomToNear_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x20 is set and the value is stored.
       */
      public Builder setRecomToNear(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        recomToNear_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecomToNear() {
        bitField0_ = (bitField0_ & ~0x00000020);
        recomToNear_ = getDefaultInstance().getRecomToNear();
        onChanged();
        return this;
      }
      void setRecomToNear(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000020;
        recomToNear_ = value;
        onChanged();
      }
      
      // optional string recomToEmail = 1607;
      private java.lang.Object recomToEmail_ = "";
      /**
       * Bit 0x40, for field number 1607.
       */
      public boolean hasRecomToEmail() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getRecomToEmail() {
        java.lang.Object ref = recomToEmail_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          recomToEmail_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x40 is set and the value is stored.
       */
      public Builder setRecomToEmail(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        recomToEmail_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecomToEmail() {
        bitField0_ = (bitField0_ & ~0x00000040);
        recomToEmail_ = getDefaultInstance().getRecomToEmail();
        onChanged();
        return this;
      }
      void setRecomToEmail(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000040;
        recomToEmail_ = value;
        onChanged();
      }
      
      // optional string recomToIndirect = 1608;
      private java.lang.Object recomToIndirect_ = "";
      /**
       * Bit 0x80, for field number 1608.
       */
      public boolean hasRecomToIndirect() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getRecomToIndirect() {
        java.lang.Object ref = recomToIndirect_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          recomToIndirect_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x80 is set and the value is stored.
       */
      public Builder setRecomToIndirect(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        recomToIndirect_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecomToIndirect() {
        bitField0_ = (bitField0_ & ~0x00000080);
        recomToIndirect_ = getDefaultInstance().getRecomToIndirect();
        onChanged();
        return this;
      }
      void setRecomToIndirect(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000080;
        recomToIndirect_ = value;
        onChanged();
      }
      
      // optional string recomToInCommon = 1609;
      private java.lang.Object recomToInCommon_ = "";
      /**
       * Bit 0x100, for field number 1609.
       */
      public boolean hasRecomToInCommon() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getRecomToInCommon() {
        java.lang.Object ref = recomToInCommon_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          recomToInCommon_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x100 is set and the value is stored.
       */
      public Builder setRecomToInCommon(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        recomToInCommon_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecomToInCommon() {
        bitField0_ = (bitField0_ & ~0x00000100);
        recomToInCommon_ = getDefaultInstance().getRecomToInCommon();
        onChanged();
        return this;
      }
      void setRecomToInCommon(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000100;
        recomToInCommon_ = value;
        onChanged();
      }
      
      // optional string timeZone = 1610;
      private java.lang.Object timeZone_ = "";
      /**
       * Bit 0x200, for field number 1610.
       */
      public boolean hasTimeZone() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getTimeZone() {
        java.lang.Object ref = timeZone_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          timeZone_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Accepts any non-null text; no format is checked before it is stored under bit 0x200.
       */
      public Builder setTimeZone(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        timeZone_ = value;
        onChanged();
        return this;
      }
      public Builder clearTimeZone() {
        bitField0_ = (bitField0_ & ~0x00000200);
        timeZone_ = getDefaultInstance().getTimeZone();
        onChanged();
        return this;
      }
      void setTimeZone(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000200;
        timeZone_ = value;
        onChanged();
      }
      
      // optional string qqChecked = 1611;
      private java.lang.Object qqChecked_ = "";
      /**
       * Bit 0x400, for field number 1611.
       */
      public boolean hasQqChecked() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getQqChecked() {
        java.lang.Object ref = qqChecked_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          qqChecked_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x400 is set and the value is stored.
       */
      public Builder setQqChecked(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        qqChecked_ = value;
        onChanged();
        return this;
      }
      public Builder clearQqChecked() {
        bitField0_ = (bitField0_ & ~0x00000400);
        qqChecked_ = getDefaultInstance().getQqChecked();
        onChanged();
        return this;
      }
      void setQqChecked(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000400;
        qqChecked_ = value;
        onChanged();
      }
      
      // optional string whoCanAtMe = 1612;
      private java.lang.Object whoCanAtMe_ = "";
      /**
       * Bit 0x800, for field number 1612.
       */
      public boolean hasWhoCanAtMe() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getWhoCanAtMe() {
        java.lang.Object ref = whoCanAtMe_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          whoCanAtMe_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x800 is set and the value is stored.
       */
      public Builder setWhoCanAtMe(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        whoCanAtMe_ = value;
        onChanged();
        return this;
      }
      public Builder clearWhoCanAtMe() {
        bitField0_ = (bitField0_ & ~0x00000800);
        whoCanAtMe_ = getDefaultInstance().getWhoCanAtMe();
        onChanged();
        return this;
      }
      void setWhoCanAtMe(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000800;
        whoCanAtMe_ = value;
        onChanged();
      }
      
      // optional string noticeAttitude = 1613;
      private java.lang.Object noticeAttitude_ = "";
      /**
       * Bit 0x1000, for field number 1613.
       */
      public boolean hasNoticeAttitude() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getNoticeAttitude() {
        java.lang.Object ref = noticeAttitude_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          noticeAttitude_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x1000 is set and the value is stored.
       */
      public Builder setNoticeAttitude(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        noticeAttitude_ = value;
        onChanged();
        return this;
      }
      public Builder clearNoticeAttitude() {
        bitField0_ = (bitField0_ & ~0x00001000);
        noticeAttitude_ = getDefaultInstance().getNoticeAttitude();
        onChanged();
        return this;
      }
      void setNoticeAttitude(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00001000;
        noticeAttitude_ = value;
        onChanged();
      }
      
      // optional string noticeCommonComment = 1614;
      private java.lang.Object noticeCommonComment_ = "";
      /**
       * Bit 0x2000, the highest bit used, for field number 1614.
       */
      public boolean hasNoticeCommonComment() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public String getNoticeCommonComment() {
        java.lang.Object ref = noticeCommonComment_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          noticeCommonComment_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws; otherwise bit 0x2000 is set and the value is stored.
       */
      public Builder setNoticeCommonComment(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        noticeCommonComment_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x2000 and restores "" from the default instance.
       */
      public Builder clearNoticeCommonComment() {
        bitField0_ = (bitField0_ & ~0x00002000);
        noticeCommonComment_ = getDefaultInstance().getNoticeCommonComment();
        onChanged();
        return this;
      }
      /**
       * Bytes setter for the last field: it sets bit 0x2000 and stores the value unchecked.
       */
      void setNoticeCommonComment(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00002000;
        noticeCommonComment_ = value;
        onChanged();
      }
      
      // @@protoc_insertion_point(builder_scope:weibo.UserExtSettings)
    }
    
    static {
      // Builds the shared default instance with the constructor that skips builder setup and
      // leaves every presence bit clear.
      defaultInstance = new UserExtSettings(true);
      // Fills every slot with "" so the default instance's getters never return null.
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:weibo.UserExtSettings)
  }
  
  /**
   * Descriptor of the message type, assigned inside the assigner callback below; null until the
   * outer static block has run.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_weibo_UserExtSettings_descriptor;
  /**
   * Maps the field names below to the getX, hasX and setX methods found by reflection, for both
   * the message and Builder classes.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_weibo_UserExtSettings_fieldAccessorTable;
  
  /**
   * File-level descriptor for the whole schema, assigned by the callback below.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema descriptor split across concatenated literals. It must describe the same
    // field names and numbers that the code above hard-wires.
    java.lang.String[] descriptorData = {
      "\n\025UserExtSettings.proto\022\005weibo\"\321\002\n\017UserEx" +
      "tSettings\022\022\n\tphotoNick\030\301\014 \001(\t\022\023\n\nphotoT" +
      "icon\030\302\014 \001(\t\022\022\n\tphotoTurl\030\303\014 \001(\t\022\031\n\020photo" +
      "PicPosition\030\304\014 \001(\t\022\022\n\tverionSel\030\305\014 \001(\t\022" +
      "\024\n\013recomToNear\030\306\014 \001(\t\022\025\n\frecomToEmail\030\307\014" +
      " \001(\t\022\030\n\017recomToIndirect\030\310\014 \001(\t\022\030\n\017recomT" +
      "oInCommon\030\311\014 \001(\t\022\021\n\010timeZone\030\312\014 \001(\t\022\022\n\t" +
      "qqChecked\030\313\014 \001(\t\022\023\n\nwhoCanAtMe\030\314\014 \001(\t\022\027\n" +
      "\016noticeAttitude\030\315\014 \001(\t\022\034\n\023noticeCommonCo" +
      "mment\030\316\014 \001(\tB0\n\031cn.sina.api.data.protobu" +
      "fB\023UserExtSettingsWrap"
    };
    // Called back by the library once the descriptor bytes are parsed; it fills the three
    // descriptor statics in order.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          // Set first, because the next statement reads it through getDescriptor.
          descriptor = root;
          // Takes the first message type declared in the file.
          internal_static_weibo_UserExtSettings_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The name list must follow declaration order, because the library derives accessor
          // method names from each entry, for example "PhotoNick" to getPhotoNick and
          // hasPhotoNick.
          internal_static_weibo_UserExtSettings_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_UserExtSettings_descriptor,
              new java.lang.String[] { "PhotoNick", "PhotoTicon", "PhotoTurl", "PhotoPicPosition", "VerionSel", "RecomToNear", "RecomToEmail", "RecomToIndirect", "RecomToInCommon", "TimeZone", "QqChecked", "WhoCanAtMe", "NoticeAttitude", "NoticeCommonComment", },
              cn.galvevio.api.data.protobuf.UserExtSettingsWrap.UserExtSettings.class,
              cn.galvevio.api.data.protobuf.UserExtSettingsWrap.UserExtSettings.Builder.class);
          // Returning null tells the library that there are no extensions to register.
          return null;
        }
      };
    // Parses the descriptor data with an empty dependency array, meaning this schema imports no
    // other files, and then runs the assigner.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
