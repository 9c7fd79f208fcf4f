package com.zennotec.zennotec.Model;

/**
 * The coin pack row of BuyPunishmentCoinsActivity: its price text, a drawable
 * resource id (image_url) and the number of coins.
 */
public class ShowBuyCoinsModel {
    private String price;
    private int image_url;
    private int coins_num;

    public void setPrice(String price) {
        this.price = price;
    }

    public int getImage_url() {
        return image_url;
    }

    public void setImage_url(int image_url) {
        this.image_url = image_url;
    }

    public int getCoins_num() {
        return coins_num;
    }

    public void setCoins_num(int coins_num) {
        this.coins_num = coins_num;
    }
}
