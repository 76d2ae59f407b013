/*
 * Lists APK files whose packages are not installed, each row showing the icon, label and on-disk
 * size drawn from the item's ApplicationInfo and path. A tap on the tick area toggles the item's
 * select flag, redraws all rows and lets ManagerApkFragment recount. A tap elsewhere on the row
 * hands the file path to ApkUtils.install. The data list is the fragment's own list, which the
 * fragment refills when the view model delivers results, so this adapter only reads items and
 * flips their flags.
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
import com.vellerio.app.utils.ApkUtils;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import java.io.File;
import java.util.List;

public class ApkNotInstallRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the row's child views once per inflated row so later binds reuse them.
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
    private List<Item> datas;

    public ApkNotInstallRecyclerViewAdapter(@NonNull Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the not-installed row layout, which must provide every id the ViewHolder looks up.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_apk_not_install, parent, false);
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

        // Rebound each time a recycled row shows a new item, so the click handlers capture this
        // position's item rather than an earlier one.
        viewHolder.imageViewSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.select = !item.select;
                // Here the rows are redrawn before the fragment's refresh() recounts selections.
                // The installed adapter does the same two steps in the other order.
                notifyDataSetChanged();
                ManagerApkFragment.getInstance().refresh();
            }
        });
        viewHolder.relativeLayoutSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.select = !item.select;
                notifyDataSetChanged();
                ManagerApkFragment.getInstance().refresh();
            }
        });
        viewHolder.imageViewIcon.setImageDrawable(CommonData.getInstance().getContext()
                .getPackageManager()
                .getApplicationIcon(item.applicationInfo));
        // Takes the label through ApplicationInfo.loadLabel and converts it to a String. The
        // installed list gets its label from PackageManager.getApplicationLabel instead.
        viewHolder.textViewName.setText(item.applicationInfo.loadLabel(CommonData.getInstance()
                .getContext()
                .getPackageManager()).toString());
        // The size is read from the file at path on every bind, so a file changed since scanning
        // shows its current length. A missing file reads as 0 bytes.
        viewHolder.textViewLength.setText(
                "" + ByteSizeToStringUnitUtils.byteToStringUnit(new File(item.path).length()));

        // Only the final row loses its divider. The else branch resets rows that were last used at
        // the end of the list.
        if (position == datas.size() - 1) {
            viewHolder.viewLine.setVisibility(View.GONE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }

        // A tap on the row outside the select area starts installation of this APK through
        // ApkUtils, using the adapter's Context.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApkUtils.install(context, item.path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Pairs an APK path with its ApplicationInfo. select is the only field changed after creation,
     * either by row taps or by the fragment's select-all.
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
