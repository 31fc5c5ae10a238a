/* Stand-in for circleDialog (com.mylhyl.circledialog), which no registry serves: only the members this app calls. */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.params.DialogParams;

/**
 * The DialogFragment a CircleDialog.Builder shows: a plain AlertDialog with the builder's title,
 * text, list and buttons.
 */
public class CircleDialogFragment extends DialogFragment {

    private CircleDialog.Builder builder;

    public CircleDialogFragment() {
    }

    void setBuilder(CircleDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        if (builder == null) {
            // Recreated by the system without its builder: nothing to show.
            return super.onCreateDialog(savedInstanceState);
        }
        final CircleDialog.Builder b = builder;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (b.title != null) {
            if (b.titleColor != 0) {
                TextView title = new TextView(context);
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding, padding, padding / 2);
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setText(b.title);
                title.setTextColor(b.titleColor);
                alert.setCustomTitle(title);
            } else {
                alert.setTitle(b.title);
            }
        }
        if (b.text != null) {
            alert.setMessage(b.text);
        }
        if (b.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, b.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismissAllowingStateLoss();
                if (b.itemListener != null) {
                    b.itemListener.onItemClick(parent, view, position, id);
                }
            });
            alert.setView(list);
        }
        if (b.positiveText != null) {
            alert.setPositiveButton(b.positiveText, (dialog, which) -> {
                if (b.positiveListener != null) {
                    b.positiveListener.onClick(((AlertDialog) dialog).getButton(which));
                }
            });
        }
        if (b.negativeText != null) {
            alert.setNegativeButton(b.negativeText, (dialog, which) -> {
                if (b.negativeListener != null) {
                    b.negativeListener.onClick(((AlertDialog) dialog).getButton(which));
                }
            });
        }
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(b.dialogParams.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        DialogParams params = builder.dialogParams;
        // Only gravity and animation reach the window here; circleDialog also applies settings
        // such as width, corner radius and dim from its DialogParams.
        if (params.gravity != 0) {
            window.setGravity(params.gravity);
        }
        if (params.animStyle != 0) {
            window.setWindowAnimations(params.animStyle);
        }
    }
}
