/*
 * Shows one patient's profile, read from the server, in a fixed set of text views. The factory
 * stores the passed PeopleEntity in the arguments under "param", onCreate reads it back, and
 * onLazyInitView uses its patient id to start the request. userInfo's callback then writes each
 * returned field into its bound view. A view whose field comes back null keeps whatever it showed
 * before. The fragment has no presenter and sends its request directly.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatUserInfo;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

public class ChatUserInfoFg extends LazyFragment {

    /**
     * Patient passed in through the arguments; it stays null if the fragment was built without
     * arguments, and then no request is made.
     */
    private PeopleEntity peopleEntity;

    /**
     * Use this factory rather than the constructor: the entity goes into the arguments Bundle, and
     * onCreate reads it back from there, also when the system recreates the fragment.
     */
    public static ChatUserInfoFg newInstance(PeopleEntity peopleEntity) {
        ChatUserInfoFg fg = new ChatUserInfoFg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", peopleEntity);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            peopleEntity = getArguments().getParcelable("param");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    /**
     * The sixteen views below are assigned by ChatUserInfoFg_ViewBinding when the layout is bound
     * and set to null again by its unbind, so they can only be touched while the view exists.
     */
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.ic_card_tv)
    TextView ic_card_tv;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.birth_tv)
    TextView birth_tv;
    @BindView(R.id.p_height_tv)
    TextView p_height_tv;
    @BindView(R.id.p_weight_tv)
    TextView p_weight_tv;
    @BindView(R.id.p_from_tv)
    TextView p_from_tv;
    @BindView(R.id.merry_tv)
    TextView merry_tv;
    @BindView(R.id.bear_tv)
    TextView bear_tv;
    @BindView(R.id.urgent_tv)
    TextView urgent_tv;
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.nexus_tv)
    TextView nexus_tv;
    @BindView(R.id.cargo_tv)
    TextView cargo_tv;
    @BindView(R.id.cargo_phone_tv)
    TextView cargo_phone_tv;
    @BindView(R.id.adds_tv)
    TextView adds_tv;

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * No presenter: the one request goes straight through getData in userInfo.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chat_user_info;
    }

    /**
     * Sets the title and, if a patient was passed, requests its details.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("用户资料");
        if (peopleEntity != null) {
            // The patient id is turned into text; the next check skips the request when that text
            // is empty or "0", so no lookup is sent for an unset id.
            String userId = String.valueOf(peopleEntity.getPatientid());
            if (userId != null && !"".equals(userId) && !"0".equals(userId)) {
                userInfo(userId);
            }
        }
    }

    /**
     * Asks for the ChatUserInfo of userId through getData, with false as its second argument;
     * onSuccess fills the views and onFail shows the error text.
     */
    private void userInfo(String userId) {
        getData(ApiRetrofit.getInstance().getApiService().chatUserInfo(userId), false, new onResponse<ChatUserInfo>() {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                // A null body leaves every view untouched.
                if (chatUserInfo != null) {
                    String name = chatUserInfo.getPatientName();
                    // Each text field is written only when it is non-null, so a missing field does
                    // not blank the view.
                    if (name != null) {
                        name_tv.setText(name);
                    }
                    String phone = chatUserInfo.getMobile();
                    if (phone != null) {
                        phone_tv.setText(phone);
                    }
                    String idCard = chatUserInfo.getPatientIDCard();
                    if (idCard != null) {
                        ic_card_tv.setText(idCard);
                    }
                    String sex = chatUserInfo.getGender();
                    // Gender codes: "0" shows 女, "1" shows 男, and anything else shows 未知. equals
                    // is called on the literal, so a null gender reaches the else branch instead
                    // of throwing.
                    if ("0".equals(sex)) {
                        sex_tv.setText("女");
                    } else if ("1".equals(sex)) {
                        sex_tv.setText("男");
                    } else {
                        sex_tv.setText("未知");
                    }
                    String birth = chatUserInfo.getBirth();
                    if (birth != null) {
                        birth_tv.setText(birth);
                    }
                    String p_height = chatUserInfo.getHeight();
                    // Height is skipped when it is null, empty or "0"; otherwise the unit is
                    // appended, so "172" shows as "172cm".
                    if (p_height != null && !"".equals(p_height) && !"0".equals(p_height)) {
                        p_height_tv.setText(p_height + "cm");
                    }
                    String p_weight = chatUserInfo.getWeight();
                    // Same rule as height but with a kg suffix: "65" shows as "65kg", and "0"
                    // leaves the view as it was.
                    if (p_weight != null && !"".equals(p_weight) && !"0".equals(p_weight)) {
                        p_weight_tv.setText(p_weight + "kg");
                    }
                    String p_from = chatUserInfo.getCity();
                    if (p_from != null) {
                        p_from_tv.setText(p_from);
                    }
                    String merry = chatUserInfo.getMarried();
                    if (merry != null) {
                        merry_tv.setText(merry);
                    }
                    String bear = chatUserInfo.getBear();
                    if (bear != null) {
                        bear_tv.setText(bear);
                    }
                    // The field and view names differ here: linkman fills urgent_tv, linktel fills
                    // contact_tv and linktype fills nexus_tv.
                    String linkman = chatUserInfo.getLinkman();
                    if (linkman != null) {
                        urgent_tv.setText(linkman);
                    }
                    String linktel = chatUserInfo.getLinktel();
                    if (linktel != null) {
                        contact_tv.setText(linktel);
                    }
                    String linktype = chatUserInfo.getLinktype();
                    if (linktype != null) {
                        nexus_tv.setText(linktype);
                    }
                    // The consignee fields fill cargo_tv, cargo_phone_tv and adds_tv, in that
                    // order.
                    String consignee = chatUserInfo.getConsignee();
                    if (consignee != null) {
                        cargo_tv.setText(consignee);
                    }
                    String consigneetel = chatUserInfo.getConsigneetel();
                    if (consigneetel != null) {
                        cargo_phone_tv.setText(consigneetel);
                    }
                    String consigneeadr = chatUserInfo.getConsigneeadr();
                    if (consigneeadr != null) {
                        adds_tv.setText(consigneeadr);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure text is shown as an error message, and the views keep their earlier
                // contents.
                showMsgError(msg);
            }
        });
    }
}
