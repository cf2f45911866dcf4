/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.entity;

public class FxAuthInfo {

    private final String openToken;
    private final String uid;
    private final String userName;
    private String extInfo;
    private String channel;
    private String gameId;
    private String gameSecret;
    private String imei;
    private String oaid;

    public FxAuthInfo(String openToken, String uid, String userName) {
        this.openToken = openToken;
        this.uid = uid;
        this.userName = userName;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
