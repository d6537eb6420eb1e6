/*
 * Holds eight string fields about a contact and makes them Parcelable for passing through an
 * Android Parcel. The parcel methods follow the field declaration order, not the order of the
 * accessors below, and writeToParcel and the Parcel constructor must stay in step, since values
 * are matched by position only.
 */
package com.jallarel.wangxin.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceBean implements Parcelable {


    /**
     * Every field is a String, so each is written with writeString and read with readString; unset
     * fields travel as null and come back as null.
     */
    private String name;
    private String job_number;
    private String qq;
    private String wechat;
    private String avatar;
    private String wechat_qrcode;
    private String open_wechat_qrcode;
    private String open_wechat_name;

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }

    public String getOpen_wechat_qrcode() {
        return open_wechat_qrcode;
    }

    public String getOpen_wechat_name() {
        return open_wechat_name;
    }

    public void setOpen_wechat_name(String open_wechat_name) {
        this.open_wechat_name = open_wechat_name;
    }

    public void setOpen_wechat_qrcode(String open_wechat_qrcode) {
        this.open_wechat_qrcode = open_wechat_qrcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob_number() {
        return job_number;
    }

    public void setJob_number(String job_number) {
        this.job_number = job_number;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    /**
     * Leaves all eight fields null.
     */
    public ServiceBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in order name, job_number, qq, wechat, avatar, wechat_qrcode,
        // open_wechat_qrcode, open_wechat_name; a new field must go at the same position here and
        // in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.job_number);
        dest.writeString(this.qq);
        dest.writeString(this.wechat);
        dest.writeString(this.avatar);
        dest.writeString(this.wechat_qrcode);
        dest.writeString(this.open_wechat_qrcode);
        dest.writeString(this.open_wechat_name);
    }

    /**
     * Called by CREATOR.createFromParcel; reading one string too many or too few shifts every
     * later field.
     */
    protected ServiceBean(Parcel in) {
        this.name = in.readString();
        this.job_number = in.readString();
        this.qq = in.readString();
        this.wechat = in.readString();
        this.avatar = in.readString();
        this.wechat_qrcode = in.readString();
        this.open_wechat_qrcode = in.readString();
        this.open_wechat_name = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances; newArray
     * only allocates an empty array.
     */
    public static final Parcelable.Creator<ServiceBean> CREATOR = new Parcelable.Creator<ServiceBean>() {
        @Override
        public ServiceBean createFromParcel(Parcel source) {
            return new ServiceBean(source);
        }

        @Override
        public ServiceBean[] newArray(int size) {
            return new ServiceBean[size];
        }
    };
}
