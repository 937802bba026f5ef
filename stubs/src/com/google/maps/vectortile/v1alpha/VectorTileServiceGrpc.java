// Stand-in for Google's generated vectortile API class, which is not served: the unary
// google.maps.vectortile.v1alpha.VectorTileService/GetTile, marshalled with grpc-protobuf-lite,
// its blocking stub and the base class that a server binds.
package com.google.maps.vectortile.v1alpha;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class VectorTileServiceGrpc {

  private VectorTileServiceGrpc() {}

  public static final String SERVICE_NAME = "google.maps.vectortile.v1alpha.VectorTileService";

  private static final MethodDescriptor<GetTileRequest, Tile> GET_TILE_METHOD =
      MethodDescriptor.<GetTileRequest, Tile>newBuilder()
          .setType(MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetTile"))
          .setRequestMarshaller(ProtoLiteUtils.marshaller(GetTileRequest.getDefaultInstance()))
          .setResponseMarshaller(ProtoLiteUtils.marshaller(Tile.getDefaultInstance()))
          .build();

  public static VectorTileServiceBlockingStub newBlockingStub(Channel channel) {
    return new VectorTileServiceBlockingStub(channel, CallOptions.DEFAULT);
  }

  public static abstract class VectorTileServiceImplBase implements BindableService {

    public void getTile(GetTileRequest request, StreamObserver<Tile> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(GET_TILE_METHOD, responseObserver);
    }

    @java.lang.Override
    public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(SERVICE_NAME)
          .addMethod(GET_TILE_METHOD, ServerCalls.asyncUnaryCall(this::getTile))
          .build();
    }
  }

  public static final class VectorTileServiceBlockingStub extends AbstractStub<VectorTileServiceBlockingStub> {
    private VectorTileServiceBlockingStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VectorTileServiceBlockingStub build(Channel channel, CallOptions callOptions) {
      return new VectorTileServiceBlockingStub(channel, callOptions);
    }

    public Tile getTile(GetTileRequest request) {
      return ClientCalls.blockingUnaryCall(getChannel(), GET_TILE_METHOD, getCallOptions(), request);
    }
  }
}
