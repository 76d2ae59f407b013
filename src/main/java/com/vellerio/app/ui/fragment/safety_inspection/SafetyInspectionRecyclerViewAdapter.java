/*
 * Shows a list of named check items in a RecyclerView, each row coloured and given an icon
 * according to whether its check is complete. The adapter keeps the caller's list by reference, so
 * the caller changes that list and then notifies the adapter. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder fills it from the Item at that position.
 */
package com.vellerio.app.ui.fragment.safety_inspection;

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

public class SafetyInspectionRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its size on every call, so changes
     * show up after a notify.
     */
    private List<Item> datas;

    public SafetyInspectionRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_safety_inspection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Item item = datas.get(position);
        viewHolder.textViewName.setText(item.name);
        // Both branches set the text colour and the icon, so a recycled holder never keeps the
        // previous row's look.
        if (item.complete) {
            viewHolder.textViewName.setTextColor(Color.parseColor("#666666"));
            viewHolder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_ok_1_blue));
        } else {
            viewHolder.textViewName.setTextColor(Color.parseColor("#e5e5e5"));
            viewHolder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wait));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView textViewName;
        private ImageView imageViewIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
        }
    }

    /**
     * Plain mutable row model; the fields are public so the code that produces the list can set
     * complete directly.
     */
    public static class Item {
        public Item(String name, boolean complete) {
            this.name = name;
            this.complete = complete;
        }

        public String name;

        public boolean complete;

    }
}
