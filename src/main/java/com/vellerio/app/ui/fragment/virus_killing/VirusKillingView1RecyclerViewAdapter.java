/*
 * Shows the scan-stage rows, each a name with a status icon. The adapter keeps the list it is
 * given rather than a copy, so the fragment refills that same list, sets each row's complete flag
 * and then calls notifyDataSetChanged. A bind reads the flag to show either a done icon with grey
 * text or a waiting icon with light text.
 */
package com.vellerio.app.ui.fragment.virus_killing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;

import java.util.List;

public class VirusKillingView1RecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Item> datas;

    public VirusKillingView1RecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView adds the row itself and
        // applies the parent's layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_virus_killing_view1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Item item = datas.get(position);
        viewHolder.textViewName.setText(item.name);
        // Both branches set the icon and the color, so a recycled holder never keeps the look of
        // an earlier row.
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

    /**
     * One row: a display name plus a mutable done flag that the fragment sets as progress passes
     * each quarter.
     */
    public static class Item {
        public String name;
        public boolean complete;

        public Item(String name, boolean complete) {
            this.name = name;
            this.complete = complete;
        }
    }

    /**
     * Caches the name and icon views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewName;
        private ImageView imageViewIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
        }
    }
}
