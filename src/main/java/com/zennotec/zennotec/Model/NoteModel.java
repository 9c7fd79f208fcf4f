/*
 * A note for one challenge day that can cross screens as a Parcel. equals and hashCode look only
 * at the day, month and year. So lookups in lists, sets or maps find a note by its date alone,
 * whatever its id, text or challenge.
 */
package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A note written for one day of a challenge (note_model_cc), passed to NotesFragmentDialog as a
 * Parcel.
 */
public class NoteModel implements Parcelable {
    private int note_id;
    private String note_text;
    private int day;
    private int challenge_id;
    private int month;
    private int year;

    public NoteModel(){

    }

    /**
     * Reads note_id, note_text, day, challenge_id, month, year, the same order writeToParcel
     * writes. Both must change together.
     */
    protected NoteModel(Parcel in) {
        note_id = in.readInt();
        note_text = in.readString();
        day = in.readInt();
        challenge_id = in.readInt();
        month = in.readInt();
        year = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild NoteModel objects from a Parcel.
     */
    public static final Creator<NoteModel> CREATOR = new Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel in) {
            return new NoteModel(in);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public String getNote_text() {
        return note_text;
    }

    public void setNote_text(String note_text) {
        this.note_text = note_text;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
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

    /** Notes of the same day, month and year are equal, so the calendar finds a day's note by its date. */
    @Override
    public boolean equals(Object obj) {
        // Anything that is not a NoteModel, null included, falls back to Object.equals. That is a
        // reference check, so it returns false.
        if (!(obj instanceof NoteModel))
            return super.equals(obj);
        NoteModel other = (NoteModel) obj;
        // note_id, note_text and challenge_id are ignored, so notes of different challenges on the
        // same date are equal.
        return day == other.day && month == other.month && year == other.year;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal notes always get equal hashes. For
        // example, day 5, month 3 and year 10 give (10 * 13 + 3) * 32 + 5 = 4261.
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(note_id);
        // writeString accepts null, so a note without text comes back with null text.
        dest.writeString(note_text);
        dest.writeInt(day);
        dest.writeInt(challenge_id);
        dest.writeInt(month);
        dest.writeInt(year);
    }
}
