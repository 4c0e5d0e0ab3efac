// Stand-in for the ad SDK's reward info: plain working replacement written from its callers.
package com.velrilio.sdk.reward;

public class WMRewardInfo {
}
