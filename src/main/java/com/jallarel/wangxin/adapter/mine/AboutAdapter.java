/*
 * Shows a fixed list of four titles, read once from string resources when the adapter is built,
 * and reports taps on a row to an optional listener along with that row's position. Each bound
 * row's click handler calls dispatchItemClick, which forwards the view and position only if a
 * listener has been set.
 */
package com.jallarel.wangxin.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.callback.ItemClickListener;

public class AboutAdapter extends RecyclerView.Adapter {

    /**
     * Indexed by adapter position 0 to 3; getItemCount returns its length, so the list always has
     * four rows.
     */
    private String[] titles = new String[4];
    private ItemClickListener itemClickListener;

    public AboutAdapter(Context context) {
        titles[0] = context.getString(R.string.new_function_introduction);
        titles[1] = context.getString(R.string.service_protocol);
        titles[2] = context.getString(R.string.privacy_protocol);
        titles[3] = context.getString(R.string.copyright_information);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_about, parent, false);
        return new AboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((AboutViewHolder) holder).titleView.setText(titles[position]);

        // The bound position is captured in the handler, so a tap on the third row reports 2;
        // rebinding replaces the handler left from whatever row this holder showed before.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
    }

    private void dispatchItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static final class AboutViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        AboutViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
        }
    }
}
