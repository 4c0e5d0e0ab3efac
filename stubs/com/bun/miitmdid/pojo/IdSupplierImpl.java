// Stand-in for the device-identifier (OAID) SDK's id holder: plain working replacement written from its callers.
// new IdSupplierImpl() is the "not supported" answer; the stand-in SDK fills in the OAID it made.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    private final String oaid;

    public IdSupplierImpl() {
        this.oaid = "";
    }

    public IdSupplierImpl(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public boolean isSupported() {
        return !oaid.isEmpty();
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }
}
