/*
 * Lets the user build a past-medical-history selection from a two-level list and return it. The
 * arguments give free text under "posttype", shown in the message view, and already chosen tags
 * under "param". The left list holds categories loaded by FileUtils.getJsonPhysic. Tapping a
 * category marks it selected and fills the right list with its entries, and tapping an entry adds
 * it to the tag grid. Grid items are removed through itemDelClick, and the title row opens
 * AddHistoryFg for free text. The confirm menu item returns the message text and the tag list with
 * result code 1000, then pops.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ListTabAdapter;
import com.belvavik.clinic.adapter.PhysicsAdapter;
import com.belvavik.clinic.adapter.TabGridAdapter;
import com.belvavik.clinic.entity.JsonPhysic;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.FileUtils;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;

/**
 * 描述：用户选择既往史
 */

public class UserHistorySelectFg extends LazyFragment implements TabGridAdapter.DelItemClick, View.OnClickListener {
    @BindView(R.id.history_title_layout)
    RelativeLayout history_title_layout;
    @BindView(R.id.history_message_tv)
    TextView history_message_tv;
    @BindView(R.id.history_grid)
    GridView history_grid;
    @BindView(R.id.left_list_view)
    ListView left_list_view;
    @BindView(R.id.right_list_view)
    ListView right_list_view;

    private TabGridAdapter gridAdapter;
    private PhysicsAdapter leftAdapter;
    private ListTabAdapter rightAdapter;

    /**
     * Chosen tags, returned under "tabs". Right-list taps never add a duplicate.
     */
    private ArrayList<String> gridList;
    /**
     * Categories from the JSON file. After a tap, only categories matching the tapped name are
     * marked selected.
     */
    private ArrayList<JsonPhysic> leftList;
    /**
     * Entries of the currently selected category, copied into rightAdapter after each change.
     */
    private ArrayList<String> rightList;
    /**
     * Starts as the posttype argument and is overwritten with the message text when the user
     * confirms.
     */
    private String hisString;

    /**
     * Free text goes under "posttype" and the tag list under "param". tab must not be null,
     * because onCreate passes it to addAll.
     */
    public static UserHistorySelectFg newInstance(String posttype, ArrayList<String> tab) {
        UserHistorySelectFg fragment = new UserHistorySelectFg();
        Bundle args = new Bundle();
        args.putString("posttype", posttype);
        args.putStringArrayList("param", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_user_history_select;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reads the trimmed text shown in the message view, not hisString's old value.
        // setFragmentResult runs before pop so the caller receives result code 1000 with "history"
        // and "tabs".
        if (item.getItemId() == R.id.sure) {
            hisString = history_message_tv.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("history", hisString);
            bundle.putStringArrayList("tabs", gridList);
            setFragmentResult(1000, bundle);
            pop();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the arguments are read, so gridList is never null even without arguments.
        gridList = new ArrayList<>();
        if (getArguments() != null) {
            hisString = getArguments().getString("posttype");
            if (gridList != null) {
                gridList.clear();
                gridList.addAll(getArguments().getStringArrayList("param"));
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择既往史");
        history_title_layout.setOnClickListener(this);

        gridAdapter = new TabGridAdapter(_mActivity, this);
        history_grid.setAdapter(gridAdapter);

        leftAdapter = new PhysicsAdapter(_mActivity);
        left_list_view.setAdapter(leftAdapter);

        rightAdapter = new ListTabAdapter(_mActivity);
        right_list_view.setAdapter(rightAdapter);

        // Created after the adapters and before initData, which fills them.
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();

        left_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection goes by name, not index. Every category whose name equals the tapped
                // one is selected and its entries are copied into rightList, and all others are
                // cleared. If the matching category has null data, rightList keeps the previous
                // category's entries.
                JsonPhysic item = leftList.get(i);
                for (int j = 0; j < leftList.size(); j++) {
                    if (item.getName().equals(leftList.get(j).getName())) {
                        leftList.get(j).setSelect(true);
                        ArrayList<String> data = leftList.get(j).getData();
                        if (data != null) {
                            rightList.clear();
                            rightList.addAll(data);
                        }
                    } else {
                        leftList.get(j).setSelect(false);
                    }
                }
                leftAdapter.notifyDataSetChanged();

                // The adapter is cleared and refilled from rightList so it mirrors the new
                // category.
                rightAdapter.clear();
                rightAdapter.addAll(rightList);
                rightAdapter.notifyDataSetChanged();
            }
        });
        right_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the same entry twice leaves one copy in gridList. The grid is then
                // shown, refilled and its height recalculated for the new item count.
                String str = rightList.get(i);
                if (!gridList.contains(str)) {
                    gridList.add(str);
                }
                if (gridList.size() > 0) {
                    history_grid.setVisibility(View.VISIBLE);
                    gridAdapter.clear();
                    gridAdapter.addAll(gridList);
                    Utils.setListViewHeightBasedOnChildren(history_grid, 20);
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

        initData();
    }

    /**
     * Fills the left list from the JSON file and pre-selects the first category, showing its
     * entries on the right. It shows the message view only for non-empty hisString and the grid
     * only when tags were passed in, hiding each otherwise.
     */
    private void initData() {
        ArrayList<JsonPhysic> jsonList = FileUtils.getJsonPhysic(_mActivity);
        if (jsonList != null) {
            leftList.addAll(jsonList);
        }
        // An empty or missing JSON list leaves nothing selected and the right list empty.
        if (leftList.size() > 0) {
            leftList.get(0).setSelect(true);
        }
        leftAdapter.addAll(leftList);
        leftAdapter.notifyDataSetChanged();

        if (leftList != null && leftList.size() > 0) {
            ArrayList<String> data = leftList.get(0).getData();
            if (data != null) {
                rightList.clear();
                rightList.addAll(data);

                rightAdapter.clear();
                rightAdapter.addAll(rightList);
                rightAdapter.notifyDataSetChanged();
            }
        }
        if (hisString != null && !"".equals(hisString)) {
            history_message_tv.setVisibility(View.VISIBLE);
            history_message_tv.setText(hisString);
        } else {
            history_message_tv.setVisibility(View.GONE);
        }
        if (gridList != null && gridList.size() > 0) {
            history_grid.setVisibility(View.VISIBLE);
            gridAdapter.clear();
            gridAdapter.addAll(gridList);
            Utils.setListViewHeightBasedOnChildren(history_grid, 20);
            gridAdapter.notifyDataSetChanged();
        } else {
            history_grid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Handles AddHistoryFg's result code 1000. Non-empty text replaces and shows the message,
        // and empty text hides and clears it. hisString is not changed here, because confirming
        // reads the text view directly.
        if (resultCode == 1000 && data != null) {
            String history = data.getString("history");
            if (history != null && !"".equals(history)) {
                history_message_tv.setVisibility(View.VISIBLE);
                history_message_tv.setText(history);
            } else {
                history_message_tv.setVisibility(View.GONE);
                history_message_tv.setText("");
            }
        }
    }

    /**
     * Removes every copy of str, walking backwards so each removal does not shift entries not yet
     * checked. For example, [a, b, a] minus "a" removes index 2, then 0, leaving [b]. When the
     * list becomes empty, the grid is hidden instead of resized, and a null str is ignored.
     */
    @Override
    public void itemDelClick(String str) {
        if (str != null) {
            int count = gridList.size();
            for (int i = count - 1; i >= 0; i--) {
                if (str.equals(gridList.get(i))) {
                    gridList.remove(i);
                }
            }
            gridAdapter.clear();
            gridAdapter.addAll(gridList);
            if (gridList.size() > 0) {
                Utils.setListViewHeightBasedOnChildren(history_grid, 20);
            } else {
                history_grid.setVisibility(View.GONE);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title row has this listener. It opens AddHistoryFg with request code 1000.
        switch (v.getId()) {
            case R.id.history_title_layout:
                startForResult(AddHistoryFg.newInstance(), 1000);
                break;
        }
    }
}
