/*
 * Holds the goods of a goods module, which ContentEditFragment.addResult places under the module's
 * goods key for each object in a goods result. fastjson fills the four named fields and keeps
 * every other key in others. On writing it spreads others back beside them, so fields the editor
 * never reads still reach the saved content.
 */
package com.fenvolin.jalbelor.content.edit.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The goods of a goods module (type 4), as GoodsSelectPlugin sends it.
 */
public class ContentGoods {

    private String itemName;
    /**
     * Prices stay strings, exactly as sent; nothing here parses them.
     */
    private String price;
    private String priceKill;
    private String img;
    private Map<String, Object> others = new LinkedHashMap<>();

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceKill() {
        return priceKill;
    }

    public void setPriceKill(String priceKill) {
        this.priceKill = priceKill;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
