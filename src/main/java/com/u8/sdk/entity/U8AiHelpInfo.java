/*
 * Collects the player and account details passed along with a help request. The fifteen values are
 * set one by one through setters and exported by toJsonObject under keys equal to the field names.
 * Every value except pushPlatformType is kept as a String, so counts and amounts are emitted as
 * JSON strings, not numbers.
 */
package com.u8.sdk.entity;

import org.json.JSONObject;

public class U8AiHelpInfo {
    private String roleId;                // 角色ID
    private String roleName;              // 角色名称
    private String serverId;              // 服务器ID
    private String userTags;              // 客户端可以自行定义的自定义标识
    private String language;              // 语言
    private String level;                 // 角色级别
    /**
     * Kept as text, so a value set as "100" is emitted as the JSON string "100".
     */
    private String gold;                 // 元宝数量
    private String gem;               // 钻石数量
    private String pushToken;             // Push Token
    /**
     * The only numeric field; left unset it stays 0, and toJsonObject still writes it.
     */
    private int pushPlatformType;             // Push 渠道
    /**
     * The snake-case field names are carried over as they are into the JSON keys.
     */
    private String u8_account_id;            // U8帐号id
    private String u8_account_create_time;   // 创建时间
    private String role_create_time;         // 角色创建时间
    /**
     * Amount and count arrive as text; no parsing or range check happens here.
     */
    private String total_pay_amount;         // 充值总金额
    private String total_pay_times;          // 充值总次数

    public String getGem() {
        return gem;
    }

    public String getGold() {
        return gold;
    }

    public String getLanguage() {
        return language;
    }

    public String getLevel() {
        return level;
    }

    public int getPushPlatformType() {
        return pushPlatformType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRole_create_time() {
        return role_create_time;
    }

    public String getServerId() {
        return serverId;
    }

    public String getTotal_pay_amount() {
        return total_pay_amount;
    }

    public String getTotal_pay_times() {
        return total_pay_times;
    }

    public String getU8_account_create_time() {
        return u8_account_create_time;
    }

    public String getU8_account_id() {
        return u8_account_id;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setGem(String gem) {
        this.gem = gem;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPushPlatformType(int pushPlatformType) {
        this.pushPlatformType = pushPlatformType;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRole_create_time(String role_create_time) {
        this.role_create_time = role_create_time;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setTotal_pay_amount(String total_pay_amount) {
        this.total_pay_amount = total_pay_amount;
    }

    public void setTotal_pay_times(String total_pay_times) {
        this.total_pay_times = total_pay_times;
    }

    public void setU8_account_create_time(String u8_account_create_time) {
        this.u8_account_create_time = u8_account_create_time;
    }

    public void setU8_account_id(String u8_account_id) {
        this.u8_account_id = u8_account_id;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    /**
     * Builds a fresh object on each call. A String field that is null is left out of the result,
     * because JSONObject.put drops the key for a null value, while pushPlatformType is always
     * present. Any exception discards the partly filled object and returns null, so callers must
     * check for null.
     */
    public JSONObject toJsonObject(){
        JSONObject jo = new JSONObject();
        try{
            jo.put("roleId",this.roleId);
            jo.put("roleName",this.roleName);
            jo.put("serverId",this.serverId);
            jo.put("userTags",this.userTags);
            jo.put("pushToken",this.pushToken);
            jo.put("pushPlatformType",this.pushPlatformType);
            jo.put("u8_account_id",this.u8_account_id);
            jo.put("u8_account_create_time",this.u8_account_create_time);
            jo.put("role_create_time",this.role_create_time);
            jo.put("language",this.language);
            jo.put("level",this.level);
            jo.put("total_pay_amount",this.total_pay_amount);
            jo.put("total_pay_times",this.total_pay_times);
            jo.put("gold",this.gold);
            jo.put("gem",this.gem);
        }catch (Exception e){
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }
}
