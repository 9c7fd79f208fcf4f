package com.zennotec.zennotec.Model;

/**
 * The badge rule row of MyBadges: the coins it gives (badge_count), the rule
 * text and a drawable resource id for its icon.
 */
public class MyBadgesModel {
    private int badge_count;
    private String badge_rules;
    private int icon;

    public int getBadge_count() {
        return badge_count;
    }

    public void setBadge_count(int badge_count) {
        this.badge_count = badge_count;
    }

    public String getBadge_rules() {
        return badge_rules;
    }

    public void setBadge_rules(String badge_rules) {
        this.badge_rules = badge_rules;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
