/*
 * Defines a profile record with one required unsigned 64-bit id, nine optional text fields and two
 * optional numeric fields, plus a mutable Builder that creates it and reads or writes it in the
 * protocol buffer wire format. Data enters through the Builder's setters or its stream mergeFrom,
 * which turns tags into field values and presence bits. buildPartial then copies values and bits
 * into a new UserExt, and build or buildParsed reject the result when the id is absent. Each
 * object tracks presence in one int mask whose twelve low bits follow field order, and the static
 * block at the end must run before any descriptor-based reflection works.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageOrBuilder;

/**
 * Outer holder for the message type, its Builder and the static descriptor fields that both of
 * them read.
 */
public final class UserExtWrap {
  private UserExtWrap() {}
  /**
   * Adds nothing, since the message declares no extensions; the registry passed in is left
   * unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by UserExt and its Builder, so code can read a built message or a
   * builder in progress through one type. Each hasX reports whether the field was set or parsed,
   * while getX returns the stored value, or the field's default when it is absent.
   */
  public interface UserExtOrBuilder
      extends MessageOrBuilder {

    // required uint64 uid = 1501;
    boolean hasUid();
    /**
     * Meaningful only when hasUid is true; otherwise this is the default 0.
     */
    long getUid();

    // optional string birthday = 1502;
    boolean hasBirthday();
    String getBirthday();

    // optional string email = 1503;
    boolean hasEmail();
    String getEmail();

    // optional string realname = 1504;
    boolean hasRealname();
    String getRealname();

    // optional string qq = 1505;
    boolean hasQq();
    String getQq();

    // optional string msn = 1506;
    boolean hasMsn();
    String getMsn();

    // optional string blogaddr = 1507;
    boolean hasBlogaddr();
    String getBlogaddr();

    // optional string single = 1508;
    boolean hasSingle();
    String getSingle();

    // optional string blood_type = 1509;
    boolean hasBloodType();
    String getBloodType();

    // optional string Sexual_orientation = 1510;
    boolean hasSexualOrientation();
    String getSexualOrientation();

    // optional uint64 locationLatestUpdatetime = 1511;
    boolean hasLocationLatestUpdatetime();
    long getLocationLatestUpdatetime();

    // optional sint32 completionlevel = 1512;
    boolean hasCompletionlevel();
    /**
     * Returns -1 when the field is absent, not 0, because -1 is the declared default that
     * initFields and Builder.clear both apply.
     */
    int getCompletionlevel();
  }
  /**
   * Result of building. Field values are written only by Builder.buildPartial and by the static
   * block that creates the default instance; later reads may swap a string field between its
   * String and byte forms, but never change its value.
   */
  public static final class UserExt extends
      GeneratedMessage
      implements UserExtOrBuilder {
    // Use UserExt.newBuilder() to construct.
    private UserExt(Builder builder) {
      // Leaves every field at its Java default; buildPartial fills in the values and the bit mask
      // right after construction.
      super(builder);
    }
    /**
     * Used for the default instance; the flag is not read, and initFields supplies the declared
     * defaults afterwards.
     */
    private UserExt(boolean noInit) {}

    /**
     * Shared empty message set in the static block. Its mask is 0, so every hasX is false, and
     * since uid is missing its isInitialized returns false.
     */
    private static final UserExt defaultInstance;
    public static UserExt getDefaultInstance() {
      return defaultInstance;
    }

    public UserExt getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Returns the message layout stored by the outer static block, the same object the Builder's
     * getDescriptor returns.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return cn.galvevio.api.data.protobuf.UserExtWrap.internal_static_weibo_UserExt_descriptor;
    }

    /**
     * Table the superclass uses for reflective get and set by field name; it is built in
     * UserExtWrap's static block.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return cn.galvevio.api.data.protobuf.UserExtWrap.internal_static_weibo_UserExt_fieldAccessorTable;
    }

    /**
     * Presence bits, one per field in declaration order, from 0x001 for uid up to 0x800 for
     * completionlevel. A set bit makes hasX true and makes writeTo and getSerializedSize include
     * the field.
     */
    private int bitField0_;
    // required uint64 uid = 1501;
    public static final int UID_FIELD_NUMBER = 1501;
    /**
     * Unsigned 64-bit value held in a signed long. Values above Long.MAX_VALUE read as negative in
     * Java but are written back bit for bit by writeUInt64.
     */
    private long uid_;
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getUid() {
      return uid_;
    }

    // optional string birthday = 1502;
    public static final int BIRTHDAY_FIELD_NUMBER = 1502;
    /**
     * Holds either a String or a ByteString. Parsing stores raw bytes, and the two methods below
     * convert lazily and cache whichever form they produce.
     */
    private java.lang.Object birthday_;
    public boolean hasBirthday() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes stored bytes as UTF-8 on the first call. The decoded String replaces the bytes only
     * when they are valid UTF-8, so invalid input keeps its original bytes for writing back, while
     * every call still returns a decoded copy.
     */
    public String getBirthday() {
      java.lang.Object ref = birthday_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          birthday_ = s;
        }
        // For invalid bytes nothing is cached, so each call decodes again.
        return s;
      }
    }
    /**
     * Encodes and caches the UTF-8 bytes. getSerializedSize and writeTo both call it, so a String
     * is encoded only once per message.
     */
    private com.google.protobuf.ByteString getBirthdayBytes() {
      java.lang.Object ref = birthday_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        birthday_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string email = 1503;
    public static final int EMAIL_FIELD_NUMBER = 1503;
    /**
     * Stored and converted like birthday; presence bit 0x4 and wire key 1503*8+2 = 12026.
     */
    private java.lang.Object email_;
    public boolean hasEmail() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getEmail() {
      java.lang.Object ref = email_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          email_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getEmailBytes() {
      java.lang.Object ref = email_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        email_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string realname = 1504;
    public static final int REALNAME_FIELD_NUMBER = 1504;
    /**
     * Stored like birthday; presence bit 0x8 and wire key 1504*8+2 = 12034.
     */
    private java.lang.Object realname_;
    public boolean hasRealname() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getRealname() {
      java.lang.Object ref = realname_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          realname_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getRealnameBytes() {
      java.lang.Object ref = realname_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        realname_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string qq = 1505;
    public static final int QQ_FIELD_NUMBER = 1505;
    /**
     * Stored like birthday; presence bit 0x10 and wire key 1505*8+2 = 12042.
     */
    private java.lang.Object qq_;
    public boolean hasQq() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getQq() {
      java.lang.Object ref = qq_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          qq_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getQqBytes() {
      java.lang.Object ref = qq_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        qq_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string msn = 1506;
    public static final int MSN_FIELD_NUMBER = 1506;
    /**
     * Stored like birthday; presence bit 0x20 and wire key 1506*8+2 = 12050.
     */
    private java.lang.Object msn_;
    public boolean hasMsn() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getMsn() {
      java.lang.Object ref = msn_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          msn_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getMsnBytes() {
      java.lang.Object ref = msn_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        msn_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string blogaddr = 1507;
    public static final int BLOGADDR_FIELD_NUMBER = 1507;
    /**
     * Stored like birthday; presence bit 0x40 and wire key 1507*8+2 = 12058.
     */
    private java.lang.Object blogaddr_;
    public boolean hasBlogaddr() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getBlogaddr() {
      java.lang.Object ref = blogaddr_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          blogaddr_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getBlogaddrBytes() {
      java.lang.Object ref = blogaddr_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        blogaddr_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string single = 1508;
    public static final int SINGLE_FIELD_NUMBER = 1508;
    /**
     * Stored like birthday; presence bit 0x80 and wire key 1508*8+2 = 12066.
     */
    private java.lang.Object single_;
    public boolean hasSingle() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getSingle() {
      java.lang.Object ref = single_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          single_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSingleBytes() {
      java.lang.Object ref = single_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        single_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string blood_type = 1509;
    public static final int BLOOD_TYPE_FIELD_NUMBER = 1509;
    /**
     * Stored like birthday; presence bit 0x100 and wire key 1509*8+2 = 12074.
     */
    private java.lang.Object bloodType_;
    public boolean hasBloodType() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getBloodType() {
      java.lang.Object ref = bloodType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          bloodType_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getBloodTypeBytes() {
      java.lang.Object ref = bloodType_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        bloodType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string Sexual_orientation = 1510;
    public static final int SEXUAL_ORIENTATION_FIELD_NUMBER = 1510;
    /**
     * Stored like birthday; presence bit 0x200 and wire key 1510*8+2 = 12082.
     */
    private java.lang.Object sexualOrientation_;
    public boolean hasSexualOrientation() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public String getSexualOrientation() {
      java.lang.Object ref = sexualOrientation_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          sexualOrientation_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSexualOrientationBytes() {
      java.lang.Object ref = sexualOrientation_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        sexualOrientation_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional uint64 locationLatestUpdatetime = 1511;
    public static final int LOCATIONLATESTUPDATETIME_FIELD_NUMBER = 1511;
    /**
     * Unsigned 64-bit value in a signed long, with default 0 and presence bit 0x400.
     */
    private long locationLatestUpdatetime_;
    public boolean hasLocationLatestUpdatetime() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public long getLocationLatestUpdatetime() {
      return locationLatestUpdatetime_;
    }

    // optional sint32 completionlevel = 1512;
    public static final int COMPLETIONLEVEL_FIELD_NUMBER = 1512;
    /**
     * Presence bit 0x800. Because the default is -1, a reader must check hasCompletionlevel to
     * tell an unset field from an explicit -1.
     */
    private int completionlevel_;
    public boolean hasCompletionlevel() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public int getCompletionlevel() {
      return completionlevel_;
    }

    /**
     * Applies the declared defaults; the static block calls it on the default instance, while
     * built messages get their values from the builder, whose field initializers and clear use the
     * same defaults.
     */
    private void initFields() {
      uid_ = 0L;
      birthday_ = "";
      email_ = "";
      realname_ = "";
      qq_ = "";
      msn_ = "";
      blogaddr_ = "";
      single_ = "";
      bloodType_ = "";
      sexualOrientation_ = "";
      locationLatestUpdatetime_ = 0L;
      completionlevel_ = -1;
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false and 1 true. Caching holds
     * because the presence bits never change after building.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // uid is the only required field, so its bit alone decides the result.
      if (!hasUid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in ascending field number, each only when its presence bit is set, followed by
     * any unknown fields kept from parsing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Called first so every present string field has its UTF-8 bytes cached by its bytes method
      // and the size is memoized before any byte is written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The key for uid is 1501*8+0 = 12008, which needs two varint bytes, so a uid of 300 costs
        // 2 + 2 = 4 bytes.
        output.writeUInt64(1501, uid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(1502, getBirthdayBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(1503, getEmailBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(1504, getRealnameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(1505, getQqBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(1506, getMsnBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(1507, getBlogaddrBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(1508, getSingleBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(1509, getBloodTypeBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(1510, getSexualOrientationBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt64(1511, locationLatestUpdatetime_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        // Zigzag encoding maps -1 to 1 and 1 to 2, so small negative levels stay one byte; with
        // the two-byte key 12096 a value of -1 costs 3 bytes.
        output.writeSInt32(1512, completionlevel_);
      }
      // Re-emits fields whose tags the parser did not recognise, so a parse and write round trip
      // keeps them.
      getUnknownFields().writeTo(output);
    }

    /**
     * Memoized byte count, -1 until first computed; it stays valid because field values do not
     * change after building.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Sums key plus payload size for each present field under exactly the conditions writeTo
      // uses, so a field added to one method must be added to the other.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1501, uid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1502, getBirthdayBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // computeBytesSize counts key, length varint and payload, so a 10-byte email costs 2 + 1 +
        // 10 = 13 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1503, getEmailBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1504, getRealnameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1505, getQqBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1506, getMsnBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1507, getBlogaddrBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1508, getSingleBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1509, getBloodTypeBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1510, getSexualOrientationBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1511, locationLatestUpdatetime_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(1512, completionlevel_);
      }
      // Unknown fields carried over from parsing count toward the total as well.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization writes the object returned by the superclass in place of this instance.
     */
    @Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Every parseFrom overload takes the same path: a fresh builder merges the input, then
     * buildParsed turns a missing uid into InvalidProtocolBufferException instead of the unchecked
     * exception build throws.
     */
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    /**
     * The registry is handed to mergeFrom, which consults it only when parsing tags it does not
     * recognise.
     */
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads until the input reports end of data, so the message must be the last thing in the
     * stream; parseDelimitedFrom handles several messages in one stream.
     */
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then that many bytes. It returns null instead of throwing
     * when mergeDelimitedFrom reports the stream is already at its end, so callers can loop until
     * null.
     */
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseDelimitedFrom(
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
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.UserExtWrap.UserExt parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    /**
     * newBuilder starts from the declared defaults; the prototype overload copies only the fields
     * set in the prototype, and toBuilder uses it to give an editable copy of this message.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(cn.galvevio.api.data.protobuf.UserExtWrap.UserExt prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder attached to a parent builder, so its edits can be reported to that parent
     * through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable companion that gathers field values and presence bits, then copies them into a new
     * UserExt. It keeps its own mask with the same bit layout as the message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements cn.galvevio.api.data.protobuf.UserExtWrap.UserExtOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return cn.galvevio.api.data.protobuf.UserExtWrap.internal_static_weibo_UserExt_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return cn.galvevio.api.data.protobuf.UserExtWrap.internal_static_weibo_UserExt_fieldAccessorTable;
      }

      // Construct using cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.newBuilder()
      private Builder() {
        // There are no nested message fields, so the hook below has nothing to initialise whatever
        // alwaysUseFieldBuilders holds.
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets the superclass state, then returns each field to its declared default and clears
       * its bit, leaving a builder equal to a fresh newBuilder(); completionlevel returns to -1,
       * not 0.
       */
      public Builder clear() {
        super.clear();
        uid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        birthday_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        email_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        realname_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        qq_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        msn_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        blogaddr_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        single_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        bloodType_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        sexualOrientation_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        locationLatestUpdatetime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000400);
        completionlevel_ = -1;
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
      }

      /**
       * Copies by building a partial message from the current state and merging it into a fresh
       * builder, so later edits to either builder do not affect the other.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.getDescriptor();
      }

      public cn.galvevio.api.data.protobuf.UserExtWrap.UserExt getDefaultInstanceForType() {
        return cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.getDefaultInstance();
      }

      /**
       * Throws the unchecked UninitializedMessageException when uid has not been set; buildPartial
       * gives a message without that check.
       */
      public cn.galvevio.api.data.protobuf.UserExtWrap.UserExt build() {
        cn.galvevio.api.data.protobuf.UserExtWrap.UserExt result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Parsing form of build: the same uid check, reported as the checked
       * InvalidProtocolBufferException so parse callers see one exception type for bad input.
       */
      private cn.galvevio.api.data.protobuf.UserExtWrap.UserExt buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        cn.galvevio.api.data.protobuf.UserExtWrap.UserExt result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies every field value, set or not, so an unset field carries its default, and builds
       * the result's mask bit by bit from the builder's. String fields pass the same String or
       * ByteString reference, which is safe to share because both types are immutable.
       */
      public cn.galvevio.api.data.protobuf.UserExtWrap.UserExt buildPartial() {
        cn.galvevio.api.data.protobuf.UserExtWrap.UserExt result = new cn.galvevio.api.data.protobuf.UserExtWrap.UserExt(this);
        // Local copy of the mask; each test below carries one bit across, so for this layout the
        // result mask equals the builder's.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uid_ = uid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.birthday_ = birthday_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.email_ = email_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.realname_ = realname_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.qq_ = qq_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.msn_ = msn_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.blogaddr_ = blogaddr_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.single_ = single_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.bloodType_ = bloodType_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.sexualOrientation_ = sexualOrientation_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.locationLatestUpdatetime_ = locationLatestUpdatetime_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.completionlevel_ = completionlevel_;
        result.bitField0_ = to_bitField0_;
        // Notifies the superclass that a message was built from the current state.
        onBuilt();
        return result;
      }

      /**
       * Takes the typed path when the argument is a UserExt and otherwise falls back to the
       * superclass's descriptor-driven merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof cn.galvevio.api.data.protobuf.UserExtWrap.UserExt) {
          return mergeFrom((cn.galvevio.api.data.protobuf.UserExtWrap.UserExt)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites each field set in other and leaves the rest untouched: merging {uid 5} into a
       * builder holding {uid 1, email "a"} gives {uid 5, email "a"}. The default instance has no
       * fields set, so it returns early.
       */
      public Builder mergeFrom(cn.galvevio.api.data.protobuf.UserExtWrap.UserExt other) {
        if (other == cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.getDefaultInstance()) return this;
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasBirthday()) {
          // getBirthday decodes other's bytes if needed and setBirthday stores the result, so
          // merged strings always land here as String objects.
          setBirthday(other.getBirthday());
        }
        if (other.hasEmail()) {
          setEmail(other.getEmail());
        }
        if (other.hasRealname()) {
          setRealname(other.getRealname());
        }
        if (other.hasQq()) {
          setQq(other.getQq());
        }
        if (other.hasMsn()) {
          setMsn(other.getMsn());
        }
        if (other.hasBlogaddr()) {
          setBlogaddr(other.getBlogaddr());
        }
        if (other.hasSingle()) {
          setSingle(other.getSingle());
        }
        if (other.hasBloodType()) {
          setBloodType(other.getBloodType());
        }
        if (other.hasSexualOrientation()) {
          setSexualOrientation(other.getSexualOrientation());
        }
        if (other.hasLocationLatestUpdatetime()) {
          setLocationLatestUpdatetime(other.getLocationLatestUpdatetime());
        }
        if (other.hasCompletionlevel()) {
          setCompletionlevel(other.getCompletionlevel());
        }
        // Unknown fields from both sides are combined rather than replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not memoized, unlike the message's version, because setUid and clearUid can change the
       * answer at any time.
       */
      public final boolean isInitialized() {
        if (!hasUid()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads tags until the input ends or an end-group tag arrives. Each key is field number
       * times 8 plus wire type, for example 1502*8+2 = 12018 for birthday as length-delimited
       * bytes. A field seen twice keeps the last value, and a known field sent with another wire
       * type matches no case and is kept as unknown.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the unknown fields already in the builder, so a second merge adds to them
        // instead of discarding them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted; the collected unknown fields are stored before
            // returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // parseUnknownField returns false on an end-group tag, which ends this message when
              // it is embedded as a group.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // 1501*8+0 = 12008: uid as a plain varint.
            case 12008: {
              bitField0_ |= 0x00000001;
              uid_ = input.readUInt64();
              break;
            }
            case 12018: {
              bitField0_ |= 0x00000002;
              // Stored as raw bytes with no UTF-8 check; decoding waits until a getter is called.
              birthday_ = input.readBytes();
              break;
            }
            case 12026: {
              bitField0_ |= 0x00000004;
              email_ = input.readBytes();
              break;
            }
            case 12034: {
              bitField0_ |= 0x00000008;
              realname_ = input.readBytes();
              break;
            }
            case 12042: {
              bitField0_ |= 0x00000010;
              qq_ = input.readBytes();
              break;
            }
            case 12050: {
              bitField0_ |= 0x00000020;
              msn_ = input.readBytes();
              break;
            }
            case 12058: {
              bitField0_ |= 0x00000040;
              blogaddr_ = input.readBytes();
              break;
            }
            case 12066: {
              bitField0_ |= 0x00000080;
              single_ = input.readBytes();
              break;
            }
            case 12074: {
              bitField0_ |= 0x00000100;
              bloodType_ = input.readBytes();
              break;
            }
            case 12082: {
              bitField0_ |= 0x00000200;
              sexualOrientation_ = input.readBytes();
              break;
            }
            // 1511*8+0 = 12088: an unsigned varint.
            case 12088: {
              bitField0_ |= 0x00000400;
              locationLatestUpdatetime_ = input.readUInt64();
              break;
            }
            case 12096: {
              bitField0_ |= 0x00000800;
              // readSInt32 reverses zigzag encoding, so wire value 1 becomes -1.
              completionlevel_ = input.readSInt32();
              break;
            }
          }
        }
      }

      /**
       * Builder's own presence mask, with the same bit layout as the message's; buildPartial
       * copies it across.
       */
      private int bitField0_;

      // required uint64 uid = 1501;
      private long uid_ ;
      public boolean hasUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getUid() {
        return uid_;
      }
      /**
       * Marks uid present and accepts any long; negative values stand for uint64 values above
       * Long.MAX_VALUE.
       */
      public Builder setUid(long value) {
        bitField0_ |= 0x00000001;
        uid_ = value;
        onChanged();
        return this;
      }
      /**
       * Clearing the bit makes build fail until uid is set again.
       */
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        uid_ = 0L;
        onChanged();
        return this;
      }

      // optional string birthday = 1502;
      private java.lang.Object birthday_ = "";
      public boolean hasBirthday() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike the message getter, this caches the decoded String without a UTF-8 validity check,
       * so after this call the builder holds the decoded form in place of the original bytes.
       */
      public String getBirthday() {
        java.lang.Object ref = birthday_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          birthday_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected with NullPointerException; clearBirthday is the way to mark the field
       * absent.
       */
      public Builder setBirthday(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        birthday_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the default by reading it from the default instance, then drops the presence bit.
       */
      public Builder clearBirthday() {
        bitField0_ = (bitField0_ & ~0x00000002);
        birthday_ = getDefaultInstance().getBirthday();
        onChanged();
        return this;
      }
      /**
       * Package-private setter that keeps raw bytes without a null check or decoding; getBirthday
       * decodes them when first read.
       */
      void setBirthday(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        birthday_ = value;
        onChanged();
      }

      // optional string email = 1503;
      private java.lang.Object email_ = "";
      public boolean hasEmail() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getEmail() {
        java.lang.Object ref = email_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          email_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Same null check and presence handling as setBirthday, using bit 0x4.
       */
      public Builder setEmail(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        email_ = value;
        onChanged();
        return this;
      }
      public Builder clearEmail() {
        bitField0_ = (bitField0_ & ~0x00000004);
        email_ = getDefaultInstance().getEmail();
        onChanged();
        return this;
      }
      void setEmail(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000004;
        email_ = value;
        onChanged();
      }

      // optional string realname = 1504;
      private java.lang.Object realname_ = "";
      public boolean hasRealname() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getRealname() {
        java.lang.Object ref = realname_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          realname_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Same null check and presence handling as setBirthday, using bit 0x8.
       */
      public Builder setRealname(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        realname_ = value;
        onChanged();
        return this;
      }
      public Builder clearRealname() {
        bitField0_ = (bitField0_ & ~0x00000008);
        realname_ = getDefaultInstance().getRealname();
        onChanged();
        return this;
      }
      void setRealname(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000008;
        realname_ = value;
        onChanged();
      }

      // optional string qq = 1505;
      private java.lang.Object qq_ = "";
      public boolean hasQq() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getQq() {
        java.lang.Object ref = qq_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          qq_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setQq(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        qq_ = value;
        onChanged();
        return this;
      }
      public Builder clearQq() {
        bitField0_ = (bitField0_ & ~0x00000010);
        qq_ = getDefaultInstance().getQq();
        onChanged();
        return this;
      }
      void setQq(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        qq_ = value;
        onChanged();
      }

      // optional string msn = 1506;
      private java.lang.Object msn_ = "";
      public boolean hasMsn() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getMsn() {
        java.lang.Object ref = msn_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          msn_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setMsn(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        msn_ = value;
        onChanged();
        return this;
      }
      public Builder clearMsn() {
        bitField0_ = (bitField0_ & ~0x00000020);
        msn_ = getDefaultInstance().getMsn();
        onChanged();
        return this;
      }
      void setMsn(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000020;
        msn_ = value;
        onChanged();
      }

      // optional string blogaddr = 1507;
      private java.lang.Object blogaddr_ = "";
      public boolean hasBlogaddr() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getBlogaddr() {
        java.lang.Object ref = blogaddr_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          blogaddr_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Same null check and presence handling as setBirthday, using bit 0x40.
       */
      public Builder setBlogaddr(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        blogaddr_ = value;
        onChanged();
        return this;
      }
      public Builder clearBlogaddr() {
        bitField0_ = (bitField0_ & ~0x00000040);
        blogaddr_ = getDefaultInstance().getBlogaddr();
        onChanged();
        return this;
      }
      void setBlogaddr(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000040;
        blogaddr_ = value;
        onChanged();
      }

      // optional string single = 1508;
      private java.lang.Object single_ = "";
      public boolean hasSingle() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getSingle() {
        java.lang.Object ref = single_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          single_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setSingle(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        single_ = value;
        onChanged();
        return this;
      }
      public Builder clearSingle() {
        bitField0_ = (bitField0_ & ~0x00000080);
        single_ = getDefaultInstance().getSingle();
        onChanged();
        return this;
      }
      void setSingle(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000080;
        single_ = value;
        onChanged();
      }

      // optional string blood_type = 1509;
      private java.lang.Object bloodType_ = "";
      public boolean hasBloodType() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getBloodType() {
        java.lang.Object ref = bloodType_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          bloodType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setBloodType(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        bloodType_ = value;
        onChanged();
        return this;
      }
      public Builder clearBloodType() {
        bitField0_ = (bitField0_ & ~0x00000100);
        bloodType_ = getDefaultInstance().getBloodType();
        onChanged();
        return this;
      }
      void setBloodType(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000100;
        bloodType_ = value;
        onChanged();
      }

      // optional string Sexual_orientation = 1510;
      private java.lang.Object sexualOrientation_ = "";
      public boolean hasSexualOrientation() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getSexualOrientation() {
        java.lang.Object ref = sexualOrientation_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          sexualOrientation_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Same null check and presence handling as setBirthday, using bit 0x200.
       */
      public Builder setSexualOrientation(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        sexualOrientation_ = value;
        onChanged();
        return this;
      }
      public Builder clearSexualOrientation() {
        bitField0_ = (bitField0_ & ~0x00000200);
        sexualOrientation_ = getDefaultInstance().getSexualOrientation();
        onChanged();
        return this;
      }
      void setSexualOrientation(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000200;
        sexualOrientation_ = value;
        onChanged();
      }

      // optional uint64 locationLatestUpdatetime = 1511;
      private long locationLatestUpdatetime_ ;
      public boolean hasLocationLatestUpdatetime() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public long getLocationLatestUpdatetime() {
        return locationLatestUpdatetime_;
      }
      /**
       * Marks the field present even for 0, so hasLocationLatestUpdatetime tells an explicit 0
       * from absence.
       */
      public Builder setLocationLatestUpdatetime(long value) {
        bitField0_ |= 0x00000400;
        locationLatestUpdatetime_ = value;
        onChanged();
        return this;
      }
      public Builder clearLocationLatestUpdatetime() {
        bitField0_ = (bitField0_ & ~0x00000400);
        locationLatestUpdatetime_ = 0L;
        onChanged();
        return this;
      }

      // optional sint32 completionlevel = 1512;
      private int completionlevel_ = -1;
      public boolean hasCompletionlevel() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public int getCompletionlevel() {
        return completionlevel_;
      }
      /**
       * An explicit -1 still sets the bit, so it is written out although it equals the default.
       */
      public Builder setCompletionlevel(int value) {
        bitField0_ |= 0x00000800;
        completionlevel_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores -1 rather than 0 to match the declared default.
       */
      public Builder clearCompletionlevel() {
        bitField0_ = (bitField0_ & ~0x00000800);
        completionlevel_ = -1;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:weibo.UserExt)
    }

    static {
      // Creates the shared default instance: the no-init constructor leaves the mask 0, then
      // initFields applies the declared defaults, such as -1 for completionlevel.
      defaultInstance = new UserExt(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:weibo.UserExt)
  }

  /**
   * Set once by the assigner in the static block below; both getDescriptor methods and the
   * accessor table depend on it.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_weibo_UserExt_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_weibo_UserExt_fieldAccessorTable;

  /**
   * Returns the parsed file-level descriptor, from which the message descriptor is taken.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor for this file, split across string literals and parsed at class
    // initialization.
    java.lang.String[] descriptorData = {
      "\n\rUserExt.proto\022\005weibo\"\377\001\n\007UserExt\022\014\n\003ui" +
      "d\030\335\013 \002(\004\022\021\n\010birthday\030\336\013 \001(\t\022\016\n\005email\030\337\013 \001" +
      "(\t\022\021\n\010realname\030\340\013 \001(\t\022\013\n\002qq\030\341\013 \001(\t\022\014\n\003ms" +
      "n\030\342\013 \001(\t\022\021\n\010blogaddr\030\343\013 \001(\t\022\017\n\006single\030\344\013" +
      " \001(\t\022\023\n\nblood_type\030\345\013 \001(\t\022\033\n\022Sexual_orie" +
      "ntation\030\346\013 \001(\t\022!\n\030locationLatestUpdateti" +
      "me\030\347\013 \001(\004\022\034\n\017completionlevel\030\350\013 \001(\021:\002-1B" +
      "(\n\031cn.sina.api.data.protobufB\013UserExtWra" +
      "p"
    };
    // Callback the library runs once the descriptor bytes are parsed; it stores the root
    // descriptor and derives the per-message state from it.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 selects the first message type in the file descriptor, the one UserExt
          // represents.
          internal_static_weibo_UserExt_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The twelve names map, in field order, to accessor methods found by reflection; for
          // example "BloodType" resolves to getBloodType, hasBloodType and setBloodType on the
          // message and builder classes, so renaming one of those methods without updating this
          // array breaks reflective access.
          internal_static_weibo_UserExt_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_UserExt_descriptor,
              new java.lang.String[] { "Uid", "Birthday", "Email", "Realname", "Qq", "Msn", "Blogaddr", "Single", "BloodType", "SexualOrientation", "LocationLatestUpdatetime", "Completionlevel", },
              cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.class,
              cn.galvevio.api.data.protobuf.UserExtWrap.UserExt.Builder.class);
          // Null means no extensions need registering.
          return null;
        }
      };
    // Parses the descriptor with no dependency files and then runs the assigner; this has to
    // finish before getDescriptor or the field accessor table is used.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
