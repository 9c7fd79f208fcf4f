/*
 * Carries one shared post as eight strings: share id, image URL, category, heading, description
 * text, author uid, timestamp and person name. It has a no-arg constructor plus setters for
 * building an instance. Parcelable support lets a whole post be passed between Android components
 * and rebuilt intact.
 */
package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareYourThoughtModel implements Parcelable {
    private String image_url;
    private String category;
    private  String heading;
    private String descText;
    private String uid;
    private String share_id;
    private String timestamp;
    private String personName;


    /**
     * Every field stays null until its setter is called.
     */
    public ShareYourThoughtModel(){

    }

    /**
     * Reads all eight strings in the order writeToParcel writes them, starting with share_id even
     * though that field is declared sixth. Because every value is a string, a mismatch would not
     * throw; it would silently swap contents between fields.
     */
    protected ShareYourThoughtModel(Parcel in) {
        share_id = in.readString();
        image_url = in.readString();
        category = in.readString();
        heading = in.readString();
        descText = in.readString();
        uid = in.readString();
        timestamp = in.readString();
        personName = in.readString();
    }

    /**
     * Android calls this to unmarshal a post or allocate an array of nulls of the requested size.
     */
    public static final Creator<ShareYourThoughtModel> CREATOR = new Creator<ShareYourThoughtModel>() {
        @Override
        public ShareYourThoughtModel createFromParcel(Parcel in) {
            return new ShareYourThoughtModel(in);
        }

        @Override
        public ShareYourThoughtModel[] newArray(int size) {
            return new ShareYourThoughtModel[size];
        }
    };

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public String getUid() {
        return uid;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(share_id);
        dest.writeString(image_url);
        dest.writeString(category);
        dest.writeString(heading);
        dest.writeString(descText);
        dest.writeString(uid);
        dest.writeString(timestamp);
        dest.writeString(personName);

    }
}
