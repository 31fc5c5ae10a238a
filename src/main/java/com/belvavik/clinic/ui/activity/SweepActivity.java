package com.belvavik.clinic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.presenter.BasePresenter;

/**
 * Stands in for the camera scanner that reads a customer's payment code. The code is typed into a
 * text field instead, and OK returns it under "SCAN_RESULT" with RESULT_OK, which is how
 * WaitRecDetailFg reads a scan. The "payType" extra ("3" WeChat, "4" Alipay) only changes the
 * title. Back returns RESULT_CANCELED with no data.
 */
public class SweepActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.ok_btn)
    Button okBtn;

    @Override
    protected void initView() {
        String payType = getIntent().getStringExtra("payType");
        if ("3".equals(payType)) {
            titleTv.setText("微信付款码");
        } else if ("4".equals(payType)) {
            titleTv.setText("支付宝付款码");
        } else {
            titleTv.setText("付款码");
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEd.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showMsg("请输入付款码");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("SCAN_RESULT", code);
                setResult(Activity.RESULT_OK, data);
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
        return R.layout.activity_sweep;
    }
}
