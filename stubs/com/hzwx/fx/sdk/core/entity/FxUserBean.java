/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.entity;

public class FxUserBean {

    private static final FxUserBean INSTANCE = new FxUserBean();

    private boolean isInit;

    public static FxUserBean getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }
}
