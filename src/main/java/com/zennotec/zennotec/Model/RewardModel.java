/*
 * Records a reward entry for a challenge as plain ints: its own id, the challenge id, and a date
 * split into date, month and year fields. There is no equals, parcel or validation logic, so any
 * range on these values is left to callers.
 */
package com.zennotec.zennotec.Model;

public class RewardModel {
    private int challenge_id;
    private int reward_id;
    private int date;
    private int month;
    private int year;

    public int getReward_id() {
        return reward_id;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
