package com.fenvolin.jalbelor.content.edit.model;

/**
 * The coupon of a coupon module (type 8), as the coupon page sends it.
 */
public class ContentCoupon {

    private String reduce;
    private String full;
    private String status;

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
