/*
 * Card for one doctor in a schedule list, filled once in the constructor from an
 * ArrangeDaySituation and a half-day marker. initView shows name and role, builds a registration
 * label from two flags, and then a working-hours range for the requested half-day. When noon break
 * times exist, the morning ends at the break start and the afternoon starts at the break end;
 * otherwise 12:00 splits the day. Last, it loads a default avatar or a remote thumbnail chosen by
 * the image id.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ArrangeDaySituation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorArrangeView extends RelativeLayout {

    Context mContext;
    private ArrangeDaySituation doctor;
    /**
     * Half-day marker compared against the two literal labels below; any other value leaves the
     * working-hours text unset.
     */
    private String timeStatus;

    private CircleImageView headImage;
    private TextView nameTv;
    private TextView statusTv;
    private TextView workTimeTv;

    public DoctorArrangeView(Context context, ArrangeDaySituation doctor, String time) {
        super(context);
        this.mContext = context;
        this.doctor = doctor;
        this.timeStatus= time;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.arrange_situation_item, this);
        initView();
    }

    private void initView() {

        nameTv = (TextView) findViewById(R.id.name);
        statusTv = (TextView) findViewById(R.id.keshi);
        workTimeTv = (TextView) findViewById(R.id.time);
        headImage = (CircleImageView) findViewById(R.id.head_img);

        if (doctor != null) {
            nameTv.setText(doctor.getUsername());
            statusTv.setText(doctor.getRolename());
            //显示时间 ，是门诊 网络还是两者都可
            int jmcheck = doctor.getRegCheck();
            int wxcheck = doctor.getWxRegCheck();
            String register = "";
            if (jmcheck == 1 && wxcheck == 1) {
                register = "门诊/网络可挂号";
            } else {
                if (jmcheck == 0 && wxcheck == 1) {
                    register = "网络可挂号";
                } else {
                    if (jmcheck == 1 && wxcheck == 0) {
                        register = "门诊可挂号";
                    }
                }
            }
            //如果有午休时间，按午休时间分上下午显示，没有就以12:00为界显示
            String st1 = doctor.getStarttime();
            String et1 = doctor.getEndtime();
            String st2 = doctor.getStarttime_noon();
            String et2 = doctor.getEndtime_noon();

            // Times arrive as HH:mm:ss, and substring(0, 5) later trims them to HH:mm for display.
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date1 = null;
            Date date2 = null;
            Date dateX = null;
            Date dateY = null;
            Date dateZ = null;
            try {
                if (st2 == null || et2 == null) {
                    dateX = dateFormat.parse(st1);
                    dateY = dateFormat.parse(et1);
                    dateZ = dateFormat.parse("12:00:00");
                    // Morning without a break shows start to end when the shift ends before noon,
                    // otherwise caps it at 12:00, e.g. 08:30:00 to 17:00:00 shows 08:30-12:00.
                    if ("上午".equals(timeStatus)) {
                        if (dateY.getTime() < dateZ.getTime()) {
                            workTimeTv.setText(st1.substring(0, 5) + "-" + et1.substring(0, 5) + "  " + register);
                        } else {
                            workTimeTv.setText(st1.substring(0, 5) + "-" + "12:00" + "  " + register);
                        }
                    }
                    // Afternoon without a break shows start to end when the shift starts after
                    // noon, otherwise begins at 12:00, e.g. 08:30:00 to 17:00:00 shows
                    // 12:00-17:00.
                    if ("下午".equals(timeStatus)) {
                        if (dateX.getTime() > dateZ.getTime()) {
                            workTimeTv.setText(st1.substring(0, 5) + "-" + et1.substring(0, 5) + "  " + register);
                        } else {
                            workTimeTv.setText("12:00" + "-" + et1.substring(0, 5) + "  " + register);
                        }
                    }
                } else {
                    date1 = dateFormat.parse(st1);
                    date2 = dateFormat.parse(et1);
                    dateX = dateFormat.parse(st2);
                    dateY = dateFormat.parse(et2);
                    if ("上午".equals(timeStatus)) {
                        // With a break, the morning runs from the shift start to the break start,
                        // shown only when the shift starts before the break.
                        if (date1.getTime() < dateX.getTime()) {
                            workTimeTv.setText(st1.substring(0, 5) + "-" + st2.substring(0, 5) + "  " + register);
                        }
                    }
                    if ("下午".equals(timeStatus)) {
                        // With a break, the afternoon runs from the break end to the shift end,
                        // shown only when the break ends before the shift does.
                        if (dateY.getTime() < date2.getTime()) {
                            workTimeTv.setText(et2.substring(0, 5) + "-" + et1.substring(0, 5) + "  " + register);
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String imageid = doctor.getImageid();
            // A missing id or "0" selects the bundled default avatar; any other id is appended to
            // the thumbnail request sent to the clinic service.
            if (imageid == null || "0".equals(imageid)) {
                Glide.with(DoctorArrangeView.this).load(R.mipmap.doctor_def).into(headImage);
            } else {
                String imgString = "https://clinic.example/Registrations/GetThumbImage?id=" + imageid;
                Glide.with(DoctorArrangeView.this).load(imgString).into(headImage);
            }
        }
    }
}
