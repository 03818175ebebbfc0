/*
 * Defines the protobuf message CommonCmtPb, which carries an optional nested Comment (field 251)
 * and a repeated list of uint64 receiver ids (field 252), together with its mutable Builder.
 * Callers fill a Builder, and buildPartial hands the fields to an immutable message. Each
 * parseFrom variant runs the Builder's stream-reading mergeFrom and then buildParsed, which
 * rejects a nested Comment that is not fully initialized. Bit 0x1 of bitField0_ records whether
 * Comment is present. In the Builder only, bit 0x2 records whether receiveUid_ is a private
 * ArrayList that may be changed in place. The static block at the end builds the message
 * descriptor, with the Comment file descriptor as a dependency, and the field accessor table used
 * for reflective access.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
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

public final class CommonCmtWrap {
  private CommonCmtWrap() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Protobuf type {@code weibo.CommonCmtPb}
   */
  public static final class CommonCmtPb extends
      GeneratedMessage
      implements CommonCmtPbOrBuilder {
    // Use CommonCmtPb.newBuilder() to construct.
    private CommonCmtPb(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance; it skips the builder, and its fields are set afterwards
     * by initFields in the static block.
     */
    private CommonCmtPb(boolean noInit) {
    	
    }

    private static final CommonCmtPb defaultInstance;

    public static CommonCmtPb getDefaultInstance() {
      return defaultInstance;
    }

    public CommonCmtPb getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor
        getDescriptor() {
      return internal_static_weibo_CommonCmtPb_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_weibo_CommonCmtPb_fieldAccessorTable;
    }

    /**
     * Only bit 0x1 is used in the message, meaning Comment was set; receive_uid has no presence
     * bit, so an empty list means absent.
     */
    private int bitField0_;
    // optional .weibo.Comment Comment = 251;
    public static final int COMMENT_FIELD_NUMBER = 251;
    private CommentWrap.Comment comment_;
    /**
     * <code>optional .weibo.Comment Comment = 251;</code>
     */
    public boolean hasComment() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .weibo.Comment Comment = 251;</code>
     */
    public  CommentWrap.Comment getComment() {
      return comment_;
    }
    /**
     * <code>optional .weibo.Comment Comment = 251;</code>
     */
    public CommentWrap.CommentOrBuilder getCommentOrBuilder() {
      return comment_;
    }

    // repeated uint64 receive_uid = 252;
    public static final int RECEIVE_UID_FIELD_NUMBER = 252;
    /**
     * May be shared with the builder that produced it or with another message, because
     * buildPartial and mergeFrom pass the list on without copying; it is not changed in place
     * after build.
     */
    private List<Long> receiveUid_;
    /**
     * <code>repeated uint64 receive_uid = 252;</code>
     */
    public List<Long>
        getReceiveUidList() {
      return receiveUid_;
    }
    /**
     * <code>repeated uint64 receive_uid = 252;</code>
     */
    public int getReceiveUidCount() {
      return receiveUid_.size();
    }
    /**
     * <code>repeated uint64 receive_uid = 252;</code>
     */
    public long getReceiveUid(int index) {
      return receiveUid_.get(index);
    }

    /**
     * Comment defaults to its default instance rather than null, so getComment never returns null
     * even when hasComment is false.
     */
    private void initFields() {
      comment_ = CommentWrap.Comment.getDefaultInstance();
      receiveUid_ = Collections.emptyList();
    }
    /**
     * Tri-state cache: -1 not yet computed, 0 not initialized, 1 initialized.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Only the nested Comment can make this message uninitialized; the id list has no required
      // parts.
      if (hasComment()) {
        if (!getComment().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the total size before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(251, comment_);
      }
      // Each id is written unpacked, each one preceded by its own tag.
      for (int i = 0; i < receiveUid_.size(); i++) {
        output.writeUInt64(252, receiveUid_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Caching is valid because a built message's fields do not change; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(251, comment_);
      }
      {
        // The tag for field 252 with varint type is (252 << 3) = 2016, which needs two varint
        // bytes, hence 2 per element. For ids [1, 300] the ids take 1 + 2 = 3 bytes and the tags
        // 4, giving 7.
        int dataSize = 0;
        for (int i = 0; i < receiveUid_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(receiveUid_.get(i));
        }
        size += dataSize;
        size += 2 * getReceiveUidList().size();
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static CommonCmtPb parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Every parse path builds through a fresh Builder and buildParsed, so a Comment missing
      // required fields surfaces as InvalidProtocolBufferException rather than an
      // uninitialized-message error.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static CommonCmtPb parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static CommonCmtPb parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static CommonCmtPb parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static CommonCmtPb parseFrom(InputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static CommonCmtPb parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when mergeDelimitedFrom reports no message, which happens when the stream is
     * already at its end.
     */
    public static CommonCmtPb parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static CommonCmtPb parseDelimitedFrom(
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
    public static CommonCmtPb parseFrom(
        CodedInputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static CommonCmtPb parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's fields into a new builder through mergeFrom; passing the default
     * instance yields an empty builder.
     */
    public static Builder newBuilder(CommonCmtPb prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code weibo.CommonCmtPb}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements CommonCmtPbOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
    	return CommonCmtWrap.internal_static_weibo_CommonCmtPb_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CommonCmtWrap.internal_static_weibo_CommonCmtPb_fieldAccessorTable;
      }

      // Construct using CommonCmtPb.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the runtime's alwaysUseFieldBuilders flag is on, the nested Comment builder is
       * created up front instead of on first use.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getCommentFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets the comment through commentBuilder_ when it exists, because comment_ is null once
       * the field builder has taken over. The list is replaced rather than cleared in place, since
       * it may be shared with a built message.
       */
      public Builder clear() {
        super.clear();
        if (commentBuilder_ == null) {
          comment_ = CommentWrap.Comment.getDefaultInstance();
        } else {
          commentBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        receiveUid_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        // Round-trips through buildPartial, which freezes receiveUid_; the clone and this builder
        // then share an unmodifiable list until either one adds and copies it.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return CommonCmtPb.getDescriptor();
      }

      public CommonCmtPb getDefaultInstanceForType() {
        return CommonCmtPb.getDefaultInstance();
      }

      public CommonCmtPb build() {
        CommonCmtPb result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same check as build(), but reports failure as a parse exception so parseFrom callers see
       * one exception type.
       */
      private CommonCmtPb buildParsed()
          throws InvalidProtocolBufferException {
        CommonCmtPb result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Only the Comment presence bit is copied into the message; bit 0x2 concerns builder list
       * ownership and stays behind.
       */
      public CommonCmtPb buildPartial() {
    	CommonCmtPb result = new CommonCmtPb(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        if (commentBuilder_ == null) {
          result.comment_ = comment_;
        } else {
          result.comment_ = commentBuilder_.build();
        }
        // Wraps the list and drops the builder's ownership bit, so a later add on this builder
        // copies into a fresh ArrayList instead of changing the list the new message now holds.
        // For example, build, then addReceiveUid(5), leaves the built message's list unchanged.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          receiveUid_ = Collections.unmodifiableList(receiveUid_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.receiveUid_ = receiveUid_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof CommonCmtPb) {
          return mergeFrom((CommonCmtPb)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(CommonCmtPb other) {
    	// Identity check; merging the default instance changes nothing, so it returns at once.
    	if (other == CommonCmtPb.getDefaultInstance()) return this;
        if (other.hasComment()) {
          mergeComment(other.getComment());
        }
        // If this builder has no ids yet, it adopts the other list without copying and marks it as
        // not owned, so a later add copies it first. Otherwise it copies and appends, so [1]
        // merged with [2, 3] gives [1, 2, 3].
        if (!other.receiveUid_.isEmpty()) {
          if (receiveUid_.isEmpty()) {
            receiveUid_ = other.receiveUid_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureReceiveUidIsMutable();
            receiveUid_.addAll(other.receiveUid_);
          }
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        if (hasComment()) {
          if (!getComment().isInitialized()) {
            return false;
          }
        }
        return true;
      }

      /**
       * Reads tags until the stream ends or an end-group tag appears. Fields it does not recognise
       * are collected into unknownFields and stored back on exit, so they survive a later writeTo.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // parseUnknownField returns false on an end-group tag, which ends this message when
              // it is nested inside a group.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // 2010 is (251 << 3) | 2, the length-delimited Comment. A repeated occurrence merges
            // into the Comment already present instead of replacing it.
            case 2010: {
              CommentWrap.Comment.Builder subBuilder = CommentWrap.Comment.newBuilder();
              if (hasComment()) {
                subBuilder.mergeFrom(getComment());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setComment(subBuilder.buildPartial());
              break;
            }
            // 2016 is (252 << 3) | 0, one unpacked varint id.
            case 2016: {
              ensureReceiveUidIsMutable();
              receiveUid_.add(input.readUInt64());
              break;
            }
            // 2018 is (252 << 3) | 2, the packed form. The pushed limit confines reading to length
            // bytes, so ids are read until that span is used up, and popLimit restores the outer
            // limit.
            case 2018: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addReceiveUid(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional .weibo.Comment Comment = 251;
      private CommentWrap.Comment comment_ = CommentWrap.Comment.getDefaultInstance();
      /**
       * Null until getCommentFieldBuilder runs. After that, the field builder holds the value, and
       * every accessor checks it before using comment_.
       */
      private SingleFieldBuilder<
          CommentWrap.Comment, CommentWrap.Comment.Builder, CommentWrap.CommentOrBuilder> commentBuilder_;
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public boolean hasComment() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public  CommentWrap.Comment getComment() {
        if (commentBuilder_ == null) {
          return comment_;
        } else {
          return commentBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public Builder setComment(CommentWrap.Comment value) {
        if (commentBuilder_ == null) {
          // On the plain-field path a null value is rejected here, before comment_ is overwritten
          // and the presence bit is set.
          if (value == null) {
            throw new NullPointerException();
          }
          comment_ = value;
          onChanged();
        } else {
          commentBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public Builder setComment(
          CommentWrap.Comment.Builder builderForValue) {
        if (commentBuilder_ == null) {
          comment_ = builderForValue.build();
          onChanged();
        } else {
          commentBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public Builder mergeComment(CommentWrap.Comment value) {
        if (commentBuilder_ == null) {
          // Merges field by field only when a non-default Comment is already present; otherwise
          // the incoming value simply becomes the field.
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              comment_ != CommentWrap.Comment.getDefaultInstance()) {
            comment_ =
              CommentWrap.Comment.newBuilder(comment_).mergeFrom(value).buildPartial();
          } else {
            comment_ = value;
          }
          onChanged();
        } else {
          commentBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public Builder clearComment() {
        if (commentBuilder_ == null) {
          comment_ = CommentWrap.Comment.getDefaultInstance();
          onChanged();
        } else {
          commentBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public CommentWrap.Comment.Builder getCommentBuilder() {
        // Marks Comment as present as soon as its builder is requested, even if the caller never
        // changes it.
        bitField0_ |= 0x00000001;
        onChanged();
        return getCommentFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      public CommentWrap.CommentOrBuilder getCommentOrBuilder() {
        if (commentBuilder_ != null) {
          return commentBuilder_.getMessageOrBuilder();
        } else {
          return comment_;
        }
      }
      /**
       * <code>optional .weibo.Comment Comment = 251;</code>
       */
      private SingleFieldBuilder<
          CommentWrap.Comment, CommentWrap.Comment.Builder, CommentWrap.CommentOrBuilder>
          getCommentFieldBuilder() {
        // The first call moves comment_ into a field builder tied to this builder's parent and
        // nulls comment_, so from then on comment_ must not be read directly.
        if (commentBuilder_ == null) {
          commentBuilder_ = new SingleFieldBuilder<
              CommentWrap.Comment, CommentWrap.Comment.Builder, CommentWrap.CommentOrBuilder>(
                  comment_,
                  getParentForChildren(),
                  isClean());
          comment_ = null;
        }
        return commentBuilder_;
      }

      // repeated uint64 receive_uid = 252;
      private List<Long> receiveUid_ = Collections.emptyList();
      /**
       * Copies the current list into an owned ArrayList the first time it is changed; bit 0x2 then
       * says it can be changed in place.
       */
      private void ensureReceiveUidIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          receiveUid_ = new ArrayList<Long>(receiveUid_);
          bitField0_ |= 0x00000002;
         }
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public List<Long>
          getReceiveUidList() {
        // Returns a read-only view, so callers cannot change the builder's list directly.
        return Collections.unmodifiableList(receiveUid_);
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public int getReceiveUidCount() {
        return receiveUid_.size();
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public long getReceiveUid(int index) {
        return receiveUid_.get(index);
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public Builder setReceiveUid(
          int index, long value) {
        ensureReceiveUidIsMutable();
        receiveUid_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public Builder addReceiveUid(long value) {
        ensureReceiveUidIsMutable();
        receiveUid_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public Builder addAllReceiveUid(
          Iterable<? extends Long> values) {
        // Makes the list owned first, because it may still be empty, frozen, or shared with a
        // message.
        ensureReceiveUidIsMutable();
        super.addAll(values, receiveUid_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated uint64 receive_uid = 252;</code>
       */
      public Builder clearReceiveUid() {
        // Assigns a new empty list instead of clearing in place, because the current list may
        // belong to a built message.
        receiveUid_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
    }

    static {
      // Creates the default instance with the builder-free constructor and then sets its field
      // defaults, before any getDefaultInstance call can return it.
      defaultInstance = new CommonCmtPb(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view implemented by both the message and its Builder, so code can read fields from
   * either.
   */
  public interface CommonCmtPbOrBuilder
      extends MessageOrBuilder {

    // optional .weibo.Comment Comment = 251;
    /**
     * <code>optional .weibo.Comment Comment = 251;</code>
     */
    boolean hasComment();
    /**
     * <code>optional .weibo.Comment Comment = 251;</code>
     */
    CommentWrap.Comment getComment();
    /**
     * <code>optional .weibo.Comment Comment = 251;</code>
     */
    CommentWrap.CommentOrBuilder getCommentOrBuilder();

    // repeated uint64 receive_uid = 252;
    /**
     * <code>repeated uint64 receive_uid = 252;</code>
     */
    List<Long> getReceiveUidList();
    /**
     * <code>repeated uint64 receive_uid = 252;</code>
     */
    int getReceiveUidCount();
    /**
     * <code>repeated uint64 receive_uid = 252;</code>
     */
    long getReceiveUid(int index);
  }

  /**
   * Both are assigned by the descriptor assigner in the static block below and read by
   * getDescriptor and internalGetFieldAccessorTable.
   */
  private static Descriptors.Descriptor
    internal_static_weibo_CommonCmtPb_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_weibo_CommonCmtPb_fieldAccessorTable;

  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor, parsed once during class initialization. It is resolved against the
    // Comment file descriptor passed in the dependency array below.
    java.lang.String[] descriptorData = {
      "\n\017CommonCmt.proto\022\005weibo\032\rcomment.proto\"" +
      "E\n\013CommonCmtPb\022 \n\007Comment\030\373\001 \001(\0132\016.weib" +
      "o.Comment\022\024\n\013receive_uid\030\374\001 \003(\004B*\n\031cn.s" +
      "ina.api.data.protobufB\rCommonCmtWrap"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            internal_static_weibo_CommonCmtPb_descriptor =
              getDescriptor().getMessageTypes().get(0);
            // The names "Comment" and "ReceiveUid" are used to find the matching accessor methods
            // on the message and Builder classes for reflective field access.
            internal_static_weibo_CommonCmtPb_fieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                internal_static_weibo_CommonCmtPb_descriptor,
                new java.lang.String[] { "Comment", "ReceiveUid", },
                CommonCmtPb.class,
                CommonCmtPb.Builder.class);
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          CommentWrap.getDescriptor(),
        }, assigner);
  }

  /**
   * Set by the assigner during class initialization, before any outside call can reach this
   * method.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
	return descriptor;
  }
}
