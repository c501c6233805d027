/*
 * Collects touch points and turns them into ink on an off-screen bitmap. onTouchEvent gathers
 * points until four are held, drawCurve paints one curve segment through mCanvas into mBitmap, and
 * onDraw only copies that bitmap to the screen. The bitmap is made in onSizeChanged, so clear and
 * toPng need the view to have been laid out first. A size change makes a fresh white bitmap and
 * drops the earlier drawing.
 */
package net.evnotro.app.signaturecapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.evnotro.app.signaturecapture.utils.Bezier;
import net.evnotro.app.signaturecapture.utils.TimedPoint;

/**
 * Signature pad. Each stroke is drawn as cubic Bezier curves through every four touch points,
 * thinner where the pen moves faster; a tap leaves a dot. The drawing is kept in a white bitmap
 * of the view's size.
 */
public class SignatureView extends View {
    private static final float MIN_WIDTH = 2f;
    private static final float MAX_WIDTH = 8f;

    /**
     * Holds the points of the current curve segment; between segments it holds just the last end
     * point, which joins one segment to the next.
     */
    private final List<TimedPoint> mPoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Canvas mCanvas;

    public SignatureView(Context context) {
        super(context);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TimedPoint point = new TimedPoint(event.getX(), event.getY(), event.getEventTime());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts from an empty list, so points left from an earlier stroke
                // never join it.
                mPoints.clear();
                mPoints.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                mPoints.add(point);
                // After a segment the list holds one point, so each later curve is drawn after
                // three more moves.
                if (mPoints.size() == 4) {
                    drawCurve();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release point is repeated until there are four, so the last unfinished
                // segment, or a tap with no moves, is still drawn.
                while (mPoints.size() < 4) {
                    mPoints.add(point);
                }
                drawCurve();
                break;
            default:
                // Returning false reports other actions as not handled and skips the redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Draws the curve through the four gathered points in chords about a pixel long; the last
     * point starts the next curve.
     */
    private void drawCurve() {
        Bezier curve = new Bezier(mPoints.get(0), mPoints.get(1), mPoints.get(2), mPoints.get(3));
        // Width falls as speed (px/ms) rises and is floored at 2: speed 0 gives 8/(1+0)=8, speed 1
        // gives 4, and speed 7 would give 1 but becomes 2.
        mPaint.setStrokeWidth(Math.max(MIN_WIDTH, MAX_WIDTH / (1 + curve.endPoint.velocityFrom(curve.startPoint))));
        // There is one chord per started pixel of length: a length of 3.4 gives 4 steps, at
        // t=0.25, 0.5, 0.75 and 1.
        int steps = (int) Math.ceil(curve.length());
        float px = curve.startPoint.x;
        float py = curve.startPoint.y;
        // With zero steps the loop draws no chord, so a single point is drawn instead.
        if (steps == 0) {
            mCanvas.drawPoint(px, py, mPaint);
        }
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            mCanvas.drawLine(px, py, x, y, mPaint);
            px = x;
            py = y;
        }
        mPoints.clear();
        mPoints.add(curve.endPoint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    public void clear() {
        mPoints.clear();
        mBitmap.eraseColor(Color.WHITE);
        invalidate();
    }

    public byte[] toPng() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; the bytes keep the white
        // background and the black ink.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
