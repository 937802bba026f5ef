package com.google.maps.vectortile.v1alpha;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 * ExtrudedArea specifies the extrusion for a region.
 * </pre>
 */
public final class ExtrudedArea extends
        GeneratedMessageLite<ExtrudedArea, ExtrudedArea.Builder> implements
        ExtrudedAreaOrBuilder {
  private ExtrudedArea() {
  }
  public static final int POLYGON_FIELD_NUMBER = 1;
  private Polygon polygon_;
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  @java.lang.Override
  public boolean hasPolygon() {
    return polygon_ != null;
  }
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  @java.lang.Override
  public Polygon getPolygon() {
    return polygon_ == null ? Polygon.getDefaultInstance() : polygon_;
  }
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  private void setPolygon(Polygon value) {
    if (value == null) {
      throw new NullPointerException();
    }
    polygon_ = value;
    
    }
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  private void setPolygon(
      Polygon.Builder builderForValue) {
    polygon_ = builderForValue.build();
    
  }
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  private void mergePolygon(Polygon value) {
    // Merging into an unset or default polygon just adopts the incoming value; otherwise fields of
    // value are merged over the existing polygon.
    if (polygon_ != null &&
        polygon_ != Polygon.getDefaultInstance()) {
      polygon_ =
        Polygon.newBuilder(polygon_).mergeFrom(value).buildPartial();
    } else {
      polygon_ = value;
    }
    
  }
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  private void clearPolygon() {  polygon_ = null;
    
  }

  public static final int MIN_Z_FIELD_NUMBER = 2;
  private int minZ_;
  /**
   * <pre>
   * Lower Z bound of the extruded region.
   * </pre>
   */
  @java.lang.Override
  public int getMinZ() {
    return minZ_;
  }
  /**
   * <pre>
   * Lower Z bound of the extruded region.
   * </pre>
   */
  private void setMinZ(int value) {
    
    minZ_ = value;
  }
  /**
   * <pre>
   * Lower Z bound of the extruded region.
   * </pre>
   */
  private void clearMinZ() {
    
    minZ_ = 0;
  }

  public static final int MAX_Z_FIELD_NUMBER = 3;
  private int maxZ_;
  /**
   * <pre>
   * Upper Z bound of the extruded region.
   * </pre>
   */
  @java.lang.Override
  public int getMaxZ() {
    return maxZ_;
  }
  /**
   * <pre>
   * Upper Z bound of the extruded region.
   * </pre>
   */
  private void setMaxZ(int value) {
    
    maxZ_ = value;
  }
  /**
   * <pre>
   * Upper Z bound of the extruded region.
   * </pre>
   */
  private void clearMaxZ() {
    
    maxZ_ = 0;
  }

  /**
   * Fields equal to their proto3 defaults, unset polygon or zero Z bounds, are not written, so a
   * zero bound and an absent bound serialize identically.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (polygon_ != null) {
      output.writeMessage(1, getPolygon());
    }
    if (minZ_ != 0) {
      output.writeInt32(2, minZ_);
    }
    if (maxZ_ != 0) {
      output.writeInt32(3, maxZ_);
    }
  }

  /**
   * The size is cached after the first computation, with -1 meaning not yet computed; the cache is
   * only valid because the instance is not mutated after it is built.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // These checks must mirror writeTo exactly, or the computed size will disagree with the bytes
    // actually written.
    if (polygon_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getPolygon());
    }
    if (minZ_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, minZ_);
    }
    if (maxZ_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, maxZ_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ExtrudedArea parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExtrudedArea parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExtrudedArea parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExtrudedArea parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExtrudedArea parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ExtrudedArea parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ExtrudedArea parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ExtrudedArea parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ExtrudedArea parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ExtrudedArea parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ExtrudedArea prototype) {
    // Starts from the default instance and merges the prototype in, so the builder holds a copy
    // rather than sharing the prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * ExtrudedArea specifies the extrusion for a region.
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ExtrudedArea, Builder> implements
      ExtrudedAreaOrBuilder {
    // Construct using com.google.maps.vectortile.v1alpha.ExtrudedArea.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * Polygon provides the region to extrude.
     * </pre>
     */
    @java.lang.Override
    public boolean hasPolygon() {
      return instance.hasPolygon();
    }
    /**
     * <pre>
     * Polygon provides the region to extrude.
     * </pre>
     */
    @java.lang.Override
    public Polygon getPolygon() {
      return instance.getPolygon();
    }
    /**
     * <pre>
     * Polygon provides the region to extrude.
     * </pre>
     */
    public Builder setPolygon(Polygon value) {
      // copyOnWrite gives the builder its own instance before mutating, so messages already built
      // from it stay unchanged.
      copyOnWrite();
      instance.setPolygon(value);
      return this;
      }
    /**
     * <pre>
     * Polygon provides the region to extrude.
     * </pre>
     */
    public Builder setPolygon(
        Polygon.Builder builderForValue) {
      copyOnWrite();
      instance.setPolygon(builderForValue);
      return this;
    }
    /**
     * <pre>
     * Polygon provides the region to extrude.
     * </pre>
     */
    public Builder mergePolygon(Polygon value) {
      copyOnWrite();
      instance.mergePolygon(value);
      return this;
    }
    /**
     * <pre>
     * Polygon provides the region to extrude.
     * </pre>
     */
    public Builder clearPolygon() {  copyOnWrite();
      instance.clearPolygon();
      return this;
    }


    /**
     * <pre>
     * Lower Z bound of the extruded region.
     * </pre>
     */
    @java.lang.Override
    public int getMinZ() {
      return instance.getMinZ();
    }
    /**
     * <pre>
     * Lower Z bound of the extruded region.
     * </pre>
     */
    public Builder setMinZ(int value) {
      copyOnWrite();
      instance.setMinZ(value);
      return this;
      }
    /**
     * <pre>
     * Lower Z bound of the extruded region.
     * </pre>
     */
    public Builder clearMinZ() {  copyOnWrite();
      instance.clearMinZ();
      return this;
    }


    /**
     * <pre>
     * Upper Z bound of the extruded region.
     * </pre>
     */
    @java.lang.Override
    public int getMaxZ() {
      return instance.getMaxZ();
    }
    /**
     * <pre>
     * Upper Z bound of the extruded region.
     * </pre>
     */
    public Builder setMaxZ(int value) {
      copyOnWrite();
      instance.setMaxZ(value);
      return this;
      }
    /**
     * <pre>
     * Upper Z bound of the extruded region.
     * </pre>
     */
    public Builder clearMaxZ() {  copyOnWrite();
      instance.clearMaxZ();
      return this;
    }
  }
  @java.lang.Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ExtrudedArea();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value to signal the message is initialized; proto3 has no required
        // fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ExtrudedArea other = (ExtrudedArea) arg1;
        // Merge rule: a nonzero int from other replaces ours, and messages are combined by the
        // visitor.
        polygon_ = visitor.visitMessage(polygon_, other.polygon_);
        minZ_ = visitor.visitInt(minZ_ != 0, minZ_,
            other.minZ_ != 0, other.minZ_);
        maxZ_ = visitor.visitInt(maxZ_ != 0, maxZ_,
            other.maxZ_ != 0, other.maxZ_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag is the field number shifted left three bits with the wire type in the low
            // bits: field 1 length-delimited gives 10, field 2 varint gives 16, field 3 varint
            // gives 24.
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 marks end of input.
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped so newer senders stay readable; an end-group tag
                // returns false and stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                Polygon.Builder subBuilder = null;
                // A repeated polygon field in one stream merges with the earlier occurrence
                // instead of replacing it, as protobuf requires.
                if (polygon_ != null) {
                  subBuilder = polygon_.toBuilder();
                }
                polygon_ = input.readMessage(Polygon.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(polygon_);
                  polygon_ = subBuilder.buildPartial();
                }

                break;
              }
              case 16: {

                minZ_ = input.readInt32();
                break;
              }
              case 24: {

                maxZ_ = input.readInt32();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped unchecked, keeping the partly parsed message attached for
            // callers that want it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // A stream merge that finishes normally falls through to here and returns the default
      // instance; the runtime ignores that return value for this case.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER field so only one parser is created even
        // when threads race.
        if (PARSER == null) {    synchronized (ExtrudedArea.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final ExtrudedArea DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ExtrudedArea();
    // The shared default must be frozen because every unset polygon getter and every new builder
    // starts from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ExtrudedArea getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ExtrudedArea> PARSER;

  public static Parser<ExtrudedArea> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
