package com.belvavik.clinic.ui.fragment.main;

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
 * Shows one questionnaire page in a WebView. The map holds the page address under "url", or the
 * four values of a registration's custom questionnaire (rId, cId, userId and qId), which follow
 * the questionnaire address H5_Url joined by "/" in that order.
 */
public class WebsFg extends LazyFragment {
    @BindView(R.id.web_view)
    WebView webView;

    protected String url;

    public static WebsFg newInstance(HashMap map) {
        WebsFg fragment = new WebsFg();
        Bundle args = new Bundle();
        args.putSerializable(Constants.PARAM1, map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            HashMap map = (HashMap) getArguments().getSerializable(Constants.PARAM1);
            if (map != null && map.get("url") != null) {
                url = String.valueOf(map.get("url"));
            } else if (map != null) {
                url = Constants.H5_Url + map.get("rId") + "/" + map.get("cId") + "/"
                        + map.get("userId") + "/" + map.get("qId");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_webs;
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
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("问卷");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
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
