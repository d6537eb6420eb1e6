package com.jallarel.wangxin.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.mine.MenuModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu rows with a name and an icon loaded from a remote URL.
 */
public class MineAdapter extends BaseQuickAdapter<MenuModel.Menu, BaseViewHolder> {

    public MineAdapter() {
        super(R.layout.adapter_mine, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuModel.Menu item) {
        ImageView leftIcon = helper.getView(R.id.iv_icon);
        TextView rightText = helper.getView(R.id.tv_name);

        rightText.setText(item.getName());
        // Items with a null or empty icon URL skip the Glide load, and a recycled row's icon is
        // cleared.
        if (!TextUtils.isEmpty(item.getIcon())) {
            Glide.with(mContext).load(item.getIcon()).into(leftIcon);
        } else {
            Glide.with(mContext).clear(leftIcon);
        }
    }

    /**
     * Replaces the rows with the given menus.
     */
    public void setMenus(List<MenuModel.Menu> menus) {
        setNewData(menus);
    }

    public List<MenuModel.Menu> getMenus() {
        return getData();
    }

}
