/*
 * Configures the reader for direction-mode reporting and starts it. It registers the direction
 * listener, then switches the default settings to high-performance direction mode with two sectors
 * and exit reports only. A tag filter limits reads to the given EPC, and the settings are applied
 * before start.
 */
package quavolia;

import com.impinj.octane.DirectionConfig;
import com.impinj.octane.DirectionFieldOfView;
import com.impinj.octane.DirectionMode;
import com.impinj.octane.ImpinjReader;
import com.impinj.octane.MemoryBank;
import com.impinj.octane.Settings;
import com.impinj.octane.SpatialConfig;
import com.impinj.octane.SpatialMode;
import com.impinj.octane.TagFilter;
import com.impinj.octane.TagFilterMode;
import com.impinj.octane.TagFilterOp;

import java.util.Arrays;
import java.util.List;

public class ReadDireccion {

    public ReadDireccion( ImpinjReader reader, boolean debugMode , Double readPower, String epc) throws Exception {

        // Obtener la potencia desde la línea de comandos
        String PotenciaDireccion = System.getProperty(SampleProperties.PotenciaDireccion);   


        // The listener is registered before start so that DirectionReportListenerImplementation
        // receives the reports.
        reader.setDirectionReportListener(new DirectionReportListenerImplementation());

        Settings settings = reader.queryDefaultSettings();
                                    
        SpatialConfig spatialConfig = settings.getSpatialConfig();
        spatialConfig.setMode(SpatialMode.Direction);
        
        DirectionConfig directionConfig = settings.getSpatialConfig().getDirection();
        directionConfig.setMode(DirectionMode.HighPerformance);

        // Habilitar sectores específicos según el tipo de lector
        List<Integer> enabledSectorIds = Arrays.asList(2, 6);
        // xSpan readers use sectors 2 and 3, other readers use 2 and 6; QuavoLia maps a last
        // sector of 3 or 6 to "Salida".
        if (reader.isXSpan()) {
            enabledSectorIds = Arrays.asList(2, 3);
        }

        // Habilitar los sectores
        for (Integer sector : enabledSectorIds) {
            directionConfig.enableSector(sector.shortValue());
        }

        // Configuraciones adicionales para el DirectionConfig
        directionConfig.setEntryReportEnabled(false);
        // Only exit reports are enabled, so entry and update reports never reach the listener.
        directionConfig.setUpdateReportEnabled(false);
        directionConfig.setExitReportEnabled(true);
        // The power comes from the PotenciaDireccion property, parsed again here; a missing or
        // non-numeric value throws from this constructor.
        directionConfig.setTxPowerinDbm(Double.parseDouble(PotenciaDireccion));
        directionConfig.setFieldOfView(DirectionFieldOfView.NARROW);
        directionConfig.setUpdateIntervalSeconds((short) 0);
        directionConfig.setTagAgeIntervalSeconds((short) 1);
        directionConfig.setUserTagPopulationLimit((short) 10);

        String targetEpc = epc.replace(" ", "");

        if (targetEpc != null) 
        {

            System.out.println ("Se pone filtro de EPC: " + targetEpc );

            TagFilter t1 = settings.getFilters().getTagFilter1();
            t1.setMemoryBank(MemoryBank.Epc);            
            // The mask starts at bit 32 of the EPC bank.
            t1.setBitPointer(32);  // Comienza en el primer bit después del CRC y PC
            t1.setTagMask(targetEpc);
            t1.setFilterOp(TagFilterOp.Match);
            // Four bits per hex digit, so a 24-digit EPC gives a 96-bit mask.
            t1.setBitCount(targetEpc.length() * 4);  // Cada carácter hexadecimal representa 4 bits
            // Only filter 1 is applied, so tags that do not match the EPC are not reported.
            settings.getFilters().setMode(TagFilterMode.OnlyFilter1);

        }

        // Aplicar configuraciones y comenzar la lectura
        reader.applySettings(settings);

        reader.start();
    }
}
