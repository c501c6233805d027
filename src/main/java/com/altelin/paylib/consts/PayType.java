/*
 * Integer codes that tell the two payment channels, Alipay and WeChat Pay, apart.
 */
package com.altelin.paylib.consts;

public class PayType {
    /**
     * 支付宝
     */
    public static final int TYPE_ALI = 1;

    /**
     * 微信
     */
    public static final int TYPE_WX = 2;
}
