// Stand-in for the device-identifier (OAID) SDK's result listener: plain working replacement written from its callers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
