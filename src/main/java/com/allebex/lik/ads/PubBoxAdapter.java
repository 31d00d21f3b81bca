/*
 * Binds each push of a list owned by MainFragment to a pub_box_item row, reusing inflated rows
 * through a holder kept in the row's tag. A row shows the message, the time left, a points badge
 * coloured by PushPastilleColors, a done mark and an image loaded by the global ImageLoader. The
 * adapter only reads the list.
 */
package com.allebex.lik.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.push.PushPastilleColors;
import com.allebex.lik.util.DateTimeUtil;

import java.util.List;

/**
 * Rows of the push feed; it shares the fragment's list, so a refill shows after
 * notifyDataSetChanged.
 */
public class PubBoxAdapter extends BaseAdapter {

    final List<Push> pushs;
    /**
     * Built once and shared by all rows; images are cached both in memory and on disk.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    PubBoxAdapter(List<Push> pushs) {
        this.pushs = pushs;
    }

    @Override
    public int getCount() {
        return pushs.size();
    }

    @Override
    public Object getItem(int position) {
        return pushs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Push push = pushs.get(position);
        Context context = parent.getContext();
        PubBoxViewHolder holder;
        // Only a new row is inflated and looked up; a recycled row keeps the previous push's
        // values, so every field below is set for each position, including the done mark in both
        // directions.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pub_box_item, null);
            holder = new PubBoxViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.pub_box_container);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.pub_box_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.pub_box_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.pub_box_subtitle);
            holder.priceText = (TextView) convertView.findViewById(R.id.pub_box_price);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.pub_box_status);
            convertView.setTag(holder);
        } else {
            holder = (PubBoxViewHolder) convertView.getTag();
        }
        holder.titleText.setText(push.getmessage());
        // The overload with a context gives the text shown; the one without is the number compared
        // with zero below.
        holder.subtitleText.setText(DateTimeUtil.getTimeExpiration(push.getCpExpirationDate(), context));

        // A white badge gets blue text, as in the push alert.
        String color = PushPastilleColors.getColor(push.getpoints());
        holder.priceText.setBackgroundColor(Color.parseColor(color));
        holder.priceText.setTextColor(color.equals("#ffffff") ? Color.parseColor("#46c1fb") : Color.WHITE);
        holder.priceText.setText(push.getpoints() + " " + context.getString(R.string.cloyes));

        // The done mark shows on pushes that can no longer be opened.
        boolean open = DateTimeUtil.getTimeExpiration(push.getCpExpirationDate()) > 0 && push.isConsumed() != 1;
        holder.statusImage.setVisibility(open ? View.GONE : View.VISIBLE);

        // Loads asynchronously; the listener gets this adapter and the row's push.
        ImageLoader.getInstance().displayImage(push.getCpimage(), holder.iconImage, displayOptions,
                new PushImageLoadingListener(this, push));
        return convertView;
    }
}
