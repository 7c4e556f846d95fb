package quavolia;

/**
 * Keys of the -D system properties, not their values. Required at startup: hostname, name,
 * PotenciaEPC and PotenciaDireccion, plus lic unless byPassLic is true. Optional with defaults:
 * httpTimeout 60000 ms, TimeoutDireccion 20000 ms, rfModeEPC 3, sessionEPC 2 and searchModeEPC
 * SingleTarget. Without URL, results go to the console.
 */
public class SampleProperties {

    /** Propiedad para indicar la dirección del host */
    public static String hostname = "hostname";

    /**Etiqueta TAg qie queremos leer... si solo si leemos una etiqueta especifica, si se quiere leer todos los tag dejar en null.*/
    public static String targetTag = "targetTag";

    /** Sensitividad mínima para reportar etiquetas. Las etiquetas con señal más débil que este 
     * valor serán ignoradas por el lector. */
    public static String sensitivityDbm = "sensitivityDbm";

 
    public static String targetUser = "targetUser";
    
    // Nombre identificador de donde se enceunta el lector
    public static String name = "name";
    
    // Intervalo en ms para enviar el post de keep alive al API
    public static String httpTimeout= "httpTimeout";

    // URL para el webservice
    public static String URL = "URL";

    // Potencia en dBm para leer EPC y VIN
    public static String PotenciaEPC = "PotenciaEPC";
    
    // Potencia en dBm para leer la direccion
    public static String PotenciaDireccion = "PotenciaDireccion";

    // Tiempo de espera para reportar direccion en ms
    public static String TimeoutDireccion = "TimeoutDireccion";    

    // Listar MACs dispponibles en el equipo para poder generar la LIC apropiada para el equipo.
    public static String list = "list";    

    // Licencia para correr el programa
    public static String lic = "lic";

    // Debug de toda la via del programa
    public static String debug = "debug";

    // Inhabilitar validacion de licencia para Programa
    public static String byPassLic = "byPassLic";    

    // Configuración del Modo de RF para la lectura del VIN (EPC), por default 3
    public static String rfModeEPC = "rfModeEPC";

    // Configuración del Modo de sesion para la lectura del VIN (EPC), por default 2
    public static String sessionEPC = "sessionEPC";
    
    // Configuración del Modo de búsqueda para la lectura del VIN (EPC), por default SingleTarget
    public static String searchModeEPC = "searchModeEPC";
}
