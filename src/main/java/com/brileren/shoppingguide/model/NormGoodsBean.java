/*
 * Plain data holder for one goods item. Gson fills it from API replies and from the footprint's
 * stored JSON, and it has getters and setters with no checks.
 */
package com.brileren.shoppingguide.model;

/** A goods item as every goods list shows it; invalid 1 = expired. */
public class NormGoodsBean {
    /**
     * Identity of the item: the footprint removes duplicates by it, and the favourites presenter
     * collects it into the comma-joined ids it sends for deletion.
     */
    private String id;
    private String title;
    private String pic;
    private String link;
    private String cid;
    private double price;
    /**
     * Field names match the reply's JSON keys because Gson maps by field name. Renaming one breaks
     * parsing of replies and of already stored footprint JSON.
     */
    private double org_price;
    private double coupon_value;
    private int sales;
    /**
     * The favourites presenter sums this as a count of expired items and compares it with 1 for
     * select-expired, so values other than 0 and 1 would skew the count.
     */
    private int invalid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOrg_price() {
        return org_price;
    }

    public void setOrg_price(double org_price) {
        this.org_price = org_price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }
}
