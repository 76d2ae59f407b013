/*
 * Binds an image child row. Glide loads the picture from the node's path and the file size is
 * shown. The select icon and its layout both toggle the node's flag before redrawing the adapter
 * and refreshing the owning fragment. Tapping the row gathers image paths from all of the
 * adapter's data and opens ImageViewActivityPage with this file's path.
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
import com.vellerio.app.ui.activity.image.ImageViewActivityPage;
import com.vellerio.app.ui.adapter.AdapterDataUtils;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.GlideUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class FileImageChildProivder extends BaseNodeProvider {

  private BaseFragment fragment;

  @Override
  public int getItemViewType() {
    // Shares FileChildNode.TYPE with the other child providers, so only one of them can serve
    // child nodes in a given adapter.
    return FileChildNode.TYPE;
  }

  @Override
  public int getLayoutId() {
    return R.layout.provider_file_image_child;
  }

  @Override
  public void convert(BaseViewHolder helper, BaseNode item) {
    ImageView imageView = helper.findView(R.id.imageView);
    ImageView imageViewSelect = helper.findView(R.id.imageViewSelect);
    TextView textViewSize = helper.findView(R.id.textViewSize);
    RelativeLayout relativeLayoutSelect = helper.findView(R.id.relativeLayoutSelect);

    if (item instanceof FileChildNode) {
      FileChildNode fileChildNode = (FileChildNode) item;

      File file = new File(fileChildNode.getPath());

      GlideUtils.load(imageView, file);
      textViewSize.setText(ByteSizeToStringUnitUtils.byteToStringUnit(file.length()));
      imageViewSelect.setSelected(fileChildNode.isSelect());
      // Here the adapter is redrawn before fragment.refresh, the reverse of FileChildProvider's
      // order; setFragment must have been called before any tap.
      imageViewSelect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          fileChildNode.setSelect(!fileChildNode.isSelect());
          getAdapter().notifyDataSetChanged();
          fragment.refresh();
        }
      });
      relativeLayoutSelect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          fileChildNode.setSelect(!fileChildNode.isSelect());
          getAdapter().notifyDataSetChanged();
          fragment.refresh();
        }
      });
      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The path list comes back through an Observer, and only onNext acts on it, passing the
          // whole list together with this file's path to ImageViewActivityPage.start.
          AdapterDataUtils.images(getAdapter().getData(),new Observer<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<String> strings) {
              ImageViewActivityPage.start(context,strings,fileChildNode.getPath());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
          });
        }
      });
    }
  }

  public void setFragment(BaseFragment fragment) {
    this.fragment = fragment;
  }
}
