// Stand-in del webservice de -DURL (un servidor que no se tiene aquí): imprime la ruta y el cuerpo de cada
// petición y responde 200. Uso: java -cp target/quavolia-1.4.jar standin.ApiServer [puerto, 8080 por defecto]
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("ApiServer escuchando en el puerto " + port);
    }
}
