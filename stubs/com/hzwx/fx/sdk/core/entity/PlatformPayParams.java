/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.entity;

public class PlatformPayParams {

    private String appRoleId;
    private String appRoleLevel;
    private String appRoleName;
    private String appRoleVipLevel;
    private String serverId;
    private String serverName;
    private Integer totalFee;
    private String productNumber;
    private String cpTradeNo;
    private String body;
    private String product;
    private String extInfo;

    public String getAppRoleId() {
        return appRoleId;
    }

    public void setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
    }

    public String getAppRoleLevel() {
        return appRoleLevel;
    }

    public void setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public void setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
    }

    public String getAppRoleVipLevel() {
        return appRoleVipLevel;
    }

    public void setAppRoleVipLevel(String appRoleVipLevel) {
        this.appRoleVipLevel = appRoleVipLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
