// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public interface DirectionReportListener {
    void onDirectionReported(ImpinjReader reader, DirectionReport report);
}
