package com.vellerio.app.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.adapter.provider.FileGroupProvider;
import com.vellerio.app.ui.adapter.provider.FileImageChildProivder;
import com.vellerio.app.ui.base.BaseFragment;

import java.util.List;

/**
 * Image tiles grouped under date rows, for a grid layout.
 */
public class FileImageRecyclerViewAdapter extends BaseNodeAdapter {

    private FileGroupProvider fileGroupProvider = new FileGroupProvider();
    private FileImageChildProivder fileImageChildProivder = new FileImageChildProivder();

    public FileImageRecyclerViewAdapter() {
        super();
        // The date row spans every column of a grid.
        addFullSpanNodeProvider(fileGroupProvider);
        addNodeProvider(fileImageChildProivder);
    }

    /**
     * The providers call fragment.refresh() after a select click, so this must be called before the
     * list is shown.
     */
    public void setFragment(BaseFragment fragment) {
        fileGroupProvider.setFragment(fragment);
        fileImageChildProivder.setFragment(fragment);
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FileGroupNode) {
            return FileGroupNode.TYPE;
        } else if (node instanceof FileChildNode) {
            return FileChildNode.TYPE;
        }
        return -1;
    }
}
