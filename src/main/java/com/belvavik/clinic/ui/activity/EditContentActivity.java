/*
 * Shows a text field pre-filled with the "content" extra. On save it returns the edited text and
 * the unchanged "flag" extra under result code 1234. The back button finishes without setting a
 * result.
 */
package com.belvavik.clinic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.presenter.BasePresenter;

public class EditContentActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.commit_save)
    TextView commit_save;
    @BindView(R.id.content)
    EditText contentEd;
    /**
     * Read from the extras, never changed here, and sent back with the edited text.
     */
    private String flag;
    private String content;
    /**
     * The caller must check for this result code to receive the edited text.
     */
    private int backCode = 1234;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView because initView writes content into the field; with no
        // extras both strings stay null and the field starts empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
            content = bundle.getString("content");
        }
        initView();
    }

    @Override
    protected void initView() {
        contentEd.setText(content);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken exactly as typed, with no trimming, and may be empty.
                content = contentEd.getText().toString();
                Intent resultIntent = new Intent();
                Bundle data = new Bundle();
                data.putString("content", content);
                data.putString("flag", flag);
                resultIntent.putExtras(data);
                setResult(backCode, resultIntent);
                finish();
            }
        });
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
    public int getLayoutResId() {
        return R.layout.activity_edit_content;
    }

}
