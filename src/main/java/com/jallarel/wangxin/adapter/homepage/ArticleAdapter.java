/*
 * Binds article list rows: the title, category name, read count and creation time go into text
 * views, and Glide loads the thumbnail with rounded corners.
 */
package com.jallarel.wangxin.adapter.homepage;

import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.home.ArticleBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文章资讯 —— Adapter
 */
public class ArticleAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    public ArticleAdapter(List<ArticleBean> data) {
        super(R.layout.adapter_news_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        TextView title = helper.getView(R.id.title_tv);
        TextView category = helper.getView(R.id.category_tv);
        TextView views = helper.getView(R.id.views_tv);
        TextView createTime = helper.getView(R.id.create_time_tv);
        ImageView image = helper.getView(R.id.image_riv);
        title.setText(item.getTitle());
        category.setText(item.getCategory_name());
        // The count is joined to the read string resource, e.g. a views value of 120 becomes "120"
        // followed by that string.
        views.setText(item.getViews() + mContext.getString(R.string.read));
        createTime.setText(item.getCreate_time());
        // RoundedCorners takes its radius in pixels, so the 10 px corners look smaller on denser
        // screens. The transformation is applied to the bitmap before it is set on the ImageView.
        Glide.with(mContext).load(item.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(image);
    }

}
