/*
 * Feeds a RecyclerView from a list of name and IP items that it holds by reference, so the owner
 * changes that list and calls notifyDataSetChanged to refresh. An empty list shows a single
 * placeholder row instead of nothing.
 */
package com.vellerio.app.ui.fragment.anti_rubbing_net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;

import java.util.List;

public class AntiRubbingNetRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Arbitrary view-type codes; only the fact that they differ matters.
     */
    private static final int NO_DEVICE = 10;
    private static final int HAVE_DEVICE = 20;

    private Context context;
    private List<Item> datas;

    public AntiRubbingNetRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than NO_DEVICE gets the device row layout.
        if (NO_DEVICE == viewType) {
            return new ViewHolderNoDevices(LayoutInflater.from(context).inflate(R.layout.adapter_item_no_devices, parent, false));
        } else {
            return new ViewHolderHiveDevices(LayoutInflater.from(context).inflate(R.layout.adapter_item_hive_devices, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 无设备时列表为空，只在有设备的条目上取数据
        if (holder instanceof ViewHolderHiveDevices) {
            // Device rows exist only when the list is non-empty, so position indexes datas
            // directly.
            Item item = datas.get(position);
            ViewHolderHiveDevices viewHolderHiveDevices = (ViewHolderHiveDevices) holder;
            viewHolderHiveDevices.textViewDeviceName.setText(item.name);
            viewHolderHiveDevices.textViewIp.setText(item.ip);
        }
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list makes room for the placeholder row; a list of 3 items
        // returns 3.
        if (datas.size() == 0) {
            return 1;
        } else {
            return datas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on whether the list is empty, not on position, so the rows are either
        // one placeholder or all device rows.
        if (datas.size() == 0) {
            return NO_DEVICE;
        } else {
            return HAVE_DEVICE;
        }
    }

    static class ViewHolderHiveDevices extends RecyclerView.ViewHolder {

        private TextView textViewDeviceName;
        private TextView textViewIp;

        public ViewHolderHiveDevices(@NonNull View itemView) {
            super(itemView);
            textViewDeviceName = itemView.findViewById(R.id.textViewDeviceName);
            textViewIp = itemView.findViewById(R.id.textViewIp);
        }
    }

    static class ViewHolderNoDevices extends RecyclerView.ViewHolder {

        public ViewHolderNoDevices(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Both fields are set once in the constructor and only read when a device row is bound.
     */
    public static class Item {
        private String name;
        private String ip;

        public Item(String name, String ip) {
            this.name = name;
            this.ip = ip;
        }
    }

}
