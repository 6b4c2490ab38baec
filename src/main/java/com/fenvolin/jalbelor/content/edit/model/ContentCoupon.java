package com.fenvolin.jalbelor.content.edit.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The coupon of a coupon module (type 8), as the coupon page sends it.
 */
public class ContentCoupon {

    private String reduce;
    private String full;
    private String status;
    private Map<String, Object> others = new LinkedHashMap<>();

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

    /**
     * Every key that no property here names, written back as it came.
     */
    @JSONField(unwrapped = true)
    public Map<String, Object> getOthers() {
        return others;
    }

    @JSONField(unwrapped = true)
    public void setOthers(Map<String, Object> others) {
        this.others = others;
    }
}
