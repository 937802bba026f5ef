// Stand-in for Google's generated vectortile API class, which is not served: only the members
// that Tile uses, in the form of Tile.java. It declares no fields, so parsing skips the ones that
// the wire carries.
package com.google.maps.vectortile.v1alpha;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Feature extends
    GeneratedMessageLite<Feature, Feature.Builder> implements
    FeatureOrBuilder {
  private Feature() {
  }

  /**
   * Writes nothing, so fields read from the wire are lost on re-serialising, unlike the generated
   * class.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
  }

  @java.lang.Override
  public int getSerializedSize() {
    return 0;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Feature, Builder> implements
      FeatureOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @java.lang.Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Feature();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
              done = true;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Feature> parser = PARSER;
        if (parser == null) {
          synchronized (Feature.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Feature>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }

  private static final Feature DEFAULT_INSTANCE;
  static {
    Feature defaultInstance = new Feature();
    defaultInstance.makeImmutable();
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static Feature getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Feature> PARSER;

  public static com.google.protobuf.Parser<Feature> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
