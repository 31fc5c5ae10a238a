/*
 * Lets the user type free text and hand it back to the fragment that opened it, with no network
 * call. Tapping the save item from the menu inflated in onCreateOptionsMenu reads remarkEd, which
 * AddHistoryFg_ViewBinding must have filled in. It trims the text, returns it in a bundle under
 * "history" with result code 1000, and pops this fragment.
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

public class AddHistoryFg extends LazyFragment {
    /**
     * Package-private so that AddHistoryFg_ViewBinding, in the same package, can assign it.
     */
    @BindView(R.id.remark)
    EditText remarkEd;
    String historyString;


    public static AddHistoryFg newInstance() {
        AddHistoryFg fragment = new AddHistoryFg();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean canBack() {
        return true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Empty input is not rejected: text of only spaces trims to "" and is still returned under
        // "history".
        if (item.getItemId() == R.id.save) {
            historyString = remarkEd.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("history", historyString);
            setFragmentResult(1000, bundle);
            pop();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_add_history;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("手动录入既往史");
    }
}
