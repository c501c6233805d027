/*
 * Sends WeChat Pay requests built from server-supplied order fields and turns the WeChat app's
 * responses into toasts and PayCallback calls. pay registers the app id and sends a PayReq. When
 * WeChat reports back, the receiving activity passes its intent to onCreate or handleIntent, which
 * route it to onReq or onResp. api, mActivity and mPayCallback are shared singleton state
 * overwritten by each call, and handleIntent needs api set by an earlier pay or onCreate.
 */
package com.altelin.paylib.wx;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altelin.paylib.PayCallback;
import com.altelin.paylib.PayConfig;

import java.util.Map;

public class WxPay implements IWXAPIEventHandler {
    private static final String TAG = "WxPay";
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;
    private Activity mActivity;
    private PayCallback mPayCallback;

    private static class Holder {
        private static final WxPay ourInstance = new WxPay();
    }

    public static WxPay getInstance() {
        return Holder.ourInstance;
    }

    private WxPay() {
    }

    public void pay(Activity activity, Map<String, Object> map) {

        // Stored so onResp can toast and finish it if onCreate is never called with another
        // activity.
        this.mActivity = activity;
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);

        PayReq request = new PayReq();
        request.appId = APP_ID;
        // Each value must be a String or the cast throws ClassCastException; a missing key leaves
        // that field null.
        request.partnerId = (String) map.get("partnerid");
        request.prepayId = (String) map.get("prepayid");
        // packageValue is fixed, not read from the map.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = (String) map.get("noncestr");
        request.timeStamp = (String) map.get("timestamp");
        request.sign = (String) map.get("sign");
        api.sendReq(request);
    }

    public void onCreate(Intent intent, Activity activity) {
        this.mActivity = activity;
        // Rebinds api and mActivity to the activity receiving WeChat's result intent, so toasts
        // and the final finish use that activity.
        api = WXAPIFactory.createWXAPI(activity, null);
        api.handleIntent(intent, this);
    }

    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    /**
     * 设置支付回调
     *
     * @param payCallback
     */
    public void setPayCallback(PayCallback payCallback) {
        this.mPayCallback = payCallback;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Shows a failure toast only; no callback fires and the activity is not finished.
        Toast.makeText(mActivity, "支付参数验证失败！", Toast.LENGTH_SHORT).show();
        PayConfig.log("onReq, 失败 " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        PayConfig.log("onPayFinish, errCode = " + resp.errCode);
        // Responses of other types are ignored entirely, including the finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    PayConfig.log("onResp: resp.errCode = 0   支付成功");
                    if (mPayCallback == null) {
                        break;
                    }
                    // Success passes a null PayResult, as every branch here does, so callbacks
                    // must not dereference it.
                    mPayCallback.onSuccess(null);
                    break;
                case -1:
                    Toast.makeText(mActivity, "支付错误", Toast.LENGTH_SHORT).show();
                    PayConfig.log("onResp: resp.errCode = -1  支付错误");
                    if (mPayCallback == null) {
                        break;
                    }
                    mPayCallback.onError(null, "支付失败");
                    break;
                case -2:
                    PayConfig.log("onResp: resp.errCode = -2  用户取消");
                    Toast.makeText(mActivity, "用户取消", Toast.LENGTH_SHORT).show();
                    if (mPayCallback == null) {
                        break;
                    }
                    mPayCallback.onError(null, "支付取消");
                    break;
                // Any code other than 0, -1 or -2 reports 支付异常 with no toast.
                default:
                    if (mPayCallback == null) {
                        break;
                    }
                    mPayCallback.onError(null, "支付异常");
                    break;
            }
            // Reached with or without a callback, so the result activity always closes.
            mActivity.finish();
        }
    }
}
