/*
 * Runs a cache-junk screen that first shows a scan view and then, after a one-second pause, a
 * result view listing groups of deletable entries loaded through the view model. Both views are
 * inflated in code and stacked full-size in the root layout, and the observer switches to the
 * result view once data arrives. The fragment owns the `datas` list, and the adapter binds that
 * same list, so selection flags flipped in the adapter are read back by refresh(). refresh()
 * recomputes the total size, the delete button and each group's select-all flag. A static instance
 * handle lets the adapters reach refresh(); it is set in onAttach and cleared in onDetach.
 */
package com.vellerio.app.ui.fragment.cache_clear;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.FileUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class CacheClearFragment extends BaseFragment<CacheClearFragmentViewModel> {

    /**
     * Handle read by the adapter click listeners through getInstance() to call refresh(); it is
     * set while this fragment is attached.
     */
    private static CacheClearFragment instance;
    private ViewScan viewScan;
    private ViewScanResult viewScanResult;
    private RelativeLayout relativeLayoutRoot;
    /**
     * The adapter receives this same list instance, so the observer clears and refills it in place
     * rather than replacing it, which keeps the adapter bound to current data.
     */
    private List<CacheClearRecyclerViewAdapter.Item> datas = new ArrayList<>();
    private CacheClearRecyclerViewAdapter adapter;

    public static CacheClearFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only clear the handle if it still points here, so a newer instance that attached before
        // this one detached keeps its handle.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected CacheClearFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(CacheClearFragmentViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cache_clear;
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        CommonData.setCurrentPage(PAGE.CacheClearFragment);

        // Both views are rebuilt whenever view state is restored, with the scan view shown and the
        // result view hidden until data arrives.
        this.viewScan = new ViewScan(getContext());
        relativeLayoutRoot.addView(viewScan.view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.viewScanResult = new ViewScanResult(getContext());
        viewScanResult.view.setVisibility(View.GONE);
        relativeLayoutRoot.addView(viewScanResult.view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Listener wiring touches fields of both viewScan and viewScanResult, so it must run after
        // both are constructed.
        initView1();

        adapter = new CacheClearRecyclerViewAdapter(getContext(), datas);
        viewScanResult.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewScanResult.recyclerView.setAdapter(adapter);

        // Observed with the view lifecycle so updates stop when the view is destroyed; each
        // emission replaces the list contents, shows only the result view and recomputes the
        // summary.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<CacheClearRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<CacheClearRecyclerViewAdapter.Item>> listResource) {
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.notifyDataSetChanged();
                goneAll();
                viewScanResult.view.setVisibility(View.VISIBLE);
                refresh();
            }
        });

        // Sleeps on a worker thread for one second so the scan view stays visible, then sets the
        // trigger from the main thread; any posted value, null included, makes the view model's
        // switchMap call the repository.
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.mutableLiveDataDatas.postValue(null);
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        // Recomputes everything from `datas`, so it can be called after any change to selection or
        // contents; a zero total shows the clean message and hides the unit label.
        long length = getTotalLength();
        if (length == 0) {
            viewScanResult.textViewContextTitle.setText("未发现缓冲垃圾");
            viewScanResult.textViewLength.setText("洁净如新");
            viewScanResult.textViewUnit.setVisibility(View.GONE);
        } else {
            viewScanResult.textViewContextTitle.setText("发现缓冲垃圾");
            // The code reads index 0 as the number text and index 1 as the unit text.
            String[] stringUnit = ByteSizeToStringUnitUtils.byteToStringUnitS(length);
            viewScanResult.textViewLength.setText(stringUnit[0]);
            viewScanResult.textViewUnit.setText(stringUnit[1]);
            viewScanResult.textViewUnit.setVisibility(View.VISIBLE);
        }

        // Counts selected entries across all groups; for example, two groups with 2 and 1 selected
        // entries give a label of "删除3个文件".
        int selectCount = 0;
        for (int i = 0; i < datas.size(); i++) {
            List<CacheClearRecyclerViewAdapter.ChildItem> childItems = datas.get(i).datas;
            for (int j = 0; j < childItems.size(); j++) {
                if (childItems.get(j).select) {
                    selectCount++;
                }
            }
        }
        // The delete button is enabled only when at least one entry is selected; otherwise it gets
        // the grey background and the plain label.
        if (selectCount > 0) {
            viewScanResult.textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
            viewScanResult.textViewDelete.setEnabled(true);
            viewScanResult.textViewDelete.setTextColor(Color.parseColor("#ffffff"));
            viewScanResult.textViewDelete.setText("删除" + selectCount + "个文件");
        } else {
            viewScanResult.textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
            viewScanResult.textViewDelete.setEnabled(false);
            viewScanResult.textViewDelete.setTextColor(Color.parseColor("#ffffff"));
            viewScanResult.textViewDelete.setText("删除");
        }

        // A group's select flag is derived, not stored independently: it is true only when every
        // entry in it is selected, so entries [true, false] give false, and a group with no
        // entries ends up true because the loop never clears it.
        for (int i = 0; i < datas.size(); i++) {
            CacheClearRecyclerViewAdapter.Item item = datas.get(i);
            List<CacheClearRecyclerViewAdapter.ChildItem> childItems = item.datas;
            boolean selectAll = true;
            for (int j = 0; j < childItems.size(); j++) {
                if (!childItems.get(j).select) {
                    selectAll = false;
                    break;
                }
            }
            item.select = selectAll;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * startSource holds the canonical class name of the screen that opened this one; each known
     * opener maps to a fixed destination, and any other value falls back to popping the back
     * stack.
     */
    private void back() {
        if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(CacheClearFragment.this).navigate(R.id.homeFragment);
            return;
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(CacheClearFragment.this).navigate(R.id.mobilePhoneSlimmingFragment);
            return;
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(CacheClearFragment.this).navigate(R.id.myFragment);
            return;
        }
        NavHostFragment.findNavController(CacheClearFragment.this).popBackStack();
    }

    /**
     * The back arrow, title and back container of both views all run back(), so leaving works the
     * same from either view.
     */
    private void initView1() {
        viewScan.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        viewScan.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        viewScanResult.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        viewScanResult.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        viewScan.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        viewScanResult.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        viewScanResult.textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size shown in the dialog is summed over the selected entries at the moment
                // of the click.
                DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                    @Override
                    public void delete() {
                        // Navigates to the next screen and then deletes the selected entries'
                        // files.
                        NavHostFragment.findNavController(CacheClearFragment.this).navigate(R.id.action_cacheClearFragment_to_rubbishCleanFragment);
                        deleteFile();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    /**
     * Deletes the files of each selected entry and drops that entry from its group, leaving
     * unselected entries and empty groups in place.
     */
    private void deleteFile() {
        for (int i = 0; i < datas.size(); i++) {
            List<CacheClearRecyclerViewAdapter.ChildItem> childItems = datas.get(i).datas;
            for (int j = 0; j < childItems.size(); j++) {
                CacheClearRecyclerViewAdapter.ChildItem childItem = childItems.get(j);
                if (childItem.select) {

                    FileUtils.delete(childItem.paths);
                    // The entry's path list is emptied before the entry is removed from its group.
                    childItem.paths.clear();
                    childItems.remove(j);
                    // stay on the same index, the next item has moved into it
                    j--;
                }
            }
        }
        // refresh() then recomputes the totals and group flags from what remains.
        adapter.notifyDataSetChanged();
        refresh();
    }

    /**
     * Sums FileUtils.getFilesLength over every entry's paths in every group, selected or not; it
     * is recomputed on each refresh() rather than cached.
     */
    private long getTotalLength() {
        long length = 0;
        for (int i = 0; i < datas.size(); i++) {
            List<CacheClearRecyclerViewAdapter.ChildItem> childItems = datas.get(i).datas;
            for (int j = 0; j < childItems.size(); j++) {
                length += FileUtils.getFilesLength(childItems.get(j).paths);
            }
        }
        return length;
    }

    /**
     * Same sum as getTotalLength but only over selected entries; for example, selected entries of
     * 1024 and 2048 bytes give 3072.
     */
    private long getSelectLength() {
        long length = 0;
        for (int i = 0; i < datas.size(); i++) {
            List<CacheClearRecyclerViewAdapter.ChildItem> childItems = datas.get(i).datas;
            for (int j = 0; j < childItems.size(); j++) {
                CacheClearRecyclerViewAdapter.ChildItem childItem = childItems.get(j);
                if (childItem.select) {
                    length += FileUtils.getFilesLength(childItem.paths);
                }
            }
        }
        return length;
    }

    /**
     * Hides both views so the caller can then show exactly one.
     */
    private void goneAll() {
        viewScan.view.setVisibility(View.GONE);
        viewScanResult.view.setVisibility(View.GONE);
    }

    /**
     * Inflates the scan layout and keeps references to its back controls and title for listener
     * wiring.
     */
    public static class ViewScan {
        public View view;
        public ImageView imageViewBack;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public ViewScan(Context context) {
            this.view = View.inflate(context, R.layout.fragment_cache_clear_scan, null);
            this.imageViewBack = view.findViewById(R.id.imageViewBack);
            this.textViewTitle = view.findViewById(R.id.textViewTitle);
            this.linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Inflates the result layout and keeps references to the list, the size and unit labels, the
     * headline, the delete button and the back controls.
     */
    public static class ViewScanResult {
        public View view;
        public RecyclerView recyclerView;
        public TextView textViewTitle;
        public ImageView imageViewBack;
        public TextView textViewLength;
        public TextView textViewUnit;
        private TextView textViewDelete;
        private TextView textViewContextTitle;
        public LinearLayout linearLayoutBack;

        public ViewScanResult(Context context) {
            this.view = View.inflate(context, R.layout.fragment_cache_clear_scan_result, null);
            this.recyclerView = view.findViewById(R.id.recyclerView);
            this.textViewTitle = view.findViewById(R.id.textViewTitle);
            this.imageViewBack = view.findViewById(R.id.imageViewBack);
            this.textViewLength = view.findViewById(R.id.textViewLength);
            this.textViewUnit = view.findViewById(R.id.textViewUnit);
            this.textViewDelete = view.findViewById(R.id.textViewDelete);
            this.textViewContextTitle = view.findViewById(R.id.textViewContextTitle);
            this.linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }
}
