package com.jalnotia.expert.response.shop;

/**
 * One exchange of the expert: the gift (title, icon, price of one piece), how many, when,
 * whether it was sent (status >= 1) and the shipment number once there is one.
 */
public class ShopMyDuiHuanItem {

    private long ctime;
    private String icon;
    private String title;
    /**
     * The price of one piece. The exchange costs price times num, so 50 coins with num 2 makes
     * 100.
     */
    private int price;
    private int num;
    /**
     * 0 means not sent yet; 1 or more means sent.
     */
    private int status;
    /**
     * Null until there is a shipment number.
     */
    private String expordernum;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpordernum() {
        return expordernum;
    }

    public void setExpordernum(String expordernum) {
        this.expordernum = expordernum;
    }

}
