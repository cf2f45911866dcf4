/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.listener;

import com.hzwx.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void loadMsg(boolean success, FxSdkInfo fxSdkInfo, String errMsg);
}
