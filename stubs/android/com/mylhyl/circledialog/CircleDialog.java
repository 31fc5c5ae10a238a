/* Stand-in for circleDialog (com.mylhyl.circledialog), which no registry serves: only the members this app calls. */
package com.mylhyl.circledialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry point: build a dialog with CircleDialog.Builder and show it in a FragmentManager.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    /**
     * Collects title, text, list items and buttons. show(FragmentManager) puts a
     * CircleDialogFragment holding a plain AlertDialog into the given manager.
     */
    public static class Builder {

        final DialogParams dialogParams = new DialogParams();
        String title;
        int titleColor;
        String text;
        List<String> items;
        AdapterView.OnItemClickListener itemListener;
        String positiveText;
        View.OnClickListener positiveListener;
        String negativeText;
        View.OnClickListener negativeListener;

        public Builder() {
        }

        public Builder configDialog(ConfigDialog config) {
            if (config != null) {
                config.onConfig(dialogParams);
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialogParams.gravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialogParams.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Shows a list; items is an array or a List whose elements are shown with toString().
         * Clicking a row closes the dialog and calls the listener with that row's position.
         */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            List<String> labels = new ArrayList<>();
            if (items instanceof Object[]) {
                for (Object o : Arrays.asList((Object[]) items)) {
                    labels.add(String.valueOf(o));
                }
            } else if (items instanceof List) {
                for (Object o : (List<?>) items) {
                    labels.add(String.valueOf(o));
                }
            }
            this.items = labels;
            this.itemListener = listener;
            return this;
        }

        /** Adds the confirm button; a click runs the listener (may be null) and closes the dialog. */
        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Adds the cancel button; a click runs the listener (may be null) and closes the dialog. */
        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.setBuilder(this);
            fragment.show(manager, "circleDialog");
            return fragment;
        }
    }
}
