package com.vellerio.app.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection, totals and deletion over a node list of FileGroupNode (with FileChildNode children)
 * and/or top-level FileChildNode. The observers are always called on the main thread.
 */
public class AdapterDataUtils {

    /**
     * Every FileChildNode of the list: the top-level ones and the children of every group.
     */
    private static List<FileChildNode> childNodes(List<BaseNode> datas) {
        List<FileChildNode> list = new ArrayList<>();
        for (BaseNode node : datas) {
            if (node instanceof FileChildNode) {
                list.add((FileChildNode) node);
            } else if (node instanceof FileGroupNode) {
                List<BaseNode> childNode = node.getChildNode();
                if (childNode != null) {
                    for (BaseNode child : childNode) {
                        if (child instanceof FileChildNode) {
                            list.add((FileChildNode) child);
                        }
                    }
                }
            }
        }
        return list;
    }

    private static List<FileChildNode> selectChildNodes(List<BaseNode> datas) {
        List<FileChildNode> list = new ArrayList<>();
        for (FileChildNode node : childNodes(datas)) {
            if (node.isSelect()) {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Sets every group and every file to the given state, then completes.
     */
    public static void setSelect(List<BaseNode> datas, boolean select, Observer<Boolean> observer) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                for (BaseNode node : datas) {
                    if (node instanceof FileGroupNode) {
                        ((FileGroupNode) node).setSelect(select);
                    }
                }
                for (FileChildNode node : childNodes(datas)) {
                    node.setSelect(select);
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Emits the number of selected files.
     */
    public static void getSelectTotal(List<BaseNode> datas, Observer<Long> observer) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                emitter.onNext((long) selectChildNodes(datas).size());
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Emits true when there is at least one file and every file is selected.
     */
    public static void isSelectAll(List<BaseNode> datas, Observer<Boolean> observer) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<FileChildNode> nodes = childNodes(datas);
                boolean all = nodes.size() > 0;
                for (FileChildNode node : nodes) {
                    if (!node.isSelect()) {
                        all = false;
                        break;
                    }
                }
                emitter.onNext(all);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Marks each group selected exactly when all of its files are, then redraws the list.
     */
    public static void refresh(List<BaseNode> datas, BaseNodeAdapter adapter) {
        for (BaseNode node : datas) {
            if (node instanceof FileGroupNode) {
                FileGroupNode groupNode = (FileGroupNode) node;
                List<BaseNode> childNode = groupNode.getChildNode();
                boolean all = childNode != null && childNode.size() > 0;
                if (childNode != null) {
                    for (BaseNode child : childNode) {
                        if (child instanceof FileChildNode && !((FileChildNode) child).isSelect()) {
                            all = false;
                            break;
                        }
                    }
                }
                groupNode.setSelect(all);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Total size in bytes of the selected files (a selected folder counts with its contents).
     */
    public static long getSelectLength(List<BaseNode> datas) {
        List<String> paths = new ArrayList<>();
        for (FileChildNode node : selectChildNodes(datas)) {
            paths.add(node.getPath());
        }
        return FileUtils.getFilesLength(paths);
    }

    /**
     * Deletes the selected files from storage on a worker thread. Back on the main thread the nodes
     * of the files that are gone are removed from their groups and from datas, and groups left
     * without files are removed, before the observer completes.
     */
    public static void deleteSelectGroupAndChild(List<BaseNode> datas, Observer<Boolean> observer) {
        List<FileChildNode> selectNodes = selectChildNodes(datas);
        List<String> paths = new ArrayList<>();
        for (FileChildNode node : selectNodes) {
            paths.add(node.getPath());
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                FileUtils.delete(paths);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                List<FileChildNode> deleted = new ArrayList<>();
                for (FileChildNode node : selectNodes) {
                    if (!new File(node.getPath()).exists()) {
                        deleted.add(node);
                    }
                }
                for (int i = datas.size() - 1; i >= 0; i--) {
                    BaseNode node = datas.get(i);
                    if (node instanceof FileChildNode) {
                        if (deleted.contains(node)) {
                            datas.remove(i);
                        }
                    } else if (node instanceof FileGroupNode) {
                        List<BaseNode> childNode = node.getChildNode();
                        if (childNode != null) {
                            childNode.removeAll(deleted);
                        }
                        if (childNode == null || childNode.isEmpty()) {
                            datas.remove(i);
                        }
                    }
                }
            }
        }).subscribe(observer);
    }

    /**
     * Emits the paths of all files in the (flattened) adapter data, in list order.
     */
    public static void images(List<BaseNode> datas, Observer<List<String>> observer) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> paths = new ArrayList<>();
                for (BaseNode node : datas) {
                    if (node instanceof FileChildNode) {
                        paths.add(((FileChildNode) node).getPath());
                    }
                }
                emitter.onNext(paths);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
