// Stand-in for the ad SDK's privacy controller: plain working replacement written from its callers.
package com.velrilio.sdk;

public abstract class WMCustomController {

    public abstract boolean isCanUseAppList();
}
