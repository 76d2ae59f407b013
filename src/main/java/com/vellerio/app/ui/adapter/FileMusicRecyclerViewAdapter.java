package com.vellerio.app.ui.adapter;

/**
 * A flat list of music file rows: its nodes are all FileChildNode, so only the child provider of
 * FileRecyclerViewAdapter draws them.
 */
public class FileMusicRecyclerViewAdapter extends FileRecyclerViewAdapter {
}
