/*
 * Records video from the front camera with CameraX into a fixed cache file and shows a live
 * preview in a bound PreviewView. startCamera gets the camera provider asynchronously and binds
 * preview and capture to the given lifecycle; takeVideo and stopTakeVideo only work once that has
 * finished. Recording results reach the caller's callback on the UI thread, and recycle shuts down
 * the executor, stops capture and unbinds the camera.
 */
package net.evnotro.app.manager;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.altelin.Ktx;
import com.dalrerix.fastlib.utils.ConfigManager;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.Task;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.evnotro.app.consts.FileConst;

public class RecorderManager {
    private CameraSelector cameraSelector;
    /**
     * Single-thread executor on which CameraX delivers save callbacks; each startCamera call
     * creates a new one, and recycle shuts it down.
     */
    private ExecutorService cameraExecutor;
    private PreviewView viewFinder;
    private ProcessCameraProvider cameraProvider;
    private VideoCapture videoCapture;
    private Preview preview;
    private Camera camera;
    private String videoPath;

    public RecorderManager() {
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        // Every recording targets this one path; FileConst.RECORD is used as a directory prefix,
        // so it has to end with a separator.
        videoPath = FileConst.RECORD + "cache_record.mp4";
    }

    public void bindView(PreviewView viewFinder){
        this.viewFinder = viewFinder;
    }
    public void init(){
    }

    public void startCamera(LifecycleOwner lifecycle) {
        cameraExecutor = Executors.newSingleThreadExecutor();

        //初始化
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(ConfigManager.getInstance().getContext());
        // The listener runs on the main thread once the provider future completes, so the camera
        // fields are set some time after startCamera returns.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {

                try {
                    cameraProvider = cameraProviderFuture.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                preview = new Preview.Builder().build();
                // viewFinder must already have been set by bindView, since its surface provider
                // feeds the preview.
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

                videoCapture = new VideoCapture.Builder().build();
                // Unbinding first lets a repeated startCamera rebind without use cases left over
                // from an earlier call.
                cameraProvider.unbindAll();
                camera = cameraProvider.bindToLifecycle(lifecycle, cameraSelector, preview, videoCapture);
                initCameraListener();
            }
        }, ContextCompat.getMainExecutor(ConfigManager.getInstance().getContext()));

    }
    private void initCameraListener() {
    }

    public void takeVideo(final VideoCapture.OnVideoSavedCallback callback) {
        File file = new File(videoPath);
        // Without the audio permission the method returns quietly and the callback is never
        // called.
        if (ActivityCompat.checkSelfPermission(Ktx.app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        VideoCapture.OutputFileOptions outputFileOptions = new VideoCapture.OutputFileOptions.Builder(file)
                .build();
        videoCapture.startRecording(outputFileOptions, cameraExecutor, new VideoCapture.OnVideoSavedCallback() {
            @Override
            public void onVideoSaved(@NonNull VideoCapture.OutputFileResults outputFileResults) {
                // The save result arrives on cameraExecutor, so it is posted to the UI thread
                // before reaching the caller.
                RxExecutor.getInstance().executeUiTask(new Task() {
                    @Override
                    public void onlyRunUiTask() {
                        super.onlyRunUiTask();
                        if (callback != null) {
                            callback.onVideoSaved(outputFileResults);
                        }
                    }
                });

            }

            @Override
            public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                RxExecutor.getInstance().executeUiTask(new Task() {
                    @Override
                    public void onlyRunUiTask() {
                        super.onlyRunUiTask();
                        if (callback != null) {
                            callback.onError(videoCaptureError,message,cause);
                        }
                    }
                });
            }
        });
    }

    public void stopTakeVideo() {
        // Needs videoCapture, which only exists after startCamera's listener has run.
        videoCapture.stopRecording();
    }

    public void recycle() {
        // Each part is checked on its own because recycle may run before startCamera, or before
        // its listener has created the capture and the provider.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }

        if (videoCapture != null) {
            stopTakeVideo();
        }
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }
}
