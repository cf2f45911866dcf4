/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.listener;

public interface CallbackStatusListener<T> {
}
