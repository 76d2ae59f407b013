/*
 * Binds a two-level list: the outer adapter shows groups (Item), and each group row holds a nested
 * RecyclerView whose ItemRecyclerViewAdapter shows that group's entries (ChildItem). Both adapters
 * keep the list references they are given, so toggling select or open mutates the fragment's own
 * data. After each toggle they notify and call CacheClearFragment.getInstance().refresh(), which
 * recomputes totals, the delete button and group flags. Entry sizes are computed on a worker
 * thread and posted back to the main thread.
 */
package com.vellerio.app.ui.fragment.cache_clear;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.FileUtils;
import com.vellerio.app.utils.ThreadPoolUtils;

import java.util.List;

public class CacheClearRecyclerViewAdapter extends RecyclerView.Adapter {

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewOpen;
        private TextView textViewTitle;
        private TextView textViewDesc;
        private TextView textViewNotFound;
        private ImageView imageViewSelect;
        private TextView textViewLength;
        private RecyclerView recyclerView;

        public ViewHolder(@NonNull View view) {
            super(view);

            imageViewOpen = view.findViewById(R.id.imageViewOpen);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewNotFound = view.findViewById(R.id.textViewNotFound);
            imageViewSelect = view.findViewById(R.id.imageViewSelect);
            textViewLength = view.findViewById(R.id.textViewLength);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewDesc = view.findViewById(R.id.textViewDesc);
        }
    }

    /**
     * The same list instance the fragment fills; it is not copied here.
     */
    private List<Item> datas;
    private Context context;

    public CacheClearRecyclerViewAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_item_cache_clear, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Item item = datas.get(i);
        // A new inner adapter and layout manager are created on every bind, each pointing at this
        // group's own entry list.
        ItemRecyclerViewAdapter adapter = new ItemRecyclerViewAdapter(context, item.datas);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(adapter);
        // The expanded state lives on the Item, so it is restored correctly when the row view is
        // recycled.
        if (item.open) {
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        holder.textViewTitle.setText(item.name);
        holder.imageViewSelect.setSelected(item.select);
        // A group with no entries hides its checkbox and shows the not-found label instead.
        if (item.datas.size() == 0) {
            holder.imageViewSelect.setVisibility(View.GONE);
            holder.textViewNotFound.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewSelect.setVisibility(View.VISIBLE);
            holder.textViewNotFound.setVisibility(View.GONE);
        }
        // Tapping the row flips the expanded state and rebinds every row so the arrow icon and the
        // nested list follow it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.open = !item.open;
                notifyDataSetChanged();
            }
        });
        // The group checkbox flips the group flag and copies it onto every entry; for example,
        // entries [true, false] under a false group all become true, and refresh() then re-derives
        // the group flag from them.
        holder.imageViewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.select = !item.select;
                List<ChildItem> childItems = item.datas;
                for (int j = 0; j < childItems.size(); j++) {
                    childItems.get(j).select = item.select;
                }
                notifyDataSetChanged();
                CacheClearFragment.getInstance().refresh();
            }
        });
        if (item.open) {
            holder.imageViewOpen.setImageDrawable(context.getDrawable(R.mipmap.image_gray_down));
        } else {
            holder.imageViewOpen.setImageDrawable(context.getDrawable(R.mipmap.image_gray_right));
        }
        // The description line is hidden when desc is null or empty.
        if (item.desc == null || "".equals(item.desc)) {
            holder.textViewDesc.setVisibility(View.GONE);
        } else {
            holder.textViewDesc.setVisibility(View.VISIBLE);
            holder.textViewDesc.setText(item.desc);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Binds one group's entries; `datas` is the group's own list, so changing an entry's select
     * flag changes the shared data directly.
     */
    static class ItemRecyclerViewAdapter extends RecyclerView.Adapter {

        static class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageViewIcon;
            private TextView textViewName;
            private TextView textViewLength;
            private ImageView imageViewSelect;
            private View viewLine;

            public ViewHolder(@NonNull View view) {
                super(view);

                imageViewIcon = view.findViewById(R.id.imageViewIcon);
                textViewName = view.findViewById(R.id.textViewName);
                textViewLength = view.findViewById(R.id.textViewLength);
                imageViewSelect = view.findViewById(R.id.imageViewSelect);
                viewLine = view.findViewById(R.id.viewLine);
            }
        }

        private Context context;
        private List<ChildItem> datas;

        public ItemRecyclerViewAdapter(Context context, List<ChildItem> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_item_cache_clear_child, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ChildItem childItem = datas.get(i);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.textViewName.setText(childItem.name);
            // When an entry has no icon, the image view is left as it is.
            if (childItem.drawableIcon != null) {
                holder.imageViewIcon.setImageDrawable(childItem.drawableIcon);
            }
            holder.imageViewSelect.setSelected(childItem.select);
            // The tag records which entry this holder is currently bound to, so a size result that
            // arrives after the holder was rebound to another entry is discarded.
            holder.textViewLength.setTag(childItem);
            // The size is summed and formatted off the main thread, and only the setText is posted
            // back to it.
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {
                    long length = FileUtils.getFilesLength(childItem.paths);
                    String text = ByteSizeToStringUnitUtils.byteToStringUnit(length);
                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.textViewLength.getTag() == childItem) {
                                holder.textViewLength.setText(text);
                            }
                        }
                    });
                }
            });
            holder.imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips only this entry; refresh() then recomputes the count, the totals and
                    // the parent group's select-all flag.
                    childItem.select = !childItem.select;
                    notifyDataSetChanged();
                    CacheClearFragment.getInstance().refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * A group row: display name, optional description, select flag derived by the fragment from
     * its entries, expanded flag, and the list of entries.
     */
    static class Item {

        int icon;
        String name;
        String desc;
        boolean select;
        boolean open;
        List<ChildItem> datas;

        public Item(int icon, String name, String desc, boolean select, boolean open, List<ChildItem> datas) {
            this.icon = icon;
            this.name = name;
            this.desc = desc;
            this.select = select;
            this.open = open;
            this.datas = datas;
        }
    }

    /**
     * One deletable entry: its paths are measured together for the size label and deleted together
     * by the fragment; drawableIcon stays null when the three-argument constructor is used.
     */
    static class ChildItem {
        String name;
        boolean select;
        List<String> paths;
        Drawable drawableIcon;

        public ChildItem(String name, boolean select, List<String> paths) {
            this.name = name;
            this.select = select;
            this.paths = paths;
        }

        public ChildItem(String name, boolean select, List<String> paths, Drawable drawableIcon) {
            this.name = name;
            this.select = select;
            this.paths = paths;
            this.drawableIcon = drawableIcon;
        }
    }
}
