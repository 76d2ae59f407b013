/*
 * Screen listing received files grouped by day, with select-all and delete of the selection.
 * onViewStateRestored binds the adapter to the shared datas list, observes the view model, then
 * posts a trigger that starts the repository scan; results are copied into datas. Every selection
 * or deletion goes through AdapterDataUtils on datas, and then refresh recomputes the delete
 * button and the select-all header. Deleting is confirmed by a dialog and ends by navigating to
 * the rubbish clean screen. A static reference to the attached instance is kept for outside
 * callers.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.file;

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

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.adapter.AdapterDataUtils;
import com.vellerio.app.ui.adapter.FileRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WeChatCleanFileFragment extends BaseFragment<WeChatCleanFileFragmentViewModel> implements RxView.Action1<View> {

    /**
     * Set in onAttach and cleared in onDetach; null while no instance is attached.
     */
    private static WeChatCleanFileFragment instance;
    private ImageView imageViewBack;
    private RecyclerView recyclerView;
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private LinearLayout linearLayoutSelectAll, linearLayoutBack;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
    /**
     * The single list the adapter displays; the observer clears and refills it rather than
     * replacing it, so the adapter and AdapterDataUtils keep working on the same object.
     */
    private List<BaseNode> datas = new ArrayList<>();
    private FileRecyclerViewAdapter adapter;

    public static WeChatCleanFileFragment getInstance() {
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
        // Clears only if it still points here, so a newer instance that attached first is not
        // wiped by an older one detaching.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_clean_file;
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

        // All seven views share one handler, which tells them apart by view id.
        RxView.setOnClickListeners(this::onClick,
                imageViewSelectAll, textViewDelete,
                imageViewBack, textViewSelectAll,
                textViewTitle, linearLayoutBack,
                linearLayoutSelectAll);
    }

    @Override
    protected WeChatCleanFileFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(WeChatCleanFileFragmentViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Three views act as back, popping this screen off the navigation stack.
        if (v.getId() == R.id.imageViewBack ||
                v.getId() == R.id.textViewTitle ||
                v.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (v.getId() == R.id.textViewDelete) {
            // The dialog text carries the selected size, computed once at tap time by
            // getSelectLength and formatted by byteToStringUnit.
            DeleteDialog.show(getActivity(),
                    "释放内存" +
                            ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()),
                    new DeleteDialog.CallBack() {

                        @Override
                        public void delete() {
                            deleteFile();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        } else if (v.getId() == R.id.imageViewSelectAll ||
                v.getId() == R.id.textViewSelectAll ||
                v.getId() == R.id.linearLayoutSelectAll) {
            // All three select-all controls stay disabled until refreshHeader re-enables them
            // after isSelectAll reports, so taps cannot pile up while the change runs.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // Flips the icon and applies the new state to every item: an unselected icon becomes
            // selected and calls setSelect(true).
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        /**设置当前页面*/
        CommonData.setCurrentPage(PAGE.WeChatCleanFileFragment);
        // Loading stays visible until the first result reaches the observer, which calls
        // hideAllStatus.
        showLoading();
        adapter = new FileRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Observing with the view lifecycle owner ties delivery to this view, and the observer is
        // also removed explicitly in onDestroyView.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {

            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                datas.clear();
                // getData is expected to hold a list; the repository always posts a Success
                // wrapping a list, possibly empty.
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                hideAllStatus();
                // No groups means no received files, so the empty state replaces the list.
                if (datas.size() == 0) {
                    showEmpty();
                }
            }
        });
        // The posted null carries no data; any value set here makes the view model's switchMap
        // fetch a new repository LiveData, whose activation runs the scan.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    public void onDestroyView() {
        viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    /**
     * 设置全部条目的选中状态
     */
    private void setSelect(boolean select) {
        // AdapterDataUtils marks every node in datas; only onComplete redraws the list and
        // recomputes the button and header.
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
     * 刷新控件
     */
    @Override
    public void refresh() {
        // Lets AdapterDataUtils update the adapter from datas, then counts the selected items to
        // restyle the delete button.
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            /**
             * 根据选中数量设置删除按钮的样式
             * */
            @Override
            public void onNext(Long aLong) {
                // With 3 selected the button turns blue, is enabled and reads 删除3个文件; with 0 it
                // turns grey, is disabled and reads 删除.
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
                // Runs after each count so the select-all icon and its re-enabled controls follow
                // the latest selection.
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
     * 刷新header
     */
    private void refreshHeader() {
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The icon shows selected only when isSelectAll reports that every item is
                // selected, so deselecting one child clears it.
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
     * 获取选中的文件大小
     *
     * @return 选中文件大小
     */
    public long getSelectLength() {
        // Sums the sizes of the selected entries in datas; the delete dialog uses it for its text.
        return AdapterDataUtils.getSelectLength(datas);
    }

    /**
     * 删除选中的文件
     */
    private void deleteFile() {
        // AdapterDataUtils removes the selected groups and children from datas; the completion
        // handler then rebinds and leaves the screen.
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
                // Animation is switched off before rebinding so the rebuilt list does not animate
                // just before navigating away.
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                // After a delete the user is always taken to the rubbish clean screen rather than
                // staying on this list.
                NavHostFragment.findNavController(WeChatCleanFileFragment.this).navigate(R.id.action_weChatCleanFileFragment_to_rubbishCleanFragment);
            }
        });
    }
}
