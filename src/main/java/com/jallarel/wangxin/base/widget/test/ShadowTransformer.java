/*
 * Animates the shadow depth, and optionally the size, of CardViews as a ViewPager scrolls between
 * them. The constructor registers the instance as a page-change listener, so onPageScrolled drives
 * every change and transformPage does nothing. The card being left loses elevation and the card
 * being approached gains it. When enlarged is set, the same fraction also scales the two cards
 * between 1.0 and 1.1. setEnlarged animates the current card straight to either scale.
 */
package com.jallarel.wangxin.base.widget.test;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer implements ViewPager.OnPageChangeListener,ViewPager.PageTransformer {

    /**
     * Offset from the previous onPageScrolled call, compared with the new one to tell the scroll
     * direction.
     */
    private float lastPositionOffset;
    private CardProvider cardProvider;

    private boolean enlarged;
    private ViewPager viewPager;

    public ShadowTransformer(ViewPager viewPager, CardProvider cardProvider) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.cardProvider = cardProvider;
    }


    /**
     * Acts only when the flag actually changes, so repeated calls with the same value start no
     * animation.
     */
    public void setEnlarged(boolean enlarged) {
        if (this.enlarged && !enlarged) {
            CardView currCardView = cardProvider.getCardViewAt(viewPager.getCurrentItem());
            if (currCardView != null) {
                currCardView.animate().scaleY(1.0f);
                currCardView.animate().scaleX(1.0f);
            }
        } else if (!this.enlarged && enlarged) {
            CardView currCardView = cardProvider.getCardViewAt(viewPager.getCurrentItem());
            if (currCardView != null) {
                currCardView.animate().scaleY(1.1f);
                currCardView.animate().scaleX(1.1f);
            }
        }
        this.enlarged = enlarged;

    }

    @Override
    public void transformPage(View view, float v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = cardProvider.getBaseElevation();
        float realOffset;
        // A falling offset means scrolling back toward position. The card being left is then
        // position + 1, and realOffset is 1 - positionOffset; for example an offset of 0.8 gives
        // 0.2.
        boolean goingLeft = this.lastPositionOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Skip positions beyond the last card
        if (nextPosition > cardProvider.getCount() - 1
                || realCurrentPosition > cardProvider.getCount() - 1) {
            return;
        }

        CardView currentCard = cardProvider.getCardViewAt(realCurrentPosition);
        // May be null if the card view isn't available
        if (currentCard != null) {
            if (enlarged) {
                // realOffset 0.25 gives the leaving card a scale of 1 + 0.1 * 0.75 = 1.075.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));

                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }

            // With baseElevation 2 and realOffset 0.25, elevation is 2 + 2 * 7 * 0.75 = 12.5,
            // falling to 2 once the card is fully left.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (7 * (1 - realOffset))));

        }
        CardView nextCard = cardProvider.getCardViewAt(nextPosition);

        // May be null if the card view isn't available
        if (nextCard != null) {
            if (enlarged) {
                nextCard.setScaleX((float) (1 + 0.1 * realOffset));
                nextCard.setScaleY((float) (1 + 0.1 * realOffset));
            }

            // Mirrors the current card: realOffset 0.25 with base 2 gives 2 + 2 * 7 * 0.25 = 5.5.
            nextCard.setCardElevation((baseElevation + baseElevation
                    * 7 * realOffset));
        }

        // Saved only when the bounds check passes; an early return keeps the older offset for the
        // next direction test.
        this.lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
