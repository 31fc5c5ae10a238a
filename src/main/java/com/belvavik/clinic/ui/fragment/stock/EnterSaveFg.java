/*
 * Offers three ways to start a stock-in: scanning a barcode, picking medicines, or picking a
 * template; the last two simply open SelectSaveFg or SelectTemplateFg. The scan path runs as a
 * chain: a camera permission request, then CaptureActivity, then onActivityResult with the decoded
 * text. From there interStock looks the barcode up, and medInfo fetches the full record by the
 * returned id. That record is wrapped in a one-item list under the key "list" and handed to
 * SaleSaveFg, which reads the same key, while unreadable or unknown codes lead to CodeErrorFg
 * instead.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.main.CodeErrorFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：进销入库
 */
public class EnterSaveFg extends LazyFragment {
    @BindView(R.id.sweep)
    TextView sweep;
    @BindView(R.id.select_save)
    TextView selectSave;
    @BindView(R.id.select_ban)
    TextView selectBan;
    /**
     * Created in onCreate so it exists before any click can trigger a permission request.
     */
    private RxPermissions rxPermission;

    public static EnterSaveFg newInstance() {
        return new EnterSaveFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermission = new RxPermissions(this);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.enter_save_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network calls go straight through getData.
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("进销入库");
    }

    @OnClick({R.id.sweep, R.id.select_save, R.id.select_ban})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sweep://扫码快速入库
                checkCameraPermissions();
                break;
            case R.id.select_save://通过选择入库
                startBrotherFragment(SelectSaveFg.newInstance());
                break;
            case R.id.select_ban://通过模板入库
                startBrotherFragment(SelectTemplateFg.newInstance());
                break;
        }
    }

    /**
     * 检查拍照权限
     */
    private void checkCameraPermissions() {
        // The callback receives the user's answer; only a grant opens the scanner, and it does so
        // under Constants.REQUEST_CODE so onActivityResult can recognise the reply.
        rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), Constants.REQUEST_CODE);
            } else {
                showMsgInfo("扫码必须启动相机权限！");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled scan, another request code or a null Intent falls
        // through to super with no message shown.
        if (resultCode == -1) {
            if (requestCode == Constants.REQUEST_CODE) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    // A null or empty "result" extra counts as an unreadable code and opens
                    // CodeErrorFg.
                    if (null != result && !"".equals(result)) {
                        interStock(result);
                    } else {
                        startBrotherFragment(CodeErrorFg.newInstance());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 扫描条码入库
     *
     * @param barCode
     */
    private void interStock(String barCode) {
        getData(ApiRetrofit.getInstance().getApiService().interStock(barCode), false, new onResponse<StockEditMed>() {
            @Override
            public void onSuccess(StockEditMed mStockEditMed) {
                // A null lookup means the barcode is unknown and opens CodeErrorFg; an entity with
                // a null or empty id is ignored silently, with no navigation at all.
                if (null != mStockEditMed) {
                    String id = mStockEditMed.getId();
                    if (null != id && !"".equals(id)) {
                        medInfo(id);
                    }
                } else {
                    startBrotherFragment(CodeErrorFg.newInstance());
                }
            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }

    /**
     * 药品详情
     *
     * @param med_id
     */
    private void medInfo(String med_id) {
        getData(ApiRetrofit.getInstance().getApiService().medEditInfo(med_id), false, new onResponse<List<StockEditMed>>() {
            @Override
            public void onSuccess(List<StockEditMed> mStockEditMeds) {
                if (null != mStockEditMeds) {
                    // Only the first record of the reply is used.
                    StockEditMed mStockEditMed = mStockEditMeds.get(0);
                    if (null != mStockEditMed) {
                        // SaleSaveFg expects an ArrayList under "list", so the single record is
                        // wrapped; a successful scan always yields a list of size 1.
                        ArrayList<StockEditMed> lists = new ArrayList<>();
                        lists.add(mStockEditMed);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list", lists);
                        startBrotherFragment(SaleSaveFg.newInstance(map));
                    }
                }

            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }

}
