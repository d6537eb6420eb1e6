/*
 * Shows the picked photos in a grid followed by an add tile, with at most three photo slots.
 * getItemCount returns the photo count plus one for the add tile until three photos are held, then
 * three; onBindViewHolder draws the add tile at index photos.size() and photos at the other
 * indexes. Taps on any tile go to the optional listener, while a tile's delete icon removes that
 * photo from the list passed in and refreshes the whole grid.
 */
package com.jallarel.wangxin.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.callback.ItemClickListener;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Description:显示已选择的图片
 */

public class SelectedPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<LocalMedia> photos;
    private ItemClickListener itemClickListener;

    public SelectedPhotoAdapter(Context context, ArrayList<LocalMedia> photos) {
        this.photos = photos;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gridview_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Index photos.size() is the add tile, which shows the add icon and no delete icon.
        if (position == photos.size()) {
            ((ItemViewHolder) holder).ivPhoto.setImageResource(R.mipmap.icon_add);
            ((ItemViewHolder) holder).ivDelete.setVisibility(View.GONE);
            if (position == 3) {
                ((ItemViewHolder) holder).ivPhoto.setVisibility(View.GONE);
            }
        } else {
            ((ItemViewHolder) holder).ivDelete.setVisibility(View.VISIBLE);
            if (photos != null && photos.size() > 0) {
                Glide
                        .with(context)
                        .load(photos.get(position).isCompressed() ? photos.get(position).getCompressPath() : photos.get(position).getPath())
                        .into(((ItemViewHolder) holder).ivPhoto);
            }
        }

        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));

        ((ItemViewHolder) holder).ivDelete.setOnClickListener(v -> {
            removePhoto(position, v);
        });
    }

    private void dispatchItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    private void removePhoto(int position, View view) {
        // Removes from the caller's own list, so the caller sees the change; for example, with
        // photos A, B, C, deleting index 1 leaves A, C, the count becomes 3, and the add tile
        // shows again.
        photos.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 0 photos give 1 item, 2 photos give 3, and 3 photos give 3 with no add tile.
        return photos.size() == 3 ? 3 : photos.size() + 1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
