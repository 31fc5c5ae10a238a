/*
 * Centred drop-down list of strings that reports the tapped string through OtherItemClick. The
 * constructor inflates the layout, and initView attaches the adapter and sizes two side spacers so
 * a 200dp-wide list sits in the middle of the given screen width. getData replaces the contents of
 * both the backing list and the adapter, and a click looks up its position in that backing list.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.LoginListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginListView extends RelativeLayout {

    private OtherItemClick itemClick;
    Context mContext;

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    ListView other_list_view;
    /**
     * Mirror of the adapter's contents; click positions index into it, so it must stay in step
     * with the adapter.
     */
    private ArrayList<String> items;
    private LoginListAdapter adapter;

    private int mScreenWidth;

    public LoginListView(Context context, OtherItemClick click, int screenWidth) {
        super(context);
        this.mContext = context;
        this.itemClick = click;
        this.mScreenWidth = screenWidth;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.login_list_view, this);
        initView();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels by the display density, rounding to nearest, e.g. 200dp at density
        // 3.0 gives 600.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        items = new ArrayList<>();
        adapter = new LoginListAdapter(mContext);
        other_list_view = (ListView) findViewById(R.id.other_list_view);
        other_list_view.setAdapter(adapter);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);

        int cwidth = dip2px(mContext, 200);
        // Each spacer gets half of the width left beside the list, e.g. (1080 - 600) / 2 = 240px
        // on a 1080px screen at density 3.0.
        int swidth = (mScreenWidth - cwidth) / 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        params.width = swidth;
        leftLayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        params.width = swidth;
        rightLayout.setLayoutParams(params);

        other_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = items.get(position);
                itemClick.selectOther(str);
            }
        });
    }

    /**
     * Replaces all rows with the given list; items is created in initView, so the null check
     * always passes once the view is constructed.
     */
    public void getData(List<String> list) {
        if (items != null) {
            items.clear();
            items.addAll(list);
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OtherItemClick{
        void selectOther(String name);
    }
}
