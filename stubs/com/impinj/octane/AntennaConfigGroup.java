// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class AntennaConfigGroup {
    double txPowerinDbm = 30;

    public void setTxPowerinDbm(double txPowerinDbm) {
        this.txPowerinDbm = txPowerinDbm;
    }
}
