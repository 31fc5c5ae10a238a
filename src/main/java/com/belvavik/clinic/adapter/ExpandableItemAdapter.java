package com.belvavik.clinic.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.GroupEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Two-level list. Groups (TYPE_LEVEL_0) expand to show people (TYPE_LEVEL_1), and each type is
 * inflated from its own layout.
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private ItemClick itemClick;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.chat_item1_expandable);
        addItemType(TYPE_LEVEL_1, R.layout.chat_item2_expandable);

    }

    public interface ItemClick{
        void itemClickListener(PeopleEntity entity);
    }

    public void setOnItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final GroupEntity lv0 = (GroupEntity) item;
                // A group with null sub-items counts as 0, so it shows its name followed by "(0)".
                int count = lv0.getSubItems() == null ? 0 : lv0.getSubItems().size();
                holder.setText(R.id.name, String.format(lv0.getGroupname() + "%s", "(" + count + ")"));
                holder.setImageResource(R.id.arrow, lv0.isExpanded() ? R.drawable.up_arrow : R.drawable.right_arrow);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the tap happens, not at bind time, because
                    // expanding or collapsing other groups shifts the positions.
                    int pos = holder.getAdapterPosition();
                    if (lv0.isExpanded()) {
                        collapse(pos, false);
                    } else {
                        expand(pos, false);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final PeopleEntity lv1 = (PeopleEntity) item;

                holder.itemView.setOnClickListener(v -> {
                    if (itemClick != null){
                        itemClick.itemClickListener(lv1);
                    }
                });

                TextView mTextView = holder.getView(R.id.content);
                // The badge is cached in the text view's tag, so a recycled row reuses its badge
                // instead of binding a new one on every bind.
                Badge badge = (Badge) mTextView.getTag();
                if (badge == null) {
                    badge = new QBadgeView(mContext).bindTarget(mTextView);
                    badge.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    badge.setBadgeTextSize(12.0f, true);
                    badge.setBadgePadding(2.0f, true);
                    badge.setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.badge_color));
                    badge.setBadgeTextColor(ContextCompat.getColor(mContext, R.color.white));
                    badge.setShowShadow(true);
                    mTextView.setTag(badge);
                }
                badge.setBadgeNumber(lv1.getUnreadcount());
                // The listener is replaced on every bind, so the drag toast reports the row's
                // current position.
                badge.setOnDragStateChangedListener((dragState, target, bounds) -> {
                    if (dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED) {
                        Toast.makeText(mContext, String.valueOf(holder.getAdapterPosition()), Toast.LENGTH_SHORT).show();
                    }
                });
                CircleImageView headImgView = holder.getView(R.id.head_img);

                // A null or empty patient name shows a placeholder instead.
                holder.setText(R.id.name, TextUtils.isEmpty(lv1.getPatientname()) ? "无昵称" : lv1.getPatientname());

                Glide.with(mContext).load(Constants.getImgUrl(lv1.getHeadimgurl(), true)).into(headImgView);


                holder.setText(R.id.time, TextUtils.isEmpty(lv1.getCtime()) ? "" : lv1.getCtime());

                String lastMsg = lv1.getLastmsg();
                if (lastMsg != null && !"".equals(lastMsg)) {
                    // A leading "0:" is stripped, so "0:hello" shows "hello". Other messages are
                    // shown as they are, and null or empty ones clear the text so a recycled row
                    // does not keep the old message.
                    if (lastMsg.startsWith("0:")) {
                        StringBuilder sb = new StringBuilder(lastMsg);
                        String msg = sb.substring(2, lastMsg.length());
                        mTextView.setText(msg);
                    } else
                        mTextView.setText(lastMsg);
                } else
                    mTextView.setText("");
                break;
        }
    }
}
