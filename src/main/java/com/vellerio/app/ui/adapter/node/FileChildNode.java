package com.vellerio.app.ui.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One file row, either under a FileGroupNode or directly in a flat list. TYPE must equal the value
 * returned by the child providers' getItemViewType() and differ from FileGroupNode.TYPE.
 */
public class FileChildNode extends BaseNode {

    public static int TYPE = 2;

    private String path;

    private boolean select;

    public FileChildNode(String path, boolean select) {
        this.path = path;
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A file is a leaf, so there are no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
