/*
 * Sends both payment paths from the JS side and waits for the PAY_RESULT event. The Alipay SDK
 * answers by itself, unpaid. For WeChat the order is sent once without a sign and once with it,
 * and WeChat's answer is then delivered to WXPayEntryActivity.
 */
package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.JsSide;
import net.evnotro.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {

    /**
     * The served Alipay SDK answers by itself here, unpaid, and JS hears it.
     */
    @Test
    public void aliPayFromJsReportsTheUnpaidAnswer() throws Exception {
        JsSide js = new JsSide();
        RNModuleManager.getInstance().getModule(PayModule.class).aliPay("app_id=2021&biz_content=%7B%7D&sign=x");
        // awaitEvent gives null on timeout; the loop tries up to five more times, since the SDK's
        // answer comes later.
        Object result = js.awaitEvent("PAY_RESULT");
        for (int i = 0; result == null && i < 5; i++) {
            result = js.awaitEvent("PAY_RESULT");
        }
        // An unpaid answer is reported as "failed".
        assertEquals("failed", result);
        js.close();
    }

    /**
     * The order goes to WeChat, and WeChat's answer at the app's pay entry reaches JS.
     */
    @Test
    public void wxPayFromJsSendsTheOrderToWeChatAndReportsItsAnswer() throws Exception {
        JsSide js = new JsSide();
        Application app = js.activity.getApplication();
        // WeChat must be installed for the SDK to send the order at all.
        WeChatApp.install(app);
        PayModule payModule = RNModuleManager.getInstance().getModule(PayModule.class);
        WritableMap order = Arguments.createMap().putString("partnerid", "1900000109")
                .putString("prepayid", "wx2017033010242291fcfe0db70013231072")
                .putString("noncestr", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS").putString("timestamp", "1490840662");
        // JS left out the sign: it goes as "", and the SDK does not send such an order
        shadowOf(app).clearNextStartedActivities();
        payModule.wxPay(order);
        assertNull(shadowOf(app).getNextStartedActivity());

        payModule.wxPay(order.putString("sign", "C380BEC2BFD727A4B6845133519F3AD6"));
        // The second order carries a sign, so an intent now goes to WeChat with the prepay id in
        // its extras.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatApp.PACKAGE, toWeChat.getComponent().getPackageName());
        assertEquals("wx2017033010242291fcfe0db70013231072", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

        // errCode -2 is built into the intent by payAnswer; WXPayEntryActivity reports it to JS as
        // "failed".
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payAnswer(app, -2)).setup();
        assertEquals("failed", js.awaitEvent("PAY_RESULT"));
        js.close();
    }
}
