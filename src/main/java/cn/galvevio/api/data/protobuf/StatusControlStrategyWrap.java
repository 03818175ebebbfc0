/*
 * Defines a protocol buffer message, StatusControlStrategy, with seven optional unsigned 32-bit
 * values, one optional unsigned 64-bit value and a repeated list of nested ControlFactor messages,
 * each carrying four required unsigned 32-bit values. Messages are immutable once built; each has
 * a Builder that collects values, tracks which were set in a bit mask, and copies them into a new
 * message in buildPartial. Parsing goes from the static parseFrom methods into Builder.mergeFrom,
 * which reads wire tags until the input ends, and then buildParsed rejects any result whose
 * ControlFactor entries lack a required value. Descriptors and reflection tables sit in static
 * fields of the outer class and are filled once by its static initializer from an embedded
 * serialized schema.
 */
package cn.galvevio.api.data.protobuf;

/**
 * Holder for the message classes and the shared descriptor state; the private constructor keeps it
 * from being instantiated.
 */
public final class StatusControlStrategyWrap {
  private StatusControlStrategyWrap() {}
  /**
   * Adds nothing to the registry, since no extensions are declared in this file.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Immutable top-level message; every field is optional, so the only validity rule is that each
   * nested ControlFactor has all of its required values.
   */
  public static final class StatusControlStrategy extends
      com.google.protobuf.GeneratedMessage
      implements cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategyOrBuilder {
    // Use StatusControlStrategy.newBuilder() to construct.
    private StatusControlStrategy(Builder builder) {
      // Field values are not copied here; Builder.buildPartial assigns them onto the new object
      // right after this constructor returns.
      super(builder);
    }
    /**
     * Used only by the static initializer to make the default instance, whose fields are then set
     * by initFields rather than by a Builder.
     */
    private StatusControlStrategy(boolean noInit) {}
    
    /**
     * Shared empty instance with no presence bits set and an empty factor list; Builder.mergeFrom
     * recognises it by identity and skips it.
     */
    private static final StatusControlStrategy defaultInstance;
    public static StatusControlStrategy getDefaultInstance() {
      return defaultInstance;
    }
    
    public StatusControlStrategy getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads a static field of the outer class, which triggers the outer class's static initializer
     * if it has not run yet, so the descriptor exists before its first use.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return internal_static_weibo_StatusControlStrategy_descriptor;
    }
    
    /**
     * Reflection-based access, such as reading a field by its descriptor, goes through this table,
     * which the outer static initializer builds.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_weibo_StatusControlStrategy_fieldAccessorTable;
    }
    
    /**
     * Read-only view shared by ControlFactor and its Builder, so callers can read a finished
     * message or one still under construction through the same type.
     */
    public interface ControlFactorOrBuilder
        extends com.google.protobuf.MessageOrBuilder {
      
      // required uint32 type = 240;
      boolean hasType();
      int getType();
      
      // required uint32 expo = 241;
      boolean hasExpo();
      int getExpo();
      
      // required uint32 upper_offset = 242;
      boolean hasUpperOffset();
      int getUpperOffset();
      
      // required uint32 lower_offset = 243;
      boolean hasLowerOffset();
      int getLowerOffset();
    }
    
    /**
     * Immutable nested message with four required values; isInitialized is false unless all four
     * were set, which makes build and every parse method fail on incomplete data.
     */
    public static final class ControlFactor extends
        com.google.protobuf.GeneratedMessage
        implements cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder {
      // Use ControlFactor.newBuilder() to construct.
      private ControlFactor(Builder builder) {
        super(builder);
      }
      /**
       * Used only for the default instance in the static block at the end of this class.
       */
      private ControlFactor(boolean noInit) {}
      
      private static final ControlFactor defaultInstance;
      public static ControlFactor getDefaultInstance() {
        return defaultInstance;
      }
      
      public ControlFactor getDefaultInstanceForType() {
        return defaultInstance;
      }
      
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return internal_static_weibo_StatusControlStrategy_ControlFactor_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_weibo_StatusControlStrategy_ControlFactor_fieldAccessorTable;
      }
      
      /**
       * Presence mask: 0x1 type, 0x2 expo, 0x4 upper offset, 0x8 lower offset. Getters return 0
       * for an unset field, so hasX is the only way to tell an explicit 0 from an absent value.
       */
      private int bitField0_;
      // required uint32 type = 240;
      public static final int TYPE_FIELD_NUMBER = 240;
      private int type_;
      public boolean hasType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * A Java int holds the uint32 bit pattern, so a wire value above 2147483647, for example
       * 3000000000, comes back as -1294967296.
       */
      public int getType() {
        return type_;
      }
      
      // required uint32 expo = 241;
      public static final int EXPO_FIELD_NUMBER = 241;
      private int expo_;
      public boolean hasExpo() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getExpo() {
        return expo_;
      }
      
      // required uint32 upper_offset = 242;
      public static final int UPPER_OFFSET_FIELD_NUMBER = 242;
      private int upperOffset_;
      public boolean hasUpperOffset() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getUpperOffset() {
        return upperOffset_;
      }
      
      // required uint32 lower_offset = 243;
      public static final int LOWER_OFFSET_FIELD_NUMBER = 243;
      private int lowerOffset_;
      public boolean hasLowerOffset() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getLowerOffset() {
        return lowerOffset_;
      }
      
      /**
       * Sets the zero defaults; only the default instance calls this, since a built message gets
       * every field from buildPartial.
       */
      private void initFields() {
        type_ = 0;
        expo_ = 0;
        upperOffset_ = 0;
        lowerOffset_ = 0;
      }
      /**
       * Cache for isInitialized: -1 not computed yet, 0 false, 1 true. Caching holds because a
       * built message never changes.
       */
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        
        // The required values are checked in declaration order, and the first missing one ends the
        // check with a cached false.
        if (!hasType()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasExpo()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasUpperOffset()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasLowerOffset()) {
          memoizedIsInitialized = 0;
          return false;
        }
        memoizedIsInitialized = 1;
        return true;
      }
      
      /**
       * Writes fields in number order 240 to 243, each only when its presence bit is set, followed
       * by any unknown fields kept from parsing, so those round-trip unchanged.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        // Fills the size cache before writing; the return value is ignored here, but an enclosing
        // message needs the cached size to write this message's length prefix.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeUInt32(240, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeUInt32(241, expo_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeUInt32(242, upperOffset_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeUInt32(243, lowerOffset_);
        }
        getUnknownFields().writeTo(output);
      }
      
      /**
       * -1 means not computed yet; a built message cannot change, so the first computed size stays
       * valid.
       */
      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
      
        // Example: only type set to 5 gives 2 bytes for tag 1920 plus 1 byte for the value, so 3;
        // all four set to values below 128 gives 4 times 3, so 12, plus any unknown fields.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(240, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(241, expo_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(242, upperOffset_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(243, lowerOffset_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }
      
      private static final long serialVersionUID = 0L;
      /**
       * Java serialization is handled by the superclass's replacement object rather than by this
       * class's fields.
       */
      @java.lang.Override
      protected java.lang.Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }
      
      /**
       * Every parseFrom overload makes a fresh Builder, merges the input and calls buildParsed, so
       * a missing required value surfaces as the checked InvalidProtocolBufferException.
       */
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      /**
       * The registry is passed on to parseUnknownField for tags this message does not define.
       */
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Reads until the stream ends, so the stream must hold exactly this one message; use
       * parseDelimitedFrom when several messages share a stream.
       */
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Reads a varint length prefix and then that many bytes, so messages can follow one another
       * in one stream; returns null when the stream is already at its end before any byte is read.
       */
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseDelimitedFrom(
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
       * Reading stops at tag 0, meaning end of input or of a limit the caller has pushed on the
       * CodedInputStream.
       */
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      
      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * The new builder starts with the fields prototype has set and its unknown fields; fields
       * unset in prototype stay unset.
       */
      public static Builder newBuilder(cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }
      
      /**
       * Used when this message is edited as a child of another builder; that parent is told about
       * changes through onChanged.
       */
      @java.lang.Override
      protected Builder newBuilderForType(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Mutable counterpart of ControlFactor; build copies the four values into a new message, so
       * the builder can keep changing without affecting messages already built.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessage.Builder<Builder>
         implements cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
          return internal_static_weibo_StatusControlStrategy_ControlFactor_descriptor;
        }
        
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
          return internal_static_weibo_StatusControlStrategy_ControlFactor_fieldAccessorTable;
        }
        
        // Construct using cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.newBuilder()
        private Builder() {
          // maybeForceBuilderInitialization does nothing for this type because ControlFactor has
          // no message-typed fields that would need field builders.
          maybeForceBuilderInitialization();
        }
        
        private Builder(BuilderParent parent) {
          // The parent receives change notifications, so an enclosing builder learns when this
          // child is edited.
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          }
        }
        private static Builder create() {
          return new Builder();
        }
        
        /**
         * Resets each value to 0 and clears its presence bit, so every hasX returns false
         * afterwards; super.clear also drops unknown fields.
         */
        public Builder clear() {
          super.clear();
          type_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          expo_ = 0;
          bitField0_ = (bitField0_ & ~0x00000002);
          upperOffset_ = 0;
          bitField0_ = (bitField0_ & ~0x00000004);
          lowerOffset_ = 0;
          bitField0_ = (bitField0_ & ~0x00000008);
          return this;
        }
        
        /**
         * Goes through buildPartial, so a builder missing required values can still be cloned and
         * keeps its presence bits.
         */
        public Builder clone() {
          return create().mergeFrom(buildPartial());
        }
        
        public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
          return cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.getDescriptor();
        }
        
        public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor getDefaultInstanceForType() {
          return cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.getDefaultInstance();
        }
        
        /**
         * Throws the unchecked UninitializedMessageException when any required value is unset, for
         * example after setType, setExpo and setUpperOffset without setLowerOffset.
         */
        public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor build() {
          cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }
        
        /**
         * Used only by the parse methods; it applies the same check as build but converts the
         * failure to the checked InvalidProtocolBufferException that parsers declare.
         */
        private cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
          cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
          }
          return result;
        }
        
        /**
         * Skips the required-value check, so it yields incomplete messages too. Values are copied
         * even when their bit is clear, which is harmless because every path that clears a bit
         * also resets the value to 0.
         */
        public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor buildPartial() {
          cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor result = new cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor(this);
          // The message's mask is rebuilt bit by bit from the builder's; for this type both use
          // the same layout.
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.type_ = type_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.expo_ = expo_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.upperOffset_ = upperOffset_;
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
          }
          result.lowerOffset_ = lowerOffset_;
          result.bitField0_ = to_bitField0_;
          // onBuilt marks the builder as having produced a message, as the superclass tracks for
          // change notifications.
          onBuilt();
          return result;
        }
        
        /**
         * Messages of another type are merged by the superclass through reflection, matching
         * fields by descriptor.
         */
        public Builder mergeFrom(com.google.protobuf.Message other) {
          if (other instanceof cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor) {
            return mergeFrom((cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }
        
        /**
         * Each field set in other overwrites this builder's value, and fields unset in other are
         * left alone; the identity check skips the default instance, which has nothing set.
         */
        public Builder mergeFrom(cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor other) {
          if (other == cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.getDefaultInstance()) return this;
          if (other.hasType()) {
            setType(other.getType());
          }
          if (other.hasExpo()) {
            setExpo(other.getExpo());
          }
          if (other.hasUpperOffset()) {
            setUpperOffset(other.getUpperOffset());
          }
          if (other.hasLowerOffset()) {
            setLowerOffset(other.getLowerOffset());
          }
          // Unknown fields are merged rather than replaced, so those already in this builder
          // survive.
          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
        
        /**
         * Not cached like the message version, because the builder's fields can still change
         * between calls.
         */
        public final boolean isInitialized() {
          if (!hasType()) {
            
            return false;
          }
          if (!hasExpo()) {
            
            return false;
          }
          if (!hasUpperOffset()) {
            
            return false;
          }
          if (!hasLowerOffset()) {
            
            return false;
          }
          return true;
        }
        
        /**
         * Reads tags in a loop; each known tag sets its presence bit and then reads the value, and
         * when a field appears twice the later value wins.
         */
        public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          // Starts from the builder's current unknown fields so repeated merges add to them; the
          // set is stored back only when the loop returns, so if a read throws, unknowns gathered
          // in this call are not kept.
          com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder(
              this.getUnknownFields());
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input, which ends the message.
              case 0:
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              default: {
                // parseUnknownField stores tags this message does not define and returns false on
                // an end-group tag, which also ends this message.
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  this.setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                }
                break;
              }
              // Tag 1920 is field 240 times 8 plus wire type 0 (varint); 1928, 1936 and 1944
              // follow the same rule for fields 241 to 243. A field number arriving with another
              // wire type falls to default and is kept as unknown.
              case 1920: {
                bitField0_ |= 0x00000001;
                type_ = input.readUInt32();
                break;
              }
              case 1928: {
                bitField0_ |= 0x00000002;
                expo_ = input.readUInt32();
                break;
              }
              case 1936: {
                bitField0_ |= 0x00000004;
                upperOffset_ = input.readUInt32();
                break;
              }
              case 1944: {
                bitField0_ |= 0x00000008;
                lowerOffset_ = input.readUInt32();
                break;
              }
            }
          }
        }
        
        /**
         * Same bit layout as the message's mask: 0x1 type, 0x2 expo, 0x4 upper offset, 0x8 lower
         * offset.
         */
        private int bitField0_;
        
        // required uint32 type = 240;
        private int type_ ;
        public boolean hasType() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public int getType() {
          return type_;
        }
        /**
         * Any int is accepted; a negative value is written as its unsigned 32-bit pattern, so -1
         * goes on the wire as 4294967295.
         */
        public Builder setType(int value) {
          bitField0_ |= 0x00000001;
          type_ = value;
          // onChanged tells a parent builder, if this one has one, that the child was edited.
          onChanged();
          return this;
        }
        /**
         * Clearing resets the value to 0 as well as the bit, which keeps buildPartial's
         * unconditional copy consistent.
         */
        public Builder clearType() {
          bitField0_ = (bitField0_ & ~0x00000001);
          type_ = 0;
          onChanged();
          return this;
        }
        
        // required uint32 expo = 241;
        private int expo_ ;
        public boolean hasExpo() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public int getExpo() {
          return expo_;
        }
        public Builder setExpo(int value) {
          bitField0_ |= 0x00000002;
          expo_ = value;
          onChanged();
          return this;
        }
        public Builder clearExpo() {
          bitField0_ = (bitField0_ & ~0x00000002);
          expo_ = 0;
          onChanged();
          return this;
        }
        
        // required uint32 upper_offset = 242;
        private int upperOffset_ ;
        public boolean hasUpperOffset() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public int getUpperOffset() {
          return upperOffset_;
        }
        /**
         * Setting a value marks it present even when it is 0, so an explicit 0 is written to the
         * wire and satisfies isInitialized.
         */
        public Builder setUpperOffset(int value) {
          bitField0_ |= 0x00000004;
          upperOffset_ = value;
          onChanged();
          return this;
        }
        public Builder clearUpperOffset() {
          bitField0_ = (bitField0_ & ~0x00000004);
          upperOffset_ = 0;
          onChanged();
          return this;
        }
        
        // required uint32 lower_offset = 243;
        private int lowerOffset_ ;
        public boolean hasLowerOffset() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public int getLowerOffset() {
          return lowerOffset_;
        }
        public Builder setLowerOffset(int value) {
          bitField0_ |= 0x00000008;
          lowerOffset_ = value;
          onChanged();
          return this;
        }
        public Builder clearLowerOffset() {
          bitField0_ = (bitField0_ & ~0x00000008);
          lowerOffset_ = 0;
          onChanged();
          return this;
        }
      }
      
      static {
        // The default instance is created without a Builder and then given zero values by
        // initFields; its presence mask stays 0, so every hasX on it is false.
        defaultInstance = new ControlFactor(true);
        defaultInstance.initFields();
      }
    }
    
    /**
     * Presence bits: 0x1 to 0x40 for the seven uint32 fields in field-number order and 0x80 for
     * active_flag; the repeated list has no bit, since an empty list simply means no entries.
     */
    private int bitField0_;
    // optional uint32 ordinary_capture_start_index = 231;
    public static final int ORDINARY_CAPTURE_START_INDEX_FIELD_NUMBER = 231;
    private int ordinaryCaptureStartIndex_;
    public boolean hasOrdinaryCaptureStartIndex() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getOrdinaryCaptureStartIndex() {
      return ordinaryCaptureStartIndex_;
    }
    
    // optional uint32 ordinary_capture_ratio = 232;
    public static final int ORDINARY_CAPTURE_RATIO_FIELD_NUMBER = 232;
    private int ordinaryCaptureRatio_;
    public boolean hasOrdinaryCaptureRatio() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getOrdinaryCaptureRatio() {
      return ordinaryCaptureRatio_;
    }
    
    // optional uint32 business_capture_split_size = 233;
    public static final int BUSINESS_CAPTURE_SPLIT_SIZE_FIELD_NUMBER = 233;
    private int businessCaptureSplitSize_;
    public boolean hasBusinessCaptureSplitSize() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getBusinessCaptureSplitSize() {
      return businessCaptureSplitSize_;
    }
    
    // optional uint32 business_capture_num = 234;
    public static final int BUSINESS_CAPTURE_NUM_FIELD_NUMBER = 234;
    private int businessCaptureNum_;
    public boolean hasBusinessCaptureNum() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getBusinessCaptureNum() {
      return businessCaptureNum_;
    }
    
    // optional uint32 content_capture_split_size = 235;
    public static final int CONTENT_CAPTURE_SPLIT_SIZE_FIELD_NUMBER = 235;
    private int contentCaptureSplitSize_;
    public boolean hasContentCaptureSplitSize() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getContentCaptureSplitSize() {
      return contentCaptureSplitSize_;
    }
    
    // optional uint32 content_capture_num = 236;
    public static final int CONTENT_CAPTURE_NUM_FIELD_NUMBER = 236;
    private int contentCaptureNum_;
    public boolean hasContentCaptureNum() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getContentCaptureNum() {
      return contentCaptureNum_;
    }
    
    // optional uint32 base = 244;
    public static final int BASE_FIELD_NUMBER = 244;
    private int base_;
    public boolean hasBase() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public int getBase() {
      return base_;
    }
    
    // repeated .weibo.StatusControlStrategy.ControlFactor controlFactors = 245;
    public static final int CONTROLFACTORS_FIELD_NUMBER = 245;
    /**
     * Assigned by buildPartial as an unmodifiable list or one produced by the field builder, or
     * the empty list on the default instance; the accessors below hand it out directly.
     */
    private java.util.List<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor> controlFactors_;
    public java.util.List<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor> getControlFactorsList() {
      return controlFactors_;
    }
    public java.util.List<? extends cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder> 
        getControlFactorsOrBuilderList() {
      return controlFactors_;
    }
    public int getControlFactorsCount() {
      return controlFactors_.size();
    }
    /**
     * An index out of range throws from the list, for example index 0 on an empty list.
     */
    public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor getControlFactors(int index) {
      return controlFactors_.get(index);
    }
    public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder getControlFactorsOrBuilder(
        int index) {
      return controlFactors_.get(index);
    }
    
    // optional uint64 active_flag = 246;
    public static final int ACTIVE_FLAG_FIELD_NUMBER = 246;
    /**
     * uint64 held in a long, so wire values of 2 to the power 63 and above read back as negative
     * longs.
     */
    private long activeFlag_;
    public boolean hasActiveFlag() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public long getActiveFlag() {
      return activeFlag_;
    }
    
    /**
     * Only the default instance calls this; its factor list becomes the shared empty list.
     */
    private void initFields() {
      ordinaryCaptureStartIndex_ = 0;
      ordinaryCaptureRatio_ = 0;
      businessCaptureSplitSize_ = 0;
      businessCaptureNum_ = 0;
      contentCaptureSplitSize_ = 0;
      contentCaptureNum_ = 0;
      base_ = 0;
      controlFactors_ = java.util.Collections.emptyList();
      activeFlag_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * None of this message's own fields is required, so it fails only when some ControlFactor
     * entry lacks a required value; an empty list passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      for (int i = 0; i < getControlFactorsCount(); i++) {
        if (!getControlFactors(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes set scalars in field-number order, then each factor as a length-delimited entry under
     * field 245 in list order, then active_flag under 246 and the unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size first caches each factor's size before writeMessage writes its length
      // prefix.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(231, ordinaryCaptureStartIndex_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(232, ordinaryCaptureRatio_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(233, businessCaptureSplitSize_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(234, businessCaptureNum_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(235, contentCaptureSplitSize_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeUInt32(236, contentCaptureNum_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeUInt32(244, base_);
      }
      // Repeated entries are written one after another with the same field number; an empty list
      // writes nothing.
      for (int i = 0; i < controlFactors_.size(); i++) {
        output.writeMessage(245, controlFactors_.get(i));
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeUInt64(246, activeFlag_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // Example: base set to 10 and one factor with four values below 128 gives 3 bytes for base
      // (2-byte tag 1952, 1-byte value) plus 2 bytes of tag, 1 byte of length 12 and the 12-byte
      // factor, so 18.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(231, ordinaryCaptureStartIndex_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(232, ordinaryCaptureRatio_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(233, businessCaptureSplitSize_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(234, businessCaptureNum_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(235, contentCaptureSplitSize_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(236, contentCaptureNum_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(244, base_);
      }
      // computeMessageSize adds the tag and the varint length prefix to each factor's own cached
      // size.
      for (int i = 0; i < controlFactors_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(245, controlFactors_.get(i));
      }
      // computeUInt64Size takes the long as an unsigned value, so negative longs cost the full
      // 10-byte varint.
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(246, activeFlag_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * All top-level parse overloads share the same path: fresh Builder, merge, buildParsed with
     * the nested required-value check.
     */
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null only when the stream is at its end before a length prefix; a truncated message
     * after the prefix throws instead.
     */
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseDelimitedFrom(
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
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Holds the factor list in one of two forms: a plain list in controlFactors_ while
     * controlFactorsBuilder_ is null, or a RepeatedFieldBuilder once nested builders are
     * requested. Every list accessor checks which form is in use.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategyOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return internal_static_weibo_StatusControlStrategy_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_weibo_StatusControlStrategy_fieldAccessorTable;
      }
      
      // Construct using cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders switch is on, the field builder is created up
       * front, so the plain-list form is never used.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getControlFactorsFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field; in this builder bit 0x80 marks list ownership and active_flag uses
       * 0x100, unlike the message, where active_flag is 0x80.
       */
      public Builder clear() {
        super.clear();
        ordinaryCaptureStartIndex_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        ordinaryCaptureRatio_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        businessCaptureSplitSize_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        businessCaptureNum_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        contentCaptureSplitSize_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        contentCaptureNum_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        base_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        // In plain form the reference is replaced rather than cleared, since the old list may be
        // shared with a built message.
        if (controlFactorsBuilder_ == null) {
          controlFactors_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000080);
        } else {
          controlFactorsBuilder_.clear();
        }
        activeFlag_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      
      /**
       * Goes through buildPartial, so the clone can share the factor list until either side
       * changes it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.getDescriptor();
      }
      
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy getDefaultInstanceForType() {
        return cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException only when some factor lacks a required value, since
       * the outer fields are all optional.
       */
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy build() {
        cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Skips the nested check, so messages with incomplete factors can come out of here; build
       * and buildParsed add the check.
       */
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy buildPartial() {
        cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy result = new cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.ordinaryCaptureStartIndex_ = ordinaryCaptureStartIndex_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.ordinaryCaptureRatio_ = ordinaryCaptureRatio_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.businessCaptureSplitSize_ = businessCaptureSplitSize_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.businessCaptureNum_ = businessCaptureNum_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.contentCaptureSplitSize_ = contentCaptureSplitSize_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.contentCaptureNum_ = contentCaptureNum_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.base_ = base_;
        // In plain form an owned list is wrapped unmodifiable and the ownership bit cleared, so
        // message and builder share it and the next builder edit copies it first through
        // ensureControlFactorsIsMutable.
        if (controlFactorsBuilder_ == null) {
          if (((bitField0_ & 0x00000080) == 0x00000080)) {
            controlFactors_ = java.util.Collections.unmodifiableList(controlFactors_);
            bitField0_ = (bitField0_ & ~0x00000080);
          }
          result.controlFactors_ = controlFactors_;
        } else {
          // In field-builder form the field builder produces the list, including building any
          // child builders.
          result.controlFactors_ = controlFactorsBuilder_.build();
        }
        // active_flag moves from builder bit 0x100 to message bit 0x80, because the message's mask
        // has no ownership bit for the list.
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000080;
        }
        result.activeFlag_ = activeFlag_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Other message types go to the superclass's reflection-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy) {
          return mergeFrom((cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Scalars set in other overwrite this builder's values; factors from other are appended
       * after existing ones, so merging 2 factors into a builder holding 3 gives 5.
       */
      public Builder mergeFrom(cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy other) {
        if (other == cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.getDefaultInstance()) return this;
        if (other.hasOrdinaryCaptureStartIndex()) {
          setOrdinaryCaptureStartIndex(other.getOrdinaryCaptureStartIndex());
        }
        if (other.hasOrdinaryCaptureRatio()) {
          setOrdinaryCaptureRatio(other.getOrdinaryCaptureRatio());
        }
        if (other.hasBusinessCaptureSplitSize()) {
          setBusinessCaptureSplitSize(other.getBusinessCaptureSplitSize());
        }
        if (other.hasBusinessCaptureNum()) {
          setBusinessCaptureNum(other.getBusinessCaptureNum());
        }
        if (other.hasContentCaptureSplitSize()) {
          setContentCaptureSplitSize(other.getContentCaptureSplitSize());
        }
        if (other.hasContentCaptureNum()) {
          setContentCaptureNum(other.getContentCaptureNum());
        }
        if (other.hasBase()) {
          setBase(other.getBase());
        }
        if (controlFactorsBuilder_ == null) {
          if (!other.controlFactors_.isEmpty()) {
            // With an empty list here, other's immutable list is taken over without copying and
            // the ownership bit cleared, so a later add copies it before changing it.
            if (controlFactors_.isEmpty()) {
              controlFactors_ = other.controlFactors_;
              bitField0_ = (bitField0_ & ~0x00000080);
            } else {
              ensureControlFactorsIsMutable();
              controlFactors_.addAll(other.controlFactors_);
            }
            onChanged();
          }
        } else {
          if (!other.controlFactors_.isEmpty()) {
            // An empty field builder is disposed and replaced by other's list; a new field builder
            // is created only when alwaysUseFieldBuilders requires one.
            if (controlFactorsBuilder_.isEmpty()) {
              controlFactorsBuilder_.dispose();
              controlFactorsBuilder_ = null;
              controlFactors_ = other.controlFactors_;
              bitField0_ = (bitField0_ & ~0x00000080);
              controlFactorsBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getControlFactorsFieldBuilder() : null;
            } else {
              controlFactorsBuilder_.addAllMessages(other.controlFactors_);
            }
          }
        }
        if (other.hasActiveFlag()) {
          setActiveFlag(other.getActiveFlag());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Checks each factor, whether built or still being edited; not cached, because the builder
       * can still change.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getControlFactorsCount(); i++) {
          if (!getControlFactors(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Same tag loop as ControlFactor's; scalar fields take the last value seen, and each factor
       * entry is appended.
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
            // Tag 1848 is field 231 times 8 with wire type 0; the cases up to 1888 cover fields
            // 232 to 236 the same way, and 1952 is field 244.
            case 1848: {
              bitField0_ |= 0x00000001;
              ordinaryCaptureStartIndex_ = input.readUInt32();
              break;
            }
            case 1856: {
              bitField0_ |= 0x00000002;
              ordinaryCaptureRatio_ = input.readUInt32();
              break;
            }
            case 1864: {
              bitField0_ |= 0x00000004;
              businessCaptureSplitSize_ = input.readUInt32();
              break;
            }
            case 1872: {
              bitField0_ |= 0x00000008;
              businessCaptureNum_ = input.readUInt32();
              break;
            }
            case 1880: {
              bitField0_ |= 0x00000010;
              contentCaptureSplitSize_ = input.readUInt32();
              break;
            }
            case 1888: {
              bitField0_ |= 0x00000020;
              contentCaptureNum_ = input.readUInt32();
              break;
            }
            case 1952: {
              bitField0_ |= 0x00000040;
              base_ = input.readUInt32();
              break;
            }
            // Tag 1962 is field 245 times 8 plus wire type 2, a length-delimited entry; each
            // occurrence is parsed into a fresh ControlFactor and appended.
            case 1962: {
              cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder subBuilder = cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial lets an entry with missing required values through; it is rejected
              // only when the outer message is checked, as build and buildParsed do.
              addControlFactors(subBuilder.buildPartial());
              break;
            }
            // Tag 1968 is field 246 times 8 with wire type 0, read as a 64-bit varint.
            case 1968: {
              bitField0_ |= 0x00000100;
              activeFlag_ = input.readUInt64();
              break;
            }
          }
        }
      }
      
      /**
       * Bits 0x1 to 0x40 are the seven uint32 fields, 0x80 means controlFactors_ is a private
       * ArrayList this builder may change in place, and 0x100 is active_flag.
       */
      private int bitField0_;
      
      // optional uint32 ordinary_capture_start_index = 231;
      private int ordinaryCaptureStartIndex_ ;
      public boolean hasOrdinaryCaptureStartIndex() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getOrdinaryCaptureStartIndex() {
        return ordinaryCaptureStartIndex_;
      }
      /**
       * Marks the field present, so it is written even when the value is 0.
       */
      public Builder setOrdinaryCaptureStartIndex(int value) {
        bitField0_ |= 0x00000001;
        ordinaryCaptureStartIndex_ = value;
        onChanged();
        return this;
      }
      public Builder clearOrdinaryCaptureStartIndex() {
        bitField0_ = (bitField0_ & ~0x00000001);
        ordinaryCaptureStartIndex_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 ordinary_capture_ratio = 232;
      private int ordinaryCaptureRatio_ ;
      public boolean hasOrdinaryCaptureRatio() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getOrdinaryCaptureRatio() {
        return ordinaryCaptureRatio_;
      }
      public Builder setOrdinaryCaptureRatio(int value) {
        bitField0_ |= 0x00000002;
        ordinaryCaptureRatio_ = value;
        onChanged();
        return this;
      }
      public Builder clearOrdinaryCaptureRatio() {
        bitField0_ = (bitField0_ & ~0x00000002);
        ordinaryCaptureRatio_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 business_capture_split_size = 233;
      private int businessCaptureSplitSize_ ;
      public boolean hasBusinessCaptureSplitSize() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getBusinessCaptureSplitSize() {
        return businessCaptureSplitSize_;
      }
      public Builder setBusinessCaptureSplitSize(int value) {
        bitField0_ |= 0x00000004;
        businessCaptureSplitSize_ = value;
        onChanged();
        return this;
      }
      public Builder clearBusinessCaptureSplitSize() {
        bitField0_ = (bitField0_ & ~0x00000004);
        businessCaptureSplitSize_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 business_capture_num = 234;
      private int businessCaptureNum_ ;
      public boolean hasBusinessCaptureNum() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getBusinessCaptureNum() {
        return businessCaptureNum_;
      }
      public Builder setBusinessCaptureNum(int value) {
        bitField0_ |= 0x00000008;
        businessCaptureNum_ = value;
        onChanged();
        return this;
      }
      public Builder clearBusinessCaptureNum() {
        bitField0_ = (bitField0_ & ~0x00000008);
        businessCaptureNum_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 content_capture_split_size = 235;
      private int contentCaptureSplitSize_ ;
      public boolean hasContentCaptureSplitSize() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getContentCaptureSplitSize() {
        return contentCaptureSplitSize_;
      }
      public Builder setContentCaptureSplitSize(int value) {
        bitField0_ |= 0x00000010;
        contentCaptureSplitSize_ = value;
        onChanged();
        return this;
      }
      public Builder clearContentCaptureSplitSize() {
        bitField0_ = (bitField0_ & ~0x00000010);
        contentCaptureSplitSize_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 content_capture_num = 236;
      private int contentCaptureNum_ ;
      public boolean hasContentCaptureNum() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getContentCaptureNum() {
        return contentCaptureNum_;
      }
      public Builder setContentCaptureNum(int value) {
        bitField0_ |= 0x00000020;
        contentCaptureNum_ = value;
        onChanged();
        return this;
      }
      public Builder clearContentCaptureNum() {
        bitField0_ = (bitField0_ & ~0x00000020);
        contentCaptureNum_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 base = 244;
      private int base_ ;
      public boolean hasBase() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public int getBase() {
        return base_;
      }
      public Builder setBase(int value) {
        bitField0_ |= 0x00000040;
        base_ = value;
        onChanged();
        return this;
      }
      public Builder clearBase() {
        bitField0_ = (bitField0_ & ~0x00000040);
        base_ = 0;
        onChanged();
        return this;
      }
      
      // repeated .weibo.StatusControlStrategy.ControlFactor controlFactors = 245;
      private java.util.List<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor> controlFactors_ =
        java.util.Collections.emptyList();
      /**
       * Copies the list into a new ArrayList the first time it is changed after being shared, for
       * example after buildPartial or after taking other's list in mergeFrom, so built messages
       * never see later edits.
       */
      private void ensureControlFactorsIsMutable() {
        if (!((bitField0_ & 0x00000080) == 0x00000080)) {
          controlFactors_ = new java.util.ArrayList<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor>(controlFactors_);
          bitField0_ |= 0x00000080;
         }
      }
      
      /**
       * Null until nested builders are requested; once set, controlFactors_ is null and this holds
       * all entries.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder> controlFactorsBuilder_;
      
      /**
       * In plain form returns a read-only view, so callers cannot change the builder's list
       * through it.
       */
      public java.util.List<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor> getControlFactorsList() {
        if (controlFactorsBuilder_ == null) {
          return java.util.Collections.unmodifiableList(controlFactors_);
        } else {
          return controlFactorsBuilder_.getMessageList();
        }
      }
      public int getControlFactorsCount() {
        if (controlFactorsBuilder_ == null) {
          return controlFactors_.size();
        } else {
          return controlFactorsBuilder_.getCount();
        }
      }
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor getControlFactors(int index) {
        if (controlFactorsBuilder_ == null) {
          return controlFactors_.get(index);
        } else {
          return controlFactorsBuilder_.getMessage(index);
        }
      }
      /**
       * In plain form a null value throws NullPointerException before the list is touched; the
       * index must already exist, since set replaces rather than appends.
       */
      public Builder setControlFactors(
          int index, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor value) {
        if (controlFactorsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureControlFactorsIsMutable();
          controlFactors_.set(index, value);
          onChanged();
        } else {
          controlFactorsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * builderForValue.build() throws when the factor lacks a required value, so an incomplete
       * factor cannot be stored this way.
       */
      public Builder setControlFactors(
          int index, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder builderForValue) {
        if (controlFactorsBuilder_ == null) {
          ensureControlFactorsIsMutable();
          controlFactors_.set(index, builderForValue.build());
          onChanged();
        } else {
          controlFactorsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * In plain form a null value throws before the list is made mutable, so a rejected add
       * leaves the list as it was.
       */
      public Builder addControlFactors(cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor value) {
        if (controlFactorsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureControlFactorsIsMutable();
          controlFactors_.add(value);
          onChanged();
        } else {
          controlFactorsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index and shifts later entries; an index equal to the count appends.
       */
      public Builder addControlFactors(
          int index, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor value) {
        if (controlFactorsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureControlFactorsIsMutable();
          controlFactors_.add(index, value);
          onChanged();
        } else {
          controlFactorsBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addControlFactors(
          cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder builderForValue) {
        if (controlFactorsBuilder_ == null) {
          ensureControlFactorsIsMutable();
          controlFactors_.add(builderForValue.build());
          onChanged();
        } else {
          controlFactorsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addControlFactors(
          int index, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder builderForValue) {
        if (controlFactorsBuilder_ == null) {
          ensureControlFactorsIsMutable();
          controlFactors_.add(index, builderForValue.build());
          onChanged();
        } else {
          controlFactorsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * super.addAll appends the values into the list made mutable just before.
       */
      public Builder addAllControlFactors(
          java.lang.Iterable<? extends cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor> values) {
        if (controlFactorsBuilder_ == null) {
          ensureControlFactorsIsMutable();
          super.addAll(values, controlFactors_);
          onChanged();
        } else {
          controlFactorsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Drops the reference instead of clearing the list, since the list may be shared with a
       * built message.
       */
      public Builder clearControlFactors() {
        if (controlFactorsBuilder_ == null) {
          controlFactors_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000080);
          onChanged();
        } else {
          controlFactorsBuilder_.clear();
        }
        return this;
      }
      /**
       * Removing from a shared list first copies it, so built messages keep their entries.
       */
      public Builder removeControlFactors(int index) {
        if (controlFactorsBuilder_ == null) {
          ensureControlFactorsIsMutable();
          controlFactors_.remove(index);
          onChanged();
        } else {
          controlFactorsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this builder to field-builder form for good; edits made through the returned
       * child builder show up in this builder.
       */
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder getControlFactorsBuilder(
          int index) {
        return getControlFactorsFieldBuilder().getBuilder(index);
      }
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder getControlFactorsOrBuilder(
          int index) {
        if (controlFactorsBuilder_ == null) {
          return controlFactors_.get(index);  } else {
          return controlFactorsBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder> 
           getControlFactorsOrBuilderList() {
        if (controlFactorsBuilder_ != null) {
          return controlFactorsBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(controlFactors_);
        }
      }
      /**
       * The appended entry starts from the default instance, whose required values are unset, so
       * build fails until all four are set on the returned builder.
       */
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder addControlFactorsBuilder() {
        return getControlFactorsFieldBuilder().addBuilder(
            cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.getDefaultInstance());
      }
      public cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder addControlFactorsBuilder(
          int index) {
        return getControlFactorsFieldBuilder().addBuilder(
            index, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.getDefaultInstance());
      }
      public java.util.List<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder> 
           getControlFactorsBuilderList() {
        return getControlFactorsFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list and its ownership bit to a new RepeatedFieldBuilder and nulls
       * controlFactors_, so from then on only the field builder holds the entries.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder> 
          getControlFactorsFieldBuilder() {
        if (controlFactorsBuilder_ == null) {
          controlFactorsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder, cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder>(
                  controlFactors_,
                  ((bitField0_ & 0x00000080) == 0x00000080),
                  getParentForChildren(),
                  isClean());
          controlFactors_ = null;
        }
        return controlFactorsBuilder_;
      }
      
      // optional uint64 active_flag = 246;
      private long activeFlag_ ;
      public boolean hasActiveFlag() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public long getActiveFlag() {
        return activeFlag_;
      }
      /**
       * Marks active_flag present with builder bit 0x100, which buildPartial maps to message bit
       * 0x80.
       */
      public Builder setActiveFlag(long value) {
        bitField0_ |= 0x00000100;
        activeFlag_ = value;
        onChanged();
        return this;
      }
      public Builder clearActiveFlag() {
        bitField0_ = (bitField0_ & ~0x00000100);
        activeFlag_ = 0L;
        onChanged();
        return this;
      }
    }
    
    static {
      // Same pattern as ControlFactor: the default instance is built without a Builder and given
      // zero values and an empty list.
      defaultInstance = new StatusControlStrategy(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read-only view shared by StatusControlStrategy and its Builder, so callers can read either
   * through one type.
   */
  public static interface StatusControlStrategyOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional uint32 ordinary_capture_start_index = 231;
    boolean hasOrdinaryCaptureStartIndex();
    int getOrdinaryCaptureStartIndex();
    
    // optional uint32 ordinary_capture_ratio = 232;
    boolean hasOrdinaryCaptureRatio();
    int getOrdinaryCaptureRatio();
    
    // optional uint32 business_capture_split_size = 233;
    boolean hasBusinessCaptureSplitSize();
    int getBusinessCaptureSplitSize();
    
    // optional uint32 business_capture_num = 234;
    boolean hasBusinessCaptureNum();
    int getBusinessCaptureNum();
    
    // optional uint32 content_capture_split_size = 235;
    boolean hasContentCaptureSplitSize();
    int getContentCaptureSplitSize();
    
    // optional uint32 content_capture_num = 236;
    boolean hasContentCaptureNum();
    int getContentCaptureNum();
    
    // optional uint32 base = 244;
    boolean hasBase();
    int getBase();
    
    // repeated .weibo.StatusControlStrategy.ControlFactor controlFactors = 245;
    java.util.List<cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor> 
        getControlFactorsList();
    cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor getControlFactors(int index);
    int getControlFactorsCount();
    java.util.List<? extends cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder> 
        getControlFactorsOrBuilderList();
    cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactorOrBuilder getControlFactorsOrBuilder(
        int index);
    
    // optional uint64 active_flag = 246;
    boolean hasActiveFlag();
    long getActiveFlag();
  }
  
  /**
   * Filled once by the static initializer below; the message classes reach them through
   * getDescriptor and internalGetFieldAccessorTable.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_weibo_StatusControlStrategy_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_weibo_StatusControlStrategy_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_weibo_StatusControlStrategy_ControlFactor_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_weibo_StatusControlStrategy_ControlFactor_fieldAccessorTable;
  
  /**
   * Returns the file-level descriptor set by the assigner during static initialization.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema is split over several string literals joined at compile time. Parsing
    // and writing above use fixed tags and do not read it; it feeds the descriptors used for
    // reflection, so field changes need to be mirrored here.
    java.lang.String[] descriptorData = {
      "\n=src/cn/galvevio/api/data/protobuf/statusCon" +
      "trolStrategy.proto\022\005weibo\"\256\003\n\025StatusCont" +
      "rolStrategy\022%\n\034ordinary_capture_start_ind" +
      "ex\030\347\001 \001(\r\022\037\n\026ordinary_capture_ratio\030\350\001 \001(" +
      "\r\022$\n\033business_capture_split_size\030\351\001 \001(\r\022" +
      "\035\n\024business_capture_num\030\352\001 \001(\r\022#\n\032conten" +
      "t_capture_split_size\030\353\001 \001(\r\022\034\n\023content_" +
      "capture_num\030\354\001 \001(\r\022\r\n\004base\030\364\001 \001(\r\022C\n\016con" +
      "trolFactors\030\365\001 \003(\0132*.weibo.StatusControl" +
      "Strategy.ControlFactor\022\024\n\013active_flag\030\366\001" +
      " \001(\004\032[\n\rControlFactor\022\r\n\004type\030\360\001 \002(\r\022\r\n\004" +
      "expo\030\361\001 \002(\r\022\025\n\014upper_offset\030\362\001 \002(\r\022\025\n\014lo" +
      "wer_offset\030\363\001 \002(\rB6\n\031cn.sina.api.data.pr" +
      "otobufB\031StatusControlStrategyWrap"
    };
    // Called once the file descriptor is built; it stores that descriptor and derives each
    // message's descriptor and accessor table from it.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 is the first top-level message type, bound to StatusControlStrategy by the
          // accessor table below; the nested lookup later likewise takes the first nested type.
          internal_static_weibo_StatusControlStrategy_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names are combined with prefixes such as get, has and set to find accessor methods
          // by reflection, so each must match a method above, for example
          // OrdinaryCaptureStartIndex for getOrdinaryCaptureStartIndex.
          internal_static_weibo_StatusControlStrategy_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_StatusControlStrategy_descriptor,
              new java.lang.String[] { "OrdinaryCaptureStartIndex", "OrdinaryCaptureRatio", "BusinessCaptureSplitSize", "BusinessCaptureNum", "ContentCaptureSplitSize", "ContentCaptureNum", "Base", "ControlFactors", "ActiveFlag", },
              cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.class,
              cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.Builder.class);
          internal_static_weibo_StatusControlStrategy_ControlFactor_descriptor =
            internal_static_weibo_StatusControlStrategy_descriptor.getNestedTypes().get(0);
          internal_static_weibo_StatusControlStrategy_ControlFactor_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_weibo_StatusControlStrategy_ControlFactor_descriptor,
              new java.lang.String[] { "Type", "Expo", "UpperOffset", "LowerOffset", },
              cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.class,
              cn.galvevio.api.data.protobuf.StatusControlStrategyWrap.StatusControlStrategy.ControlFactor.Builder.class);
          // Returning null requests no extension registry.
          return null;
        }
      };
    // Builds the file descriptor from the schema string with an empty dependency array and then
    // calls the assigner above.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
