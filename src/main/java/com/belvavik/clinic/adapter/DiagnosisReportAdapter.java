/*
 * Binds a list of diagnosis entries to editable rows and sends every tap on a row to an
 * ItemTabClick callback. createViewWithResource fills each row from its DiagnosisItem and shows a
 * prompt in the secondary color wherever a field is empty. It also tags each tappable child with
 * that item, and onClick, shared by all those children, reads the tag back and dispatches on the
 * view id. Row numbering, the hidden delete button on the first row and the add card on the last
 * row all depend on position and getCount, so the list must be redrawn after items are added or
 * removed.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.DiagnosisItem;
import com.belvavik.clinic.utils.NumberFormatUtil;

public class DiagnosisReportAdapter extends BaseListAdapter<DiagnosisItem> implements View.OnClickListener {
    private Context mContext;
    /**
     * Receives every row action; onClick calls it without a null check, so it must be non-null
     * before the first tap.
     */
    private ItemTabClick itemTabClick;


    public DiagnosisReportAdapter(Context context, ItemTabClick itemTabClick) {
        super(context);
        this.mContext = context;
        this.itemTabClick = itemTabClick;

        // Registers the row layout with the base class before any row is drawn.
        setItemViewResource(R.layout.item_diagnosis_report_view);
    }

    @Override
    protected View createViewWithResource(final int position, View convertView, ViewGroup parent, int resource) {
        // A recycled row is reused as is, so every branch below sets both text and color (or
        // visibility) to clear what the previous item left.
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        DiagnosisItem item = getItem(position);
        final TextView numTv = (TextView) convertView.findViewById(R.id.tab_num);
        // Rows are numbered from one, so position 0 gets the number 1.
        numTv.setText("病症类型" + NumberFormatUtil.formatInteger(position + 1));

        ImageView del = (ImageView) convertView.findViewById(R.id.item_del);
        // The tag carries the row's item to onClick; each clickable child below gets the same tag.
        del.setTag(item);
        // The first row gets no delete button; every later row does.
        if (position == 0)
            del.setVisibility(View.GONE);
        else
            del.setVisibility(View.VISIBLE);
        del.setOnClickListener(this);

        TextView itemStatus = (TextView) convertView.findViewById(R.id.item_status);
        itemStatus.setTag(item);

        String type = item.getType();
        // Comparing from the literal side keeps a null type from throwing. Type "2", for example,
        // shows the second label in msg_start, and any value other than "1" to "3" falls to the
        // prompt in second_color.
        if ("1".equals(type)) {
            itemStatus.setText("中医");
            itemStatus.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else if ("2".equals(type)) {
            itemStatus.setText("西医");
            itemStatus.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else if ("3".equals(type)) {
            itemStatus.setText("中西医结合");
            itemStatus.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            itemStatus.setText("选择医学类型");
            itemStatus.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        }
        itemStatus.setOnClickListener(this);

        TextView illnessStatus = (TextView) convertView.findViewById(R.id.illness_status);
        illnessStatus.setTag(item);

        String d1name = item.getD1name();
        // A null or empty category counts as unset and shows the prompt; the name and symptom
        // fields below follow the same rule with their own prompts.
        if (d1name != null && !"".equals(d1name)) {
            illnessStatus.setText(d1name);
            illnessStatus.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            illnessStatus.setText("选择类型");
            illnessStatus.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        }
        illnessStatus.setOnClickListener(this);

        TextView itemName = (TextView) convertView.findViewById(R.id.illness_name);
        itemName.setTag(item);
        String d2name = item.getD2name();
        if (d2name != null && !"".equals(d2name)) {
            itemName.setText(d2name);
            itemName.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            itemName.setText("请先选择类型");
            itemName.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        }
        itemName.setOnClickListener(this);

        TextView symptom = (TextView) convertView.findViewById(R.id.symptom);
        symptom.setTag(item);
        String d3name = item.getD3name();
        if (d3name != null && !"".equals(d3name)) {
            symptom.setText(d3name);
            symptom.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            symptom.setText("请先选择类型");
            symptom.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        }
        symptom.setOnClickListener(this);

        RelativeLayout enclosureLayout = (RelativeLayout) convertView.findViewById(R.id.enclosure_layout);
        enclosureLayout.setTag(item);
        enclosureLayout.setOnClickListener(this);

        String remarks = item.getRemarks();
        TextView enclosureTv = (TextView) convertView.findViewById(R.id.enclosure_tv);
        TextView adviceMessageTv = (TextView) convertView.findViewById(R.id.advice_message_tv);
        // With remarks present, the link text is cleared and the remarks show below it. Without
        // them the prompt returns and the remarks view is hidden, so a recycled row never keeps
        // old remarks visible.
        if (remarks != null && !"".equals(remarks)) {
            enclosureTv.setText("");
            adviceMessageTv.setVisibility(View.VISIBLE);
            adviceMessageTv.setText(remarks);
            adviceMessageTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            enclosureTv.setText("添加说明");
            adviceMessageTv.setVisibility(View.GONE);
        }


        CardView addLayout = (CardView) convertView.findViewById(R.id.add_layout);
        // Only the last row shows the add card: with three items lastIndex is 2. A one-item list
        // shows it on row 0, which also has no delete button.
        int lastIndex = getCount() - 1;
        if (position == lastIndex) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
        }
        addLayout.setOnClickListener(this);


        return convertView;
    }

    @Override
    public void onClick(View v) {
        // add_layout gets no tag, so item is null in that case; itemAddClick takes no item.
        DiagnosisItem item = (DiagnosisItem) v.getTag();

        switch (v.getId()) {
            case R.id.add_layout:
                itemTabClick.itemAddClick();
                break;
            case R.id.item_del:
                itemTabClick.itemDelClick(item);
                break;
            case R.id.item_status:
                itemTabClick.itemDoctorClick(item);
                break;
            case R.id.illness_status:
                itemTabClick.itemIllTypeClick(item);
                break;
            case R.id.illness_name:
                itemTabClick.itemIllNameClick(item);
                break;
            case R.id.symptom:
                itemTabClick.itemIllDescClick(item);
                break;
            case R.id.enclosure_layout:
                itemTabClick.itemIllMsgClick(item);
                break;

        }

    }

    /**
     * Callbacks for row actions; every method except itemAddClick receives the DiagnosisItem of
     * the tapped row.
     */
    public interface ItemTabClick {

        void itemAddClick();

        void itemDelClick(DiagnosisItem item);

        void itemDoctorClick(DiagnosisItem item);

        void itemIllTypeClick(DiagnosisItem item);

        void itemIllNameClick(DiagnosisItem item);

        void itemIllDescClick(DiagnosisItem item);

        void itemIllMsgClick(DiagnosisItem item);

    }

}
