package net.evnotro.app.event;

/**
 * JS asked to pick media: type "" images, "video" images or videos, "faceCer" images.
 */
public class ChooseImageEvent {

    private String type;

    /**
     * How many items may be picked.
     */
    public int num = 1;

    /**
     * True sends every picked item as one JSON list, false the first item alone.
     */
    public boolean isMuilit = false;

    public ChooseImageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
