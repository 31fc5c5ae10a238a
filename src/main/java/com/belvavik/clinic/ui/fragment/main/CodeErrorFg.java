/*
 * Shows a fixed error screen when a scan into storage fails: the fg_code_error layout under a
 * toolbar titled for that failure, with back navigation allowed. Nothing is loaded and no input is
 * handled.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

public class CodeErrorFg extends LazyFragment {
    public static CodeErrorFg newInstance() {
        CodeErrorFg fragment = new CodeErrorFg();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are fetched but not stored, since newInstance never sets any.
        getArguments();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("扫描入库失败");
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means the screen has no presenter; it only shows its layout and title.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_code_error;
    }
}
