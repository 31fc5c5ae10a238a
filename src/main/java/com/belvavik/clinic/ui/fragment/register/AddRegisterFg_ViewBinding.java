/*
 * Binds AddRegisterFg's seven views and routes clicks on four of them to its onViewClicked. For
 * each id, the constructor looks up the view and casts it to the field type. For the clickable
 * views, it also keeps the view in its own field and attaches a debouncing listener. unbind nulls
 * the fragment's fields, then detaches and forgets those four listeners, and throws if the binder
 * was already unbound.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class AddRegisterFg_ViewBinding implements Unbinder {
    private AddRegisterFg target;

    /**
     * Kept apart from the fragment's fields so that unbind can still reach these views after those
     * fields are nulled.
     */
    private View swapeView;
    private View birthdayView;
    private View sexView;
    private View nextView;

    @UiThread
    public AddRegisterFg_ViewBinding(final AddRegisterFg target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        View view;
        // findRequiredView plus castView is used where a listener is needed: the raw View is kept
        // for unbind, while the typed reference goes to the fragment.
        view = Utils.findRequiredView(source, R.id.swape, "field 'swape' and method 'onViewClicked'");
        target.swape = Utils.castView(view, R.id.swape, "field 'swape'", ImageView.class);
        swapeView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks on any view using it
        // until a re-enable posted to the main thread runs. This guards against double taps, for
        // example on Next.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
        target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
        target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRegisterFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.swape = null;
        target.phone = null;
        target.idcard = null;
        target.birthday = null;
        target.sex = null;
        target.next = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into a fragment that has been unbound.
        swapeView.setOnClickListener(null);
        swapeView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        sexView.setOnClickListener(null);
        sexView = null;
    }
}
