/*
 * Defines two protocol buffer lite messages: a mesh holding a list of VertexOffset3D messages and
 * a list of triangle strips, and the nested strip message holding a list of int32 vertex indices.
 * Each message keeps its lists in private fields that start as shared immutable empty lists and
 * are swapped for mutable copies just before a write. Its Builder is the only public way to change
 * them; it calls copyOnWrite and then the private mutators on its wrapped instance. Parsing goes
 * from the static parseFrom overloads through GeneratedMessageLite into dynamicMethod's
 * MERGE_FROM_STREAM case. Output goes through writeTo, and getSerializedSize caches the byte count
 * it computes.
 */
package com.google.maps.vectortile.v1alpha;

/**
 * A mesh composed of indexed triangle strips.
 */
public final class Mesh extends
    com.google.protobuf.GeneratedMessageLite<
        Mesh, Mesh.Builder> implements
    MeshOrBuilder {
  /**
   * Both lists start as the library's shared immutable empty list, so a fresh instance allocates
   * nothing until a value is added. Only NEW_MUTABLE_INSTANCE and the static initializer call this
   * constructor.
   */
  private Mesh() {
    vertexOffsets_ = emptyProtobufList();
    strips_ = emptyProtobufList();
  }
  /**
   * A strip of vertex indices into the mesh's vertex offsets.
   */
  public static final class TriangleStrip extends
      com.google.protobuf.GeneratedMessageLite<
          TriangleStrip, TriangleStrip.Builder> implements
      TriangleStripOrBuilder {
    /**
     * Starts with the shared immutable empty IntList; the first write replaces it through
     * ensureVertexIndicesIsMutable.
     */
    private TriangleStrip() {
      vertexIndices_ = emptyIntList();
    }
    /**
     * Field number 1 gives wire tag 8 ((1 << 3) | 0, varint) for single values and tag 10 ((1 <<
     * 3) | 2, length-delimited) for a packed run; MERGE_FROM_STREAM accepts both.
     */
    public static final int VERTEX_INDICES_FIELD_NUMBER = 1;
    /**
     * May hold an immutable list, either the shared empty one or one frozen by MAKE_IMMUTABLE, so
     * every write path goes through ensureVertexIndicesIsMutable first.
     */
    private com.google.protobuf.Internal.IntList vertexIndices_;
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @return A list containing the vertexIndices.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getVertexIndicesList() {
      // Returns the backing list itself, not a copy; on an instance whose list has been made
      // immutable, callers cannot change it through this view.
      return vertexIndices_;
    }
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @return The count of vertexIndices.
     */
    @java.lang.Override
    public int getVertexIndicesCount() {
      return vertexIndices_.size();
    }
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @param index The index of the element to return.
     * @return The vertexIndices at the given index.
     */
    @java.lang.Override
    public int getVertexIndices(int index) {
      // Reads the primitive int without boxing; an index outside 0 to count minus 1 throws
      // IndexOutOfBoundsException from the list.
      return vertexIndices_.getInt(index);
    }
    private void ensureVertexIndicesIsMutable() {
      com.google.protobuf.Internal.IntList tmp = vertexIndices_;
      // Copies only when the current list is frozen, so a run of adds pays for one copy and the
      // list it replaced, which may be shared with other instances, is left untouched.
      if (!tmp.isModifiable()) {
        vertexIndices_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @param index The index to set the value at.
     * @param value The vertexIndices to set.
     */
    private void setVertexIndices(
        int index, int value) {
      // The mutable check has to come first; calling setInt on a frozen list would throw instead
      // of writing.
      ensureVertexIndicesIsMutable();
      vertexIndices_.setInt(index, value);
    }
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @param value The vertexIndices to add.
     */
    private void addVertexIndices(int value) {
      ensureVertexIndicesIsMutable();
      vertexIndices_.addInt(value);
    }
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @param values The vertexIndices to add.
     */
    private void addAllVertexIndices(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureVertexIndicesIsMutable();
      // Appends the values in iteration order after the existing elements; it does not replace
      // them.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, vertexIndices_);
    }
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     */
    private void clearVertexIndices() {
      // Swaps in the shared empty list instead of clearing in place, because the current list may
      // be frozen or still shared with another instance.
      vertexIndices_ = emptyIntList();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size before writing; the returned value is not used here.
      getSerializedSize();
      for (int i = 0; i < vertexIndices_.size(); i++) {
        // Writes each index as its own tag-plus-varint pair (tag 8), not as one packed run, so
        // getSerializedSize must count one tag per element.
        output.writeInt32(1, vertexIndices_.getInt(i));
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until a size has been computed; after that the cached
      // value is returned without walking the list again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < vertexIndices_.size(); i++) {
          // Varint length per value: 0 and 1 take one byte each, 300 takes two, and any negative
          // int32 takes ten because it is sign-extended to 64 bits. For indices [0, 1, 300],
          // dataSize comes to 4.
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(vertexIndices_.getInt(i));
        }
        size += dataSize;
        // Adds one byte per element for tag 8, which fits in a single varint byte; for [0, 1, 300]
        // the total is 4 + 3 = 7.
        size += 1 * getVertexIndicesList().size();
      }
      // The cache is never reset here, so the size is only reliable while the list does not change
      // after this call.
      memoizedSerializedSize = size;
      return size;
    }

    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parseFrom overload hands DEFAULT_INSTANCE to the library, which creates a new mutable
      // instance, runs MERGE_FROM_STREAM on it and freezes the result.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // The delimited form first reads a varint byte length from the stream and then parses
      // exactly that many bytes, so several messages can be read one after another from one
      // stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the immutable default, so the builder holds an empty strip until it is first
      // changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip prototype) {
      // Merging into an empty builder appends the prototype's indices to an empty list, which
      // gives a builder whose content equals the prototype.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@link TriangleStrip}.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip, Builder> implements
        com.google.maps.vectortile.v1alpha.Mesh.TriangleStripOrBuilder {
      // Construct using com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.newBuilder()
      private Builder() {
        // The builder wraps DEFAULT_INSTANCE; copyOnWrite gives it its own mutable instance before
        // the first change, so the shared default is never altered.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @return A list containing the vertexIndices.
       */
      @java.lang.Override
      public java.util.List<java.lang.Integer>
          getVertexIndicesList() {
        // Wraps the list so callers cannot change the instance's list directly and skip
        // copyOnWrite.
        return java.util.Collections.unmodifiableList(
            instance.getVertexIndicesList());
      }
      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @return The count of vertexIndices.
       */
      @java.lang.Override
      public int getVertexIndicesCount() {
        return instance.getVertexIndicesCount();
      }
      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @param index The index of the element to return.
       * @return The vertexIndices at the given index.
       */
      @java.lang.Override
      public int getVertexIndices(int index) {
        return instance.getVertexIndices(index);
      }
      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @param index The index to set the value at.
       * @param value The vertexIndices to set.
       * @return This builder for chaining.
       */
      public Builder setVertexIndices(
          int index, int value) {
        // copyOnWrite must come first so a message already built from this builder does not see
        // the change.
        copyOnWrite();
        instance.setVertexIndices(index, value);
        return this;
      }
      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @param value The vertexIndices to add.
       * @return This builder for chaining.
       */
      public Builder addVertexIndices(int value) {
        copyOnWrite();
        instance.addVertexIndices(value);
        return this;
      }
      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @param values The vertexIndices to add.
       * @return This builder for chaining.
       */
      public Builder addAllVertexIndices(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        // Appends to any indices already present; call clearVertexIndices first to replace them.
        copyOnWrite();
        instance.addAllVertexIndices(values);
        return this;
      }
      /**
       * <code>repeated int32 vertex_indices = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearVertexIndices() {
        copyOnWrite();
        instance.clearVertexIndices();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      // The library calls this single entry point for creation, freezing, merging, parsing and
      // parser lookup; every case not listed reaches the UnsupportedOperationException at the end.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip();
        }
        case IS_INITIALIZED: {
          // No field is examined here, so every instance gets the same answer.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so later writes must go through a mutable copy; the library runs this
          // when a message is built or parsed.
          vertexIndices_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip other =
              (com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip) arg1;
          // The result is assigned back because the visitor may return a different list from the
          // one passed in, for example a mutable copy holding both sets of values.
          vertexIndices_ = visitor.visitIntList(vertexIndices_, other.vertexIndices_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input or the current limit, which ends the
              // loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is one unpacked varint value; each occurrence appends a single index.
                case 8: {
                  if (!vertexIndices_.isModifiable()) {
                    vertexIndices_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(vertexIndices_);
                  }
                  vertexIndices_.addInt(input.readInt32());
                  break;
                }
                case 10: {
                  // Packed encoding of the same field.
                  int limit = input.pushLimit(input.readRawVarint32());
                  // Checks the remaining bytes first so an empty packed run does not copy a frozen
                  // list for nothing.
                  if (!vertexIndices_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    vertexIndices_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(vertexIndices_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    vertexIndices_.addInt(input.readInt32());
                  }
                  // Restores the outer limit so reading resumes with the tag that follows the
                  // packed run.
                  input.popLimit(limit);
                  break;
                }
                default: {
                  // Unknown fields are skipped and not kept; skipField returns false on an
                  // end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors leave the method as unchecked exceptions carrying the partly filled
            // message; the library's parseFrom unwraps them back into
            // InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // A successful MERGE_FROM_STREAM falls through to here and returns DEFAULT_INSTANCE; the
          // parsed values are in this instance, not in the returned object.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> parser = PARSER;
          // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
          // second read inside the lock makes sure only one parser is ever stored.
          if (parser == null) {
            synchronized (com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      // Reached only for a MethodToInvoke value that none of the cases above handles.
      throw new UnsupportedOperationException();
    }


    /**
     * The default instance is the template for parsing, builders and getDefaultInstance; it is
     * frozen as soon as it is created.
     */
    private static final com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip DEFAULT_INSTANCE;
    static {
      TriangleStrip defaultInstance = new TriangleStrip();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing here means any code holding the default sees an empty strip forever, and any
      // write path must copy first.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so a parser stored by one thread is fully visible to other threads that read it
     * without the lock.
     */
    private static volatile com.google.protobuf.Parser<TriangleStrip> PARSER;

    public static com.google.protobuf.Parser<TriangleStrip> parser() {
      // Goes through the default instance so the parser is created lazily by GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Lets code read a strip's indices the same way from a built TriangleStrip or from its Builder.
   */
  public interface TriangleStripOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @return A list containing the vertexIndices.
     */
    java.util.List<java.lang.Integer> getVertexIndicesList();
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @return The count of vertexIndices.
     */
    int getVertexIndicesCount();
    /**
     * <code>repeated int32 vertex_indices = 1;</code>
     * @param index The index of the element to return.
     * @return The vertexIndices at the given index.
     */
    int getVertexIndices(int index);
  }
  /**
   * Field number 1 with length-delimited wire type gives tag 10, which MERGE_FROM_STREAM matches
   * for each offset.
   */
  public static final int VERTEX_OFFSETS_FIELD_NUMBER = 1;
  /**
   * Elements are whole VertexOffset3D messages; like the index list, this list may be frozen or
   * shared until a write copies it.
   */
  private com.google.protobuf.Internal.ProtobufList<com.google.maps.vectortile.v1alpha.VertexOffset3D> vertexOffsets_;
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  @java.lang.Override
  public java.util.List<com.google.maps.vectortile.v1alpha.VertexOffset3D> getVertexOffsetsList() {
    return vertexOffsets_;
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  public java.util.List<? extends com.google.maps.vectortile.v1alpha.VertexOffset3DOrBuilder> 
      getVertexOffsetsOrBuilderList() {
    // Returns the same backing list as getVertexOffsetsList, seen under the read-only OrBuilder
    // type.
    return vertexOffsets_;
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  @java.lang.Override
  public int getVertexOffsetsCount() {
    return vertexOffsets_.size();
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  @java.lang.Override
  public com.google.maps.vectortile.v1alpha.VertexOffset3D getVertexOffsets(int index) {
    return vertexOffsets_.get(index);
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  public com.google.maps.vectortile.v1alpha.VertexOffset3DOrBuilder getVertexOffsetsOrBuilder(
      int index) {
    return vertexOffsets_.get(index);
  }
  private void ensureVertexOffsetsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<com.google.maps.vectortile.v1alpha.VertexOffset3D> tmp = vertexOffsets_;
    // The same copy-before-first-write rule as for the strip indices; the copy is shallow, so the
    // VertexOffset3D elements themselves are shared.
    if (!tmp.isModifiable()) {
      vertexOffsets_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void setVertexOffsets(
      int index, com.google.maps.vectortile.v1alpha.VertexOffset3D value) {
    // Rejects null before the list is touched, so a rejected call leaves the list unchanged and
    // uncopied.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVertexOffsetsIsMutable();
    vertexOffsets_.set(index, value);
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void setVertexOffsets(
      int index, com.google.maps.vectortile.v1alpha.VertexOffset3D.Builder builderForValue) {
    ensureVertexOffsetsIsMutable();
    // Builds the value at call time; later changes to builderForValue do not reach this list.
    vertexOffsets_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void addVertexOffsets(com.google.maps.vectortile.v1alpha.VertexOffset3D value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVertexOffsetsIsMutable();
    vertexOffsets_.add(value);
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void addVertexOffsets(
      int index, com.google.maps.vectortile.v1alpha.VertexOffset3D value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVertexOffsetsIsMutable();
    // Inserts at index and shifts later offsets up by one; an index above the current count
    // throws.
    vertexOffsets_.add(index, value);
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void addVertexOffsets(
      com.google.maps.vectortile.v1alpha.VertexOffset3D.Builder builderForValue) {
    ensureVertexOffsetsIsMutable();
    // Unlike the value overloads, this one has no explicit null check; a null builder fails when
    // build is called.
    vertexOffsets_.add(builderForValue.build());
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void addVertexOffsets(
      int index, com.google.maps.vectortile.v1alpha.VertexOffset3D.Builder builderForValue) {
    ensureVertexOffsetsIsMutable();
    vertexOffsets_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void addAllVertexOffsets(
      java.lang.Iterable<? extends com.google.maps.vectortile.v1alpha.VertexOffset3D> values) {
    ensureVertexOffsetsIsMutable();
    // Appends after the existing offsets in iteration order.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vertexOffsets_);
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void clearVertexOffsets() {
    // Resets to the shared empty list for the same reason as clearVertexIndices.
    vertexOffsets_ = emptyProtobufList();
  }
  /**
   * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
   */
  private void removeVertexOffsets(int index) {
    ensureVertexOffsetsIsMutable();
    // Removes at index and shifts later offsets down, so any strip index that refers to a later
    // offset by position now points one place lower.
    vertexOffsets_.remove(index);
  }

  /**
   * Field number 2 with length-delimited wire type gives tag 18 ((2 << 3) | 2) for each strip.
   */
  public static final int STRIPS_FIELD_NUMBER = 2;
  /**
   * Holds TriangleStrip messages; this list follows the same frozen-or-mutable rules as
   * vertexOffsets_.
   */
  private com.google.protobuf.Internal.ProtobufList<com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> strips_;
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  @java.lang.Override
  public java.util.List<com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> getStripsList() {
    return strips_;
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  public java.util.List<? extends com.google.maps.vectortile.v1alpha.Mesh.TriangleStripOrBuilder> 
      getStripsOrBuilderList() {
    // The same backing list as getStripsList, typed as read-only views.
    return strips_;
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  @java.lang.Override
  public int getStripsCount() {
    return strips_.size();
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  @java.lang.Override
  public com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip getStrips(int index) {
    return strips_.get(index);
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  public com.google.maps.vectortile.v1alpha.Mesh.TriangleStripOrBuilder getStripsOrBuilder(
      int index) {
    return strips_.get(index);
  }
  private void ensureStripsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> tmp = strips_;
    // Shallow copy: the TriangleStrip elements are shared, which is sound because built strips are
    // frozen.
    if (!tmp.isModifiable()) {
      strips_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void setStrips(
      int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip value) {
    // Rejects null before copying the list, so a failed call changes nothing.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStripsIsMutable();
    strips_.set(index, value);
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void setStrips(
      int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.Builder builderForValue) {
    ensureStripsIsMutable();
    // Stores a snapshot built from the builder at call time.
    strips_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void addStrips(com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStripsIsMutable();
    strips_.add(value);
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void addStrips(
      int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStripsIsMutable();
    // Inserts and shifts later strips up by one; an index above the count throws.
    strips_.add(index, value);
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void addStrips(
      com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.Builder builderForValue) {
    ensureStripsIsMutable();
    strips_.add(builderForValue.build());
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void addStrips(
      int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.Builder builderForValue) {
    ensureStripsIsMutable();
    strips_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void addAllStrips(
      java.lang.Iterable<? extends com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> values) {
    ensureStripsIsMutable();
    // Appends in iteration order after the existing strips.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, strips_);
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void clearStrips() {
    // Swaps in the shared empty list rather than clearing a list that may be frozen.
    strips_ = emptyProtobufList();
  }
  /**
   * <code>repeated Mesh.TriangleStrip strips = 2;</code>
   */
  private void removeStrips(int index) {
    ensureStripsIsMutable();
    // Removes and shifts later strips down by one.
    strips_.remove(index);
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Writes all offsets and then all strips, in ascending field number order; each element gets
    // its own tag.
    for (int i = 0; i < vertexOffsets_.size(); i++) {
      // writeMessage emits the tag, then the element's byte length as a varint, then the element's
      // body.
      output.writeMessage(1, vertexOffsets_.get(i));
    }
    for (int i = 0; i < strips_.size(); i++) {
      output.writeMessage(2, strips_.get(i));
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Same -1 sentinel cache as in TriangleStrip; the sum below runs only once per instance.
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < vertexOffsets_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, vertexOffsets_.get(i));
    }
    for (int i = 0; i < strips_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, strips_.get(i));
    }
    // Storing the sum here is what lets the cache check above skip the loops on later calls.
    memoizedSerializedSize = size;
    return size;
  }

  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // All parse overloads start from DEFAULT_INSTANCE and end in MERGE_FROM_STREAM on a fresh
    // instance.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first, so several meshes can be read in sequence from one
    // stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.maps.vectortile.v1alpha.Mesh parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts as an empty mesh, because the default holds two empty lists.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.google.maps.vectortile.v1alpha.Mesh prototype) {
    // Merging appends the prototype's offsets and strips to empty lists, which copies its content
    // into the new builder.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Builder for {@link Mesh}.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.google.maps.vectortile.v1alpha.Mesh, Builder> implements
      com.google.maps.vectortile.v1alpha.MeshOrBuilder {
    // Construct using com.google.maps.vectortile.v1alpha.Mesh.newBuilder()
    private Builder() {
      // Wraps the frozen default; the first change makes copyOnWrite replace it with a private
      // mutable instance.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    @java.lang.Override
    public java.util.List<com.google.maps.vectortile.v1alpha.VertexOffset3D> getVertexOffsetsList() {
      // Read-only view so changes must go through the builder methods and their copyOnWrite step.
      return java.util.Collections.unmodifiableList(
          instance.getVertexOffsetsList());
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    @java.lang.Override
    public int getVertexOffsetsCount() {
      return instance.getVertexOffsetsCount();
    }/**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    @java.lang.Override
    public com.google.maps.vectortile.v1alpha.VertexOffset3D getVertexOffsets(int index) {
      return instance.getVertexOffsets(index);
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder setVertexOffsets(
        int index, com.google.maps.vectortile.v1alpha.VertexOffset3D value) {
      // copyOnWrite comes before the change so messages already built from this builder are not
      // affected.
      copyOnWrite();
      instance.setVertexOffsets(index, value);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder setVertexOffsets(
        int index, com.google.maps.vectortile.v1alpha.VertexOffset3D.Builder builderForValue) {
      copyOnWrite();
      // The strip or offset builder is built inside the instance method, so the stored value is
      // fixed at this call.
      instance.setVertexOffsets(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder addVertexOffsets(com.google.maps.vectortile.v1alpha.VertexOffset3D value) {
      copyOnWrite();
      instance.addVertexOffsets(value);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder addVertexOffsets(
        int index, com.google.maps.vectortile.v1alpha.VertexOffset3D value) {
      copyOnWrite();
      instance.addVertexOffsets(index, value);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder addVertexOffsets(
        com.google.maps.vectortile.v1alpha.VertexOffset3D.Builder builderForValue) {
      copyOnWrite();
      instance.addVertexOffsets(builderForValue);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder addVertexOffsets(
        int index, com.google.maps.vectortile.v1alpha.VertexOffset3D.Builder builderForValue) {
      copyOnWrite();
      instance.addVertexOffsets(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder addAllVertexOffsets(
        java.lang.Iterable<? extends com.google.maps.vectortile.v1alpha.VertexOffset3D> values) {
      copyOnWrite();
      // Appends to existing offsets; clear first to replace them.
      instance.addAllVertexOffsets(values);
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder clearVertexOffsets() {
      copyOnWrite();
      instance.clearVertexOffsets();
      return this;
    }
    /**
     * <code>repeated VertexOffset3D vertex_offsets = 1;</code>
     */
    public Builder removeVertexOffsets(int index) {
      // Removing an offset shifts later ones down, so strip indices that refer to offsets by
      // position may need updating with it.
      copyOnWrite();
      instance.removeVertexOffsets(index);
      return this;
    }

    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    @java.lang.Override
    public java.util.List<com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> getStripsList() {
      // Read-only view for the same reason as getVertexOffsetsList.
      return java.util.Collections.unmodifiableList(
          instance.getStripsList());
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    @java.lang.Override
    public int getStripsCount() {
      return instance.getStripsCount();
    }/**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    @java.lang.Override
    public com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip getStrips(int index) {
      return instance.getStrips(index);
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder setStrips(
        int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip value) {
      copyOnWrite();
      instance.setStrips(index, value);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder setStrips(
        int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.Builder builderForValue) {
      copyOnWrite();
      instance.setStrips(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder addStrips(com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip value) {
      copyOnWrite();
      // Null is rejected by the instance method after copyOnWrite has already run.
      instance.addStrips(value);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder addStrips(
        int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip value) {
      copyOnWrite();
      instance.addStrips(index, value);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder addStrips(
        com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.Builder builderForValue) {
      copyOnWrite();
      instance.addStrips(builderForValue);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder addStrips(
        int index, com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.Builder builderForValue) {
      copyOnWrite();
      instance.addStrips(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder addAllStrips(
        java.lang.Iterable<? extends com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip> values) {
      copyOnWrite();
      // Appends strips in the order the iterable yields them.
      instance.addAllStrips(values);
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder clearStrips() {
      copyOnWrite();
      instance.clearStrips();
      return this;
    }
    /**
     * <code>repeated Mesh.TriangleStrip strips = 2;</code>
     */
    public Builder removeStrips(int index) {
      copyOnWrite();
      // Removes the strip at index; later strips move down by one.
      instance.removeStrips(index);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // Same dispatch as TriangleStrip's dynamicMethod, extended to the two message lists.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.google.maps.vectortile.v1alpha.Mesh();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes only the two lists; the elements are already frozen messages when they come from
        // build or parsing.
        vertexOffsets_.makeImmutable();
        strips_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.google.maps.vectortile.v1alpha.Mesh other =
            (com.google.maps.vectortile.v1alpha.Mesh) arg1;
        // Assigned back because the visitor may return a new list; each list is handled on its
        // own.
        vertexOffsets_ = visitor.visitList(vertexOffsets_, other.vertexOffsets_);
        strips_ = visitor.visitList(strips_, other.strips_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        // The registry is passed on to each nested readMessage; the strip's own parse case ignores
        // arg1.
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is one complete VertexOffset3D with a length prefix; each occurrence
              // appends one offset.
              case 10: {
                if (!vertexOffsets_.isModifiable()) {
                  vertexOffsets_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(vertexOffsets_);
                }
                // readMessage reads the length, limits input to it, parses with the VertexOffset3D
                // parser and restores the limit afterwards.
                vertexOffsets_.add(
                    input.readMessage(com.google.maps.vectortile.v1alpha.VertexOffset3D.parser(), extensionRegistry));
                break;
              }
              // Tag 18 is one TriangleStrip with a length prefix; repeated tags append strips in
              // stream order.
              case 18: {
                if (!strips_.isModifiable()) {
                  strips_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(strips_);
                }
                // Each strip is parsed by the parser from TriangleStrip.parser, so both packed and
                // unpacked index encodings are accepted inside a strip.
                strips_.add(
                    input.readMessage(com.google.maps.vectortile.v1alpha.Mesh.TriangleStrip.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown tags are skipped and dropped; an end-group tag makes skipField return
                // false and stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Wraps parse errors with the partly filled mesh attached so the caller can still see
          // what was read.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A finished merge falls through to here; the values live in this instance.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.google.maps.vectortile.v1alpha.Mesh> parser = PARSER;
        // Lock-free after the first call; the check inside the lock stops two threads from both
        // storing a parser.
        if (parser == null) {
          synchronized (com.google.maps.vectortile.v1alpha.Mesh.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.google.maps.vectortile.v1alpha.Mesh>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Any MethodToInvoke value not handled above ends here.
    throw new UnsupportedOperationException();
  }


  private static final com.google.maps.vectortile.v1alpha.Mesh DEFAULT_INSTANCE;
  static {
    // Built once when the class loads and frozen straight away, so getDefaultInstance always
    // returns an empty, unchangeable mesh.
    Mesh defaultInstance = new Mesh();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.google.maps.vectortile.v1alpha.Mesh getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile for safe publication across threads under the double-checked locking in GET_PARSER.
   */
  private static volatile com.google.protobuf.Parser<Mesh> PARSER;

  public static com.google.protobuf.Parser<Mesh> parser() {
    // Routes through getParserForType so the parser is created on first use rather than when the
    // class loads.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
