// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class Tag {
    private final TagData epc;

    Tag(TagData epc) {
        this.epc = epc;
    }

    public TagData getEpc() {
        return epc;
    }
}
