/*
 * Binds one Wi-Fi detail row, putting a node's name and value into the two text views of the
 * provider_network_details layout.
 */
package com.vellerio.app.ui.fragment.network_details;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellerio.app.R;

public class NetworkDetailsProvider extends BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        TextView textViewName = baseViewHolder.findView(R.id.textViewName);
        TextView textViewValue = baseViewHolder.findView(R.id.textViewValue);

        // Only NetworkDetailsNode carries a name and value; for other node types this method binds
        // nothing.
        if (baseNode instanceof NetworkDetailsNode) {
            NetworkDetailsNode entity = (NetworkDetailsNode) baseNode;
            textViewName.setText(entity.getName());
            textViewValue.setText(entity.getValue());
        }
    }

    @Override
    public int getItemViewType() {
        // Type 0 matches what the adapter returns for every position, so every row uses this
        // provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_network_details;
    }
}
