/*
 * Lets the user pick complaint tags from a two-level list and send them back with a free-text
 * note. The left list holds complaint groups loaded through FileUtils.getJsonComplaint; tapping a
 * group selects it and fills the right list with that group's strings. Tapping a right-list string
 * adds it to gridList, which the grid shows, and the grid adapter's delete callback removes it
 * again. The note comes from the arguments or from AddHistoryFg's result, and the confirm menu
 * item returns note and tags with code 2000 before popping. onCreate must fill gridList and
 * hisString before onLazyInitView runs initData, which reads both.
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
import com.belvavik.clinic.adapter.ComplaintAdapter;
import com.belvavik.clinic.adapter.ListTabAdapter;
import com.belvavik.clinic.adapter.TabGridAdapter;
import com.belvavik.clinic.entity.JsonComplaint;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.FileUtils;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;

/**
 * <p>Title:选择主诉 </p>
 */

public class UserSaySelectFg extends LazyFragment implements TabGridAdapter.DelItemClick, View.OnClickListener {

    /**
     * Chosen tags: seeded from the "param" argument, grown by right-list taps, shrunk by
     * itemDelClick, and returned under "tabs".
     */
    private TabGridAdapter gridAdapter;
    private ArrayList<String> gridList;

    /**
     * rightList always mirrors the strings of the currently selected left group.
     */
    private ListTabAdapter rightAdapter;//右边的
    private ArrayList<String> rightList;
    private ComplaintAdapter leftAdapter;//左边的
    private ArrayList<JsonComplaint> leftList;

    /**
     * Starts as the "posttype" argument and is shown by initData; on confirm it is overwritten
     * with whatever text the message view shows.
     */
    private String hisString;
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

    /**
     * str becomes the initial note text and list the initial tags.
     */
    public static UserSaySelectFg newInstance(String str, ArrayList<String> list) {
        UserSaySelectFg fragment = new UserSaySelectFg();
        Bundle args = new Bundle();
        args.putString("posttype", str);
        args.putStringArrayList("param", list);
        fragment.setArguments(args);
        return fragment;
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

    /**
     * The result is read from the text view rather than from hisString, so a note changed through
     * onFragmentResult is what gets returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sure) {
            hisString = history_message_tv.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("say", hisString);
            bundle.putStringArrayList("tabs", gridList);
            setFragmentResult(2000, bundle);
            pop();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_user_history_select;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gridList is created here rather than in onLazyInitView so the argument tags are in place
        // before initData displays them.
        gridList = new ArrayList<>();
        if (getArguments() != null) {
            hisString = getArguments().getString("posttype");
            if (null != gridList) {
                gridList.clear();
                gridList.addAll(getArguments().getStringArrayList("param"));
            }
        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择主诉");
        history_title_layout.setOnClickListener(this);
        gridAdapter = new TabGridAdapter(_mActivity, this);
        history_grid.setAdapter(gridAdapter);

        leftAdapter = new ComplaintAdapter(_mActivity);
        left_list_view.setAdapter(leftAdapter);

        rightAdapter = new ListTabAdapter(_mActivity);
        right_list_view.setAdapter(rightAdapter);

        leftList = new ArrayList<>();
        rightList = new ArrayList<>();

        left_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Groups are matched by name, so every group sharing the tapped name is marked
                // selected and the others are cleared.
                JsonComplaint complaint = leftList.get(position);
                for (int i = 0; i < leftList.size(); i++) {
                    if (complaint.getName().equals(leftList.get(i).getName())) {
                        leftList.get(i).setSelect(true);
                        ArrayList<String> list = leftList.get(i).getData();
                        // A group with null data leaves rightList holding the previous group's
                        // strings.
                        if (null != list) {
                            rightList.clear();
                            rightList.addAll(list);
                        }
                    } else {
                        leftList.get(i).setSelect(false);
                    }
                }
                leftAdapter.notifyDataSetChanged();

                // The adapter keeps its own copy, so it is cleared and refilled from rightList on
                // every tap.
                rightAdapter.clear();
                rightAdapter.addAll(rightList);
                rightAdapter.notifyDataSetChanged();
            }
        });
        right_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tab = rightList.get(position);
                // The contains check keeps tags unique: tapping "a" twice leaves gridList as
                // ["a"].
                if (!gridList.contains(tab)) {
                    gridList.add(tab);
                }
                if (gridList.size() > 0) {
                    history_grid.setVisibility(View.VISIBLE);
                    gridAdapter.clear();
                    gridAdapter.addAll(gridList);
                    // The grid's height is recomputed after each change so that all of its rows
                    // fit.
                    Utils.setListViewHeightBasedOnChildren(history_grid, 20);
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

        initData();

    }

    /**
     * Preselects the first group and shows its strings; if the loaded list is null or empty, both
     * lists stay empty.
     */
    private void initData() {
        ArrayList<JsonComplaint> list = FileUtils.getJsonComplaint(_mActivity);
        if (null != list) {
            leftList.addAll(list);
        }
        if (leftList.size() > 0) {
            leftList.get(0).setSelect(true);
        }
        leftAdapter.addAll(leftList);
        leftAdapter.notifyDataSetChanged();

        if (null != leftList && leftList.size() > 0){
            ArrayList<String> right = leftList.get(0).getData();
            if (null != right) {
                rightList.clear();
                rightList.addAll(right);
                rightAdapter.clear();
                rightAdapter.addAll(rightList);
                rightAdapter.notifyDataSetChanged();
            }
        }



        // An empty or missing note hides the message view instead of showing a blank line.
        if (null != hisString && !"".equals(hisString)) {
            history_message_tv.setVisibility(View.VISIBLE);
            history_message_tv.setText(hisString);
        } else {
            history_message_tv.setVisibility(View.GONE);
        }
        // The grid is hidden when no tags were passed in.
        if (null != gridList && gridList.size() > 0) {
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
        // Only results with resultCode 1000 are handled; an empty or missing "history" hides and
        // clears the view, so a later confirm returns an empty note.
        if (resultCode == 1000 && data != null) {
            String str = data.getString("history");
            if (null != str && !"".equals(str)) {
                history_message_tv.setVisibility(View.VISIBLE);
                history_message_tv.setText(str);
            } else {
                history_message_tv.setVisibility(View.GONE);
                history_message_tv.setText("");
            }
        }
    }

    @Override
    public void itemDelClick(String tab) {
        if (null != tab) {
            // The loop walks backwards so that removing index i never shifts an unvisited element,
            // which lets every copy of the tag be removed.
            for (int i = gridList.size() - 1; i >= 0; i--) {
                if (tab.equals(gridList.get(i))) {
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
        if (v.getId() == R.id.history_title_layout) {
            // Opens AddHistoryFg with request code 1000; the reply arrives in onFragmentResult,
            // which checks the result code rather than the request code.
            startForResult(AddHistoryFg.newInstance(), 1000);
        }
    }


}
