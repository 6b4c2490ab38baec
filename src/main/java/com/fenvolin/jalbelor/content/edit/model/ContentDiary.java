package com.fenvolin.jalbelor.content.edit.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The note of a diary module (type 7). DiaryPlugin sends the image as face_img.
 */
public class ContentDiary {

    private String title;
    private String click_num;
    private String praise;
    private String image;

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
}
