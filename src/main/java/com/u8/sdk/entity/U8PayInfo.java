/*
 * Holds one order or payment record of twenty-three values, read from a JSON string and written
 * back to JSON under the same keys. The String constructor and updateData run identical parsing,
 * so for the same valid input a new record and a refreshed one end up equal. toJsonObject reverses
 * the parsing, so toJsonObject().toString() can be fed back into updateData. A few accessors are
 * named apart from their keys: the TransactionToken pair uses purchase_token, getCashFee and
 * getCashCurrency use cash_fee and cash_currency, and getProductId uses product_id.
 */
package com.u8.sdk.entity;

import com.u8.sdk.utils.LogUtil;

import org.json.JSONObject;

public class U8PayInfo {
    /**
     * The times and account_id are longs read with optLong; no unit is assumed or converted here.
     */
    private long account_id;
    private String order_id;
    private long create_time;
    private long finish_time;
    private int status;
    private int refund_status;
    private long refund_time;
    private String refund_id;
    private String body;
    private String detail;
    private String trade_type;
    private String transaction_id;
    /**
     * Parsed from and written to the purchase_token key, but exposed only through
     * getTransactionToken and setTransactionToken.
     */
    private String purchase_token;
    /**
     * amount and cash_fee are stored as plain ints with no scaling; their currency codes sit in
     * currency and cash_currency.
     */
    private int amount;
    private String currency;
    private int cash_fee;
    private String cash_currency;
    private String platform;
    private String platform_id;
    private String product_id;
    private int game_id;
    private int server_id;
    private String extension;

    /**
     * Leaves every number at 0 and every String at null. A parsed record differs: its missing keys
     * become 0 and an empty string.
     */
    public U8PayInfo() {
    }

    /**
     * Null, empty or whitespace-only data skips parsing and leaves the Java defaults. Malformed
     * JSON throws in the JSONObject constructor before any field is assigned.
     */
    public U8PayInfo(String data){
        try {
            LogUtil.d("开始解析:"+data);

            // trim() is used only for the emptiness check; the untrimmed string is what gets
            // parsed.
            if(data!=null&&data.trim().length()>0){
                JSONObject json = new JSONObject(data);

                // Each opt call falls back to the given default when the key is absent or the
                // value cannot be converted. Numeric strings are converted, so "amount":"12" gives
                // 12, and optInt truncates a fraction, so 9.99 gives 9.
                this.account_id = json.optLong("account_id",0);
                this.order_id = json.optString("order_id","");
                this.create_time = json.optLong("create_time",0);
                this.finish_time = json.optLong("finish_time",0);
                this.status = json.optInt("status",0);
                this.refund_status = json.optInt("refund_status",0);
                this.refund_time = json.optLong("refund_time",0);
                this.refund_id = json.optString("refund_id","");
                this.body = json.optString("body","");
                this.detail = json.optString("detail","");
                this.trade_type = json.optString("trade_type","");
                this.transaction_id = json.optString("transaction_id","");
                this.purchase_token = json.optString("purchase_token","");
                this.amount = json.optInt("amount",0);
                this.currency = json.optString("currency","");
                this.cash_fee = json.optInt("cash_fee",0);
                this.cash_currency = json.optString("cash_currency","");
                this.platform = json.optString("platform","");
                this.platform_id = json.optString("platform_id","");
                this.product_id = json.optString("product_id","");

                this.game_id = json.optInt("game_id",0);
                this.server_id = json.optInt("server_id",0);
                this.extension = json.optString("extension","");
            }

        }catch (Exception ex){
            // Nothing is rethrown. A failed parse leaves the fields at their Java defaults, the
            // same as blank input.
            ex.printStackTrace();
            LogUtil.d("取值异常:"+ex.getMessage());
        }
    }

    public long getAccount_id() {
        return account_id;
    }

    public int getAmount() {
        return amount;
    }

    public String getBody() {
        return body;
    }

    public String getCashCurrency() {
        return cash_currency;
    }

    public int getCashFee() {
        return cash_fee;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtension() {
        return extension;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getProductId() {
        return product_id;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public long getRefund_time() {
        return refund_time;
    }

    public int getServer_id() {
        return server_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTrade_type() {
        return trade_type;
    }

    /**
     * Returns the purchase_token value, the same one toJsonObject writes under purchase_token.
     */
    public String getTransactionToken() {
        return purchase_token;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCashCurrency(String cash_currency) {
        this.cash_currency = cash_currency;
    }

    public void setCashFee(int cash_fee) {
        this.cash_fee = cash_fee;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setRefund_time(long refund_time) {
        this.refund_time = refund_time;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    /**
     * Sets purchase_token, the value toJsonObject emits under that key.
     */
    public void setTransactionToken(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    /**
     * Replaces every field, not just those present. For example, input {"status":2} sets status to
     * 2, resets order_id to an empty string and resets account_id to 0. Blank data, or JSON that
     * fails to parse, leaves the current values untouched, because nothing is assigned before the
     * parse succeeds.
     */
    public void updateData(String data){
        try {
            LogUtil.d("开始解析:"+data);

            if(data!=null&&data.trim().length()>0){
                JSONObject json = new JSONObject(data);

                this.account_id = json.optLong("account_id",0);
                this.order_id = json.optString("order_id","");
                this.create_time = json.optLong("create_time",0);
                this.finish_time = json.optLong("finish_time",0);
                this.status = json.optInt("status",0);
                this.refund_status = json.optInt("refund_status",0);
                this.refund_time = json.optLong("refund_time",0);
                this.refund_id = json.optString("refund_id","");
                this.body = json.optString("body","");
                this.detail = json.optString("detail","");
                this.trade_type = json.optString("trade_type","");
                this.transaction_id = json.optString("transaction_id","");
                this.purchase_token = json.optString("purchase_token","");
                this.amount = json.optInt("amount",0);
                this.currency = json.optString("currency","");
                this.cash_fee = json.optInt("cash_fee",0);
                this.cash_currency = json.optString("cash_currency","");
                this.platform = json.optString("platform","");
                this.platform_id = json.optString("platform_id","");
                this.product_id = json.optString("product_id","");

                this.game_id = json.optInt("game_id",0);
                this.server_id = json.optInt("server_id",0);
                this.extension = json.optString("extension","");
            }

        }catch (Exception ex){
            // As in the constructor, errors are only logged, and the fields keep the values they
            // had before the call.
            ex.printStackTrace();
            LogUtil.d("取值异常:"+ex.getMessage());
        }
    }

    /**
     * Writes all twenty-three keys under the same names the parsing reads. Unlike the help-info
     * classes, a failed put still returns the partly filled object and never null. A String field
     * that is null, as after the no-argument constructor, is left out because JSONObject.put
     * removes the key for a null value.
     */
    public JSONObject toJsonObject(){
        JSONObject jo = new JSONObject();
        try{
            jo.put("account_id",account_id);
            jo.put("order_id",order_id);
            jo.put("create_time",create_time);
            jo.put("finish_time",finish_time);
            jo.put("status",status);
            jo.put("refund_status",refund_status);
            jo.put("refund_time",refund_time);
            jo.put("refund_id",refund_id);
            jo.put("body",body);
            jo.put("detail",detail);
            jo.put("trade_type",trade_type);
            jo.put("transaction_id",transaction_id);
            jo.put("purchase_token",purchase_token);
            jo.put("amount",amount);
            jo.put("currency",currency);
            jo.put("cash_fee",cash_fee);
            jo.put("cash_currency",cash_currency);
            jo.put("platform",platform);
            jo.put("platform_id",platform_id);
            jo.put("product_id",product_id);
            jo.put("game_id",game_id);
            jo.put("server_id",server_id);
            jo.put("extension",extension);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jo;
    }
}
