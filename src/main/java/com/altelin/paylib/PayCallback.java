package com.altelin.paylib;

/**
 * WxPay always passes null as payResult; only AliPay passes a parsed result.
 */
public interface PayCallback {
    /**
     * 支付成功
     *
     * @param payResult
     */
    void onSuccess(PayResult payResult);

    /**
     * 支付失败
     *
     * @param payResult
     */
    void onError(PayResult payResult, String msg);

}
