/*
 * Checks that HttpHandler.makeServiceCall returns a fetched body as text and returns null when the
 * fetch fails. One test serves a body with CRLF breaks from a JDK HttpServer on a loopback port.
 * Another has a raw ServerSocket send a chunked reply that stops inside a chunk. The last uses a
 * port that was bound and then released, plus a string that is not a URL.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

    @Test
    public void getReturnsBodyWithEachLineEndingInNewline() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed.xml", exchange -> {
            byte[] body = "<a>\r\n<b/>\r\n</a>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml";
            // Each CRLF comes back as a single LF, and a newline follows the last line too, so
            // three lines give three "\n".
            assertEquals("<a>\n<b/>\n</a>\n", new HttpHandler().makeServiceCall(url));
        } finally {
            // Stopping in finally releases the server even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void bodyCutShortGivesNull() throws Exception {
        // a 64-byte chunk that breaks off after 9 bytes
        try (ServerSocket socket = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    // The chunk size 40 is hex for 64 bytes, but only 9 bytes follow
                    // ("<a>\n<b/>\n") before the socket closes, so the stream ends inside the
                    // chunk.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n<a>\n<b/>\n")
                            .getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            assertNull(new HttpHandler().makeServiceCall("http://127.0.0.1:" + socket.getLocalPort() + "/feed.xml"));
        }
    }

    @Test
    public void failuresGiveNull() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertNull(new HttpHandler().makeServiceCall("http://127.0.0.1:" + closedPort + "/x.xml"));
        // A malformed address also gives null rather than an exception.
        assertNull(new HttpHandler().makeServiceCall("not a url"));
    }
}
