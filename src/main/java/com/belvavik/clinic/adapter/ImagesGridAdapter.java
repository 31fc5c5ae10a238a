/*
 * Shows a grid of condition images, each cell with a delete button. A cell shows a server
 * thumbnail when the item has a non-empty url; otherwise it shows the local file. When neither is
 * present, it shows an "add" placeholder with the delete button hidden. Delete taps go to the
 * GridDelItemClick given at construction, with the item read back from the button's tag. Each bind
 * clears any Glide request on the image view before setting a new source, so a recycled cell shows
 * only its own picture.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ConditionImageItem;

import java.io.File;

public class ImagesGridAdapter extends BaseListAdapter<ConditionImageItem>
{

    private Context mContext;
    /**
     * This callback is called without a null check whenever a visible delete button is tapped.
     */
    private GridDelItemClick itemDelClick;

    public ImagesGridAdapter(Context context, GridDelItemClick itemDelClick) {
        super(context);
        this.mContext = context;
        this.itemDelClick = itemDelClick;

        setItemViewResource(R.layout.item_gridview_image);
    }

    public interface GridDelItemClick {

        void itemDelClick(ConditionImageItem item);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if(itemView == null) {
            itemView = getInflater().inflate(resource, parent, false);
        }

        ConditionImageItem item = getItem(position);
        String url = item.getUrl();
        File file = item.getFile();

        ImageView itemImg = itemView.findViewById(R.id.item_img);
        ImageView delBtn = itemView.findViewById(R.id.del_btn);

        // The tag is refreshed on every bind, so a tap reports the item now shown in this cell.
        delBtn.setTag(item);
        delBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ConditionImageItem item = (ConditionImageItem) v.getTag();
                itemDelClick.itemDelClick(item);
            }
        });

        // A non-empty url wins over a file; the file is used only when the url is null or "".
        if(url == null || "".equals(url)) {
            if(file != null) {
                delBtn.setVisibility(View.VISIBLE);

                Glide.with(mContext).clear(itemImg);
                Glide.with(mContext)
                        .load(file)
                        .into(itemImg);
            } else {
                // The clear comes before setImageResource so that an earlier load for this view
                // cannot replace the placeholder afterwards.
                Glide.with(mContext).clear(itemImg);
                itemImg.setImageResource(R.mipmap.image_add);
                delBtn.setVisibility(View.GONE);
            }
        } else {
            delBtn.setVisibility(View.VISIBLE);

            Glide.with(mContext).clear(itemImg);
            // The url value is appended to the query as it is, without encoding.
            Glide.with(mContext)
                    .load("https://www.clinic-host.example/Registrations/GetThumbImage?id=" + url)
                    .into(itemImg);
        }

        return itemView;
    }

}
