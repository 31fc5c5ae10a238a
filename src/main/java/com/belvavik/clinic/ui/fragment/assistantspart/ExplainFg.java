/*
 * Lets the user view and edit a free-text remark and sends it back to the caller. newInstance
 * stores the starting text under "posttype", onCreate copies it into remarkStr, and onLazyInitView
 * shows it in the remark field. Choosing save in the menu either rejects empty input with a
 * message or returns the text and closes the screen.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

public class ExplainFg extends LazyFragment{

    @BindView(R.id.remark)
    EditText remark;

    String remarkStr;

    public ExplainFg() {
        // Required empty public constructor
    }

    public  static ExplainFg newInstance(String remark) {
        ExplainFg fragment = new ExplainFg();
        Bundle args = new Bundle();
        args.putString("posttype", remark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.save){
            // This local shadows the field, so the field keeps the starting text; whitespace-only
            // input trims to empty and is rejected.
            String remarkStr = remark.getText().toString().trim();
            if (remarkStr == null || "".equals(remarkStr)){
                showMsgInfo("请输入说明");
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("remark", remarkStr);
                // Result code 5000 with the trimmed text under "remark", which is the key the
                // caller reads.
                setFragmentResult(5000, bundle);
                pop();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            remarkStr = getArguments().getString("posttype");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("附加说明");
        // The view is filled only here, once the lazy view init runs, using the text read in
        // onCreate.
        remark.setText(remarkStr);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_explain;
    }



}
