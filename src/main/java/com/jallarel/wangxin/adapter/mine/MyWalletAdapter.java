/*
 * Shows a fixed two-row wallet menu, with titles from string resources and icons from a parallel
 * array, and opens the details screen for the tapped row. The row position is passed on unchanged,
 * so position 0 opens details for the first title and position 1 for the second.
 */
package com.jallarel.wangxin.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.wallet.MyWalletDetailsActivity;
import com.jallarel.wangxin.base.widget.RoundImageView;

/**
 * 我的钱包列表
 */

public class MyWalletAdapter extends RecyclerView.Adapter {

    private String[] titles = new String[2];
    /**
     * Must stay the same length as titles, because getItemCount uses titles.length and
     * onBindViewHolder indexes both arrays by position.
     */
    private int[] icons = new int[]{R.mipmap.icon_commission, R.mipmap.icon_withdraw};
    /**
     * Kept from the constructor so the details activity can be started when a row is tapped.
     */
    private Context context;

    public MyWalletAdapter(Context context) {
        this.context = context;
        titles[0] = context.getString(R.string.bokerage_detail);
        titles[1] = context.getString(R.string.withdraw_deposit_detail);
    }

    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_wallet, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((WalletViewHolder) holder).title.setText(titles[position]);
        ((WalletViewHolder) holder).icon.setImageResource(icons[position]);
        ((WalletViewHolder) holder).container.setOnClickListener(view -> openDetails(position, view));
    }

    private void openDetails(int position, View view) {
        MyWalletDetailsActivity.actionStart(context, position);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class WalletViewHolder extends RecyclerView.ViewHolder {
        RoundImageView icon;
        TextView title;
        LinearLayout container;

        WalletViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_name);
            container = view.findViewById(R.id.item_ll);
        }
    }

}
