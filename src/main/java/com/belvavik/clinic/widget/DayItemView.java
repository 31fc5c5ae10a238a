package com.belvavik.clinic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.DayTime;

/**
 * One bookable time slot of a day, shown as "HH:mm" in a rounded box. A selected slot is filled
 * with the primary colour; the patient's current booking (old) is greyed; any other slot is
 * outlined. The view only shows the slot: its owner sets the click listener and the tag.
 */
public class DayItemView extends RelativeLayout {

    private Context mContext;
    private DayTime dayTime;
    private TextView timeTv;

    public DayItemView(Context context, DayTime dayTime) {
        super(context);
        this.mContext = context;
        this.dayTime = dayTime;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_day_item, this);
        // Slots are added to a horizontal line without layout params, so the view brings its own:
        // its natural size with a small margin on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = dip2px(context, 4);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
        initView();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        timeTv = (TextView) findViewById(R.id.day_time);
        String time = dayTime.getTime();
        // Slots hold "HH:mm:ss", e.g. "09:30:00"; the seconds are not shown.
        if (time != null && time.length() > 5) {
            time = time.substring(0, 5);
        }
        timeTv.setText(time == null ? "" : time);

        int primary = ContextCompat.getColor(mContext, R.color.colorPrimary);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip2px(mContext, 4));
        if (dayTime.isOld()) {
            bg.setColor(Color.parseColor("#EEEEEE"));
            bg.setStroke(dip2px(mContext, 1), Color.parseColor("#CCCCCC"));
            timeTv.setTextColor(Color.parseColor("#999999"));
        } else if (dayTime.isSelect()) {
            bg.setColor(primary);
            bg.setStroke(dip2px(mContext, 1), primary);
            timeTv.setTextColor(Color.WHITE);
        } else {
            bg.setColor(Color.WHITE);
            bg.setStroke(dip2px(mContext, 1), primary);
            timeTv.setTextColor(primary);
        }
        timeTv.setBackground(bg);
    }
}
