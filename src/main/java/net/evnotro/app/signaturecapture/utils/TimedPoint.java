package net.evnotro.app.signaturecapture.utils;

/**
 * A touch point of a signature stroke with the time it was made (ms), so the pen's speed between
 * two points can be told.
 */
public class TimedPoint {
    public final float x;
    public final float y;
    public final long timestamp;

    public TimedPoint(float x, float y, long timestamp) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }

    /**
     * Pixels per millisecond from an earlier point.
     */
    public float velocityFrom(TimedPoint start) {
        long elapsed = Math.max(1L, timestamp - start.timestamp);
        return (float) Math.hypot(x - start.x, y - start.y) / elapsed;
    }
}
