package com.vellerio.app.ui.fragment.network_details;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One row of the network details list: a label and its value. It has no children.
 */
public class NetworkDetailsNode extends BaseNode {

    private String name;
    private String value;

    public NetworkDetailsNode(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
