/*
 * Receives one product order's outcome: the filled OrderInfo on success, or the gateway's or
 * network's message on failure.
 */
package com.pay.paytypelibrary.base;

/**
 * 单个产品接口的下单结果
 */
public interface OnPayResultListener {

    void onSuccess(OrderInfo orderInfo);

    void onError(String errorMsg);
}
