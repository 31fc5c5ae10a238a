/*
 * Lets the user manage contact groups on the server: list them, create and rename them, delete
 * them by button or by swipe, and reorder them by drag. onLazyInitView builds the adapter, wires
 * up the drag and swipe helper and the click listeners, and then loads the list through getData.
 * Changes the adapter already shows, swipe deletes and reorders, are sent with reloadOnFailure,
 * which reloads the list only if the server refuses. Create and rename reload the list on success,
 * and a button delete removes the row only after the server agrees. Going back sets RESULT_CODE as
 * the fragment result, with no data.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.GroupEditorAdapter;
import com.belvavik.clinic.entity.GroupEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.List;

public class GroupEditorFg extends LazyFragment implements OnItemDragListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Holds the displayed groups. It is null until onLazyInitView runs, and every callback below
     * uses it.
     */
    private GroupEditorAdapter adapter;
    /**
     * The callback and the helper together turn touch gestures into drags and swipes on the
     * adapter's rows.
     */
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;

    public static GroupEditorFg newInstance() {
        return new GroupEditorFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only group_add is handled here: it opens a dialog with an empty field and creates a group
     * with the name typed in. Every item, handled or not, still goes on to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_add) {
            EditText editText = new EditText(activity);
            new AlertDialog.Builder(activity)
                    .setTitle("新建分组")
                    .setView(editText)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // An empty name is refused with a message, and the dialog closes without
                        // sending a request.
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            showMsgInfo("组名不能为空！");
                            return;
                        }
                        // The id is null here; the rename dialog below calls the same method with
                        // the group's existing id.
                        addGroup(editText.getText().toString(), null);
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.group_editor, menu);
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
        return R.layout.group_editor_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("分组管理");
        // The adapter starts with no data; the rows arrive when getData's request succeeds.
        adapter = new GroupEditorAdapter(R.layout.group_editor_item, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);

        // This same helper is passed to enableDragItem further down, so drags and swipes both run
        // through one callback.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Drags are allowed in all four directions, not just up and down.
        mItemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        adapter.enableSwipeItem();
        adapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // Told before the adapter drops the row, so pos still holds the swiped group.
                getData(ApiRetrofit.getInstance().getApiService().delGroup(adapter.getData().get(pos).getGroupid()), false, reloadOnFailure());
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        });
        adapter.enableDragItem(mItemTouchHelper);
        adapter.setOnItemDragListener(this);
        recyclerView.setAdapter(adapter);

        // A click on a child view of a row opens a delete confirmation. Its message says the
        // group's contacts move to the default group, and confirming calls del with the group id
        // and the row position captured at the click.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            GroupEntity entity = (GroupEntity) adapter1.getData().get(position);
            if (entity != null) {
                new AlertDialog.Builder(activity)
                        .setTitle("删除分组")
                        .setMessage("删除该组后，联系人将移至默认分组")
                        .setPositiveButton("删除", (dialog, which) -> del(entity.getGroupid(), position))
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });

        // Tapping a row opens a rename dialog filled with the current name. An empty name is
        // refused; otherwise addGroup is called with the group's id.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GroupEntity entity = (GroupEntity) adapter1.getData().get(position);
            EditText editText = new EditText(activity);
            editText.setHint("输入新的组名");
            editText.setText(entity.getGroupname());
            new AlertDialog.Builder(activity)
                    .setTitle("编辑分组")
                    .setView(editText)
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            showMsgInfo("组名不能为空！");
                            return;
                        }
                        addGroup(editText.getText().toString(), entity.getGroupid());
                    })
                    .setNegativeButton("取消", null)
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        });

        // The group list is requested once the adapter above exists, and the result goes into it.
        getData();
    }

    @Override
    public void backClick() {
        setFragmentResult(Constants.RESULT_CODE, null);
        super.backClick();
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Send the new group order as comma-separated group ids
        StringBuilder stringBuilder = new StringBuilder();
        for (GroupEntity entity : adapter.getData()) {
            stringBuilder.append(entity.getGroupid());
            stringBuilder.append(",");
        }
        editorGroup(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
    }

    /**
     * Loads the full group list and replaces the adapter's data. The current time is passed on
     * each call, so each request differs. On failure the message is shown and the rows stay as
     * they were.
     */
    private void getData() {
        getData(ApiRetrofit.getInstance().getApiService().group(System.currentTimeMillis()), false, new onResponse<List<GroupEntity>>() {
            @Override
            public void onSuccess(List<GroupEntity> groupEntities) {
                adapter.setNewData(groupEntities);
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * Sends the id order built in onItemDragEnd. If the server refuses, the list is reloaded so
     * the rows match the server again.
     */
    private void editorGroup(String groups) {
        getData(ApiRetrofit.getInstance().getApiService().exChangeGroup(groups), false, reloadOnFailure());
    }

    /**
     * For a change the adapter already shows: a successful reply needs nothing more, and a refusal
     * is shown and the server's groups are read again.
     */
    private onResponse reloadOnFailure() {
        return new onResponse() {
            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
                getData();
            }

            @Override
            public void onSuccess(Object o) {
            }
        };
    }

    /**
     * Unlike a swipe delete, this waits for the server: only on success is the row at pos removed
     * and the whole list redrawn. pos is the position captured when the dialog was opened.
     */
    private void del(int groupId, int pos) {
        getData(ApiRetrofit.getInstance().getApiService().delGroup(groupId), false, new onResponse() {
            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }

            @Override
            public void onSuccess(Object o) {
                adapter.getData().remove(pos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Serves both create (groupid null) and rename (an existing id). On success the whole list is
     * reloaded instead of patched, so the rows show what the server returns.
     */
    private void addGroup(String groupName, Integer groupid) {
        getData(ApiRetrofit.getInstance().getApiService().addGroup(groupName, groupid), false, new onResponse() {
            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }

            @Override
            public void onSuccess(Object o) {
                getData();
            }
        });
    }
}
