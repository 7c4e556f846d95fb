// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class FilterSettings {
    final TagFilter tagFilter1 = new TagFilter();
    TagFilterMode mode = TagFilterMode.None;

    public TagFilter getTagFilter1() {
        return tagFilter1;
    }

    public void setMode(TagFilterMode mode) {
        this.mode = mode;
    }
}
