package net.evnotro.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altelin.paylib.wx.WxPay;

/**
 * WeChat delivers the pay result to this activity of the app's package; WxPay handles it.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPay.getInstance().onCreate(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxPay.getInstance().handleIntent(intent);
    }
}
