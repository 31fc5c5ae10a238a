/*
 * Binds each PeopleEntity to a search-result row: a display name, a round avatar loaded through
 * Glide, a time and a group label.
 */
package com.belvavik.clinic.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserAdapter extends BaseQuickAdapter<PeopleEntity, BaseViewHolder> {

    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleEntity item) {
        // A non-empty nickname wins; when the nickname is null or empty the patient name is shown
        // instead.
        helper.setText(R.id.name, TextUtils.isEmpty(item.getNickname()) ? item.getPatientname() : item.getNickname());
        CircleImageView headImg = helper.getView(R.id.head_img);
        Glide.with(mContext).load(Constants.getImgUrl(item.getHeadimgurl(), true)).into(headImg);
        // A null or empty time is shown as an empty string.
        helper.setText(R.id.time, TextUtils.isEmpty(item.getCtime()) ? "" : item.getCtime());
        // The prefix reads "from group:", and a missing group name is replaced by the "all users"
        // label.
        helper.setText(R.id.content, "来自分组：" + (TextUtils.isEmpty(item.getGroupname()) ? "所有用户" : item.getGroupname()));
    }
}
