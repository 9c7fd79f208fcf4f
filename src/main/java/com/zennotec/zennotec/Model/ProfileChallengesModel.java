/*
 * Holds four strings for a challenge summary: slogun, challenge text, timestamp and fail count.
 * Timestamp and fail count are text rather than numbers, so any arithmetic on them needs parsing
 * first. The class has only accessors and the default constructor.
 */
package com.zennotec.zennotec.Model;

public class ProfileChallengesModel {
    private String slogun;
    private String challange_text;
    private  String timestamp;
    private String fail_count;

    public String getSlogun() {
        return slogun;
    }

    public void setSlogun(String slogun) {
        this.slogun = slogun;
    }

    public String getChallange_text() {
        return challange_text;
    }

    public void setChallange_text(String challange_text) {
        this.challange_text = challange_text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFail_count() {
        return fail_count;
    }

    public void setFail_count(String fail_count) {
        this.fail_count = fail_count;
    }
}
