// Stand-in del lector RFID Impinj (xArray o xSpan), un dispositivo que no se reconstruye. Escucha en el puerto
// TCP 5084 de esta máquina, atiende una conexión a la vez e imprime cada línea que le envía el programa.
// Al conectar envía su modelo; con "START Inventory" envía "TAG <epc> <user>" del vehículo en su campo; con
// "START Direction" envía "MOVE <epc> <sector-inicial> <sector-final>" si ese vehículo se movió, y entra el siguiente.
// Uso: java -cp target/quavolia-1.4.jar standin.ReaderDevice stubs/vehicles.txt [xArray|xSpan]
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReaderDevice implements AutoCloseable {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<String[]> vehicles = new ArrayList<>();
    private final String model;
    private final ServerSocket server = new ServerSocket(5084);
    private volatile Socket client;
    private int current;

    public ReaderDevice(List<String> lines, String model) throws IOException {
        for (String line : lines) {
            if (!line.isBlank() && !line.startsWith("#")) {
                vehicles.add(line.trim().split("\\s+"));
            }
        }
        this.model = model;
        new Thread(this::serve).start();
    }

    public static void main(String[] args) throws IOException {
        new ReaderDevice(Files.readAllLines(Path.of(args[0])), args.length > 1 ? args[1] : "xArray");
        System.out.println("ReaderDevice escuchando en el puerto 5084");
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                client = socket;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.println(model);
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println("ReaderDevice recibe: " + line);
                    received.add(line);
                    if (current < vehicles.size() && line.startsWith("START Inventory")) {
                        out.println("TAG " + vehicles.get(current)[0] + " " + vehicles.get(current)[1]);
                    } else if (current < vehicles.size() && line.startsWith("START Direction")) {
                        String[] vehicle = vehicles.get(current++);
                        if (vehicle.length > 3) {
                            out.println("MOVE " + vehicle[0] + " " + vehicle[2] + " " + vehicle[3]);
                        }
                    }
                }
            } catch (IOException e) {
                // conexión cerrada
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (client != null) {
            client.close();
        }
    }
}
