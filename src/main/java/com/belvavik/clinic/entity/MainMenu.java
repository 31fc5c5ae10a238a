/*
 * Describes one home-screen menu entry. icon and title are for display, id tells entries apart,
 * orient chooses its row, show says whether the user has it and num is its badge count.
 */
package com.belvavik.clinic.entity;

/**
 * 首页菜单项。Built in HomeFg, never parsed from JSON.
 */
public class MainMenu {

    private int icon;        //图标资源id
    private String title;    //名称
    private int id;          //菜单id，与 MenuIds 中的值对应
    private boolean orient;  //false 时显示在 menu2Layout
    private boolean show;    //当前用户是否有此菜单
    private int num;         //角标数量

    /**
     * show and num are not constructor arguments, so each entry starts with show false and num 0
     * until setShow and setNum are called.
     */
    public MainMenu(int icon, String title, int id, boolean orient) {
        this.icon = icon;
        this.title = title;
        this.id = id;
        this.orient = orient;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOrient() {
        return orient;
    }

    public void setOrient(boolean orient) {
        this.orient = orient;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
