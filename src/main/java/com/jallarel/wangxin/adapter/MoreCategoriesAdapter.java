/*
 * Binds rows of the more-categories list: each CategoryBean sets a Glide-loaded logo plus title,
 * description and tips text on views from the adapter_more_categoeirs layout.
 */
package com.jallarel.wangxin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.home.CategoryBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 更多分类 —— RV列表Adapter
 */

public class MoreCategoriesAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    public MoreCategoriesAdapter(List<CategoryBean> data) {
        super(R.layout.adapter_more_categoeirs, data);
    }

    /**
     * Unlike the home-page category rows, no badge or background is applied here, so rows differ
     * only in their data. The logo loads asynchronously, while the text fields are set at once.
     */
    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        ImageView logoIV = helper.getView(R.id.icon_iv);
        TextView titleTV = helper.getView(R.id.title_tv);
        TextView desTV = helper.getView(R.id.des_tv);
        TextView tipsTV = helper.getView(R.id.label_tv);
        Glide.with(mContext).load(item.getLogo()).into(logoIV);
        titleTV.setText(item.getCategory_name());
        desTV.setText(item.getDescription());
        tipsTV.setText(item.getTips());
    }

}
