/*
 * Only holds the callback type passed to IU8Screen.getNotchInfo; it declares no methods.
 */
package com.u8.sdk;

public interface INotchScreen {
    interface NotchScreenCallback {
    }
}
