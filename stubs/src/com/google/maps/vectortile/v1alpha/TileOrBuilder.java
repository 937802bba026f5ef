// Stand-in for Google's generated vectortile API class, which is not served: only the members
// that this project's callers use, in the form of Tile.java.
package com.google.maps.vectortile.v1alpha;

public interface TileOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getName();

  com.google.protobuf.ByteString getNameBytes();

  boolean hasCoords();

  TileCoords getCoords();

  java.util.List<Feature> getFeaturesList();

  Feature getFeatures(int index);

  int getFeaturesCount();

  com.google.protobuf.ByteString getUwfData();
}
