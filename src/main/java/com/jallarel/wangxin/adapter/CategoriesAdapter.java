/*
 * Binds home-page category rows: each CategoryBean fills an icon loaded through Glide, a title, a
 * description and tip text, plus an optional badge image chosen from the hot and top flags. After
 * binding, a task posted to the content layout caps the title width once the row has been
 * measured, so the title does not run under the badge.
 */
package com.jallarel.wangxin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.home.CategoryBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页 - 分类列表的Adapter
 */

public class CategoriesAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    /**
     * When true, every bound row gets the bg_categories background; when false, the background
     * from the inflated layout is left as it is.
     */
    private boolean showBackground;

    public CategoriesAdapter(List<CategoryBean> data, boolean showBackground) {
        super(R.layout.adapter_home_page, data);
        this.showBackground = showBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        ImageView iv = helper.getView(R.id.icon_iv);
        if (showBackground) {
            RelativeLayout root = helper.getView(R.id.root_rl);
            root.setBackgroundResource(R.drawable.bg_categories);
        }
        LinearLayout contentLL = helper.getView(R.id.content_ll);
        TextView titleTV = helper.getView(R.id.title_tv);
        TextView desTV = helper.getView(R.id.des_tv);
        TextView labelTV = helper.getView(R.id.label_tv);
        ImageView label = helper.getView(R.id.label_iv);
        Glide.with(mContext).load(item.getLogo()).into(iv);
        titleTV.setText(item.getCategory_name());
        desTV.setText(item.getDescription());
        labelTV.setText(item.getTips());
        if ("1".equals(item.getHot())) {
            label.setImageResource(R.mipmap.label_home_page_1);
        }
        // This check runs after the hot check, so an item with both flags set to "1" shows the top
        // badge.
        if ("1".equals(item.getTop())) {
            label.setImageResource(R.mipmap.label_home_page_2);
        }
        if (!"1".equals(item.getHot()) && !"1".equals(item.getTop())) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
        }
        // 布局测量完成后再限制标题宽度，给标签图留出位置
        contentLL.post(() -> limitTitleWidth(titleTV, contentLL, label));
    }

    /**
     * The width left for the title is the content width minus the badge width minus 10 px, e.g.
     * 320 - 48 - 10 = 262. The call is posted because measured widths may still be 0 before
     * layout.
     */
    private static void limitTitleWidth(TextView titleTV, LinearLayout contentLL, ImageView labelView) {
        titleTV.setMaxWidth(contentLL.getMeasuredWidth() - labelView.getMeasuredWidth() - 10);
    }


}
