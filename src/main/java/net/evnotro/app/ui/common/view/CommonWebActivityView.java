/*
 * Builds an AgentWeb browser inside the bound llWeb container and sends it to a given address.
 * initWeb dereferences mBind, so it must run after binding is set up; the controller calls it once
 * the model holds the url.
 */
package net.evnotro.app.ui.common.view;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.IControl;

import net.evnotro.app.databinding.ActivityCommonWebBinding;
import net.evnotro.app.widget.CoolIndicatorLayout;

public class CommonWebActivityView extends BaseView<ActivityCommonWebBinding> {
    /**
     * Assigned only in initWeb, holding the browser built there.
     */
    private AgentWeb mAgentWeb;


    /**
     * 初始化web
     * @param activity
     * @param url
     */
    public void initWeb(Activity activity,String url) {
        // Handed to AgentWeb as its custom loading indicator.
        CoolIndicatorLayout coolIndicatorLayout = new CoolIndicatorLayout(activity);
        // The web view fills the container, and one chain builds, readies and navigates the
        // browser.
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(mBind.llWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(coolIndicatorLayout)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Only defers to the base class, so received titles are not shown by this
                        // view.
                        super.onReceivedTitle(view, title);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void init(IControl control) {

    }
}
