/*
 * Checks two things. First, that setUrl plays the given URL in the VideoView inside VRPlayerView
 * and that onDestroy stops it. Second, that VRPlayerActivity plays the url extra of its intent and
 * finishes when its title is clicked. Video paths and states are read from Robolectric's
 * ShadowVideoView.
 */
package net.evnotro.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.altelin.vrlibrary.R;
import com.altelin.vrlibrary.VRPlayerActivity;
import com.altelin.vrlibrary.vr.VRPlayerView;
import com.facebook.react.bridge.Arguments;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VRPlayerViewManagerTest {
    /**
     * The same address is passed as the setUrl argument and as the activity's url extra, and it is
     * only compared as a path.
     */
    private static final String URL = "https://media.example/vr/ride.mp4";

    @Test
    public void setUrlPlaysTheVideo() throws Exception {
        JsSide js = new JsSide();
        VRPlayerViewManager manager = js.viewManager(VRPlayerViewManager.class);
        VRPlayerView view = js.createView(manager);
        // a second VR view on the page, made after the one the command is for
        js.createView(manager);

        manager.receiveCommand(view, manager.getCommandsMap().get("setUrl"),
                Arguments.fromList(Collections.singletonList(Collections.singletonMap("url", URL))));
        // The VideoView is the view's first child; its recorded path and START state show that the
        // command reached the first view, not the one made after it.
        VideoView video = (VideoView) view.getChildAt(0);
        assertEquals(URL, shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        manager.receiveCommand(view, manager.getCommandsMap().get("onDestroy"), null);
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        js.close();
    }

    @Test
    public void playerScreenPlaysItsUrlAndClosesOnTheTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRPlayerActivity.class).putExtra("url", URL);
        // setup runs the activity up to resumed and visible, so the player already holds the URL
        // when it is looked up.
        ActivityController<VRPlayerActivity> controller = Robolectric.buildActivity(VRPlayerActivity.class, intent).setup();
        VRPlayerView player = controller.get().findViewById(R.id.player);
        assertEquals(URL, shadowOf((VideoView) player.getChildAt(0)).getVideoPath());

        controller.get().findViewById(R.id.mediacontroller_title).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
