/*
 * Binds a date-group header row: an arrow showing whether the group is expanded, the date label,
 * and a select box that sets the same flag on the group and on each of its file children. Tapping
 * the row itself expands or collapses the group. Tapping the select box or its layout changes
 * selection, redraws the adapter and then asks the owning fragment to refresh.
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
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FileGroupProvider extends BaseNodeProvider {

  private BaseFragment fragment;

  @Override
  public int getItemViewType() {
    return FileGroupNode.TYPE;
  }

  @Override
  public int getLayoutId() {
    return R.layout.provider_file_group;
  }

  @Override
  public void convert(BaseViewHolder helper, BaseNode item) {

    ImageView imageViewLogo = helper.findView(R.id.imageViewLogo);
    TextView textViewDate = helper.findView(R.id.textViewDate);
    ImageView imageViewSelect = helper.findView(R.id.imageViewSelect);
    View viewLine = helper.findView(R.id.viewLine);
    RelativeLayout relativeLayoutSelect = helper.findView(R.id.relativeLayoutSelect);

    // Same rule as the child rows: only adapter position 0 hides the divider.
    if (helper.getAdapterPosition() == 0) {
      viewLine.setVisibility(View.GONE);
    } else {
      viewLine.setVisibility(View.VISIBLE);
    }

    if (item instanceof FileGroupNode) {
      FileGroupNode groupNode = (FileGroupNode) item;

      // The arrow is chosen from the base class's expanded state, so it only updates when the row
      // is bound again.
      if (groupNode.isExpanded()){
        imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_gray_down));
      }else {
        imageViewLogo.setImageDrawable(context.getDrawable(R.mipmap.image_gray_right));
      }
      textViewDate.setText(groupNode.getDate());
      imageViewSelect.setSelected(groupNode.isSelect());
      // Flips the group flag, then copies it to every FileChildNode child, so a mixed group
      // becomes uniform. For example, an unselected group with one of three children selected ends
      // with all three selected after one tap.
      imageViewSelect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          groupNode.setSelect(!groupNode.isSelect());
          List<BaseNode> childNode = groupNode.getChildNode();
          for (int i = 0; i < childNode.size(); i++) {
            BaseNode node = childNode.get(i);
            if (node instanceof FileChildNode) {
              ((FileChildNode) node).setSelect(groupNode.isSelect());
            }
          }
          getAdapter().notifyDataSetChanged();
          fragment.refresh();
        }
      });
      relativeLayoutSelect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the icon's selected state rather than the node flag; convert sets both to the
          // same value, so this acts the same as tapping the icon itself.
          groupNode.setSelect(!imageViewSelect.isSelected());
          List<BaseNode> childNode = groupNode.getChildNode();
          for (int i = 0; i < childNode.size(); i++) {
            BaseNode node = childNode.get(i);
            if (node instanceof FileChildNode) {
              ((FileChildNode) node).setSelect(groupNode.isSelect());
            }
          }
          getAdapter().notifyDataSetChanged();
          fragment.refresh();
        }
      });
    }
  }

  @Override
  public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
    // Expands or collapses with animation and notification; the full refresh that follows rebinds
    // every row, which redraws this group's arrow from its new state.
    this.getAdapter().expandOrCollapse(position,true, true, 110);
    this.getAdapter().notifyDataSetChanged();
  }

  public void setFragment(BaseFragment fragment) {
    this.fragment = fragment;
  }
}
