/*
 * Renders settings rows, each with an icon, a name and an on/off toggle image. Tapping a toggle
 * flips that item's enable flag in the shared list and redraws every row. It then saves the new
 * value to CommonData, chosen by the row's name; the notification row also switches the resident
 * notification on or off.
 */
package com.vellerio.app.ui.fragment.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.config.NotificationUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;

import java.util.List;

public class SettingsRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Item> datas;

    public SettingsRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int ioType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_settings, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textViewName.setText(item.name);
        // icon is a drawable resource id, resolved again on every bind.
        viewHolder.imageViewLogo.setImageDrawable(context.getDrawable(item.icon));
        // The selected state carries the item's enable value to the view; how each state looks is
        // defined by the layout's resources.
        viewHolder.imageEnable.setSelected(item.enable);
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // holder always acts on the item it currently shows.
        viewHolder.imageEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.enable = !item.enable;
                // Rebinding every row updates the toggle's selected state to match the new flag.
                notifyDataSetChanged();
                handlerClick(item);
            }
        });
        // Only the last row hides its divider; recycled holders must show it again
        if (position == (datas.size() - 1)) viewHolder.viewLine.setVisibility(View.GONE);
        else viewHolder.viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Matching uses the exact display names that SettingsRepository builds, so a renamed row must
     * change in both places. A name with no match only flips the in-memory flag.
     */
    private void handlerClick(Item item) {
        if ("锁屏保护".equals(item.name))
            CommonData.getInstance().setLockScreenProtection(item.enable);
        else if ("常驻通知栏".equals(item.name)) {
            CommonData.getInstance().setResidentNoticeBoard(item.enable);
            NotificationUtils.residentNotification(context, item.enable);
        }
        else if ("后台提醒".equals(item.name))
            CommonData.getInstance().setBackgroundReminder(item.enable);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewLogo;
        private TextView textViewName;
        private ImageView imageEnable;
        private View viewLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewLogo = itemView.findViewById(R.id.imageViewLogo);
            textViewName = itemView.findViewById(R.id.textViewName);
            imageEnable = itemView.findViewById(R.id.imageEnable);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    public static class Item {
        public Item(int icon, String name, boolean enable) {
            this.icon = icon;
            this.name = name;
            this.enable = enable;
        }

        /**
         * Drawable resource id for the row's logo.
         */
        int icon;
        String name;
        boolean enable;

    }
}
