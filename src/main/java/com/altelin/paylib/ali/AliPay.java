/*
 * Runs an Alipay payment for a signed order string and reports the outcome through a shared
 * PayCallback. pay hands the blocking SDK call to RxExecutor, then posts the result map to
 * mHandler as an SDK_PAY_FLAG message. The handler wraps the map in PayResult, logs it, and picks
 * onSuccess or onError by resultStatus. One instance exists per process, so the callback set last
 * receives every later result.
 */
package com.altelin.paylib.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.altelin.paylib.PayCallback;
import com.altelin.paylib.PayConfig;
import com.altelin.paylib.PayResult;
import com.dalrerix.task.Emitter;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.Task;

import java.util.Map;

public class AliPay {

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝账户授权业务
     */
    private static final int SDK_AUTH_FLAG = 2;

    private PayCallback mPayCallback;
    /**
     * Created with no Looper argument, so it handles messages on the thread that first calls
     * getInstance; callbacks run there, not on the task's thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    PayConfig.log(payResult.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (mPayCallback == null) {
                        return;
                    }
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayCallback.onSuccess(payResult);
                    } else {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mPayCallback.onError(payResult, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    private AliPay() {
    }

    public void pay(Activity activity, String orderInfo) {
        RxExecutor.getInstance().executeTask(new Task<Object>() {
            @Override
            public void run(Emitter<Object> emitter) throws Exception {
                super.run(emitter);
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its loading indicator; the call returns
                // only when the payment flow ends.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void setPayCallback(PayCallback payCallback) {
        this.mPayCallback = payCallback;
    }


    /**
     * Holder is initialized on the first getInstance call, so the singleton and its Handler are
     * created then, exactly once.
     */
    private static class Holder {
        private static final AliPay ourInstance = new AliPay();
    }

    public static AliPay getInstance() {
        return Holder.ourInstance;
    }


}
