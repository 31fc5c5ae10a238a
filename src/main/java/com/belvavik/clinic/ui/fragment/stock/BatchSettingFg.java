/*
 * Collects one set of stock values and writes them into every selected StockEditMed of the list
 * passed in the arguments, then opens SaleSaveFg with that same list. Text values are gathered by
 * launching EditContentActivity with a "flag" naming the field, and onActivityResult routes the
 * returned "content" by that flag. The two dates come from one shared date picker, and timeType
 * decides which field it fills. Entered values are kept in the String fields and shown in the
 * TextViews. When the menu action fires, the clearAll and setSP switches pick one of three modes:
 * blank every field, fill only empty fields, or overwrite all fields.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.ui.activity.EditContentActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * 批量设置录入
 */
public class BatchSettingFg extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.num)
    TextView numTv;
    @BindView(R.id.pi)
    TextView piTv;
    @BindView(R.id.chu)
    TextView chuTv;
    @BindView(R.id.shou)
    TextView shouTv;
    @BindView(R.id.you)
    TextView youTv;
    @BindView(R.id.sheng)
    TextView shengTv;
    @BindView(R.id.fa)
    TextView faTv;
    @BindView(R.id.pihao)
    TextView pihaoTv;
    @BindView(R.id.pizhun)
    TextView pizhunTv;
    @BindView(R.id.num_layout)
    LinearLayout num_layout;
    @BindView(R.id.pi_layout)
    LinearLayout pi_layout;
    @BindView(R.id.chu_layout)
    LinearLayout chu_layout;
    @BindView(R.id.shou_layout)
    LinearLayout shou_layout;
    @BindView(R.id.you_layout)
    LinearLayout you_layout;
    @BindView(R.id.sheng_layout)
    LinearLayout sheng_layout;
    @BindView(R.id.fa_layout)
    LinearLayout fa_layout;
    @BindView(R.id.pihao_layout)
    LinearLayout pihao_layout;
    @BindView(R.id.pizhun_layout)
    LinearLayout pizhun_layout;
    /**
     * setSPBtn and clearBtn act as switches: their image shows btn_on or btn_off to match the
     * setSP and clearAll flags.
     */
    @BindView(R.id.set_sp_btn)
    ImageView setSPBtn;
    @BindView(R.id.clear_all_btn)
    ImageView clearBtn;
    /**
     * Argument map read in onCreate; only its "list" entry is used.
     */
    private HashMap<String, Object> map;
    /**
     * Entries are edited in place by onOptionsItemSelected, and only those whose isSelect() is
     * true are touched. The field stays null when there are no arguments or the map has no "list".
     */
    private ArrayList<StockEditMed> stockEditMeds;
    /**
     * Built once in onCreate and reused for both date rows.
     */
    private TimePickerView pvTime;
    /**
     * onClick sets this just before showing pvTime, and the shared picker callback reads it when
     * the user submits, so the date row tapped last receives the date.
     */
    private int timeType = 0;//0-有效期，1-生产日期
    /**
     * Toggled by set_sp_btn. When true and clearAll is false, the menu action fills only fields
     * that are null or empty.
     */
    private boolean setSP = false;
    /**
     * Takes precedence over setSP. When true, the menu action blanks all nine fields of selected
     * entries and ignores any entered values.
     */
    private boolean clearAll = false;
    /**
     * Values to apply, null until the user sets them. In overwrite mode a value never entered is
     * passed as null to the matching setter of every selected entry.
     */
    String num, pifa, chufang, shouyao, youxiao, shengchan, fapiao, pihao, pizhun;
    /**
     * Set true when the menu action starts and reset before SaleSaveFg is opened, so a repeated
     * tap during processing is ignored.
     */
    boolean isClick = false;
    /**
     * Request code shared by every EditContentActivity launch; results are told apart by their
     * "flag" extra, not by this code.
     */
    private int sendCode = 1234;

    /**
     * Stores the map under "posttype", the key onCreate reads back. The map is expected to carry
     * an ArrayList<StockEditMed> under "list".
     */
    public static BatchSettingFg newInstance(HashMap<String, Object> map) {
        BatchSettingFg fg = new BatchSettingFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These casts are unchecked for the element type, so a "list" holding other element
            // types surfaces only later, when entries are read as StockEditMed.
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                stockEditMeds = (ArrayList<StockEditMed>) map.get("list");
            }
        }
        // The picker opens on the current date and its range is derived from the current year Y.
        // Start is set to January 1 of Y-30; Calendar months are zero-based, so 00 is January. End
        // is year Y+50 with a month index one above the current one, so a current index of 5 gives
        // 6.
        Calendar selectedDate = Calendar.getInstance();
        Date nowDate = new Date();
        selectedDate.setTime(nowDate);
        //起始日期
        Calendar startDate = Calendar.getInstance();
        // 前推30年
        startDate.set(selectedDate.get(Calendar.YEAR) - 30, 00, 01);
        //结束日期
        Calendar endDate = Calendar.getInstance();
        //后推50年
        endDate.set(selectedDate.get(Calendar.YEAR) + 50, selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));

        // On submit, the chosen Date is formatted with Joda DateTime in the default time zone as
        // "yyyy.MM.dd". timeType picks whether it goes to youxiao/youTv or shengchan/shengTv, and
        // the TextView switches to the msg_start colour used for chosen values.
        pvTime = new TimePickerBuilder(activity, (date, v) -> {
            DateTime dt = new DateTime(date);
            String riqi = dt.toString("yyyy.MM.dd");
            if (timeType == 0) {
                youxiao = riqi;
                youTv.setText(youxiao);
                youTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else {
                shengchan = riqi;
                shengTv.setText(shengchan);
                shengTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年、月、日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(activity, R.color.white))//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前日期
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build();
    }

    /**
     * Adds the setting_stock menu, whose set_stock item triggers onOptionsItemSelected's apply
     * step.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting_stock, menu);
    }

    /**
     * Applies the entered values to selected entries using precedence clearAll, then setSP, then
     * overwrite. The same list object is then handed to SaleSaveFg. The super result is returned,
     * so the event is not marked consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.set_stock && !isClick) {
            isClick = true;
            // With a null or empty list nothing is applied and no navigation happens.
            if (stockEditMeds != null && stockEditMeds.size() > 0) {
                // Blanking writes "" rather than null into each of the nine fields.
                if (clearAll) {//全部清空
                    for (int i = 0; i < stockEditMeds.size(); i++) {
                        StockEditMed stockEditMed = stockEditMeds.get(i);
                        if (stockEditMed.isSelect()) {
                            stockEditMed.setNumber("");
                            stockEditMed.setWholesale_price("");
                            stockEditMed.setPrescription_price("");
                            stockEditMed.setRetail_price("");
                            stockEditMed.setValidity("");
                            stockEditMed.setProduction("");
                            stockEditMed.setInvoiceno("");
                            stockEditMed.setBatch("");
                            stockEditMed.setApproval("");
                        }
                    }
                } else {
                    // Each of the nine fields is checked on its own, and it counts as empty when
                    // null or "". Example: an entry with number "5" and no batch, with num "10"
                    // and pihao "A1", keeps number "5" and gets batch "A1". If pihao was never
                    // entered, a null batch stays null.
                    if (setSP) {//只填空项，不覆盖已有内容
                        for (int i = 0; i < stockEditMeds.size(); i++) {
                            StockEditMed stockEditMed = stockEditMeds.get(i);
                            if (stockEditMed.isSelect()) {
                                String s = stockEditMed.getNumber();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setNumber(num);
                                }
                                s = stockEditMed.getWholesale_price();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setWholesale_price(pifa);
                                }
                                s = stockEditMed.getPrescription_price();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setPrescription_price(chufang);
                                }
                                s = stockEditMed.getRetail_price();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setRetail_price(shouyao);
                                }
                                s = stockEditMed.getValidity();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setValidity(youxiao);
                                }
                                s = stockEditMed.getProduction();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setProduction(shengchan);
                                }
                                s = stockEditMed.getInvoiceno();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setInvoiceno(fapiao);
                                }
                                s = stockEditMed.getBatch();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setBatch(pihao);
                                }
                                s = stockEditMed.getApproval();
                                if (s == null || "".equals(s)) {
                                    stockEditMed.setApproval(pizhun);
                                }
                            }
                        }
                    } else {//全部覆盖
                        // Every one of the nine fields is replaced, whether or not the entry
                        // already had a value.
                        for (int i = 0; i < stockEditMeds.size(); i++) {
                            StockEditMed stockEditMed = stockEditMeds.get(i);
                            if (stockEditMed.isSelect()) {
                                stockEditMed.setNumber(num);
                                stockEditMed.setWholesale_price(pifa);
                                stockEditMed.setPrescription_price(chufang);
                                stockEditMed.setRetail_price(shouyao);
                                stockEditMed.setValidity(youxiao);
                                stockEditMed.setProduction(shengchan);
                                stockEditMed.setInvoiceno(fapiao);
                                stockEditMed.setBatch(pihao);
                                stockEditMed.setApproval(pizhun);
                            }
                        }
                    }
                }
                isClick = false;
                // A fresh local map wraps the edited list under "list", the same key this fragment
                // reads in onCreate.
                HashMap<String, Object> map = new HashMap<>();
                map.put("list", stockEditMeds);
                startBrotherFragment(SaleSaveFg.newInstance(map));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers this fragment as the click listener for the two switches and nine rows. It then
     * resets every TextView to its prompt in the second_color colour; values chosen later are
     * shown in msg_start. The stored String values are not reset here.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("批量设置");
        setSPBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        num_layout.setOnClickListener(this);
        pi_layout.setOnClickListener(this);
        chu_layout.setOnClickListener(this);
        shou_layout.setOnClickListener(this);
        you_layout.setOnClickListener(this);
        sheng_layout.setOnClickListener(this);
        fa_layout.setOnClickListener(this);
        pihao_layout.setOnClickListener(this);
        pizhun_layout.setOnClickListener(this);
        numTv.setText("输入数量");
        numTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        piTv.setText("输入批发价");
        piTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        chuTv.setText("输入处方价");
        chuTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        shouTv.setText("输入售药价");
        shouTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        youTv.setText("选择有效期");
        youTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        shengTv.setText("选择生产日期");
        shengTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        faTv.setText("输入发票号码");
        faTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        pihaoTv.setText("输入批号");
        pihaoTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
        pizhunTv.setText("输入批准文号");
        pizhunTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
    }

    /**
     * The intent and bundle are built on every click but used only by the seven text rows. The two
     * date rows set timeType and show the shared picker, and the two switches flip their flag and
     * image.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(_mActivity, EditContentActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.set_sp_btn:
                if (setSP) {
                    setSP = false;
                    setSPBtn.setImageResource(R.mipmap.btn_off);
                } else {
                    setSP = true;
                    setSPBtn.setImageResource(R.mipmap.btn_on);
                }
                break;
            // Independent of setSP, so both switches can be on; clearAll then wins in
            // onOptionsItemSelected.
            case R.id.clear_all_btn:
                if (clearAll) {
                    clearAll = false;
                    clearBtn.setImageResource(R.mipmap.btn_off);
                } else {
                    clearAll = true;
                    clearBtn.setImageResource(R.mipmap.btn_on);
                }
                break;
            case R.id.num_layout:
                // Empty content opens the editor blank rather than with the previous value. The
                // "flag" is expected to come back unchanged so onActivityResult can route the
                // result.
                bundle.putString("content", "");
                bundle.putString("flag", "num");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.pi_layout:
                bundle.putString("content", "");
                bundle.putString("flag", "pi");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.chu_layout:
                bundle.putString("content", "");
                bundle.putString("flag", "chu");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.shou_layout:
                bundle.putString("content", "");
                bundle.putString("flag", "shou");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            // Date rows bypass EditContentActivity; timeType must be set before show() because the
            // picker callback reads it at submit time.
            case R.id.you_layout:
                timeType = 0;
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.sheng_layout:
                timeType = 1;
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.fa_layout:
                bundle.putString("content", "");
                bundle.putString("flag", "fa");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.pihao_layout:
                bundle.putString("content", "");
                bundle.putString("flag", "pihao");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.pizhun_layout:
                bundle.putString("content", "");
                bundle.putString("flag", "pizhun");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only results with sendCode and non-null data; resultCode is not consulted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sendCode && data != null) {
            Bundle bundle = data.getExtras();
            String flag = bundle.getString("flag");
            String content = bundle.getString("content");
            // Empty or missing content returns early, so a value once entered cannot be blanked
            // from here and the previous value stays.
            if (content == null || "".equals(content)) {
                return;
            }
            // Seven flags are routed, one per text row; any other flag is ignored. Dates never
            // arrive here because they come from pvTime.
            if ("num".equals(flag)) {
                num = content;
                numTv.setText(num);
                numTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else if ("pi".equals(flag)) {
                pifa = content;
                piTv.setText(pifa);
                piTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else if ("chu".equals(flag)) {
                chufang = content;
                chuTv.setText(chufang);
                chuTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else if ("shou".equals(flag)) {
                shouyao = content;
                shouTv.setText(shouyao);
                shouTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else if ("fa".equals(flag)) {
                fapiao = content;
                faTv.setText(fapiao);
                faTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else if ("pihao".equals(flag)) {
                pihao = content;
                pihaoTv.setText(pihao);
                pihaoTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else if ("pizhun".equals(flag)) {
                pizhun = content;
                pizhunTv.setText(pizhun);
                pizhunTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
        }
    }

    /**
     * Returning true lets the fragment offer back navigation.
     */
    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * No presenter: this screen keeps all its state in its own fields.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * This layout must contain all twenty ids that BatchSettingFg_ViewBinding looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.batch_setting_fg;
    }
}
