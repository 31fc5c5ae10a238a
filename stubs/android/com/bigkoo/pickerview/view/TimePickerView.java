/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A plain date/time picker dialog: a title, an android DatePicker (and a TimePicker when the type
 * asks for hours or minutes), a cancel and a confirm button. Confirm hands the picked date to the
 * OnTimeSelectListener; fields the type hides (hours, minutes, seconds) are 0 in that date.
 */
public class TimePickerView {

    private final PickerOptions options;
    private final Calendar selected = Calendar.getInstance();
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();
    }

    public void show() {
        show(true);
    }

    /** Opens the dialog showing the current date; the animation flag is ignored. */
    public void show(boolean withAnim) {
        if (dialog == null) {
            createDialog();
        } else {
            syncPickers();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private boolean shows(int field) {
        return options.type != null && options.type.length > field && options.type[field];
    }

    private void clampToRange() {
        if (options.startDate != null && options.endDate != null
                && options.startDate.after(options.endDate)) {
            return;
        }
        if (options.startDate != null && selected.before(options.startDate)) {
            selected.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void createDialog() {
        Context context = options.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        if (options.bgColorWheel != 0) {
            content.setBackgroundColor(options.bgColorWheel);
        }
        // Any one of year, month or day brings in the whole DatePicker, so a type showing only
        // year and month still lets the day be picked. Android-PickerView shows just the wheels
        // the type asks for.
        if (shows(0) || shows(1) || shows(2)) {
            datePicker = new DatePicker(context);
            boolean validRange = options.startDate == null || options.endDate == null
                    || !options.startDate.after(options.endDate);
            if (validRange && options.startDate != null) {
                datePicker.setMinDate(options.startDate.getTimeInMillis());
            }
            if (validRange && options.endDate != null) {
                datePicker.setMaxDate(options.endDate.getTimeInMillis());
            }
            content.addView(datePicker);
        }
        if (shows(3) || shows(4)) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        }
        syncPickers();

        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextSize(options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        if (options.textColorTitle != 0) {
            title.setTextColor(options.textColorTitle);
        }
        if (options.bgColorTitle != 0) {
            title.setBackgroundColor(options.bgColorTitle);
        }

        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(content)
                .setNegativeButton(options.textContentCancel, null)
                .setPositiveButton(options.textContentConfirm, (d, which) -> returnData(which))
                .create();
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.setOnShowListener(d -> {
            if (options.textColorConfirm != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.textColorConfirm);
            }
            if (options.textColorCancel != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
            }
        });
    }

    private void syncPickers() {
        if (datePicker != null) {
            datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(selected.get(Calendar.MINUTE));
        }
    }

    /** Reads the pickers, keeps the result as the new selection and tells the listener. */
    private void returnData(int which) {
        Calendar picked = (Calendar) selected.clone();
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, shows(3) ? timePicker.getHour() : 0);
            picked.set(Calendar.MINUTE, shows(4) ? timePicker.getMinute() : 0);
        } else {
            picked.set(Calendar.HOUR_OF_DAY, 0);
            picked.set(Calendar.MINUTE, 0);
        }
        // Seconds are always 0 here, even when the type asks for them, since this stub has no
        // seconds picker; Android-PickerView shows a seconds wheel for that flag.
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        selected.setTimeInMillis(picked.getTimeInMillis());
        if (options.timeSelectListener != null) {
            View clicked = dialog != null ? dialog.getButton(which) : null;
            options.timeSelectListener.onTimeSelect(picked.getTime(), clicked);
        }
    }
}
