/*
 * Supplies card views by position, their count and the base elevation used for shadows.
 */
package com.jallarel.wangxin.base.widget.test;

import android.support.v7.widget.CardView;

public interface CardProvider {
    float getBaseElevation();
    CardView getCardViewAt(int position);
    int getCount();
}
