/*
 * Shows a list of menu rows, each in one of two layouts picked by its Item's type, and fills in
 * the icon, title and description from a list that the caller owns and refreshes. Tapping a row
 * navigates from the attached MobilePhoneSlimmingFragment, using the row's title as the
 * destination key. Type-0 rows also send a click tracking event before navigating. Every row shows
 * a divider line except the last one.
 */
package com.vellerio.app.ui.fragment.mobile_phone_slimming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.sdk.track.AppTrack;
import com.vellerio.app.ui.fragment.FragmentManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Menu1RecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and not copied, so the fragment's clear and addAll calls followed by
     * notifyDataSetChanged change what this adapter shows.
     */
    private List<Item> datas;
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;

    public Menu1RecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_0 gets the second layout, which includes TYPE_1.
        if (viewType == TYPE_0) {
            return new ViewHolder1(LayoutInflater.from(this.context).inflate(R.layout.adapter_item_mobile_phone_slimming_menu_1_0, parent, false));
        } else {
            return new ViewHolder2(LayoutInflater.from(this.context).inflate(R.layout.adapter_item_mobile_phone_slimming_menu_1_1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The local item is captured by the click listeners below, so each listener uses the row
        // that was bound when it was created.
        Item item = datas.get(position);
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            holder1.textViewTitle.setText(item.title);
            holder1.textViewDesc.setText(item.desc);
            holder1.imageViewIcon.setImageDrawable(this.context.getDrawable(item.icon));
            // The listener is set again on every bind because holders are recycled; otherwise a
            // reused view would navigate to an earlier row's title.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> params = new HashMap<>();
                    params.put("category", "button_click");
                    // The tracking event is keyed by the row title, so two rows with the same
                    // title can't be told apart in tracking.
                    params.put("button_name", item.title);
                    AppTrack.track(params);
                    // The fragment comes from a static field that is set only while a
                    // MobilePhoneSlimmingFragment is attached.
                    FragmentManager.natigation(MobilePhoneSlimmingFragment.getInstance(), item.title);
                }
            });

            // For example, with three items, position 2 hides its divider while positions 0 and 1
            // show it.
            holder1.viewLine.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);

        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.textViewTitle.setText(item.title);
            viewHolder2.textViewDesc.setText(item.desc);
            viewHolder2.imageViewIcon.setImageDrawable(this.context.getDrawable(item.icon));
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager.natigation(MobilePhoneSlimmingFragment.getInstance(), item.title);
                }
            });

            viewHolder2.viewLine.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on each Item is the viewType that onCreateViewHolder receives, so it
        // decides which layout and holder a row gets.
        return datas.get(position).type;
    }

    /**
     * Holder for the TYPE_0 layout; onBindViewHolder recognises it with instanceof, so the holder
     * class has to match the layout created for that type.
     */
    static class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewTitle;
        TextView textViewDesc;
        TextView textViewShow;
        View viewLine;

        public ViewHolder1(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDesc = itemView.findViewById(R.id.textViewDesc);
            textViewShow = itemView.findViewById(R.id.textViewShow);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewTitle;
        TextView textViewDesc;
        ImageView imageViewEnter;
        View viewLine;

        public ViewHolder2(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDesc = itemView.findViewById(R.id.textViewDesc);
            imageViewEnter = itemView.findViewById(R.id.imageViewEnter);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * The icon is a drawable resource id passed to Context.getDrawable when binding. The title is
     * both shown and used as the navigation key.
     */
    public static class Item {
        public int type;
        public int icon;
        public String title;
        public String desc;

        public Item(int type, int icon, String title, String desc) {
            this.type = type;
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }
    }
}
