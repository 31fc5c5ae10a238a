/*
 * Lets the user write a doctor's advice by typing or by tapping preset lines loaded from
 * FileUtils, which are appended to the text box. The Save menu item trims the text. If anything
 * remains, it is returned under "advice" with result code 1000 and the screen closes.
 * DiagnosisReportFg's result handler reads that key for that code.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ListTabAdapter;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.FileUtils;

import java.util.ArrayList;

public class DoctorAdviceFg extends LazyFragment {

  @BindView(R.id.list_view) ListView list_view;
  @BindView(R.id.remark) EditText remark;

  private ListTabAdapter adapter;

  /**
   * Holds the last tapped preset or the text last read on save; save always reads the text box
   * again.
   */
  private String adviceString = "";


  public static DoctorAdviceFg newInstance() {
    DoctorAdviceFg fragment = new DoctorAdviceFg();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.add_remark, menu);
  }

  /**
   * Saving with only whitespace shows a prompt and keeps the screen open. Any other text is
   * returned and the fragment pops.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.save) {
      adviceString = remark.getText().toString().trim();

      if (adviceString != null && !"".equals(adviceString)) {
        Bundle bundle = new Bundle();
        bundle.putString("advice", adviceString);
        setFragmentResult(1000, bundle);
        pop();
      } else {
        showMsgInfo("\u8bf7\u586b\u5199\u533b\u5631");
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected int getLayoutResId() {
    return R.layout.fg_doctor_advice;
  }

  @Override protected boolean canBack() {
    return true;
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);

    toolbar.setTitle("\u533b\u5631");

    adapter = new ListTabAdapter(_mActivity);
    list_view.setAdapter(adapter);

    // Each tap adds a newline and then the preset. For an empty box, tapping "X" gives "\nX", and
    // the trim on save drops the leading newline.
    list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adviceString = (String) adapter.getData().get(position);

        remark.append("\n" + adviceString);
      }
    });

    initData();
  }

  /**
   * A null or empty preset list leaves the list view empty, and typing still works.
   */
  private void initData() {
    ArrayList<String> listTxt = FileUtils.getDoctorAdvice(_mActivity);

    if (listTxt != null && listTxt.size() > 0) {

      adapter.clear();
      adapter.addAll(listTxt);
      adapter.notifyDataSetChanged();
    }
  }
}
