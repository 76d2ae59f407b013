package com.vellerio.app.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.provider.FileChildProvider;
import com.vellerio.app.ui.base.BaseFragment;

import java.util.List;

/**
 * A flat list of music file rows.
 */
public class FileMusicRecyclerViewAdapter extends BaseNodeAdapter {

    private FileChildProvider fileChildProvider = new FileChildProvider();

    public FileMusicRecyclerViewAdapter() {
        super();
        addNodeProvider(fileChildProvider);
    }

    /**
     * The provider calls fragment.refresh() after a select click, so this must be called before the
     * list is shown.
     */
    public void setFragment(BaseFragment fragment) {
        fileChildProvider.setFragment(fragment);
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FileChildNode) {
            return FileChildNode.TYPE;
        }
        return -1;
    }
}
