package com.google.geo.gaming.unity;

import com.google.maps.vectortile.v1alpha.GetTileRequest;
import com.google.maps.vectortile.v1alpha.VectorTileServiceGrpc;
import com.google.protobuf.InvalidProtocolBufferException;

import io.grpc.ClientInterceptor;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import java.util.concurrent.TimeUnit;

/**
 * Thin bridge that forwards serialized tile requests to a gRPC vector tile service; connect must
 * run before getTile, since stub stays null until then.
 */
public class FactileClient {

    private static Metadata.Key<String> API_KEY_HEADER =
            Metadata.Key.of("x-goog-api-key", Metadata.ASCII_STRING_MARSHALLER);

    private ManagedChannel channel;
    private VectorTileServiceGrpc.VectorTileServiceBlockingStub stub;

    /**
     * Builds a channel with the builder's default transport security (TLS) for the given target
     * and always returns null; the channel is never shut down here, so calling connect again
     * leaves the previous one open.
     */
    public String connect(String hostInfo) {
        channel = ManagedChannelBuilder.forTarget(hostInfo).build();
        this.stub = VectorTileServiceGrpc.newBlockingStub(channel);
        return null;
    }

    /**
     * Takes the request as protobuf bytes and returns the response as protobuf bytes; unparseable
     * input returns null rather than throwing, while RPC failures propagate from the stub.
     */
    public byte[] getTile(String apiKey, byte[] request) {
        GetTileRequest getTileRequest;
        try {
            getTileRequest = GetTileRequest.parseFrom(request);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }

        // The API key is attached per call through an interceptor, so different keys can share one
        // channel.
        Metadata headers = new Metadata();
        headers.put(API_KEY_HEADER, apiKey);

        ClientInterceptor interceptor = MetadataUtils.newAttachHeadersInterceptor(headers);
        // Each call gets its own ten-second deadline, counted from this line, not from connect.
        return stub
                .withDeadlineAfter(10, TimeUnit.SECONDS)
                .withInterceptors(interceptor)
                .getTile(getTileRequest)
                .toByteArray();
    }
}
