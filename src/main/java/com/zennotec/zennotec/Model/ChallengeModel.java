/*
 * Holds one challenge's data as plain getters and setters: its text, ids, counts, timestamps,
 * reward and punishment text, and reminder values. It can also be flattened to an Android Parcel.
 * The Parcel constructor and writeToParcel form a pair that must stay in lockstep. Fifteen values
 * go out and come back in one fixed sequence, and that sequence differs from the order the fields
 * are declared.
 */
package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeModel implements Parcelable {
    private String Challenge_text;
    private int Challenge_id;
    private int Challenge_count;
    private long timesStamp;
    private String rewards;
    private int folder_id;
    private String slogun;
    private long save;
    private long currentTimesTamp;
    private String punishment;
    private int award;
    private long reminder;
    private int reminder_string;
    private int time_sign;
    /**
     * Package-private unlike the other fields, so classes in this package can touch it without the
     * accessors; it is still parcelled, right after the challenge text.
     */
    int count;


    /**
     * Leaves every int and long at 0 and every String at null until the setters run.
     */
    public ChallengeModel(){

    }

    /**
     * Read order must match writeToParcel exactly, because a Parcel stores values without names.
     * Reading count and award after Challenge_id instead would shift every following int into the
     * wrong field. Ints and longs also differ in width, so one misplaced read misaligns the rest
     * of the stream.
     */
    protected ChallengeModel(Parcel in) {
        Challenge_text = in.readString();
        count = in.readInt();
        award = in.readInt();
        Challenge_id = in.readInt();
        Challenge_count = in.readInt();
        time_sign = in.readInt();
        timesStamp = in.readLong();
        rewards = in.readString();
        folder_id = in.readInt();
        slogun = in.readString();
        save = in.readLong();
        currentTimesTamp = in.readLong();
        punishment = in.readString();
        reminder = in.readLong();
        reminder_string = in.readInt();
    }

    /**
     * Android calls this CREATOR to rebuild single instances and arrays when a parcel is
     * unmarshalled; newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<ChallengeModel> CREATOR = new Creator<ChallengeModel>() {
        @Override
        public ChallengeModel createFromParcel(Parcel in) {
            return new ChallengeModel(in);
        }

        @Override
        public ChallengeModel[] newArray(int size) {
            return new ChallengeModel[size];
        }
    };

    public long getReminder() {
        return reminder;
    }

    public void setReminder(long reminder) {
        this.reminder = reminder;
    }

    public int getReminder_string() {
        return reminder_string;
    }

    public void setReminder_string(int reminder_string) {
        this.reminder_string = reminder_string;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPunishment() {
        return punishment;
    }

    public void setPunishment(String punishment) {
        this.punishment = punishment;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public int getTime_sign() {
        return time_sign;
    }

    public void setTime_sign(int time_sign) {
        this.time_sign = time_sign;
    }

    public int getFolder_id() {
        return folder_id;
    }


    public long getCurrentTimesTamp() {
        return currentTimesTamp;
    }

    public void setCurrentTimesTamp(long currentTimesTamp) {
        this.currentTimesTamp = currentTimesTamp;
    }

    public void setFolder_id(int folder_id) {
        this.folder_id = folder_id;
    }

    public String getSlogun() {
        return slogun;
    }

    public void setSlogun(String slogun) {
        this.slogun = slogun;
    }



    public long getSave() {
        return save;
    }

    public void setSave(long save) {
        this.save = save;
    }

    public String getChallenge_text() {
        return Challenge_text;
    }

    public void setChallenge_text(String challenge_text) {
        Challenge_text = challenge_text;
    }

    public int getChallenge_id() {
        return Challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        Challenge_id = challenge_id;
    }

    public int getChallenge_count() {
        return Challenge_count;
    }

    public void setChallenge_count(int challenge_count) {
        Challenge_count = challenge_count;
    }

    public long getTimesStamp() {
        return timesStamp;
    }

    public void setTimesStamp(long timesStamp) {
        this.timesStamp = timesStamp;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Challenge_text);
        parcel.writeInt(count);
        parcel.writeInt(award);
        parcel.writeInt(Challenge_id);
        parcel.writeInt(Challenge_count);
        parcel.writeInt(time_sign);
        parcel.writeLong(timesStamp);
        parcel.writeString(rewards);
        parcel.writeInt(folder_id);
        parcel.writeString(slogun);
        parcel.writeLong(save);
        parcel.writeLong(currentTimesTamp);
        parcel.writeString(punishment);
        parcel.writeLong(reminder);
        parcel.writeInt(reminder_string);
    }
}
