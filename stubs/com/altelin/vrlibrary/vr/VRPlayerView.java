/*
 * Stand-in for the 360-degree video renderer of com.altelin.vrlibrary (a renderer is not rebuilt
 * here): it plays the same video flat, in a VideoView that fills the view.
 */
package com.altelin.vrlibrary.vr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VRPlayerView extends FrameLayout {
    private final VideoView videoView;

    public VRPlayerView(Context context) {
        this(context, null);
    }

    public VRPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void onResume() {
        videoView.start();
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
