/*
 * Shows one message: the sender name becomes the toolbar title, and the time and content fill two
 * text views. newInstance stores the caller's map in the arguments under "posttype". onCreate
 * reads that map back and takes the MessageItem under "item", and onLazyInitView copies its fields
 * into the views. Callers must therefore put the message under the key "item". If there are no
 * arguments or no item, the views are left as the layout defines them.
 */
package com.belvavik.clinic.ui.fragment.messages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.MessageItem;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class MessagesDescFg extends LazyFragment {

    private HashMap map;
    private MessageItem item;

    @BindView(R.id.des_time)
    TextView des_time;
    @BindView(R.id.des_content)
    TextView des_content;

    /**
     * The map is stored with putSerializable, so it and its contents should be serializable if the
     * arguments are ever saved.
     */
    public static MessagesDescFg newInstance(HashMap map) {
        MessagesDescFg fg = new MessagesDescFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype",map);

        fg.setArguments(args);
        return fg;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            // If the map has no "item" entry, item stays null and onLazyInitView skips filling the
            // views.
            item = ((MessageItem) map.get("item"));
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if(item!=null){
            toolbar.setTitle(item.getUsername());
            des_time.setText(item.getTime());
            des_content.setText(item.getContent());
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_message_desc;
    }


}
