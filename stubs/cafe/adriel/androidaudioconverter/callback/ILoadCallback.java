// Stand-in for AndroidAudioConverter: the result of loading FFmpeg.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
