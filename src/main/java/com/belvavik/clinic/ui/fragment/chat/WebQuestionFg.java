package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.ui.fragment.main.WebsFg;

import java.util.HashMap;

/**
 * 回访问卷页面。Both callers (a questionnaire bubble in the chat, a template row) build the full
 * page address themselves and pass it under "url"; WebsFg loads it as it is.
 */
public class WebQuestionFg extends WebsFg {

    public static WebQuestionFg newInstance(HashMap map) {
        WebQuestionFg fragment = new WebQuestionFg();
        Bundle args = new Bundle();
        args.putSerializable(Constants.PARAM1, map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("回访问卷");
    }
}
