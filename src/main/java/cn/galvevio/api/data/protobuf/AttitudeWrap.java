/*
 * Defines a protocol buffer message with a required unsigned 64-bit id and twelve optional fields:
 * the string type, unsigned numbers and three nested messages (post source, author, source
 * status). Reading data flows through a Builder: parseFrom reads tags into the builder,
 * buildPartial copies its values into an immutable Attitude, and buildParsed rejects results whose
 * id is missing. Writing goes the other way: writeTo emits every field whose presence bit is set,
 * in field-number order, and then any unknown fields kept from parsing. A static block builds the
 * schema descriptor and field accessor table that getDescriptor and reflective access depend on.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.MessageOrBuilder;

/**
 * Holds the message class, its read-only interface and the schema descriptor; the private
 * constructor keeps it from being instantiated.
 */
public final class AttitudeWrap {
    private AttitudeWrap() {}

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
    }
    /**
     * Immutable once built: its fields are written only by Builder.buildPartial and by the static
     * block that sets up the default instance, and which optional fields are present is tracked in
     * bitField0_ rather than by comparing values.
     */
    public static final class Attitude extends
            com.google.protobuf.GeneratedMessage
            implements AttitudeOrBuilder {
        // Use Attitude.newBuilder() to construct.
        private Attitude(Builder builder) {
            // Field values are not set here; buildPartial assigns each private field of the new
            // object directly after this constructor returns.
            super(builder);
        }
        /**
         * Used only to make the shared default instance, whose fields are then filled in by
         * initFields in the static block.
         */
        private Attitude(boolean noInit) {}

        /**
         * Shared empty message with every presence bit clear; merge methods compare against it by
         * reference to skip work.
         */
        private static final Attitude defaultInstance;
        /**
         * Returns the same object on every call, so code may test "x == getDefaultInstance()" to
         * detect an empty message.
         */
        public static Attitude getDefaultInstance() {
            return defaultInstance;
        }

        public Attitude getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Returns the static set by the assigner in the outer class's static block, so it is
            // usable once that class has been initialized.
            return AttitudeWrap.internal_static_weibo_Attitude_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The table lets the library read and write fields reflectively by name, using the
            // accessor methods declared here.
            return AttitudeWrap.internal_static_weibo_Attitude_fieldAccessorTable;
        }

        /**
         * Presence bits, one per field in declaration order: id 0x1, type 0x2, createdAt 0x4,
         * postSource 0x8, author 0x10, mid 0x20, srcStatus 0x40, srcStatusIdDb 0x80,
         * srcStatusMidDb 0x100, ip 0x200, uidDb 0x400, vflag 0x800, oldId 0x1000.
         */
        private int bitField0_;
        // required uint64 id = 701;
        public static final int ID_FIELD_NUMBER = 701;
        /**
         * Holds an unsigned 64-bit wire value in a signed long, so values at or above 2^63 read
         * back as negative numbers; getId returns 0 when the field is absent.
         */
        private long id_;
        public boolean hasId() {
            // Presence comes only from the bit, so an id explicitly set to 0 still reports true
            // here and is still written.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public long getId() {
            return id_;
        }

        // optional string type = 702;
        public static final int TYPE_FIELD_NUMBER = 702;
        /**
         * Holds either a String or the raw ByteString read from the wire; the getters below
         * convert between the two forms lazily and cache the result.
         */
        private java.lang.Object type_;
        public boolean hasType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public String getType() {
            // Parsed messages start with a ByteString here; the first call decodes it to UTF-8.
            java.lang.Object ref = type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String replaces the bytes only when they are valid UTF-8; otherwise
                // the raw bytes stay so re-serialization writes them back unchanged, and each call
                // decodes them again.
                if (com.google.protobuf.Internal.isValidUtf8(bs)) {
                    type_ = s;
                }
                return s;
            }
        }
        /**
         * Used by writeTo and getSerializedSize, which both need the encoded bytes rather than the
         * String.
         */
        private com.google.protobuf.ByteString getTypeBytes() {
            java.lang.Object ref = type_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                // Caching the encoded form means a String set by the builder is encoded at most
                // once, even though both the size pass and the write pass ask for it.
                type_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // optional uint64 created_at = 703;
        public static final int CREATED_AT_FIELD_NUMBER = 703;
        /**
         * Unsigned 64-bit value held in a signed long like id_; 0 when absent.
         */
        private long createdAt_;
        public boolean hasCreatedAt() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public long getCreatedAt() {
            return createdAt_;
        }

        // optional .weibo.PostSource post_source = 706;
        public static final int POST_SOURCE_FIELD_NUMBER = 706;
        /**
         * Never null: absent means it holds the nested type's default instance, so getPostSource
         * can be called without checking hasPostSource first.
         */
        private PostSourceWrap.PostSource postSource_;
        public boolean hasPostSource() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public PostSourceWrap.PostSource getPostSource() {
            return postSource_;
        }
        /**
         * The message itself serves as the read-only view, so this returns the same object as
         * getPostSource.
         */
        public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
            return postSource_;
        }

        // optional .weibo.SinaUser author = 707;
        public static final int AUTHOR_FIELD_NUMBER = 707;
        /**
         * Never null, same rule as postSource_: the nested default instance stands for absence.
         */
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

        // optional uint64 mid = 709;
        public static final int MID_FIELD_NUMBER = 709;
        private long mid_;
        public boolean hasMid() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public long getMid() {
            return mid_;
        }

        // optional .weibo.Status src_status = 710;
        public static final int SRC_STATUS_FIELD_NUMBER = 710;
        /**
         * Never null; a present srcStatus_ must itself pass isInitialized for this message to
         * pass.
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

        // optional uint64 src_status_id_db = 711;
        public static final int SRC_STATUS_ID_DB_FIELD_NUMBER = 711;
        private long srcStatusIdDb_;
        public boolean hasSrcStatusIdDb() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        public long getSrcStatusIdDb() {
            return srcStatusIdDb_;
        }

        // optional uint64 src_status_mid_db = 712;
        public static final int SRC_STATUS_MID_DB_FIELD_NUMBER = 712;
        private long srcStatusMidDb_;
        public boolean hasSrcStatusMidDb() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        public long getSrcStatusMidDb() {
            return srcStatusMidDb_;
        }

        // optional uint32 ip = 731;
        public static final int IP_FIELD_NUMBER = 731;
        /**
         * Unsigned 32-bit wire value in a signed int: a value of 3000000000 on the wire reads back
         * as 3000000000 - 4294967296 = -1294967296.
         */
        private int ip_;
        public boolean hasIp() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        public int getIp() {
            return ip_;
        }

        // optional uint64 uid_db = 732;
        public static final int UID_DB_FIELD_NUMBER = 732;
        private long uidDb_;
        public boolean hasUidDb() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        public long getUidDb() {
            return uidDb_;
        }

        // optional uint32 vflag = 737;
        public static final int VFLAG_FIELD_NUMBER = 737;
        /**
         * Unsigned 32-bit like ip_, so large values show as negative ints.
         */
        private int vflag_;
        public boolean hasVflag() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        public int getVflag() {
            return vflag_;
        }

        // optional uint64 old_id = 738;
        public static final int OLD_ID_FIELD_NUMBER = 738;
        private long oldId_;
        public boolean hasOldId() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }
        public long getOldId() {
            return oldId_;
        }

        /**
         * Puts every field at its default; in this file it runs only on the default instance,
         * since built messages get all values copied from their builder.
         */
        private void initFields() {
            id_ = 0L;
            type_ = "";
            createdAt_ = 0L;
            postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
            author_ = SinaUserWrap.SinaUser.getDefaultInstance();
            mid_ = 0L;
            srcStatus_ = StatusWrap.Status.getDefaultInstance();
            srcStatusIdDb_ = 0L;
            srcStatusMidDb_ = 0L;
            ip_ = 0;
            uidDb_ = 0L;
            vflag_ = 0;
            oldId_ = 0L;
        }
        /**
         * Caches the result of isInitialized: -1 not yet computed, 0 false, 1 true. Caching holds
         * because a built message does not change.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Later calls return the cached answer without walking nested messages again.
            if (isInitialized != -1) return isInitialized == 1;

            // id is the only required field, so a message without it is rejected by build and by
            // every parse method.
            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // The nested author and source status are checked only when present, because their
            // default instances stand in for absence and are not inspected.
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
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only fields whose presence bit is set, in ascending field-number order, then any
         * unknown fields kept from parsing, so data from a newer schema survives a parse-and-write
         * round trip.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Computes and caches the total size up front, including the nested messages' sizes,
            // before anything is written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(701, id_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Written as bytes, not as a String, so invalid UTF-8 kept in type_ is written
                // back exactly as it was read.
                output.writeBytes(702, getTypeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(703, createdAt_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // writeMessage writes a length prefix before the nested bytes, based on the nested
                // message's serialized size.
                output.writeMessage(706, postSource_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeMessage(707, author_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeUInt64(709, mid_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeMessage(710, srcStatus_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeUInt64(711, srcStatusIdDb_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeUInt64(712, srcStatusMidDb_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeUInt32(731, ip_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeUInt64(732, uidDb_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeUInt32(737, vflag_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeUInt64(738, oldId_);
            }
            // Unknown fields always come last, after the known fields.
            getUnknownFields().writeTo(output);
        }

        /**
         * Same -1 "not computed" convention as memoizedIsInitialized.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Adds tag plus value size for each present field. Example: with only id = 5 set, tag 5608
         * (701 * 8 + 0) takes two varint bytes and 5 takes one, giving 3.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(701, id_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(702, getTypeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(703, createdAt_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(706, postSource_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(707, author_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(709, mid_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(710, srcStatus_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(711, srcStatusIdDb_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(712, srcStatusMidDb_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(731, ip_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(732, uidDb_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(737, vflag_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(738, oldId_);
            }
            // Unknown fields count toward the size because writeTo always emits them.
            size += getUnknownFields().getSerializedSize();
            // Storing the size lets writeTo and a parent message's size pass reuse it without
            // recomputing the nested fields.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the library through writeReplace below, so this class's
         * own fields are not serialized directly.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected java.lang.Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload follows the same path: a fresh builder, a merge of the input,
         * then buildParsed, which throws InvalidProtocolBufferException when id is missing.
         */
        public static Attitude parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }
        /**
         * The registry is passed through to the nested message reads in the builder's tag loop.
         */
        public static Attitude parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }
        public static Attitude parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }
        public static Attitude parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }
        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static Attitude parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }
        public static Attitude parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow each other in one stream.
         */
        public static Attitude parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                // mergeDelimitedFrom returned false, meaning the stream ended before a prefix was
                // read; callers get null instead of an exception.
                return null;
            }
        }
        public static Attitude parseDelimitedFrom(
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
         * Overloads on CodedInputStream let the caller control limits on the stream itself.
         */
        public static Attitude parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }
        public static Attitude parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Every builder starts from defaults with all presence bits clear.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies only the fields present in the prototype; absent fields keep their defaults in
         * the new builder.
         */
        public static Builder newBuilder(Attitude prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * Edits go to a separate builder; this message itself stays unchanged.
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * The library calls this for nested use; a builder with a parent reports changes upward
         * through onChanged.
         */
        @java.lang.Override
        protected Builder newBuilderForType(
                com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart of Attitude with its own copy of every field and presence bit. For
         * each nested message field, either a plain message or a lazily created SingleFieldBuilder
         * is in use, never both, and every accessor checks which one it is.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessage.Builder<Builder>
                implements AttitudeOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return AttitudeWrap.internal_static_weibo_Attitude_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return AttitudeWrap.internal_static_weibo_Attitude_fieldAccessorTable;
            }

            // Construct using AttitudeWrap.Attitude.newBuilder()
            private Builder() {
                // Creates the nested field builders eagerly only when the library's
                // alwaysUseFieldBuilders flag is set; otherwise they appear on first use.
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the flag is set, all three nested field builders exist from the start, so the
             * plain message fields are null from then on.
             */
            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                    getPostSourceFieldBuilder();
                    getAuthorFieldBuilder();
                    getSrcStatusFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and clears its bit. A nested field that already has
             * a field builder clears that builder instead, so views handed out earlier stay
             * attached.
             */
            public Builder clear() {
                super.clear();
                id_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                createdAt_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                // Chooses the reset path by whether a field builder exists, following the
                // one-representation-at-a-time rule for nested fields.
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
                ip_ = 0;
                bitField0_ = (bitField0_ & ~0x00000200);
                uidDb_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000400);
                vflag_ = 0;
                bitField0_ = (bitField0_ & ~0x00000800);
                oldId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00001000);
                return this;
            }

            /**
             * Copies by taking a snapshot with buildPartial and merging it into a new builder, so
             * nested field builders are not shared between the two.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return Attitude.getDescriptor();
            }

            public Attitude getDefaultInstanceForType() {
                return Attitude.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when id is missing or a present nested author
             * or source status is incomplete.
             */
            public Attitude build() {
                Attitude result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same check as build, but turns the error into InvalidProtocolBufferException, the
             * checked type the parse methods declare.
             */
            private Attitude buildParsed()
                    throws com.google.protobuf.InvalidProtocolBufferException {
                Attitude result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Copies every value whether or not its bit is set, which holds up because absent
             * fields are kept at their defaults; only the bits decide presence in the result.
             */
            public Attitude buildPartial() {
                Attitude result = new Attitude(this);
                // Reads into a local copy and builds a new mask, so the result's bits are exactly
                // the builder's bits at this moment.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.id_ = id_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.createdAt_ = createdAt_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                // When a field builder exists, build() on it produces the nested value; otherwise
                // the held message is shared as is.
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
                result.ip_ = ip_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.uidDb_ = uidDb_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.vflag_ = vflag_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.oldId_ = oldId_;
                // Assigned last, after all values are copied into the result.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Takes the typed fast path for Attitude and falls back to the library's reflective
             * merge for any other message type.
             */
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof Attitude) {
                    return mergeFrom((Attitude)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Attitude other) {
                // Merging the default instance would change nothing, so it returns at once.
                if (other == Attitude.getDefaultInstance()) return this;
                if (other.hasId()) {
                    // Scalar fields present in other overwrite this builder's values; absent ones
                    // leave them alone.
                    setId(other.getId());
                }
                if (other.hasType()) {
                    // getType may decode other's stored bytes, so the builder gets a String copy.
                    setType(other.getType());
                }
                if (other.hasCreatedAt()) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.hasPostSource()) {
                    // Nested messages merge field by field instead of replacing: fields set in
                    // both take other's values, and fields set only here are kept.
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
                if (other.hasIp()) {
                    setIp(other.getIp());
                }
                if (other.hasUidDb()) {
                    setUidDb(other.getUidDb());
                }
                if (other.hasVflag()) {
                    setVflag(other.getVflag());
                }
                if (other.hasOldId()) {
                    setOldId(other.getOldId());
                }
                // Unknown fields from other are appended, so round-trip data survives a merge.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not cached, unlike the message's version, because the builder can change between
             * calls.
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
                return true;
            }

            /**
             * Reads tags until end of input. Known tags set fields and bits, and anything else
             * goes to the unknown field set that is stored when the loop ends.
             */
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Starts from the unknown fields already held, so repeated merges add to them
                // instead of dropping them.
                com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                        com.google.protobuf.UnknownFieldSet.newBuilder(
                                this.getUnknownFields());
                while (true) {
                    // Each tag is field number * 8 + wire type; the case labels below are those
                    // products for this message's fields.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means the input is exhausted; the collected unknown fields are
                        // stored and the builder returned.
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        default: {
                            // parseUnknownField returns false on an end-group tag, which also ends
                            // this message's data.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        }
                        // 5608 = 701 * 8 + 0: field id as a varint.
                        case 5608: {
                            bitField0_ |= 0x00000001;
                            id_ = input.readUInt64();
                            break;
                        }
                        // 5618 = 702 * 8 + 2: length-delimited; the bytes are kept raw and decoded
                        // only when getType is called.
                        case 5618: {
                            bitField0_ |= 0x00000002;
                            type_ = input.readBytes();
                            break;
                        }
                        case 5624: {
                            bitField0_ |= 0x00000004;
                            createdAt_ = input.readUInt64();
                            break;
                        }
                        // 5650 = 706 * 8 + 2. A repeated occurrence merges into the value already
                        // read instead of replacing it, as the wire format expects for a nested
                        // message.
                        case 5650: {
                            PostSourceWrap.PostSource.Builder subBuilder = PostSourceWrap.PostSource.newBuilder();
                            if (hasPostSource()) {
                                subBuilder.mergeFrom(getPostSource());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            // setPostSource sets the presence bit, so this case needs no explicit
                            // bit change.
                            setPostSource(subBuilder.buildPartial());
                            break;
                        }
                        // 5658 = 707 * 8 + 2: the author message, merged with any earlier
                        // occurrence in the same way.
                        case 5658: {
                            SinaUserWrap.SinaUser.Builder subBuilder = SinaUserWrap.SinaUser.newBuilder();
                            if (hasAuthor()) {
                                subBuilder.mergeFrom(getAuthor());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setAuthor(subBuilder.buildPartial());
                            break;
                        }
                        // 5672 = 709 * 8 + 0: mid as a varint.
                        case 5672: {
                            bitField0_ |= 0x00000020;
                            mid_ = input.readUInt64();
                            break;
                        }
                        // 5682 = 710 * 8 + 2: the nested source status, also merged with earlier
                        // occurrences.
                        case 5682: {
                            StatusWrap.Status.Builder subBuilder = StatusWrap.Status.newBuilder();
                            if (hasSrcStatus()) {
                                subBuilder.mergeFrom(getSrcStatus());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setSrcStatus(subBuilder.buildPartial());
                            break;
                        }
                        // 5688 = 711 * 8 + 0 and 5696 = 712 * 8 + 0, the two source status
                        // numbers.
                        case 5688: {
                            bitField0_ |= 0x00000080;
                            srcStatusIdDb_ = input.readUInt64();
                            break;
                        }
                        case 5696: {
                            bitField0_ |= 0x00000100;
                            srcStatusMidDb_ = input.readUInt64();
                            break;
                        }
                        // 5848 = 731 * 8 + 0; readUInt32 keeps the raw 32 bits, so large values
                        // come out negative.
                        case 5848: {
                            bitField0_ |= 0x00000200;
                            ip_ = input.readUInt32();
                            break;
                        }
                        // 5856 = 732 * 8 + 0.
                        case 5856: {
                            bitField0_ |= 0x00000400;
                            uidDb_ = input.readUInt64();
                            break;
                        }
                        // 5896 = 737 * 8 + 0 and 5904 = 738 * 8 + 0 for vflag and oldId.
                        case 5896: {
                            bitField0_ |= 0x00000800;
                            vflag_ = input.readUInt32();
                            break;
                        }
                        case 5904: {
                            bitField0_ |= 0x00001000;
                            oldId_ = input.readUInt64();
                            break;
                        }
                    }
                }
            }

            /**
             * Same bit layout as the message's bitField0_; buildPartial copies it across bit by
             * bit.
             */
            private int bitField0_;

            /**
             * Default 0 until set; hasId reports the bit, not whether the value is nonzero.
             */
            private long id_ ;
            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public long getId() {
                return id_;
            }
            /**
             * Each setter sets the bit, stores the value and calls onChanged so a parent builder,
             * if any, learns of the edit.
             */
            public Builder setId(long value) {
                bitField0_ |= 0x00000001;
                id_ = value;
                onChanged();
                return this;
            }
            /**
             * Clearing resets both the bit and the value, keeping the rule buildPartial relies on:
             * absent fields hold their defaults.
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Like the message's type_, holds either a String or a ByteString from parsing.
             */
            private java.lang.Object type_ = "";
            public boolean hasType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * Always replaces the bytes with the decoded String, with no UTF-8 validity check, so
             * a later build writes the re-encoded String rather than the original bytes.
             */
            public String getType() {
                java.lang.Object ref = type_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Null is rejected before any state changes, so the bit is never set without a value.
             */
            public Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                type_ = value;
                onChanged();
                return this;
            }
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Restores the default instance's value, which initFields set to the empty string.
                type_ = getDefaultInstance().getType();
                onChanged();
                return this;
            }
            /**
             * Package-private and returns nothing; it stores raw bytes directly so they are not
             * decoded on the way in.
             */
            void setType(com.google.protobuf.ByteString value) {
                bitField0_ |= 0x00000002;
                type_ = value;
                onChanged();
            }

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

            /**
             * Exactly one of postSource_ and postSourceBuilder_ is in use: postSource_ until the
             * field builder is created, which then takes ownership of the value and postSource_
             * becomes null.
             */
            private PostSourceWrap.PostSource postSource_ = PostSourceWrap.PostSource.getDefaultInstance();
            private com.google.protobuf.SingleFieldBuilder<
                    PostSourceWrap.PostSource, PostSourceWrap.PostSource.Builder, PostSourceWrap.PostSourceOrBuilder> postSourceBuilder_;
            public boolean hasPostSource() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * Reads from whichever holder is active; with a field builder this builds its current
             * message.
             */
            public PostSourceWrap.PostSource getPostSource() {
                if (postSourceBuilder_ == null) {
                    return postSource_;
                } else {
                    return postSourceBuilder_.getMessage();
                }
            }
            /**
             * Null is rejected only on the plain path here; with a field builder the check is left
             * to setMessage.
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
             * Builds the given builder at once, so later changes to that builder are not reflected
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
             * Example: with postSource already set to a non-default message, a merge combines the
             * two through a temporary nested builder; when unset or still the default instance,
             * value simply becomes the field.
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
             * The bit is cleared in both paths; a field builder is cleared in place rather than
             * dropped.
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
             * Marks the field present at once, even if the caller never edits the returned
             * builder.
             */
            public PostSourceWrap.PostSource.Builder getPostSourceBuilder() {
                bitField0_ |= 0x00000008;
                onChanged();
                return getPostSourceFieldBuilder().getBuilder();
            }
            /**
             * Gives a view without forcing a build, so reading through an active field builder
             * does not copy the nested message.
             */
            public PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder() {
                if (postSourceBuilder_ != null) {
                    return postSourceBuilder_.getMessageOrBuilder();
                } else {
                    return postSource_;
                }
            }
            /**
             * Creates the field builder on first use, seeded with the current value and this
             * builder's parent link, so nested edits report back here.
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
                    // Nulling the plain field makes the field builder the only holder; every
                    // accessor above relies on this.
                    postSource_ = null;
                }
                return postSourceBuilder_;
            }

            /**
             * Same two-holder rule as postSource: author_ until the field builder exists, then
             * authorBuilder_ alone.
             */
            private SinaUserWrap.SinaUser author_ = SinaUserWrap.SinaUser.getDefaultInstance();
            private com.google.protobuf.SingleFieldBuilder<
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
            /**
             * Same null handling as setPostSource: checked here only when no field builder exists.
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
             * Merges into an existing non-default author, or takes value as it is when the field
             * is unset or still the default.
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
            /**
             * Clears the bit and resets the value, through the field builder when one exists.
             */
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
             * Sets the presence bit and hands out a live nested builder whose edits flow into
             * later builds.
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
             * Lazily created the first time a nested builder or forced initialization asks for it;
             * author_ is nulled afterwards.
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

            /**
             * Unsigned 64-bit value in a long, like id_.
             */
            private long mid_ ;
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

            /**
             * Same two-holder rule: srcStatus_ until the field builder exists, then
             * srcStatusBuilder_ alone.
             */
            private StatusWrap.Status srcStatus_ = StatusWrap.Status.getDefaultInstance();
            private com.google.protobuf.SingleFieldBuilder<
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
            /**
             * Replaces the whole nested message; use mergeSrcStatus to combine fields instead.
             */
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
            /**
             * The given builder is built once here; later edits to it have no effect on this
             * field.
             */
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
             * Merges into an existing non-default value, or takes value directly when the field is
             * unset or still the default.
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
            /**
             * Clears the presence bit in both paths so hasSrcStatus reports false afterwards.
             */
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
            /**
             * Returns a live builder; the presence bit is set even if nothing is edited.
             */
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
             * Creating the field builder moves ownership of the current value into it and nulls
             * srcStatus_.
             */
            private com.google.protobuf.SingleFieldBuilder<
                    StatusWrap.Status, StatusWrap.Status.Builder, StatusWrap.StatusOrBuilder>
            getSrcStatusFieldBuilder() {
                if (srcStatusBuilder_ == null) {
                    srcStatusBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                            StatusWrap.Status, StatusWrap.Status.Builder, StatusWrap.StatusOrBuilder>(
                            srcStatus_,
                            getParentForChildren(),
                            isClean());
                    srcStatus_ = null;
                }
                return srcStatusBuilder_;
            }

            /**
             * The next scalar fields share one pattern: the setter sets the bit and calls
             * onChanged, and the clear method resets the bit and the default.
             */
            private long srcStatusIdDb_ ;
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

            private long srcStatusMidDb_ ;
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

            /**
             * Any int is accepted; on the wire it is written as an unsigned 32-bit value, so
             * negative ints stand for values of 2^31 and above.
             */
            private int ip_ ;
            public boolean hasIp() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }
            public int getIp() {
                return ip_;
            }
            public Builder setIp(int value) {
                bitField0_ |= 0x00000200;
                ip_ = value;
                onChanged();
                return this;
            }
            public Builder clearIp() {
                bitField0_ = (bitField0_ & ~0x00000200);
                ip_ = 0;
                onChanged();
                return this;
            }

            private long uidDb_ ;
            public boolean hasUidDb() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }
            public long getUidDb() {
                return uidDb_;
            }
            public Builder setUidDb(long value) {
                bitField0_ |= 0x00000400;
                uidDb_ = value;
                onChanged();
                return this;
            }
            public Builder clearUidDb() {
                bitField0_ = (bitField0_ & ~0x00000400);
                uidDb_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Unsigned 32-bit like ip_; the bit, not a nonzero value, decides whether it is
             * written.
             */
            private int vflag_ ;
            public boolean hasVflag() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }
            public int getVflag() {
                return vflag_;
            }
            public Builder setVflag(int value) {
                bitField0_ |= 0x00000800;
                vflag_ = value;
                onChanged();
                return this;
            }
            public Builder clearVflag() {
                bitField0_ = (bitField0_ & ~0x00000800);
                vflag_ = 0;
                onChanged();
                return this;
            }

            /**
             * Last field, bit 0x1000; adding a field would take the next free bit, 0x2000.
             */
            private long oldId_ ;
            public boolean hasOldId() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }
            public long getOldId() {
                return oldId_;
            }
            public Builder setOldId(long value) {
                bitField0_ |= 0x00001000;
                oldId_ = value;
                onChanged();
                return this;
            }
            public Builder clearOldId() {
                bitField0_ = (bitField0_ & ~0x00001000);
                oldId_ = 0L;
                onChanged();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:weibo.Attitude)
        }

        static {
            // Builds the shared default instance without a builder, then fills its fields with
            // initFields; all of its presence bits stay clear.
            defaultInstance = new Attitude(true);
            // This needs the nested types' default instances, so their classes are initialized
            // before this one finishes.
            defaultInstance.initFields();
        }

        // @@protoc_insertion_point(class_scope:weibo.Attitude)
    }

    /**
     * Read-only view shared by Attitude and its Builder, so code can read fields from either
     * without building first.
     */
    public interface AttitudeOrBuilder extends MessageOrBuilder {

        // required uint64 id = 701;
        boolean hasId();
        /**
         * Returns 0 when absent; check hasId to tell a missing id from a zero one.
         */
        long getId();

        // optional string type = 702;
        boolean hasType();
        String getType();

        // optional uint64 created_at = 703;
        boolean hasCreatedAt();
        long getCreatedAt();

        // optional .weibo.PostSource post_source = 706;
        boolean hasPostSource();
        /**
         * Returns the nested default instance when absent, never null.
         */
        PostSourceWrap.PostSource getPostSource();
        PostSourceWrap.PostSourceOrBuilder getPostSourceOrBuilder();

        // optional .weibo.SinaUser author = 707;
        boolean hasAuthor();
        SinaUserWrap.SinaUser getAuthor();
        SinaUserWrap.SinaUserOrBuilder getAuthorOrBuilder();

        // optional uint64 mid = 709;
        boolean hasMid();
        long getMid();

        // optional .weibo.Status src_status = 710;
        boolean hasSrcStatus();
        StatusWrap.Status getSrcStatus();
        StatusWrap.StatusOrBuilder getSrcStatusOrBuilder();

        // optional uint64 src_status_id_db = 711;
        boolean hasSrcStatusIdDb();
        long getSrcStatusIdDb();

        // optional uint64 src_status_mid_db = 712;
        boolean hasSrcStatusMidDb();
        long getSrcStatusMidDb();

        // optional uint32 ip = 731;
        boolean hasIp();
        int getIp();

        // optional uint64 uid_db = 732;
        boolean hasUidDb();
        long getUidDb();

        // optional uint32 vflag = 737;
        boolean hasVflag();
        int getVflag();

        // optional uint64 old_id = 738;
        boolean hasOldId();
        long getOldId();
    }

    /**
     * Both are set only inside the assigner below and read by the descriptor getters of the
     * message and builder.
     */
    private static com.google.protobuf.Descriptors.Descriptor
            internal_static_weibo_Attitude_descriptor;
    private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_weibo_Attitude_fieldAccessorTable;

    /**
     * Returns the file descriptor built in the static block below; other descriptor files that
     * import this one would reach it here.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized schema descriptor, split into string pieces that the library joins before
        // parsing.
        java.lang.String[] descriptorData = {
                "\n\016attitude.proto\022\005weibo\032\nuser.proto\032\014stat" +
                "us.proto\032\020postsource.proto\"\256\002\n\010Attitude\022" +
                "\013\n\002id\030\275\005 \002(\004\022\r\n\004type\030\276\005 \001(\t\022\023\n\ncreated_a" +
                "t\030\277\005 \001(\004\022\'\n\013post_source\030\302\005 \001(\0132\021.weibo.P" +
                "ostSource\022 \n\006author\030\303\005 \001(\0132\017.weibo.SinaU" +
                "ser\022\014\n\003mid\030\305\005 \001(\004\022\"\n\nsrc_status\030\306\005 \001(\0132\r" +
                ".weibo.Status\022\031\n\020src_status_id_db\030\307\005 \001(\004" +
                "\022\032\n\021src_status_mid_db\030\310\005 \001(\004\022\013\n\002ip\030\333\005 \001(" +
                "\r\022\017\n\006uid_db\030\334\005 \001(\004\022\016\n\005vflag\030\341\005 \001(\r\022\017\n\006ol" +
                "d_id\030\342\005 \001(\004B)\n\031cn.sina.api.data.protobu",
                "fB\014AttitudeWrap"
        };
        // Callback the library runs once the file descriptor is built; it fills in the statics
        // used by the descriptor and accessor table getters.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Takes the first message type declared in the file descriptor as this
                        // message's descriptor.
                        internal_static_weibo_Attitude_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // The names must list the fields in declaration order and match the
                        // accessor methods (getId, hasId, setId and so on) that the table finds by
                        // reflection; renaming an accessor breaks reflective access.
                        internal_static_weibo_Attitude_fieldAccessorTable = new
                                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                                internal_static_weibo_Attitude_descriptor,
                                new java.lang.String[] { "Id", "Type", "CreatedAt", "PostSource", "Author", "Mid", "SrcStatus", "SrcStatusIdDb", "SrcStatusMidDb", "Ip", "UidDb", "Vflag", "OldId", },
                                Attitude.class,
                                Attitude.Builder.class);
                        // Returning null tells the library there are no extensions to register.
                        return null;
                    }
                };
        // Passing the three imported files' descriptors calls their getDescriptor methods, so
        // those classes finish initialization before this schema is linked against them.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                                SinaUserWrap.getDescriptor(),
                                StatusWrap.getDescriptor(),
                                PostSourceWrap.getDescriptor(),
                        }, assigner);
    }

    // @@protoc_insertion_point(outer_class_scope)
}
