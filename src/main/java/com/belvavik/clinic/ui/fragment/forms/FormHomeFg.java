/*
 * Hosts the report screen with two swipeable pages, daily at index 0 and monthly at index 1. The
 * user switches pages by swiping or by tapping the two text tags above them. Views are bound into
 * the annotated fields, and onLazyInitView wires everything up: the back button, then the pager
 * through initViewPager, then listeners that keep the tag colours and underline images in step
 * with the current page. The page listener and both tag clicks each apply the same two highlight
 * states, so a change to one state must be copied to every place that sets it.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.inters.CallBackForm;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.FormViewPaper;

import java.util.ArrayList;

/**
 * @说明: 表单
 */
public class FormHomeFg extends LazyFragment  implements CallBackForm{
    /**
     * Like the other annotated fields, it is filled by the view binding before onLazyInitView uses
     * it.
     */
    @BindView(R.id.pager)
    FormViewPaper pager;
    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.days_tag)
    TextView days_tag;//日标签
    @BindView(R.id.montys_tag)
    TextView montys_tag;//月标签
    /**
     * Visible only while the days page is selected; montys_tag_img plays the same role for the
     * month page.
     */
    @BindView(R.id.days_tag_img)
    ImageView days_tag_img;
    @BindView(R.id.montys_tag_img)
    ImageView montys_tag_img;

    public static FormHomeFg newInstance() {
        return new FormHomeFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_form_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        // The adapter is installed before the page listener is attached, so the initial
        // setCurrentItem(0) inside initViewPager does not pass through onPageSelected.
        initViewPager();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the month page; with this two-page list
                // that can only be position 1.
                if(position == 0){
                    days_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                    days_tag_img.setVisibility(View.VISIBLE);
                    montys_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
                    montys_tag_img.setVisibility(View.GONE);
                }else{
                    days_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
                    days_tag_img.setVisibility(View.GONE);
                    montys_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                    montys_tag_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        days_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is set here as well because the pager reports a selection only
                // when the page actually changes, so tapping the tag of the current page would
                // otherwise update nothing.
                days_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                days_tag_img.setVisibility(View.VISIBLE);
                montys_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
                montys_tag_img.setVisibility(View.GONE);
                pager.setCurrentItem(0);
            }
        });
        montys_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                days_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
                days_tag_img.setVisibility(View.GONE);
                montys_tag.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                montys_tag_img.setVisibility(View.VISIBLE);
                // Switches to the month page; if the page changes, onPageSelected then applies the
                // same highlight again.
                pager.setCurrentItem(1);
            }
        });
    }

    private void initViewPager(){
        // Clears any views the pager already holds before the new adapter is installed.
        if(null != pager)
            pager.removeAllViews();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FormDaysFg.newInstance());//日
        fragments.add(FormMonthsFg.newInstance());//月
        // The child fragment manager ties the two page fragments to this fragment's lifecycle
        // rather than to the activity.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }

    @Override
    public void jumpDayInfo(Object o) {

    }

    @Override
    public void jumpMonthInfo(Object o) {

    }

    /**
     * Serves a fixed list of page fragments by index. As a FragmentStatePagerAdapter, it can
     * destroy pages that leave the pager's window, saving their state, and later rebuild them
     * through getItem.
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
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as removed on
            // notifyDataSetChanged, so after setFragments all pages are rebuilt from the new list
            // instead of reused.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Removes every fragment of the old list in one transaction and executes it at once, so
         * the old instances are gone from the manager before the new list is published.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

}
