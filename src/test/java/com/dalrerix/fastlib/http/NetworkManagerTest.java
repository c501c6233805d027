/*
 * Sends real requests to a local BackendServer to check how NetworkManager and
 * ApiDisposableObserver report results. The cases are a success, a server failure code, a refused
 * connection, an unparsable body and an offline answer from cache. DownLoadManager downloads are
 * also checked, with progress and with a missing file. setUp points NetworkManager at a freshly
 * started server and tearDown stops it. The observer helper appends two entries per callback to
 * calls, a summary string and then the calling thread. request waits for both entries and then
 * checks that the callback ran on the main thread.
 */
package com.dalrerix.fastlib.http;

import static com.dalrerix.task.TaskTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalrerix.fastlib.base.BaseConfig;
import com.dalrerix.fastlib.http.download.ProgressCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import net.evnotro.app.entity.UpdateInfo;
import net.evnotro.app.http.DataSource;
import net.evnotro.backend.BackendServer;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {
    /**
     * Started fresh for each test. Stopping it mid-test makes later requests fail to connect.
     */
    private BackendServer server;
    /** What reached the observer: "result:<versionName>" or "failed:<code>:<desc>", and the thread. */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Requests the same path the download test fetches, so the response is not a BaseResponse
     * envelope. This drives the JSON error case.
     */
    interface FileApi {
        @GET("authority-api/file/xmgj-2.0.0")
        Observable<BaseResponse<Object>> notJson();
    }

    @Before
    public void setUp() throws Exception {
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        server = BackendServer.start();
        // getUrl ends with a slash, since relative API paths are appended to it directly below.
        NetworkManager.getInstance().setDefaultUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> ApiDisposableObserver<T> observer() {
        // A null constructor argument and a disabled loading dialog mean no dialog is shown for
        // these requests.
        return new ApiDisposableObserver<T>(null) {
            @Override
            public void onResult(BaseResponse<T> body, T t) {
                // An UpdateInfo result is summarised by its versionName, and anything else by its
                // string form.
                calls.add(t instanceof UpdateInfo ? "result:" + ((UpdateInfo) t).getVersionName() : "result:" + t);
                calls.add(Thread.currentThread());
            }

            @Override
            public void onResultFailed(String code, String desc) {
                calls.add("failed:" + code + ":" + desc);
                calls.add(Thread.currentThread());
            }
        }.setEnableLoadingDialog(false);
    }

    private Object request(String appName) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        if (appName != null) {
            params.put("appName", appName);
        }
        // execute subscribes the observer. Its callback is posted to the main looper, which
        // idleUntil keeps running until both entries arrive.
        NetworkManager.execute(DataSource.createApi().queryUpdateInfo(params), observer());
        idleUntil(() -> calls.size() == 2);
        // Index 1 is the thread recorded by whichever callback ran.
        assertSame(Looper.getMainLooper().getThread(), calls.get(1));
        return calls.get(0);
    }

    @Test
    public void successReachesOnResultOnMain() throws Exception {
        assertEquals("result:2.0.0", request("小马国炬"));
    }

    @Test
    public void failureCodeReachesOnResultFailed() throws Exception {
        // Without appName the server answers with code 400 and this message, which reaches
        // onResultFailed.
        assertEquals("failed:400:appName is required", request(null));
    }

    @Test
    public void networkFailureReachesOnResultFailed() throws Exception {
        // With the server stopped the connection fails, and the observer reports CODE_UNKNOW
        // followed by a description.
        server.stop();
        assertTrue(((String) request("小马国炬")).startsWith("failed:" + ApiDisposableObserver.CodeRule.CODE_UNKNOW));
    }

    @Test
    public void unparsableBodyReportsJsonError() throws Exception {
        NetworkManager.execute(NetworkManager.getInstance().create(FileApi.class).notJson(), observer());
        idleUntil(() -> calls.size() == 2);
        // The body cannot be parsed as a BaseResponse, so the code is CODE_JSON_ERROR. The
        // description is checked to begin with PK.
        assertTrue(((String) calls.get(0)).startsWith("failed:" + ApiDisposableObserver.CodeRule.CODE_JSON_ERROR + ":PK"));
    }

    @Test
    public void offlineRequestIsAnsweredFromCache() throws Exception {
        // The first request, made online, fills the response cache.
        assertEquals("result:2.0.0", request("小马国炬"));
        calls.clear();
        server.stop();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the client treats the device as offline, so the same request is
        // answered from cache while the server is down.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("result:2.0.0", request("小马国炬"));
    }

    @Test
    public void downloadIsSavedWithProgress() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update");
        List<long[]> progress = new ArrayList<>();
        List<Object> done = new ArrayList<>();
        // Writes the body to dir/xmgj.apk, reporting progress as it goes and ending with onSuccess
        // or onError.
        DownLoadManager.getInstance().load(server.getUrl() + "authority-api/file/xmgj-2.0.0",
                new ProgressCallBack<ResponseBody>(dir.getPath(), "xmgj.apk") {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        done.add(Thread.currentThread());
                    }

                    @Override
                    public void progress(long now, long total) {
                        progress.add(new long[]{now, total});
                    }

                    @Override
                    public void onError(Throwable e) {
                        done.add(e);
                    }
                });
        // done gets either the success thread or the error, from whichever callback fires.
        idleUntil(() -> !done.isEmpty());
        assertSame(Looper.getMainLooper().getThread(), done.get(0));
        long size = new File(dir, "xmgj.apk").length();
        // The file must exceed 262144 bytes and progress must be reported more than once.
        assertTrue(size > 262144 && progress.size() > 1);
        // The first report is partial. The last gives the full size as both bytes written and
        // total.
        assertTrue(progress.get(0)[0] < size);
        assertEquals(size, progress.get(progress.size() - 1)[0]);
        assertEquals(size, progress.get(progress.size() - 1)[1]);
    }

    @Test
    public void downloadOfMissingFileReachesOnError() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // The server does not serve this path, so the HTTP 404 reaches onError.
        DownLoadManager.getInstance().load(server.getUrl() + "authority-api/file/none",
                new ProgressCallBack<ResponseBody>(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "x") {
                    @Override
                    public void onSuccess(ResponseBody body) {
                    }

                    @Override
                    public void progress(long now, long total) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        errors.add(e);
                    }
                });
        idleUntil(() -> !errors.isEmpty());
        assertTrue(errors.get(0).getMessage().startsWith("HTTP 404"));
    }
}
