// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class OctaneSdkException extends Exception {
    public OctaneSdkException(String message) {
        super(message);
    }
}
