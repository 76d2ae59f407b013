/*
 * Holds one expandable date group for a file list: its date label, a select flag and the child
 * nodes the node adapter shows beneath it when it is expanded.
 */
package com.vellerio.app.ui.adapter.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FileGroupNode extends BaseExpandNode {

  public static int TYPE = 1;

  private String date;

  private boolean select;
  /**
   * Kept apart from the base class's expanded state; FileGroupProvider reads isExpanded, not this
   * flag.
   */
  private boolean open;

  public boolean isSelect() {
    return select;
  }

  public boolean isOpen() {
    return open;
  }

  public String getDate() {
    return date;
  }

  public void setSelect(boolean select) {
    this.select = select;
  }

  public void setOpen(boolean open) {
    this.open = open;
  }

  private List<BaseNode> childNode;

  public FileGroupNode(String date, boolean select, List<BaseNode> childNode) {
    this.date = date;
    this.select = select;
    this.childNode = childNode;
  }

  @Override
  public List<BaseNode> getChildNode() {
    // Returns the stored list itself, so providers that set the children's selection change this
    // group's own children.
    return childNode;
  }
}
