// Stand-in for AndroidAudioConverter (an FFmpeg wrapper): no FFmpeg binary can run here, so
// loading it reports a failure.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public class AndroidAudioConverter {
    public static void load(Context context, ILoadCallback callback) {
        callback.onFailure(new Exception("FFmpeg is not available here"));
    }
}
