/*
 * Models one module of the editor's content as fastjson reads and writes it: ContentEditFragment
 * parses a whole JSON array into these, gives each one the holder for its type and writes the list
 * back on completion. Fields that apply only to some types stay null or zero on the others, and
 * the nested coupon, diary, goods and vgroup objects are set only when the JSON has them. Keys
 * with no property here are carried in others, so the output keeps them beside the named fields.
 */
package com.fenvolin.jalbelor.content.edit.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One module of the edited content, read from and written to the editor's JSON. type is an
 * OperateType code. A panel result is read with the names the plugins send: a video's coverUrl
 * (cover_url) as faceurl, videoType as video_type, vid as videoId and verifyState (verify_state)
 * as auditStatus.
 */
public class ContentModule {

    /**
     * Chooses the holder and the list view type in ContentEditFragment; a missing type parses as
     * 0, and a code with no holder case is shown by ContentDefaultHolder.
     */
    private int type;
    private String url;
    private String link;
    private String faceurl;
    private String first_frame;
    /**
     * An int, so an absent audit state reads as 0 rather than null.
     */
    private int auditStatus;
    private String videoId;
    private String videoTitle;
    private String video_type;
    private String title;
    private String source;
    private String image;
    private String logo;
    /**
     * Null unless the JSON has a coupon object; addResult builds one from each coupon result by
     * wrapping it under this key.
     */
    private ContentCoupon coupon;
    private ContentDiary diary;
    private ContentGoods goods;
    private ContentVGroup vgroup;
    /**
     * Insertion order is kept, so the carried keys are written back in the order they arrived.
     */
    private Map<String, Object> others = new LinkedHashMap<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFaceurl() {
        return faceurl;
    }

    /**
     * The alternate names are only read; the module is written with faceurl, so a panel's
     * cover_url comes back out as faceurl.
     */
    @JSONField(alternateNames = {"coverUrl", "cover_url"})
    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getFirst_frame() {
        return first_frame;
    }

    public void setFirst_frame(String first_frame) {
        this.first_frame = first_frame;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    @JSONField(alternateNames = {"verifyState", "verify_state"})
    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getVideoId() {
        return videoId;
    }

    @JSONField(alternateNames = {"vid"})
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideo_type() {
        return video_type;
    }

    @JSONField(alternateNames = {"videoType"})
    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ContentCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(ContentCoupon coupon) {
        this.coupon = coupon;
    }

    public ContentDiary getDiary() {
        return diary;
    }

    public void setDiary(ContentDiary diary) {
        this.diary = diary;
    }

    public ContentGoods getGoods() {
        return goods;
    }

    public void setGoods(ContentGoods goods) {
        this.goods = goods;
    }

    public ContentVGroup getVgroup() {
        return vgroup;
    }

    public void setVgroup(ContentVGroup vgroup) {
        this.vgroup = vgroup;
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
