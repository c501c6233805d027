/*
 * Hosts a camera QR scanner inside a FrameLayout: a preview surface, a viewfinder and a scan line
 * animated up and down. startScan either opens the camera at once or waits for surfaceCreated.
 * That method checks the camera permission, asks for it if missing, and retries when a
 * PermissionsEvent arrives. Once the camera driver is open, a CaptureActivityHandler runs decoding
 * and calls handleDecode, which beeps, vibrates and sends the text to JavaScript. stopScan,
 * onPause and onDestroy quit that handler and close the shared CameraManager driver. hasSurface,
 * handler and mLifeList are the state these paths share.
 */
package net.evnotro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baozi.Zxing.camera.CameraManager;
import com.baozi.Zxing.decoding.CaptureActivityHandler;
import com.baozi.Zxing.decoding.CaptureInterface;
import com.baozi.Zxing.decoding.InactivityTimer;
import com.baozi.Zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.dalrerix.fastlib.utils.AppManager;
import com.dalrerix.task.Emitter;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.RxLifeList;
import com.dalrerix.task.Task;

import java.io.IOException;
import java.util.Vector;

import net.evnotro.app.MainActivityControl;
import net.evnotro.app.MainApplication;
import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.event.PermissionsEvent;
import net.evnotro.app.manager.RNModuleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class QrCodeView extends FrameLayout implements SurfaceHolder.Callback, CaptureInterface {
    /**
     * Notified on each successful decode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Applied to both the left and right channels of the beep.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    private ViewfinderView viewfinderView;
    private ImageView scanLine;
    private TranslateAnimation translateAnimation;
    private SurfaceView mPreviewView;

    /**
     * Created once in initCamera and set to null whenever scanning stops. getHandler returns it,
     * so it is null until the camera has opened.
     */
    private CaptureActivityHandler handler;
    /**
     * Set in surfaceCreated after the permission check and cleared in surfaceDestroyed. startScan
     * uses it to choose between opening the camera now or waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Only ever assigned null in this class, so the handler is always built with null formats and
     * character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Tracks the background task that opens the camera. Its onDestroy cancels that task before
     * every teardown and before each new open.
     */
    private RxLifeList mLifeList = new RxLifeList();

    public QrCodeView(Context context) {
        super(context);
        init(context);
    }

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers the view with EventBus, which onDestroy undoes. The inactivity timer and the
     * capture handler are both bound to the main activity found through AppManager.
     */
    private void init(Context context) {
        CameraManager.init(getContext().getApplicationContext());
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scanner, null);
        addView(view);
        viewfinderView = findViewById(R.id.mo_scanner_viewfinder_view);
        scanLine = findViewById(R.id.capture_scan_line);
        mPreviewView = findViewById(R.id.mo_scanner_preview_view);

        inactivityTimer = new InactivityTimer(AppManager.getAppManager().findActivity(MainActivityControl.class));
        initAnimation();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPermissionsEvent(PermissionsEvent event) {
        if (event.isSuccess() && EasyPermissions.hasPermissions(MainApplication.getApplication(), PermissionGroup.QR_CODE)) {
            surfaceCreated(mPreviewView.getHolder());
        } else {
            DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
            if (dataModule != null) {
                dataModule.sendEvent("PAGE_CONTROL_QRCODE", 1);
            }
        }
    }

    private void initAnimation() {
        // Moves the line from the top to 0.9 of the parent's height over 2500 ms. Infinite repeats
        // in REVERSE mode make it sweep down and back up.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(2500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * If opening the driver fails, the error is printed and no handler is made, so no decoding
     * happens. Repeated calls reuse an existing handler.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(Looper.getMainLooper(), this, AppManager.getAppManager().findActivity(MainActivityControl.class),
                    decodeFormats, characterSet);
        }
    }

    public void startAnimation() {
        scanLine.startAnimation(translateAnimation);
    }

    /**
     * Null checks let this run before any animation has started.
     */
    public void stopAnimation() {
        if (scanLine != null) {
            if (scanLine.getAnimation() != null) {
                scanLine.getAnimation().cancel();
            }
        }
    }


    public void lightOn() {
        CameraManager.get().openLight();
    }

    public void lightOff() {
        CameraManager.get().offLight();
    }

    /**
     * Opens the camera at once if the surface already exists; otherwise it registers for surface
     * callbacks, and surfaceCreated opens it later.
     */
    public void startScan() {
        final SurfaceHolder surfaceHolder = mPreviewView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        // 播放
        playBeep = true;
        AudioManager audioService = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The beep is enabled only in normal ringer mode, so silent and vibrate modes get no
        // sound.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        //震动
        vibrate = true;
    }

    /**
     * Builds the player only once, reading the beep from a raw resource at low volume. If loading
     * fails, mediaPlayer is set back to null and playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            Activity mainActivity = AppManager.getAppManager().findActivity(MainActivityControl.class);
            mainActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.mo_scanner_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds after each play so the next decode beeps from the start.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Cancels any pending camera-open task, stops the decode handler and closes the driver. The
     * surface and hasSurface are left as they are.
     */
    public void stopScan() {
        mLifeList.onDestroy();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (!EasyPermissions.hasPermissions(MainApplication.getApplication(), PermissionGroup.QR_CODE)) {
            AppManager.getAppManager().findActivity(MainActivityControl.class).requestRuntimePermissions(PermissionGroup.QR_CODE);
            return;
        }

        mLifeList.onDestroy();
        if (!hasSurface) {
            hasSurface = true;
            mLifeList.add(RxExecutor.getInstance().executeTask(new Task<Object>(true, 0) {
                @Override
                public void run(Emitter<Object> emitter) throws Exception {
                    super.run(emitter);
                    if (!isDestroy()) initCamera(holder);
                }
            }));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String s = com.baozi.Zxing.utils.ZXingUtils.recode(rawResult.toString());
        RNModuleManager.getInstance().getModule(DataModule.class).sendEvent(DataModule.ON_SCAN_FINISH_BLOCK, s);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Starts the beep only when it is enabled and loaded, and vibrates for VIBRATE_DURATION
     * milliseconds.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Does the same teardown as stopScan; onResume reopens the camera through startScan.
     */
    protected void onPause() {
        mLifeList.onDestroy();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    protected void onResume() {
        startScan();
    }

    /**
     * Full teardown: leaves EventBus, stops decoding, closes the driver and the timer, and
     * releases the player and the animation.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mLifeList.onDestroy();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (translateAnimation != null) {
            translateAnimation.cancel();
            translateAnimation = null;
        }
    }
}
