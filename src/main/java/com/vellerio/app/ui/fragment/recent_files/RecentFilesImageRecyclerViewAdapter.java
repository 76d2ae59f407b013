/*
 * Shows up to eight images from the screenshot list as thumbnails with a select toggle, loading
 * them through GlideUtils. Like the file adapter, it draws from the fragment's own list and
 * changes only an Item's select flag. A tap flips the flag, redraws all cells, and then asks the
 * fragment through its static handle to recount the selection.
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
import com.vellerio.app.utils.GlideUtils;

import java.io.File;
import java.util.List;

public class RecentFilesImageRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Item> datas;

    public RecentFilesImageRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_recent_files_image, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Item item = datas.get(position);
        File file = new File(item.path);
        holder.imageViewSelect.setSelected(item.select);
        // The thumbnail is requested again on every bind, including the rebinds caused by
        // notifyDataSetChanged after a toggle.
        GlideUtils.load(holder.imageView,file);
        // The listener is set on every bind, so a recycled cell toggles the Item at its current
        // position.
        holder.imageViewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.select = !item.select;
                notifyDataSetChanged();
                RecentFilesFragment.getInstance().refresh();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Eight cells fill two rows of the fragment's four-column grid. The fragment shows its
        // arrow to the screenshots page only when there are more than eight.
        if (datas.size() > 8){
            return 8;
        }else {
            return datas.size();
        }
    }

    /**
     * 缓存类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, imageViewSelect;
        private TextView textViewSize;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            textViewSize = (TextView) itemView.findViewById(R.id.textViewSize);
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
