// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class TagReadOp {
    MemoryBank memoryBank;
    short wordCount;
    short wordPointer;

    public void setMemoryBank(MemoryBank memoryBank) {
        this.memoryBank = memoryBank;
    }

    public void setWordCount(short wordCount) {
        this.wordCount = wordCount;
    }

    public void setWordPointer(short wordPointer) {
        this.wordPointer = wordPointer;
    }
}
