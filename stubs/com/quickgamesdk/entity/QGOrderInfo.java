/* Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here. */
package com.quickgamesdk.entity;

public class QGOrderInfo {

    private String amount;
    private int count;
    private String extrasParams;
    private String productOrderId;
    private String payParam;
    private String orderSubject;
    private String goodsId;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
