/*
 * Read-only category data that can be passed as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the eight fields in the same order with matching calls, because a Parcel
 * carries no field names. A new field has to be added at the same place in both, or every later
 * field is read wrongly.
 */
package com.jallarel.wangxin.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 报告分类（商品）。Parcelable because a coupon carries its category inside an Intent.
 * hot and top are "1" when set.
 */
public class CategoryBean implements Parcelable {

    private String category_id;
    private String category_name;
    private String description;
    private ArrayList<String> tags;
    private String logo;
    private String tips;
    private String hot;
    private String top;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getLogo() {
        return logo;
    }

    public String getTips() {
        return tips;
    }

    public String getHot() {
        return hot;
    }

    public String getTop() {
        return top;
    }


    /**
     * An explicit no-argument constructor is needed because the Parcel constructor would otherwise
     * be the only one.
     */
    public CategoryBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * The Parcel constructor reads the same fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        dest.writeString(this.description);
        // writeStringList pairs with createStringArrayList in the constructor. A null tags list
        // comes back as null, not as an empty list.
        dest.writeStringList(this.tags);
        dest.writeString(this.logo);
        dest.writeString(this.tips);
        dest.writeString(this.hot);
        dest.writeString(this.top);
    }

    protected CategoryBean(Parcel in) {
        this.category_id = in.readString();
        this.category_name = in.readString();
        this.description = in.readString();
        this.tags = in.createStringArrayList();
        this.logo = in.readString();
        this.tips = in.readString();
        this.hot = in.readString();
        this.top = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
