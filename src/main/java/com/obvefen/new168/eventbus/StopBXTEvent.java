package com.obvefen.new168.eventbus;

/**
 * -----------EventBus-----------
 * Stops one sensor curve; type 1, 2 or 3 picks the curve.
 */
public class StopBXTEvent {

    private int type;

    public StopBXTEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
