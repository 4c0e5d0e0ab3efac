/*
 * Holds the settings for opening a help conversation. They are filled through setters and turned
 * into a JSONObject by toJsonObject, with one key per field named as the field.
 */
package com.u8.sdk.entity;

import org.json.JSONObject;

public class U8AiHelpConversation {
    private boolean alwaysShowHumanSupportButtonInBotPage; // 是否在机器人会话中显示人工客服按钮
    /**
     * Left unset, it stays 0 and is still written to JSON.
     */
    private int conversationIntent;                   // 首次进入会话的类型
    private String welcomeMessage;                                // 欢迎消息
    private int showConversationMoment;                       // 客服弹窗时机
    private String conversationTitle;                             // 会话标题
    private boolean isSelectIndex;                            // 是否开启收集bot选中状态

    public int getConversationIntent() {
        return conversationIntent;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public int getShowConversationMoment() {
        return showConversationMoment;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public boolean isAlwaysShowHumanSupportButtonInBotPage() {
        return alwaysShowHumanSupportButtonInBotPage;
    }

    public boolean isSelectIndex() {
        return isSelectIndex;
    }

    public void setAlwaysShowHumanSupportButtonInBotPage(boolean alwaysShowHumanSupportButtonInBotPage) {
        this.alwaysShowHumanSupportButtonInBotPage = alwaysShowHumanSupportButtonInBotPage;
    }

    public void setConversationIntent(int conversationIntent) {
        this.conversationIntent = conversationIntent;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    /**
     * Writes the isSelectIndex field, which isSelectIndex() reads and toJsonObject emits under the
     * key isSelectIndex.
     */
    public void setSelectIndex(boolean selectIndex) {
        isSelectIndex = selectIndex;
    }

    public void setShowConversationMoment(int showConversationMoment) {
        this.showConversationMoment = showConversationMoment;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    /**
     * Returns null only if a put throws. A null welcomeMessage or conversationTitle leaves its key
     * out, since JSONObject.put removes the mapping for a null value. The ints and booleans are
     * always written, as 0 or false when never set.
     */
    public JSONObject toJsonObject(){
        JSONObject jo = new JSONObject();
        try{
            jo.put("conversationIntent",this.conversationIntent);
            jo.put("alwaysShowHumanSupportButtonInBotPage",this.alwaysShowHumanSupportButtonInBotPage);
            jo.put("welcomeMessage",this.welcomeMessage);
            jo.put("showConversationMoment",this.showConversationMoment);
            jo.put("conversationTitle",this.conversationTitle);
            jo.put("isSelectIndex",this.isSelectIndex);

        }catch (Exception e){
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }


}
