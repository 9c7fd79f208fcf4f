/*
 * A folder record that can cross screens as a Parcel. The constructor that takes a Parcel and
 * writeToParcel must handle id, name, timestamp and icon in the same order. Any field added later
 * has to be written and read at the same position in both.
 */
package com.zennotec.zennotec.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder that groups challenges (folder_table), passed to FolderActivity as a Parcel.
 */
public class FolderModel implements Parcelable {
    private int folder_id;
    private String folder_name;
    /**
     * A long, so it is written with writeLong and read with readLong; mixing these with int calls
     * would shift every value after it.
     */
    private long timeStamp;
    private int icon;

    public FolderModel(){

    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would silently put values in the
     * wrong fields.
     */
    protected FolderModel(Parcel in) {
        folder_id = in.readInt();
        // writeString accepts null, so a folder with no name comes back with a null name.
        folder_name = in.readString();
        timeStamp = in.readLong();
        icon = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild FolderModel objects from a Parcel.
     */
    public static final Creator<FolderModel> CREATOR = new Creator<FolderModel>() {
        @Override
        public FolderModel createFromParcel(Parcel in) {
            return new FolderModel(in);
        }

        @Override
        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };

    public int getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(int folder_id) {
        this.folder_id = folder_id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(folder_id);
        dest.writeString(folder_name);
        dest.writeLong(timeStamp);
        dest.writeInt(icon);
    }
}
