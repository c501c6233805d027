/*
 * Starts CommonWebActivityControl once without and once with a url extra, then looks into the view
 * the screen places inside ll_web. Robolectric's ShadowWebView reports the last url loaded.
 * Calling the chrome client's onProgressChanged by hand shows how the indicator next to the web
 * view is shown and hidden.
 */
package net.evnotro.app.ui.common.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.evnotro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityControlTest {

    /**
     * The screen loads its intent's url in the web view under ll_web, the indicator on top showing
     * the load progress.
     */
    @Test
    public void commonWebLoadsTheUrlOfItsIntent() {
        // started without the url extra: nothing is loaded
        CommonWebActivityControl empty = Robolectric.buildActivity(CommonWebActivityControl.class).setup().get();
        // A null last url means loadUrl was never called.
        assertNull(shadowOf((WebView) page(empty).getChildAt(0)).getLastLoadedUrl());

        String url = "http://127.0.0.1:8080/help.html";
        CommonWebActivityControl web = Robolectric.buildActivity(CommonWebActivityControl.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebActivityControl.class).putExtra("url", url))
                .setup().get();
        WebView webView = (WebView) page(web).getChildAt(0);
        // The indicator is the second child of the same container, after the web view.
        View indicator = page(web).getChildAt(1);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // At 40 the page is still loading, so the indicator shows.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // At 100 the load is complete and the indicator is hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, indicator.getVisibility());
    }

    /**
     * Relies on ll_web's first child being a ViewGroup with the web view at index 0 and the
     * indicator at index 1; if the layout changes, the casts or indexes fail.
     */
    private static ViewGroup page(CommonWebActivityControl activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0);
    }
}
