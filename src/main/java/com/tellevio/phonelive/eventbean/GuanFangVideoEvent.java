/*
 * Event object holding the isShareSuccess flag, which is fixed at construction.
 */
package com.tellevio.phonelive.eventbean;

public class GuanFangVideoEvent {

    private boolean isShareSuccess;

    public GuanFangVideoEvent(boolean isShareSuccess) {
        this.isShareSuccess = isShareSuccess;
    }

    public boolean isShareSuccess() {
        return isShareSuccess;
    }
}
