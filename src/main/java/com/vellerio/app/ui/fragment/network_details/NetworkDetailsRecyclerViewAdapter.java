/*
 * Node adapter for the details list that routes every row to NetworkDetailsProvider.
 */
package com.vellerio.app.ui.fragment.network_details;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class NetworkDetailsRecyclerViewAdapter extends BaseNodeAdapter {
    public NetworkDetailsRecyclerViewAdapter() {
        addFullSpanNodeProvider(new NetworkDetailsProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> list, int i) {
        // Always 0, the provider's view type, whatever the node or position.
        return 0;
    }
}
