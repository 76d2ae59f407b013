/*
 * Shows pictures and screenshots as date groups in a four-column grid and lets the user select
 * items and delete them. When the view state is restored, it builds the adapter over datas,
 * observes the view model once and posts a trigger that starts a background scan. The first result
 * refills datas, and then the observer removes itself. Select-all and deletion run through
 * AdapterDataUtils callbacks that change datas, redraw the adapter and resync the delete button
 * and select-all header. A finished deletion moves on to the rubbish clean screen.
 */
package com.vellerio.app.ui.fragment.recent_files.screenshots;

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
import com.vellerio.app.ui.adapter.FileImageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotsFragment extends BaseFragment<ScreenshotsFragmentViewModel> implements RxView.Action1<View> {
    /**
     * Set in onAttach and cleared when that fragment detaches, so getInstance returns the last
     * attached fragment while it is attached.
     */
    private static ScreenshotsFragment instance = null;

    public static ScreenshotsFragment getInstance() {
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
        // An older instance that detaches after a newer one has attached must not clear the newer
        // reference.
        if (instance == this) {
            instance = null;
        }
    }

    private ImageView imageViewBack;

    private RecyclerView recyclerView;

    private TextView textViewDelete;

    private ImageView imageViewSelectAll;

    private LinearLayout linearLayoutSelectAll;

    private TextView textViewTitle;

    private TextView textViewSelectAll;

    public LinearLayout linearLayoutBack;

    /**
     * The adapter and every AdapterDataUtils call here share this list. The observer refills it in
     * place instead of replacing it, so they all keep working on the same object.
     */
    private List<BaseNode> datas = new ArrayList<>();

    private FileImageRecyclerViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screenshots;
    }

    @Override
    protected ScreenshotsFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(ScreenshotsFragmentViewModel.class);
    }

    @Override
    protected void initView() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerView = findViewById(R.id.recyclerView);
        textViewDelete = findViewById(R.id.textViewDelete);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewSelectAll = findViewById(R.id.textViewSelectAll);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);

        // Seven views share one handler. onClick tells them apart by id, so the back group and the
        // select-all group each act as one control.
        RxView.setOnClickListeners(this::onClick,imageViewBack,imageViewSelectAll,linearLayoutSelectAll,textViewDelete,textViewTitle,linearLayoutBack,textViewSelectAll);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.ScreenshotsFragment);

        // The loading state stays until the first result arrives and hideAllStatus clears it.
        showLoading();

        adapter = new FileImageRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);


        // Handles only the first result, because the observer removes itself at the end, so a
        // later scan cannot overwrite selections made on the loaded list.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(@NonNull Resource<List<BaseNode>> listResource) {
                ScreenshotsFragment.this.datas.clear();
                ScreenshotsFragment.this.datas.addAll(listResource.getData());

                ScreenshotsFragment.this.adapter.setList(datas);
                ScreenshotsFragment.this.adapter.notifyDataSetChanged();

                hideAllStatus();

                // Runs after the list is filled so that the delete button and select-all header
                // match the new data; when the scan found nothing, the empty state is shown on
                // top.
                refresh();

                if(datas.size() == 0){
                    showEmpty();
                }

                viewModel.liveDataDatas.removeObservers(ScreenshotsFragment.this.getViewLifecycleOwner());
            }
        });

        // The trigger type is Void, so null is the only value. Each post makes switchMap call the
        // repository again and start a fresh scan, whose result arrives on the main thread.
        viewModel.mutableLiveDataDatas.postValue(null);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.imageViewBack || v.getId() == R.id.textViewTitle || v.getId() == R.id.linearLayoutBack){
            NavHostFragment.findNavController(this).popBackStack();
        }else if(v.getId() == R.id.imageViewSelectAll || v.getId() == R.id.textViewSelectAll || v.getId() == R.id.linearLayoutSelectAll){
            // All three select-all controls stay disabled while the selection pass runs, and
            // refreshHeader enables them again, so repeated taps cannot start overlapping passes.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // The icon's new state is the value applied to the items, so a tap on a selected icon
            // clears the selection.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }else if(v.getId() == R.id.textViewDelete){
            // The message joins a fixed label with the selected size as formatted by
            // ByteSizeToStringUnitUtils. Only confirming deletes; cancel leaves the selection as
            // it was.
            DeleteDialog.show(this.getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void delete() {
                    deleteFile();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Applies select to the nodes of datas through AdapterDataUtils and redraws only once the
     * helper reports completion; onNext and onError are ignored.
     */
    private void setSelect(boolean select) {
        AdapterDataUtils.setSelect(datas, select, new io.reactivex.Observer<Boolean>() {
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

    /**
     * Resyncs the adapter with datas, then asks AdapterDataUtils for the count of selected items,
     * styles the delete button from it and, after that, updates the select-all header.
     */
    @Override
    public void refresh() {
        AdapterDataUtils.refresh(datas,adapter);

        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // With three selected items, the button is enabled and its label ends with 3. With
                // zero, it is disabled and shows only the fixed text.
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

    /**
     * Asks AdapterDataUtils whether all items are selected, mirrors the answer on the select-all
     * icon and re-enables the three select-all controls that onClick disabled.
     */
    private void refreshHeader(){
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean select) {
                imageViewSelectAll.setSelected(select);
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

    /**
     * Size of the current selection as computed by AdapterDataUtils over datas; onClick formats it
     * for the delete dialog.
     */
    public long getSelectLength(){
        return AdapterDataUtils.getSelectLength(datas);
    }

    /**
     * Removes the selected groups and children through AdapterDataUtils. Once that completes, it
     * rebinds the adapter to datas, refreshes the counts and moves to the rubbish clean screen.
     */
    private void deleteFile(){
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
                NavHostFragment.findNavController(ScreenshotsFragment.this).navigate(R.id.action_screenshotsFragment_to_rubbishCleanFragment);
            }
        });
    }
}
