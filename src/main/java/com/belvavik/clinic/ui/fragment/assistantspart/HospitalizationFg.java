/*
 * Lets the user mark a registration for hospitalization and submit the number of days. The
 * RegisterManagerEntity from the argument map supplies both the registration id and the stored
 * days. A stored value above 0 shows those days with the switch and the field locked. The save
 * menu item submits the typed days only while the switch is on and no days are stored yet. A
 * successful save returns the days with result code 1000 and closes the screen.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.meetsl.scardview.SCardView;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class HospitalizationFg extends LazyFragment {
    @BindView(R.id.live_btn)
    ImageView live_btn;
    @BindView(R.id.live_num_ed)
    EditText live_num_ed;
    @BindView(R.id.live_layout)
    SCardView liveLayout;
    private HashMap map;
    /**
     * getDays must hold an integer string, since both the menu handler and onLazyInitView parse it
     * with Integer.parseInt.
     */
    RegisterManagerEntity item;
    private String rId;
    /**
     * Tracks the on/off state of the switch; the save item does nothing while it is false.
     */
    private boolean  isLive = false;
    public static HospitalizationFg newInstance(HashMap map) {
        HospitalizationFg fragment = new HospitalizationFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype",map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu whose save item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.add_remark,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save){
            if (isLive){
                int days = Integer.parseInt(this.item.getDays());
                // The stored days decide the branch: "0" sends the typed value, while "3" only
                // shows the already-submitted message.
                if (days <= 0){
                    // The trimmed field text is sent as typed; no number check is made here.
                    saveLive(live_num_ed.getText().toString().trim());
                }else {
                    showMsgInfo("已经提交过住院申请");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_hospitalization;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            item = (RegisterManagerEntity)map.get("item");
            if (item != null){
                rId = item.getRegistrationId();
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("住院治疗");
        // Uses the item set in onCreate, so the arguments must carry an "item" entry.
        String days = item.getDays();
        // Already hospitalized: show the stored days and lock the controls
        if (Integer.parseInt(days) > 0){
            isLive = true;
            live_btn.setImageResource(R.mipmap.btn_on);
            liveLayout.setVisibility(View.VISIBLE);
            live_btn.setEnabled(false);
            live_num_ed.setEnabled(false);
            // Shows the stored count with the day unit appended, such as "5天" for "5".
            live_num_ed.setText(days+"天");
        }
        // Flips isLive and shows or hides the days card with it. The switch was disabled above
        // when days are already stored.
        live_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLive){
                    isLive = false;
                    live_btn.setImageResource(R.mipmap.btn_off);
                    liveLayout.setVisibility(View.GONE);
                }else {
                    isLive = true;
                    live_btn.setImageResource(R.mipmap.btn_on);
                    liveLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void saveLive(String liveDays) {
        getData(ApiRetrofit.getInstance().getApiService().saveLiveDays(rId, liveDays), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object response) {
                Bundle bundle = new Bundle();
                // The days are read from the field again here, rather than taken from liveDays.
                bundle.putString("days",live_num_ed.getText().toString().trim());
                setFragmentResult(1000,bundle);
                pop();
            }

            @Override
            public void onFail(String description) {
                // On failure the screen stays open and shows the message.
                showMsgInfo(description);
            }
        });
    }
    @Override
    protected boolean canBack() {
        return true;
    }
}
