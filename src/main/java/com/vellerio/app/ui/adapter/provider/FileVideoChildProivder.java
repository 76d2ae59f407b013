/*
 * Binds one video-file row in a node-tree list: it shows a thumbnail and a readable size for the
 * file at the node's path, keeps a selection flag on the node itself, and opens the file when the
 * thumbnail is tapped. Each selection toggle flips the node's flag, redraws the whole adapter and
 * then calls the owning fragment's refresh, so setFragment must be called before any row can be
 * tapped. Tapping the row itself expands or collapses it through the adapter.
 */
package com.vellerio.app.ui.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellerio.app.R;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.AndroidOpenFileUtils;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.GlideUtils;

import java.io.File;

public class FileVideoChildProivder extends BaseNodeProvider {

    private BaseFragment fragment;

    @Override
    public int getItemViewType() {
        // The adapter sends nodes that report FileChildNode.TYPE to this provider for binding.
        return FileChildNode.TYPE;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        ImageView imageView = (ImageView) helper.findView(R.id.imageView);
        ImageView imageViewSelect = (ImageView) helper.findView(R.id.imageViewSelect);
        TextView textViewSize = (TextView) helper.findView(R.id.textViewSize);
        RelativeLayout relativeLayoutSelect = (RelativeLayout) helper.findView(R.id.relativeLayoutSelect);

        if (item instanceof  FileChildNode) {
            FileChildNode videoChildNode = (FileChildNode) item;
            // File.length() returns 0 for a path that is missing or unreadable, so such a row
            // shows a zero size instead of failing.
            File file = new File(videoChildNode.getPath());
            GlideUtils.loadVideo(imageView, file);
            textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
            imageViewSelect.setSelected(videoChildNode.isSelect());
            // Listeners are set again on every bind, replacing any left on a recycled holder, and
            // each one captures this row's own node and file.
            imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoChildNode.setSelect(!videoChildNode.isSelect());
                    // Redrawing every row keeps each select icon in step with its node's isSelect;
                    // refresh then lets the fragment react, and BaseFragment's default refresh
                    // does nothing.
                    getAdapter().notifyDataSetChanged();
                    fragment.refresh();
                }
            });
            // The larger select area toggles the same flag in the same order as the icon.
            relativeLayoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoChildNode.setSelect(!videoChildNode.isSelect());
                    getAdapter().notifyDataSetChanged();
                    fragment.refresh();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The provider's own context is used to open the file by its path.
                    AndroidOpenFileUtils.openFileByPath(context, file.getPath());
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_file_video_child;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The row at this position is expanded or collapsed, passing the extra arguments to the
        // adapter as given, and then every row is redrawn.
        getAdapter().expandOrCollapse(position, true, true, 110);
        getAdapter().notifyDataSetChanged();
    }
}
