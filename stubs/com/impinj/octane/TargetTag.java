// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class TargetTag {
    short bitPointer;
    MemoryBank memoryBank;
    String data;

    public void setBitPointer(short bitPointer) {
        this.bitPointer = bitPointer;
    }

    public void setMemoryBank(MemoryBank memoryBank) {
        this.memoryBank = memoryBank;
    }

    public void setData(String data) {
        this.data = data;
    }
}
