/*
 * Carries update-related values and makes them Parcelable, so a filled instance can be flattened
 * into an Android Parcel and rebuilt from it through CREATOR. writeToParcel and the Parcel
 * constructor must walk the same seven fields in the same order and with the same types, because a
 * Parcel holds no field names, only values by position.
 */
package com.jallarel.wangxin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    private String client;
    private String release_time;
    private String version;
    /**
     * An int, so it is written with writeInt, read with readInt and defaults to 0; changing its
     * type means changing both parcel methods.
     */
    private int compulsory;
    private String update_url;
    private int is_new;
    private String content;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(int compulsory) {
        this.compulsory = compulsory;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Leaves every String null and both ints 0.
     */
    public UpdateBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (client, release_time, version, compulsory, update_url, is_new, content) is
        // the order the constructor below reads back; a null String is written and read back as
        // null.
        dest.writeString(this.client);
        dest.writeString(this.release_time);
        dest.writeString(this.version);
        dest.writeInt(this.compulsory);
        dest.writeString(this.update_url);
        dest.writeInt(this.is_new);
        dest.writeString(this.content);
    }

    protected UpdateBean(Parcel in) {
        this.client = in.readString();
        this.release_time = in.readString();
        this.version = in.readString();
        this.compulsory = in.readInt();
        this.update_url = in.readString();
        this.is_new = in.readInt();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<UpdateBean> CREATOR = new Parcelable.Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel source) {
            return new UpdateBean(source);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
