/*
 * Binds RegisterManagerEntity rows with the view id, patient name, doctor name and a status label
 * in a status colour. A tap on a row passes that row's entity to the RegisterItemClick given at
 * construction. Status 1, 2 and 3 each have their own label and colour.
 */
package com.belvavik.clinic.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegisterManagerEntity;

public class RegisterManagerAdapter extends BaseQuickAdapter<RegisterManagerEntity, BaseViewHolder> {
    /**
     * Receives the entity of a tapped row. It is set once in the constructor and used by every
     * row's listener.
     */
    private RegisterItemClick itemClick;
    public RegisterManagerAdapter(@LayoutRes int layoutResId, RegisterItemClick itemClick) {
        super(layoutResId);

        this.itemClick = itemClick;
    }

    public interface RegisterItemClick {
        void itemClick(RegisterManagerEntity registerManagerEntity);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterManagerEntity item) {
        // Appending "" turns the numeric view id into text before it is set.
        helper.setText(R.id.num, item.getViewId()+ "");
        helper.setText(R.id.name, item.getPatientName());
        helper.setText(R.id.doctor_name, item.getDoctorname());

        TextView statusTv = helper.getView(R.id.status);
        // Example: status 2 shows the second label in the text_title colour. Any status other than
        // 1, 2 or 3 leaves the view's text and colour as they were, which on a reused row is the
        // previous item's status.
        switch (item.getStatus()) {
            case 1:
                statusTv.setText("待就诊");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.badge_color));
                break;
            case 2:
                statusTv.setText("已确诊");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
                break;
            case 3:
                statusTv.setText("诊断中");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
                break;
        }

        RelativeLayout layout = helper.getView(R.id.item_layout);
        // The listener takes the entity from the tag set on this bind, so the callback gets the
        // item currently shown, even after recycling.
        layout.setTag(item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterManagerEntity entity = (RegisterManagerEntity) v.getTag();
                itemClick.itemClick(entity);
            }
        });
    }
}
