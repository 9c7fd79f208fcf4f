/*
 * Records one day's entry for a challenge, with a day/month/year date, an integer result and
 * notes; it is a plain bean with no parcel support.
 */
package com.zennotec.zennotec.Model;

public class CompleteDays {
    private int complete_day_id;
    private int Challenge_id;
    private int day;
    private int month;
    private int year;
    private int result;
    private String notes;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getComplete_day_id() {
        return complete_day_id;
    }

    public void setComplete_day_id(int complete_day_id) {
        this.complete_day_id = complete_day_id;
    }

    public int getChallenge_id() {
        return Challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        Challenge_id = challenge_id;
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Equality looks only at day, month and year, so two entries for the same date count as equal
     * even when their ids, challenge ids, result or notes differ. List lookups such as contains
     * therefore match by date alone. For null or any other type it falls back to Object.equals,
     * which compares identity and so gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CompleteDays))
            return super.equals(obj);
        CompleteDays otherComplete = (CompleteDays) obj;
        return day == otherComplete.getDay()
                && month == otherComplete.getMonth()
                && year == otherComplete.getYear();

    }

}
