/*
 * Shows each Item of the caller's list as a menu row with a title, a description and an icon.
 * onCreateViewHolder inflates the row and caches its views in a ViewHolder, onBindViewHolder fills
 * them and sets a click listener, and getItemCount reads the list size live. A tap sends a
 * button_click tracking event through AppTrack and only then asks FragmentManager to navigate by
 * the item's name, starting from the home fragment.
 */
package com.vellerio.app.ui.fragment.home;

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

/**
 * The home page's menu grid. The list is the caller's and is not copied, so the caller must call a
 * notify method after changing it.
 */
public class MenuRecyclerViewAdapter extends RecyclerView.Adapter<MenuRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<Item> datas;

    public MenuRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Inflates with the adapter's context but passes parent so the row gets its layout params;
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is replaced on every bind, so a recycled row always tracks and navigates
        // for the item now at its position, never for the one it showed before.
        Item item = datas.get(position);
        holder.textViewTitle.setText(item.name);
        holder.textViewDesc.setText(item.desc);
        // item.icon must be a drawable resource id, or the lookup throws.
        holder.imageViewIcon.setImageDrawable(this.context.getDrawable(item.icon));
        // The name serves as both the tracking button_name and the navigation key.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("category", "button_click");
                params.put("button_name", item.name);
                AppTrack.track(params);
                // The fragment passed here is the instance stored in HomeFragment.onAttach.
                FragmentManager.natigation(HomeFragment.getInstance(), item.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    /**
     * Finds the three views once per inflated row, so each later bind only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewTitle;
        TextView textViewDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDesc = itemView.findViewById(R.id.textViewDesc);
        }
    }

    public static class Item {
        public String name;
        public String desc;
        public int icon;

        public Item(String name, String desc, int icon) {
            this.name = name;
            this.desc = desc;
            this.icon = icon;
        }
    }
}
