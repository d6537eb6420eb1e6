/*
 * Holds the item list shown by a VerticalBannerView and tells one registered listener when the
 * list is replaced. Subclasses create the item views and fill them with items. The view side reads
 * getCount and getItem to choose what to bind.
 */
package com.jallarel.wangxin.base.widget.verticalbannerview;

import android.view.View;

import java.util.List;

public abstract class  BannerAdapter<T> {

    private List<T> items;
    interface OnDataChangedListener{
        void onDataChanged();
    }

    private OnDataChangedListener dataChangedListener;

    /**
     * Only the constructor rejects a null or empty list. setItems accepts either, and a null list
     * makes getCount return 0.
     */
    public BannerAdapter(List<T> items){
        this.items=items;
        if(items==null || items.isEmpty()){
            throw new RuntimeException("nothing to show");
        }
    }

    public void setItems(List<T> items){
        this.items=items;
        notifyDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener){
        this.dataChangedListener=listener;
    }
    /**
     * 列表显示条目
     */
    public int getCount(){
        return items==null?0:items.size();
    }

    /**
     * A listener must be set first through setOnDataChangedListener, or this call dereferences
     * null.
     */
    void notifyDataChanged(){
        dataChangedListener.onDataChanged();
    }

    /**
     * 根据 位置 position 获取 需要展示的 条目(实体对象)
     */
    public T getItem(int position){
        return items.get(position);
    }

    public abstract View createView(VerticalBannerView parent);
    public abstract void bindView(View view,T item);
}
