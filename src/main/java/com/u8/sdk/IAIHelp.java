/*
 * Type-11 plugin contract that sets the user ID, then opens FAQ, operation or conversation views
 * for a domain ID.
 */
package com.u8.sdk;

public interface IAIHelp extends IPlugin {

    int PLUGIN_TYPE=11;

    void updateUserInfo(String userID);

    void showAllFAQSections(String domainId);

    void showOperation(String domainId);

    void showConversation(String domainId);

}
