/*
 * Feeds the home-page vertical announcement banner: the BannerAdapter base holds the broadcast
 * list, createView inflates one row layout, and bindView writes a model's message and time into
 * that row.
 */
package com.jallarel.wangxin.adapter.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.verticalbannerview.BannerAdapter;
import com.jallarel.wangxin.base.widget.verticalbannerview.VerticalBannerView;
import com.jallarel.wangxin.model.home.HomePageBroadcastModel;
import com.jallarel.wangxin.util.LogUtil;

import java.util.List;

/**
 * 系统公告 - 首页的第一个
 */
public class AnnouncementAdapter extends BannerAdapter<HomePageBroadcastModel> {

    /**
     * Logs each broadcast item once when the adapter is built; because the loop iterates over
     * data, data must not be null.
     */
    public AnnouncementAdapter(List<HomePageBroadcastModel> data) {
        super(data);
        for (HomePageBroadcastModel homePageBroadcastModel : data) {
            LogUtil.log(homePageBroadcastModel.toString());
        }
    }

    @Override
    public View createView(VerticalBannerView parent) {
        // Inflated with attachToRoot set to false, so the banner view decides when and where the
        // row is added.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcement, parent, false);
    }

    @Override
    public void bindView(View view, HomePageBroadcastModel homePageBroadcastModel) {
        TextView message = view.findViewById(R.id.des_tv);
        TextView time = view.findViewById(R.id.time_tv);
        message.setText(homePageBroadcastModel.getMessage());
        time.setText(homePageBroadcastModel.getTime());
    }

}
