/*
 * Describes one failure of a challenge: its ids, when it happened, a time_sign/time_value pair,
 * the challenge text, three free-text answers and an int promish value. An instance can be built
 * empty and filled through the setters. It can also be written to and rebuilt from an Android
 * Parcel. The Parcel constructor and writeToParcel carry all ten fields in one shared order.
 */
package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class FailedModel implements Parcelable {
    private int failed_id;
    private int challenge_id;
    private long timestamp;
    private String why_failed;
    private String reason_failed;
    private String situation;
    private int promish;
    private String challenge_text;
    private int time_sign;
    private int time_value;

    /**
     * Reads in exactly the order writeToParcel writes: two ints, a long, two ints, four strings,
     * then an int. This sequence differs from the field declarations, with challenge_text placed
     * between why_failed and reason_failed. Reordering one side alone would therefore hand strings
     * to the wrong fields, and a type mismatch would misalign everything after it.
     */
    protected FailedModel(Parcel in) {
        failed_id = in.readInt();
        challenge_id = in.readInt();
        timestamp = in.readLong();
        time_sign = in.readInt();
        time_value = in.readInt();
        why_failed = in.readString();
        challenge_text = in.readString();
        reason_failed = in.readString();
        situation = in.readString();
        promish = in.readInt();
    }

    /**
     * Used by Android to recreate instances and arrays from a parcel; newArray returns an array of
     * nulls.
     */
    public static final Creator<FailedModel> CREATOR = new Creator<FailedModel>() {
        @Override
        public FailedModel createFromParcel(Parcel in) {
            return new FailedModel(in);
        }

        @Override
        public FailedModel[] newArray(int size) {
            return new FailedModel[size];
        }
    };

    /**
     * Every field starts as 0 or null until its setter is called.
     */
    public FailedModel(){

    }

    public int getTime_sign() {
        return time_sign;
    }

    public void setTime_sign(int time_sign) {
        this.time_sign = time_sign;
    }

    public int getTime_value() {
        return time_value;
    }

    public void setTime_value(int time_value) {
        this.time_value = time_value;
    }

    public String getChallenge_text() {
        return challenge_text;
    }

    public void setChallenge_text(String challenge_text) {
        this.challenge_text = challenge_text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getFailed_id() {
        return failed_id;
    }

    public void setFailed_id(int failed_id) {
        this.failed_id = failed_id;
    }

    public String getWhy_failed() {
        return why_failed;
    }

    public void setWhy_failed(String why_failed) {
        this.why_failed = why_failed;
    }

    public String getReason_failed() {
        return reason_failed;
    }

    public void setReason_failed(String reason_failed) {
        this.reason_failed = reason_failed;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public int getPromish() {
        return promish;
    }

    public void setPromish(int promish) {
        this.promish = promish;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(failed_id);
        parcel.writeInt(challenge_id);
        parcel.writeLong(timestamp);
        parcel.writeInt(time_sign);
        parcel.writeInt(time_value);
        parcel.writeString(why_failed);
        parcel.writeString(challenge_text);
        parcel.writeString(reason_failed);
        parcel.writeString(situation);
        parcel.writeInt(promish);
    }
}
