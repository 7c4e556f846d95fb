package quavolia;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Timer;
import java.util.TimerTask;

public class KeepAlivePost {
    /**
     * Starts a daemon timer that posts once immediately and then every httpTimeout milliseconds,
     * 60000 by default. Because the thread is a daemon, it never keeps the JVM running on its own.
     */
    public static void startPostingKeepAlive() {
        // Intervalo en milisegundos
        String timeout = System.getProperty(SampleProperties.httpTimeout);
        if (timeout == null) {
           // A non-numeric value makes Integer.parseInt below throw NumberFormatException out of
           // this method.
           timeout = "60000";
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Llamada al método de POST de keep alive
                postKeepAlive();
            }
        };

        // Crear un nuevo hilo de temporizador
        Timer timer = new Timer(true); // true indica que el hilo es un daemon

        // Establecer el temporizador para ejecutar postKeepAlive() cada 'timeout' milisegundos
        timer.scheduleAtFixedRate(task, 0,  Integer.parseInt(timeout));  
    }

    /**
     * Each call builds a new HttpClient and reads the URL property again. Only IOException and
     * InterruptedException are caught. Any other exception thrown from run() cancels the Timer,
     * and no further keep-alives are sent.
     */
    private static void postKeepAlive() {        

        String url = System.getProperty(SampleProperties.URL);
            
        // Timestamp en formato Unix (microsegundos)                    
        long currentTimeMillis = System.currentTimeMillis(); // Timestamp actual en milisegundos
        // Example: 1,234 ms becomes 1,234,000 microseconds.
        long timestamp = currentTimeMillis * 1000; // Convertir a microsegundos 

        // Ubicación
        String location = ReportDirection.getName();

        // Tipo y evento
        String type = "KEEP_ALIVE";
        // Location is the reader name that QuavoLia sets before this timer is started.
        String event = "KeepAlive";

        // Crear el cuerpo del POST en formato JSON
        String jsonInputString = String.format("{\"Timestamp\": %d, \"Location\": \"%s\", \"Type\": \"%s\", \"Event\": \"%s\"}",
        timestamp, location, type, event);

        // Crear un cliente HTTP
        HttpClient client = HttpClient.newHttpClient();

        // Crear una solicitud HTTP POST
        HttpRequest request = HttpRequest.newBuilder()
            .uri(URI.create(url))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(jsonInputString))
            .build();

        try {
            System.out.println("Sending POST Timeout request to the server: " + jsonInputString);

            // Enviar la solicitud y obtener la respuesta
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            // Imprimir el código y el cuerpo de la respuesta
            System.out.println("Response status code: " + response.statusCode());
            System.out.println("Response body: " + response.body());

        } catch (IOException | InterruptedException e) {
            System.out.println("Error during the HTTP POST request: " + e.toString());
        }  
        
    }  



}
