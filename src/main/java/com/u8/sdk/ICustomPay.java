/*
 * Type-12 plugin contract with two payment entry points, one taking a PayParams object and one a
 * raw string.
 */
package com.u8.sdk;

public interface ICustomPay extends IPlugin {

    int PLUGIN_TYPE=12;

    void customPay(PayParams params);

    void customPay(String params);
}
