/*
 * Shows one row per permission item, binding each item's name as the title and its desc as the
 * description. The list is passed in by reference and never copied, so the owner must call
 * notifyDataSetChanged after changing it.
 */
package com.vellerio.app.ui.fragment.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;

import java.util.List;

public class PermissionRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Item> datas;

    public PermissionRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionRecyclerViewAdapter.ViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.adapter_item_permission,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Item data = datas.get(position);
        vh.textViewTitle.setText(data.name);
        vh.textViewDesc.setText(data.desc);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the count follows whatever the owner last put
        // into it.
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewTitle;
        private TextView textViewDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDesc = itemView.findViewById(R.id.textViewDesc);
        }
    }

    /**
     * The permission field is stored, but this adapter binds only name and desc.
     */
    public static class Item {

        String permission;
        String name;
        String desc;

        public Item(String permission, String name, String desc) {
            this.permission = permission;
            this.name = name;
            this.desc = desc;
        }

    }

}
