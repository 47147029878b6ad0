// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIDest_t {
    private boolean needAccount;
    private RGEtaCalTypeEnum calEtaType;

    public void setNeedAccount(boolean value) {
        needAccount = value;
    }

    public boolean getNeedAccount() {
        return needAccount;
    }

    public void setCalEtaType(RGEtaCalTypeEnum value) {
        calEtaType = value;
    }

    public RGEtaCalTypeEnum getCalEtaType() {
        return calEtaType;
    }
}
