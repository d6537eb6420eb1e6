/*
 * Drives the home-page card carousel, where each CategoryBean becomes a page inflated from a card
 * layout and filled with a logo, name, description and tips. Each page stores its CardView in a
 * position-indexed list when it is created and clears that slot when destroyed, so the
 * CardProvider methods can hand live cards to other code. Clicking a card passes the bean at that
 * position to the registered ItemClickListener, and updateCategories refills the shared list in
 * place before notifying the pager.
 */
package com.jallarel.wangxin.adapter.homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.test.CardProvider;
import com.jallarel.wangxin.model.home.CategoryBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滑动项目 - ViewPager的Adapter
 */
public class SwiperCategorysPagerAdapter extends PagerAdapter implements CardProvider {

    /**
     * Has a slot for each category (slots stay when the list shrinks). A slot holds the page's
     * CardView while that page is instantiated and null otherwise.
     */
    private List<CardView> cardViews = new ArrayList<>();

    private Context context;

    private float baseElevation;

    private List<CategoryBean> categories;

    /**
     * Fills one null slot per category so that instantiateItem can call set at any valid position.
     */
    public SwiperCategorysPagerAdapter(Context context, List<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
        for (int i = 0; i < categories.size(); i++) {
            cardViews.add(null);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching; the addView call below attaches it, and the returned view is
        // the page key that isViewFromObject matches.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_card_view_pager, container, false);
        ImageView logoIV = view.findViewById(R.id.icon_iv);
        TextView titleTV = view.findViewById(R.id.title_tv);
        TextView desTV = view.findViewById(R.id.des_tv);
        TextView tipsTV = view.findViewById(R.id.label_tv);
        Glide.with(container.getContext()).load(categories.get(position).getLogo()).into(logoIV);
        titleTV.setText(categories.get(position).getCategory_name());
        desTV.setText(categories.get(position).getDescription());
        tipsTV.setText(categories.get(position).getTips());
        container.addView(view);
        CardView cardView = view.findViewById(R.id.cardView);
        // The lambda captures this page's position, and the listener is looked up at click time,
        // so it can be set after pages are created.
        cardView.setOnClickListener(v -> onItemClicked(position, v));
        cardViews.set(position, cardView);
        return view;
    }

    private ItemClickListener itemClickListener;

    private void onItemClicked(int position, View view) {
        itemClickListener.onClick(categories.get(position));
    }

    public interface ItemClickListener {
        void onClick(CategoryBean bean);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    /**
     * Copies the new items into the existing list instead of replacing it, then adds null slots
     * until there is one per item, e.g. 3 slots and 5 items add 2 slots. Slots are never removed
     * when the list shrinks.
     */
    public void updateCategories(List<CategoryBean> categories) {
        if (this.categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            for (int i = cardViews.size(); i < this.categories.size(); i++) {
                cardViews.add(null);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // An empty slot list means there are no categories, so a new detached CardView is returned
        // instead of indexing. Otherwise the slot may be null for a page that is not currently
        // created.
        if (cardViews.size() == 0) {
            return new CardView(context);
        }
        return cardViews.get(position);
    }

}
