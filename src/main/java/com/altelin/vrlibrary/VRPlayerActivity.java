/*
 * Plays the video whose path is the "url" intent extra in a VRPlayerView, forwarding pause, resume
 * and destroy to the view. Tapping the title view or calling onBackClick closes the screen.
 */
package com.altelin.vrlibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.altelin.vrlibrary.vr.VRPlayerView;

public class VRPlayerActivity extends AppCompatActivity {

    VRPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_player);
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        mPlayerView = findViewById(R.id.player);
        // A missing "url" extra passes null to setVideoPath.
        mPlayerView.setVideoPath(getIntent().getStringExtra("url"));
        findViewById(R.id.mediacontroller_title).setOnClickListener(v -> {
            finish();
        });
    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step is forwarded after the superclass call, so the player follows the
        // activity's lifecycle.
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }
}
