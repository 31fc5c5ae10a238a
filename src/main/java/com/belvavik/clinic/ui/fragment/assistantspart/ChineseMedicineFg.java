/*
 * Prescription editor for Chinese medicine that shows one pager page and one header tab per recipe
 * held in the shared recipes list, for the registration passed in the arguments. Recipes come from
 * the arguments, from the server, or from new, history or template additions. Each of these paths
 * adds to or replaces the list and then calls initNav followed by initViewPager, which rebuild
 * every tab and page from that list. Child tab fragments report edits, deletions and add requests
 * back through the CallBackInt methods. The save button validates the list and posts only the
 * unsent new or edited recipes before moving on to PrescribesFg.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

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

import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNHisMedItem;
import com.belvavik.clinic.entity.CNHistoryData;
import com.belvavik.clinic.entity.CNHistoryRecipe;
import com.belvavik.clinic.entity.CNMedRecipe;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.entity.CNTemplateMedItem;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.inters.CallBackInt;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
    中医处方
 */
public class ChineseMedicineFg extends LazyFragment implements CallBackInt {
    /**
     * Argument map read in onCreate; it is also forwarded unchanged to the history and template
     * pickers.
     */
    private HashMap map;
    /**
     * Registration entry from the "item" key; it is put back into every map handed to
     * PrescribesFg.
     */
    RegisterManagerEntity item;
    private int mScreenWidth;
    /**
     * Registration id from item, used for loading, saving and deleting recipes and handed to each
     * tab; it stays null when no item was passed.
     */
    private String rId;
    /**
     * When non-null, the screen shows only this recipe and skips the server load.
     */
    private CNMedRecipe startRecipe;
    @BindView(R.id.hsv_view)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.hsv_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Width in pixels of one header tab and the unit for every scroll and indicator offset; set in
     * onLazyInitView.
     */
    private int item_width;
    /**
     * Single source of truth for the pages; tab index i, page index i and recipes.get(i) always
     * refer to the same recipe.
     */
    private ArrayList<CNMedRecipe> recipes;
    /**
     * Header tab containers, rebuilt by initNav in the same order as recipes; each holds its label
     * TextView as child 0.
     */
    private ArrayList<RelativeLayout> tabLayouts;

    /**
     * Indicator offsets in pixels, tracked while the pager is dragged and reset when a page is
     * selected.
     */
    private int beginPosition;
    private int endPosition;
    /**
     * Index of the last selected page, compared with the scroll position to tell the drag
     * direction.
     */
    private int currentFragmentIndex;
    /**
     * True once the pager is settling, so onPageScrolled stops updating the offsets until the next
     * drag starts.
     */
    private boolean isEnd;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.cn_med_save)
    TextView cn_med_save;
    // 删除的处方ID
    String delRecipeId;
    // 编辑的处方ID
    private String addMedId;

    /**
     * Pager adapter over a fixed fragment list; reporting POSITION_NONE for every object makes
     * notifyDataSetChanged drop and recreate all pages rather than reuse any.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;
        private FragmentManager fm;

        /**
         * Leaves fragments null, and getCount reads it, so setFragments must run before this
         * adapter is attached to a pager.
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
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Removes the old fragments from the manager and runs that transaction at once, so they
         * are gone before the new list is published and the pages are rebuilt.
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

    /**
     * The map is stored as a Serializable under "posttype"; onCreate expects the keys "item" and
     * "recipe" in it.
     */
    public static ChineseMedicineFg newInstance(HashMap map) {
        ChineseMedicineFg fragment = new ChineseMedicineFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            item = (RegisterManagerEntity) map.get("item");
            startRecipe = (CNMedRecipe) map.get("recipe");
            if(item != null){
                rId = item.getRegistrationId();
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chinese_medicine;
    }

    /**
     * Rounds dp to pixels; for example, 5 dp at density 3.0 gives 5 * 3 + 0.5 = 15.5, which
     * truncates to 15.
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

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen at density 3 leaves 1080 - 15 = 1065 px, so item_width =
        // (int)(213.0 + 0.5) = 213 and five tabs fit across.
        mScreenWidth = dm.widthPixels - dip2px(getActivity(), 5);
        // item的宽度
        item_width = (int) ((mScreenWidth / 5.0) + 0.5);

        // Both paths end in initNav followed by initViewPager; the server path does so
        // asynchronously in getCNRecipes.
        if (startRecipe != null) {
            recipes.add(startRecipe);
            initNav(recipes);
            initViewPager(recipes);
        } else {
            getCNRecipes(rId);
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        // Every recipe must have a usage before anything is sent; with no recipes at all, the
        // click just goes on to PrescribesFg.
        cn_med_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recipes != null && recipes.size() > 0) {
                    boolean isCheck = true;
                    // The loop does not stop at the first miss, but any recipe with a null or
                    // empty usage blocks the whole save.
                    for (int i = 0; i < recipes.size(); i++) {
                        String usage = recipes.get(i).getUsage();
                        if (usage == null || "".equals(usage)) {
                            isCheck = false;
                        }
                    }
                    if (isCheck) {
                        // 只提交未发送且需新增或更新的处方
                        ArrayList<CNMedRecipe> updateRecipes = new ArrayList<>();
                        // Example: with (status, rowstate) pairs ("0","1"), ("0","0") and
                        // ("1","3"), only the first recipe is sent. The second is unchanged and
                        // the third is no longer unsent.
                        for (int i = 0; i < recipes.size(); i++) {
                            // 未发送
                            if ("0".equals(recipes.get(i).getStatus())) {
                                String rowstate = recipes.get(i).getRowstate();
                                if ("1".equals(rowstate) || "3".equals(rowstate)) {
                                    updateRecipes.add(recipes.get(i));
                                }
                            }
                        }
                        // When nothing qualifies, no request is made and the screen moves straight
                        // to PrescribesFg.
                        if (updateRecipes != null && updateRecipes.size() > 0) {
                            Gson gson = new Gson();
                            String json = gson.toJson(updateRecipes);
                            updateCNRecipe(rId, json, "true");
                        } else {
                            HashMap hashMap = new HashMap();
                            hashMap.put("item", item);
                            startBrotherFragment(PrescribesFg.newInstance(hashMap));
                        }
                    } else {
                        showMsgInfo("请选择用法");
                    }
                } else {
                    HashMap hashMap = new HashMap();
                    hashMap.put("item", item);
                    startBrotherFragment(PrescribesFg.newInstance(hashMap));
                }
            }
        });
    }

    // 保存中药处方
    private void updateCNRecipe(String id, String recipe, String isChecked) {
        // The first call passes isChecked "true". If it fails, the dialog offers a retry that
        // sends the whole recipes list, not just the filtered subset, with "false". Success always
        // goes on to PrescribesFg.
        getData(ApiRetrofit.getInstance().getApiService().saveWestRecipe(id, recipe, isChecked), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object entity) {
                showMsgInfo("开药成功！");
                HashMap hashMap = new HashMap();
                hashMap.put("item", item);
                startBrotherFragment(PrescribesFg.newInstance(hashMap));
            }

            @Override
            public void onFail(String msg) {
                new CircleDialog.Builder()
                        .setGravity(Gravity.CENTER)
                        .setTitle(msg)
                        .setText("是否继续调用开药")
                        .setCanceledOnTouchOutside(true)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry calls updateCNRecipe again, so a further failure shows
                                // this dialog again.
                                if (recipes != null && recipes.size() > 0) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(recipes);
                                    updateCNRecipe(rId, json, "false");
                                } else {
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("item", item);
                                    startBrotherFragment(PrescribesFg.newInstance(hashMap));
                                }
                            }
                        }).setNegative("取消", null)
                        .show(getFragmentManager());
            }
        });
    }

    // 获取中药处方
    private void getCNRecipes(String rId) {
        // Loads this registration's recipes. An empty result still yields one blank recipe, so the
        // pager always has a page and initViewPager never indexes -1.
        getData(ApiRetrofit.getInstance().getApiService().getCNPrescription(rId, "0"), false, new onResponse<List<CNMedRecipe>>() {
            @Override
            public void onSuccess(List<CNMedRecipe> entity) {
                if (entity != null && entity.size() > 0) {
                    // The list is cleared and refilled in place rather than replaced, so the
                    // recipes field keeps the same list object.
                    recipes.clear();
                    recipes.addAll(entity);
                    initNav(recipes);
                    initViewPager(recipes);
                } else {
                    recipes.clear();
                    CNMedRecipe recipe = new CNMedRecipe();
                    recipes.add(recipe);
                    initNav(recipes);
                    initViewPager(recipes);
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 初始化头部标签
     */
    private void initNav(ArrayList<CNMedRecipe> recipes) {
        // Rebuilds every tab from scratch: old views are removed and one tab per recipe is added,
        // labelled with its 1-based position.
        if (tabLayouts != null) {
            tabLayouts.clear();
        }
        tabLayouts = new ArrayList<>();
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        for (int i = 0, size = recipes.size(); i < size; i++) {
            RelativeLayout rl = new RelativeLayout(getActivity());
            final TextView localTextView = new TextView(getActivity());
            localTextView.setText("处方" + NumberFormatUtil.formatInteger(i + 1));
            localTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_color));
            localTextView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.addView(localTextView, lp);
            // Tab width is item_width, so tabs line up with the scroll and indicator offsets, which
            // also step by item_width.
            mLinearLayout.addView(rl, item_width, dip2px(getActivity(), 20));
            // The click reads the tag at click time, so setting it after the listener is attached
            // still gives the right index.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem((int) v.getTag());
                }
            });
            rl.setTag(i);
            tabLayouts.add(rl);
        }
    }

    /**
     * Must run after initNav for the same list, because it colours tabLayouts.get(last); the list
     * must be non-empty, or the index is -1.
     */
    private void initViewPager(ArrayList<CNMedRecipe> recipes) {
        if (pager != null) {
            pager.removeAllViews();
        }
        ArrayList<Fragment> tabList = new ArrayList<>();
        for (int i = 0, size = recipes.size(); i < size; i++) {
            CNMedRecipe recipe = recipes.get(i);
            ChineseMedTabFg newFragment = ChineseMedTabFg.newInstance(recipe);
            newFragment.setInter(this);
            newFragment.setRid(rId);
            newFragment.setrec(recipe);
            tabList.add(newFragment);
        }
        // A new adapter and new ChineseMedTabFg instances are created on every call, so any page
        // state not saved into its recipe is lost on rebuild.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), tabList);
        pager.setAdapter(myFragmentPagerAdapter);
        // Clearing first keeps repeated rebuilds from stacking page-change listeners.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Always opens the last recipe, so a newly added recipe is shown at once. For example,
        // with three recipes the pager moves to index 2 and tab 2 is marked selected.
        int tabPosition = recipes.size() - 1;
        pager.setCurrentItem(tabPosition);
        TextView tv1 = (TextView) tabLayouts.get(tabPosition).getChildAt(0);
        tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.msg_start));
        recipes.get(tabPosition).setSelect(true);
    }

    /**
     * Tracks pixel offsets for the tab indicator while paging, and on selection recolours the
     * tabs, updates each recipe's select flag and scrolls the header.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
            // ViewPager state 1 is dragging, which re-enables offset tracking; state 2 is
            // settling, which stops it.
            if (arg0 == 1) {
                isEnd = false;
            } else if (arg0 == 2) {
                isEnd = true;
                // While settling onto the same page, the offsets are snapped back to that page's
                // tab start, currentFragmentIndex * item_width.
                beginPosition = currentFragmentIndex * (item_width);
                if (pager.getCurrentItem() == currentFragmentIndex) {
                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex
                            * (item_width), 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(2);
                    mHorizontalScrollView.invalidate();
                    endPosition = currentFragmentIndex * (item_width);
                }
            }
        }

        /**
         * arg0 is the left page of the visible pair and arg1 the fraction scrolled past it, which
         * identifies the drag direction.
         */
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (!isEnd) {
                if (currentFragmentIndex == arg0) {// 左划
                    // Example: item_width 200, current page 2, arg0 2, arg1 0.25 gives 400 + 50 =
                    // 450.
                    endPosition = (item_width) * currentFragmentIndex
                            + (int) (item_width * arg1);
                }
                if (currentFragmentIndex == arg0 + 1) {// 右划
                    // Example: item_width 200, current page 2, arg0 1, arg1 0.75 gives 400 -
                    // (int)(200 * 0.25) = 350.
                    endPosition = (item_width) * currentFragmentIndex
                            - (int) (item_width * (1 - arg1));
                }
                Animation animation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(2);
                mHorizontalScrollView.invalidate();
                beginPosition = endPosition;
            }
        }

        public void onPageSelected(int arg0) {
            Animation animation = new TranslateAnimation(endPosition,
                    (item_width) * arg0, 0f, 0f);
            // Broadcasts "tabRush" with the string form of the selected recipe and its existing
            // neighbours, so the receivers can refresh up to three pages.
            Intent intent = new Intent("tabRush");
            int leftPositin = arg0 - 1;
            int rightPositin = arg0 + 1;
            ArrayList<String> tabIds = new ArrayList<>();
            tabIds.add(recipes.get(arg0) + "");
            if (leftPositin >= 0) {
                tabIds.add(recipes.get(leftPositin) + "");
            }
            if (rightPositin < recipes.size()) {
                tabIds.add(recipes.get(rightPositin) + "");
            }
            intent.putStringArrayListExtra("tabIds", tabIds);
            getActivity().sendBroadcast(intent);
            // Assumes tabLayouts and recipes have the same length, which initNav and initViewPager
            // keep by rebuilding both from the same list.
            for (int i = 0; i < tabLayouts.size(); i++) {
                TextView tv1 = (TextView) tabLayouts.get(i).getChildAt(0);
                CNMedRecipe recipe = recipes.get(i);
                if (i == arg0) {
                    recipe.setSelect(true);
                    tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.msg_start));
                } else {
                    recipe.setSelect(false);
                    tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_color));
                }
            }
            beginPosition = (item_width * arg0);
            currentFragmentIndex = arg0;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(0);
                // Scrolls so that the selected tab sits second from the left. Example: index 3
                // with width 200 scrolls to 400. For index 0 the target is -200, which
                // smoothScrollTo clamps to 0.
                mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1)
                        * (item_width), 0);
            }
        }
    }

    /*
        新增处方
     */
    @Override
    public void addNewRecipe() {
        // The blank recipe goes at the end, and initViewPager then opens it as the last page.
        showMsgInfo("新增中药处方");
        CNMedRecipe recipe = new CNMedRecipe();
        recipes.add(recipe);
        initNav(recipes);
        initViewPager(recipes);
    }

    /*
        删除处方
     */
    private void delServiceRecipe(String registrationId, String recipeId) {
        // The deleted recipe is matched on success by the delRecipeId field, not by recipeId, so
        // delRecipeId must still hold its uId when the response arrives.
        getData(ApiRetrofit.getInstance().getApiService().delServiceRecipe(registrationId, recipeId), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object entity) {
                // The loop runs backwards so removals don't shift the indices still to be visited;
                // every entry with that uId is removed.
                for (int i = recipes.size() - 1; i >= 0; i--) {
                    CNMedRecipe temp = recipes.get(i);
                    if (delRecipeId.equals(temp.getuId())) {
                        recipes.remove(i);
                    }
                }
                if (recipes != null && recipes.size() > 0) {
                    initNav(recipes);
                    initViewPager(recipes);
                } else {
                    // With no recipes left, this screen is closed instead of building an empty
                    // pager.
                    pop();
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void delRecipe(Object obj) {
        // Saved recipes, rowstate "0" or "3" (edited), are deleted through the server first. A new
        // one ("1") is removed locally only.
        CNMedRecipe recipe = (CNMedRecipe) obj;
        // 删除处方，已保存的调用接口删除，否则直接删除
        delRecipeId = recipe.getuId();
        if ("0".equals(recipe.getRowstate()) || "3".equals(recipe.getRowstate())) {
            delServiceRecipe(rId, recipe.getId());
        } else {
            for (int i = recipes.size() - 1; i >= 0; i--) {
                CNMedRecipe temp = recipes.get(i);
                if (delRecipeId.equals(temp.getuId())) {
                    recipes.remove(i);
                }
            }
            if (recipes != null && recipes.size() > 0) {
                initNav(recipes);
                initViewPager(recipes);
            } else {
                pop();
            }
        }
    }

    @Override
    public void addEditMeds(Object obj) {
        CNMedRecipe med = (CNMedRecipe) obj;
        if (med != null) {
            // A null uId on the edited recipe would throw at the equals call below.
            addMedId = med.getuId();
            for (int i = 0; i < recipes.size(); i++) {
                CNMedRecipe recipe = recipes.get(i);
                if (addMedId.equals(recipe.getuId())) {
                    recipe.setThirddecoction(med.getThirddecoction());
                    recipe.setRemarks(med.getRemarks());
                    recipe.setDays(med.getDays());
                    recipe.setPerday(med.getPerday());
                    recipe.setDetail(med.getDetail());
                    recipe.setId(med.getId());
                    // A saved recipe ("0") becomes edited ("3"), which makes the save button
                    // include it; other rowstates are kept.
                    if ("0".equals(recipe.getRowstate())) {
                        recipe.setRowstate("3");
                    }
                    recipe.setSelect(med.isSelect());
                    recipe.setStatus(med.getStatus());
                    recipe.setType(med.getType());
                    recipe.setuId(med.getuId());
                    recipe.setUsage(med.getUsage());
                    recipe.setUsage_name(med.getUsage_name());
                }
            }
        }
    }

    /*
        历史处方，新增处方
     */
    @Override
    public void addHistooryRecipe() {
        // Request code 2000 is matched in onFragmentResult to turn the picked history record into
        // a new recipe.
        startForResult(ChineseMedHistorysFg.newInstance(map), 2000);
    }

    /*
        模板，新增处方
     */
    @Override
    public void addTemplateRecipe() {
        // Request code 3000 is matched in onFragmentResult to build a new recipe from the picked
        // template items.
        startForResult(ChineseTemplatesFg.newInstance(map), 3000);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 2000 && data != null) {
            showMsgInfo("新增历史处方");
            CNHistoryData data2 = (CNHistoryData) data.getSerializable("item");
            if (data2 != null) {
                // getMaster is dereferenced without a check, so a history record without a master
                // throws here.
                CNHistoryRecipe master = data2.getMaster();
                CNMedRecipe cnMedRecipe = new CNMedRecipe();
                cnMedRecipe.setUsage_name(master.getUsage_name());
                cnMedRecipe.setUsage(master.getUsage());
                cnMedRecipe.setType(master.getType());
                // 中药处方默认都是未发送的
                cnMedRecipe.setStatus("0");
                // An empty id marks the copy as not yet known to the server.
                cnMedRecipe.setId("");
                cnMedRecipe.setPerday(master.getPerday());
                cnMedRecipe.setDays(master.getDays());
                cnMedRecipe.setRemarks(master.getRemarks());
                cnMedRecipe.setThirddecoction(master.getThirddecoction());
                // Each history medicine is copied into a new selection item, with its id used as
                // both id and mid.
                ArrayList<CNMedSelectItem> selectItems = new ArrayList<>();
                ArrayList<CNHisMedItem> detail = master.getDetail();
                if (detail != null && detail.size() > 0) {
                    for (int i = 0; i < detail.size(); i++) {
                        CNHisMedItem item = detail.get(i);
                        CNMedSelectItem medItem = new CNMedSelectItem();
                        medItem.setConvert(item.getConvert()); // 转换系数
                        medItem.setCunits(item.getCunits()); // 门诊单位
                        medItem.setDays(item.getDays()); // 开药天数
                        medItem.setDose(item.getDose()); // 最小单位剂量
                        medItem.setDunits(item.getDunits());
                        medItem.setDunits_name(item.getDunits_name());
                        medItem.setFrequency(item.getFrequency()); // 使用频率
                        medItem.setId(item.getId());
                        medItem.setMid(item.getId());
                        medItem.setMid_name(item.getName());
                        medItem.setMinunits(item.getMinunits());
                        medItem.setOrigndose(item.getOrigndose());
                        String price = item.getPrice();
                        // A null price becomes "0"; an empty string is kept as it is.
                        if (price == null) {
                            price = "0";
                        }
                        medItem.setPrice(price);
                        medItem.setSingledose(item.getSingledose()); // 门诊单位剂量
                        medItem.setSpecification(item.getSpecification());
                        medItem.setUnit(item.getUnit());
                        medItem.setUnit_name(item.getCunits_name());
                        medItem.setUsage(item.getUsage());
                        medItem.setUsage_name(item.getUsage_name());
                        medItem.setMinunits_name(item.getMinunits_name());
                        medItem.setCunits_name(item.getCunits_name());
                        selectItems.add(medItem);
                    }
                }
                cnMedRecipe.setDetail(selectItems);
                recipes.add(cnMedRecipe);
                initNav(recipes);
                initViewPager(recipes);
            }
        }
        if (requestCode == 3000 && data != null) {
            HashMap itemMap = (HashMap) data.getSerializable("itemMap");
            if (itemMap != null) {
                // Only a non-empty item list creates a recipe; an empty or missing list is ignored
                // without a message.
                ArrayList<CNTemplateMedItem> tempMeds = (ArrayList<CNTemplateMedItem>) itemMap.get("items");
                if (tempMeds != null && tempMeds.size() > 0) {
                    showMsgInfo("新增模板");
                    // Only the detail list is filled in, so the recipe-level usage stays unset and
                    // the save check rejects it until a usage is chosen.
                    CNMedRecipe cnMedRecipe = new CNMedRecipe();
                    ArrayList<CNMedSelectItem> selectItems = new ArrayList<>();
                    for (int i = 0; i < tempMeds.size(); i++) {
                        CNTemplateMedItem item = tempMeds.get(i);
                        CNMedSelectItem medItem = new CNMedSelectItem();
                        medItem.setConvert(item.getConvert());
                        medItem.setCunits(item.getCunits()); // 门诊单位
                        medItem.setId(item.getId());
                        medItem.setMid(item.getId());
                        medItem.setMid_name(item.getName());
                        medItem.setMinunits(item.getMinunits());
                        // The price comes from getMaxprescription, and null or empty falls back to
                        // "0". Unlike the history path, unit is set from getCunits.
                        String price = item.getMaxprescription();
                        if (price == null || "".equals(price)) {
                            price = "0";
                        }
                        medItem.setPrice(price);
                        medItem.setUnit(item.getCunits());
                        medItem.setUnit_name(item.getCunits_name()); // 门诊单位名称
                        medItem.setUsage(item.getUsage());
                        medItem.setUsage_name(item.getUsage_name());
                        medItem.setMinunits_name(item.getMinunits_name()); // 最小单位名称
                        medItem.setCunits_name(item.getCunits_name()); // 门诊单位名称
                        selectItems.add(medItem);
                    }
                    cnMedRecipe.setDetail(selectItems);
                    recipes.add(cnMedRecipe);
                    initNav(recipes);
                    initViewPager(recipes);
                }
            }
        }
    }
}
