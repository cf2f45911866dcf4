/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.entity;

public class FxSdkInfo {

    private String imei;
    private String oaid;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
