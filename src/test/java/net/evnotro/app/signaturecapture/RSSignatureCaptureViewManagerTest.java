/*
 * Creates a SignatureView through its React view manager, draws one stroke with touch events, and
 * checks the PNG that saveImage produces. Every save comes back as an onSaveEvent holding a file
 * path and the same bytes in base64. The first image must be 300 by 200 with dark pixels along the
 * stroke, and after resetImage a new save must be blank. A second test checks Bezier.length on two
 * straight curves.
 */
package net.evnotro.app.signaturecapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.evnotro.app.signaturecapture.utils.Bezier;
import net.evnotro.app.signaturecapture.utils.TimedPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A plain Application keeps the app's own start-up out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RSSignatureCaptureViewManagerTest {

    @Test
    public void strokeIsDrawnAndSavedAsPng() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<Object> events = new ArrayList<>();
        // Each event emitted must be onSaveEvent, and their data maps are kept in order: index 0
        // for the first save, 1 for the second.
        context.addDeviceEventListener((name, data) -> {
            assertEquals("onSaveEvent", name);
            events.add(data);
        });
        RSSignatureCaptureViewManager manager = new RSSignatureCaptureViewManager(context);
        SignatureView view = manager.createView(new ThemedReactContext(context, context));
        // The saved image takes this 300 by 200 size, as the width and height checks below show.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);

        long t = SystemClock.uptimeMillis();
        // Every point of the stroke lies on y = 5 + x / 2: (10, 10) here, the moves at (50, 30) to
        // (250, 130), and the lift at (290, 150).
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 6; i++) {
            // The moves are 10 ms apart, so each touch carries a time along with its position.
            view.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 40 * i, 10 + 20 * i, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 290, 150, 0));

        // Commands are sent by the ids from getCommandsMap; no arguments are needed.
        manager.receiveCommand(view, manager.getCommandsMap().get("saveImage"), null);
        ReadableMap event = (ReadableMap) events.get(0);
        byte[] png = Files.readAllBytes(new File(event.getString("pathName")).toPath());
        // The file on disk and the base64 text in the event must hold the same bytes.
        assertArrayEquals(png, Base64.decode(event.getString("encoded"), Base64.NO_WRAP));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // ink all along the stroke, from the touch down to the lift, and none beside it
        for (int x = 10; x <= 290; x += 20) {
            assertTrue("ink at x=" + x, Color.red(saved.getPixel(x, 5 + x / 2)) < 128);
        }
        // At x = 150 the stroke is at y = 80, so (150, 180) is 100 px away and must still be
        // white.
        assertEquals(Color.WHITE, saved.getPixel(150, 180));

        // After a reset, a save emits the second event, with an empty image.
        manager.receiveCommand(view, manager.getCommandsMap().get("resetImage"), null);
        manager.receiveCommand(view, manager.getCommandsMap().get("saveImage"), null);
        String encoded = ((ReadableMap) events.get(1)).getString("encoded");
        png = Base64.decode(encoded, Base64.NO_WRAP);
        Bitmap reset = BitmapFactory.decodeByteArray(png, 0, png.length);
        for (int x = 10; x <= 290; x += 20) {
            // The same 15 points that had ink are now all white.
            assertEquals(Color.WHITE, reset.getPixel(x, 5 + x / 2));
        }
    }

    @Test
    public void bezierLengthKeepsFractionsOfPixels() {
        // Control points spaced evenly on the x axis make the curve the straight segment from 0 to
        // 0.9, so its length is 0.9 px, all of it a fraction of a pixel.
        Bezier shortCurve = new Bezier(new TimedPoint(0, 0, 0), new TimedPoint(0.3f, 0, 1),
                new TimedPoint(0.6f, 0, 2), new TimedPoint(0.9f, 0, 3));
        assertEquals(0.9f, shortCurve.length(), 0.001f);
        // The points step by (1, 4/3), three times along the direction (3, 4), so the length is
        // sqrt(3² + 4²) = 5.
        Bezier line = new Bezier(new TimedPoint(0, 0, 0), new TimedPoint(1, 4f / 3, 1),
                new TimedPoint(2, 8f / 3, 2), new TimedPoint(3, 4, 3));
        assertEquals(5f, line.length(), 0.001f);
    }
}
