/*
 * Shows one row per APK file whose package is already installed. The row list is the one the
 * manager screen owns and shares with this adapter. Each row draws the app icon and label from the
 * PackageManager through the item's ApplicationInfo, plus the file size read from disk. Tapping
 * the tick or the area around it flips the item's select flag, asks
 * ManagerApkFragment.getInstance() to recount selections, and then redraws every row. The fragment
 * reads the same select flags when it deletes files or selects all.
 */
package com.vellerio.app.ui.fragment.manager_apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import java.io.File;
import java.util.List;

public class ApkInstallRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the row's child views once per inflated row, so later binds reuse them instead of
     * searching the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        TextView textViewName;
        TextView textViewLength;
        ImageView imageViewSelect;
        View viewLine;
        RelativeLayout relativeLayoutSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewLength = itemView.findViewById(R.id.textViewLength);
            imageViewSelect = itemView.findViewById(R.id.imageViewSelect);
            viewLine = itemView.findViewById(R.id.viewLine);
            relativeLayoutSelect = itemView.findViewById(R.id.relativeLayoutSelect);
        }
    }

    private Context context;
    /**
     * The constructor stores the fragment's list itself rather than a copy. The fragment clears
     * and refills this same list and then calls notifyDataSetChanged, so getItemCount and binding
     * see its current contents.
     */
    private List<Item> datas;

    public ApkInstallRecyclerViewAdapter(@NonNull Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. Passing
        // parent still lets the layout's params apply.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_apk_install, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Item item = datas.get(position);

        if (item.select) {
            viewHolder.imageViewSelect.setSelected(true);
        } else {
            viewHolder.imageViewSelect.setSelected(false);
        }

        // Listeners are set again on every bind because rows are recycled. Each listener captures
        // the item at this position, so a tap changes that item's flag and not a flag from an
        // earlier bind.
        viewHolder.imageViewSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.select = !item.select;
                // refresh() updates the select-all icon and the delete button count from all flags
                // before the whole list is redrawn.
                ManagerApkFragment.getInstance().refresh();
                notifyDataSetChanged();
            }
        });
        viewHolder.relativeLayoutSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.select = !item.select;
                ManagerApkFragment.getInstance().refresh();
                notifyDataSetChanged();
            }
        });
        viewHolder.imageViewIcon.setImageDrawable(CommonData.getInstance().getContext()
                .getPackageManager()
                .getApplicationIcon(item.applicationInfo));
        viewHolder.textViewName.setText(CommonData.getInstance().getContext()
                .getPackageManager()
                .getApplicationLabel(item.applicationInfo));
        // File.length() returns 0 when the file is absent, so a vanished file shows a formatted
        // zero size instead of throwing.
        viewHolder.textViewLength.setText(
                "" + ByteSizeToStringUnitUtils.byteToStringUnit(new File(item.path).length()));

        // Hides the divider under the final row only. With 3 items, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE. Both branches are needed because recycled rows keep their
        // old visibility.
        if (position == datas.size() - 1) {
            viewHolder.viewLine.setVisibility(View.GONE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * One APK file on disk, paired with the ApplicationInfo used for its icon and label. select
     * starts false and is flipped by row taps or set in bulk by the fragment's select-all.
     */
    public static class Item {

        public Item(String path, ApplicationInfo applicationInfo) {
            this.path = path;
            this.applicationInfo = applicationInfo;
        }

        public boolean select = false;
        public String path;
        public ApplicationInfo applicationInfo;
    }
}
