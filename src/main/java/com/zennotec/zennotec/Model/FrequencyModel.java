/*
 * Plain holder for a number recorded for one day of a challenge. The day is given by the date,
 * month and year fields, and the challenge by challenge_id. It has no Parcel support and no
 * validation.
 */
package com.zennotec.zennotec.Model;

/**
 * A number recorded for one day of a challenge (frequency table). frequency_num may be null.
 */
public class FrequencyModel {
    private int frequency_id;
    /**
     * Boxed Double, so "nothing recorded" can be null rather than 0.0. Unboxing a null into a
     * double throws NullPointerException.
     */
    private Double frequency_num;
    /**
     * The day part of the record's date; month and year complete it.
     */
    private int date;
    private int month;
    private int year;
    private int challenge_id;

    public int getFrequency_id() {
        return frequency_id;
    }

    public void setFrequency_id(int frequency_id) {
        this.frequency_id = frequency_id;
    }

    public Double getFrequency_num() {
        return frequency_num;
    }

    public void setFrequency_num(Double frequency_num) {
        this.frequency_num = frequency_num;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }
}
