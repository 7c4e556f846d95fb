/*
 * Handles tag operation results from the ReadEPC sequence. Each successful read yields the tag's
 * EPC and its USER words as hex, and the VIN is published to ReportDirection only for EPCs whose
 * first character is 3.
 */
package quavolia;

import com.impinj.octane.ImpinjReader;
import com.impinj.octane.ReadResultStatus;
import com.impinj.octane.TagOpCompleteListener;
import com.impinj.octane.TagOpReport;
import com.impinj.octane.TagOpResult;
import com.impinj.octane.TagReadOpResult;

public class TagOpCompleteListenerImplementation implements TagOpCompleteListener {
    @Override
    public void onTagOpComplete(ImpinjReader reader, TagOpReport results) {
               
        // Procesar los resultados de la operación de lectura
        for (TagOpResult t : results.getResults()) {

            // Results of other operation kinds are ignored, as are failed reads.
            if (t instanceof TagReadOpResult tr) {
                if ( tr.getResult() == ReadResultStatus.Success )
                {                        

                    String epcHEX = t.getTag().getEpc().toString();

                    String USER =  tr.getData().toHexString(); // USER
                    

                    System.out.println ("\nEPC leido: " + epcHEX );
                    System.out.println ("USER leido: " + USER );

                    // The VIN is set before the EPC; the main loop waits on the VIN, then reads
                    // the EPC to build the direction filter.
                    if (Utils.isFirstCharacterThree(epcHEX) ) 
                    {                        
                        ReportDirection.setVin(USER);
                        ReportDirection.setEpc(epcHEX);
                    }    
                    else {   
                        System.out.println ("EPC no empieza con 3" + "    " + "EPC Leido: " + epcHEX );
                        // For other EPCs the VIN is cleared, so a matching read earlier in the
                        // same report is dropped and the main loop keeps waiting; the EPC is left
                        // unchanged.
                        ReportDirection.setVin("");
                    }                
                
                }
            }
        }
    }
}
