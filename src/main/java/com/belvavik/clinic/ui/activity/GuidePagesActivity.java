/*
 * Runs a four-page guide. GuideOneFg to GuideFourFg sit in a ViewPager through
 * MyFragmentPagerAdapter, and the CirclePageIndicator follows the selected page. The go_main
 * button is visible only while the pager rests on the last page. Tapping it calls Shared's
 * setIsFirst(false), opens MainActivity and finishes this activity, so back does not return to the
 * guide.
 */
package com.belvavik.clinic.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.GuideAdapter;
import com.belvavik.clinic.db.Shared;
import com.belvavik.clinic.ui.fragment.main.GuideFourFg;
import com.belvavik.clinic.ui.fragment.main.GuideOneFg;
import com.belvavik.clinic.ui.fragment.main.GuideThreeFg;
import com.belvavik.clinic.ui.fragment.main.GuideTwoFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuidePagesActivity extends BaseActivity {

    @BindView(R.id.guide_pager)
    ViewPager viewPager;
    @BindView(R.id.guide_indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.go_main)
    TextView goMainBtn;
    private GuideAdapter paperAdapter;

    private int[] paths = {
            R.drawable.guide_one,
            R.drawable.guide_two,
            R.drawable.guide_three,
            R.drawable.guide_four};

    @Override
    protected void initView() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page, so the button appears once
                // page 3 (the fourth and last) is leftmost and hides as soon as a swipe back
                // begins. The 3 must equal the fragment count minus one.
                if (i == 3) {
                    goMainBtn.setVisibility(View.VISIBLE);
                } else {
                    goMainBtn.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageSelected(int i) {
                // Selection changes are forwarded from this listener to the indicator.
                indicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        goMainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改偏好设置
                Shared.getInstance().setIsFirst(false);
                startActivity(new Intent(GuidePagesActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack once the main screen has
                // started.
                finish();
            }
        });

        ArrayList<Fragment> listViews;
        // 要在ViewPager中显示的内容
        listViews = new ArrayList<>();
        GuideOneFg guideOneFg = new GuideOneFg();
        GuideTwoFg guideTwoFg = new GuideTwoFg();
        GuideThreeFg guideThreeFg = new GuideThreeFg();
        GuideFourFg guideFourFg = new GuideFourFg();
        listViews.add(guideOneFg);
        listViews.add(guideTwoFg);
        listViews.add(guideThreeFg);
        listViews.add(guideFourFg);
        // All four pages are created up front, and the adapter returns these same instances from
        // getItem.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listViews);
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);

    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide;
    }

    /**
     * A FragmentStatePagerAdapter over a fragment list. getCount needs that list, so the
     * one-argument constructor must be followed by setFragments before the pager uses it.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments;
        private FragmentManager fm;


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                // The old fragments are removed and executePendingTransactions runs the removal at
                // once, so they are gone before the new list is installed and the pager refreshes.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, which is
            // what lets setFragments show a new list.
            return POSITION_NONE;
        }
    }

}
