// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class TagOpResult {
    private final Tag tag;

    TagOpResult(Tag tag) {
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }
}
