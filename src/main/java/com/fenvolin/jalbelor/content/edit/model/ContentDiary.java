/*
 * Holds one diary note inside a module's diary key, filled by fastjson from the note object and
 * written back with it. The image is read from either image or face_img but written only as image.
 * Every key without a property here lands in others, so a round trip keeps fields this class never
 * names.
 */
package com.fenvolin.jalbelor.content.edit.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The note of a diary module (type 7). DiaryPlugin sends the image as face_img.
 */
public class ContentDiary {

    private String title;
    private String click_num;
    private String praise;
    private String image;
    /**
     * Insertion order is kept, so unknown keys are written back in the order they were read.
     */
    private Map<String, Object> others = new LinkedHashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getImage() {
        return image;
    }

    @JSONField(alternateNames = {"face_img"})
    public void setImage(String image) {
        this.image = image;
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
