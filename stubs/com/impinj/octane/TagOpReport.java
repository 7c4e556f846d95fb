// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

import java.util.ArrayList;
import java.util.List;

public class TagOpReport {
    private final List<TagOpResult> results = new ArrayList<>();

    public List<TagOpResult> getResults() {
        return results;
    }
}
