/*
 * Data holder for one gift row of the shop list, filled through setters; GoodsListData carries a
 * page of them.
 */
package com.jalnotia.expert.response.shop;

/**
 * One gift in the shop list; price is in coins.
 */
public class GoodsItem {

    /**
     * id is an int and stays 0 until it is set.
     */
    private int id;
    private String icon;
    private String title;
    /**
     * price is a whole number of coins, kept as an int.
     */
    private int price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
