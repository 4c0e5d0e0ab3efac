/*
 * Type-19 plugin contract that reports a channel string and the SDK's name and version.
 */
package com.u8.sdk;

public interface IAdChannel extends IPlugin {

    int PLUGIN_TYPE=19;

    String getChannel();

    String getSdkName();

    String getSdkVersion();
}
