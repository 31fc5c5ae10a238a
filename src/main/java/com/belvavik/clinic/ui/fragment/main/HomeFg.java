/*
 * Builds a clinic home screen from the cached user record. The header shows the avatar, name, room
 * and days worked, followed by a list of three entries that carry counts and a grid of up to five
 * feature tiles, each opening another fragment. Each time the fragment becomes visible it
 * re-fetches the user from the server, saves it locally and rebuilds the screen through setData,
 * which then requests the entry counts through updateNum. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reruns either the user fetch or only the count request.
 * The comma-separated menu id string on the user record decides which entries and tiles appear.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.HomeNumData;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.MainMenu;
import com.belvavik.clinic.entity.StartData;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantFg;
import com.belvavik.clinic.ui.fragment.chat.ChatListFg;
import com.belvavik.clinic.ui.fragment.forms.FormHomeFg;
import com.belvavik.clinic.ui.fragment.medicines.WaitMedicineFg;
import com.belvavik.clinic.ui.fragment.operations.WaitOperationFg;
import com.belvavik.clinic.ui.fragment.refund.RefundFg;
import com.belvavik.clinic.ui.fragment.register.RegisteredManagerFg;
import com.belvavik.clinic.ui.fragment.stock.EnterSaveFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.widget.MainMenuView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements MainMenuView.MenuItemClick so the feature tiles created in setData call back into
 * menuItemClick with their menu id.
 */
public class HomeFg extends LazyFragment implements MainMenuView.MenuItemClick {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.days)
    TextView days;
    @BindView(R.id.menu2_layout)
    LinearLayout menu2Layout;
    @BindView(R.id.y_name)
    TextView y_name;

    @BindView(R.id.menu_layout)
    LinearLayout menu_layout;
    /**
     * Indicator that updateNum shows only when the server reports a positive unread message count.
     */
    @BindView(R.id.home_spot)
    ImageView home_spot;
    /**
     * Read from the arguments bundle in onCreate.
     */
    private StartData startData;
    /**
     * Current user record, loaded from DBManager in onCreate and onSupportVisible and replaced by
     * the server copy in getUserInfo; null means no stored user.
     */
    private LoginBack loginBack;

    /**
     * Passes the start data through the arguments bundle under the key that onCreate reads back,
     * so it survives re-creation of the fragment.
     */
    public static HomeFg newInstance(StartData data) {
        Bundle args = new Bundle();
        HomeFg fragment = new HomeFg();
        args.putSerializable("posttype", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The three count entries with ids 31, 0 and 996, built in onCreate; setData sets their show
     * flags and updateNum sets their counts, and both redraw menu2Layout from this list.
     */
    private List<MainMenu> list = new ArrayList<>();
    private List<MainMenuView> upList = new ArrayList<>();
    private List<MainMenu> downList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so startData is already set when the base
        // class runs.
        if (getArguments() != null) {
            startData = (StartData) getArguments().getSerializable("posttype");
        }
        super.onCreate(savedInstanceState);
        // Registered on the host activity here and unregistered in onDestroy; the two calls must
        // stay paired, since unregistering a receiver that is not registered throws.
        registerBoradcastReceiver();
        loginBack = DBManager.getInstance().getOneUser();
        // Cleared first so a repeated onCreate does not add the entries twice.
        list.clear();
        list.add(new MainMenu(R.drawable.daifa_icon,"待发药", 31, false));
        list.add(new MainMenu(R.drawable.daicao_icon,"待操作项目", 0, false));
        list.add(new MainMenu(R.drawable.services_icon,"在线客服", 996, false));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ((MainActivity) activity).drawerLock(false);
        loginBack = DBManager.getInstance().getOneUser();
        if (loginBack != null) {
            getUserInfo();
        } else {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The listener is keyed by the view's resource id, which onItemClick.onClick matches to
        // toggle the drawer.
        headImg.setOnClickListener(new onItemClick(headImg.getId()));
    }

    /**
     * Rebuilds the whole screen from loginBack (header, count rows and tile rows), then requests
     * fresh counts; it touches the bound view fields directly, so it needs the views bound.
     */
    private void setData() {
        if (loginBack != null) {
            // Clears any pending load into the avatar before choosing the new source.
            Glide.with(this).clear(headImg);
            String imageid = String.valueOf(loginBack.getImageid());
            // An image id of "0" falls back to the bundled default picture; any other value loads
            // the thumbnail for that id from the server.
            if (imageid == null || "0".equals(imageid)) {
                Glide.with(this).load(R.mipmap.doctor_def).into(headImg);
            } else {
                Glide.with(this).load("https://www.clinic.example/Registrations/GetThumbImage?id=" + imageid).into(headImg);
            }
            String room = loginBack.getRoom();
            // A non-empty room is appended in parentheses, so room "3" gives "Name(3)"; a null or
            // empty room adds nothing.
            room = room == null || "".equals(room) ? "" : "(" + room + ")";
            name.setText(loginBack.getUserName() + room);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            int intValue;
            try {
                long createTime = sdf.parse(loginBack.getCreateTime()).getTime();
                BigDecimal aBigDecimal = new BigDecimal(System.currentTimeMillis()).subtract(new BigDecimal(createTime));
                // Elapsed milliseconds are divided by one day with rounding mode 1 (ROUND_DOWN),
                // so only whole days count: 216,000,000 ms is 2.5 days and shows 2.
                intValue = aBigDecimal.divide(new BigDecimal(86400000), 1).intValue();
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable creation time shows 0 days instead of failing.
                intValue = 0;
            }
            y_name.setText("这是你在" + loginBack.getClinicName() + "诊所工作的第");
            days.setText(String.format("%s", intValue));
            String menuIds = loginBack.getMenuIds();
            String[] split = menuIds.split(",");
            // The set holds menu ids as strings, and membership decides which entries and tiles
            // appear.
            Set<String> integers = new HashSet<>(Arrays.asList(split));
            // the pending-operations entry is always available
            integers.add("0");
            // Whether the 996 entry appears depends only on kf being a positive integer,
            // overriding whatever menuIds says; a non-numeric kf makes parseInt throw.
            if (loginBack.getKf() != null && !StringUtils.isEmpty(loginBack.getKf()) && Integer.parseInt(loginBack.getKf()) > 0) {
                integers.add("996");
            } else {
                integers.remove("996");
            }
            // Marks each entry visible only if its id is in the set; with menuIds "31,17" and kf
            // "0" the set is {31, 17, 0}, so entries 31 and 0 show and 996 is hidden.
            for (MainMenu item : list) {
                boolean contains = integers.contains(String.valueOf(item.getId()));
                if (contains) {
                    item.setShow(true);
                } else {
                    item.setShow(false);
                }
            }
            // Cleared before re-adding so repeated calls do not stack rows.
            menu2Layout.removeAllViews();
            for (MainMenu m2 : list) {
                if (m2.isShow()) {
                    Drawable drawable = activity.getResources().getDrawable(m2.getIcon());
                    // setCompoundDrawables draws nothing without bounds, so they are set from the
                    // drawable's own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable .getMinimumHeight());
                    // Only entries with isOrient false get a row; each row shows the count, the
                    // title and the icon on the left, and its clicks go to onItemClick by menu id.
                    if (!m2.isOrient()) {
                        View view2 = LayoutInflater.from(activity).inflate(R.layout.main_menu2_item, menu2Layout, false);
                        TextView name = view2.findViewById(R.id.name);
                        TextView num = view2.findViewById(R.id.num);
                        num.setText(String.valueOf(m2.getNum()));
                        name.setText(m2.getTitle());
                        name.setCompoundDrawables(drawable, null, null, null);
                        view2.setOnClickListener(new onItemClick(m2.getId()));
                        menu2Layout.addView(view2);
                    }
                }
            }

            WindowManager wm = getActivity().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Screen width in pixels, passed to each tile.
            int width = dm.widthPixels;


            // Tile ids in display order; menuItemClick maps each id to its screen.
            List<Integer> idList = new ArrayList<>();
            idList.add(17);
            idList.add(51);
            idList.add(14);
            idList.add(15);
            idList.add(16);
            // Walks backwards so that removing by index (the remove(int) overload, not removal by
            // value) never skips the next entry.
            for (int i = idList.size() - 1; i >= 0; i--) {
                if (!integers.contains(String.valueOf(idList.get(i)))) {
                    idList.remove(i);
                }
            }
            int size = idList.size();
            menu_layout.removeAllViews();
            // Only all five tiles exceed four, so the first four fill the top row and the fifth
            // goes into a second row; with all five ids granted the order is 17, 51, 14, 15 and
            // then 16.
            if (size > 4) {
                LinearLayout ct1 = new LinearLayout(_mActivity);
                // Minimum row height, in pixels.
                ct1.setMinimumHeight(160);
                ct1.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout ct2 = new LinearLayout(_mActivity);
                ct2.setMinimumHeight(160);
                ct2.setOrientation(LinearLayout.HORIZONTAL);
                menu_layout.addView(ct1);
                menu_layout.addView(ct2);

                for (int i = 0; i < idList.size(); i++) {
                    int id = idList.get(i);
                    MainMenuView view2 = new MainMenuView(_mActivity, width, id, HomeFg.this);
                    if (i <= 3) {
                        ct1.addView(view2);
                    } else {
                        ct2.addView(view2);
                    }
                }
            } else {
                LinearLayout ct1 = new LinearLayout(_mActivity);
                ct1.setMinimumHeight(160);
                ct1.setOrientation(LinearLayout.HORIZONTAL);
                menu_layout.addView(ct1);

                for (int i = 0; i < idList.size(); i++) {
                    int id = idList.get(i);
                    MainMenuView view2 = new MainMenuView(_mActivity, width, id, HomeFg.this);
                    // Always true in this branch, because at most four ids reach it.
                    if (i <= 3) {
                        ct1.addView(view2);
                    }
                }
            }
            // Counts are fetched after every rebuild, so the rows first show the last known
            // numbers and are redrawn when the reply arrives.
            updateNum();
        } else {
            Toast.makeText(_mActivity, "找不到用户信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the home counts; on success it stores them in the three entries and redraws
     * menu2Layout the same way setData does, and on failure it does nothing, so the previous
     * numbers stay.
     */
    private void updateNum() {
        getData(ApiRetrofit.getInstance().getApiService().homeNum(System.currentTimeMillis()), false, new onResponse<HomeNumData>() {
            @Override
            public void onSuccess(HomeNumData homeNumData) {
                // The views are checked for null because the reply can arrive after unbind has set
                // the bound fields to null.
                if (homeNumData != null && menu2Layout != null && home_spot != null) {
                    for (MainMenu m2 : list) {
                        // Matching uses String.contains, a substring test on the id string; for
                        // ids 31, 0 and 996 each entry matches only its own branch. Each count
                        // must be numeric text, or parseInt throws.
                        if ("31".contains(String.valueOf(m2.getId()))) {
                            m2.setNum(Integer.parseInt(homeNumData.getCount_fy()));
                        }
                        if ("0".contains(String.valueOf(m2.getId()))) {
                            m2.setNum(Integer.parseInt(homeNumData.getCount_cz()));
                        }
                        if ("996".contains(String.valueOf(m2.getId()))) {
                            m2.setNum(Integer.parseInt(homeNumData.getCount_kf()));
                        }
                    }
                    // Rebuilt with the new counts while keeping the show flags from the last
                    // setData.
                    menu2Layout.removeAllViews();
                    for (MainMenu m2 : list) {
                        if (m2.isShow()) {
                            Drawable drawable = activity.getResources().getDrawable(m2.getIcon());
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable .getMinimumHeight());
                            if (!m2.isOrient()) {
                                View view2 = LayoutInflater.from(activity).inflate(R.layout.main_menu2_item, menu2Layout, false);
                                TextView name = view2.findViewById(R.id.name);
                                TextView num = view2.findViewById(R.id.num);
                                num.setText(String.valueOf(m2.getNum()));
                                name.setText(m2.getTitle());
                                name.setCompoundDrawables(drawable, null, null, null);
                                view2.setOnClickListener(new onItemClick(m2.getId()));
                                menu2Layout.addView(view2);
                            }
                        }
                    }
                    String msgCount = homeNumData.getCount_msg();
                    // A positive message count shows the dot, and zero or a negative count hides
                    // it but keeps its space; a null or empty count leaves the dot as it was.
                    if (msgCount != null && !"".equals(msgCount)) {
                        if (Integer.parseInt(msgCount) > 0) {
                            home_spot.setVisibility(View.VISIBLE);
                        } else {
                            home_spot.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * A message containing "login" refetches the user, but only when one is cached; otherwise a
     * message containing "refresh" refetches just the counts. A message containing both takes only
     * the login path, which still reaches updateNum through setData.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("newMessage")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String message = bundle.getString("message");
                    if (message == null || "".equals(message)) {
                        return;
                    }
                    if (message.contains("login")) {
                        if (loginBack != null) {
                            getUserInfo();
                        }
                    } else if (message.contains("refresh")) {
                        updateNum();
                    }
                }
            }
        }
    };
    /**
     * Filter that admits only the "newMessage" action.
     */
    IntentFilter myIntentFilter;

    public void registerBoradcastReceiver() {
        myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("newMessage");
        _mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        _mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void menuItemClick(int id) {
        switch (id) {
            case 17:
                startBrotherFragment(RegisteredManagerFg.newInstance());
                break;
            case 14:
                startBrotherFragment(RefundFg.newInstance());
                break;
            case 15:
                startBrotherFragment(EnterSaveFg.newInstance());
                break;
            case 16:
                startBrotherFragment(FormHomeFg.newInstance());
                break;
            case 51:
                startBrotherFragment(AssistantFg.newInstance());
                break;
        }
    }

    /**
     * Click handler for the header avatar and the count rows; it holds either a view resource id
     * or a menu id.
     */
    private class onItemClick implements View.OnClickListener {

        private int id;

        private onItemClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            switch (id) {
                case R.id.head_img:
                    ((MainActivity) activity).openOrClose();
                    break;
                case 0:
                    startBrotherFragment(WaitOperationFg.newInstance());
                    break;
                case 996:
                    // When kfexpired is "-1", the 996 entry shows an expiry notice instead of
                    // opening the chat list.
                    if ("-1".equals(loginBack.getKfexpired())) {
                        showMsgInfo("在线客服已到期，请在网站购买后继续使用.");
                    } else {
                        startBrotherFragment(ChatListFg.newInstance());
                    }
                    break;
                case 31:
                    startBrotherFragment(WaitMedicineFg.newInstance());
                    break;
            }
        }
    }


    /**
     * Fetches the current user from the server; on success it replaces the field, saves the record
     * locally, updates the activity's user display and rebuilds this screen. Failures are ignored,
     * so the old data stays.
     */
    private void getUserInfo() {
        getData(ApiRetrofit.getInstance().getApiService().userInfo(System.currentTimeMillis()), false, new onResponse<LoginBack>() {
            @Override
            public void onSuccess(LoginBack loginBack) {
                Logger.i("更新用户信息");
                // The callback parameter shadows the field, hence the qualified assignment.
                HomeFg.this.loginBack = loginBack;
                DBManager.getInstance().saveUser(loginBack);

                ((MainActivity) activity).setUserInfo();
                HomeFg.this.setData();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
