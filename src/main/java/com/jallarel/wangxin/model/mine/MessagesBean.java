/*
 * Represents one message that can pass through a Parcel to another screen. writeToParcel writes
 * the seven string fields in a fixed order, the protected Parcel constructor reads them back in
 * that same order, and CREATOR calls that constructor when the platform rebuilds the object. view
 * is the only field with a setter, so the read flag is the one value that can change after
 * parsing.
 */
package com.jallarel.wangxin.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条消息（也用作消息分类列表的一项）。view 为 "0" 表示未读，"1" 已读。
 * Parcelable so the message can be handed to the detail screen.
 */
public class MessagesBean implements Parcelable {

    private String message_id;
    private String message_type;
    private String message_type_text;
    private String title;
    private String content;
    private String create_time;
    private String view;

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMessage_type_text() {
        return message_type_text;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }


    /**
     * Leaves every field null until parsing or setView fills it.
     */
    public MessagesBean() {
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
        // A new field must go here and into the Parcel constructor at the same position, or every
        // later value lands in the wrong field.
        dest.writeString(this.message_id);
        dest.writeString(this.message_type);
        dest.writeString(this.message_type_text);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
        dest.writeString(this.view);
    }

    /**
     * Protected, so other code rebuilds instances through CREATOR.
     */
    protected MessagesBean(Parcel in) {
        this.message_id = in.readString();
        this.message_type = in.readString();
        this.message_type_text = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.create_time = in.readString();
        this.view = in.readString();
    }

    public static final Parcelable.Creator<MessagesBean> CREATOR = new Parcelable.Creator<MessagesBean>() {
        @Override
        public MessagesBean createFromParcel(Parcel source) {
            return new MessagesBean(source);
        }

        @Override
        public MessagesBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new MessagesBean[size];
        }
    };
}
