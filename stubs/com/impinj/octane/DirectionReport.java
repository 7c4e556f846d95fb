// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class DirectionReport {
    private final TagData epc;
    private final short firstSeenSector, lastReadSector;
    private final Long lastReadTime = System.currentTimeMillis() * 1000; // microsegundos

    DirectionReport(TagData epc, short firstSeenSector, short lastReadSector) {
        this.epc = epc;
        this.firstSeenSector = firstSeenSector;
        this.lastReadSector = lastReadSector;
    }

    // Solo se generan reportes de salida
    public String getReportType() {
        return "EXIT";
    }

    public TagData getEpc() {
        return epc;
    }

    public short getFirstSeenSector() {
        return firstSeenSector;
    }

    public short getLastReadSector() {
        return lastReadSector;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public String getTagPopulationStatus() {
        return "OK";
    }
}
