package com.mivedex.lukeim.bean;

/**
 * A picked label was deleted from the selection (its id).
 */
public class EventDeleteLabel {
    private final int labelId;

    public EventDeleteLabel(int labelId) {
        this.labelId = labelId;
    }

    public int getLabelId() {
        return labelId;
    }
}
