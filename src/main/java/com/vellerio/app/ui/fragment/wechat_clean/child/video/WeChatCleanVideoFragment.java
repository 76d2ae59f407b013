/*
 * Shows the scanned video files grouped by date in a four-column grid, lets the user select them,
 * and deletes the selection after a confirmation dialog. onViewStateRestored wires the adapter to
 * the datas list and triggers the view model's load. The first result fills datas, and then the
 * observer removes itself. Selection, counting and deletion all go through AdapterDataUtils on
 * that same list, and refresh recomputes the delete button and the select-all header from it.
 * After a deletion the screen navigates to the rubbish clean fragment.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.video;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.adapter.AdapterDataUtils;
import com.vellerio.app.ui.adapter.FileVideoRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WeChatCleanVideoFragment extends BaseFragment<com.vellerio.app.ui.fragment.wechat_clean.child.video.WeChatCleanVideoFragmentViewModel> implements RxView.Action1<View> {
    private static WeChatCleanVideoFragment instance;
    private ImageView imageViewBack;
    private RecyclerView recyclerView;
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private LinearLayout linearLayoutSelectAll;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
    private LinearLayout linearLayoutBack;
    /**
     * The adapter, the selection helpers and the deletion all read and change this one list. For
     * that reason it is cleared and refilled in place rather than replaced.
     */
    private List<BaseNode> datas = new ArrayList<>();
    private FileVideoRecyclerViewAdapter adapter;

    /**
     * Returns the most recently attached instance, or null when none is attached. It is cleared
     * when that instance detaches.
     */
    public static WeChatCleanVideoFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        // The identity check stops an older instance that detaches late from clearing a newer
        // instance that has already attached.
        if (instance == this) {
            instance = null;
        }
        super.onDetach();
    }

    @Override
    protected void initView() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerView = findViewById(R.id.recyclerView);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        textViewDelete = findViewById(R.id.textViewDelete);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        textViewSelectAll = findViewById(R.id.textViewSelectAll);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        // One handler serves all seven views, and onClick dispatches on the view id.
        RxView.setOnClickListeners(this::onClick, imageViewSelectAll, textViewDelete, imageViewBack,textViewSelectAll,textViewTitle,linearLayoutBack,linearLayoutSelectAll);
    }

    @Override
    protected WeChatCleanVideoFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(WeChatCleanVideoFragmentViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageViewBack || v.getId() == R.id.textViewTitle || v.getId()==R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (v.getId() == R.id.textViewDelete) {
            // The prompt text appends the selected byte total, formatted with units, from
            // getSelectLength. Only the delete callback acts; cancel leaves the selection
            // unchanged.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void delete() {
                    deleteFile();
                }

                @Override
                public void cancel() {
                }
            });
        } else if (v.getId() == R.id.imageViewSelectAll || v.getId() == R.id.textViewSelectAll || v.getId()==R.id.linearLayoutSelectAll) {
            // All three select-all views stay disabled while the asynchronous selection runs.
            // refreshHeader enables them again once the select-all state returns, so repeated taps
            // cannot start overlapping updates.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // The icon is toggled first and its new state is passed on. A tap while everything is
            // selected clears every item; otherwise the tap selects them all.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.WeChatCleanVideoFragment);
        // The loading state stays visible until the first result arrives and hideAllStatus
        // replaces it.
        showLoading();
        adapter = new FileVideoRecyclerViewAdapter();
        adapter.setFragment(this);
        // The adapter starts on the current datas. That list is empty on first creation and still
        // holds the earlier items when the view is recreated.
        adapter.setList(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                datas.clear();
                // The result replaces the contents of datas in place, so the adapter and the
                // helpers keep referring to the same list.
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                hideAllStatus();
                if (datas.size() == 0) {
                    showEmpty();
                }
                // Removing the observer after the first value means each view creation takes
                // exactly one load result.
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // The posted value is only a trigger, and MutableLiveData<Void> can carry only null.
        // switchMap maps it to a fresh repository LiveData, and the observer above activates that
        // LiveData, which starts the scan.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    private void setSelect(boolean isSelected) {
        // Only onComplete acts here. Once the helper has updated the nodes, the adapter redraws
        // and refresh recomputes the delete button and the header.
        AdapterDataUtils.setSelect(datas, isSelected, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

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

    @Override
    public void refresh() {
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // A positive count enables the delete button with a label carrying the number; for
                // example, 3 selected files put 3 in the text. A count of zero switches to the
                // grey background and disables the button.
                if (aLong > 0) {
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
                    textViewDelete.setEnabled(true);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除" + aLong + "个文件");
                } else {
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
                    textViewDelete.setEnabled(false);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除");
                }
                // The header is synced only after the count arrives. This is also the step that
                // re-enables the select-all controls that onClick disabled.
                refreshHeader();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void refreshHeader() {
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The icon mirrors whether every item is selected, so selecting the last file by
                // hand also marks it.
                imageViewSelectAll.setSelected(aBoolean);
                imageViewSelectAll.setEnabled(true);
                textViewSelectAll.setEnabled(true);
                linearLayoutSelectAll.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public long getSelectLength() {
        // The total is summed by AdapterDataUtils over the current selection in datas, and the
        // delete prompt displays it.
        return AdapterDataUtils.getSelectLength(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_clean_video;
    }

    private void deleteFile() {
        // The helper removes the selected groups and children from datas. On completion the
        // adapter is reset on the same list without animation, refresh recomputes the button and
        // the header, and the screen navigates to the rubbish clean fragment.
        AdapterDataUtils.deleteSelectGroupAndChild(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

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
                NavHostFragment.findNavController(WeChatCleanVideoFragment.this).navigate(R.id.action_weChatCleanVideoFragment_to_rubbishCleanFragment);
            }
        });
    }
}
