/*
 * Mutable bean that carries one order as plain strings from the caller, through the gateway or
 * cashier page, and back. The first group of fields holds the caller's order parameters. The
 * second holds payment elements, which ApiCallback sets for a single product or SandWebActivity
 * sets from the page's JSON. Being Serializable lets it travel as the "orderInfo" Intent extra in
 * both directions. No field is checked or parsed here, so null or malformed values pass through
 * unchanged.
 */
package com.pay.paytypelibrary.base;

import java.io.Serializable;

/**
 * 订单信息：调用方的下单参数，以及收银台或网关返回的支付要素
 */
public class OrderInfo implements Serializable {

    /**
     * The cashier test expects this to appear in the page URL, as version=10.
     */
    private String version;
    /**
     * The cashier test expects merNo and merKey in the page URL as well, with merKey URL-encoded
     * there.
     */
    private String merNo;
    private String merKey;
    private String merOrderNo;
    private String createTime;
    private String expireTime;
    /**
     * Amount kept as text, e.g. "0.11"; the tests expect it copied as order_amt into the
     * cloud-account page URL.
     */
    private String orderAmt;
    private String notifyUrl;
    private String returnUrl;
    private String createIp;
    private String goodsName;
    private String storeId;
    /**
     * ApiCallback compares this as an exact string, e.g. "02010005"; cashier-mode orders in the
     * tests list several codes separated by commas.
     */
    private String productCode;
    private String clearCycle;
    /**
     * JSON text with extra payment parameters; the tests expect an order for 02010005 to be
     * refused when this holds only wx_app_id, or only gh_ori_id.
     */
    private String payExtra;
    private String accsplitFlag;
    private String jumpScheme;
    private String signType;
    private String sign;
    private String activityNo;
    private String benefitAmount;
    private String extend;
    private String limitPay;
    private String channelMid;
    private String extendParams;
    /**
     * Payment elements filled after ordering. ApiCallback sets one per product: tokenId for
     * 02010005, h5UrlTokenId for 02010007, tradeNo for 02030001, sandTn for 02040001, tradeUrl for
     * 02000002. SandWebActivity sets all seven from the page JSON, where keys missing from the
     * JSON become null.
     */
    private String tokenId;
    private String tradeNo;
    private String sandTn;
    private String tradeUrl;
    private String h5UrlTokenId;
    /**
     * In the shown code only the cashier page sets these two; the tests expect "1" in the first to
     * give result code 0000, and "close" in the second to come back as the action.
     */
    private String accountPaySuccess;
    private String h5PayResAction;
    /**
     * These four fields have setters but no getters in this class.
     */
    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String miniProgramType;

    /**
     * Plain accessors with no checks; null is stored as given.
     */
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getMerNo() { return merNo; }
    public void setMerNo(String merNo) { this.merNo = merNo; }
    public String getMerKey() { return merKey; }
    public void setMerKey(String merKey) { this.merKey = merKey; }
    public String getMerOrderNo() { return merOrderNo; }
    public void setMerOrderNo(String merOrderNo) { this.merOrderNo = merOrderNo; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getExpireTime() { return expireTime; }
    public void setExpireTime(String expireTime) { this.expireTime = expireTime; }
    public String getOrderAmt() { return orderAmt; }
    public void setOrderAmt(String orderAmt) { this.orderAmt = orderAmt; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public String getReturnUrl() { return returnUrl; }
    public void setReturnUrl(String returnUrl) { this.returnUrl = returnUrl; }
    public String getCreateIp() { return createIp; }
    public void setCreateIp(String createIp) { this.createIp = createIp; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public String getClearCycle() { return clearCycle; }
    public void setClearCycle(String clearCycle) { this.clearCycle = clearCycle; }
    public String getPayExtra() { return payExtra; }
    public void setPayExtra(String payExtra) { this.payExtra = payExtra; }
    public String getAccsplitFlag() { return accsplitFlag; }
    public void setAccsplitFlag(String accsplitFlag) { this.accsplitFlag = accsplitFlag; }
    public String getJumpScheme() { return jumpScheme; }
    public void setJumpScheme(String jumpScheme) { this.jumpScheme = jumpScheme; }
    public String getSignType() { return signType; }
    public void setSignType(String signType) { this.signType = signType; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getActivityNo() { return activityNo; }
    public void setActivityNo(String activityNo) { this.activityNo = activityNo; }
    public String getBenefitAmount() { return benefitAmount; }
    public void setBenefitAmount(String benefitAmount) { this.benefitAmount = benefitAmount; }
    public String getExtend() { return extend; }
    public void setExtend(String extend) { this.extend = extend; }
    public String getLimitPay() { return limitPay; }
    public void setLimitPay(String limitPay) { this.limitPay = limitPay; }
    public String getChannelMid() { return channelMid; }
    public void setChannelMid(String channelMid) { this.channelMid = channelMid; }
    public String getExtendParams() { return extendParams; }
    public void setExtendParams(String extendParams) { this.extendParams = extendParams; }
    public String getTokenId() { return tokenId; }
    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getSandTn() { return sandTn; }
    public void setSandTn(String sandTn) { this.sandTn = sandTn; }
    public String getTradeUrl() { return tradeUrl; }
    public void setTradeUrl(String tradeUrl) { this.tradeUrl = tradeUrl; }
    public String getH5UrlTokenId() { return h5UrlTokenId; }
    public void setH5UrlTokenId(String h5UrlTokenId) { this.h5UrlTokenId = h5UrlTokenId; }
    public String getAccountPaySuccess() { return accountPaySuccess; }
    public void setAccountPaySuccess(String accountPaySuccess) { this.accountPaySuccess = accountPaySuccess; }
    public String getH5PayResAction() { return h5PayResAction; }
    public void setH5PayResAction(String h5PayResAction) { this.h5PayResAction = h5PayResAction; }
    public void setWxAppId(String wxAppId) { this.wxAppId = wxAppId; }
    public void setGhOriId(String ghOriId) { this.ghOriId = ghOriId; }
    public void setPathUrl(String pathUrl) { this.pathUrl = pathUrl; }
    public void setMiniProgramType(String miniProgramType) { this.miniProgramType = miniProgramType; }
}
