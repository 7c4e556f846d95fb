/*
 * Runs the reader program. Unless byPassLic is true, it decrypts the lic property with the RSA
 * public key in publicKey.pem under the working directory, and the result must equal one of the
 * identifiers from Utils.serialNumber. It then reads the required system properties, connects an
 * ImpinjReader, optionally starts keep-alive posts and loops forever. Each pass starts a ReadEPC
 * read, waits until a listener stores a VIN, converts it from hex, then starts a ReadDireccion
 * read filtered on the captured EPC and waits for a direction report until a timeout. Results go
 * to Utils.sendPostRequest when URL is set, otherwise to the console, and the shared static fields
 * are reset before the next pass.
 */
package quavolia;

import com.impinj.octane.ImpinjReader;
import com.impinj.octane.OctaneSdkException;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;

public class QuavoLia {

    public static void main(String[] args) {

        System.out.println("Version 1.4");
        boolean validLic = false;
        String decryptedData = "";

        // Parametro de debug para imprimir todo en consola.
        String debug = System.getProperty(SampleProperties.debug);
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing property
        // (null) gives false; the same holds for byPassLic and list below.
        boolean debugMode = Boolean.valueOf( debug );

        // Parametro para no validar licencia de equipo
        // NO DEJAR ACTIVO PARA VERSION FINAL EN PRODUCCION, ES SOLAMENTE PARA PRUEBAS
        String ByPassLic = System.getProperty("byPassLic");
        // When true, the whole license block below is skipped and the program goes straight to
        // reading the reader properties.
        boolean ByPassMode = Boolean.valueOf ( ByPassLic );

        // definir array vacio para macs
        ArrayList<String> macs = new ArrayList<String>();

        // Prints "Debug:null" when the property is absent.
        System.out.println ("Debug:" + debug );

        try {
            
            // Parametro para listar Mac address
            String listProperty = System.getProperty(SampleProperties.list);
            boolean listMacs = Boolean.valueOf(listProperty);
    
            String lic = System.getProperty(SampleProperties.lic);



            if ( ByPassMode == false )
            {
                // Obtener mac address
                macs = Utils.serialNumber(listMacs);    
                            
                // With list=true the identifiers are printed and the process exits with status 0
                // before any license is needed.
                if ( listMacs == true )// Si queremos listar MACS
                {
                    System.out.println("EN modo listar macs: " + macs );
                    System.exit(0);
                } 
                
                // A missing license also exits with status 0 after printing the identifiers, so
                // they can be sent to obtain one.
                if (lic == null) // Si no hay licencia entonces mostrar macs
                {
                    System.out.println(macs);
                    System.out.print("License requiered, contact support with these infomation\n");
                    System.exit(0);
                }

                // Obtener el path de ejecucion
                String path = System.getProperty("user.dir");
                // A missing or malformed key file throws here, and the exception reaches the
                // generic catch at the end of main, which only prints the message.
                PublicKey publicKey = getPublicKey(path + "/publicKey.pem");
                // Any decryption failure prints "Licencia invalida" and exits with status 1.
                try{
                    // Descencriptar licencia a un string legible para comparar contra la MAC
                    decryptedData = decrypt(lic, publicKey);
                    if ( debugMode ) System.out.println("Decrypted Data: " + decryptedData);
                } catch(InvalidLicenseException e) {
                    System.out.println (e.getMessage() );
                    System.exit(1);
                }

                // Verificar las macs para validar licencia.
                String listaMacs="";

                // The license is valid only if the decrypted text equals one identifier exactly,
                // with no trimming or case folding; listaMacs collects the identifiers checked so
                // far for the error message.
                for(int i=0;i<macs.size();i++)
                {
                    String element= macs.get(i);
                    listaMacs += element + "  ";
                    if (element.equals(decryptedData) )
                    {
                        validLic = true;
                        if ( debugMode ) System.out.println ("Licencia valida");
                        break;
                    }
                }
                
                // This is thrown inside the outer try, so the program ends by printing "Debug:
                // Licencia no valida: ..." rather than through System.exit.
                if ( !validLic ) throw new Exception("Licencia no valida: " + listaMacs );
            }
            else 
            { 
                System.out.println("ByPassMode");
            }

            System.out.println("******************");

            // Parametro hostname  para conectarse al lector
            String hostname = System.getProperty(SampleProperties.hostname);        
            // hostname, name, PotenciaEPC and PotenciaDireccion are required, while URL and
            // TimeoutDireccion are optional.
            if (hostname == null) {
                throw new Exception("Must specify the '" + SampleProperties.hostname + "' property");
            }

            // Parametro name con el nombre identificador del lector
            String name = System.getProperty(SampleProperties.name);        
            if (name == null) {
                throw new Exception("Must specify the '" + SampleProperties.name + "' property");
            }
            System.out.println ("Name= " + name );  
        
            // Parametro URL para el post de timeout
            String url = System.getProperty(SampleProperties.URL);        
            // Prints "URL= null" when the property is absent; a null URL later disables both the
            // keep-alive posts and the per-vehicle posts.
            System.out.println ("URL= " + url );    
        
            // Parametro Potencia EPC para leer VIN
            String PotenciaEPC = System.getProperty(SampleProperties.PotenciaEPC);        
            if (PotenciaEPC == null) {
                throw new Exception("Must specify the '" + SampleProperties.PotenciaEPC + "' property");
            }
            System.out.println ("PotenciaEPC= " + PotenciaEPC );  

            // Parametro Potencia Direccion para leer la direccion
            String PotenciaDirecion = System.getProperty(SampleProperties.PotenciaDireccion);        
            if (PotenciaDirecion == null) {
                throw new Exception("Must specify the '" + SampleProperties.PotenciaDireccion + "' property");
            }
            System.out.println ("PotenciaDirecion= " + PotenciaDirecion );  
            
            // Parametro timeout para reportar direccion
            String TIMEOUT_DIRECCION;
            // The default is 20000 ms. The value is only parsed later by Long.parseLong inside the
            // loop, so a non-numeric value ends the program there through the outer catch.
            if (System.getProperty(SampleProperties.TimeoutDireccion) == null) {
                TIMEOUT_DIRECCION = "20000";  // Valor predeterminado si no se proporciona el argumento
            } else {
                TIMEOUT_DIRECCION =  System.getProperty(SampleProperties.TimeoutDireccion);
            }

            // Nombre del lector para reportar en POST
            ReportDirection.setName(name);

            ImpinjReader reader = new ImpinjReader();

            System.out.println("Connecting to " + hostname);

            // An OctaneSdkException from connect goes to the first catch below, which prints its
            // message and ends main.
            reader.connect(hostname) ;

            // Iniciar el POST de timeout 
            if ( url != null)
            {
                // KeepAlivePost runs on a daemon Timer thread alongside this loop.
                KeepAlivePost.startPostingKeepAlive();
            }

            System.out.println("******************");

            // Código para leer EPC y VIN
            String vin = "";

            // The loop has no exit; only an exception escaping to the outer catch ends the
            // program.
            while (true) 
            {
                // Leer VIN
                Boolean VIN_OK = false;
                // Repeats until a VIN has been read and converted without an exception; a
                // conversion failure starts a fresh ReadEPC on the next pass of this loop.
                while (!VIN_OK) {
                    try {
                        // Constructing ReadEPC applies settings, adds a tag operation sequence and
                        // starts the reader. An exception here is only printed, and the wait below
                        // still runs.
                        new ReadEPC(reader, false, Double.parseDouble( PotenciaEPC ) );
                    } catch (Exception e) {
                        System.out.println("Error en la lectura: " + e.getMessage());
                    }
                    
                    // Espera a que se tenga el VIN antes de soltar el evento en ReportDirection Class static VIN
                    while (ReportDirection.getVin().equals("")) 
                    {
                        // Polls every 100 ms, with no time limit, until
                        // TagOpCompleteListenerImplementation stores a non-empty USER hex string.
                        // The listener also resets it to "" for EPCs that do not start with 3.
                        Thread.sleep(100); // Espera 100 ms
                    }
                    
                    // Detener EPC
                    reader.stop();

                    System.out.println("--------------------------------------------------");
                    // CONVERSION VIN
                    String vinHEX = ReportDirection.getVin().replace(" ", "");
                    // The hex string has had its spaces stripped. A conversion exception leaves
                    // VIN_OK false, so the EPC read is restarted.
                    try {                   

                        System.out.println("VIN( HEX Antes de conversion a ASCII)= " + vinHEX + "     Tamaño: " + vinHEX.length() );
                        // Ya se tiene el VIN, convertir de HEX a ASCII
                        vin = Utils.convertHexToAscii(vinHEX);
                        System.out.println("VIN( ASCII antes del post)= " + vin + "     Tamaño: " + vin.length());

                        // This only prints the first 17 characters; vin keeps its full length. The
                        // posts below cut it with substring(0, min(17, length)), so a 12-character
                        // VIN is sent whole and a 20-character one as its first 17.
                        if (vin.length() > 17) 
                        {
                            String vinShort = vin.substring(0, 17);
                            System.out.println("Los primeros 17 caracteres del VIN son: " + vinShort);
                        }

                        VIN_OK = true;
                    } catch (Exception e) {
                        System.out.println("Error en la conversion: " + e.getMessage());
                    }

                }

                // Leer direccion                
                try {
                    // The direction read is filtered on the EPC captured together with the VIN, so
                    // only that tag is reported; ReadDireccion applies new settings and starts the
                    // reader again after the stop above.
                    new ReadDireccion(reader, false, Double.parseDouble( PotenciaDirecion ), ReportDirection.getEpc() ) ;    
                } catch (Exception e) {
                    System.out.println("Error en la lectura: " + e.getMessage());
                }
                
                // The clock starts after ReadDireccion returns. With the default of 20000, the
                // loop below gives up once more than 20000 ms have passed, checking every 100 ms.
                long startTime = System.currentTimeMillis();
                long timeout = Long.parseLong( TIMEOUT_DIRECCION ); // milisegundos

                // Ciclo mientras no se tenga el reporte de direccion
                while (ReportDirection.getReportDirection() == null )
                {
                    // Esperar hasta que se tenga el reporte de direccion
                    long currentTime = System.currentTimeMillis();
                    // Verifica si ha excedido el tiempo de espera
                    if (currentTime - startTime > timeout) {
                        System.out.println("Exedio el tiempo de espera para reportar dirección");
                        if ( url != null)
                        {
                            // On timeout a post is still sent, with true as the second argument,
                            // and the pass ends without a direction.
                            Utils.sendPostRequest(vin.substring(0, Math.min(17, vin.length())),true); 
                        }
                        break; 
                    }
                    Thread.sleep(100); // Espera 100 ms
                } 
                
                if(ReportDirection.getReportDirection() != null)
                {
                    // si tenemos reporte de direccion Entonces procesar datos.                    
                    int lastReadSector = ReportDirection.getReportDirection().getLastReadSector();                        
                    // A last read sector of 6 (from the default sector set) or 3 (from the xSpan
                    // set) means "Salida"; any other value, such as 2, means "Entrada".
                    ReportDirection.setDireccion (lastReadSector == 6 || lastReadSector == 3 ? "Salida" : "Entrada"); 
                    
                    if ( url != null)
                    {
                        // The second argument false marks a post for a reported direction, as
                        // opposed to the timeout post above.
                        Utils.sendPostRequest(vin.substring(0, Math.min(17, vin.length())), false);
                    }
                    else 
                    {                        
                        // Sin URL, imprimir los datos en consola
                        String lastReadTimestamp = ReportDirection.getLastSeenTime();
                        String type = ReportDirection.getReportType();
                        String event = ReportDirection.getDireccion();
                        String location = ReportDirection.getName();

                        // Console fallback used when no URL is configured, printing the same
                        // fields a post would carry.
                        System.out.println ("VIN= " + vin );
                        System.out.println ("LastReadTimestamp= " + lastReadTimestamp );
                        System.out.println ("Location= " + location );
                        System.out.println ("Type= " + type );
                        System.out.println ("Event= " + event );
                    }

                }
                
                // Resetear variables estaticas.
                ReportDirection.setVin("");
                // Clearing these re-arms the waits of the next pass: the VIN poll needs vin back
                // to "", and the direction poll needs a null report.
                ReportDirection.setEpc("");
                ReportDirection.setReportDirection(null);                    

            }
            
        } catch (OctaneSdkException ex) {
            // SDK errors, such as a failed connect, end main after the message is printed.
            System.out.println(ex.getMessage());
        }
        catch (Exception ex) 
        {
            // Every other exception ends main here, including missing properties, an invalid
            // license match and number parse failures; the stack trace is printed only in debug
            // mode.
            System.out.println("Debug: " + ex.getMessage());
            if ( debugMode ) ex.printStackTrace(System.out);
        }
        
    }



    /**
     * The whole file text goes to the basic base64 decoder, so the file must hold exactly the
     * base64 of an X.509 encoded RSA public key.
     */
    private static PublicKey getPublicKey(String filename) throws Exception {
        byte[] encodedPublicKey = Base64.getDecoder().decode(new String(Files.readAllBytes(Paths.get(filename))));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Decrypts the base64 license with the public key, which reverses an encryption made with the
     * matching private key; the plaintext is built with the platform default charset. Any failure,
     * such as bad base64, a wrong key or bad padding, becomes InvalidLicenseException with a fixed
     * message, and the cause is not kept.
     */
    public static String decrypt(String data, PublicKey publicKey) throws InvalidLicenseException  {

        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(data));
            return new String(decryptedData);
        } catch(Exception e) {
            throw new InvalidLicenseException("Licencia invalida");           
        }
    
    }  

}
