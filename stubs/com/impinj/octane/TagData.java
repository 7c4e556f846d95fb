// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class TagData {
    private final String hex;

    TagData(String hex) {
        this.hex = hex.toUpperCase();
    }

    public String toHexString() {
        return hex;
    }

    // Palabras de 16 bits separadas por espacios
    @Override
    public String toString() {
        return hex.replaceAll("(.{4})(?!$)", "$1 ");
    }
}
