/*
 * Models one cubic Bezier segment as four timed points and measures it by sampling. length
 * evaluates point at eleven evenly spaced parameters and adds the straight chords between
 * neighbouring samples. Because chords cut across bends, the result is at most the true arc
 * length. The fields are public and mutable, and length reads only their x and y.
 */
package net.evnotro.app.signaturecapture.utils;

public class Bezier {

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;


    public Bezier(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    /**
     * Calculates the approximate cubic Bezier curve length
     *
     * @return the length of the curve
     */
    public float length() {
        // Ten steps give eleven samples, t = 0, 0.1, …, 1.0; more steps trade speed for accuracy.
        final int steps = 10;
        float length = 0;
        int i;

        double cx, cy, px = 0, py = 0, xDiff, yDiff;
        for (i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            cx = point(t, this.startPoint.x, this.control1.x, this.control2.x, this.endPoint.x);
            cy = point(t, this.startPoint.y, this.control1.y, this.control2.y, this.endPoint.y);
            // The first sample has no predecessor, so it only seeds px and py. For a line from
            // (0,0) to (3,4) with controls at its thirds, the chords sum to 5.
            if (i > 0) {
                xDiff = cx - px;
                yDiff = cy - py;
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            px = cx;
            py = cy;
        }
        return length;
    }

    /** Bb(t)=((1-t)^3)*P0 + 3*((1-t)^2)*t*P1 + 3*(1-t)*(t^2)*P2 + (t^3)*P3 **/
    public double point(float t, float start, float c1, float c2, float end) {
        // At t = 0 only start counts and at t = 1 only end; at t = 0.5 the weights are 0.125,
        // 0.375, 0.375, 0.125.
        return start * (1.0 - t) * (1.0 - t) * (1.0 - t)
                + 3.0 * c1 * (1.0 - t) * (1.0 - t) * t
                + 3.0 * c2 * (1.0 - t) * t * t
                + end * t * t * t;
    }
}
