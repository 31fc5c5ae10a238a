package com.belvavik.clinic.ui.fragment.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 回访问卷页面。Both callers (a questionnaire bubble in the chat, a template row) build the full
 * page address themselves and pass it under "url"; this screen loads it as it is.
 */
public class WebQuestionFg extends LazyFragment {
    @BindView(R.id.web_view)
    WebView webView;

    private String url;

    public static WebQuestionFg newInstance(HashMap map) {
        WebQuestionFg fragment = new WebQuestionFg();
        Bundle args = new Bundle();
        args.putSerializable(Constants.PARAM1, map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            HashMap map = (HashMap) getArguments().getSerializable(Constants.PARAM1);
            if (map != null && map.get("url") != null) {
                url = String.valueOf(map.get("url"));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.web_question_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        toolbar.setTitle("回访问卷");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null && !"".equals(url)) {
            webView.loadUrl(url);
        } else {
            showMsgInfo("未获取到问卷地址");
        }
    }

    /** Back goes through the page history first, then leaves the screen. */
    @Override
    public void backClick() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.backClick();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroyView();
    }
}
