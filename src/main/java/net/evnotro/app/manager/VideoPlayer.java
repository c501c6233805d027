package net.evnotro.app.manager;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Wraps a VideoView.
 */
public class VideoPlayer {
    private VideoView mVideoView;
    public VideoPlayer(VideoView videoView) {
        mVideoView=videoView;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        mVideoView.setOnCompletionListener(listener);
    }

    /**
     * path is parsed as a URI, so a plain file path or a content or http URI can be passed.
     */
    public void play(String path) {
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.start();
    }

    public void resume() {
        // Resumes only when not already playing.
        if (!mVideoView.isPlaying()){
            mVideoView.start();
        }
    }

    public void pause() {
        // Pauses only when the view reports that pausing is supported.
        if (mVideoView.canPause()){
            mVideoView.pause();
        }
    }
}
