/*
 * Outcome handed back to the calling app; the tests read it from the "payResultInfo" result extra.
 * resultCode is "0000" for paid and "0002" for failed, as SpsCallback sets it, and failReason
 * holds the reason on failure. The tests also expect payType, e.g. "1" together with tokenId for a
 * token, and action.
 */
package com.pay.paytypelibrary.base;

import java.io.Serializable;

/**
 * 返回给调用方的支付结果
 */
public class PayResultInfo implements Serializable {

    private String resultCode;
    private String failReason;
    private String payType;
    private String tokenId;
    private String action;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getFailReason() { return failReason; }
    public void setFailReason(String failReason) { this.failReason = failReason; }
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public String getTokenId() { return tokenId; }
    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
}
