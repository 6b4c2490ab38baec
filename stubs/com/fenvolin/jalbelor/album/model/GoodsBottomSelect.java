// Stand-in for the album module's sheet item: a title and an optional sub title.
package com.fenvolin.jalbelor.album.model;

public class GoodsBottomSelect {

    private final String title;
    private final String subTitle;

    public GoodsBottomSelect(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
