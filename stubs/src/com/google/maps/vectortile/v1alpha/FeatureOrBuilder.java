// Stand-in for Google's generated vectortile API class, which is not served: only the members
// that this project's callers use, in the form of Tile.java.
package com.google.maps.vectortile.v1alpha;

public interface FeatureOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
