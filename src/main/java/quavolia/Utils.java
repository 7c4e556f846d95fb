/*
 * Provides small helpers: decoding hex text into a limited set of characters, checking a string's
 * first character, posting a JSON report over HTTP, and listing the hardware addresses of the
 * machine's network interfaces. The report sender reads its target URL from a system property and
 * its fields from static getters on ReportDirection, so those must hold values before it is
 * called. The helpers share no state with each other.
 */
package quavolia;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Enumeration;

public class Utils {
          /*
   * @requires |hexString| is even (i.e. it represents Hex-encoded data)
   *           && all characters of |hexString| are hex digits
   */
  public static String convertHexToAscii(String hexString)
      throws IllegalArgumentException {
    StringBuilder output = new StringBuilder();
  
    // Each step turns two hex digits into one character code, so "412062" yields 'A', ' ' and 'b'.
    // An odd length makes the last substring run past the end and throw
    // StringIndexOutOfBoundsException. A non-hex pair makes parseInt throw NumberFormatException,
    // which is an IllegalArgumentException. Empty input returns an empty string.
    for (int i = 0; i < hexString.length(); i += 2) {
      String hexPair = hexString.substring(i, i + 2);
      int decimal = Integer.parseInt(hexPair, 16);
      char asciiChar = (char) decimal;
      // Warning: only ASCII digits, letters and spaces are supported.
      if (('0' <= asciiChar && asciiChar <= '9')
          || ('A' <= asciiChar && asciiChar <= 'Z')
          || ('a' <= asciiChar && asciiChar <= 'z')
          || (asciiChar == ' ')) {
        output.append(asciiChar);
      } else {
        throw new IllegalArgumentException(
            "Input contains non-ASCII letters/numbers.");
      }
    }
  
    // Spaces pass the check above but are removed here, so "412062" returns "Ab".
    return output.toString().replaceAll("\\s", "");
  }


  /**
   * Empty input returns false before charAt could throw. A null argument throws
   * NullPointerException.
   */
  public static boolean isFirstCharacterThree(String inputString) {
    if (!inputString.isEmpty() && inputString.charAt(0) == '3') {
        return true;
    } else {
        return false;
    }
}


/**
 * noDirection chooses between the regular report and a timeout report. The JSON body is built with
 * String.format, so a null field appears as the text null.
 */
public static void sendPostRequest(String vin, Boolean noDirection) {
  String url = System.getProperty(SampleProperties.URL);

  String lastReadTimestamp = ReportDirection.getLastSeenTime();
  
  System.out.println("Last Read Timestamp en post= " + lastReadTimestamp);
  String type = ReportDirection.getReportType();
  String location = ReportDirection.getName();
  
  long currentTimeMillis = System.currentTimeMillis();
  // Multiplying milliseconds by 1000 gives microseconds, so 1500 ms becomes 1500000. Only the
  // timeout body uses this value, in place of the last read time.
  long timestamp = currentTimeMillis * 1000L;

  String event = ReportDirection.getDireccion();
  String error = null; 

  // Unboxing the Boolean here throws NullPointerException if null is passed.
  if (noDirection) {
    event = null; 
    error = "timeoutError"; 
  }

  String content;
  // The timeout body fixes Type to READ_VIN and Event to NO MOVMENT, and ignores the type and
  // event read above.
  if(error==null) {
    // Normal report body
    content = String.format("{\"VIN\": \"%s\", \"LastReadTimestamp\": %s, \"Location\": \"%s\", \"Type\": \"%s\", \"Event\": \"%s\"}",vin , lastReadTimestamp, location, type, event);
  } else {
    //body for NO-MOVMENT report
     content = String.format("{\"VIN\": \"%s\", \"LastReadTimestamp\": %s, \"Location\": \"%s\", \"Type\": \"%s\", \"Event\": \"NO MOVMENT\", \"Error\": \"%s\"}",vin , timestamp, location, "READ_VIN", error);
  }
    
  if (!noDirection) {
     System.out.println("Sending Report to the server: " + content);
  } else { // for NO-MOVEMENT info
     System.out.println("Sending NO-Direction Report  to the server: " + content);
  }
  
  HttpClient client = HttpClient.newHttpClient();
  HttpRequest request = HttpRequest.newBuilder()
      .uri(URI.create(url))
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(content))
      .build();
  // send blocks until the response arrives. An I/O error or an interruption is only printed, and
  // the method then returns normally.
  try {
      HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
      System.out.println("Response status code: " + response.statusCode());
      System.out.println("Response body: " + response.body());
    } catch (IOException | InterruptedException e) {
      System.out.println("Error during the HTTP POST request: " + e.toString());
    } 
 }






  /**
   * Returns one address string per interface that has a hardware address, in enumeration order.
   * printInterfaces only adds console output.
   */
  public static ArrayList<String> serialNumber(Boolean printInterfaces) throws IOException {
    //macs is a list containing all mac addresses of a given device.
     ArrayList<String> macs = new ArrayList<String>();

     try {
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            byte[] macAddressBytes = networkInterface.getHardwareAddress();

            // Interfaces without a hardware address return null and are skipped.
            if (macAddressBytes != null) {

                StringBuilder macAddressBuilder = new StringBuilder();
                for (int i = 0; i < macAddressBytes.length; i++) {
                    // Each byte becomes two uppercase hex digits, with a dash after all but the
                    // last, so the bytes 00 1A 2B give "00-1A-2B".
                    macAddressBuilder.append(String.format("%02X%s", macAddressBytes[i], (i < macAddressBytes.length - 1) ? "-" : ""));
                }
                String macAddress = macAddressBuilder.toString();

                if (printInterfaces){
                  System.out.println("Interface " + networkInterface.getName() + ": " + macAddress);
                }
                
                macs.add(macAddress);

            }
        }

     } catch (SocketException e) {
        // If enumeration fails, the error is printed and the addresses gathered so far, possibly
        // none, are returned.
        e.printStackTrace();
      }
      return macs;
  }
}
