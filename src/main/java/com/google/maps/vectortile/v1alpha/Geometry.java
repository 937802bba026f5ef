/*
 * Holds four ordered lists of sub-geometries (polygons, polylines, extruded areas and meshes) as a
 * protobuf lite message under field numbers 1 to 4. Reads return the lists directly. Outside
 * parsing and merging, changes go through the nested Builder, which calls copyOnWrite and then the
 * message's private mutators, and those copy any frozen list before changing it. Parsers and
 * builders share one frozen DEFAULT_INSTANCE as prototype, and dynamicMethod is the single point
 * through which the library creates, freezes, merges and parses instances. writeTo and
 * getSerializedSize walk the lists in the same field order, so the cached size matches the bytes
 * written.
 */
package com.google.maps.vectortile.v1alpha;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 * Geometry is a container for different types of geometries.
 * </pre>
 *
 * Protobuf type {@code google.maps.vectortile.v1alpha.Geometry}
 */
public  final class Geometry extends
    com.google.protobuf.GeneratedMessageLite<
        Geometry, Geometry.Builder> implements
    // @@protoc_insertion_point(message_implements:google.maps.vectortile.v1alpha.Geometry)
    GeometryOrBuilder {
  /**
   * Starts every list as the library's shared empty list, which reports itself as not modifiable.
   * The first add on any list therefore goes through the mutable-copy step in the ensure methods
   * or in the parse loop, instead of writing into that shared empty list.
   */
  private Geometry() {
    polygons_ = emptyProtobufList();
    polylines_ = emptyProtobufList();
    extrudedAreas_ = emptyProtobufList();
    meshes_ = emptyProtobufList();
  }
  /**
   * Field number 1 on the wire. Combined with wire type 2 (length-delimited) it forms tag 10, the
   * value the parse loop matches for polygons.
   */
  public static final int POLYGONS_FIELD_NUMBER = 1;
  /**
   * Ordered polygons; the order is kept through parse, write and merge. The list is frozen by
   * MAKE_IMMUTABLE, so any later change must go through ensurePolygonsIsMutable first.
   */
  private com.google.protobuf.Internal.ProtobufList<Polygon> polygons_;
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  public java.util.List<Polygon> getPolygonsList() {
    // Returns the live list, not a copy. Once the message is frozen this list rejects changes, and
    // the Builder wraps the result in an unmodifiable view.
    return polygons_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  public java.util.List<? extends PolygonOrBuilder>
      getPolygonsOrBuilderList() {
    // Returns the same list object as getPolygonsList, seen through the read-only OrBuilder
    // element type.
    return polygons_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  public int getPolygonsCount() {
    return polygons_.size();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  public Polygon getPolygons(int index) {
    // An index outside 0 to count minus 1 fails inside the list's get; there is no range check
    // here.
    return polygons_.get(index);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  public PolygonOrBuilder getPolygonsOrBuilder(
      int index) {
    return polygons_.get(index);
  }
  /**
   * Swaps a list that can't be changed, such as the shared empty list or one frozen by
   * MAKE_IMMUTABLE, for a modifiable copy. Every mutator below calls it before touching polygons_,
   * so a frozen list is never changed in place.
   */
  private void ensurePolygonsIsMutable() {
    if (!polygons_.isModifiable()) {
      polygons_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(polygons_);
     }
  }

  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void setPolygons(
      int index, Polygon value) {
    // Rejects null before the copy step, so a failed call leaves the list as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolygonsIsMutable();
    // Replaces the element at index. Because set doesn't grow the list, the index must already
    // exist, from 0 to count minus 1.
    polygons_.set(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void setPolygons(
      int index, Polygon.Builder builderForValue) {
    // This variant has no null check of its own; a null builder fails with NullPointerException
    // when build() is called on it.
    ensurePolygonsIsMutable();
    // Stores the message built now, so later changes to that builder don't reach the stored
    // element.
    polygons_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void addPolygons(Polygon value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolygonsIsMutable();
    polygons_.add(value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void addPolygons(
      int index, Polygon value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolygonsIsMutable();
    // Inserts at index and shifts later elements right; an index equal to the count appends.
    // Example: with three polygons, index 1 moves the old elements 1 and 2 to positions 2 and 3.
    polygons_.add(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void addPolygons(
      Polygon.Builder builderForValue) {
    ensurePolygonsIsMutable();
    polygons_.add(builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void addPolygons(
      int index, Polygon.Builder builderForValue) {
    ensurePolygonsIsMutable();
    polygons_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void addAllPolygons(
      java.lang.Iterable<? extends Polygon> values) {
    ensurePolygonsIsMutable();
    // Appends every element of values, in iteration order, after the current ones.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, polygons_);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void clearPolygons() {
    // Empties the field by pointing at a fresh empty list rather than clearing in place. No
    // mutable copy is needed, and the old list is left untouched for anything still holding it.
    polygons_ = emptyProtobufList();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
   */
  private void removePolygons(int index) {
    ensurePolygonsIsMutable();
    // Removes the element at index and shifts later ones left; an index out of range fails inside
    // the list.
    polygons_.remove(index);
  }

  /**
   * Field number 2. With wire type 2 it gives tag 18 (2 << 3 | 2) in the parse loop.
   */
  public static final int POLYLINES_FIELD_NUMBER = 2;
  /**
   * Ordered polylines. This list follows the same freeze-then-copy rule as polygons_.
   */
  private com.google.protobuf.Internal.ProtobufList<Polyline> polylines_;
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  public java.util.List<Polyline> getPolylinesList() {
    // Live list; the Builder exposes it only through an unmodifiable view.
    return polylines_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  public java.util.List<? extends PolylineOrBuilder>
      getPolylinesOrBuilderList() {
    return polylines_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  public int getPolylinesCount() {
    return polylines_.size();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  public Polyline getPolylines(int index) {
    // Fails inside the list's get when index is outside 0 to count minus 1.
    return polylines_.get(index);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  public PolylineOrBuilder getPolylinesOrBuilder(
      int index) {
    return polylines_.get(index);
  }
  /**
   * Performs the same copy-before-change step as for polygons, applied to polylines_. Every
   * polyline mutator depends on it running first.
   */
  private void ensurePolylinesIsMutable() {
    if (!polylines_.isModifiable()) {
      polylines_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(polylines_);
     }
  }

  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void setPolylines(
      int index, Polyline value) {
    // Checks for null before any copy is made, so a rejected call changes nothing.
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolylinesIsMutable();
    polylines_.set(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void setPolylines(
      int index, Polyline.Builder builderForValue) {
    ensurePolylinesIsMutable();
    // Builds the nested builder at call time; a null builder throws at build().
    polylines_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void addPolylines(Polyline value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolylinesIsMutable();
    polylines_.add(value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void addPolylines(
      int index, Polyline value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePolylinesIsMutable();
    // Inserts and shifts later polylines right; an index equal to the count appends.
    polylines_.add(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void addPolylines(
      Polyline.Builder builderForValue) {
    ensurePolylinesIsMutable();
    polylines_.add(builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void addPolylines(
      int index, Polyline.Builder builderForValue) {
    ensurePolylinesIsMutable();
    polylines_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void addAllPolylines(
      java.lang.Iterable<? extends Polyline> values) {
    ensurePolylinesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, polylines_);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void clearPolylines() {
    // Resets the field to an empty, unmodifiable list; the next add makes a fresh modifiable copy.
    polylines_ = emptyProtobufList();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
   */
  private void removePolylines(int index) {
    ensurePolylinesIsMutable();
    polylines_.remove(index);
  }

  /**
   * Field number 3, which appears on the wire as tag 26 (3 << 3 | 2).
   */
  public static final int EXTRUDED_AREAS_FIELD_NUMBER = 3;
  /**
   * Ordered extruded areas. The same freeze-then-copy rule applies as for the other three lists.
   */
  private com.google.protobuf.Internal.ProtobufList<ExtrudedArea> extrudedAreas_;
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  public java.util.List<ExtrudedArea> getExtrudedAreasList() {
    // Live list; it is read-only once the message is frozen.
    return extrudedAreas_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  public java.util.List<? extends ExtrudedAreaOrBuilder>
      getExtrudedAreasOrBuilderList() {
    return extrudedAreas_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  public int getExtrudedAreasCount() {
    return extrudedAreas_.size();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  public ExtrudedArea getExtrudedAreas(int index) {
    return extrudedAreas_.get(index);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  public ExtrudedAreaOrBuilder getExtrudedAreasOrBuilder(
      int index) {
    return extrudedAreas_.get(index);
  }
  /**
   * Copies extrudedAreas_ if it is the shared empty list or frozen. This runs before each mutation
   * of that field.
   */
  private void ensureExtrudedAreasIsMutable() {
    if (!extrudedAreas_.isModifiable()) {
      extrudedAreas_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(extrudedAreas_);
     }
  }

  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void setExtrudedAreas(
      int index, ExtrudedArea value) {
    // Rejects null before copying, so a failed call leaves the list unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureExtrudedAreasIsMutable();
    extrudedAreas_.set(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void setExtrudedAreas(
      int index, ExtrudedArea.Builder builderForValue) {
    ensureExtrudedAreasIsMutable();
    extrudedAreas_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void addExtrudedAreas(ExtrudedArea value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureExtrudedAreasIsMutable();
    extrudedAreas_.add(value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void addExtrudedAreas(
      int index, ExtrudedArea value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureExtrudedAreasIsMutable();
    // Inserts at index, shifting later areas right. Valid indexes run from 0 to count, where count
    // appends.
    extrudedAreas_.add(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void addExtrudedAreas(
      ExtrudedArea.Builder builderForValue) {
    ensureExtrudedAreasIsMutable();
    extrudedAreas_.add(builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void addExtrudedAreas(
      int index, ExtrudedArea.Builder builderForValue) {
    ensureExtrudedAreasIsMutable();
    extrudedAreas_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void addAllExtrudedAreas(
      java.lang.Iterable<? extends ExtrudedArea> values) {
    ensureExtrudedAreasIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, extrudedAreas_);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void clearExtrudedAreas() {
    // Replaces the list instead of clearing it, so no copy is made.
    extrudedAreas_ = emptyProtobufList();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
   */
  private void removeExtrudedAreas(int index) {
    ensureExtrudedAreasIsMutable();
    extrudedAreas_.remove(index);
  }

  /**
   * Field number 4, which appears on the wire as tag 34 (4 << 3 | 2).
   */
  public static final int MESHES_FIELD_NUMBER = 4;
  /**
   * Ordered meshes. This list is frozen with the others by MAKE_IMMUTABLE.
   */
  private com.google.protobuf.Internal.ProtobufList<Mesh> meshes_;
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  public java.util.List<Mesh> getMeshesList() {
    return meshes_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  public java.util.List<? extends MeshOrBuilder>
      getMeshesOrBuilderList() {
    return meshes_;
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  public int getMeshesCount() {
    return meshes_.size();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  public Mesh getMeshes(int index) {
    // Fails inside the list's get when index is outside 0 to count minus 1.
    return meshes_.get(index);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  public MeshOrBuilder getMeshesOrBuilder(
      int index) {
    return meshes_.get(index);
  }
  /**
   * Copies meshes_ if it can't be modified. Every mesh mutator calls it first.
   */
  private void ensureMeshesIsMutable() {
    if (!meshes_.isModifiable()) {
      meshes_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(meshes_);
     }
  }

  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void setMeshes(
      int index, Mesh value) {
    // Rejects null before the copy step, leaving the list untouched on failure.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMeshesIsMutable();
    meshes_.set(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void setMeshes(
      int index, Mesh.Builder builderForValue) {
    ensureMeshesIsMutable();
    // Builds the given builder now; later changes to that builder don't affect the stored mesh.
    meshes_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void addMeshes(Mesh value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMeshesIsMutable();
    meshes_.add(value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void addMeshes(
      int index, Mesh value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMeshesIsMutable();
    meshes_.add(index, value);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void addMeshes(
      Mesh.Builder builderForValue) {
    ensureMeshesIsMutable();
    meshes_.add(builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void addMeshes(
      int index, Mesh.Builder builderForValue) {
    ensureMeshesIsMutable();
    meshes_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void addAllMeshes(
      java.lang.Iterable<? extends Mesh> values) {
    ensureMeshesIsMutable();
    // Appends every element of values after the existing meshes, keeping their iteration order.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, meshes_);
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void clearMeshes() {
    // Points at a fresh empty list rather than emptying the old one in place.
    meshes_ = emptyProtobufList();
  }
  /**
   * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
   */
  private void removeMeshes(int index) {
    ensureMeshesIsMutable();
    meshes_.remove(index);
  }

  /**
   * Writes the lists in field order 1 to 4. Each element becomes its own length-delimited record
   * carrying the field number, so three polygons become three separate field-1 records in list
   * order. An empty list writes nothing.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    for (int i = 0; i < polygons_.size(); i++) {
      output.writeMessage(1, polygons_.get(i));
    }
    for (int i = 0; i < polylines_.size(); i++) {
      output.writeMessage(2, polylines_.get(i));
    }
    for (int i = 0; i < extrudedAreas_.size(); i++) {
      output.writeMessage(3, extrudedAreas_.get(i));
    }
    for (int i = 0; i < meshes_.size(); i++) {
      output.writeMessage(4, meshes_.get(i));
    }
  }

  /**
   * Caches the total in memoizedSerializedSize, where -1 means not yet computed. Nothing here
   * resets the cache, so the value stays correct only while the lists don't change after the first
   * call.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Sums the same records that writeTo emits, in the same order, so the size matches the bytes
    // actually written.
    size = 0;
    // Each term counts the tag, the length prefix and the element's own bytes. Example: a 5-byte
    // polygon in field 1 adds 1 tag byte, 1 length byte and 5 bytes, 7 in all.
    for (int i = 0; i < polygons_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, polygons_.get(i));
    }
    for (int i = 0; i < polylines_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, polylines_.get(i));
    }
    for (int i = 0; i < extrudedAreas_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, extrudedAreas_.get(i));
    }
    for (int i = 0; i < meshes_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, meshes_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom variant hands the frozen DEFAULT_INSTANCE to the library as prototype. The
   * library makes a new instance and fills it through the MERGE_FROM_STREAM case of dynamicMethod,
   * and malformed input comes back as InvalidProtocolBufferException.
   */
  public static Geometry parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * The registry is passed on to each nested message read in the parse loop.
   */
  public static Geometry parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Geometry parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Geometry parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Geometry parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Geometry parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can
   * sit one after another on one stream.
   */
  public static Geometry parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  /**
   * Works like the single-argument form but passes the registry on to nested reads.
   */
  public static Geometry parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads from the current position of an already open coded stream.
   */
  public static Geometry parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Geometry parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Calling toBuilder on the default instance reaches the NEW_BUILDER case. That case makes a
   * Builder whose instance starts as the frozen DEFAULT_INSTANCE; the first change replaces it
   * with a copy.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merges the prototype into a fresh builder through the VISIT case, so the builder starts out
   * holding the prototype's elements of all four fields, in their order.
   */
  public static Builder newBuilder(Geometry prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * Geometry is a container for different types of geometries.
   * </pre>
   *
   * Protobuf type {@code google.maps.vectortile.v1alpha.Geometry}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Geometry, Builder> implements
      // @@protoc_insertion_point(builder_implements:google.maps.vectortile.v1alpha.Geometry)
      GeometryOrBuilder {
    // Construct using com.google.maps.vectortile.v1alpha.Geometry.newBuilder()
    private Builder() {
      // Starts from the frozen shared instance. Each mutator calls copyOnWrite before its first
      // change, so DEFAULT_INSTANCE itself is never altered.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public java.util.List<Polygon> getPolygonsList() {
      // Wraps the list in an unmodifiable view, so callers can't change the instance's list while
      // bypassing copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getPolygonsList());
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public int getPolygonsCount() {
      return instance.getPolygonsCount();
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Polygon getPolygons(int index) {
      // Delegates to the instance; an out-of-range index fails there.
      return instance.getPolygons(index);
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder setPolygons(
        int index, Polygon value) {
      // Calls copyOnWrite before the private mutator, so a message already returned by build()
      // keeps its lists. The mutator then copies any frozen list before making the change. Returns
      // this for chaining.
      copyOnWrite();
      instance.setPolygons(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder setPolygons(
        int index, Polygon.Builder builderForValue) {
      copyOnWrite();
      instance.setPolygons(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder addPolygons(Polygon value) {
      copyOnWrite();
      // The null check happens inside the message's addPolygons, after copyOnWrite has run.
      instance.addPolygons(value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder addPolygons(
        int index, Polygon value) {
      copyOnWrite();
      instance.addPolygons(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder addPolygons(
        Polygon.Builder builderForValue) {
      copyOnWrite();
      // The builder passed in is built at call time, so only its state at that moment is stored.
      instance.addPolygons(builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder addPolygons(
        int index, Polygon.Builder builderForValue) {
      copyOnWrite();
      instance.addPolygons(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder addAllPolygons(
        java.lang.Iterable<? extends Polygon> values) {
      copyOnWrite();
      // Appends in the order the iterable yields the elements.
      instance.addAllPolygons(values);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder clearPolygons() {
      copyOnWrite();
      // Leaves an empty, unmodifiable list; the next add makes a fresh modifiable one.
      instance.clearPolygons();
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polygon polygons = 1;</code>
     */
    public Builder removePolygons(int index) {
      copyOnWrite();
      // Removes the element at index, with the usual range rule.
      instance.removePolygons(index);
      return this;
    }


    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public java.util.List<Polyline> getPolylinesList() {
      // Returns a read-only view so changes must go through the builder's own methods.
      return java.util.Collections.unmodifiableList(
          instance.getPolylinesList());
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public int getPolylinesCount() {
      return instance.getPolylinesCount();
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Polyline getPolylines(int index) {
      return instance.getPolylines(index);
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder setPolylines(
        int index, Polyline value) {
      copyOnWrite();
      // Follows the same order as for polygons: copyOnWrite first, then the private setter, which
      // checks for null and copies a frozen list.
      instance.setPolylines(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder setPolylines(
        int index, Polyline.Builder builderForValue) {
      copyOnWrite();
      instance.setPolylines(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder addPolylines(Polyline value) {
      copyOnWrite();
      // A null polyline throws in the message's mutator and adds nothing.
      instance.addPolylines(value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder addPolylines(
        int index, Polyline value) {
      copyOnWrite();
      instance.addPolylines(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder addPolylines(
        Polyline.Builder builderForValue) {
      copyOnWrite();
      instance.addPolylines(builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder addPolylines(
        int index, Polyline.Builder builderForValue) {
      copyOnWrite();
      instance.addPolylines(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder addAllPolylines(
        java.lang.Iterable<? extends Polyline> values) {
      copyOnWrite();
      // Appends after the existing polylines, keeping iteration order.
      instance.addAllPolylines(values);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder clearPolylines() {
      copyOnWrite();
      // Leaves an empty, unmodifiable list in its place.
      instance.clearPolylines();
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Polyline polylines = 2;</code>
     */
    public Builder removePolylines(int index) {
      copyOnWrite();
      instance.removePolylines(index);
      return this;
    }


    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public java.util.List<ExtrudedArea> getExtrudedAreasList() {
      // Returns a read-only view of the instance's extruded-area list.
      return java.util.Collections.unmodifiableList(
          instance.getExtrudedAreasList());
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public int getExtrudedAreasCount() {
      return instance.getExtrudedAreasCount();
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public ExtrudedArea getExtrudedAreas(int index) {
      return instance.getExtrudedAreas(index);
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder setExtrudedAreas(
        int index, ExtrudedArea value) {
      copyOnWrite();
      // Runs copyOnWrite before the private setter, which then checks for null and replaces the
      // element at an existing index.
      instance.setExtrudedAreas(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder setExtrudedAreas(
        int index, ExtrudedArea.Builder builderForValue) {
      copyOnWrite();
      instance.setExtrudedAreas(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder addExtrudedAreas(ExtrudedArea value) {
      copyOnWrite();
      instance.addExtrudedAreas(value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder addExtrudedAreas(
        int index, ExtrudedArea value) {
      copyOnWrite();
      // Inserts at index and shifts later entries right.
      instance.addExtrudedAreas(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder addExtrudedAreas(
        ExtrudedArea.Builder builderForValue) {
      copyOnWrite();
      instance.addExtrudedAreas(builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder addExtrudedAreas(
        int index, ExtrudedArea.Builder builderForValue) {
      copyOnWrite();
      instance.addExtrudedAreas(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder addAllExtrudedAreas(
        java.lang.Iterable<? extends ExtrudedArea> values) {
      copyOnWrite();
      // Appends every element after the current extruded areas.
      instance.addAllExtrudedAreas(values);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder clearExtrudedAreas() {
      copyOnWrite();
      instance.clearExtrudedAreas();
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.ExtrudedArea extruded_areas = 3;</code>
     */
    public Builder removeExtrudedAreas(int index) {
      copyOnWrite();
      instance.removeExtrudedAreas(index);
      return this;
    }


    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public java.util.List<Mesh> getMeshesList() {
      // Returns a read-only view, so the instance's meshes list can only change through the
      // methods below.
      return java.util.Collections.unmodifiableList(
          instance.getMeshesList());
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public int getMeshesCount() {
      return instance.getMeshesCount();
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Mesh getMeshes(int index) {
      return instance.getMeshes(index);
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder setMeshes(
        int index, Mesh value) {
      copyOnWrite();
      // Copies first, then replaces the mesh at an existing index.
      instance.setMeshes(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder setMeshes(
        int index, Mesh.Builder builderForValue) {
      copyOnWrite();
      instance.setMeshes(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder addMeshes(Mesh value) {
      copyOnWrite();
      // Copies first, then appends the mesh; null is rejected in the mutator.
      instance.addMeshes(value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder addMeshes(
        int index, Mesh value) {
      copyOnWrite();
      instance.addMeshes(index, value);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder addMeshes(
        Mesh.Builder builderForValue) {
      copyOnWrite();
      instance.addMeshes(builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder addMeshes(
        int index, Mesh.Builder builderForValue) {
      copyOnWrite();
      instance.addMeshes(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder addAllMeshes(
        java.lang.Iterable<? extends Mesh> values) {
      copyOnWrite();
      // Appends after the existing meshes, in iteration order.
      instance.addAllMeshes(values);
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder clearMeshes() {
      copyOnWrite();
      instance.clearMeshes();
      return this;
    }
    /**
     * <code>repeated .google.maps.vectortile.v1alpha.Mesh meshes = 4;</code>
     */
    public Builder removeMeshes(int index) {
      copyOnWrite();
      // Copies first, then removes the mesh at index and shifts later ones left.
      instance.removeMeshes(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:google.maps.vectortile.v1alpha.Geometry)
  }
  /**
   * Single entry point through which the protobuf library asks this type to create an instance,
   * report initialization, freeze, merge, parse or supply its parser. arg0 and arg1 mean different
   * things in each case, and any other request throws UnsupportedOperationException.
   */
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh instance with empty lists, which parsing and builders start from.
        return new Geometry();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized. Every field is repeated, so there
        // is nothing to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes all four lists, so any later write on this instance must copy them first. This
        // lets built messages and DEFAULT_INSTANCE be shared without their lists changing.
        polygons_.makeImmutable();
        polylines_.makeImmutable();
        extrudedAreas_.makeImmutable();
        meshes_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message. Each list is replaced by whatever the
        // visitor returns for the pair.
        Visitor visitor = (Visitor) arg0;
        Geometry other = (Geometry) arg1;
        polygons_= visitor.visitList(polygons_, other.polygons_);
        polylines_= visitor.visitList(polylines_, other.polylines_);
        extrudedAreas_= visitor.visitList(extrudedAreas_, other.extrudedAreas_);
        meshes_= visitor.visitList(meshes_, other.meshes_);
        GeneratedMessageLite.MergeFromVisitor
            mergeVisitor = GeneratedMessageLite.MergeFromVisitor
                 .INSTANCE;

        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          // Loops one field record at a time until the end of input or an end-group tag.
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop. Any other tag is the
            // field number shifted left 3 bits plus the wire type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not stored, so writing this message again drops
                // them. skipField returns false on an end-group tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2. Each occurrence adds one polygon, so repeated
              // records append in stream order, and parsing into a non-empty instance adds to what
              // is already there.
              case 10: {
                // The list may still be the shared empty one from the constructor, or a frozen
                // one, so it is copied before the first add.
                if (!polygons_.isModifiable()) {
                  polygons_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(polygons_);
                }
                polygons_.add(
                    input.readMessage(Polygon.parser(), extensionRegistry));
                break;
              }
              // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18). Each record appends one
              // polyline.
              case 18: {
                if (!polylines_.isModifiable()) {
                  polylines_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(polylines_);
                }
                polylines_.add(
                    input.readMessage(Polyline.parser(), extensionRegistry));
                break;
              }
              // Tag 26 is field 3 with wire type 2. Each record appends one extruded area.
              case 26: {
                if (!extrudedAreas_.isModifiable()) {
                  extrudedAreas_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(extrudedAreas_);
                }
                extrudedAreas_.add(
                    input.readMessage(ExtrudedArea.parser(), extensionRegistry));
                break;
              }
              // Tag 34 is field 4 with wire type 2. Each record appends one mesh.
              case 34: {
                if (!meshes_.isModifiable()) {
                  meshes_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(meshes_);
                }
                meshes_.add(
                    input.readMessage(Mesh.parser(), extensionRegistry));
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Wraps the error in an unchecked exception, since dynamicMethod declares no checked
          // ones, and attaches the partly filled message; fields read before the error stay in it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Turns any other I/O error into InvalidProtocolBufferException with the same text, so
          // callers see one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Also reached by falling through from MERGE_FROM_STREAM after a clean end of input. The
      // returned value carries no parsed data, which stays in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. The volatile PARSER lets the unlocked first read see a fully
        // built parser, and the lock stops two threads from each creating one.
        if (PARSER == null) {    synchronized (Geometry.class) {
            if (PARSER == null) {
              // The parser makes new messages from DEFAULT_INSTANCE and fills them through the
              // MERGE_FROM_STREAM case.
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached by any method kind not handled above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:google.maps.vectortile.v1alpha.Geometry)
  private static final Geometry DEFAULT_INSTANCE;
  static {
    // Built and frozen once when the class loads. It serves as the prototype for parsers and
    // builders and is what getDefaultInstance returns, so its lists must stay empty and unchanged.
    DEFAULT_INSTANCE = new Geometry();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Geometry getDefaultInstance() {
    // Returns the shared frozen instance with four empty lists, not a new message.
    return DEFAULT_INSTANCE;
  }

  /**
   * Created lazily in the GET_PARSER case; it is volatile for the double-checked locking there.
   */
  private static volatile com.google.protobuf.Parser<Geometry> PARSER;

  public static com.google.protobuf.Parser<Geometry> parser() {
    // Goes through getParserForType, which reaches the GET_PARSER case, so every caller gets the
    // same lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
