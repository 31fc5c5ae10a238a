/*
 * Shows one patient's prescriptions that are waiting to be dispensed, as a scrollable row of tabs
 * above a pager with one page per prescription. onCreate reads the registration id from the
 * argument map, and onLazyInitView sizes the tabs and then requests the prescriptions. When they
 * arrive, initNav builds the tabs and initViewPager builds the pages, in that order. The page
 * listener keeps tab colours, recipe select flags and the strip's scroll position in step with the
 * pager. Its callbacks share beginPosition, endPosition, currentFragmentIndex and isEnd.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WaitMedsItem;
import com.belvavik.clinic.entity.WaitRecipe;
import com.belvavik.clinic.entity.WaitRecipeInfo;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 待发药明细
 */
public class WaitMedicineDescFg extends LazyFragment {

    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.hsv_view)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.hsv_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.back_btn)
    ImageView back_btn;

    /**
     * Index of the last selected page, set in onPageSelected; onPageScrolled compares it with the
     * reported position to tell the drag direction.
     */
    private int currentFragmentIndex;

    private int mScreenWidth;

    /**
     * Pixel width of one tab, a fifth of the usable screen width; e.g. 1080px wide at density 3
     * gives 1080 - 15 = 1065, and 1065 / 5.0 + 0.5 truncates to 213.
     */
    private int item_width;

    private HashMap<String, Object> map;

    private WaitMedsItem regFeeEntity;

    private ArrayList<WaitRecipe> recipes;

    /**
     * Indicator x offsets in pixels: a multiple of item_width plus the dragged fraction of a tab.
     */
    private int beginPosition;

    private int endPosition;

    private String rId, addMedId;

    WaitRecipeInfo waitRecipeInfo;

    private ArrayList<RelativeLayout> tabLayouts;
    /**
     * True once the pager settles (state 2) and false while dragging (state 1); onPageScrolled
     * skips its offset updates while it is true.
     */
    private boolean isEnd;

    /**
     * The map goes in the arguments under "posttype", so it must be serializable, and onCreate
     * expects a WaitMedsItem in it under "item".
     */
    public static WaitMedicineDescFg newInstance(HashMap<String, Object> map) {

        WaitMedicineDescFg mFragment = new WaitMedicineDescFg();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("posttype", map);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_wait_medicine_desc;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            map = (HashMap<String, Object>) mBundle.getSerializable("posttype");
            if (map != null) {
                // The registration id is read at once, so the map must hold a WaitMedsItem under
                // "item".
                regFeeEntity = (WaitMedsItem) map.get("item");
                rId = regFeeEntity.getRegistrationid();
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 5dp at density 3 gives
     * 15.5, which truncates to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        recipes = new ArrayList<>();
        tabLayouts = new ArrayList<>();
        // regFeeEntity comes from onCreate, so this needs the arguments set by newInstance.
        user_name.setText(regFeeEntity.getPatientname() + "的待发药");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels - dip2px(getActivity(), 5);// 获取分辨率宽度
        item_width = (int) (mScreenWidth / 5.0 + 0.5f);
        // The request is asynchronous; the tabs and pages are built only in its success callback.
        getCNRecipes(rId);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

    /**
     * A null result or an empty fy list leaves recipes and the UI unchanged; a failure only shows
     * the error text.
     */
    private void getCNRecipes(String regId) {
        getData(ApiRetrofit.getInstance().getApiService().getWaitRecipe(regId), false, new onResponse<WaitRecipeInfo>() {
            @Override
            public void onSuccess(WaitRecipeInfo result) {
                if (result != null) {
                    waitRecipeInfo = result;
                    ArrayList<WaitRecipe> fyList = result.getFy();
                    if (fyList != null && fyList.size() > 0) {
                        recipes.clear();
                        recipes.addAll(fyList);
                        // initNav must run first, because initViewPager styles the first entry of
                        // tabLayouts.
                        initNav(recipes);
                        initViewPager(recipes);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                showMsgInfo(errorMsg);
            }
        });
    }

    /**
     * Clears the strip and builds one tab per recipe, labelled with its 1-based number through
     * NumberFormatUtil.
     */
    private void initNav(ArrayList<WaitRecipe> recipes) {
        if (tabLayouts != null) {
            tabLayouts.clear();
        }
        tabLayouts = new ArrayList<>();
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        int size = recipes.size();
        for (int i = 0; i < size; i++) {
            RelativeLayout mRelativeLayout = new RelativeLayout(getActivity());
            TextView view = new TextView(getActivity());
            view.setText("处方" + NumberFormatUtil.formatInteger(i + 1));
            view.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_color));
            view.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRelativeLayout.addView(view, params);
            // Each tab is item_width wide and 20dp high, so tabs line up with the scroll and
            // indicator offsets, which also step by item_width.
            mLinearLayout.addView(mRelativeLayout, item_width, dip2px(getActivity(), 20));
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set below holds the tab index, so a click selects the matching page,
                    // and onPageSelected then restyles the tabs.
                    pager.setCurrentItem((Integer) v.getTag());
                }
            });
            mRelativeLayout.setTag(i);
            tabLayouts.add(mRelativeLayout);
        }
    }

    /**
     * Each page gets its own recipe plus the shared waitRecipeInfo, and the child fragment manager
     * ties the pages to this fragment.
     */
    private void initViewPager(ArrayList<WaitRecipe> recipes) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        int size = recipes.size();
        for (int i = 0; i < size; i++) {
            fragments.add(MedsTabFg.newInstance(recipes.get(i), waitRecipeInfo));
        }
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        if (pager != null) {
            pager.removeAllViews();
        }
        pager.setAdapter(fragmentPagerAdapter);
        pager.addOnPageChangeListener(new MyOnPageChangeListener());
        pager.setCurrentItem(0);
        // The first tab and recipe are marked selected here directly rather than through the page
        // listener.
        TextView selectText = (TextView) tabLayouts.get(0).getChildAt(0);
        selectText.setTextColor(ContextCompat.getColor(getActivity(), R.color.msg_start));
        recipes.get(0).setSelect(true);
    }

    /**
     * Serves a prebuilt fragment list. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged rebuilds every page.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments;

        private FragmentManager fm;

        /**
         * This constructor leaves fragments null, and getCount reads it, so setFragments must be
         * called before the adapter is used.
         */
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
        public Object instantiateItem(ViewGroup container, int position) {
            Object mObj = super.instantiateItem(container, position);
            return mObj;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Removes the old fragments in one transaction and executes it at once, so they are gone
         * before notifyDataSetChanged rebuilds the pages from the new list.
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
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Runs from the last dragged offset to the selected tab's left edge; e.g. position 2
            // with item_width 213 gives 426.
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
            Intent intent = new Intent("tabRush");
            // The "tabRush" broadcast lists the selected recipe and its neighbours that exist. For
            // page 0 of 3 that is pages 0 and 1; for page 1 it is 1, 0 and 2.
            int previousPos = position - 1;
            int nextPos = position + 1;
            ArrayList<String> sIds = new ArrayList<>();
            // String concatenation turns each recipe into text through its toString.
            sIds.add("" + recipes.get(position));
            if (previousPos >= 0) {
                sIds.add("" + recipes.get(previousPos));
            }
            if (nextPos < recipes.size()) {
                sIds.add("" + recipes.get(nextPos));
            }
            intent.putStringArrayListExtra("tabIds", sIds);
            getActivity().sendBroadcast(intent);
            // Indexes tabLayouts and recipes in parallel, which works because both were built from
            // the same list.
            for (int i = 0; i < tabLayouts.size(); i++) {
                RelativeLayout tr = tabLayouts.get(i);
                TextView selectText = (TextView) tr.getChildAt(0);
                WaitRecipe mRecipe = recipes.get(i);
                if (i == position) {
                    mRecipe.setSelect(true);
                    selectText.setTextColor(ContextCompat.getColor(getActivity(), R.color.msg_start));
                } else {
                    mRecipe.setSelect(false);
                    selectText.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_color));
                }
            }
            beginPosition = item_width * position;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(0);
                // Scrolls so the tab before the selected one sits at the left edge. For page 0 the
                // target is -item_width, which HorizontalScrollView clamps to 0.
                mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isEnd) {
                if (currentFragmentIndex == position) {
                    // Dragging forward from the current page; e.g. index 1, offset 0.4, width 213
                    // gives 213 + 85 = 298.
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                // Dragging back, where the pager reports the page on the left; e.g. index 1,
                // offset 0.75 gives 213 - (int)(53.25) = 160.
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }
                Animation animation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(2);
                mHorizontalScrollView.invalidate();
                // Chains the offsets so the next scroll event starts where this one ended.
                beginPosition = endPosition;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
            if (state == 1) {
                isEnd = false;
            } else if (state == 2) {
                isEnd = true;
                // On settling, the start offset snaps back to the selected tab's left edge.
                beginPosition = currentFragmentIndex * item_width;
                // endPosition snaps to the tab only when the pager rests on the page
                // onPageSelected recorded.
                if (pager.getCurrentItem() == currentFragmentIndex) {
                    Animation animation = new TranslateAnimation(endPosition, item_width * currentFragmentIndex, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(2);
                    mHorizontalScrollView.invalidate();
                    endPosition = item_width * currentFragmentIndex;
                }
            }
        }
    }
}
