package cn.galvevio.api.data.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageWrap {
  private PageWrap() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registry.add(PageChangePb.extPageChangePb);
  }
  public interface PageInfoOrBuilder
      extends MessageOrBuilder {
    
    // repeated string objectIds = 6101;
    List<String> getObjectIdsList();
    int getObjectIdsCount();
    String getObjectIds(int index);
    
    // repeated string types = 6102;
    List<String> getTypesList();
    int getTypesCount();
    String getTypes(int index);
    
    // repeated uint64 bids = 6103;
    List<Long> getBidsList();
    int getBidsCount();
    long getBids(int index);
  }
  public static final class PageInfo extends
      GeneratedMessage
      implements PageInfoOrBuilder {
    // Use PageInfo.newBuilder() to construct.
    private PageInfo(Builder builder) {
      super(builder);
    }
    private PageInfo(boolean noInit) {}
    
    private static final PageInfo defaultInstance;
    public static PageInfo getDefaultInstance() {
      return defaultInstance;
    }
    
    public PageInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PageWrap.internal_static_weibo_PageInfo_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PageWrap.internal_static_weibo_PageInfo_fieldAccessorTable;
    }
    
    public static final int OBJECTIDS_FIELD_NUMBER = 6101;
    private LazyStringList objectIds_;
    public List<String>
        getObjectIdsList() {
      return objectIds_;
    }
    public int getObjectIdsCount() { return objectIds_.size(); }
    public String getObjectIds(int index) {
      return objectIds_.get(index);
    }
    
    public static final int TYPES_FIELD_NUMBER = 6102;
    private LazyStringList types_;
    public List<String>
        getTypesList() {
      return types_;
    }
    public int getTypesCount() { return types_.size(); }
    public String getTypes(int index) {
      return types_.get(index);
    }
    
    public static final int BIDS_FIELD_NUMBER = 6103;
    private List<Long> bids_;
    public List<Long>
        getBidsList() {
      return bids_;
    }
    public int getBidsCount() { return bids_.size(); }
    public long getBids(int index) {
      return bids_.get(index);
    }
    
    private void initFields() {
      objectIds_ = LazyStringArrayList.EMPTY;
      types_ = LazyStringArrayList.EMPTY;
      bids_ = Collections.emptyList();;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      for (int i = 0; i < objectIds_.size(); i++) {
        output.writeBytes(6101, objectIds_.getByteString(i));
      }
      for (int i = 0; i < types_.size(); i++) {
        output.writeBytes(6102, types_.getByteString(i));
      }
      for (int i = 0; i < bids_.size(); i++) {
        output.writeUInt64(6103, bids_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < objectIds_.size(); i++) {
          dataSize += CodedOutputStream
            .computeBytesSizeNoTag(objectIds_.getByteString(i));
        }
        size += dataSize;
        size += 3 * getObjectIdsList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < types_.size(); i++) {
          dataSize += CodedOutputStream
            .computeBytesSizeNoTag(types_.getByteString(i));
        }
        size += dataSize;
        size += 3 * getTypesList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < bids_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(bids_.get(i));
        }
        size += dataSize;
        size += 3 * getBidsList().size();
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    public static PageInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static PageInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static PageInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static PageInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static PageInfo parseFrom(InputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static PageInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static PageInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static PageInfo parseDelimitedFrom(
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
    public static PageInfo parseFrom(CodedInputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static PageInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(PageInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements PageInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return PageWrap.internal_static_weibo_PageInfo_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return PageWrap.internal_static_weibo_PageInfo_fieldAccessorTable;
      }
      
      // Construct using cn.galvevio.api.data.protobuf.PageWrap.PageInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (PageInfo.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        super.clear();
        objectIds_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        types_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        bids_ = Collections.emptyList();;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return PageInfo.getDescriptor();
      }
      
      public PageInfo getDefaultInstanceForType() {
        return PageInfo.getDefaultInstance();
      }
      
      public PageInfo build() {
        PageInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      private PageInfo buildParsed()
          throws InvalidProtocolBufferException {
        PageInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      public PageInfo buildPartial() {
        PageInfo result = new PageInfo(this);
        int from_bitField0_ = bitField0_;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          objectIds_ = new UnmodifiableLazyStringList(
              objectIds_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.objectIds_ = objectIds_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          types_ = new UnmodifiableLazyStringList(
              types_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.types_ = types_;
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          bids_ = Collections.unmodifiableList(bids_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.bids_ = bids_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof PageInfo) {
          return mergeFrom((PageInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(PageInfo other) {
        if (other == PageInfo.getDefaultInstance()) return this;
        if (!other.objectIds_.isEmpty()) {
          if (objectIds_.isEmpty()) {
            objectIds_ = other.objectIds_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureObjectIdsIsMutable();
            objectIds_.addAll(other.objectIds_);
          }
          onChanged();
        }
        if (!other.types_.isEmpty()) {
          if (types_.isEmpty()) {
            types_ = other.types_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureTypesIsMutable();
            types_.addAll(other.types_);
          }
          onChanged();
        }
        if (!other.bids_.isEmpty()) {
          if (bids_.isEmpty()) {
            bids_ = other.bids_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureBidsIsMutable();
            bids_.addAll(other.bids_);
          }
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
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
            case 48810: {
              ensureObjectIdsIsMutable();
              objectIds_.add(input.readBytes());
              break;
            }
            case 48818: {
              ensureTypesIsMutable();
              types_.add(input.readBytes());
              break;
            }
            case 48824: {
              ensureBidsIsMutable();
              bids_.add(input.readUInt64());
              break;
            }
            case 48826: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while(input.getBytesUntilLimit() > 0) {
                addBids(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
          }
        }
      }
      
      
      private int bitField0_;
      
      // repeated string objectIds = 6101;
      private LazyStringList objectIds_ = LazyStringArrayList.EMPTY;
      private void ensureObjectIdsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          objectIds_ = new LazyStringArrayList(objectIds_);
          bitField0_ |= 0x00000001;
         }
      }
      public List<String>
          getObjectIdsList() {
        return Collections.unmodifiableList(objectIds_);
      }
      public int getObjectIdsCount() { return objectIds_.size(); }
      public String getObjectIds(int index) {
        return objectIds_.get(index);
      }
      public Builder setObjectIds(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureObjectIdsIsMutable();
        objectIds_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addObjectIds(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureObjectIdsIsMutable();
        objectIds_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllObjectIds(
          Iterable<String> values) {
        ensureObjectIdsIsMutable();
        super.addAll(values, objectIds_);
        onChanged();
        return this;
      }
      public Builder clearObjectIds() {
        objectIds_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        return this;
      }
      void addObjectIds(ByteString value) {
        ensureObjectIdsIsMutable();
        objectIds_.add(value);
        onChanged();
      }
      
      // repeated string types = 6102;
      private LazyStringList types_ = LazyStringArrayList.EMPTY;
      private void ensureTypesIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          types_ = new LazyStringArrayList(types_);
          bitField0_ |= 0x00000002;
         }
      }
      public List<String>
          getTypesList() {
        return Collections.unmodifiableList(types_);
      }
      public int getTypesCount() { return types_.size(); }
      public String getTypes(int index) {
        return types_.get(index);
      }
      public Builder setTypes(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureTypesIsMutable();
        types_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addTypes(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureTypesIsMutable();
        types_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllTypes(
          Iterable<String> values) {
        ensureTypesIsMutable();
        super.addAll(values, types_);
        onChanged();
        return this;
      }
      public Builder clearTypes() {
        types_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      void addTypes(ByteString value) {
        ensureTypesIsMutable();
        types_.add(value);
        onChanged();
      }
      
      // repeated uint64 bids = 6103;
      private List<Long> bids_ = Collections.emptyList();;
      private void ensureBidsIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          bids_ = new ArrayList<Long>(bids_);
          bitField0_ |= 0x00000004;
         }
      }
      public List<Long>
          getBidsList() {
        return Collections.unmodifiableList(bids_);
      }
      public int getBidsCount() { return bids_.size(); }
      public long getBids(int index) {
        return bids_.get(index);
      }
      public Builder setBids(
          int index, long value) {
        ensureBidsIsMutable();
        bids_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addBids(long value) {
        ensureBidsIsMutable();
        bids_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllBids(
          Iterable<? extends Long> values) {
        ensureBidsIsMutable();
        super.addAll(values, bids_);
        onChanged();
        return this;
      }
      public Builder clearBids() {
        bids_ = Collections.emptyList();;
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:weibo.PageInfo)
    }
    
    static {
      defaultInstance = new PageInfo(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:weibo.PageInfo)
  }
  
  public interface PageChangePbOrBuilder
      extends MessageOrBuilder {
    
    // required .weibo.PageInfo pageInfo = 6201;
    boolean hasPageInfo();
    PageInfo getPageInfo();
    PageInfoOrBuilder getPageInfoOrBuilder();
    
    // required uint64 create_at = 6202;
    boolean hasCreateAt();
    long getCreateAt();
    
    // required uint64 uid = 6203;
    boolean hasUid();
    long getUid();
  }
  public static final class PageChangePb extends
      GeneratedMessage
      implements PageChangePbOrBuilder {
    // Use PageChangePb.newBuilder() to construct.
    private PageChangePb(Builder builder) {
      super(builder);
    }
    private PageChangePb(boolean noInit) {}
    
    private static final PageChangePb defaultInstance;
    public static PageChangePb getDefaultInstance() {
      return defaultInstance;
    }
    
    public PageChangePb getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PageWrap.internal_static_weibo_PageChangePb_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PageWrap.internal_static_weibo_PageChangePb_fieldAccessorTable;
    }
    
    private int bitField0_;
    // required .weibo.PageInfo pageInfo = 6201;
    public static final int PAGEINFO_FIELD_NUMBER = 6201;
    private PageInfo pageInfo_;
    public boolean hasPageInfo() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public PageInfo getPageInfo() {
      return pageInfo_;
    }
    public PageInfoOrBuilder getPageInfoOrBuilder() {
      return pageInfo_;
    }
    
    // required uint64 create_at = 6202;
    public static final int CREATE_AT_FIELD_NUMBER = 6202;
    private long createAt_;
    public boolean hasCreateAt() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public long getCreateAt() {
      return createAt_;
    }
    
    // required uint64 uid = 6203;
    public static final int UID_FIELD_NUMBER = 6203;
    private long uid_;
    public boolean hasUid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getUid() {
      return uid_;
    }
    
    private void initFields() {
      pageInfo_ = PageInfo.getDefaultInstance();
      createAt_ = 0L;
      uid_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasPageInfo()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCreateAt()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(6201, pageInfo_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt64(6202, createAt_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(6203, uid_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(6201, pageInfo_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt64Size(6202, createAt_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt64Size(6203, uid_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    public static PageChangePb parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static PageChangePb parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static PageChangePb parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static PageChangePb parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static PageChangePb parseFrom(InputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static PageChangePb parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static PageChangePb parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static PageChangePb parseDelimitedFrom(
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
    public static PageChangePb parseFrom(CodedInputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static PageChangePb parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(PageChangePb prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    public static final int EXT_PAGECHANGEPB_FIELD_NUMBER = 2116;
    public final static GeneratedMessage.GeneratedExtension<
        FirehoseMessageWrap.FirehoseMessage,
        PageChangePb> extPageChangePb;
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements PageChangePbOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return PageWrap.internal_static_weibo_PageChangePb_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return PageWrap.internal_static_weibo_PageChangePb_fieldAccessorTable;
      }
      
      // Construct using cn.galvevio.api.data.protobuf.PageWrap.PageChangePb.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (PageChangePb.alwaysUseFieldBuilders) {
          getPageInfoFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        super.clear();
        if (pageInfoBuilder_ == null) {
          pageInfo_ = PageInfo.getDefaultInstance();
        } else {
          pageInfoBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        createAt_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        uid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return PageChangePb.getDescriptor();
      }
      
      public PageChangePb getDefaultInstanceForType() {
        return PageChangePb.getDefaultInstance();
      }
      
      public PageChangePb build() {
        PageChangePb result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      private PageChangePb buildParsed()
          throws InvalidProtocolBufferException {
        PageChangePb result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      public PageChangePb buildPartial() {
        PageChangePb result = new PageChangePb(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        if (pageInfoBuilder_ == null) {
          result.pageInfo_ = pageInfo_;
        } else {
          result.pageInfo_ = pageInfoBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.createAt_ = createAt_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.uid_ = uid_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof PageChangePb) {
          return mergeFrom((PageChangePb)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(PageChangePb other) {
        if (other == PageChangePb.getDefaultInstance()) return this;
        if (other.hasPageInfo()) {
          mergePageInfo(other.getPageInfo());
        }
        if (other.hasCreateAt()) {
          setCreateAt(other.getCreateAt());
        }
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasPageInfo()) {
          
          return false;
        }
        if (!hasCreateAt()) {
          
          return false;
        }
        if (!hasUid()) {
          
          return false;
        }
        return true;
      }
      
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
            case 49610: {
              PageInfo.Builder subBuilder = PageInfo.newBuilder();
              if (hasPageInfo()) {
                subBuilder.mergeFrom(getPageInfo());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setPageInfo(subBuilder.buildPartial());
              break;
            }
            case 49616: {
              bitField0_ |= 0x00000002;
              createAt_ = input.readUInt64();
              break;
            }
            case 49624: {
              bitField0_ |= 0x00000004;
              uid_ = input.readUInt64();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required .weibo.PageInfo pageInfo = 6201;
      private PageInfo pageInfo_ = PageInfo.getDefaultInstance();
      private SingleFieldBuilder<
          PageInfo, PageInfo.Builder, PageInfoOrBuilder> pageInfoBuilder_;
      public boolean hasPageInfo() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public PageInfo getPageInfo() {
        if (pageInfoBuilder_ == null) {
          return pageInfo_;
        } else {
          return pageInfoBuilder_.getMessage();
        }
      }
      public Builder setPageInfo(PageInfo value) {
        if (pageInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          pageInfo_ = value;
          onChanged();
        } else {
          pageInfoBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder setPageInfo(
          PageInfo.Builder builderForValue) {
        if (pageInfoBuilder_ == null) {
          pageInfo_ = builderForValue.build();
          onChanged();
        } else {
          pageInfoBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder mergePageInfo(PageInfo value) {
        if (pageInfoBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              pageInfo_ != PageInfo.getDefaultInstance()) {
            pageInfo_ =
              PageInfo.newBuilder(pageInfo_).mergeFrom(value).buildPartial();
          } else {
            pageInfo_ = value;
          }
          onChanged();
        } else {
          pageInfoBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder clearPageInfo() {
        if (pageInfoBuilder_ == null) {
          pageInfo_ = PageInfo.getDefaultInstance();
          onChanged();
        } else {
          pageInfoBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      public PageInfo.Builder getPageInfoBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getPageInfoFieldBuilder().getBuilder();
      }
      public PageInfoOrBuilder getPageInfoOrBuilder() {
        if (pageInfoBuilder_ != null) {
          return pageInfoBuilder_.getMessageOrBuilder();
        } else {
          return pageInfo_;
        }
      }
      private SingleFieldBuilder<
          PageInfo, PageInfo.Builder, PageInfoOrBuilder>
          getPageInfoFieldBuilder() {
        if (pageInfoBuilder_ == null) {
          pageInfoBuilder_ = new SingleFieldBuilder<
              PageInfo, PageInfo.Builder, PageInfoOrBuilder>(
                  pageInfo_,
                  getParentForChildren(),
                  isClean());
          pageInfo_ = null;
        }
        return pageInfoBuilder_;
      }
      
      // required uint64 create_at = 6202;
      private long createAt_ ;
      public boolean hasCreateAt() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public long getCreateAt() {
        return createAt_;
      }
      public Builder setCreateAt(long value) {
        bitField0_ |= 0x00000002;
        createAt_ = value;
        onChanged();
        return this;
      }
      public Builder clearCreateAt() {
        bitField0_ = (bitField0_ & ~0x00000002);
        createAt_ = 0L;
        onChanged();
        return this;
      }
      
      // required uint64 uid = 6203;
      private long uid_ ;
      public boolean hasUid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getUid() {
        return uid_;
      }
      public Builder setUid(long value) {
        bitField0_ |= 0x00000004;
        uid_ = value;
        onChanged();
        return this;
      }
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        uid_ = 0L;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:weibo.PageChangePb)
    }
    
    static {
      defaultInstance = new PageChangePb(true);
      defaultInstance.initFields();
      extPageChangePb = GeneratedMessage.newMessageScopedGeneratedExtension(
          getDefaultInstance(), 0, PageChangePb.class, getDefaultInstance());
    }
    
    // @@protoc_insertion_point(class_scope:weibo.PageChangePb)
  }
  
  private static Descriptors.Descriptor
    internal_static_weibo_PageInfo_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_weibo_PageInfo_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_weibo_PageChangePb_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_weibo_PageChangePb_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\u0012pagefirehose.proto\u0012\u0005weibo\u001a\u0015firehosemessage.proto\"=\n\bPageInfo\u0012\u0012\n\tobjectIds\u0018\u00d5/ \u0003(\t\u0012\u000e\n\u0005types\u0018\u00d6/ \u0003(\t\u0012\r\n\u0004bids\u0018\u00d7/ \u0003(\u0004\"\u009c\u0001\n\fPageChangePb\u0012\"\n\bpageInfo\u0018\u00b90 \u0002(\u000b2\u000f.weibo.PageInfo\u0012\u0012\n\tcreate_at\u0018\u00ba0 \u0002(\u0004\u0012\f\n\u0003uid\u0018\u00bb0 \u0002(\u00042F\n\u0010ext_PageChangePb\u0012\u0016.weibo.FirehoseMessage\u0018\u00c4\u0010 \u0001(\u000b2\u0013.weibo.PageChangePbB%\n\u0019cn.sina.api.data.protobufB\bPageWrap"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_weibo_PageInfo_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_weibo_PageInfo_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_PageInfo_descriptor,
              new String[] { "ObjectIds", "Types", "Bids", },
              PageInfo.class,
              PageInfo.Builder.class);
          internal_static_weibo_PageChangePb_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_weibo_PageChangePb_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_PageChangePb_descriptor,
              new String[] { "PageInfo", "CreateAt", "Uid", },
              PageChangePb.class,
              PageChangePb.Builder.class);
          return null;
        }
      };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          FirehoseMessageWrap.getDescriptor(),
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
