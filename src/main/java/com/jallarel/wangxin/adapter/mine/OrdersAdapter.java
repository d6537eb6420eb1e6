/*
 * Binds each order row with logo, category name, formatted order time and total, order number, and
 * status-dependent texts for two action buttons. The delete area is always hidden, and clicks on
 * both buttons and on the delete views are registered with the base adapter, so the hosting screen
 * handles them through its child click callback.
 */
package com.jallarel.wangxin.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrdersAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public OrdersAdapter(List<OrdersBean> data) {
        super(R.layout.adapter_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        RelativeLayout mDeleteRl = helper.getView(R.id.delete_rl);
        mDeleteRl.setVisibility(View.GONE);

        TextView mOrderNoTv = helper.getView(R.id.order_no_tv);
        ImageView mLogoIv = helper.getView(R.id.logo_iv);
        TextView mStatusTv = helper.getView(R.id.status_tv);
        TextView mCategoryNameTv = helper.getView(R.id.category_name_tv);
        TextView mOrderTimeTv = helper.getView(R.id.order_time_tv);
        TextView mTotalPricesTv = helper.getView(R.id.amount_tv);

        TextView mLeftBtn = helper.getView(R.id.left_btn);
        TextView mRightBtn = helper.getView(R.id.right_btn);

        Glide.with(mContext)
                .load(item.getLogo())
                .into(mLogoIv);
        mCategoryNameTv.setText(item.getCategory_name());
        // Both strings are format resources, filled with the order time and the amount.
        mOrderTimeTv.setText(mContext.getResources().getString(R.string.order_create_time, item.getOrder_time()));
        mTotalPricesTv.setText(mContext.getResources().getString(R.string.total_prices, item.getAmount()));
        mOrderNoTv.setText(item.getOrder_no());

        // Status "0" is unpaid, "1" completed and "2" closed; only these three values set the
        // status text and the button texts.
        if ("0".equals(item.getStatus())) {//待支付
            // For these three report codes the right button reads create while report_status is
            // null or empty and review once it holds any value; other products get the view-report
            // label.
            if ("moXieCarrier".equals(item.getCode()) || "moXieBank".equals(item.getCode()) || "moXieMail".equals(item.getCode())) {//魔蝎报告
                if (TextUtils.isEmpty(item.getReport_status())) {//新建
                    mRightBtn.setText(mContext.getString(R.string.report_create));
                } else {
                    mRightBtn.setText(mContext.getString(R.string.review_report));
                }
            } else {
                mRightBtn.setText(mContext.getString(R.string.view_report));
            }
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mContext.getString(R.string.cancel_order));
            mStatusTv.setText(mContext.getString(R.string.unpay));
        } else if ("1".equals(item.getStatus())) {//已完成
            // Completed orders hide the left button, leaving only the view-report action.
            mLeftBtn.setVisibility(View.GONE);
            mRightBtn.setText(mContext.getString(R.string.view_report));
            mStatusTv.setText(mContext.getString(R.string.completed));

        } else if ("2".equals(item.getStatus())) {//已关闭
            mLeftBtn.setVisibility(View.VISIBLE);
            // Closed orders reuse the left button to show the order's note text.
            mLeftBtn.setText(item.getNote());
            mRightBtn.setText(mContext.getString(R.string.reorder));
            mStatusTv.setText(mContext.getString(R.string.closed));
        }

        // Child clicks on these ids are passed to the adapter's child-click listener with the row
        // position.
        helper.addOnClickListener(R.id.left_btn)
                .addOnClickListener(R.id.right_btn)
                .addOnClickListener(R.id.delete_rl)
                .addOnClickListener(R.id.delete_tv);
    }

}
