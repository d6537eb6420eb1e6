/*
 * First-run guide that pages through three images in a ViewPager. The radio buttons act as a page
 * indicator, and the experience button shows only on the last page. Either button marks the guide
 * as done in AppPrefs and moves on to MainActivity.
 */
package com.jallarel.wangxin.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.GuideViewPagerAdapter;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.util.StatusBarUtil;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.skip_btn)
    Button skipBtn;

    @BindView(R.id.experience_btn)
    Button experienceBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this,true);
        // Page count comes from this array. onPageSelected assumes radioGroup has one RadioButton
        // child for each page, in the same order.
        int[] ids = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
        GuideViewPagerAdapter pagerAdapter = new GuideViewPagerAdapter(ids);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three children, only position 2 matches and shows the button. INVISIBLE
                // keeps its layout space, so the other views don't move.
                if (position == radioGroup.getChildCount() - 1) {
                    experienceBtn.setVisibility(View.VISIBLE);
                } else {
                    experienceBtn.setVisibility(View.INVISIBLE);
                }
                // The cast needs the child at this index to be a RadioButton, and checking it
                // clears the others in the group.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
       // Skipping and finishing lead to the same place, so both buttons call onViewClicked.
       bindClick(skipBtn,o -> onViewClicked());

        bindClick(experienceBtn,o -> onViewClicked());
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked() {
        // Writes the first-time flag and the version before leaving, so the guide is not shown
        // again at the next launch.
        AppPrefs.getInstance().setFirstTime(false);
        AppPrefs.getInstance().setAppVersion("1.0.0");
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes the guide from the back stack, so Back in MainActivity does not return
        // here.
        finish();
    }
}
