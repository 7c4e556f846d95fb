/*
 * Runs the full program in its own JVM against a ReaderDevice and checks what it reports for each
 * vehicle. Reports are POSTed as JSON to the -DURL endpoint, or printed to out.txt when no URL is
 * given. start always bypasses the licence and sets hostname, name, both powers and a short
 * TimeoutDireccion, so that a vehicle that does not move is given up on and the next one is read.
 * Keep-alive bodies arrive at unpredictable points, so they are removed before the passages are
 * checked in order.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavolia.TestSupport.await;
import static quavolia.TestSupport.device;
import static quavolia.TestSupport.output;
import static quavolia.TestSupport.quavoLia;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ReaderDevice;

class ReportsTest {
    @TempDir
    Path dir;

    private Process start(String... url) throws Exception {
        List<String> properties = new ArrayList<>(List.of("-DbyPassLic=true", "-Dhostname=localhost", "-Dname=Puerta1",
                "-DPotenciaEPC=30", "-DPotenciaDireccion=20", "-DTimeoutDireccion=300"));
        properties.addAll(List.of(url));
        return quavoLia(dir, properties.toArray(new String[0]));
    }

    @Test
    void postsPassagesNoMovementAndKeepAliveToTheUrl() throws Exception {
        // Synchronized because the handler adds from the server's threads while the test thread
        // polls the size.
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer api = HttpServer.create(new InetSocketAddress(0), 0);
        api.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        api.start();
        Process process = null;
        // VIN de 11 caracteres rellenado con espacios, que se mueve y que no se mueve
        String shortVin = "00000000000000004631304743503132333435202020202020202020";
        // Two vehicles are appended after stubs/vehicles.txt: the first has sectors 2 and 6 and so
        // moves, the second has none and so gets no MOVE.
        try (ReaderDevice device = device("xArray", "300833B2DDD9014000000004 " + shortVin + " 2 6",
                "300833B2DDD9014000000005 " + shortVin)) {
            process = start("-DURL=http://localhost:" + api.getAddress().getPort() + "/eventos");
            // Six bodies are expected: the five passages checked below plus the keep-alive that
            // removeIf must find.
            await(() -> bodies.size() == 6);
        } finally {
            // The program does not exit by itself, so it is stopped here; try-with-resources has
            // already closed the device by this point.
            process.destroy();
            api.stop(0);
        }
        List<String> passages = new ArrayList<>(bodies);
        // removeIf returns true only if at least one keep-alive was removed, so at least one is
        // required.
        assertTrue(passages.removeIf(body -> body.matches(
                "\\{\"Timestamp\": \\d+, \"Location\": \"Puerta1\", \"Type\": \"KEEP_ALIVE\", \"Event\": \"KeepAlive\"}")));
        // The body is passed as the failure message, so a mismatch shows what was actually posted.
        assertTrue(passages.get(0).matches("\\{\"VIN\": \"1HGCM82633A004352\", \"LastReadTimestamp\": \\d+, "
                + "\"Location\": \"Puerta1\", \"Type\": \"EXIT\", \"Event\": \"Salida\"}"), passages.get(0));
        assertTrue(passages.get(1).contains("\"VIN\": \"3VWFE21C04M000001\"") && passages.get(1).contains("\"Event\": \"Entrada\""));
        // The third vehicle from vehicles.txt has no sectors, so the direction timeout produces NO
        // MOVMENT with timeoutError.
        assertTrue(passages.get(2).contains("\"VIN\": \"JH4KA7561PC008269\"") && passages.get(2).contains(
                "\"Event\": \"NO MOVMENT\", \"Error\": \"timeoutError\""));
        // The padded VIN is reported trimmed to its 11 characters, first as an exit and then as a
        // non-moving passage.
        assertTrue(passages.get(3).contains("\"VIN\": \"F10GCP12345\"") && passages.get(3).contains("\"Event\": \"Salida\""));
        assertTrue(passages.get(4).contains("\"VIN\": \"F10GCP12345\"") && passages.get(4).contains("\"NO MOVMENT\""));
    }

    @Test
    void withoutUrlPrintsThePassageAndGoesOnPastTheVehicleThatDoesNotMove() throws Exception {
        Process process = null;
        try (ReaderDevice device = device("xArray")) {
            process = start();
            // A fourth START Inventory means the program started reading again after the third
            // vehicle, which does not move.
            await(() -> device.received.stream().filter(line -> line.startsWith("START Inventory")).count() == 4);
        } finally {
            process.destroy();
        }
        assertTrue(output(dir).contains("VIN= 1HGCM82633A004352"));
        assertTrue(output(dir).contains("Event= Salida"));
    }
}
