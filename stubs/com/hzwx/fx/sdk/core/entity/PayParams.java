/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.entity;

public class PayParams {

    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
