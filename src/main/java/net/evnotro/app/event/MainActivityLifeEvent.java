package net.evnotro.app.event;

/**
 * MainActivityControl's life: 1 created, 2 resumed, 3 paused, 5 destroyed.
 */
public class MainActivityLifeEvent {

    private int state;

    public MainActivityLifeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
