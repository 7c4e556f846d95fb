// Reemplazo del Octane SDK de Impinj (no servido por Maven Central), escrito a partir de las llamadas de quavolia.
package com.impinj.octane;

import java.util.List;

public class TagOpSequence {
    private List<TagReadOp> ops;
    short executionCount;
    SequenceState state;
    int id;
    private TargetTag targetTag;

    public List<TagReadOp> getOps() {
        return ops;
    }

    public void setOps(List<TagReadOp> ops) {
        this.ops = ops;
    }

    public void setExecutionCount(short executionCount) {
        this.executionCount = executionCount;
    }

    public void setState(SequenceState state) {
        this.state = state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TargetTag getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(TargetTag targetTag) {
        this.targetTag = targetTag;
    }
}
