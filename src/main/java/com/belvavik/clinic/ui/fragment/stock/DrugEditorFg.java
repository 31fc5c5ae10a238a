/*
 * Lets the user edit one stock drug entry taken from the arguments map, then hands the edited
 * entry back to the caller. onCreate takes the StockEditMed out of the map and builds a
 * year-month-day picker. onLazyInitView fills each row with its stored value, or with a prompt
 * when the value is empty, and wires the rows to onClick. Text and number fields go out to
 * EditContentActivity and come back in onActivityResult, dates go through the picker, and units go
 * through a dialog; each path writes both the row's TextView and item. The confirm menu action
 * returns item with result code 5000.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.ui.activity.EditContentActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * @Title: DrugEditorFg.java
 * @Description: 药品信息编辑
 * 编辑数量，批发价，处方价，售药价，单位，有效期，生产日期，发票号码，批号，批准文号等信息
 */
public class DrugEditorFg extends LazyFragment implements View.OnClickListener {

    /**
     * nameTv and guigeTv are filled once from item and have no row listener, so the name and the
     * specification are shown here but never edited.
     */
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.guige)
    TextView guigeTv;
    @BindView(R.id.num)
    TextView numTv;
    @BindView(R.id.dan)
    TextView danTv;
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
    /**
     * Each *_layout row is the tap target for the TextView of the same field; onLazyInitView
     * attaches listeners to them only when item is non-null.
     */
    @BindView(R.id.num_layout)
    LinearLayout num_layout;
    @BindView(R.id.unit_layout)
    LinearLayout unit_layout;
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
     * The entry being edited. Every edit path changes it in place and the confirm action returns
     * this same object. It stays null when the arguments hold no map or no "item" key, and then
     * nothing is shown or returned.
     */
    private StockEditMed item;
    /**
     * The whole arguments map; only its "item" value is read.
     */
    private HashMap map;
    
    
    /*****************************************************************
    *
    * @Title:  TimePickerView pvTime   时间选择控件
     *         int timeType = 0  时间类型 -- > 有效和生产
     *         int sendCode = 1234  activity回调 code
    *
    *************************************************************
     */
    private TimePickerView pvTime;
    /**
     * onClick sets this just before showing the picker, and the picker callback reads it: 0 writes
     * the validity date, and any other value writes the production date.
     */
    private int timeType = 0;
    /**
     * Request code for every EditContentActivity launch. onActivityResult tells the fields apart
     * by the returned "flag", not by this code.
     */
    private int sendCode = 1234;

    /**
     * Puts the map under "posttype". onCreate expects a StockEditMed under "item" in it. The
     * Bundle stores the map as Serializable, so its values must be serializable when fragment
     * state is saved.
     */
    public static DrugEditorFg newInstance(HashMap<String,Object> obj) {
        DrugEditorFg fg = new DrugEditorFg();
        Bundle b = new Bundle();
        b.putSerializable("posttype",obj);
        fg.setArguments(b);
        return fg;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            if (map != null) item = (StockEditMed) map.get("item");
        }
        // The picker range runs from January 1 seventy years back to ten years ahead, one month
        // after today. Calendar months are zero-based, so MONTH + 1 moves one month on: a day in
        // March gives that day in April ten years later. In December the lenient Calendar rolls
        // over into January of the following year.
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        startDate.set(currentTime.get(Calendar.YEAR) - 70, 0, 1);
        Calendar endData = Calendar.getInstance();
        endData.set(currentTime.get(Calendar.YEAR) + 10, currentTime.get(Calendar.MONTH) + 1, currentTime.get(Calendar.DAY_OF_MONTH));
        // Formats the chosen date as yyyy.MM.dd, which is exactly ten characters and so survives
        // the substring(0,10) applied when stored dates are shown. timeType then picks the row and
        // the item field to write. item is non-null here because the date rows only get listeners
        // when it is.
        pvTime = new TimePickerBuilder(activity, (date, v) -> {
            String rq = new DateTime(date).toString("yyyy.MM.dd");
            if (timeType == 0) {
                youTv.setText(rq);
                youTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setValidity(rq);
            } else {
                shengTv.setText(rq);
                shengTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setProduction(rq);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))
                .setBgColor(ContextCompat.getColor(activity, R.color.white))
                .setDate(currentTime)
                .setRangDate(startDate, endData)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false).build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the confirm entry from R.menu.makesure; onOptionsItemSelected handles it by its
        // R.id.sure id.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the confirm entry with a loaded item returns a result. The entry goes back under
        // "item" with code 5000 and the fragment pops. super still runs for every menu item.
        if(item.getItemId() == R.id.sure && this.item != null){
            Bundle bundle =new Bundle();
            bundle.putSerializable("item",this.item);
            setFragmentResult(5000,bundle);
            pop();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("药品编辑");
        // Without an item no row gets a listener and every TextView keeps its layout text, so
        // onClick never runs with a null item.
        if(item != null){
            num_layout.setOnClickListener(this);
            unit_layout.setOnClickListener(this);
            pi_layout.setOnClickListener(this);
            chu_layout.setOnClickListener(this);
            shou_layout.setOnClickListener(this);
            you_layout.setOnClickListener(this);
            sheng_layout.setOnClickListener(this);
            fa_layout.setOnClickListener(this);
            pihao_layout.setOnClickListener(this);
            pizhun_layout.setOnClickListener(this);
            nameTv.setText(item.getName());
            guigeTv.setText(item.getSpecification());

/******************************获取数量进行显示******************************************/

            String num = item.getNumber();
            // Each block below follows the same rule: null or empty shows a prompt in
            // second_color, otherwise the value shows in msg_start. msg_start is also the colour
            // used after any later edit.
            if(num == null || "".equals(num)){
                numTv.setText("输入数量");
                numTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                // The count is parsed as a double, so a non-numeric string throws
                // NumberFormatException. It is then formatted in the default locale: "1234.5"
                // shows as "1,234.5" in an English locale. item keeps the original string.
                String n = NumberFormat.getInstance().format(Double.parseDouble(num));
                numTv.setText(n);
                numTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取单位******************************************/

            String name = item.getCunits_name();
            if(name == null || "".equals(name)){
                danTv.setText("输入选择单位");
                danTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                danTv.setText(name);
                danTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取批发价******************************************/

            String wholesale_price = item.getWholesale_price();
            if(wholesale_price == null || "".equals(wholesale_price)){
                piTv.setText("输入批发价");
                piTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{

                // Prices are rounded up to two decimals for display only. CEILING rounds toward
                // positive infinity, so "12.341" shows 12.35 and "-1.234" shows -1.23.
                // String.valueOf drops trailing zeros, so "12.5" shows as 12.5. item keeps the
                // unrounded string.
                double n = BigDecimal.valueOf(Double.parseDouble(wholesale_price)).setScale(2, RoundingMode.CEILING).doubleValue();
                piTv.setText(String.valueOf(n));
                piTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取处方价******************************************/

            String prescription_price = item.getPrescription_price();
            if(prescription_price == null|| "".equals(prescription_price) ){
                chuTv.setText("输入处方价");
                chuTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                // Same display rounding as the wholesale price.
                double n = BigDecimal.valueOf(Double.parseDouble(prescription_price)).setScale(2, RoundingMode.CEILING).doubleValue();
                chuTv.setText(String.valueOf(n));
                chuTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取售药价******************************************/

            String retail_price = item.getRetail_price();
            if(retail_price == null|| "".equals(retail_price)){
                shouTv.setText("输入售药价");
                shouTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                // Same display rounding as the wholesale price.
                double n = BigDecimal.valueOf(Double.parseDouble(retail_price)).setScale(2, RoundingMode.CEILING).doubleValue();
                shouTv.setText(String.valueOf(n));
                shouTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取有效期******************************************/

            String validity = item.getValidity();
            if(validity == null|| "".equals(validity)){
                youTv.setText("选择有效期");
                youTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                // Shows only the first ten characters of the stored date. That keeps a picked
                // yyyy.MM.dd value whole and cuts off anything after it.
                youTv.setText(validity.substring(0,10));
                youTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取生产日期******************************************/

            String production = item.getProduction();
            if(production == null|| "".equals(production)){
                shengTv.setText("选择生产日期");
                shengTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                // Same ten-character cut as the validity date.
                shengTv.setText(production.substring(0,10));
                shengTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取发票号码******************************************/

            String invoiceno = item.getInvoiceno();
            if(invoiceno == null|| "".equals(invoiceno)){
                faTv.setText("输入发票号码");
                faTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                faTv.setText(invoiceno);
                faTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取批号******************************************/

            String batch = item.getBatch();
            if(batch == null|| "".equals(batch)){
                pihaoTv.setText("输入批号");
                pihaoTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                pihaoTv.setText(batch);
                pihaoTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
/******************************获取批准文号******************************************/

            String approval = item.getApproval();
            if(approval == null|| "".equals(approval)){
                pizhunTv.setText("输入批准文号");
                pizhunTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }else{
                pizhunTv.setText(approval);
                pizhunTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch that launches the editor sends "content", the current value, and "flag",
        // which names the field. onActivityResult uses that flag to route the returned text.
        Intent intent = new Intent(_mActivity, EditContentActivity.class);

        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.num_layout:
                String num = item.getNumber();
                // The count and price rows send "0" when empty, so the editor always starts from a
                // number.
                bundle.putString("content",num == null || "".equals(num) ? "0" : num);
                bundle.putString("flag","num");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            case R.id.unit_layout:
                final String cu = item.getCunits_name();
                final String mu = item.getMinunits_name();
                // Both unit names are needed to build the two choices; if either is missing, a
                // message shows and no dialog opens.
                if(cu == null || "".equals(cu) || mu == null || "".equals(mu)){
                    showMsgInfo("暂无单位选项！");
                    return;
                }
                // The dialog lists the packaging unit name first and the minimum unit name second;
                // position indexes into this array.
                final String[] uns = {cu,mu};
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择单位")
                        .setItems(uns, (dialogView, parent, position, id) -> {
                            String un = uns[position];
                            String u = item.getCunits();
                            String m = item.getMinunits();
                            // The row shows the chosen name, while item receives the matching unit
                            // code from getCunits or getMinunits.
                            danTv.setText(un);
                            danTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            // The first entry is the packaging unit's name: it stores getCunits();
                            // the other stores getMinunits().
                            if(position == 0){
                                item.setUnit(u);
                            }else{
                                item.setUnit(m);
                            }
                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;
            case R.id.pi_layout:
                String p = item.getWholesale_price();
                bundle.putString("content",p == null || "".equals(p) ? "0" :p);
                bundle.putString("flag","pi");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            case R.id.chu_layout:
                String chu = item.getPrescription_price();
                bundle.putString("content",chu == null || "".equals(chu) ? "0" : chu);
                bundle.putString("flag","chu");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            case R.id.shou_layout:
                String shou = item.getRetail_price();
                bundle.putString("content",shou == null || "".equals(shou) ? "0" : shou);
                bundle.putString("flag","shou");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            case R.id.you_layout:
                // timeType is set before show() so that the shared picker's callback writes to the
                // validity row.
                timeType = 0;
                if(pvTime != null) pvTime.show();
                break;
            case R.id.sheng_layout:
                // A value of 1 sends the picked date to the production row and setProduction.
                timeType = 1;
                if(pvTime != null) pvTime.show();
                break;
            case R.id.fa_layout:
                String fa = item.getInvoiceno();
                // The invoice, batch and approval rows send the stored value as it is, null
                // included, with no "0" default.
                bundle.putString("content",fa);
                bundle.putString("flag","fa");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            case R.id.pihao_layout:
                String pihao = item.getBatch();
                bundle.putString("content",pihao);
                bundle.putString("flag","pihao");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            case R.id.pizhun_layout:
                String pizhun = item.getApproval();
                bundle.putString("content",pizhun);
                bundle.putString("flag","pizhun");
                intent.putExtras(bundle);
                startActivityForResult(intent,sendCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this fragment's request code and only when an Intent came back.
        if(requestCode == sendCode && data != null){
            Bundle bundle = data.getExtras();
            String flag = bundle.getString("flag");
            String content = bundle.getString("content");
            // Null or empty content is ignored, so the editor cannot clear a field; the old value
            // stays both on screen and in item.
            if(content == null || "".equals(content)) return;
            if("num".equals(flag)){
                // Returned values are shown exactly as typed, with no locale formatting or price
                // rounding, unlike onLazyInitView.
                numTv.setText(content);
                numTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setNumber(content);
            }else if("pi".equals(flag)){
                piTv.setText(content);
                piTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setWholesale_price(content);
            }else if("chu".equals(flag)){
                chuTv.setText(content);
                chuTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setPrescription_price(content);
            }else if("shou".equals(flag)){
                shouTv.setText(content);
                shouTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setRetail_price(content);
            }else if("fa".equals(flag)){
                faTv.setText(content);
                faTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setInvoiceno(content);
            }else if("pihao".equals(flag)){
                pihaoTv.setText(content);
                pihaoTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setBatch(content);
            }else if("pizhun".equals(flag)){
                pizhunTv.setText(content);
                pizhunTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                item.setApproval(content);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain every view id that DrugEditorFg_ViewBinding looks up.
        return R.layout.drug_editor_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: every edit stays in this fragment, and the result goes back through
        // setFragmentResult.
        return null;
    }

    @Override
    protected boolean canBack() {
        // Returns true for the base fragment's canBack hook.
        return true;
    }
}
