/*
 * Carries the fields of one payment order as mutable strings, ints and flags: channel and app
 * details, product, server and role, order, and point data. check() validates a subset of these
 * before use. String fields start as empty strings rather than null, so check() passes only once
 * the caller has set the required ones, though any setter can still store null. errorMsg is output
 * only: check() rebuilds it on each call and no setter exists, so getErrorMsg reflects the most
 * recent check(). toString prints the fields except sign, couponInfo, couponID and paymentType.
 */
package com.kwai.common.pay.model;

import android.text.TextUtils;

public class PayModel {
    private String channel = "";
    private String userIp = "";
    private String appID = "";
    /**
     * Stored and returned exactly as given. Nothing here computes or verifies it, and toString
     * leaves it out.
     */
    private String sign = "";

    private boolean isPoint;
    //商品信息
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    /**
     * Defaults to 0, and check() does not look at it, unlike price.
     */
    private int productNum;
    /**
     * An int with no unit stated here. check() requires it to be above zero, so 0 or any negative
     * value fails.
     */
    private int price;
    private String couponInfo = "";
    private String couponID = "";

    //服务器信息
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";

    //订单信息
    private String vip = "";
    private String orderId = "";
    private String payNotifyUrl = "";
    private String extension = "";
    private String merchantName = "";
    private String coinName = "";
    /**
     * Defaults to 0, and nothing here validates or uses it.
     */
    private int coinRatio;
    /**
     * Empty before check() is first called and after a passing call. After a failing call it holds
     * a bracketed list of the missing field names.
     */
    private String errorMsg = "";
    private String data = "";

    private String pointId = "";
    private String pointCount = "";
    private String paymentType = "";
    /**
     * 是否是订阅
     */
    private boolean isSubscribe;


    /**
     * Checks the fields needed for an order: payNotifyUrl, orderId, productName, merchantName and
     * a positive price. No other field is checked. Each call starts errorMsg empty, so it names
     * only what this call found missing.
     */
    public boolean check() {
        errorMsg = "";
        // TextUtils.isEmpty treats null and "" alike, so a field that a setter set to null fails
        // in the same way as one never set.
        if (TextUtils.isEmpty(payNotifyUrl)) {
            errorMsg += " payNotifyUrl ";
        }
        if (TextUtils.isEmpty(orderId)) {
            errorMsg += " orderId ";
        }
        if (TextUtils.isEmpty(productName)) {
            errorMsg += " productName ";
        }
        if (TextUtils.isEmpty(merchantName)) {
            errorMsg += " merchantName ";
        }
        // Only a positive price passes, and there is no upper bound.
        if (price <= 0) {
            errorMsg += " price ";
        }
        // Each failed check appends its name with a space on both sides, so the string is empty
        // only when all five checks passed.
        if (TextUtils.isEmpty(errorMsg)) {
            return true;
        } else {
            // errorMsg has no setter, so only check() writes it.
            errorMsg = "[" + errorMsg + "]";
            return false;
        }
    }

    public String getAppID() {
        return appID;
    }

    public String getChannel() {
        return channel;
    }

    public String getCoinName() {
        return coinName;
    }

    public int getCoinRatio() {
        return coinRatio;
    }

    public String getCouponID() {
        return couponID;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getData() {
        return data;
    }

    /**
     * Returns the empty string until check() fails; see check() for how the text is built.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExtension() {
        return extension;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPointCount() {
        return pointCount;
    }

    public String getPointId() {
        return pointId;
    }

    public int getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getVip() {
        return vip;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCoinRatio(int coinRatio) {
        this.coinRatio = coinRatio;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public void setPointCount(String pointCount) {
        this.pointCount = pointCount;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    /**
     * Any int is accepted here, including 0 and negatives. Such a value is rejected only later,
     * when check() runs.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Prints each listed field's current value without touching errorMsg, so calling it has no
        // effect on check(). isSubscribe is printed inside quotes, while isPoint is not.
        return "PayModel{"
                + "channel='" + channel + '\''
                + ", userIp='" + userIp + '\''
                + ", appID='" + appID + '\''
                + ", isPoint=" + isPoint
                + ", productId='" + productId + '\''
                + ", productName='" + productName + '\''
                + ", productDesc='" + productDesc + '\''
                + ", productNum=" + productNum
                + ", price=" + price
                + ", serverId='" + serverId + '\''
                + ", serverName='" + serverName + '\''
                + ", roleId='" + roleId + '\''
                + ", roleName='" + roleName + '\''
                + ", roleLevel='" + roleLevel + '\''
                + ", vip='" + vip + '\''
                + ", orderId='" + orderId + '\''
                + ", payNotifyUrl='" + payNotifyUrl + '\''
                + ", extension='" + extension + '\''
                + ", merchantName='" + merchantName + '\''
                + ", coinName='" + coinName + '\''
                + ", coinRatio=" + coinRatio
                + ", errorMsg='" + errorMsg + '\''
                + ", data='" + data + '\''
                + ", pointId='" + pointId + '\''
                + ", pointCount='" + pointCount + '\''
                + ", isSubscribe='" + isSubscribe + '\''
                + '}';
    }
}
