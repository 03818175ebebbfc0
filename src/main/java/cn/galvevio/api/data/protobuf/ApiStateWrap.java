/*
 * Defines a protobuf enum with three display states and the file descriptor that describes it.
 * Each constant stores two numbers: its position in the descriptor's value list (index) and its
 * wire number (value). Wire numbers are turned back into constants by valueOf(int), which also
 * backs the runtime's lookup map. Descriptors are turned back by valueOf(EnumValueDescriptor),
 * which indexes VALUES by position. The static block builds the file descriptor once, and every
 * enum-level descriptor call reads from it.
 */
package cn.galvevio.api.data.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class ApiStateWrap {
  private ApiStateWrap() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  
  /**
   * Protobuf enum {@code weibo.ApiState}
   */
  public enum ApiState
      implements ProtocolMessageEnum {
    /**
     * <code>STATE_NOT_SHOW = 1;</code>
     */
    STATE_NOT_SHOW(0, 1),
    /**
     * <code>STATE_SHOW_SELF = 2;</code>
     */
    STATE_SHOW_SELF(1, 2),
    /**
     * <code>STATE_SHOW = 3;</code>
     */
    STATE_SHOW(2, 3),
    ;

    /**
     * <code>STATE_NOT_SHOW = 1;</code>
     */
    public static final int STATE_NOT_SHOW_VALUE = 1;
    /**
     * <code>STATE_SHOW_SELF = 2;</code>
     */
    public static final int STATE_SHOW_SELF_VALUE = 2;
    /**
     * <code>STATE_SHOW = 3;</code>
     */
    public static final int STATE_SHOW_VALUE = 3;


    public final int getNumber() { return value; }

    /**
     * Maps a wire number to its constant and returns null for any number outside 1 to 3, such as 0
     * or 4, so callers decoding stored data must handle null.
     */
    public static ApiState valueOf(int value) {
      switch (value) {
        case 1: return STATE_NOT_SHOW;
        case 2: return STATE_SHOW_SELF;
        case 3: return STATE_SHOW;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ApiState>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup used by the protobuf runtime during parsing; it delegates to valueOf(int), so unknown
     * numbers come back as null here too.
     */
    private static Internal.EnumLiteMap<ApiState>
        internalValueMap =
          new Internal.EnumLiteMap<ApiState>() {
            public ApiState findValueByNumber(int number) {
              return ApiState.valueOf(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Selects by index, not by wire number: STATE_SHOW has index 2 and value 3, so it reads
      // element 2 of the descriptor's values.
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return cn.galvevio.api.data.protobuf.ApiStateWrap.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Order must match each constant's index, because valueOf(EnumValueDescriptor) reads this
     * array at desc.getIndex().
     */
    private static final ApiState[] VALUES = {
      STATE_NOT_SHOW, STATE_SHOW_SELF, STATE_SHOW, 
    };

    public static ApiState valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Identity check; a value descriptor belonging to any other enum type is rejected before the
      // array lookup.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private ApiState(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor that is parsed once when the class initializes; the assigner below
    // receives the built result and keeps it in descriptor.
    java.lang.String[] descriptorData = {
      "\n\016apistate.proto\022\005weibo*C\n\010ApiState\022\022\n\016S" +
      "TATE_NOT_SHOW\020\001\022\023\n\017STATE_SHOW_SELF\020\002\022\016\n\n" +
      "STATE_SHOW\020\003B)\n\031cn.sina.api.data.protobu" +
      "fB\014ApiStateWrap"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }

  /**
   * Filled in by the static block during class initialization, which runs before any outside call
   * to this method can complete.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
	return descriptor;
  }
}
