/*
 * Checks that RecordRnView opens the front camera and that, after a start and a stop of video
 * recording, it sends the recording's path as the RECORD_FILE_RESULT event. Camera info is
 * registered with ShadowCamera before the view exists.
 */
package net.evnotro.app.widget.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceView;

import java.io.File;

import net.evnotro.app.consts.FileConst;
import net.evnotro.app.widget.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class RecordRnViewTest {

    @Test
    public void frontCameraRecordingSendsTheFilePath() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Id 0 faces back and id 1 faces front, so an opened id of 1 shows the front camera was
        // chosen.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        JsSide js = new JsSide();
        RecordRnView manager = js.viewManager(RecordRnView.class);
        SurfaceView view = js.createView(manager);

        manager.receiveCommand(view, manager.getCommandsMap().get("startCamera"), null);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        manager.receiveCommand(view, manager.getCommandsMap().get("takeVideo"), null);
        // By the time takeVideo returns, the FileConst.RECORD directory exists, before any stop is
        // sent.
        assertTrue(new File(FileConst.RECORD).isDirectory());
        manager.receiveCommand(view, manager.getCommandsMap().get("stopTakeVideo"), null);

        // The expected path is FileConst.RECORD followed by cache_record.mp4, joined as plain
        // text.
        assertEquals(FileConst.RECORD + "cache_record.mp4", js.awaitEvent("RECORD_FILE_RESULT"));
        manager.receiveCommand(view, manager.getCommandsMap().get("closeCamera"), null);
        js.close();
    }
}
