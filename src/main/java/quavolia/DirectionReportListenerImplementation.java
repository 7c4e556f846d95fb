/*
 * Copies each direction report from the reader into the static ReportDirection fields, where the
 * main loop polls getReportDirection for a non-null value. The sector numbers, last read time and
 * tag population status are stored as strings.
 */
package quavolia;

import com.impinj.octane.DirectionReport;
import com.impinj.octane.DirectionReportListener;
import com.impinj.octane.ImpinjReader;

public class DirectionReportListenerImplementation implements DirectionReportListener {

    @Override
    public void onDirectionReported(ImpinjReader reader, DirectionReport report) {

        // Setting the report is the signal the main loop waits for. The string fields below are
        // filled from this same report.
        ReportDirection.setReportDirection(report);
        ReportDirection.setIsReportDirection(true);
        ReportDirection.setReportType(report.getReportType().toString());
        
        System.out.println("EPC leyendo direccion = " + report.getEpc());

        ReportDirection.setLastSector (Short.toString(report.getLastReadSector()));
        String lastReadTime = report.getLastReadTime().toString();
        System.out.println("Last Read Timestamp en listener = " + lastReadTime);
        ReportDirection.setLastSeenTime ( lastReadTime );
        ReportDirection.setFirstSector(Short.toString(report.getFirstSeenSector()));
        ReportDirection.setTagPopulationStatus(report.getTagPopulationStatus().toString());

    }
}
