package net.evnotro.app.event;

/**
 * JS asked for a version check. needCheck is false when JS passed "initlization".
 */
public class CheckVersionEvent {

    private boolean needCheck;

    public CheckVersionEvent(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }
}
