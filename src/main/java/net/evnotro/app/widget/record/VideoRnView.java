/*
 * Exposes a VideoView to React Native as "VideoRnView" and forwards play, resume and pause
 * commands to a VideoPlayer wrapping that view. play takes a file path from the first command
 * argument, starts playback and attaches a listener that tells JS when playback finishes.
 */
package net.evnotro.app.widget.record;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.HashMap;
import java.util.Map;

import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.manager.VideoPlayer;

public class VideoRnView extends SimpleViewManager<VideoView> {
    private static final int PLAY = 1;
    private static final int RESUME = 2;
    private static final int PAUSE = 3;

    /**
     * Replaced by each createViewInstance call, so commands act on the player of the last created
     * view.
     */
    private VideoPlayer mVideoPlayer;

    @Override
    public String getName() {
        return "VideoRnView";
    }

    @Override
    protected VideoView createViewInstance(ThemedReactContext reactContext) {
        VideoView videoView = new VideoView(reactContext);
        mVideoPlayer = new VideoPlayer(videoView);
        return videoView;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("play", PLAY);
        map.put("resume", RESUME);
        map.put("pause", PAUSE);
        return map;
    }

    @Override
    public void receiveCommand(VideoView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case PLAY:
                // Expects args[0] to be a JS object; toArrayList turns it into a Map. No argument
                // makes get(0) throw, and a missing "path" key passes null to play.
                Map<String,Object> map= (Map<String, Object>) args.toArrayList().get(0);
                String path=(String)map.get("path");
                mVideoPlayer.play(path);
                // The listener is attached after play starts; on completion it sends
                // VIDEO_PLAY_STATE with 3 to JS if DataModule is present.
                mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
                        if (dataModule != null) {
                            dataModule.sendEvent("VIDEO_PLAY_STATE", 3);
                        }
                    }
                });
                break;
            case RESUME:
                // resume and pause ignore args and act on whatever the player last loaded.
                mVideoPlayer.resume();
                break;
            case PAUSE:
                mVideoPlayer.pause();
                break;
        }
    }
}
