/*
 * Defines an immutable protocol-buffer message with six numbered fields, its mutable Builder, and
 * the file-level descriptor that reflection on it uses. Data enters through the parseFrom or
 * parseDelimitedFrom methods or through builder setters, collects in the Builder's fields and
 * presence bits, and is copied into an immutable WeiboEntity by buildPartial, with build or
 * buildParsed first requiring the five required fields. The static block at the bottom parses the
 * embedded file descriptor and fills the descriptor and accessor-table fields. Message reflection
 * reads those fields, so the block must finish before reflection is used. The same class also
 * declares an extension that attaches a WeiboEntity to a FirehoseMessage.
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
import com.google.protobuf.UnknownFieldSet;

/**
 * Holder for the message class, its builder, its read interface and the shared descriptor state;
 * all members are static or nested.
 */
public final class WeiboEntityWrap {
    /**
     * Private so the holder cannot be instantiated.
     */
    private WeiboEntityWrap() {
    }

    /**
     * Adds the extension declared below to the given registry; a FirehoseMessage parsed with that
     * registry can then decode this payload instead of keeping it as an unknown field.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registry.add(WeiboEntityWrap.WeiboEntity.extWeiboEntity);
    }

    /**
     * Immutable once built: every field is set by the Builder or the parser before the instance is
     * handed out, which is what makes the memoized size and initialization results below valid.
     */
    public static final class WeiboEntity extends
            GeneratedMessage
            implements WeiboEntityWrap.WeiboEntityOrBuilder {
        // Use WeiboEntity.newBuilder() to construct.
        private WeiboEntity(Builder builder) {
            // The base constructor takes the builder's unknown fields; the field values are copied
            // afterwards by buildPartial.
            super(builder);
        }

        /**
         * Used only to create the default instance in the static block, bypassing the builder; its
         * fields are then set by initFields.
         */
        private WeiboEntity(boolean noInit) {
        }

        /**
         * Assigned once in the static block; all presence bits stay zero, so it reports no field
         * as set and is not initialized.
         */
        private static final WeiboEntity defaultInstance;

        public static WeiboEntity getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public WeiboEntity getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return WeiboEntityWrap.internal_static_weibo_WeiboEntity_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return WeiboEntityWrap.internal_static_weibo_WeiboEntity_fieldAccessorTable;
        }

        /**
         * Presence bits, one per field: 0x01 source, 0x02 uid, 0x04 time, 0x08 objectType, 0x10
         * objectId, 0x20 appKey. A getter returns the stored value even when its bit is clear, so
         * callers test has first.
         */
        private int bitField0_;
        // required uint32 source = 6000;
        public static final int SOURCE_FIELD_NUMBER = 6000;
        private int source_;

        public boolean hasSource() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public int getSource() {
            return source_;
        }

        // required uint64 uid = 6001;
        public static final int UID_FIELD_NUMBER = 6001;
        private long uid_;

        public boolean hasUid() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public long getUid() {
            return uid_;
        }

        // required uint64 time = 6002;
        public static final int TIME_FIELD_NUMBER = 6002;
        private long time_;

        public boolean hasTime() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public long getTime() {
            return time_;
        }

        // required string objectType = 6003;
        public static final int OBJECTTYPE_FIELD_NUMBER = 6003;
        /**
         * Holds either a String or the raw ByteString read off the wire; the getters below convert
         * lazily and cache the form they produce.
         */
        private java.lang.Object objectType_;

        public boolean hasObjectType() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Decodes the bytes as UTF-8 on first use. The decoded String replaces the bytes only when
         * they are valid UTF-8, so invalid input keeps its original bytes for reserialization
         * while each call still gets a (lossy) String.
         */
        public String getObjectType() {
            java.lang.Object ref = objectType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    objectType_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String to UTF-8 once and caches the bytes, so repeated getSerializedSize and
         * writeTo calls do not re-encode.
         */
        private ByteString getObjectTypeBytes() {
            java.lang.Object ref = objectType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                objectType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required string objectId = 6004;
        public static final int OBJECTID_FIELD_NUMBER = 6004;
        /**
         * Same String-or-ByteString caching scheme as objectType_.
         */
        private java.lang.Object objectId_;

        public boolean hasObjectId() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getObjectId() {
            java.lang.Object ref = objectId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    objectId_ = s;
                }
                return s;
            }
        }

        private ByteString getObjectIdBytes() {
            java.lang.Object ref = objectId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                objectId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional uint64 app_key = 6005;
        public static final int APP_KEY_FIELD_NUMBER = 6005;
        private long appKey_;

        /**
         * The only field not checked by isInitialized; absence leaves appKey_ at 0.
         */
        public boolean hasAppKey() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public long getAppKey() {
            return appKey_;
        }

        /**
         * Default values for the default instance: zeros and empty strings, with no presence bit
         * set.
         */
        private void initFields() {
            source_ = 0;
            uid_ = 0L;
            time_ = 0L;
            objectType_ = "";
            objectId_ = "";
            appKey_ = 0L;
        }

        /**
         * Tri-state cache: -1 not yet computed, 0 missing a required field, 1 complete. Caching is
         * valid because the instance never changes.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Checks the five required fields in order and stops at the first missing one; appKey is
         * optional and never affects the result.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasSource()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasObjectType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasObjectId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field in field-number order, then any unknown fields kept from
         * parsing. Fields whose bit is clear are omitted even if they hold nonzero values.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Computes and memoizes the size before any byte is written; the returned value is not
            // used here.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(6000, source_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt64(6001, uid_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(6002, time_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Strings go out as length-delimited bytes, using the cached UTF-8 form.
                output.writeBytes(6003, getObjectTypeBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(6004, getObjectIdBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeUInt64(6005, appKey_);
            }
            // Unknown fields gathered by the parser are written back unchanged, so round-tripping
            // keeps data this class does not model.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed; the computed size is never -1, so the sentinel is
         * unambiguous.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sums tag plus value size for each present field. Example: source = 1 alone gives a
         * 3-byte tag (6000 << 3 = 48000, which needs three varint bytes) plus 1 value byte, so 4.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(6000, source_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt64Size(6001, uid_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt64Size(6002, time_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(6003, getObjectTypeBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(6004, getObjectIdBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeUInt64Size(6005, appKey_);
            }
            // Unknown fields count toward the size because writeTo emits them too.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Java serialization goes through the base class's replacement object rather than these
         * fields directly.
         */
        protected java.lang.Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static WeiboEntity parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Every parseFrom overload merges into a fresh builder and finishes with buildParsed,
            // so input lacking a required field fails with InvalidProtocolBufferException instead
            // of returning a partial message.
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static WeiboEntity parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static WeiboEntity parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static WeiboEntity parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Reads the stream to its end; for several messages on one stream use parseDelimitedFrom
         * instead.
         */
        public static WeiboEntity parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static WeiboEntity parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Reads one length-prefixed message. Returns null when mergeDelimitedFrom reports the
         * stream was already at its end, so a loop can stop on null.
         */
        public static WeiboEntity parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static WeiboEntity parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static WeiboEntity parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static WeiboEntity parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Each call returns a new, empty builder; builders are not shared.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from a copy of the prototype's set fields and unknown fields; later setter calls
         * on the builder do not change the prototype.
         */
        public static Builder newBuilder(WeiboEntity prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builder variant tied to a parent builder, used by the base class for nested editing; the
         * parent is then notified of changes through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart with its own presence bits and field copies; it stays usable after
         * build, and each build takes a snapshot.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements WeiboEntityWrap.WeiboEntityOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return WeiboEntityWrap.internal_static_weibo_WeiboEntity_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return WeiboEntityWrap.internal_static_weibo_WeiboEntity_fieldAccessorTable;
            }

            // Construct using WeiboEntity.newBuilder()
            private Builder() {
                // maybeForceBuilderInitialization currently sets up nothing, since every field
                // here is a scalar or string.
                super();
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (WeiboEntity.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every value and presence bit to the defaults; the base clear also drops the
             * unknown fields.
             */
            @Override
            public Builder clear() {
                super.clear();
                source_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                uid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                time_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                objectType_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                objectId_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                appKey_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000020);
                return this;
            }

            @Override
            public Builder clone() {
                // Copies through buildPartial so fields are duplicated without the required-field
                // check; a clone of an incomplete builder is allowed.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return WeiboEntity.getDescriptor();
            }

            @Override
            public WeiboEntity getDefaultInstanceForType() {
                return WeiboEntity.getDefaultInstance();
            }

            /**
             * Throws the unchecked UninitializedMessageException when a required field is missing;
             * use buildPartial to skip the check.
             */
            @Override
            public WeiboEntity build() {
                WeiboEntity result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same check as build, but turned into the checked parse exception so parse callers
             * see one failure type for bad input.
             */
            private WeiboEntity buildParsed()
                    throws InvalidProtocolBufferException {
                WeiboEntity result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            @Override
            public WeiboEntity buildPartial() {
                WeiboEntity result = new WeiboEntity(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.source_ = source_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.uid_ = uid_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.time_ = time_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.objectType_ = objectType_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.objectId_ = objectId_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.appKey_ = appKey_;
                result.bitField0_ = to_bitField0_;
                // Lets the base class record that a message was built from this builder.
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Takes the typed path when possible; any other message goes through reflective
                // merging in the base class.
                if (other instanceof WeiboEntity) {
                    return mergeFrom((WeiboEntity) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(WeiboEntity other) {
                // Merging the default instance would change nothing, so an identity check skips
                // the per-field work.
                if (other == WeiboEntity.getDefaultInstance()) return this;
                if (other.hasSource()) {
                    setSource(other.getSource());
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                if (other.hasTime()) {
                    setTime(other.getTime());
                }
                if (other.hasObjectType()) {
                    setObjectType(other.getObjectType());
                }
                if (other.hasObjectId()) {
                    setObjectId(other.getObjectId());
                }
                if (other.hasAppKey()) {
                    setAppKey(other.getAppKey());
                }
                // Unknown fields are merged rather than replaced, so data kept from both sides
                // survives.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same required-field rule as the message, but recomputed on each call because a
             * builder's fields can change.
             */
            public final boolean isInitialized() {
                if (!hasSource()) {

                    return false;
                }
                if (!hasUid()) {

                    return false;
                }
                if (!hasTime()) {

                    return false;
                }
                if (!hasObjectType()) {

                    return false;
                }
                if (!hasObjectId()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Starts from the unknown fields the builder already holds, so repeated merges
                // accumulate them.
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder(
                                this.getUnknownFields());
                // Reads tags until end of input. A field that appears more than once overwrites
                // the earlier value, so the last occurrence wins.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 is what readTag returns at end of input; the unknown fields are
                        // stored and the merge ends.
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        // Case label order does not affect matching, so default still only handles
                        // tags not listed below. parseUnknownField returns false on an end-group
                        // tag, which ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        }
                        // Each tag is field number << 3 | wire type: 6000 << 3 | 0 = 48000 for a
                        // varint; strings use wire type 2, so 6003 << 3 | 2 = 48026.
                        case 48000: {
                            bitField0_ |= 0x00000001;
                            source_ = input.readUInt32();
                            break;
                        }
                        case 48008: {
                            bitField0_ |= 0x00000002;
                            uid_ = input.readUInt64();
                            break;
                        }
                        case 48016: {
                            bitField0_ |= 0x00000004;
                            time_ = input.readUInt64();
                            break;
                        }
                        case 48026: {
                            bitField0_ |= 0x00000008;
                            // The bytes are stored as read without UTF-8 checking; conversion is
                            // deferred to getObjectType.
                            objectType_ = input.readBytes();
                            break;
                        }
                        case 48034: {
                            bitField0_ |= 0x00000010;
                            objectId_ = input.readBytes();
                            break;
                        }
                        case 48040: {
                            bitField0_ |= 0x00000020;
                            appKey_ = input.readUInt64();
                            break;
                        }
                    }
                }
            }

            /**
             * Same bit layout as the message's bitField0_, so buildPartial can copy bits
             * one-for-one.
             */
            private int bitField0_;

            // required uint32 source = 6000;
            private int source_;

            public boolean hasSource() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public int getSource() {
                return source_;
            }

            /**
             * Sets the value and its presence bit together; setting 0 still marks the field
             * present and it is written out.
             */
            public Builder setSource(int value) {
                bitField0_ |= 0x00000001;
                source_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores the default, so the field is neither written nor counted
             * as initialized.
             */
            public Builder clearSource() {
                bitField0_ = (bitField0_ & ~0x00000001);
                source_ = 0;
                onChanged();
                return this;
            }

            // required uint64 uid = 6001;
            private long uid_;

            public boolean hasUid() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public long getUid() {
                return uid_;
            }

            public Builder setUid(long value) {
                bitField0_ |= 0x00000002;
                uid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                bitField0_ = (bitField0_ & ~0x00000002);
                uid_ = 0L;
                onChanged();
                return this;
            }

            // required uint64 time = 6002;
            private long time_;

            public boolean hasTime() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public long getTime() {
                return time_;
            }

            public Builder setTime(long value) {
                bitField0_ |= 0x00000004;
                time_ = value;
                onChanged();
                return this;
            }

            public Builder clearTime() {
                bitField0_ = (bitField0_ & ~0x00000004);
                time_ = 0L;
                onChanged();
                return this;
            }

            // required string objectType = 6003;
            private java.lang.Object objectType_ = "";

            public boolean hasObjectType() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public String getObjectType() {
                java.lang.Object ref = objectType_;
                // Unlike the message getter, this caches the decoded String even for invalid
                // UTF-8, so the original bytes are lost once read here.
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    objectType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setObjectType(String value) {
                // A null would break the String-or-ByteString rule the getters and writeTo depend
                // on, so it is rejected before any state changes.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                objectType_ = value;
                onChanged();
                return this;
            }

            public Builder clearObjectType() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // Restores the default instance's value, which initFields set to the empty string.
                objectType_ = getDefaultInstance().getObjectType();
                onChanged();
                return this;
            }

            /**
             * Package-private raw-bytes setter; it has no null check and returns nothing, unlike
             * the public String setter.
             */
            void setObjectType(ByteString value) {
                bitField0_ |= 0x00000008;
                objectType_ = value;
                onChanged();
            }

            // required string objectId = 6004;
            private java.lang.Object objectId_ = "";

            public boolean hasObjectId() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public String getObjectId() {
                java.lang.Object ref = objectId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    objectId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setObjectId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                objectId_ = value;
                onChanged();
                return this;
            }

            public Builder clearObjectId() {
                bitField0_ = (bitField0_ & ~0x00000010);
                objectId_ = getDefaultInstance().getObjectId();
                onChanged();
                return this;
            }

            void setObjectId(ByteString value) {
                bitField0_ |= 0x00000010;
                objectId_ = value;
                onChanged();
            }

            // optional uint64 app_key = 6005;
            private long appKey_;

            public boolean hasAppKey() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public long getAppKey() {
                return appKey_;
            }

            public Builder setAppKey(long value) {
                bitField0_ |= 0x00000020;
                appKey_ = value;
                onChanged();
                return this;
            }

            public Builder clearAppKey() {
                bitField0_ = (bitField0_ & ~0x00000020);
                appKey_ = 0L;
                onChanged();
                return this;
            }
        }

        /**
         * Extension of FirehoseMessage that carries one WeiboEntity; its descriptor is located by
         * index 0 among the message-scoped extensions of WeiboEntity's descriptor.
         */
        public static final GeneratedMessage.GeneratedExtension<
                FirehoseMessageWrap.FirehoseMessage,
                WeiboEntity> extWeiboEntity;

        static {
            // The default instance is created first because the extension below takes it both as
            // the scope and as the default value.
            defaultInstance = new WeiboEntity(true);
            defaultInstance.initFields();
            // Message-scoped extension, so the field it refers to is declared inside WeiboEntity's
            // descriptor rather than at file level.
            extWeiboEntity =
                    GeneratedMessage.newMessageScopedGeneratedExtension(
                            WeiboEntity.getDefaultInstance(),
                            0,
                            WeiboEntity.class,
                            WeiboEntity.getDefaultInstance());
        }
    }

    /**
     * Read-only view shared by WeiboEntity and its Builder, so code can read fields from either
     * without building.
     */
    public interface WeiboEntityOrBuilder
            extends MessageOrBuilder {

        // required uint32 source = 6000;
        boolean hasSource();

        int getSource();

        // required uint64 uid = 6001;
        boolean hasUid();

        long getUid();

        // required uint64 time = 6002;
        boolean hasTime();

        long getTime();

        // required string objectType = 6003;
        boolean hasObjectType();

        String getObjectType();

        // required string objectId = 6004;
        boolean hasObjectId();

        String getObjectId();

        // optional uint64 app_key = 6005;
        boolean hasAppKey();

        long getAppKey();
    }

    /**
     * Filled by the assigner in the static block below and read by both getDescriptor methods and
     * the accessor tables; they are null until that block has run.
     */
    private static Descriptors.Descriptor
            internal_static_weibo_WeiboEntity_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_weibo_WeiboEntity_fieldAccessorTable;

    /**
     * Returns the file descriptor built in the static block; calling it forces this class's
     * initialization.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized file descriptor that internalBuildGeneratedFileFrom parses.
        String[] descriptorData = {
                "\n\021weiboentity.proto\022\005weibo\032\025firehosemess" +
                        "age.proto\"\273\001\n\013WeiboEntity\022\017\n\006source\030\360. \002(" +
                        "\r\022\014\n\003uid\030\361. \002(\004\022\r\n\004time\030\362. \002(\004\022\023\n\nobjectT" +
                        "ype\030\363. \002(\t\022\021\n\010objectId\030\364. \002(\t\022\020\n\007app_key" +
                        "\030\365. \001(\0042D\n\017ext_weiboEntity\022\026.weibo.Fireh" +
                        "oseMessage\030\275\020 \001(\0132\022.weibo.WeiboEntityB,\n" +
                        "\031cn.sina.api.data.protobufB\017WeiboEntityWr" +
                        "ap"
        };
        // Callback run once the file descriptor is built; it publishes the descriptor and builds
        // the reflection tables before any message reflection can use them.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Index 0 is the only message type this file declares.
                        internal_static_weibo_WeiboEntity_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // The names are matched by position to the descriptor's fields and mapped
                        // to methods such as getSource, hasSource and setSource on both classes;
                        // renaming a method or reordering this array breaks reflection.
                        internal_static_weibo_WeiboEntity_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_weibo_WeiboEntity_descriptor,
                                new String[]{"Source", "Uid", "Time", "ObjectType", "ObjectId", "AppKey",},
                                WeiboEntity.class,
                                WeiboEntity.Builder.class);
                        // Returning null supplies no extension registry for resolving custom
                        // options.
                        return null;
                    }
                };
        // Passing FirehoseMessageWrap's descriptor as a dependency initializes that class first,
        // so the types this file extends and imports can be resolved.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                FirehoseMessageWrap.getDescriptor(),
                        }, assigner);
    }
}
