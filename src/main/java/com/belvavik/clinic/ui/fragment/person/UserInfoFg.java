/*
 * Shows the user's profile and lets them edit the avatar, name, gender, practice type, expertise
 * and remarks, sending each change to the server straight away. onCreate reads the cached
 * LoginBack from DBManager, starts a server request for a fresh copy, and builds the practice-type
 * popup. onLazyInitView then fills the views from whichever LoginBack is held at that moment. Each
 * edit stores its value in the shared loginBack field, or in headFile for the avatar, and then
 * calls updateUserInfo, which posts the whole profile as a multipart form. Name, expertise and
 * remarks are edited in EditContentActivity and come back through onActivityResult.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RegisterDialogAdapter;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.EditContentActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.yanzhenjie.album.Album;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述 个人资料
 */
public class UserInfoFg extends LazyFragment {


    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.doc_layout)
    LinearLayout docLayout;
    @BindView(R.id.shan)
    TextView shan;
    @BindView(R.id.shan_layout)
    RelativeLayout shanLayout;
    @BindView(R.id.jian)
    TextView jian;
    @BindView(R.id.jian_layout)
    RelativeLayout jianLayout;

    /**
     * Request code used for every EditContentActivity launch; onActivityResult checks it, then
     * uses the returned "flag" to decide which field changed.
     */
    private int sendCode = 1234;
    /**
     * Working copy of the profile, shared by display, the edit handlers and updateUserInfo; it is
     * replaced when the userInfo response arrives.
     */
    LoginBack loginBack;

    public static UserInfoFg newInstance() {
        UserInfoFg fragment = new UserInfoFg();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached user is loaded before the request, so onLazyInitView has data to show even if
        // the server has not answered yet.
        loginBack = DBManager.getInstance().getOneUser();
        getUserInfo();
        createPopupWindow();
    }

    private PopupWindow popupWindow;
    /**
     * Builds the practice-type popup once. The list index maps to doctype as position + 1, so 中医
     * becomes 1 and 西医 becomes 2, which matches setUserInfo's check of doctype == 1.
     */
    private void createPopupWindow() {
        final List<String> typeList = new ArrayList<String>();
        typeList.add("中医");
        typeList.add("西医");
        // 创建ListView
        ListView lv = new ListView(activity);
        lv.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        lv.setDivider(null);
        RegisterDialogAdapter madapter = new RegisterDialogAdapter(typeList, activity);
        lv.setAdapter(madapter);
        // A pick closes the popup, shows the chosen label and saves at once.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            type.setText(typeList.get(position));
            loginBack.setDoctype(position + 1);
            updateUserInfo();
        });

        // The popup is created focusable (last argument true), and setOutsideTouchable lets a tap
        // outside it close it.
        popupWindow = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("个人资料");
        // Uses whatever loginBack holds now: the cached copy, or the server copy if getUserInfo
        // has already finished.
        setUserInfo(loginBack);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_info_fg;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * One handler serves all six rows and switches on the view id. Name, expertise and remarks
     * open EditContentActivity with the current value under "content" and the field's "flag".
     * Gender and practice type are chosen in place. The avatar is chosen with the Album picker.
     */
    @OnClick({R.id.head_layout, R.id.name_layout, R.id.sex_layout, R.id.doc_layout, R.id.shan_layout, R.id.jian_layout})
    public void ItemClick(View v) {
        Intent intent = new Intent(_mActivity, EditContentActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.head_layout:
                Album.album(this)
                        .singleChoice()
                        .camera(true)
                        .onResult(result -> {
                            // Only the first picked item is used; an empty result or an empty path
                            // does nothing.
                            if (result.isEmpty()){
                                return;
                            }
                            String imagePath = result.get(0).getPath();
                            if (imagePath == null || StringUtils.isEmpty(imagePath)) {
                                return;
                            }
                            // Only paths ending in .jpg or .png become the avatar; any other file
                            // shows a message and leaves headFile unchanged.
                            if (imagePath.endsWith(".jpg") || imagePath.endsWith(".png")) {
                                //添加用户头像
                                headFile = new File(imagePath);
                                Glide.with(this).load(headFile).into(headImg);
                                // headFile stays set until this request answers, so the picked
                                // image is sent in this upload.
                                updateUserInfo();
                            } else {
                                showMsgInfo("不支持视频!");
                            }
                        }).start();
                break;
            case R.id.name_layout:
                bundle.putString("content", loginBack.getUserName());
                bundle.putString("flag", "name");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.sex_layout:
                final String[] sexStr = {"男", "女"};
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择性别")
                        .setItems(sexStr, (parent, view, position, id) -> {
                            String s = sexStr[position];
                            sex.setText(s);
                            // 男 is stored as 1 and 女 as 0; setUserInfo shows any value other than
                            // 1 as 女.
                            loginBack.setGender(s.equals("男") ? 1 : 0);
                            updateUserInfo();
                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;
            case R.id.doc_layout:
                // The popup is built in onCreate and opens at the bottom of the window that holds
                // the type view.
                if (popupWindow != null) {
                    popupWindow.showAtLocation(type, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.shan_layout:
                bundle.putString("content", loginBack.getExpertise());
                bundle.putString("flag", "shan");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.jian_layout:
                bundle.putString("content", loginBack.getRemarks());
                bundle.putString("flag", "jian");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Passes the current time in milliseconds to userInfo. On success the response replaces
        // both the database copy and loginBack, and then refreshes the views. A failure is
        // ignored, so the cached profile stays on screen.
        getData(ApiRetrofit.getInstance().getApiService().userInfo(System.currentTimeMillis()), false
                , new onResponse<LoginBack>() {
                    @Override
                    public void onSuccess(LoginBack loginBacks) {
                        DBManager.getInstance().saveUser(loginBacks);
                        loginBack = loginBacks;
                        setUserInfo(loginBack);
                    }


                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    private void setUserInfo(LoginBack back) {
        if (back == null) {
            return;
        }
        // Cancels any pending load into headImg before starting a new one. An imageid of 0 shows
        // the bundled default image; any other id loads that id's thumbnail from the server.
        Glide.with(this).clear(headImg);
        String str = String.valueOf(back.getImageid());
        if (str == null || "0".equals(str)) {
            Glide.with(this).load(R.mipmap.doctor_def).into(headImg);
        } else {
            Glide.with(this).load("https://clinic.example/Registrations/GetThumbImage?id=" + str).into(headImg);
        }
        // Falls back to the real name when userName is null, the same rule updateUserInfo uses for
        // "name".
        name.setText(back.getUserName() == null ? back.getRealName() : back.getUserName());
        sex.setText(back.getGender() == 1 ? "男" : "女");
        type.setText(back.getDoctype() == 1 ? "中医" : "西医");
        shan.setText(back.getExpertise());
        jian.setText(back.getRemarks());
    }

    /**
     * Sends the full profile on every edit, not just the changed field. Null strings are sent as
     * empty. imageid is included only when it is not 0: an imageid of 57 adds imageid=57, while 0
     * leaves the part out.
     */
    private void updateUserInfo() {
        Map<String, String> heads = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String userName = loginBack.getUserName() == null ? loginBack.getRealName() : loginBack.getUserName();
        heads.put("name", userName == null ? "" : userName);
        heads.put("gender", String.valueOf(loginBack.getGender()));
        heads.put("type", String.valueOf(loginBack.getDoctype()));
        String s = loginBack.getExpertise();
        heads.put("expertise", s == null ? "" : s);
        String s2 = loginBack.getRemarks();
        heads.put("remarks", s2 == null ? "" : s2);
        String s3 = String.valueOf(loginBack.getImageid());
        if(!(s3 == null || "".equals(s3) || "0".equals(s3)))
            heads.put("imageid", String.valueOf(loginBack.getImageid()));

        // A picked avatar is added as the "imgfile" part under the file's own name.
        if (headFile != null) {
            RequestBody rbFile = RequestBody.create(MultipartBody.FORM, headFile);
            builder.addFormDataPart("imgfile", headFile.getName(), rbFile);
        }

        for (Map.Entry<String, String> entity : heads.entrySet()) {
            if(entity != null && builder != null)
                builder.addFormDataPart(entity.getKey(),entity.getValue());
        }
        // Sets the multipart type to FORM before the body is built.
        builder.setType(MultipartBody.FORM);
        getData(ApiRetrofit.getInstance().getApiService().updateUser(builder.build()), false
                , new onResponse() {
                    @Override
                    public void onSuccess(Object object) {
                        //更新头像
                        if(object != null && ((LinkedTreeMap) object).containsKey("imageid")){
                            double result1 = (double)((LinkedTreeMap) object).get("imageid");
                            DecimalFormat df = new DecimalFormat("#");
                            String result2 = df.format(result1);
                            if(result2 != null && !"".equals(result2)){
                                int newImgId = Integer.parseInt(result2);
                                loginBack.setImageid(newImgId);
                            }
                        }
                        // headFile is cleared on success and on failure, so later edits do not
                        // upload the image again unless a new one is picked.
                        headFile = null;
                    }

                    @Override
                    public void onFail(String rspInfo) {
                        headFile = null;
                    }
                });
    }

    /**
     * Avatar picked but not yet sent; null means no image part is added to the upload.
     */
    private File headFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored. Otherwise the echoed flag picks the field, and
        // each branch updates its view, loginBack and the server in that order; an unknown flag
        // changes nothing.
        if (requestCode == sendCode && data != null) {
            Bundle bundle = data.getExtras();
            String flag = bundle.getString("flag");
            String editC = bundle.getString("content");
            if ("shan".equals(flag)) {
                shan.setText(editC);
                loginBack.setExpertise(editC);
                updateUserInfo();
            } else if ("jian".equals(flag)) {
                jian.setText(editC);
                loginBack.setRemarks(editC);
                updateUserInfo();
            } else if ("name".equals(flag)) {
                name.setText(editC);
                loginBack.setUserName(editC);
                updateUserInfo();
            }
        }
    }
}
