package com.fenvolin.jalbelor.content.edit.model;

/**
 * The goods of a goods module (type 4), as GoodsSelectPlugin sends it.
 */
public class ContentGoods {

    private String itemName;
    private String price;
    private String priceKill;
    private String img;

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
}
