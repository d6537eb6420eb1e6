/*
 * Holds one page of coupons and an int pageTotals. Each CouponBean is Parcelable and nests a
 * Parcelable CategoryBean. Its local checked flag travels through the Parcel along with the server
 * fields, so a coupon rebuilt on another screen keeps its selection state.
 */
package com.jallarel.wangxin.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallarel.wangxin.model.home.CategoryBean;

import java.util.ArrayList;

/**
 * 描述：卡券列表（分页）
 */
public class CouponModel {

    private int pageTotals;
    /**
     * getCards returns this list itself, not a copy, and null when it was never filled.
     */
    private ArrayList<CouponBean> cards;

    public int getPageTotals() {
        return pageTotals;
    }

    public ArrayList<CouponBean> getCards() {
        return cards;
    }

    /**
     * 一张优惠券。status：1-未使用 2-已使用 3-已过期。category 为 null 或 category_id 为 "0"
     * 时适用于所有产品。checked is the list's selection state, not sent by the server.
     * Parcelable so a chosen coupon can travel with an order between screens.
     */
    public static class CouponBean implements Parcelable {

        private String card_no;
        private String title;
        private String amount;
        private String status;
        private String category_id;
        private CategoryBean category;
        private String create_time;
        private String expire_time;
        private boolean checked;

        public String getCard_no() {
            return card_no;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getCategory_id() {
            return category_id;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * checked is the only field with a setter. Since getCards hands out the stored list,
         * toggling a coupon from that list changes the instance the model holds.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }


        public CouponBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads the same fields in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.card_no);
            dest.writeString(this.title);
            dest.writeString(this.amount);
            dest.writeString(this.status);
            dest.writeString(this.category_id);
            // writeParcelable records the CategoryBean class name before its fields and accepts a
            // null category, which readParcelable turns back into null.
            dest.writeParcelable(this.category, flags);
            dest.writeString(this.create_time);
            dest.writeString(this.expire_time);
            // checked is written as one byte, 1 for true and 0 for false. The constructor treats
            // any non-zero byte as true.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        protected CouponBean(Parcel in) {
            this.card_no = in.readString();
            this.title = in.readString();
            this.amount = in.readString();
            this.status = in.readString();
            this.category_id = in.readString();
            // The CategoryBean class loader lets readParcelable find that class's CREATOR. Every
            // read here must follow the write order in writeToParcel exactly, or the fields after
            // it shift.
            this.category = in.readParcelable(CategoryBean.class.getClassLoader());
            this.create_time = in.readString();
            this.expire_time = in.readString();
            this.checked = in.readByte() != 0;
        }

        /**
         * Android rebuilds coupons through this CREATOR when a coupon is read back from a Parcel.
         * newArray only allocates an empty array.
         */
        public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }
}
