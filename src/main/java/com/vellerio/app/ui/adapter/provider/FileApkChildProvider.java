/*
 * Supplies the apk-file row layout for child nodes in a node adapter, claiming FileChildNode.TYPE
 * as its item type.
 */
package com.vellerio.app.ui.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellerio.app.R;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseFragment;

public class FileApkChildProvider extends BaseNodeProvider {

  private BaseFragment fragment;

  /**
   * Shares FileChildNode.TYPE with FileChildProvider and FileImageChildProivder, so a given
   * adapter can route child nodes to only one of these providers.
   */
  @Override
  public int getItemViewType() {
    return FileChildNode.TYPE;
  }

  @Override
  public int getLayoutId() {
    return R.layout.provider_file_apk_child;
  }

  @Override
  public void convert(BaseViewHolder helper, BaseNode item) {

    ImageView imageViewIcon = helper.itemView.findViewById(R.id.imageViewIcon);
    TextView textViewName = helper.itemView.findViewById(R.id.textViewName);
    TextView textViewLength = helper.itemView.findViewById(R.id.textViewLength);
    ImageView imageViewSelect = helper.itemView.findViewById(R.id.imageViewSelect);
    View viewLine = helper.itemView.findViewById(R.id.viewLine);

    if (item instanceof FileChildNode) {
      FileChildNode fileChildNode = (FileChildNode) item;
    }
  }

  /**
   * Stores the owning fragment; the field stays null until this is called.
   */
  public void setFragment(BaseFragment fragment) {
    this.fragment = fragment;
  }
}
