/*
 * Shows up to three entries of the download-file list as rows with name, last-modified date, type
 * icon and a select toggle. The list is the fragment's own object, and the adapter changes only
 * the select flag of an Item. Tapping a toggle flips that flag, asks the fragment through its
 * static handle to recount the selection, and then redraws all rows.
 */
package com.vellerio.app.ui.fragment.recent_files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.common.CommonUIUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class RecentFilesFileRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the same list object the fragment fills, because the constructor stores the
     * reference. The fragment's clear, addAll and notify therefore change what is drawn here.
     */
    private List<Item> datas;

    public RecentFilesFileRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_recent_files_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Item item = datas.get(position);
        File file = new File(item.path);
        holder.textViewName.setText(file.getName());
        // The date comes from the file's lastModified(). For a missing file that value is 0, so
        // the epoch date is shown in CommonData's format.
        holder.textViewDate.setText(CommonData.yyyy_MM_dd.format(new Date(file.lastModified())));
        holder.imageViewSelectAll.setSelected(item.select);
        CommonUIUtils.setFileIcon(holder.imageViewLogo,file);
        // The listener is set again on every bind, so a recycled holder toggles the Item now at
        // this position and not the one it showed before.
        holder.imageViewSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.select = !item.select;
                RecentFilesFragment.getInstance().refresh();
                notifyDataSetChanged();
            }
        });
        // The divider is hidden only when position is the last index of the whole list. With five
        // items, the third shown row (position 2) keeps its divider, since 5 - 1 = 4.
        if ((datas.size() - 1) == position) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Rows are capped at three. The fragment shows an arrow to the full storage page only when
        // the list holds more.
        if (datas.size()>3){
            return  3;
        }
        return datas.size();
    }

    /**
     * 缓存类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewLogo, imageViewSelectAll;
        TextView textViewName, textViewDate;
        private View viewLine;
        public ViewHolder(View itemView) {
            super(itemView);
            imageViewLogo =  itemView.findViewById(R.id.imageViewLogo);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            imageViewSelectAll =  itemView.findViewById(R.id.imageViewSelectAll);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * 实体类
     */
    public static class Item {
        public String path;
        public boolean select;

        public Item(String path, boolean select) {
            this.path = path;
            this.select = select;
        }
    }
}
