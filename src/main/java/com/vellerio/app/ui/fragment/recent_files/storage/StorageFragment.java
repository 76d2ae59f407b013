/*
 * Lists the entries of the external-storage Download folder as selectable rows, lets the user
 * select all or some of them, and deletes the selection after a confirmation dialog, then moves on
 * to the rubbish-clean screen. Loading starts by posting to the view model's trigger, and the
 * observer copies each result into the shared `datas` list. `datas` is the list the adapter shows,
 * and the AdapterDataUtils select and delete helpers change it in place. After each selection
 * change or delete, `refresh` brings the delete button and the select-all icon back in line with
 * the list.
 */
package com.vellerio.app.ui.fragment.recent_files.storage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.adapter.AdapterDataUtils;
import com.vellerio.app.ui.adapter.FileDocRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RxView.Action1<View> so that `onClick` can be handed to RxView as the one click
 * handler for the views registered in `initView`.
 */
public class StorageFragment extends BaseFragment<StorageFragmentViewModel> implements RxView.Action1<View> {

    private RecyclerView recyclerView;
    private FileDocRecyclerViewAdapter adapter;
    private TextView textViewDelete;
    private ImageView imageViewSelectAll;
    private LinearLayout linearLayoutSelectAll;
    private ImageView imageViewBack;
    private TextView textViewTitle;
    public LinearLayout linearLayoutBack;

    /**
     * The one list behind the adapter: the observer refills it, the AdapterDataUtils helpers
     * change it in place, and the adapter is set to it again after each change; it starts empty,
     * so the adapter has a list before the first load.
     */
    private List<BaseNode> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_storage;
    }


    @Override
    protected void initView() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerView = findViewById(R.id.recyclerView);
        textViewDelete = findViewById(R.id.textViewDelete);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        // Only these five views are registered, so only they reach `onClick`.
        RxView.setOnClickListeners(this::onClick, linearLayoutSelectAll, imageViewBack, textViewTitle, linearLayoutBack, textViewDelete);
    }

    @Override
    protected StorageFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(StorageFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Records this screen as the current page in the shared CommonData each time the view
        // state is restored.
        CommonData.setCurrentPage(PAGE.StorageFragment);

        // The loading state stays until the observer's first result calls `hideAllStatus`.
        showLoading();
        //适配器
        adapter = new FileDocRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Tied to the view lifecycle owner, so the observer goes away with the view and a new one
        // is added when the view is rebuilt.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> resource) {
                datas.clear();
                datas.addAll(resource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                hideAllStatus();
                // An empty or unreadable Download folder gives an empty list, so the screen ends
                // in the empty state and not in loading.
                if (datas.size() == 0) {
                    showEmpty();
                }
            }
        });
        // Any posted value, here null, makes the view model's switchMap call `repository.datas()`
        // and start a new scan; the value arrives later on the main thread.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    public void onClick(View view) {
        // The back arrow, the title and the back row all pop this fragment off the navigation
        // stack.
        if (view.getId() == R.id.imageViewBack || view.getId() == R.id.textViewTitle || view.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (view.getId() == R.id.textViewDelete) {
            // The dialog text shows the total size of the selected entries, formatted from
            // `getSelectLength()`; cancel does nothing and delete runs `deleteFile`.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void cancel() {

                }

                @Override
                public void delete() {
                    deleteFile();
                }
            });
        } else if (view.getId() == R.id.imageViewSelectAll || view.getId() == R.id.textViewSelectAll || view.getId() == R.id.linearLayoutSelectAll) {
            // Flips the icon first, then passes its new state on, so the icon decides whether the
            // entries are selected or unselected.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }
    }

    /**
     * Only `onComplete` does anything: it redraws the list and calls `refresh` so the button and
     * icon match the new selection; values and errors are ignored.
     */
    private void setSelect(boolean bo) {
        {
            AdapterDataUtils.setSelect(datas, bo, new io.reactivex.Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean value) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    adapter.notifyDataSetChanged();
                    refresh();
                }
            });
        }
    }

    @Override
    public void refresh() {
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long value) {
                // A positive count enables the button on the `_007eff` background with the count
                // in its label, so 3 gives a label with 3 in it; zero disables it on the `_eeeeee`
                // background with the plain label.
                if (value > 0) {
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
                    textViewDelete.setEnabled(true);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除" + value + "个文件");
                } else {
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
                    textViewDelete.setEnabled(false);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Runs straight after subscribing, whether or not the count callback has fired yet.
        refreshHeader();
    }

    /**
     * Lets AdapterDataUtils refresh the adapter from `datas`, then sets the select-all icon from
     * the `isSelectAll` result and enables it again each time.
     */
    private void refreshHeader() {
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
                imageViewSelectAll.setSelected(value);
                imageViewSelectAll.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Total size in bytes of the selected entries, which the delete dialog formats for display.
     */
    public long getSelectLength() {
        return AdapterDataUtils.getSelectLength(datas);
    }


    /**
     * Removes the selected groups and their children from `datas`; on completion the adapter is
     * bound again without animation, the button and header are refreshed, and the user goes on to
     * the rubbish-clean destination. Errors are dropped, so a failed delete neither refreshes nor
     * navigates.
     */
    private void deleteFile() {
        AdapterDataUtils.deleteSelectGroupAndChild(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                NavHostFragment.findNavController(StorageFragment.this).navigate(R.id.action_storageFragment_to_rubbishCleanFragment);
            }
        });
    }


}
