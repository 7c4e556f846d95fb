/*
 * Runs the program in its own JVM through TestSupport.quavoLia, passing only -D properties, and
 * checks the captured output along its licence and startup paths. The paths covered are listing
 * MACs, having no licence, a licence that cannot be checked without publicKey.pem, a missing
 * hostname, and a failed reader connection. Every run, refusals included, must end by itself with
 * exit code 0.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavolia.TestSupport.output;
import static quavolia.TestSupport.quavoLia;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseTest {
    @TempDir
    Path dir;

    /**
     * Fails if the process is still running after 20 s or exits non-zero; out.txt is read only
     * after exit, so it is complete.
     */
    private String run(String... properties) throws Exception {
        Process process = quavoLia(dir, properties);
        assertTrue(process.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        return output(dir);
    }

    @Test
    void listMacsAndExit() throws Exception {
        assertTrue(run("-Dlist=true").contains("EN modo listar macs: ["));
    }

    @Test
    void withoutLicenseAsksForOne() throws Exception {
        String out = run();
        assertTrue(out.contains("License requiered, contact support"));
        // The absence of "Connecting to" shows the program stopped before trying any reader.
        assertFalse(out.contains("Connecting to"));
    }

    @Test
    void madeUpLicenseWithoutPublicKeyIsRefused() throws Exception {
        String out = run("-Dlic=bm8tZXMtdW5hLWxpY2VuY2lh");
        assertTrue(out.contains("publicKey.pem"));
        assertFalse(out.contains("Connecting to"));
    }

    @Test
    void hostnameIsRequired() throws Exception {
        assertTrue(run("-DbyPassLic=true").contains("Must specify the 'hostname' property"));
    }

    @Test
    void connectFailureShowsTheSdkMessage() throws Exception {
        // No ReaderDevice is listening on port 5084 here, so the stub connect fails and its
        // message must reach the output.
        String out = run("-DbyPassLic=true", "-Dhostname=localhost", "-Dname=Puerta1", "-DPotenciaEPC=30",
                "-DPotenciaDireccion=20");
        assertTrue(out.contains("Connecting to localhost"));
        assertTrue(out.contains("No se pudo conectar al lector localhost"));
        // Counts runs of 18 asterisks: the -1 limit keeps trailing empty pieces, so pieces minus
        // one is the number of runs, e.g. "a<run>b" gives 2 pieces, so 1 run.
        assertEquals(1, out.split("\\*{18}", -1).length - 1);
    }
}
