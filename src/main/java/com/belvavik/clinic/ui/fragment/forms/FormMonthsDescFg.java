/*
 * Shows the monthly report detail page as a lazily initialised fragment that consists of its
 * layout alone. It creates no presenter and uses no arguments, and its lazy setup adds nothing
 * beyond the base class. newInstance builds it without a bundle.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

/**
 * @说明: 月报详情
 */
public class FormMonthsDescFg extends LazyFragment {
    public static FormMonthsDescFg newInstance() {
        return new FormMonthsDescFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        // Everything this page shows comes from this layout, because no code here fills in any
        // views.
        return R.layout.fg_form_months_desc;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

}
