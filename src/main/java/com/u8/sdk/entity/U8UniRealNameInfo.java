/*
 * Holds a real-name record of pi, state, create and last times, name and id card, set through
 * setters, with both times kept as unparsed strings.
 */
package com.u8.sdk.entity;

public class U8UniRealNameInfo {
    private String pi;
    /**
     * An int that stays 0 until setState is called; no values are checked here.
     */
    private int state;
    private String createTime;
    private String lastTime;
    private String realName;
    private String idCard;

    public String getCreateTime() {
        return createTime;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getPi() {
        return pi;
    }

    public String getRealName() {
        return realName;
    }

    public int getState() {
        return state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Prints every field, including realName and idCard in full, with the Strings quoted and state
     * unquoted.
     */
    @Override
    public String toString() {
        return "U8UniRealNameInfo{" +
                "pi='" + pi + '\'' +
                ", state=" + state +
                ", createTime='" + createTime + '\'' +
                ", lastTime='" + lastTime + '\'' +
                ", realName='" + realName + '\'' +
                ", idCard='" + idCard + '\'' +
                '}';
    }
}
