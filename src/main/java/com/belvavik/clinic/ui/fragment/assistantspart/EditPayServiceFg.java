/*
 * Lets the user edit one billable service item from the arguments and returns it with result code
 * 1000 when the confirm menu action is chosen. onCreate takes the ServiceItem from the map, and
 * onLazyInitView shows its fields. Text watchers write price and quantity into the item on every
 * edit. users fetches the operators allowed for the item's tpid, which feed the operator picker.
 * The remark is edited in ExplainFg and comes back through onFragmentResult as result code 5000;
 * all changes mutate serviceItem directly.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ProductUser;
import com.belvavik.clinic.entity.ServiceItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditPayServiceFg extends LazyFragment implements View.OnClickListener {

    /**
     * Filled by EditPayServiceFg_ViewBinding. Note that num_d and item_num are bound from the ids
     * num_dd and item_nums.
     */
    @BindView(R.id.product_name) TextView product_name;
    @BindView(R.id.item_status) TextView item_status;
    @BindView(R.id.price_tv) EditText price_tv;
    @BindView(R.id.num_dd) TextView num_d;
    @BindView(R.id.item_nums) EditText item_num;
    @BindView(R.id.user_name) TextView user_name;
    @BindView(R.id.ram_layout) RelativeLayout ram_layout;
    @BindView(R.id.remark_tv) TextView remark_tv;
    @BindView(R.id.remark_message_tv) TextView remark_message_tv;
    @BindView(R.id.price_layout) RelativeLayout price_layout;
    @BindView(R.id.num_layout) RelativeLayout num_layout;
    @BindView(R.id.fee_type_layout) RelativeLayout fee_type_layout;

    private HashMap map;
    /**
     * Operator names in the same order as productUsers, so a picker position can be matched back
     * to a record. Null until users succeeds with a non-empty list.
     */
    private String[] userItem;
    private ArrayList<ProductUser> productUsers;

    ServiceItem serviceItem;

    /**
     * The map must carry a ServiceItem under "item"; onCreate casts it without a check.
     */
    public static EditPayServiceFg newInstance(HashMap map) {
        EditPayServiceFg fg = new EditPayServiceFg();
        Bundle data = new Bundle();
        data.putSerializable("posttype", map);
        fg.setArguments(data);
        return fg;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // On confirm, the edited item goes back under "item" with code 1000 and the fragment pops;
        // super runs afterwards for every menu item.
        if (id == R.id.sure) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", serviceItem);
            setFragmentResult(1000, bundle);
            pop();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            serviceItem = (ServiceItem) map.get("item");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("编辑收费项目");
        // These listeners are set whether or not serviceItem is present, unlike the field setup
        // below.
        user_name.setOnClickListener(this);
        ram_layout.setOnClickListener(this);
        productUsers = new ArrayList<>();
        if (serviceItem != null) {
            String item_names = serviceItem.getName();
            // Names longer than 7 characters are cut to 6 plus an ellipsis. "ABCDEFGH" becomes
            // "ABCDEF...", while a 7-character name is shown whole.
            if (item_names.length() > 7) {
                item_names = item_names.substring(0, 6) + "...";
            }
            product_name.setText(item_names);
            item_status.setText(serviceItem.getSpec());
            num_d.setText(serviceItem.getSpec());
            // The watcher is added after this setText, so filling in the stored price does not
            // write it back into the item.
            price_tv.setText(serviceItem.getPrice());
            price_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text on every change, so the item always matches the
                    // field, even mid-typing or when empty.
                    String trim = price_tv.getText().toString().trim();
                    serviceItem.setPrice(trim);
                }
            });
            String num = serviceItem.getNum();
            // An empty quantity shows 1, but serviceItem.num stays empty until the user edits the
            // field, because the watcher is attached afterwards.
            if (num == null || "".equals(num)) {
                item_num.setText("1");
            } else {
                item_num.setText(serviceItem.getNum());
            }
            item_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trim = item_num.getText().toString().trim();
                    serviceItem.setNum(trim);
                }
            });
            String username = serviceItem.getUsername();
            String remarks = serviceItem.getRemarks();
            if (username == null || "".equals(username)) {
                user_name.setText("选择操作员");
                user_name.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            } else {
                user_name.setText(username);
                user_name.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
            if (remarks == null || "".equals(remarks)) {
                remark_tv.setText("添加备注");
                remark_message_tv.setVisibility(View.GONE);

            } else {
                remark_tv.setText("");
                remark_message_tv.setVisibility(View.VISIBLE);
                remark_message_tv.setText(remarks);
            }
            // Only the exact value "4" hides the fee type row; any other value, null included,
            // shows it.
            if ("4".equals(serviceItem.getFeetype())) {
                fee_type_layout.setVisibility(View.GONE);
            } else {
                fee_type_layout.setVisibility(View.VISIBLE);
            }
            users(serviceItem.getTpid());

        }
    }

    /**
     * Loads the operators for this tpid. A non-empty result replaces productUsers and rebuilds
     * userItem in the same order. A null or empty result leaves both untouched, so the picker
     * falls back to the no-operator label.
     */
    private void users(String getTpid) {
        getData(ApiRetrofit.getInstance().getApiService().productUsers(getTpid), false, new onResponse<List<ProductUser>>() {
            @Override
            public void onSuccess(List<ProductUser> productUserList) {
                if (productUserList != null && productUserList.size() > 0) {
                    productUsers.clear();
                    productUsers.addAll(productUserList);
                    userItem = new String[productUsers.size()];
                    for (int i=0; i<productUsers.size(); i++) {
                        userItem[i] = productUsers.get(i).getUsername();
                    }
                }
            }

            @Override
            public void onFail(String errMgs) {
                showMsgInfo(errMgs);
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Handles only result code 5000 with data, reading its "remark" entry. An empty remark
        // clears the item's remark and restores the placeholder row.
        if (resultCode == 5000 && data != null) {
            String remark = data.getString("remark");
            if (remark == null || "".equals(remark)) {
                remark_tv.setText("添加备注");
                serviceItem.setRemarks("");
                remark_message_tv.setVisibility(View.GONE);
            } else {
                remark_tv.setText("");
                serviceItem.setRemarks(remark);
                remark_message_tv.setVisibility(View.VISIBLE);
                remark_message_tv.setText(remark);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ram_layout:
                // Opens the remark editor with the current remarks, using 5000 as the request
                // code.
                startForResult(ExplainFg.newInstance(serviceItem.getRemarks()), 5000);
                break;
            case R.id.user_name:
                // The picker opens only once users has loaded names. Otherwise the label only
                // switches to the no-operator text in second_color.
                if (userItem != null && userItem.length > 0) {
                    new CircleDialog.Builder()
                            .configDialog(params -> {
                                params.backgroundColorPress = Color.CYAN;
                                params.animStyle = R.style.dialogWindowAnim;
                            })
                            .setTitle("选择操作员")
                            .setItems(userItem, (parent, view, position, id) -> {
                                String s = userItem[position];
                                user_name.setText(s);
                                user_name.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                                // Matches the chosen name back to a userid. With duplicate names
                                // the last match wins, and with no match the item's userid is left
                                // as it was.
                                for(int i=0; i<productUsers.size(); i++) {
                                    if (s.equals(productUsers.get(i).getUsername())) {
                                        String userid = productUsers.get(i).getUserid();
                                        serviceItem.setUserid(userid);
                                    }
                                }
                                // The username is stored even if no matching userid was found.
                                serviceItem.setUsername(s);
                            })
                            .setNegative("取消", null)
                            .show(getChildFragmentManager());
                } else {
                    user_name.setText("暂无操作员");
                    user_name.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
                }
                break;
        }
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
    protected int getLayoutResId() {
        return R.layout.fg_edit_pay_service;
    }

}
