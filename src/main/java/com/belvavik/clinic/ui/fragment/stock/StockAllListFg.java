/*
 * Shows a list of medicines handed in through the fragment arguments and lets the user select them
 * one by one or all at once, delete the selected ones, and pass the rest on to BatchSettingFg.
 * onCreate pulls the list out of the argument map, and onLazyInitView hands it to the adapter and
 * wires the three buttons. Every click handler then changes that same ArrayList in place and gives
 * it back to the adapter with a full redraw. No copy is ever made, so the adapter, the selection
 * logic and the list forwarded to BatchSettingFg all share one list.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.StockAllMedsAdapter;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class StockAllListFg extends LazyFragment implements StockAllMedsAdapter.ItemSelectClick, View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.del_btn)
    Button del_btn;
    @BindView(R.id.set_btn)
    Button set_btn;
    @BindView(R.id.select_btn)
    ImageView select_btn;

    /**
     * The map that came in through the arguments; only its "list" entry is used.
     */
    private HashMap<String, Object> map;
    /**
     * The one list shared with the adapter and changed in place by selection and deletion; it
     * stays null when no list was passed.
     */
    private ArrayList<StockEditMed> editMeds;
    private StockAllMedsAdapter adapter;

    /**
     * Stores the map under the "posttype" key, which onCreate reads back; the casts there expect
     * an ArrayList<StockEditMed> under "list".
     */
    public static StockAllListFg newInstance(HashMap<String, Object> map) {
        StockAllListFg fg = new StockAllListFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_stock_all_list;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked casts: a "list" value that is not an ArrayList throws here, while a
            // missing key leaves editMeds null.
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                editMeds = (ArrayList<StockEditMed>) map.get("list");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("批量设置");

        adapter = new StockAllMedsAdapter(R.layout.item_stock_all_meds, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The buttons get listeners only when a list exists, so the handlers, which call
        // editMeds.size() without a check, never run against a null list.
        if (editMeds != null) {
            del_btn.setOnClickListener(this);
            set_btn.setOnClickListener(this);
            select_btn.setOnClickListener(this);

            adapter.setNewData(editMeds);
        }
    }

    @Override
    public void itemSelectClick(StockEditMed item) {
        if (item != null) {
            if (item.isSelect()) {
                item.setSelect(false);
                String id = item.getMedicine_id();
                for (int i = 0; i < editMeds.size(); i++) {
                    StockEditMed med = editMeds.get(i);
                    String m_id = med.getMedicine_id();
                    if (id.equals(m_id)) {
                        med.setSelect(item.isSelect());
                    }
                }
            } else {
                item.setSelect(true);
                String id = item.getMedicine_id();
                for (int i = 0; i < editMeds.size(); i++) {
                    StockEditMed med = editMeds.get(i);
                    String m_id = med.getMedicine_id();
                    if (id.equals(m_id)) {
                        med.setSelect(item.isSelect());
                    }
                }
            }
            // The list object is the same one, so the explicit notify is what makes the changed
            // flags show.
            adapter.setNewData(editMeds);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the last state chosen with select_btn; single taps never update it, so it can differ
     * from the real selection.
     */
    boolean isAllSelect = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_btn:
                // Each press flips the flag and sets every row to the new state, then swaps the
                // button icon to match.
                if (isAllSelect) {
                    isAllSelect = false;
                    select_btn.setImageResource(R.mipmap.refund_corner);
                    for (int i = 0; i < editMeds.size(); i++) {
                        StockEditMed cartItem = editMeds.get(i);
                        cartItem.setSelect(false);
                    }
                    adapter.setNewData(editMeds);
                    adapter.notifyDataSetChanged();
                } else {
                    isAllSelect = true;
                    select_btn.setImageResource(R.mipmap.refund_arrow);
                    for (int i = 0; i < editMeds.size(); i++) {
                        StockEditMed cartItem = editMeds.get(i);
                        cartItem.setSelect(true);
                    }
                    adapter.setNewData(editMeds);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.del_btn:
                // Walks from the end so that remove(i) only shifts items already visited. With
                // [selected, selected], going forward would remove index 0 and then skip the item
                // that moved into it, leaving one behind.
                for (int i = editMeds.size()-1; i >=0; i--) {
                    StockEditMed cartItem = editMeds.get(i);
                    if (cartItem.isSelect()) {
                        editMeds.remove(i);
                    }
                }
                adapter.setNewData(editMeds);
                adapter.notifyDataSetChanged();
                break;
            case R.id.set_btn:
                // An empty list is not forwarded; otherwise the same list is wrapped under the
                // "list" key, matching the map layout that newInstance expects.
                if (editMeds != null && editMeds.size() > 0) {
                    HashMap<String, Object> list = new HashMap<>();
                    list.put("list", editMeds);
                    startBrotherFragment(BatchSettingFg.newInstance(list));
                }
                break;
        }
    }
}
