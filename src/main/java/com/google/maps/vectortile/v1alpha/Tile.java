/*
 * Defines Tile, an immutable protobuf-lite message with four fields: a UTF-8 name, an optional
 * TileCoords message, a repeated list of Feature messages and an opaque uwfData byte string. Reads
 * go straight to the instance fields. Every change goes through Builder, which calls copyOnWrite
 * and then one of the private mutators on its own instance. writeTo and getSerializedSize both
 * skip empty scalars and absent coords, so their checks must stay identical. Parsing and the other
 * library hooks all pass through dynamicMethod, which reads the wire format tag by tag into a
 * fresh mutable instance.
 */
package com.google.maps.vectortile.v1alpha;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class Tile extends
    GeneratedMessageLite<Tile, Tile.Builder> implements
    TileOrBuilder {
  /**
   * Starts every field at its empty value, not null. The serialization checks call name_.isEmpty()
   * and uwfData_.isEmpty() without a null guard, so these fields must never be null.
   */
  private Tile() {
    name_ = "";
    features_ = emptyProtobufList();
    uwfData_ = ByteString.EMPTY;
  }
  /**
   * Only ever changed in the VISIT merge branch, where the other message's bits are ORed in.
   */
  private int bitField0_;
  public static final int NAME_FIELD_NUMBER = 1;
  private String name_;
  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  @java.lang.Override
  public String getName() {
    return name_;
  }
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    // Encodes name_ again on each call, so every call returns a new ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    name_ = value;
  }
  /**
   * <code>string name = 1;</code>
   */
  private void clearName() {
    
    // Resets to the default instance's name, which is the empty string set in the constructor, so
    // writeTo then leaves field 1 out.
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Rejects byte strings that are not valid UTF-8 before they are decoded, so name_ always holds
    // a valid string.
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int COORDS_FIELD_NUMBER = 2;
  /**
   * Null means the field is absent; hasCoords and the serialization code both test that, so an
   * empty TileCoords that was set explicitly still counts as present.
   */
  private TileCoords coords_;
  /**
   * <code>TileCoords coords = 2;</code>
   */
  @java.lang.Override
  public boolean hasCoords() {
    return coords_ != null;
  }
  /**
   * <code>TileCoords coords = 2;</code>
   */
  @java.lang.Override
  public TileCoords getCoords() {
    // Never returns null: an absent field reads as the shared default TileCoords, so callers must
    // use hasCoords to tell absent from empty.
    return coords_ == null ? TileCoords.getDefaultInstance() : coords_;
  }
  /**
   * <code>TileCoords coords = 2;</code>
   */
  private void setCoords(TileCoords value) {
    if (value == null) {
      throw new NullPointerException();
    }
    coords_ = value;
    
    }
  /**
   * <code>TileCoords coords = 2;</code>
   */
  private void setCoords(
      TileCoords.Builder builderForValue) {
    // Stores a snapshot of the builder's current state. Later changes to that builder do not reach
    // this field.
    coords_ = builderForValue.build();
    
  }
  /**
   * <code>TileCoords coords = 2;</code>
   */
  private void mergeCoords(TileCoords value) {
    // Merges field by field only when real coords are already held. When the field is absent or
    // holds the shared default instance, the incoming value just replaces it, so the default is
    // never copied.
    if (coords_ != null &&
        coords_ != TileCoords.getDefaultInstance()) {
      coords_ =
        TileCoords.newBuilder(coords_).mergeFrom(value).buildPartial();
    } else {
      coords_ = value;
    }
    
  }
  /**
   * <code>TileCoords coords = 2;</code>
   */
  private void clearCoords() {  coords_ = null;
    
  }

  public static final int FEATURES_FIELD_NUMBER = 3;
  /**
   * Can hold an immutable list: the shared empty list, or a list frozen by MAKE_IMMUTABLE. Each
   * mutator must call ensureFeaturesIsMutable first.
   */
  private com.google.protobuf.Internal.ProtobufList<Feature> features_;
  /**
   * <code>repeated Feature features = 3;</code>
   */
  @java.lang.Override
  public java.util.List<Feature> getFeaturesList() {
    // Returns the backing list itself, not a copy; the Builder wraps it as unmodifiable before
    // handing it out.
    return features_;
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  public java.util.List<? extends FeatureOrBuilder> 
      getFeaturesOrBuilderList() {
    return features_;
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  @java.lang.Override
  public int getFeaturesCount() {
    return features_.size();
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  @java.lang.Override
  public Feature getFeatures(int index) {
    return features_.get(index);
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  public FeatureOrBuilder getFeaturesOrBuilder(
      int index) {
    return features_.get(index);
  }
  /**
   * Copies the list only when it is frozen, so a run of adds on the same instance pays for one
   * copy at most.
   */
  private void ensureFeaturesIsMutable() {
    if (!features_.isModifiable()) {
      features_ =
          GeneratedMessageLite.mutableCopy(features_);
     }
  }

  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void setFeatures(
      int index, Feature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureFeaturesIsMutable();
    // The index must already exist (0 to size minus 1); set does not grow the list.
    features_.set(index, value);
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void setFeatures(
      int index, Feature.Builder builderForValue) {
    ensureFeaturesIsMutable();
    features_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void addFeatures(Feature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureFeaturesIsMutable();
    features_.add(value);
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void addFeatures(
      int index, Feature value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureFeaturesIsMutable();
    // Inserts before the given index and shifts the later elements up; the index may equal the
    // size, which appends.
    features_.add(index, value);
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void addFeatures(
      Feature.Builder builderForValue) {
    ensureFeaturesIsMutable();
    features_.add(builderForValue.build());
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void addFeatures(
      int index, Feature.Builder builderForValue) {
    ensureFeaturesIsMutable();
    features_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void addAllFeatures(
      Iterable<? extends Feature> values) {
    ensureFeaturesIsMutable();
    // Appends every element of values, in iteration order, to the end of the list.
    AbstractMessageLite.addAll(
        values, features_);
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void clearFeatures() {
    // Swaps in the shared empty list rather than clearing in place, so a list that another
    // instance may still share is never emptied.
    features_ = emptyProtobufList();
  }
  /**
   * <code>repeated Feature features = 3;</code>
   */
  private void removeFeatures(int index) {
    ensureFeaturesIsMutable();
    features_.remove(index);
  }

  public static final int UWF_DATA_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString uwfData_;
  /**
   * <code>bytes uwf_data = 4;</code>
   * @return The uwfData.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getUwfData() {
    return uwfData_;
  }
  /**
   * <code>bytes uwf_data = 4;</code>
   * @param value The uwfData to set.
   */
  private void setUwfData(com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    uwfData_ = value;
    
  }
  /**
   * <code>bytes uwf_data = 4;</code>
   */
  private void clearUwfData() {
    
    // Resets to the default instance's value, the empty ByteString, so field 4 is skipped on
    // output.
    uwfData_ = getDefaultInstance().getUwfData();
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Follows proto3 rules: an empty name is not written, and on reading it yields the same empty
    // default. Fields go out in number order 1 to 4.
    if (!name_.isEmpty()) {
      output.writeString(1, getName());
    }
    if (coords_ != null) {
      output.writeMessage(2, getCoords());
    }
    // Each feature is written as its own length-delimited record with tag 3. A list of three
    // features gives three records, in list order.
    for (int i = 0; i < features_.size(); i++) {
      output.writeMessage(3, features_.get(i));
    }
    if (!uwfData_.isEmpty()) {
      output.writeBytes(4, uwfData_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The value -1 means not computed yet. The size is cached after the first call, and this
    // depends on the message not changing after it is built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition must match writeTo exactly, or the cached size will disagree with the bytes
    // actually written.
    if (!name_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getName());
    }
    if (coords_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getCoords());
    }
    for (int i = 0; i < features_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, features_.get(i));
    }
    if (!uwfData_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(4, uwfData_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Tile parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands the default instance to the library as the prototype; the
    // library then builds a new mutable Tile through dynamicMethod.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tile parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tile parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tile parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tile parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tile parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tile parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then that many bytes, so several Tiles can be stored
    // one after another in a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Tile parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tile parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tile parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the shared default instance; the builder copies it before the first change, so
    // the default itself stays untouched.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Tile prototype) {
    // Copies every set field of the prototype into the new builder with normal merge rules;
    // repeated features are appended.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Holds a working Tile in instance. Each mutator calls copyOnWrite before changing it, so a Tile
   * returned earlier by build() keeps its values after the builder changes again.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Tile, Builder> implements
      TileOrBuilder {
    // Construct using com.google.maps.vectortile.v1alpha.Tile.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    @java.lang.Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>TileCoords coords = 2;</code>
     */
    @java.lang.Override
    public boolean hasCoords() {
      return instance.hasCoords();
    }
    /**
     * <code>TileCoords coords = 2;</code>
     */
    @java.lang.Override
    public TileCoords getCoords() {
      return instance.getCoords();
    }
    /**
     * <code>TileCoords coords = 2;</code>
     */
    public Builder setCoords(TileCoords value) {
      copyOnWrite();
      instance.setCoords(value);
      return this;
      }
    /**
     * <code>TileCoords coords = 2;</code>
     */
    public Builder setCoords(
        TileCoords.Builder builderForValue) {
      copyOnWrite();
      instance.setCoords(builderForValue);
      return this;
    }
    /**
     * <code>TileCoords coords = 2;</code>
     */
    public Builder mergeCoords(TileCoords value) {
      copyOnWrite();
      instance.mergeCoords(value);
      return this;
    }
    /**
     * <code>TileCoords coords = 2;</code>
     */
    public Builder clearCoords() {  copyOnWrite();
      instance.clearCoords();
      return this;
    }

    /**
     * <code>repeated Feature features = 3;</code>
     */
    @java.lang.Override
    public java.util.List<Feature> getFeaturesList() {
      // Wraps the list so callers cannot skip copyOnWrite by editing the instance's list directly.
      return java.util.Collections.unmodifiableList(
          instance.getFeaturesList());
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    @java.lang.Override
    public int getFeaturesCount() {
      return instance.getFeaturesCount();
    }/**
     * <code>repeated Feature features = 3;</code>
     */
    @java.lang.Override
    public Feature getFeatures(int index) {
      return instance.getFeatures(index);
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder setFeatures(
        int index, Feature value) {
      copyOnWrite();
      instance.setFeatures(index, value);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder setFeatures(
        int index, Feature.Builder builderForValue) {
      copyOnWrite();
      instance.setFeatures(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder addFeatures(Feature value) {
      copyOnWrite();
      instance.addFeatures(value);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder addFeatures(
        int index, Feature value) {
      copyOnWrite();
      instance.addFeatures(index, value);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder addFeatures(
        Feature.Builder builderForValue) {
      copyOnWrite();
      instance.addFeatures(builderForValue);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder addFeatures(
        int index, Feature.Builder builderForValue) {
      copyOnWrite();
      instance.addFeatures(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder addAllFeatures(
        Iterable<? extends Feature> values) {
      copyOnWrite();
      instance.addAllFeatures(values);
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder clearFeatures() {
      copyOnWrite();
      instance.clearFeatures();
      return this;
    }
    /**
     * <code>repeated Feature features = 3;</code>
     */
    public Builder removeFeatures(int index) {
      copyOnWrite();
      instance.removeFeatures(index);
      return this;
    }

    /**
     * <code>bytes uwf_data = 4;</code>
     * @return The uwfData.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getUwfData() {
      return instance.getUwfData();
    }
    /**
     * <code>bytes uwf_data = 4;</code>
     * @param value The uwfData to set.
     * @return This builder for chaining.
     */
    public Builder setUwfData(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUwfData(value);
      return this;
    }
    /**
     * <code>bytes uwf_data = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearUwfData() {
      copyOnWrite();
      instance.clearUwfData();
      return this;
    }
  }
  /**
   * A single entry point that the protobuf-lite runtime calls for creating instances, freezing,
   * merging, parsing and getting the parser, chosen by the MethodToInvoke value.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tile();
      }
      case IS_INITIALIZED: {
        // Any non-null result counts as initialized. The message has no required fields, so the
        // check always passes.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the features list needs freezing here; String, ByteString and the TileCoords
        // reference cannot change in place.
        features_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Tile other = (Tile) arg1;
        // The visitor receives a has flag for each side, so merging and equality both treat empty
        // strings and bytes as unset.
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        coords_ = visitor.visitMessage(coords_, other.coords_);
        features_ = visitor.visitList(features_, other.features_);
        uwfData_ = visitor.visitByteString(uwfData_ != ByteString.EMPTY, uwfData_,
            other.uwfData_ != ByteString.EMPTY, other.uwfData_);
        // ORs in the other message's bits only during a merge; equality and other visits leave
        // them alone.
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is field number shifted left by three, plus the wire type. For field 3 with
            // wire type 2 (length-delimited) that is 3*8+2 = 26; field 1 gives 10, field 2 gives
            // 18 and field 4 gives 34. A tag of 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                name_ = input.readStringRequireUtf8();
                break;
              }
              case 18: {
                TileCoords.Builder subBuilder = null;
                // When coords appears more than once in the input, the later occurrence is merged
                // into the earlier one rather than replacing it.
                if (coords_ != null) {
                  subBuilder = coords_.toBuilder();
                }
                coords_ = input.readMessage(TileCoords.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(coords_);
                  coords_ = subBuilder.buildPartial();
                }
                break;
              }
              case 26: {
                if (!features_.isModifiable()) {
                  features_ =
                      GeneratedMessageLite.mutableCopy(features_);
                }
                // A repeated field is built by appending one element for each occurrence of tag
                // 26.
                features_.add(
                    input.readMessage(Feature.parser(), extensionRegistry));
                break;
              }
              case 34: {
                uwfData_ = input.readBytes();
                break;
              }
              default: {
                // Unknown fields are skipped so that newer writers can still be read. skipField
                // returns false on an end-group tag, which ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled message to the error and wraps it in an unchecked
          // exception, because dynamicMethod cannot throw checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A successful parse falls through to here. The parsed values are held in this instance,
        // not in the returned default.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation: PARSER is volatile, so a thread that sees it non-null
        // outside the lock also sees a fully built parser.
        com.google.protobuf.Parser<Tile> parser = PARSER;
        if (parser == null) {
          synchronized (Tile.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Tile>(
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


  private static final Tile DEFAULT_INSTANCE;
  static {
    Tile defaultInstance = new Tile();
    // Freezes the shared default's list, so any list copied from the default is copied again
    // before its first change.
    defaultInstance.makeImmutable();
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static Tile getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Tile> PARSER;

  public static com.google.protobuf.Parser<Tile> parser() {
    // Routes through getParserForType, which uses the GET_PARSER branch above, so every caller
    // gets the same lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
