// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
// Habla por TCP (puerto 5084) con el lector, aquí el stand-in standin.ReaderDevice: recibe su modelo,
// le envía START (con la configuración aplicada) y STOP, y convierte lo que lee en reportes.
package com.impinj.octane;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ImpinjReader {
    private PrintWriter out;
    private boolean xSpan;
    private final List<TagOpSequence> sequences = new ArrayList<>();
    private TagOpCompleteListener tagOpCompleteListener;
    private DirectionReportListener directionReportListener;

    // Configuración aplicada (copia tomada en applySettings)
    private String startLine = "START Inventory";
    private boolean exitReportEnabled;
    private Predicate<String> filter = epc -> true;

    /**
     * Uses plain text lines where the real SDK speaks LLRP, and learns the model from the device's
     * first line.
     */
    public void connect(String hostname) throws OctaneSdkException {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(hostname, 5084), 5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            out = new PrintWriter(socket.getOutputStream(), true);
            xSpan = "xSpan".equalsIgnoreCase(in.readLine());
            Thread thread = new Thread(() -> listen(in));
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            throw new OctaneSdkException("No se pudo conectar al lector " + hostname + ": " + e.getMessage());
        }
    }

    public boolean isXSpan() {
        return xSpan;
    }

    /**
     * Returns built-in defaults without asking the reader, unlike the real SDK, which queries the
     * connected reader.
     */
    public Settings queryDefaultSettings() {
        return new Settings();
    }

    public void applySettings(Settings settings) {
        DirectionConfig direction = settings.getSpatialConfig().getDirection();
        if (settings.getSpatialConfig().mode == SpatialMode.Direction) {
            startLine = "START Direction power=" + direction.txPowerinDbm + " sectors=" + direction.sectors;
        } else {
            startLine = "START Inventory power=" + settings.getAntennas().txPowerinDbm + " rfMode=" + settings.getRfMode()
                    + " session=" + settings.getSession() + " searchMode=" + settings.getSearchMode();
        }
        exitReportEnabled = direction.exitReportEnabled;
        TagFilter t1 = settings.getFilters().tagFilter1;
        int bitPointer = t1.bitPointer, bitCount = t1.bitCount;
        String mask = t1.tagMask;
        filter = settings.getFilters().mode == TagFilterMode.OnlyFilter1
                ? epc -> matches(epc, bitPointer, mask, bitCount) : epc -> true;
    }

    public void addOpSequence(TagOpSequence sequence) {
        sequences.add(sequence);
    }

    public void setTagOpCompleteListener(TagOpCompleteListener listener) {
        tagOpCompleteListener = listener;
    }

    public void setDirectionReportListener(DirectionReportListener listener) {
        directionReportListener = listener;
    }

    public void start() {
        out.println(startLine);
    }

    public void stop() {
        out.println("STOP");
    }

    // Lineas del lector: "TAG <epc> <user>" o "MOVE <epc> <sector-inicial> <sector-final>"
    private void listen(BufferedReader in) {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split(" ");
                if (f[0].equals("TAG") && tagOpCompleteListener != null) {
                    runOpSequences(f[1], f[2]);
                } else if (f[0].equals("MOVE") && exitReportEnabled && directionReportListener != null
                        && filter.test(f[1])) {
                    directionReportListener.onDirectionReported(this,
                            new DirectionReport(new TagData(f[1]), Short.parseShort(f[2]), Short.parseShort(f[3])));
                }
            }
        } catch (IOException e) {
            // conexión cerrada
        }
    }

    private void runOpSequences(String epc, String user) {
        Tag tag = new Tag(new TagData(epc));
        TagOpReport report = new TagOpReport();
        for (TagOpSequence seq : sequences) {
            TargetTag target = seq.getTargetTag();
            // Execution count and id are ignored, so an active sequence runs on every TAG line.
            if (seq.state != SequenceState.Active
                    || target != null && !matches(epc, target.bitPointer, target.data, target.data.length() * 4)) {
                continue;
            }
            for (TagReadOp op : seq.getOps()) {
                String bank = op.memoryBank == MemoryBank.User ? user : epc;
                int from = op.wordPointer * 4, to = from + op.wordCount * 4;
                report.getResults().add(to <= bank.length()
                        ? new TagReadOpResult(tag, ReadResultStatus.Success, new TagData(bank.substring(from, to)))
                        : new TagReadOpResult(tag, ReadResultStatus.Failure, null));
            }
        }
        if (!report.getResults().isEmpty()) {
            tagOpCompleteListener.onTagOpComplete(this, report);
        }
    }

    // Compara la máscara (hex) con los bits del EPC; el bit 32 del banco EPC es el primer bit del EPC
    private static boolean matches(String epc, int bitPointer, String mask, int bitCount) {
        return bits(epc).startsWith(bits(mask).substring(0, bitCount), bitPointer - 32);
    }

    private static String bits(String hex) {
        StringBuilder bits = new StringBuilder();
        for (char c : hex.toCharArray()) {
            bits.append(Integer.toBinaryString(Character.digit(c, 16) | 16).substring(1));
        }
        return bits.toString();
    }
}
