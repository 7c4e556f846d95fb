// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class ReportConfig {
    boolean includeAntennaPortNumber;

    public void setIncludeAntennaPortNumber(boolean include) {
        includeAntennaPortNumber = include;
    }
}
