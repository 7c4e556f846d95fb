// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

public class SpatialConfig {
    SpatialMode mode = SpatialMode.Inventory;
    final DirectionConfig direction = new DirectionConfig();

    public void setMode(SpatialMode mode) {
        this.mode = mode;
    }

    public DirectionConfig getDirection() {
        return direction;
    }
}
