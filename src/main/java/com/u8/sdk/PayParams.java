/*
 * Mutable order description and one argument type of ICustomPay.customPay, set field by field
 * through plain setters with no checks. toJson turns it into a flat JSONObject with snake_case
 * keys, writes missing strings as empty text and leaves out unset role data. payType, ratio,
 * buyNum, balance, orderID, channelOrderID and state never reach the JSON and show only in
 * toString.
 */
package com.u8.sdk;

import com.u8.sdk.utils.LogUtil;

import org.json.JSONObject;

public class PayParams {
    /**
     * A plain int with no named constants in this class; toJson leaves it out, so it is carried
     * only by the getter and toString.
     */
    private int payType;
    //商品id, sdk统计使用该id进行统计
    private String productId;
    //商品名字
    private String productName;
    //商品描述
    private String productDesc;
    //商品定价
    private int price;
    //游戏货币代码
    private String currency;
    //真实购买价格
    private int realPrice;
    //真实购买货币代码
    private String realCurrency;
    //游戏币购买比例
    private int ratio;
    //要购买的数量
    private int buyNum;
    //虚拟货币的剩余额度
    private int balance;
    //区服id
    private int serverId;
    //区服名称
    private String serverName;
    //游戏中的角色id
    private String roleId;
    //游戏中的角色名
    private String roleName;
    //游戏中的角色等级
    private int roleLevel;
    //角色vip信息
    private String roleVip;
    //支付通知地址
    private String payNotifyUrl;
    //订单号
    private String orderID;
    //自定义透传参数, 服务器会回传给客户端
    private String extension;
    //渠道订单号
    private String channelOrderID;
    //订单状态
    private int state;
    //游戏在SDK上的ID
    private int gameId;
    //玩家在SDK上的ID
    private long accountId;

    public long getAccountId() {
        return accountId;
    }

    public int getBalance() {
        return balance;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getChannelOrderID() {
        return channelOrderID;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension() {
        return extension;
    }

    public int getGameId() {
        return gameId;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public int getPayType() {
        return payType;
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

    public int getRatio() {
        return ratio;
    }

    public String getRealCurrency() {
        return realCurrency;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getState() {
        return state;
    }

    /**
     * Stored as a long, unlike gameId, which is an int; toJson writes it under "account_id".
     */
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setChannelOrderID(String channelOrderID) {
        this.channelOrderID = channelOrderID;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * No range check, so toJson writes the int as it is under "amount", and 0 or a negative value
     * passes through unchanged.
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

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRealCurrency(String realCurrency) {
        this.realCurrency = realCurrency;
    }

    /**
     * toJson writes this as "cash_fee", beside realCurrency as "cash_currency".
     */
    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * No state codes are defined here, and the value appears in toString but not in toJson.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Builds a new JSONObject on each call, so later field changes do not touch an object already
     * returned.
     */
    public JSONObject toJson() {
        JSONObject params = new JSONObject();
        // JSONObject.put declares the checked JSONException, so every put sits inside one try.
        try {
            params.put("account_id", accountId);
            params.put("game_id", gameId);
            // Example: price 600 with currency null gives "amount":600 and "currency":"".
            params.put("amount", price);
            params.put("currency", currency == null ? "" : currency);
            params.put("cash_fee", realPrice);
            params.put("cash_currency", realCurrency == null ? "" : realCurrency);
            params.put("product_id", productId == null ? "" : productId);
            // productName is written under "body" and productDesc under "detail", not under keys
            // named after the fields.
            params.put("body", productName == null ? "" : productName);
            params.put("detail", productDesc == null ? "" : productDesc);
            // Fixed value; no field controls it.
            params.put("trade_type", "APP");
            params.put("notify_url", payNotifyUrl == null ? "" : payNotifyUrl);
            // A null extension is written as "", not omitted.
            params.put("extension", extension == null ? "" : extension);
            // serverId is written even when it is 0, while the role fields below are added only
            // when set.
            params.put("server_id", serverId);
            // A null serverName, roleId, roleName or roleVip leaves its key out, unlike the empty
            // strings written above.
            if (serverName != null) {
                params.put("server_name", serverName);
            }
            if (roleId != null) {
                params.put("role_id", roleId);
            }
            if (roleName != null) {
                params.put("role_name", roleName);
            }
            // 0 counts as unset: roleLevel 0 leaves role_level out, and roleLevel 5 adds
            // "role_level":5.
            if (roleLevel != 0) {
                params.put("role_level", roleLevel);
            }
            if (roleVip != null) {
                params.put("role_vip", roleVip);
            }
        } catch (Throwable e) {
            // The error is logged and the partly filled object is still returned, so the caller
            // gets no exception.
            LogUtil.e("PayParams to json failed." + "exception", e);
        }
        return params;
    }

    @Override
    public String toString() {
        // Prints every field except gameId and accountId. A null prints as null, balance is
        // labelled coinNum and roleVip is labelled vip, and the ints payType and serverId are
        // wrapped in quotes.
        return "PayParams{" +
                "payType='" + payType + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", currency='" + currency + '\'' +
                ", realPrice=" + realPrice +
                ", realCurrency='" + realCurrency + '\'' +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", coinNum=" + balance +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + roleVip + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", orderID='" + orderID + '\'' +
                ", extension='" + extension + '\'' +
                ", channelOrderID='" + channelOrderID + '\'' +
                ", state=" + state +
                '}';
    }
}
