/*
 * Carries a title and heading pair and can be flattened into an Android Parcel. That lets an
 * instance travel inside an Intent or Bundle and be rebuilt on the other side.
 */
package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptChallenges implements Parcelable {
    private String title;
    private String heading;



    /**
     * Reads the two strings in the same order writeToParcel writes them; since both are strings,
     * swapping either side would silently put the heading into title.
     */
    protected AcceptChallenges(Parcel in){
        title = in.readString();
        heading = in.readString();
    }

    public static final Creator<AcceptChallenges> CREATOR = new Creator<AcceptChallenges>() {
        @Override
        public AcceptChallenges createFromParcel(Parcel in) {
            return new AcceptChallenges(in);
        }

        @Override
        public AcceptChallenges[] newArray(int size) {
            return new AcceptChallenges[size];
        }
    };

    /**
     * No-arg constructor for building an instance and then filling it through the setters.
     */
    public AcceptChallenges(){

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(heading);

    }
}
