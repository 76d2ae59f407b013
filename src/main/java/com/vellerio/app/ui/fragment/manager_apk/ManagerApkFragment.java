/*
 * Screen that lists found APK files in two groups, installed and not installed, and lets the user
 * select some of them and delete them. onViewStateRestored posts once to each of the view model's
 * two trigger LiveData. Each result observer refills the fragment-owned list that its adapter
 * already holds and then calls refreshStatus. Selection lives only in the items' select flags:
 * adapters flip single flags and call refresh() through the static instance, select-all sets every
 * flag, and refreshStatus and getSelectLength count them. Deleting removes the selected items from
 * both lists, deletes their files on a worker thread and moves to the cleaning screen.
 */
package com.vellerio.app.ui.fragment.manager_apk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.FileUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManagerApkFragment
        extends BaseFragment<ManagerApkFragmentViewModel>
        implements RxView.Action1<View> {

    private static final String TITLE = "安装包管理";
    /**
     * Set in onAttach so the adapters can reach refresh(). It holds the most recently attached
     * fragment and is cleared when that fragment detaches.
     */
    private static ManagerApkFragment instance;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) {
            instance = null;
        }
    }

    public static ManagerApkFragment getInstance() {
        return instance;
    }

    private TextView textViewDelete;
    private RecyclerView recyclerViewNotInstalled;
    private RecyclerView recyclerViewInstalled;
    private TextView textViewTopTitle;
    private TextView textViewNotFound;

    private ImageView imageViewBack;
    private ImageView imageViewSelectAll;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
    private LinearLayout linearLayoutSelectAll;
    public LinearLayout linearLayoutBack;

    /**
     * These lists are passed to the adapters by reference. The observers clear and refill them in
     * place, so the adapters never need a new list.
     */
    private List<ApkInstallRecyclerViewAdapter.Item> apkInstallDatas = new ArrayList<>();
    private ApkInstallRecyclerViewAdapter apkInstallRecyclerViewAdapter;
    private List<ApkNotInstallRecyclerViewAdapter.Item> apkNotInstallDatas = new ArrayList<>();
    private ApkNotInstallRecyclerViewAdapter apkNotInstallRecyclerViewAdapter;

    @Override
    protected void initView() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerViewNotInstalled = findViewById(R.id.recyclerViewNotInstalled);
        recyclerViewInstalled = findViewById(R.id.recyclerViewInstalled);
        textViewTopTitle = findViewById(R.id.textViewTopTitle);
        textViewDelete = findViewById(R.id.textViewDelete);
        textViewNotFound = findViewById(R.id.textViewNotFound);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        textViewSelectAll = findViewById(R.id.textViewSelectAll);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        textViewTitle = findViewById(R.id.textViewTitle);

        // The not-found hint starts hidden, and only the installed-list observer shows it again.
        textViewNotFound.setVisibility(View.GONE);

        // Every view listed here sends its clicks to onClick through RxView. The title and back
        // views lead to the same back navigation.
        RxView.setOnClickListeners(this,
                textViewDelete,
                linearLayoutSelectAll,
                imageViewBack,
                textViewTitle,
                linearLayoutBack,
                textViewSelectAll);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_apk;
    }

    @Override
    protected ManagerApkFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(ManagerApkFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Marks this page as the current one before the base class restores state.
        CommonData.setCurrentPage(PAGE.ManagerApkFragment);
        super.onViewStateRestored(savedInstanceState);

        // The loading state stays until the first observer result calls hideAllStatus.
        showLoading();
        // Adapters and layout managers are rebuilt each time view state is restored, wrapping the
        // same two lists. Items already loaded stay in the lists until the next result replaces
        // them.
        apkInstallRecyclerViewAdapter = new ApkInstallRecyclerViewAdapter(getContext(),
                apkInstallDatas);
        apkNotInstallRecyclerViewAdapter = new ApkNotInstallRecyclerViewAdapter(getContext(),
                apkNotInstallDatas);
        recyclerViewInstalled.setAdapter(apkInstallRecyclerViewAdapter);
        recyclerViewInstalled.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewNotInstalled.setAdapter(apkNotInstallRecyclerViewAdapter);
        recyclerViewNotInstalled.setLayoutManager(new LinearLayoutManager(getContext()));
        // Observing with the view lifecycle owner stops delivery once this view is destroyed, so a
        // rebuilt view does not keep an old observer as well.
        viewModel.liveDataApkInstall.observe(getViewLifecycleOwner(),
                new Observer<Resource<List<ApkInstallRecyclerViewAdapter.Item>>>() {

                    @Override
                    public void onChanged(Resource<List<ApkInstallRecyclerViewAdapter.Item>> resource) {
                        // Replaces the contents in place. resource.getData() must not be null
                        // here, because addAll throws on a null collection.
                        apkInstallDatas.clear();
                        apkInstallDatas.addAll(resource.getData());
                        // The not-found hint follows the installed list only. An empty
                        // not-installed list on its own does not show it.
                        if (apkInstallDatas.size() > 0) {
                            textViewNotFound.setVisibility(View.GONE);
                        } else {
                            textViewNotFound.setVisibility(View.VISIBLE);
                        }
                        apkInstallRecyclerViewAdapter.notifyDataSetChanged();
                        hideAllStatus();
                        refreshStatus();
                    }
                });
        // Posting any value, here null, fires the switchMap in the view model, which asks the
        // repository for the installed APKs. The observer above then receives the result.
        viewModel.mutableLiveDataApkInstall.postValue(null);
        viewModel.liveDataApkNotInstall.observe(getViewLifecycleOwner(),
                new Observer<Resource<List<ApkNotInstallRecyclerViewAdapter.Item>>>() {

                    @Override
                    public void onChanged(Resource<List<ApkNotInstallRecyclerViewAdapter.Item>> resource) {
                        apkNotInstallDatas.clear();
                        apkNotInstallDatas.addAll(resource.getData());
                        apkNotInstallRecyclerViewAdapter.notifyDataSetChanged();

                        // For a count of 0 the title uses the shorter text without the trailing
                        // install prompt. For any other count, such as 4, it shows the count
                        // followed by the prompt.
                        if (apkNotInstallDatas.size() == 0) {
                            textViewTopTitle.setText("已搜索到" + apkNotInstallDatas.size() + "个安装包");
                        } else {
                            textViewTopTitle.setText("已搜索到"
                                    + apkNotInstallDatas.size()
                                    + "个安装包，点击安装。");
                        }

                        hideAllStatus();
                        refreshStatus();
                    }
                });
        viewModel.mutableLiveDataApkNotInstall.postValue(null);
    }

    /**
     * Updates the empty view and the delete button from both lists. Each observer calls it after
     * its own list changes, so when only one result has arrived, the other list may still be
     * empty.
     */
    private void refreshStatus() {
        // The empty view shows only when both lists are empty. One non-empty list is enough to
        // hide it.
        if (apkNotInstallDatas.size() == 0 && apkInstallDatas.size() == 0) {
            showEmpty();
        } else {
            hideAllStatus();
        }

        // With no items at all, the delete button and the select-all icon are disabled and
        // cleared. This also undoes refresh() marking the icon selected when both lists are empty.
        if (apkInstallDatas.size() + apkNotInstallDatas.size() == 0) {
            textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_ffe5e5e5));
            textViewDelete.setEnabled(false);
            textViewDelete.setTextColor(Color.parseColor("#ffffff"));
            textViewDelete.setText("删除");

            imageViewSelectAll.setEnabled(false);
            imageViewSelectAll.setSelected(false);
        } else {
            // Counts selected items across both lists. For example, 2 of 3 installed items and 1
            // of 1 not-installed item give 3, which enables the button and puts 3 in its label.
            int selectNum = 0;

            for (int i = 0; i < apkInstallDatas.size(); i++) {
                if (apkInstallDatas.get(i).select) {
                    selectNum++;
                }
            }
            for (int i = 0; i < apkNotInstallDatas.size(); i++) {
                if (apkNotInstallDatas.get(i).select) {
                    selectNum++;
                }
            }

            if (selectNum > 0) {
                textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
                textViewDelete.setEnabled(true);
                textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                textViewDelete.setText("删除" + selectNum + "个文件");
            } else {
                textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
                textViewDelete.setEnabled(false);
                textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                textViewDelete.setText("删除");
            }
        }
    }

    /**
     * Called by the adapters through getInstance() after a row toggle, and by the select-all
     * click. It sets the select-all icon from whether every item in both lists is selected. It
     * then re-enables the three select-all views that the click handler disables, and updates the
     * delete button.
     */
    @Override
    public void refresh() {
        // Starts true, so empty lists count as all selected. A single unselected item in either
        // list clears it. With both lists empty, refreshStatus then sets the icon back to
        // unselected.
        boolean selectAll = true;

        for (int i = 0; i < apkInstallDatas.size(); i++) {
            if (!apkInstallDatas.get(i).select) {
                selectAll = false;
                break;
            }
        }
        for (int i = 0; i < apkNotInstallDatas.size(); i++) {
            if (!apkNotInstallDatas.get(i).select) {
                selectAll = false;
                break;
            }
        }

        if (selectAll) {
            imageViewSelectAll.setSelected(true);
        } else {
            imageViewSelectAll.setSelected(false);
        }

        linearLayoutSelectAll.setEnabled(true);
        textViewSelectAll.setEnabled(true);
        imageViewSelectAll.setEnabled(true);

        refreshStatus();
    }

    /**
     * Sums File.length() of every selected item in both lists for the dialog's size text. Selected
     * files of 1,000 and 2,500 bytes give 3,500. A missing file adds 0.
     */
    private long getSelectLength() {
        long result = 0L;

        for (int i = 0; i < apkInstallDatas.size(); i++) {
            if (apkInstallDatas.get(i).select) {
                result += new File(apkInstallDatas.get(i).path).length();
            }
        }

        for (int i = 0; i < apkNotInstallDatas.size(); i++) {
            if (apkNotInstallDatas.get(i).select) {
                result += new File(apkNotInstallDatas.get(i).path).length();
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewDelete:
                // Shows the confirm dialog with the total size of the selected files. Only the
                // delete callback acts; cancel leaves the selection as it is.
                DeleteDialog.show(this.getActivity(),
                        "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()),
                        new DeleteDialog.CallBack() {

                            @Override
                            public void delete() {
                                deleteFile();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.linearLayoutSelectAll:
            case R.id.textViewSelectAll:
            case R.id.imageViewSelectAll:
                // The three select-all views are disabled while the flags are rewritten, and
                // refresh() below enables them again.
                linearLayoutSelectAll.setEnabled(false);
                textViewSelectAll.setEnabled(false);
                imageViewSelectAll.setEnabled(false);

                // The new icon state decides the bulk value. If the icon was selected, every item
                // is cleared. Otherwise every item is selected, even when only some were selected
                // before.
                imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());

                boolean selectAll = imageViewSelectAll.isSelected();

                for (int i = 0; i < apkInstallDatas.size(); i++) {
                    apkInstallDatas.get(i).select = selectAll;
                }
                for (int i = 0; i < apkNotInstallDatas.size(); i++) {
                    apkNotInstallDatas.get(i).select = selectAll;
                }

                // Both lists are redrawn so every row's tick matches the new flags before
                // refresh() updates the icon and the delete button.
                apkInstallRecyclerViewAdapter.notifyDataSetChanged();
                apkNotInstallRecyclerViewAdapter.notifyDataSetChanged();

                refresh();
                break;
            case R.id.imageViewBack:
            case R.id.textViewTitle:
            case R.id.linearLayoutBack:
                // Leaves the screen by popping the navigation back stack.
                NavHostFragment.findNavController(this).popBackStack();
                break;
        }
    }

    /**
     * Collects the paths of the selected items while removing those items from both lists through
     * their iterators. Removing through the iterator avoids a ConcurrentModificationException
     * during iteration. The adapters are notified at once, so the rows disappear before any file
     * is deleted.
     */
    private void deleteFile() {
        final List<String> paths = new ArrayList<String>();

        Iterator iterator = apkNotInstallDatas.iterator();
        while (iterator.hasNext()) {
            ApkNotInstallRecyclerViewAdapter.Item item = (ApkNotInstallRecyclerViewAdapter.Item) iterator.next();

            if (item.select) {
                paths.add(item.path);
                iterator.remove();
            }
        }

        iterator = apkInstallDatas.iterator();
        while (iterator.hasNext()) {
            ApkInstallRecyclerViewAdapter.Item item = (ApkInstallRecyclerViewAdapter.Item) iterator.next();

            if (item.select) {
                paths.add(item.path);
                iterator.remove();
            }
        }

        apkInstallRecyclerViewAdapter.notifyDataSetChanged();
        apkNotInstallRecyclerViewAdapter.notifyDataSetChanged();

        // On the worker thread, a UI step is first posted to the main thread, and FileUtils.delete
        // then runs on this thread. The UI step does not wait for the deletion to finish.
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {

            @Override
            public void run() {
                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // Recounts over the remaining items, all of which are now unselected, so
                        // the delete button becomes disabled. Then it moves to the cleaning
                        // screen.
                        refresh();
                        NavHostFragment.findNavController(ManagerApkFragment.this)
                                .navigate(R.id.action_managerApkFragment_to_rubbishCleanFragment);
                    }
                });

                // paths is a local list built before the removal finished, so later changes to the
                // fragment's lists do not change which files are deleted.
                FileUtils.delete(paths);
            }
        });
    }
}
