package com.vellerio.app.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.adapter.provider.FileGroupProvider;
import com.vellerio.app.ui.adapter.provider.FileChildProvider;
import com.vellerio.app.ui.base.BaseFragment;

import java.util.List;

/**
 * File rows grouped under date rows, for a linear layout.
 */
public class FileRecyclerViewAdapter extends BaseNodeAdapter {

    private FileGroupProvider fileGroupProvider = new FileGroupProvider();
    private FileChildProvider fileChildProvider = new FileChildProvider();

    public FileRecyclerViewAdapter() {
        super();
        addNodeProvider(fileGroupProvider);
        addNodeProvider(fileChildProvider);
    }

    /**
     * The providers call fragment.refresh() after a select click, so this must be called before the
     * list is shown.
     */
    public void setFragment(BaseFragment fragment) {
        fileGroupProvider.setFragment(fragment);
        fileChildProvider.setFragment(fragment);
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
