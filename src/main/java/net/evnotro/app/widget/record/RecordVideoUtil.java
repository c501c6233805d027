/*
 * Drives one camera and one MediaRecorder through a fixed order. startPreview opens the front
 * camera, turns its image to match the screen and shows it on the SurfaceView. startRecord hands
 * that camera to a MediaRecorder, stopRecord takes it back, and stopPreview ends any recording and
 * releases the camera. Whether mCamera and mMediaRecorder are null marks which stage is active, so
 * repeated start calls are ignored and the stops can be called at any stage.
 */
package net.evnotro.app.widget.record;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Front-camera preview on a SurfaceView, and MP4 recording of it (with sound) to a file. The
 * camera is opened by startPreview and released by stopPreview.
 */
public class RecordVideoUtil {
    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * Stays 0 when no front camera is found, so the first camera is opened instead.
     */
    private int mCameraId;
    private int mOrientation;
    private MediaRecorder mMediaRecorder;

    public RecordVideoUtil(Activity activity, SurfaceView surfaceView) {
        mActivity = activity;
        mSurfaceView = surfaceView;
    }

    public void startPreview() {
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
                break;
            }
        }
        // Read again for the chosen id, because after a loop that finds no front camera, info
        // still describes the last camera looked at.
        Camera.getCameraInfo(mCameraId, info);
        try {
            mCamera = Camera.open(mCameraId);
            mOrientation = orientation(info);
            // A front camera's preview is mirrored, so its angle is turned the other way: a sensor
            // angle of 270 with the screen upright gives mOrientation 270 and a display angle of
            // 90.
            mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - mOrientation) % 360 : mOrientation);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On failure any opened camera is released and mCamera is reset to null, so
            // startPreview can be tried again.
            stopPreview();
        }
    }

    /**
     * The angle that turns the camera's image upright on the screen as it is held now.
     */
    private int orientation(Camera.CameraInfo info) {
        int degrees;
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        // Front and back sensors turn opposite ways: a front sensor at 270 with the screen at 90
        // gives (270+90)%360=0, and a back sensor at 90 with the screen at 90 gives
        // (90-90+360)%360=0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Records to path, overwriting it; needs a running preview.
     */
    public void startRecord(String path) {
        if (mCamera == null || mMediaRecorder != null) {
            return;
        }
        new File(path).getParentFile().mkdirs();
        // Recording uses the preview's size, read while this object still holds the camera lock.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use it;
        // stopRecord locks it again.
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        // These setters follow MediaRecorder's required order: sources first, then output format,
        // then encoders, size and file, then prepare and start.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoSize(size.width, size.height);
        // This only writes a rotation tag into the MP4, using the angle from startPreview; it is
        // not recomputed if the screen has turned since.
        mMediaRecorder.setOrientationHint(mOrientation);
        mMediaRecorder.setOutputFile(path);
        mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failed prepare or start goes through stopRecord, so the recorder is released and
            // the camera is locked again.
            stopRecord();
        }
    }

    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was recorded: the file holds no video
            e.printStackTrace();
        }
        // Release runs even when stop failed, and lock hands the camera back for the preview or
        // for stopPreview.
        mMediaRecorder.release();
        mMediaRecorder = null;
        mCamera.lock();
    }

    public void stopPreview() {
        // The recording stops first, so the recorder lets go of the camera before the camera is
        // released.
        stopRecord();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
