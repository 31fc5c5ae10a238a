/*
 * Shows one patient's profile and routes taps to related screens. The patient arrives as a
 * parcelable under the "param" argument key. onCreate reads the entity, onLazyInitView fills the
 * avatar, name, birth and group views from it, and onViewClicked opens the group, follow-up or
 * remark screen for the same entity. The group screen is started for a result, and
 * onFragmentResult copies the chosen group's name into the header without reloading the patient.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.GroupEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 患者信息
 */

public class PatientInfoFg extends LazyFragment {
    @BindView(R.id.head_img)
    CircleImageView head;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.hui)
    TextView hui;
    @BindView(R.id.bei)
    TextView bei;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.group_layout)
    LinearLayout groupLayout;
    @BindView(R.id.name_arrow)
    ImageView nameArrow;

    /**
     * Packs the entity into the arguments so onCreate can restore it; a null entity leaves every
     * view unfilled and makes onViewClicked show a message.
     */
    public static PatientInfoFg newInstance(PeopleEntity peopleEntity) {
        PatientInfoFg fragment = new PatientInfoFg();
        Bundle args = new Bundle();
        args.putParcelable("param", peopleEntity);
        fragment.setArguments(args);
        return fragment;
    }

    private PeopleEntity peopleEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.patient_info_fg;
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
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the entity stays null, which both onLazyInitView and onViewClicked
        // check for.
        if (getArguments() != null) {
            peopleEntity = getArguments().getParcelable("param");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        if (peopleEntity != null) {
            Glide.with(this).load(peopleEntity.getHeadimgurl()).into(head);
            // Only a null patient name falls back to the nickname; an empty patient name is shown
            // as is.
            name.setText(peopleEntity.getPatientname() == null ? peopleEntity.getNickname() : peopleEntity.getPatientname());
            final String pID = String.valueOf(peopleEntity.getPatientid());
            // A patient id of "0" or empty means the name leads nowhere, so the arrow is hidden
            // and the name disabled; any other id shows the arrow and enables the name.
            if (pID == null || "".equals(pID) || "0".equals(pID)) {
                nameArrow.setVisibility(View.GONE);
                name.setEnabled(false);
            } else {
                nameArrow.setVisibility(View.VISIBLE);
                name.setEnabled(true);
            }
            String birth = peopleEntity.getBirth();
            if (birth != null) {
                birthday.setVisibility(View.VISIBLE);
                // The birth text is wrapped in parentheses, so a value B appears as (B) beside the
                // name.
                birthday.setText(String.format("(%s)", birth));
            } else {
                birthday.setVisibility(View.GONE);
            }
            groupName.setText(peopleEntity.getGroupname());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same id check runs again at click time against the id captured above, so
                    // a disabled name never opens the detail screen.
                    if (pID == null || "".equals(pID) || "0".equals(pID)) {
                        return;
                    }
                    startBrotherFragment(ChatUserInfoFg.newInstance(peopleEntity));
                }
            });
        }
    }

    @OnClick({R.id.group_layout, R.id.group_name, R.id.hui, R.id.bei})
    public void onViewClicked(View view) {
        // All four views share this guard, so with no entity none of them navigates.
        if (peopleEntity == null) {
            showMsgInfo("未获取到信息");
            return;
        }
        switch (view.getId()) {
            case R.id.group_layout:
            case R.id.group_name:
                // Started for a result so that onFragmentResult can pick up the group chosen there
                // under the same request code.
                startForResult(MoveGroupFg.newInstance(peopleEntity), Constants.REQUEST_CODE);
                break;
            case R.id.hui:
                //回访记录

                startBrotherFragment(VisitRecordFg.newInstance(peopleEntity));

                break;
            case R.id.bei:
                //备注

                startBrotherFragment(RemarkRecordFg.newInstance(peopleEntity));

                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a matching request code, the expected result code and a non-null bundle are
        // accepted; a missing GroupEntity under "param" leaves the current name untouched.
        if (requestCode == Constants.REQUEST_CODE && resultCode == Constants.RESULT_CODE &&
                data != null) {
            GroupEntity groupEntity = data.getParcelable("param");
            if (groupEntity != null) {
                groupName.setText(groupEntity.getGroupname());
            }
        }
    }
}
