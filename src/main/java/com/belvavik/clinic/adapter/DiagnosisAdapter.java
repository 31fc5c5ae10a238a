/*
 * Binds RegisterManagerEntity rows with a number, the patient name, the doctor name and a colored
 * status label. Status codes other than 1 to 3 show no label.
 */
package com.belvavik.clinic.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegisterManagerEntity;

public class DiagnosisAdapter extends BaseQuickAdapter<RegisterManagerEntity, BaseViewHolder> {
    public DiagnosisAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RegisterManagerEntity item) {

        // The num field shows getDoctorId, turned into text by concatenation.
        helper.setText(R.id.num, item.getDoctorId() + "");
        helper.setText(R.id.name, item.getPatientName());
        helper.setText(R.id.doctor_name, item.getDoctorname());
        final TextView status_tv = (TextView) helper.getView(R.id.status);

        // Status 1, 2 and 3 each set a label and a color. Any other value clears the label but
        // leaves whatever text color the reused view last had.
        switch (item.getStatus()) {
            case 1:
                status_tv.setText("待就诊");
                status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.badge_color));
                break;
            case 2:
                status_tv.setText("已确诊");
                status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
                break;
            case 3:
                status_tv.setText("诊断中");
                status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
                break;
            default:
                status_tv.setText("");
                break;
        }
    }
}
