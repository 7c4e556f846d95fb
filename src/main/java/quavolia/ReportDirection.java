/*
 * Holds the state shared between the reader listeners and the main loop as public static fields
 * with plain getters and setters, with no locking. Strings start as "" and the report starts as
 * null.
 */
package quavolia;

import com.impinj.octane.DirectionReport;

public class ReportDirection {
    /**
     * Null means no direction report yet; QuavoLia waits for a non-null value and resets it to
     * null after each vehicle.
     */
    public static DirectionReport reportDirection;
    /**
     * Set true by the direction listener on each report.
     */
    public static boolean isReportDirection = false;
    /**
     * Hex EPC of the tag that supplied the VIN; ReadDireccion filters on it after removing spaces.
     */
    public static String epc = "";
    /**
     * Hex USER data read from the tag; "" means it has not been read yet, and QuavoLia polls until
     * it is non-empty.
     */
    public static String vin = "";
    /**
     * Sector numbers from the direction report, stored as decimal strings.
     */
    public static String lastSector = "";
    public static String firstSector = "";
    /**
     * The reader's last-read timestamp text, printed as LastReadTimestamp when no URL is set.
     */
    public static String lastSeenTime = "";
    public static String firstSeenTime = "";
    public static String tagPopulationStatus = "";
    public static String reportType = "";
    /**
     * "Salida" or "Entrada", set by QuavoLia from the last read sector.
     */
    public static String direccion = "";
    /**
     * Reader name from the name property, used as Location in the posts and console output.
     */
    public static String name = "";

    public static String getName() {
        return name;
    }
    public static void setName(String name) {
        ReportDirection.name = name;
    }

    public static DirectionReport getReportDirection() {
        return reportDirection;
    }

    public static void setReportDirection(DirectionReport report) {
        reportDirection = report;
    }

    public static boolean getIsReportDirection() {
        return isReportDirection;
    }

    public static void setIsReportDirection(boolean flag) {
        isReportDirection = flag;
    }

    public static String getEpc() {
        return epc;
    }

    public static void setEpc(String epc) {
        ReportDirection.epc = epc;
    }

    public static String getVin() {
        return vin;
    }

    public static void setVin(String vin) {
        ReportDirection.vin = vin;
    }

    public static String getLastSector() {
        return lastSector;
    }

    public static void setLastSector(String lastSector) {
        ReportDirection.lastSector = lastSector;
    }

    public static String getFirstSector() {
        return firstSector;
    }

    public static void setFirstSector(String firstSector) {
        ReportDirection.firstSector = firstSector;
    }

    public static String getLastSeenTime() {
        return lastSeenTime;
    }

    public static void setLastSeenTime(String lastSeenTime) {
        ReportDirection.lastSeenTime = lastSeenTime;
    }

    public static String getFirstSeenTime() {
        return firstSeenTime;
    }

    public static void setFirstSeenTime(String firstSeenTime) {
        ReportDirection.firstSeenTime = firstSeenTime;
    }

    public static String getTagPopulationStatus() {
        return tagPopulationStatus;
    }

    public static void setTagPopulationStatus(String tagPopulationStatus) {
        ReportDirection.tagPopulationStatus = tagPopulationStatus;
    }

    public static String getReportType() {
        return reportType;
    }

    public static void setReportType(String reportType) {
        ReportDirection.reportType = reportType;
    }

    public static String getDireccion(){
        return direccion;
    }

    public static void setDireccion(String direccion) {
        ReportDirection.direccion = direccion;
    }


}
