/*
 * Binds one file row under a date group. It reads the name, modified date, icon and size from the
 * file at the node's path, mirrors the node's select flag, and opens the file when the row is
 * tapped. A selection tap flips the node's flag, asks the owning fragment to refresh, then redraws
 * the whole adapter.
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
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.common.CommonUIUtils;
import com.vellerio.app.utils.AndroidOpenFileUtils;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import java.io.File;
import java.util.Date;

public class FileChildProvider extends BaseNodeProvider {

  private static final String TAG = "FileChildProvider";

  private BaseFragment fragment;

  @Override
  public int getItemViewType() {
    return FileChildNode.TYPE;
  }

  @Override
  public int getLayoutId() {
    return R.layout.provider_file_child;
  }

  @Override
  public void convert(BaseViewHolder helper, BaseNode item) {

    ImageView imageViewLogo = helper.findView(R.id.imageViewLogo);
    TextView textViewName = helper.findView(R.id.textViewName);
    TextView textViewDate = helper.findView(R.id.textViewDate);
    ImageView imageViewSelect = helper.findView(R.id.imageViewSelect);
    TextView textViewLength = helper.findView(R.id.textViewLength);
    View viewLine = helper.findView(R.id.viewLine);
    RelativeLayout relativeLayoutSelect = helper.findView(R.id.relativeLayoutSelect);

    // getAdapterPosition counts every row in the adapter, group headers included, so only the
    // first row of the whole list hides its divider.
    if (helper.getAdapterPosition() == 0) {
      viewLine.setVisibility(View.GONE);
    } else {
      viewLine.setVisibility(View.VISIBLE);
    }

    if (item instanceof FileChildNode) {
      FileChildNode childNode = (FileChildNode) item;

      // File details are read from disk on every bind, so the row shows the file's current state
      // rather than values cached in the node.
      File file = new File(childNode.getPath());

      textViewName.setText(file.getName());
      textViewDate.setText(CommonData.yyyy_MM_dd.format(new Date(file.lastModified())));
      CommonUIUtils.setFileIcon(imageViewLogo, file);
      textViewLength.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
      imageViewSelect.setSelected(childNode.isSelect());
      // The icon and its surrounding layout run the same toggle. setFragment must have been called
      // before any tap, and toggling a child leaves its FileGroupNode's select flag as it was.
      imageViewSelect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          childNode.setSelect(!childNode.isSelect());
          fragment.refresh();
          getAdapter().notifyDataSetChanged();
        }
      });
      relativeLayoutSelect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          childNode.setSelect(!childNode.isSelect());
          fragment.refresh();
          getAdapter().notifyDataSetChanged();
        }
      });

      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the file by its path, using the provider's context.
          AndroidOpenFileUtils.openFileByPath(context, file.getPath());
        }
      });
    }
  }

  public void setFragment(BaseFragment fragment) {
    this.fragment = fragment;
  }
}
