/*
 * RecyclerView adapter that shows a list of named steps, each with an icon and a text colour
 * chosen by its complete flag. The caller hands in the Item list, which the adapter keeps by
 * reference and reads on every bind and count, so changes to that list show only after the caller
 * notifies the adapter.
 */
package com.vellerio.app.ui.fragment.network_acceleration;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;

import java.util.List;

public class NetworkAccelerationRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Item> datas;

    public NetworkAccelerationRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_network_acceleration, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Item item = datas.get(position);
        viewHolder.textViewName.setText(item.name);
        // Both branches set the icon and the colour, since a recycled holder still carries the
        // look of the row it showed before.
        if (item.complete) {
            viewHolder.imageViewIcon.setImageDrawable(context.getDrawable(R.mipmap.image_ok_1_blue));
            viewHolder.textViewName.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.imageViewIcon.setImageDrawable(context.getDrawable(R.mipmap.image_wait));
            viewHolder.textViewName.setTextColor(Color.parseColor("#e5e5e5"));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewName;
        private ImageView imageViewIcon;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, so binding does not search the layout again.
            textViewName = view.findViewById(R.id.textViewName);
            imageViewIcon = view.findViewById(R.id.imageViewIcon);
        }
    }

    static class Item {
        public String name;
        public boolean complete;

        public Item(String name, boolean complete) {
            this.name = name;
            this.complete = complete;
        }
    }

}
