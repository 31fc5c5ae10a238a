/*
 * Lets the user hand a registration over to another doctor. The registration arrives in the
 * argument map under item. The doctor list is fetched in onCreate and again by the refresh in
 * onLazyInitView. Tapping a doctor marks only that doctor as selected and asks for confirmation.
 * Confirming sends the registration id with the doctor's user id and closes the fragment on
 * success.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ChangeDoctorAdapter;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.SelectDoctor;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ChangeDoctorFg extends LazyFragment implements ChangeDoctorAdapter.DoctorSelectClick {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private HashMap<String, Object> map;
  private ChangeDoctorAdapter adapter;
  RegisterManagerEntity item;

  /**
   * The map travels as a Serializable under the posttype key, so every value put in it has to be
   * serializable too.
   */
  public static ChangeDoctorFg newInstance(HashMap map) {
    ChangeDoctorFg fg = new ChangeDoctorFg();
    Bundle bn = new Bundle();
    bn.putSerializable("posttype", map);
    fg.setArguments(bn);
    return fg;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The item read here is the registration whose id cancelPatient later sends.
      map = (HashMap) getArguments().getSerializable("posttype");
      if (map != null) {
        item = (RegisterManagerEntity) map.get("item");
      }
      // This request can finish before onLazyInitView has created the adapter and refresh layout,
      // which is why its callbacks check both for null.
      getChangeDoctorsList();
    }
  }

  @Override
  protected boolean canBack() {
    return true;
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    toolbar.setTitle("选择转交医生");
    adapter = new ChangeDoctorAdapter(this, R.layout.item_change_doctor);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    // Only pull-to-refresh is set; the whole doctor list comes back in one response, with no
    // paging.
    refreshLayout.setOnRefreshListener(layout -> getChangeDoctorsList());
    refreshLayout.autoRefresh();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fg_change_doctor;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  private void getChangeDoctorsList() {
    getData(ApiRetrofit.getInstance().getApiService().changeDoctorsList("true"), false, new onResponse<List<SelectDoctor>>() {
      @Override
      public void onSuccess(List<SelectDoctor> t) {
        if (t != null && adapter != null) {
          adapter.setNewData(t);
        }
        if (refreshLayout != null) {
          refreshLayout.finishRefresh(true);
        }
      }

      @Override
      public void onFail(String t) {
        if (refreshLayout != null) {
          refreshLayout.finishRefresh(false);
        }
      }
    });
  }

  @Override
  public void itemClick(SelectDoctor item) {
    // Marks the tapped doctor, matched by user id, as selected and clears the mark on every other
    // row, then redraws the whole list.
    List<SelectDoctor> data = adapter.getData();
    for (int j = 0; j < data.size(); j++) {
      if (item.getUserId() == data.get(j).getUserId()) {
        data.get(j).setSelect(true);
      } else {
        data.get(j).setSelect(false);
      }
    }
    adapter.notifyDataSetChanged();
    // The transfer runs only when the positive button is pressed; cancel just closes the dialog
    // and leaves the selection mark in place.
    new CircleDialog.Builder()
            .setTitle("转交医生确认")
            .setText("确认转交后，" + item.getUserName() + "将成为病人的主治医生")
            .setCanceledOnTouchOutside(true)
            .setPositive("确定", view -> cancelPatient(item))
            .setNegative("取消", null)
            .show(getFragmentManager());

  }

  /**
   * Sends this fragment's registration id with the chosen doctor's user id as a string; success
   * shows a message and pops back, failure shows the message passed to onFail.
   */
  private void cancelPatient(SelectDoctor item) {
    String registrationId = this.item.getRegistrationId();
    String userId = String.valueOf(item.getUserId());
    getData(ApiRetrofit.getInstance().getApiService().TransferRegistration(registrationId, userId), false, new onResponse<Object>() {
      @Override
      public void onSuccess(Object t) {
        showMsgInfo("转交成功！");
        pop();
      }

      @Override
      public void onFail(String t) {
        showMsgInfo(t);
      }
    });
  }
}
