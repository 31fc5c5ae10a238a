/*
 * Screen for typing a remark about one person and sending it to the server. The person arrives as
 * a Parcelable argument set by newInstance and read back in onCreate. The toolbar's save item
 * reads the text field and shows a prompt if it is empty; otherwise it sends the text with the
 * person's id and type through the addRemark call and shows a confirmation on success.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.gyf.barlibrary.OnKeyboardListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

public class AddRemarkFg extends LazyFragment {

    /**
     * Set in onCreate from the "param" argument and read by saveRemark for the id and type; it
     * stays null if the fragment was built without newInstance.
     */
    private PeopleEntity peopleEntity;
    @BindView(R.id.remark)
    EditText editText;

    /**
     * Use this factory rather than the constructor, because the person is kept in the arguments
     * bundle under the "param" key and so survives recreation.
     */
    public static AddRemarkFg newInstance(PeopleEntity people) {
        AddRemarkFg fragment = new AddRemarkFg();
        Bundle args = new Bundle();
        args.putParcelable("param", people);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            peopleEntity = getArguments().getParcelable("param");
        }


    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keeps the inherited isKeyBordShow flag in step with whether the soft keyboard is open.
        immersionBar.statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                isKeyBordShow = isPopup;
            }
        }).init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String remark = editText.getText().toString();
            // Only non-empty text starts a request; a blank field just shows a prompt. In both
            // cases the item is still passed on to super.
            if (!TextUtils.isEmpty(remark))
                saveRemark(remark);
            else showMsgInfo("请输入备注内容！");

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.add_remark_fg;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("添加备注");
    }

    /**
     * 保存备注
     *
     * @param remork
     */
    private void saveRemark(String remork) {
        // Sends the text with the person's id and type; on success a confirmation message is shown
        // and nothing here closes the screen.
        getData(ApiRetrofit.getInstance().getApiService().addRemark(remork, peopleEntity.getId(), peopleEntity.getType()), false, new onResponse() {
            @Override
            public void onSuccess(Object o) {
                showMsgInfo("添加成功！");
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

}
