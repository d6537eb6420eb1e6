/*
 * Describes one report order that can be put into an intent or bundle through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: twelve
 * strings, then tags as a string list, four more strings, and last the coupon as a nested
 * Parcelable. CREATOR calls that constructor. Only status and card have setters, so those are the
 * only values the client changes in place.
 */
package com.jallarel.wangxin.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallarel.wangxin.model.mine.CouponModel;

import java.util.ArrayList;

/**
 * 一个报告订单。status：0-待支付 1-已完成 2-已关闭；report_status：空-未生成 0-检测中
 * 1-检测完成 2/-1-检测失败。code names the report kind (moXieCarrier / moXieBank / moXieMail
 * are Moxie reports). card is the coupon chosen on the client. Parcelable so the order can be
 * passed between screens.
 */
public class OrdersBean implements Parcelable {

    private String order_no;
    private String order_time;
    private String status;
    /**
     * The amount is a string, as in the wallet models; parse it before doing any arithmetic.
     */
    private String amount;
    private String pay_countdown;
    /**
     * Both null and empty mean the report is not generated, so test for both before comparing with
     * the status codes.
     */
    private String report_status;
    private String view_url;
    private String note;
    private String code;
    private String category_id;
    private String category_name;
    private String description;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * as null and any other list comes back as a new ArrayList.
     */
    private ArrayList<String> tags;
    private String logo;
    private String realname;
    private String phone;
    private String id_card;
    /**
     * writeParcelable needs CouponBean to be Parcelable; a null coupon is allowed and reads back
     * as null.
     */
    private CouponModel.CouponBean card;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes only this object; a copy already parceled into an intent keeps the old status.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_countdown() {
        return pay_countdown;
    }

    public String getReport_status() {
        return report_status;
    }

    public String getView_url() {
        return view_url;
    }

    public String getNote() {
        return note;
    }

    public String getCode() {
        return code;
    }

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

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getId_card() {
        return id_card;
    }

    public CouponModel.CouponBean getCard() {
        return card;
    }

    public void setCard(CouponModel.CouponBean card) {
        this.card = card;
    }


    /**
     * Leaves every field null, including tags and card.
     */
    public OrdersBean() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Parcel constructor reads the same fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_no);
        dest.writeString(this.order_time);
        dest.writeString(this.status);
        dest.writeString(this.amount);
        dest.writeString(this.pay_countdown);
        dest.writeString(this.report_status);
        dest.writeString(this.view_url);
        dest.writeString(this.note);
        dest.writeString(this.code);
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        dest.writeString(this.description);
        // tags sits between description and logo, and the constructor must read it at the same
        // point.
        dest.writeStringList(this.tags);
        dest.writeString(this.logo);
        dest.writeString(this.realname);
        dest.writeString(this.phone);
        dest.writeString(this.id_card);
        // flags are passed on, so the coupon is written with the same write flags as this order.
        dest.writeParcelable(this.card, flags);
    }

    protected OrdersBean(Parcel in) {
        this.order_no = in.readString();
        this.order_time = in.readString();
        this.status = in.readString();
        this.amount = in.readString();
        this.pay_countdown = in.readString();
        this.report_status = in.readString();
        this.view_url = in.readString();
        this.note = in.readString();
        this.code = in.readString();
        this.category_id = in.readString();
        this.category_name = in.readString();
        this.description = in.readString();
        this.tags = in.createStringArrayList();
        this.logo = in.readString();
        this.realname = in.readString();
        this.phone = in.readString();
        this.id_card = in.readString();
        // readParcelable needs the coupon's class loader to find the CouponBean class when it
        // rebuilds the object.
        this.card = in.readParcelable(CouponModel.CouponBean.class.getClassLoader());
    }

    /**
     * The platform uses this to rebuild orders from a Parcel.
     */
    public static final Parcelable.Creator<OrdersBean> CREATOR = new Parcelable.Creator<OrdersBean>() {
        @Override
        public OrdersBean createFromParcel(Parcel source) {
            return new OrdersBean(source);
        }

        @Override
        public OrdersBean[] newArray(int size) {
            return new OrdersBean[size];
        }
    };
}
