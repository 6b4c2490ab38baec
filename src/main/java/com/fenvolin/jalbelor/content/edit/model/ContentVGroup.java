/*
 * Holds the groupon of a groupon module, placed by ContentEditFragment.addResult under the
 * module's vgroup key for each object in a groupon result. fastjson fills the named fields, keeps
 * every other key in others and writes those back beside them, so saving the content loses nothing
 * the page sent.
 */
package com.fenvolin.jalbelor.content.edit.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The groupon of a groupon module (type 9), as the groupon page sends it.
 */
public class ContentVGroup {

    private String itemName;
    /**
     * Prices, the total number and the status are all kept as strings, exactly as the page sends
     * them; nothing here parses or checks them.
     */
    private String activityPrice;
    private String originPrice;
    private String totalNumber;
    private String status;
    private String itemImage;
    /**
     * A LinkedHashMap, so carried keys come out in their arrival order.
     */
    private Map<String, Object> others = new LinkedHashMap<>();

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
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
