/*
 * Checks that VideoRnView's play, pause and resume commands drive its VideoView, and that reaching
 * the end of the video sends VIDEO_PLAY_STATE with 3.
 */
package net.evnotro.app.widget.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.facebook.react.bridge.Arguments;

import java.util.Collections;

import net.evnotro.app.widget.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoRnViewTest {

    @Test
    public void playedVideoEndsWithVideoPlayState() throws Exception {
        JsSide js = new JsSide();
        VideoRnView manager = js.viewManager(VideoRnView.class);
        VideoView view = js.createView(manager);

        // play takes one map whose path value becomes the VideoView's URI.
        manager.receiveCommand(view, manager.getCommandsMap().get("play"),
                Arguments.fromList(Collections.singletonList(Collections.singletonMap("path", "file:///sdcard/clip.mp4"))));
        assertEquals("file:///sdcard/clip.mp4", shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // paused and resumed, it plays on from where it stopped
        manager.receiveCommand(view, manager.getCommandsMap().get("pause"), null);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(view).getCurrentVideoState());
        manager.receiveCommand(view, manager.getCommandsMap().get("resume"), null);
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // the device's player reaches the end
        shadowOf(view).getOnCompletionListener().onCompletion(null);

        // The expected 3 is boxed as an Integer, so with assertEquals(Object, Object) the event
        // value must be an Integer 3; a Double 3.0 would fail.
        assertEquals(3, js.awaitEvent("VIDEO_PLAY_STATE"));
        js.close();
    }
}
