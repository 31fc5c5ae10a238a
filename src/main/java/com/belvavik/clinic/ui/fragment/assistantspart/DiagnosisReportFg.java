/*
 * Shows and edits one registration's diagnosis report: a header with the doctor's advice and a
 * confirm toggle, above a list of diagnosis rows loaded by registration id. Each edit tap on a row
 * copies that row's fields into the shared pending fields and then opens a picker dialog or a
 * child screen. The child's result is written into the row whose uId equals clickUUID, and
 * saveDiagnosticReport sends the pending fields. A row's levels must be picked in order: medicine
 * type, then the first, second and third disease. The status held in item is handed back to the
 * caller on back.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.DiagnosisReportAdapter;
import com.belvavik.clinic.entity.DiagnosisItem;
import com.belvavik.clinic.entity.DiagnosisTreatment;
import com.belvavik.clinic.entity.DiseaseItem;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Receives the adapter's row callbacks (delete, add, type and disease picks, remark) and the
 * header's click events.
 */
public class DiagnosisReportFg extends LazyFragment implements DiagnosisReportAdapter.ItemTabClick,
    View.OnClickListener {

  @BindView(R.id.diagnosis_report_view) ListView diagnosis_report_view;

  private RelativeLayout advice_layout;
  ImageView report_btn;
  TextView treatTv, doctor_say;

  /**
   * Mirrors the registration status: 2 means confirmed, 1 not yet. It picks the toggle image and
   * decides whether tapping the toggle opens the confirm dialog.
   */
  private boolean isReport = false;
  RegisterManagerEntity item;
  /**
   * Pending edit state, copied from the most recently tapped row before a dialog or child screen
   * opens. saveDiagnosticReport sends these values, so they always describe one row: the one whose
   * uId is clickUUID.
   */
  private String rId, type, clickUUID, id, disease1Id, disease2Id, disease3Id, remark;
  private DiagnosisReportAdapter adapter;
  /**
   * Source of truth for the rows. After every change the adapter is rebuilt from it with clear,
   * addAll and notifyDataSetChanged.
   */
  private List<DiagnosisItem> diagnosisList;
  /**
   * The argument map, reused to pass id, pId and type to child screens, so those keys are
   * overwritten on each such call.
   */
  private HashMap map;

  /**
   * The map is expected to hold the RegisterManagerEntity under "item"; it is passed whole under
   * the "posttype" key.
   */
  public static DiagnosisReportFg newInstance(HashMap map) {
    DiagnosisReportFg fragment = new DiagnosisReportFg();
    Bundle args = new Bundle();
    args.putSerializable("posttype", map);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      map = (HashMap) getArguments().getSerializable("posttype");
      item = (RegisterManagerEntity) map.get("item");

      if (item != null) {
        rId = item.getRegistrationId();

        // Only 1 and 2 are mapped; any other status leaves isReport at its default of false.
        int status = item.getStatus();

        if (status == 1) {
          isReport = false;
        } else if (status == 2) {
          isReport = true;
        }
      }
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.fg_diagnosis_report;
  }

  @Override protected boolean canBack() {
    return true;
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  /**
   * While the keyboard is shown, back only hides it. Otherwise the current status goes back as
   * text under "status" with result code 2000, so a confirm made here reaches the caller as "2".
   */
  @Override public void backClick() {
    if (isKeyBordShow) {
      hideSoftInput();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("status", "" + item.getStatus());
      setFragmentResult(2000, bundle);
      pop();
    }
  }

  @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);

    toolbar.setTitle("\u786e\u8bca\u62a5\u544a");

    // Starts empty so that itemAddClick has a list to append to before the fetch returns.
    diagnosisList = new ArrayList<>();

    // 头部
    View headView = View.inflate(_mActivity, R.layout.head_diagnosis_report_view, null);
    treatTv = (TextView) headView.findViewById(R.id.advice_message_tv);
    doctor_say = (TextView) headView.findViewById(R.id.doctor_say);

    advice_layout = (RelativeLayout) headView.findViewById(R.id.advice_layout);
    advice_layout.setOnClickListener(this);

    report_btn = (ImageView) headView.findViewById(R.id.report_btn);
    // The toggle image reflects the status read in onCreate.
    if (isReport) {
      report_btn.setImageResource(R.mipmap.btn_on);
    } else {
      report_btn.setImageResource(R.mipmap.btn_off);
    }
    report_btn.setOnClickListener(this);

    adapter = new DiagnosisReportAdapter(_mActivity, this);
    diagnosis_report_view.setAdapter(adapter);
    // Added as a list header, so the advice and the toggle scroll together with the rows.
    diagnosis_report_view.addHeaderView(headView);

    diagnosisTreatment(rId);
  }

  /**
   * Loads the advice text and the diagnosis rows. A failure leaves the header and the list as they
   * were.
   */
  private void diagnosisTreatment(String rId) {
    getData(ApiRetrofit.getInstance().getApiService().diagnosisTreatment(rId), false,
        new onResponse<DiagnosisTreatment>() {
          @Override public void onSuccess(DiagnosisTreatment result) {
            if (result != null) {
              String treatment = result.getTreatment().getTreatment();

              // Null or empty advice hides the text view and shows the add prompt in its place.
              if (treatment != null && !"".equals(treatment)) {
                doctor_say.setText("");
                treatTv.setText(treatment);
                treatTv.setVisibility(View.VISIBLE);
              } else {
                // 编辑医嘱布局，添加或修改
                doctor_say.setText("\u6dfb\u52a0\u533b\u5631");
                treatTv.setVisibility(View.GONE);
              }

              diagnosisList = result.getDiagnosis();

              if (diagnosisList != null && diagnosisList.size() > 0) {
                for (int i = 0; i < diagnosisList.size(); i++) {
                  DiagnosisItem item = diagnosisList.get(i);
                  // Server rows and new rows alike get a random uId. New rows have no server id,
                  // so the uId is the key that taps and results match on.
                  item.setuId(UUID.randomUUID().toString());
                }
                adapter.clear();
                adapter.addAll(diagnosisList);
                adapter.notifyDataSetChanged();
              } else {
                if (diagnosisList == null) {
                  diagnosisList = new ArrayList<>();
                }
                DiagnosisItem item = new DiagnosisItem();
                item.setuId(UUID.randomUUID().toString());

                diagnosisList.add(item);
                adapter.clear();
                adapter.addAll(diagnosisList);
                adapter.notifyDataSetChanged();
              }
            }
          }

          @Override public void onFail(String msg) {

          }
        });
  }

  /**
   * Marks the case as confirmed on the server. Success flips the local state to confirmed; failure
   * forces it back to status 1.
   */
  private void commitDiagnosis(String rId) {
    getData(ApiRetrofit.getInstance().getApiService().diagnosticFinish(rId), false,
        new onResponse<Object>() {
          @Override public void onSuccess(Object result) {
            showMsgInfo("\u4e00\u952e\u786e\u8bca\u6210\u529f");

            isReport = true;
            report_btn.setImageResource(R.mipmap.btn_on);
            // Keeping item's status in step means backClick reports 2 after a successful confirm.
            item.setStatus(2);
          }

          @Override public void onFail(String msg) {
            showMsgInfo(msg);

            item.setStatus(1);
            isReport = false;
            report_btn.setImageResource(R.mipmap.btn_off);
          }
        });
  }

  /**
   * The header already shows the new advice when this runs. A failure puts the add prompt back and
   * hides the text.
   */
  private void commitTreatment(String rId, String name) {
    getData(ApiRetrofit.getInstance().getApiService().diagnosticTreatment(rId, name), false,
        new onResponse<Object>() {
          @Override public void onSuccess(Object result) {
            if (result != null) {
              showMsgInfo("\u533b\u5631\u6dfb\u52a0\u6210\u529f");
            }
          }

          @Override public void onFail(String msg) {
            showMsgInfo(msg);

            treatTv.setVisibility(View.GONE);
            doctor_say.setText("\u6dfb\u52a0\u533b\u5631");
          }
        });
  }

  /**
   * Sends the pending fields. A non-null result's String.valueOf text becomes the id of the row
   * matched by clickUUID, so a row saved for the first time is later deleted or updated by that
   * id; for example, id null and result 57 give id "57".
   */
  private void saveDiagnosticReport() {
    getData(ApiRetrofit.getInstance()
            .getApiService()
            .saveReport(rId, type, id, disease1Id, disease2Id, disease3Id, remark), false,
        new onResponse<Object>() {
          @Override public void onSuccess(Object result) {
            if (result != null) {
              String id = String.valueOf(result);

              for (int i = 0; i < diagnosisList.size(); i++) {
                DiagnosisItem itemTmp = diagnosisList.get(i);
                if (clickUUID.equals(itemTmp.getuId())) {
                  itemTmp.setId(id);
                }
              }
              adapter.clear();
              adapter.addAll(diagnosisList);
              adapter.notifyDataSetChanged();
            } else {
              // The list is redrawn even without a result, so the local edits already written into
              // the row still show.
              adapter.clear();
              adapter.addAll(diagnosisList);
              adapter.notifyDataSetChanged();
            }
          }

          @Override public void onFail(String msg) {
            showMsgInfo(msg);
          }
        });
  }

  /**
   * Deletes a saved row on the server. The row is removed locally only when the call returns a
   * non-null result.
   */
  private void delDiagnosticReport(String rId, String id) {
    getData(ApiRetrofit.getInstance().getApiService().delReport(rId, id), false,
        new onResponse<Object>() {
          @Override public void onSuccess(Object result) {
            if (result != null) {
              // Walks backwards so that a removal doesn't shift rows not yet visited. For example,
              // removing index 1 of 3 leaves index 0 still to check.
              for (int i = diagnosisList.size() - 1; i >= 0; i--) {
                DiagnosisItem itemTmp = diagnosisList.get(i);
                if (clickUUID.equals(itemTmp.getuId())) {
                  diagnosisList.remove(i);
                }
              }
              adapter.clear();
              adapter.addAll(diagnosisList);
              adapter.notifyDataSetChanged();
            }
          }

          @Override public void onFail(String msg) {
            showMsgInfo(msg);
          }
        });
  }

  /**
   * Asks for confirmation before deleting the tapped row.
   */
  @Override public void itemDelClick(DiagnosisItem item) {
    if (item != null) {

      clickUUID = item.getuId();
      id = item.getId();

      new CircleDialog.Builder().setTitle("\u5220\u9664\u75c5\u75c7\u4fe1\u606f")
          .setTitleColor(ContextCompat.getColor(_mActivity, R.color.badge_color))
          .setText("\u5220\u9664\u75c5\u75c7\u4fe1\u606f\u5c06\u65e0\u6cd5\u6062\u590d")
          .setCanceledOnTouchOutside(true)
          .setPositive("\u5220\u9664", v -> {

            // A row with an id exists on the server and needs the delete call. A row that was
            // never saved is only dropped from the local list.
            if (id != null && !"".equals(id)) {
              delDiagnosticReport(rId, id);
            } else {

              for (int j = diagnosisList.size() - 1; j >= 0; j--) {
                DiagnosisItem itemTmp = diagnosisList.get(j);
                if (clickUUID.equals(itemTmp.getuId())) {
                  diagnosisList.remove(j);
                }
              }
              adapter.clear();
              adapter.addAll(diagnosisList);
              adapter.notifyDataSetChanged();
            }
          })
          .setNegative("\u53d6\u6d88", null)
          .show(getFragmentManager());
    }
  }

  /**
   * Lets the user pick the medicine type for the tapped row, then saves the row at once.
   */
  @Override public void itemDoctorClick(DiagnosisItem item) {
    if (item != null) {
      clickUUID = item.getuId();
      type = item.getType();
      id = item.getId();

      disease1Id = item.getD1();
      disease2Id = item.getD2();
      disease3Id = item.getD3();

      remark = item.getRemarks();

      // This local array hides the type field, which is why the callback below writes this.type.
      String[] type = new String[] { "\u4e2d\u533b", "\u897f\u533b" };

      new CircleDialog.Builder().configDialog(
          params -> { // 配置窗口参数
            params.backgroundColorPress = Color.CYAN;
            params.animStyle = R.style.dialogWindowAnim;
          })
          .setTitle("\u9009\u62e9\u533b\u751f\u7c7b\u578b")
          .setItems(type, (parent, view, position, id) -> {
            // Position 0 gives "1" and position 1 gives "2". The value is stored in both the
            // pending field and the matching row before saving.
            this.type = String.valueOf(position + 1);

            for (int i = 0; i < diagnosisList.size(); i++) {
              DiagnosisItem itemTmp = diagnosisList.get(i);
              if (clickUUID.equals(itemTmp.getuId())) {
                itemTmp.setType(this.type);
              }
            }
            saveDiagnosticReport();
          })
          .setNegative("\u53d6\u6d88", null)
          .show(getChildFragmentManager());
    }
  }

  /**
   * The first disease level needs a type. The type is passed to the picker, and the handler for
   * result code 2000 reads the choice from "d1Item".
   */
  @Override public void itemIllTypeClick(DiagnosisItem item) {

    clickUUID = item.getuId();
    type = item.getType();
    id = item.getId();

    disease1Id = item.getD1();
    disease2Id = item.getD2();
    disease3Id = item.getD3();

    remark = item.getRemarks();

    if (type != null && !"".equals(type)) {
      startForResult(IllnessStatusFg.newInstance(type), 2000);
    } else {
      showMsgInfo("\u8bf7\u5148\u9009\u62e9\u533b\u5b66\u7c7b\u578b");
    }
  }

  /**
   * The second level needs the first disease, whose id goes out as pId along with the row id and
   * the type. The choice comes back under code 3000.
   */
  @Override public void itemIllNameClick(DiagnosisItem item) {

    clickUUID = item.getuId();
    type = item.getType();
    id = item.getId();

    disease1Id = item.getD1();
    disease2Id = item.getD2();
    disease3Id = item.getD3();

    remark = item.getRemarks();

    if (disease1Id != null && !"".equals(disease1Id)) {
      map.put("id", id);
      map.put("pId", disease1Id);
      map.put("type", type);
      startForResult(IllnessNamesFg.newInstance(map), 3000);
    } else {
      showMsgInfo("\u8bf7\u5148\u9009\u62e9\u75c5\u75c7\u7c7b\u578b");
    }
  }

  /**
   * The third level needs the second disease as its parent. The choice comes back under code 4000.
   */
  @Override public void itemIllDescClick(DiagnosisItem item) {

    clickUUID = item.getuId();
    type = item.getType();
    id = item.getId();

    disease1Id = item.getD1();
    disease2Id = item.getD2();
    disease3Id = item.getD3();

    remark = item.getRemarks();

    if (disease2Id != null && !"".equals(disease2Id)) {
      map.put("id", id);
      map.put("pId", disease2Id);
      map.put("type", type);
      startForResult(IllnessSymptomFg.newInstance(map), 4000);
    } else {
      showMsgInfo("\u8bf7\u5148\u9009\u62e9\u75c5\u540d");
    }
  }

  /**
   * Opens the remark editor with the row's current remark, which may be null. There is no
   * precondition.
   */
  @Override public void itemIllMsgClick(DiagnosisItem item) {

    clickUUID = item.getuId();
    type = item.getType();
    id = item.getId();

    disease1Id = item.getD1();
    disease2Id = item.getD2();
    disease3Id = item.getD3();

    remark = item.getRemarks();

    startForResult(ExplainFg.newInstance(remark), 5000);
  }

  /**
   * The new row has a fresh uId and no id, so it stays unsaved until a field is first chosen for
   * it.
   */
  @Override public void itemAddClick() {
    DiagnosisItem item = new DiagnosisItem();
    item.setuId(UUID.randomUUID().toString());

    diagnosisList.add(item);
    adapter.clear();
    adapter.addAll(diagnosisList);
    adapter.notifyDataSetChanged();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.advice_layout:
        startForResult(DoctorAdviceFg.newInstance(), 1000);
        break;

      case R.id.report_btn:
        // Already confirmed: the tap does nothing.
        if (isReport) {
          // 已完成一键就诊操作
        } else {

          new CircleDialog.Builder().setTitle("\u4e00\u952e\u786e\u8bca")
              .setText("\u786e\u8ba4\u5c31\u8bca\u540e\uff0c\n\u6b64\u75c5\u4f8b\u5c06\u6807\u8bb0\u4e3a\u5df2\u786e\u8bca\u72b6\u6001")
              .setCanceledOnTouchOutside(true)
              .setPositive("\u786e\u8bca", view -> {

                // Checked again when the user confirms, so no second confirm request is sent once
                // the state has become confirmed.
                if (!isReport) {
                  commitDiagnosis(rId);
                } else {
                  showMsgInfo("\u6b64\u75c5\u4f8b\u5df2\u786e\u8bca");
                }
              })
              .setNegative("\u53d6\u6d88", null)
              .show(getFragmentManager());
        }
        break;
    }
  }

  /**
   * Dispatches on resultCode, not requestCode. Each disease or remark branch writes into the
   * pending field and into the row matched by clickUUID, then saves.
   */
  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    if (resultCode == 1000 && data != null) {
      String name = data.getString("advice");

      // The header is updated before the request is sent; commitTreatment reverts it if the call
      // fails.
      if (name != null && !"".equals(name)) {
        treatTv.setVisibility(View.VISIBLE);
        treatTv.setText(name);
        doctor_say.setText("");

        commitTreatment(rId, name);
      } else {

        treatTv.setVisibility(View.GONE);
        doctor_say.setText("\u6dfb\u52a0\u533b\u5631");
      }
    }

    if (resultCode == 2000 && data != null) {
      DiseaseItem item = (DiseaseItem) data.getSerializable("d1Item");

      if (item != null) {
        // The numeric id is stored as text; an id of 12 becomes "12".
        disease1Id = String.valueOf(item.getId());
        String disease1Name = item.getName();

        for (int j = 0; j < diagnosisList.size(); j++) {
          DiagnosisItem itemTmp = diagnosisList.get(j);
          if (clickUUID.equals(itemTmp.getuId())) {
            itemTmp.setD1(disease1Id);
            itemTmp.setD1name(disease1Name);
          }
        }
        // The other pending fields still hold the values copied at tap time, so only the first
        // disease changes in the saved report.
        saveDiagnosticReport();
      }
    }

    if (resultCode == 3000 && data != null) {
      DiseaseItem item = (DiseaseItem) data.getSerializable("d2Item");

      if (item != null) {
        disease2Id = String.valueOf(item.getId());
        String disease2Name = item.getName();

        for (int j = 0; j < diagnosisList.size(); j++) {
          DiagnosisItem itemTmp = diagnosisList.get(j);
          if (clickUUID.equals(itemTmp.getuId())) {
            itemTmp.setD2(disease2Id);
            itemTmp.setD2name(disease2Name);
          }
        }
        saveDiagnosticReport();
      }
    }

    if (resultCode == 4000 && data != null) {
      DiseaseItem item = (DiseaseItem) data.getSerializable("d3Item");

      if (item != null) {
        disease3Id = String.valueOf(item.getId());
        String disease3Name = item.getName();

        for (int j = 0; j < diagnosisList.size(); j++) {
          DiagnosisItem itemTmp = diagnosisList.get(j);
          if (clickUUID.equals(itemTmp.getuId())) {
            itemTmp.setD3(disease3Id);
            itemTmp.setD3name(disease3Name);
          }
        }
        saveDiagnosticReport();
      }
    }

    if (resultCode == 5000 && data != null) {
      remark = data.getString("remark");

      // An empty or null remark leaves the row unchanged and triggers no save.
      if (remark != null && !"".equals(remark)) {

        for (int j = 0; j < diagnosisList.size(); j++) {
          DiagnosisItem itemTmp = diagnosisList.get(j);
          if (clickUUID.equals(itemTmp.getuId())) {
            itemTmp.setRemarks(remark);
          }
        }
        saveDiagnosticReport();
      }
    }
  }
}
