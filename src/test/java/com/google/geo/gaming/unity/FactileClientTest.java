/*
 * Exercises FactileClient against a real TileServer: each test starts a server, connects the
 * client to the port that start() returns, and stops the server afterwards. Requests are sent as
 * serialized GetTileRequest bytes, and replies are parsed as Tile.
 */
package com.google.geo.gaming.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.maps.vectortile.v1alpha.GetTileRequest;
import com.google.maps.vectortile.v1alpha.Tile;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
public class FactileClientTest {
    private final TileServer server = new TileServer();
    private final FactileClient client = new FactileClient();

    @Before
    public void connect() throws Exception {
        client.connect("localhost:" + server.start());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static byte[] request(String name) {
        return GetTileRequest.newBuilder().setName(name).build().toByteArray();
    }

    @Test
    public void getsTheTilesAskedFor() throws Exception {
        // Two neighbouring names show that each reply answers its own request rather than one
        // fixed tile.
        assertEquals("tiles/12/2048/1361", Tile.parseFrom(client.getTile("some-key", request("tiles/12/2048/1361"))).getName());
        assertEquals("tiles/12/2049/1361", Tile.parseFrom(client.getTile("some-key", request("tiles/12/2049/1361"))).getName());
    }

    @Test
    public void bytesThatAreNotARequestGiveNull() {
        // Bytes that do not parse as a request make getTile return null instead of throwing.
        assertNull(client.getTile("some-key", new byte[] {(byte) 0xff, 0x01}));
    }

    @Test
    public void emptyKeyIsRefused() {
        // An empty key is sent on and refused by the server, surfacing as a StatusRuntimeException
        // with UNAUTHENTICATED.
        StatusRuntimeException refused = assertThrows(StatusRuntimeException.class, () -> client.getTile("", request("t")));
        assertEquals(Status.Code.UNAUTHENTICATED, refused.getStatus().getCode());
    }
}
