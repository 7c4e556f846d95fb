package quavolia;

import com.impinj.octane.AntennaConfigGroup;
import com.impinj.octane.ImpinjReader;
import com.impinj.octane.MemoryBank;
import com.impinj.octane.SearchMode;
import com.impinj.octane.SequenceState;
import com.impinj.octane.Settings;
import com.impinj.octane.TagOpSequence;
import com.impinj.octane.TagReadOp;
import com.impinj.octane.TargetTag;

import java.util.ArrayList;

public class ReadEPC {
    /**
     * Reads USER memory from tags and starts the reader; results arrive later in
     * TagOpCompleteListenerImplementation. The transmit power comes from the PotenciaEPC property,
     * which QuavoLia requires.
     */
    public ReadEPC(ImpinjReader reader, boolean debugMode, Double readPower) throws Exception {

        String PotenciaEPC = System.getProperty(SampleProperties.PotenciaEPC);
        
        // Parse RF mode parameter (default to 3)
        int rfModeEPC;
        try {
            // An unset or non-numeric value both give 3.
            rfModeEPC = Integer.parseInt(System.getProperty(SampleProperties.rfModeEPC, "3"));
        } catch (NumberFormatException e) {
            rfModeEPC = 3;
        }
        
        // Parse Session parameter (default to 2)
        int sessionEPC;
        try {
            // An unset or non-numeric value both give 2.
            sessionEPC = Integer.parseInt(System.getProperty(SampleProperties.sessionEPC, "2"));
        } catch (NumberFormatException e) {
            sessionEPC = 2;
        }
        
        // Parse SearchMode parameter (default to SingleTarget)
        String searchModeEPC = System.getProperty(SampleProperties.searchModeEPC, "SingleTarget");
        // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name. That
        // error reaches the caller before any setting is applied.
        SearchMode mode = SearchMode.valueOf(searchModeEPC);
        
        // Leer los valores predeterminados del lector
        Settings settings = reader.queryDefaultSettings();

        // Incluir el antena reportada en cada tag
        settings.getReport().setIncludeAntennaPortNumber(true);

        // Configurar la potencia transmitida por la antena
        AntennaConfigGroup antennas = settings.getAntennas();
        antennas.setTxPowerinDbm(Double.parseDouble(PotenciaEPC));

        // Applied together with power and session in one applySettings call below.
        settings.setRfMode(rfModeEPC);
        settings.setSearchMode(mode);
        settings.setSession(sessionEPC);

        // Aplicar la configuración
        reader.applySettings(settings); 

        System.out.println("RfMode=" + settings.getRfMode() 
            + "  SearchMode=" + settings.getSearchMode() 
            + "  Session=" + settings.getSession() 
            );



        // Configurar la secuencia de operación para leer el USER
        TagOpSequence seq = new TagOpSequence();
        seq.setOps(new ArrayList<>());
        seq.setExecutionCount((short) 0); // 0 significa leer hasta que se detenga el lector
        seq.setState(SequenceState.Active);
        seq.setId(1);

        // Agregar operación para leer el USER recuerda que tambien se lee el EPC
        TagReadOp readUserOp = new TagReadOp();
        readUserOp.setMemoryBank(MemoryBank.User);
        // Reads 9 words starting at word 4, that is words 4 to 12: 18 bytes, shown as 36 hex
        // digits.
        readUserOp.setWordCount((short) 9);
        readUserOp.setWordPointer((short) 4);
        seq.getOps().add(readUserOp);

        String targetEpc = System.getProperty(SampleProperties.targetTag);

        // With targetTag set, only tags whose EPC matches from bit 32 onward are read; without it,
        // every tag in the field is read.
        if (targetEpc != null) {
            
            seq.setTargetTag( new TargetTag());
            seq.getTargetTag().setBitPointer((short) 32);
            seq.getTargetTag().setMemoryBank(MemoryBank.Epc);
            seq.getTargetTag().setData(targetEpc);

        } else {
            System.out.println("Se quita filtro de EPC");
            // Clears a target that might otherwise carry over.
            seq.setTargetTag(null);
        }

        // Añadir la secuencia de operaciones al lector
        reader.addOpSequence(seq);

        // Configurar el listener para procesar los resultados de la lectura
        reader.setTagOpCompleteListener(new TagOpCompleteListenerImplementation());

        if (debugMode) {
            System.out.println("DEBUG - Inicio de Lectura EPC Y VIN");
        }
    
        // Iniciar el lector
        reader.start();
    }
}
