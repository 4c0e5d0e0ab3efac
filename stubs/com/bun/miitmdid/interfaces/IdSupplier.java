// Stand-in for the device-identifier (OAID) SDK's id supplier: plain working replacement written from its callers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
