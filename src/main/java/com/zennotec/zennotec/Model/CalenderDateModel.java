package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The calendar cell model: one day of a challenge (day, month, year), its
 * result (0 missed, 1 done, 2 none) and whether a note exists. Passed as "calender_date" in a
 * Bundle, so it is Parcelable.
 */
public class CalenderDateModel implements Parcelable {
    private int challenge_id;
    private int day;
    private int month;
    private int year;
    private int result;
    private boolean note;

    public CalenderDateModel() {

    }

    /**
     * Reads in the order writeToParcel writes: challenge_id, day, month, year, result, note.
     */
    protected CalenderDateModel(Parcel in) {
        challenge_id = in.readInt();
        day = in.readInt();
        month = in.readInt();
        year = in.readInt();
        result = in.readInt();
        note = in.readInt() == 1;
    }

    public static final Creator<CalenderDateModel> CREATOR = new Creator<CalenderDateModel>() {
        @Override
        public CalenderDateModel createFromParcel(Parcel in) {
            return new CalenderDateModel(in);
        }

        @Override
        public CalenderDateModel[] newArray(int size) {
            return new CalenderDateModel[size];
        }
    };

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isNote() {
        return note;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(challenge_id);
        parcel.writeInt(day);
        parcel.writeInt(month);
        parcel.writeInt(year);
        parcel.writeInt(result);
        parcel.writeInt(note ? 1 : 0);
    }
}
