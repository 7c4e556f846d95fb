// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class TagFilter {
    MemoryBank memoryBank;
    int bitPointer;
    String tagMask;
    TagFilterOp filterOp;
    int bitCount;

    public void setMemoryBank(MemoryBank memoryBank) {
        this.memoryBank = memoryBank;
    }

    public void setBitPointer(int bitPointer) {
        this.bitPointer = bitPointer;
    }

    public void setTagMask(String tagMask) {
        this.tagMask = tagMask;
    }

    public void setFilterOp(TagFilterOp filterOp) {
        this.filterOp = filterOp;
    }

    public void setBitCount(int bitCount) {
        this.bitCount = bitCount;
    }
}
