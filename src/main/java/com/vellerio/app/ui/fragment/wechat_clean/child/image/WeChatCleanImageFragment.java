/*
 * Shows scanned images as date groups in a four-column grid and lets the user select all of them
 * or delete the selection. Loading starts in onViewStateRestored by posting to the view model's
 * trigger, and each result refills the shared datas list that the adapter and AdapterDataUtils
 * read and change. After each selection change, refresh recounts the selection for the delete
 * button and then hands off to refreshHeader for the select-all control. A confirmed delete
 * removes the selected nodes and moves on to the rubbish-clean screen.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.image;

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

public class WeChatCleanImageFragment extends BaseFragment<WeChatCleanImageFragmentViewModel> implements RxView.Action1<View> {
    /**
     * Holds the most recently attached instance; null while none is attached.
     */
    private static WeChatCleanImageFragment instance;
    public static WeChatCleanImageFragment getInstance(){
        return instance;
    }

    private ImageView imageViewBack;
    private RecyclerView recyclerView;
    private FileImageRecyclerViewAdapter adapter;
    /**
     * The single backing list for the grid. It is cleared and refilled in place, so the adapter
     * and AdapterDataUtils keep working on the same reference.
     */
    private List<BaseNode> datas = new ArrayList<>();
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private LinearLayout linearLayoutSelectAll;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
    private LinearLayout linearLayoutBack;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static slot only while it still points here, so a newer instance that
        // attached before this one detached is not wiped out.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerView = findViewById(R.id.recyclerView);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        textViewDelete = findViewById(R.id.textViewDelete);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        textViewSelectAll = findViewById(R.id.textViewSelectAll);
        textViewTitle = findViewById(R.id.textViewTitle);
        // One listener serves every control, and onClick tells them apart by view id.
        RxView.Action1<View> listener = this::onClick;
        RxView.setOnClickListeners(listener, imageViewSelectAll,
                textViewDelete, imageViewBack, imageViewSelectAll, linearLayoutSelectAll, textViewTitle, linearLayoutBack,
                textViewSelectAll);
    }

    @Override
    protected WeChatCleanImageFragmentViewModel initViewModel() {
       WeChatCleanImageFragmentViewModel viewModel = new ViewModelProvider(this).get(WeChatCleanImageFragmentViewModel.class);
       return viewModel;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imageViewBack
                || view.getId() == R.id.textViewTitle
                || view.getId() == R.id.linearLayoutBack){
            NavHostFragment.findNavController(this).popBackStack();
        }else if(view.getId() == R.id.textViewDelete){
            // The prompt appends the selected total, formatted by byteToStringUnit. That total is
            // read when the dialog opens, not when delete is confirmed.
            DeleteDialog.show(getActivity(), "\u91ca\u653e\u5185\u5b58" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void delete() {
                    deleteFile();
                }

                @Override
                public void cancel() {

                }
            });
        }else if(view.getId() == R.id.imageViewSelectAll
                || view.getId() == R.id.textViewSelectAll
                || view.getId() == R.id.linearLayoutSelectAll){
            // The three select-all controls stay disabled while the asynchronous selection runs,
            // so repeated taps cannot start overlapping passes. They are enabled again in
            // refreshHeader.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // Flips the icon first and then applies its new state. For example, an unselected icon
            // becomes selected and setSelect(true) follows.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs each time the view is rebuilt, so the adapter, layout manager and observer are
        // created again for the new view.
        CommonData.setCurrentPage(PAGE.WeChatCleanImageFragment);
        showLoading();
        adapter = new FileImageRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        // The view lifecycle owner ties this observer to the current view, so a rebuilt view does
        // not keep an old observer writing into datas.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                // Replaces the list's contents in place instead of swapping out the reference the
                // adapter holds.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();

                refresh();
                hideAllStatus();
                if(datas.size() == 0){
                    showEmpty();
                }
            }
        });

        // Posting any value, even null, makes switchMap call repository.datas() and observe a
        // fresh LiveData, which starts a new scan. Each view restore therefore reloads the images.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    private void setSelect(boolean value){
        // Only onComplete does work here: the grid redraws, and refresh recomputes the delete
        // button and the header from the new selection.
        AdapterDataUtils.setSelect(datas, value, new io.reactivex.Observer<Boolean>() {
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
        // The header update runs inside the count callback, so it waits for the selection total.
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // A positive total enables the delete button and puts the number in its label, so
                // 3 selected files show 3 in the text. A total of zero or less disables the button
                // and shows the plain label.
                if(aLong > 0){
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
                    textViewDelete.setEnabled(true);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("\u5220\u9664" + aLong + "\u4e2a\u6587\u4ef6");
                }else{
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
                    textViewDelete.setEnabled(false);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("\u5220\u9664");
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

    private void refreshHeader(){
        // Sets the select-all icon to match whether isSelectAll reports everything selected. This
        // is the only place that enables again the three controls that onClick disabled.
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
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

    /**
     * The value is treated as a byte count, since onClick passes it to byteToStringUnit for the
     * delete prompt.
     */
    public long getSelectLength(){
        return AdapterDataUtils.getSelectLength(datas);
    }

    private void deleteFile(){
        // Once the selected groups and children are removed, item animations are turned off before
        // the list is reset. Then the screen navigates to the rubbish-clean fragment.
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
                NavHostFragment.findNavController(WeChatCleanImageFragment.this).navigate(R.id.action_weChatCleanImageFragment_to_rubbishCleanFragment);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_clean_image;
    }
}
