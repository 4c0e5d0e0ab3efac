/*
 * Type-17 plugin contract with a single pay call chosen by a type string.
 */
package com.u8.sdk;

public interface IPayDLocal extends IPlugin {

    int PLUGIN_TYPE=17;

    void pay(String type);
}
