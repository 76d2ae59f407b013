package com.vellerio.app.ui.adapter;

/**
 * A flat list of document file rows: its nodes are all FileChildNode, so only the child provider of
 * FileRecyclerViewAdapter draws them.
 */
public class FileDocRecyclerViewAdapter extends FileRecyclerViewAdapter {
}
