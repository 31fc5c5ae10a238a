/*
 * Single tile in the main menu grid, labelled by a role id. initView maps the five known ids to an
 * icon and a caption, wires a tap on the icon to report that id through MenuItemClick, and sets
 * the tile width to a quarter of the screen width. An unknown id keeps whatever icon and text the
 * layout defines, but taps still report it.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;

public class MainMenuView extends RelativeLayout {

    private MenuItemClick itemClick;
    private Context mContext;

    private RelativeLayout layout_f;
    private ImageView menuImage;
    private TextView menuTv;

    /**
     * Role id from the constructor; it picks the icon and caption and is sent back unchanged on
     * click.
     */
    private int menuId;
    private int mScreenWidth;

    public MainMenuView(Context context, int screenWidth, int roleId, MenuItemClick click){
        super(context);
        this.mContext = context;
        this.mScreenWidth = screenWidth;
        this.menuId = roleId;
        this.itemClick = click;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.main_menu_view, this);
        initView();
    }

    private void initView(){
        layout_f = (RelativeLayout)findViewById(R.id.layout_f);
        menuImage = (ImageView) findViewById(R.id.menu_view_id);
        menuTv = (TextView) findViewById(R.id.menu_view_tv);
        // Maps ids 17, 51, 14, 15 and 16 to their icons and captions in turn; any other id leaves
        // the layout's defaults.
        if (menuId == 17){
            menuImage.setImageResource(R.drawable.gua_icon);
            menuTv.setText("挂号管理");
        }else {
            if (menuId == 51){
                menuImage.setImageResource(R.drawable.zhu_icon);
                menuTv.setText("助理诊断");
            }else {
                if (menuId == 14){
                    menuImage.setImageResource(R.drawable.shou_icon);
                    menuTv.setText("收费退款");
                }else {
                    if (menuId == 15){
                        menuImage.setImageResource(R.drawable.jin_icon);
                        menuTv.setText("进销入库");
                    }else {
                        if (menuId == 16){
                            menuImage.setImageResource(R.drawable.stat_icon);
                            menuTv.setText("财务报表");
                        }
                    }
                }
            }
        }

        // Only the icon is clickable, not the caption or the surrounding tile.
        menuImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.menuItemClick(menuId);
            }
        });

        // A quarter of the screen width, e.g. 270px on a 1080px screen.
        int cwidth = mScreenWidth/4;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_f.getLayoutParams();
        params.width = cwidth;
        layout_f.setLayoutParams(params);
    }


    /**
     * Receives the tile's role id when its icon is tapped.
     */
    public interface MenuItemClick{
        void menuItemClick(int menuId);
    }

}
