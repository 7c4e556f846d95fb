package quavolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ReaderDevice;

class TestSupport {

    // Espera hasta 15 s a que se cumpla la condicion
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms. The check runs once more after the deadline, so a condition met at
        // the last moment still passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean(), "la condicion no se cumplio a tiempo");
    }

    // Arranca QuavoLia como lo arrancan los usuarios, en otra JVM con dir como directorio de trabajo;
    // su salida queda en dir/out.txt
    static Process quavoLia(Path dir, String... properties) throws IOException {
        // The child uses the same java binary and class path as the test JVM, so it loads the same
        // classes.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(properties));
        command.add("quavolia.QuavoLia");
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("out.txt").toFile()).start();
    }

    // Stand-in del lector con los vehiculos de stubs/vehicles.txt, seguidos de los vehiculos extra
    static ReaderDevice device(String model, String... extra) throws IOException {
        // The relative path resolves against the test JVM's working directory, so tests must run
        // from the directory that holds stubs.
        List<String> vehicles = new ArrayList<>(Files.readAllLines(Path.of("stubs/vehicles.txt")));
        vehicles.addAll(List.of(extra));
        return new ReaderDevice(vehicles, model);
    }

    static String output(Path dir) throws IOException {
        return Files.readString(dir.resolve("out.txt"));
    }
}
