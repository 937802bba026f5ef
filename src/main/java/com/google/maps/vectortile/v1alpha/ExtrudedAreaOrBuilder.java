package com.google.maps.vectortile.v1alpha;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by the message and its builder, so code can inspect either without building.
 */
public interface ExtrudedAreaOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  boolean hasPolygon();
  /**
   * <pre>
   * Polygon provides the region to extrude.
   * </pre>
   */
  Polygon getPolygon();

  /**
   * <pre>
   * Lower Z bound of the extruded region.
   * </pre>
   */
  int getMinZ();

  /**
   * <pre>
   * Upper Z bound of the extruded region.
   * </pre>
   */
  int getMaxZ();
}
