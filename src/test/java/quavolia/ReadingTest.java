/*
 * Drives ReadEPC and ReadDireccion in this JVM against a ReaderDevice through the stub
 * ImpinjReader, then checks what their listeners stored in the static ReportDirection fields.
 * Those fields and the System properties are global, so setUp resets them. tearDown closes the
 * device, which frees port 5084 for the next test, and clears the optional properties. The tests
 * cover VIN decoding, the EPC prefix rule, target-tag and EPC filters, and the direction sectors
 * sent for each reader model.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavolia.TestSupport.await;
import static quavolia.TestSupport.device;

import com.impinj.octane.ImpinjReader;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ReaderDevice;

class ReadingTest {
    /**
     * Differs from the EPC the first test expects only in its last hex digit, so any filter on the
     * whole EPC rejects the vehicle.
     */
    static final String OTHER_EPC = "300833B2DDD9014000000002";
    ReaderDevice device;

    @BeforeEach
    void setUp() {
        System.setProperty(SampleProperties.PotenciaEPC, "30");
        System.setProperty(SampleProperties.PotenciaDireccion, "20");
        // The static values survive from earlier tests, so each test starts from empty values and
        // a null report.
        ReportDirection.setVin("");
        ReportDirection.setEpc("");
        ReportDirection.setReportDirection(null);
    }

    @AfterEach
    void tearDown() throws Exception {
        if (device != null) {
            device.close();
        }
        System.clearProperty(SampleProperties.targetTag);
        System.clearProperty(SampleProperties.rfModeEPC);
        System.clearProperty(SampleProperties.sessionEPC);
    }

    private ImpinjReader connect(ReaderDevice device) throws Exception {
        // Stored before connecting so that tearDown closes the device even if connect throws.
        this.device = device;
        ImpinjReader reader = new ImpinjReader();
        reader.connect("localhost");
        return reader;
    }

    // Espera a que el lector reciba el START y da tiempo a un reporte que no debe llegar
    private void awaitStartWithoutReport() throws Exception {
        // A report that never comes cannot be polled for, so the fixed 300 ms is the only window
        // in which a wrongly sent report would show.
        await(() -> device.received.stream().anyMatch(line -> line.startsWith("START")));
        Thread.sleep(300);
    }

    @Test
    void readsVinAndEpcFromTheTagWithTheSettingsApplied() throws Exception {
        System.setProperty(SampleProperties.rfModeEPC, "1");
        System.setProperty(SampleProperties.sessionEPC, "1");
        new ReadEPC(connect(device("xArray")), false, 30.0);
        await(() -> !ReportDirection.getVin().equals(""));
        // The VIN is kept as space-separated hex words; dropping the spaces and converting gives
        // the ASCII VIN.
        assertEquals("1HGCM82633A004352", Utils.convertHexToAscii(ReportDirection.getVin().replace(" ", "")));
        assertEquals("3008 33B2 DDD9 0140 0000 0001", ReportDirection.getEpc());
        // The first line the device received is the START built by applySettings, so it shows the
        // power, rfMode, session and search mode that were applied.
        assertTrue(device.received.get(0).contains("power=30.0 rfMode=1 session=1 searchMode=SingleTarget"));
    }

    @Test
    void epcNotStartingWithThreeLeavesVinEmpty() throws Exception {
        // A single vehicle whose EPC starts with E instead of 3, with user memory that would
        // otherwise decode to a VIN.
        ImpinjReader reader = connect(new ReaderDevice(List.of("E20034120000000000000001 0000000000000000314847434D38323633334130303433353220"), "xArray"));
        // A non-empty marker, so the await below proves the read replaced it with "".
        ReportDirection.setVin("pendiente");
        new ReadEPC(reader, false, 30.0);
        await(() -> ReportDirection.getVin().equals(""));
        assertEquals("", ReportDirection.getEpc());
    }

    @Test
    void targetTagOfAnotherVehicleReadsNothing() throws Exception {
        System.setProperty(SampleProperties.targetTag, OTHER_EPC);
        new ReadEPC(connect(device("xArray")), false, 30.0);
        awaitStartWithoutReport();
        assertEquals("", ReportDirection.getVin());
    }

    @Test
    void directionComesFromTheVehicleMovement() throws Exception {
        // The filter EPC is given in the spaced form that TagData.toString produces.
        new ReadDireccion(connect(device("xArray")), false, 20.0, "3008 33B2 DDD9 0140 0000 0001");
        await(() -> ReportDirection.getReportDirection() != null);
        // The device's MOVE line for the first vehicle carries sectors 2 and 6, which come back as
        // strings.
        assertEquals("2", ReportDirection.getFirstSector());
        assertEquals("6", ReportDirection.getLastSector());
        assertEquals("EXIT", ReportDirection.getReportType());
        // xArray enables sectors 2 and 6; the list prints as "[2, 6]".
        assertEquals("START Direction power=20.0 sectors=[2, 6]", device.received.get(0));
    }

    @Test
    void filterOnAnotherEpcGivesNoReportAndXSpanUsesSectorsTwoAndThree() throws Exception {
        new ReadDireccion(connect(device("xSpan")), false, 20.0, OTHER_EPC);
        awaitStartWithoutReport();
        assertNull(ReportDirection.getReportDirection());
        // The filter drops the MOVE line, yet START still shows that xSpan enables sectors 2 and
        // 3.
        assertTrue(device.received.get(0).endsWith("sectors=[2, 3]"));
    }

    @Test
    void hexToAsciiDropsSpacesAndRefusesOtherCharacters() {
        // 41 gives A, 20 is a space and is dropped, and 42 gives B.
        assertEquals("AB", Utils.convertHexToAscii("412042"));
        // The middle byte 2D is not accepted, so the whole call throws.
        assertThrows(IllegalArgumentException.class, () -> Utils.convertHexToAscii("412D42"));
    }
}
