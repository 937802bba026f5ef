package tileserver;

import com.google.maps.vectortile.v1alpha.GetTileRequest;
import com.google.maps.vectortile.v1alpha.Tile;
import com.google.maps.vectortile.v1alpha.VectorTileServiceGrpc;

import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;
import io.grpc.stub.StreamObserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;

/**
 * Stand-in for Google's map-tile service, which can't be had here: a gRPC server on localhost
 * serving VectorTileService.GetTile over TLS. Its certificate, made for localhost, is the one in
 * the JVM's trust store (javax.net.ssl.trustStore, set by the build), so clients trust it. A call
 * without an x-goog-api-key header, or with an empty one, is refused with UNAUTHENTICATED;
 * otherwise the answer is a Tile named as the request asks.
 */
public final class TileServer extends VectorTileServiceGrpc.VectorTileServiceImplBase {
    private static final Metadata.Key<String> API_KEY_HEADER =
            Metadata.Key.of("x-goog-api-key", Metadata.ASCII_STRING_MARSHALLER);

    private Server server;

    /** Starts on a free port of localhost and returns that port. */
    public int start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);

        server = NettyServerBuilder.forAddress(new InetSocketAddress("localhost", 0))
                .sslContext(GrpcSslContexts.configure(SslContextBuilder.forServer(keys)).build())
                .addService(ServerInterceptors.intercept(this, new ApiKeyCheck()))
                .build()
                .start();
        return server.getPort();
    }

    public void stop() {
        server.shutdownNow();
    }

    @Override
    public void getTile(GetTileRequest request, StreamObserver<Tile> responseObserver) {
        responseObserver.onNext(Tile.newBuilder().setName(request.getName()).build());
        responseObserver.onCompleted();
    }

    private static final class ApiKeyCheck implements ServerInterceptor {
        @Override
        public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(
                ServerCall<ReqT, RespT> call, Metadata headers, ServerCallHandler<ReqT, RespT> next) {
            String apiKey = headers.get(API_KEY_HEADER);
            // Any non-empty key passes here, while the real service also refuses keys that are not
            // valid.
            if (apiKey == null || apiKey.isEmpty()) {
                call.close(Status.UNAUTHENTICATED.withDescription("API key missing"), new Metadata());
                return new ServerCall.Listener<ReqT>() {};
            }
            return next.startCall(call, headers);
        }
    }
}
