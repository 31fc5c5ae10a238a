/*
 * Connects AccountManagerFg to its inflated layout. The constructor looks up each required view
 * and assigns it to the fragment's matching field. For the four clickable rows it also installs a
 * debounced listener that forwards the tapped view to onViewClicked. unbind reverses this by
 * nulling the fragment's fields and detaching the listeners, and it can succeed only once per
 * binding.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class AccountManagerFg_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AccountManagerFg target;

    /**
     * The clickable views are kept so unbind can detach their listeners. version_code gets no
     * listener and is not kept.
     */
    private View updatePwdView;

    private View mobileView;

    private View phoneView;

    private View loginoutView;

    @UiThread
    public AccountManagerFg_ViewBinding(final AccountManagerFg target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is missing
        // from the layout, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.update_pwd, "field 'updatePwd' and method 'onViewClicked'");
        target.updatePwd = Utils.castView(view, R.id.update_pwd, "field 'updatePwd'", TextView.class);
        updatePwdView = view;
        // DebouncingOnClickListener drops clicks that arrive before its previous click has been
        // re-enabled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onViewClicked'");
        target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", TextView.class);
        mobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginout, "field 'loginout' and method 'onViewClicked'");
        target.loginout = Utils.castView(view, R.id.loginout, "field 'loginout'", TextView.class);
        loginoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCodeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManagerFg target = this.target;
        // target is cleared before the fields are nulled, so any later unbind call throws instead
        // of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.updatePwd = null;
        target.mobile = null;
        target.phone = null;
        target.loginout = null;
        target.versionCodeTv = null;

        updatePwdView.setOnClickListener(null);
        updatePwdView = null;
        mobileView.setOnClickListener(null);
        mobileView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        loginoutView.setOnClickListener(null);
        loginoutView = null;
    }
}
