/*
 * Edits a free-text remark. The starting text arrives as a string under "posttype" and is shown in
 * the EditText once the view is initialised. Choosing the save menu item sends the trimmed text
 * back to the previous fragment as a result with request code 4000 under the "remark" key, then
 * pops. Blank input shows a message and keeps the screen open.
 */
package com.belvavik.clinic.ui.fragment.stock;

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

public class StockRamarkFg extends LazyFragment {

    @BindView(R.id.remark)
    EditText remark;

    String remarkStr;

    /**
     * A null remarkStr is stored as is and only leads to an empty field, because setText shows
     * null as empty.
     */
    public static StockRamarkFg newInstance(String remarkStr) {
        StockRamarkFg fg = new StockRamarkFg();
        Bundle bundle = new Bundle();
        bundle.putString("posttype", remarkStr);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Trimming means input made only of spaces counts as empty and is rejected below.
            String remarkStr = remark.getText().toString().trim();
            if (remarkStr != null && !"".equals(remarkStr)) {
                Bundle bundle = new Bundle();
                bundle.putString("remark", remarkStr);
                // The caller tells this result apart by code 4000 and reads the text from
                // "remark".
                setFragmentResult(4000, bundle);
                pop();
            } else {
                showMsgInfo("请输入说明");
            }
        }
        // Returns the superclass result for every item, save included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_explain;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            remarkStr = getArguments().getString("posttype");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("备注");

        remark.setText(remarkStr);
    }
}
