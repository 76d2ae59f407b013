/*
 * Lists the device's videos in a four-column grid grouped under date headers, and lets the user
 * select some or all of them and delete them. When the view state is restored, the fragment builds
 * the adapter over the shared `datas` list, observes the view model's result and posts to its
 * trigger to start one load. After the load, or any change to the selection, `refresh` counts the
 * selected items, which sets the delete button's state and then `refreshHeader` syncs the
 * select-all icon. Clicks go back, toggle select-all, or open a delete dialog whose confirmation
 * deletes the selected files and moves to the cleaning page. A static field exposes the attached
 * fragment to other code.
 */
package com.vellerio.app.ui.fragment.manager_video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/*
 * 视频管理页
 */
public class ManagerVideoFragment extends BaseFragment<ManagerVideoFragmentViewModel> implements RxView.Action1<View> {
    /**
     * Holds the most recently attached fragment; getInstance returns null while none is attached.
     */
    private static ManagerVideoFragment instance;
    private ImageView imageViewBack;    // 返回
    private TextView textViewDelete;
    private ImageView imageViewSelectAll;   // 全选
    private LinearLayout linearLayoutSelectAll; // 全选
    private TextView textViewSelectAll; // 全选 title
    private TextView textViewTitle; // 标题
    public LinearLayout linearLayoutBack;
    private static final String TITLE = "视频管理";
    private static final String TAG = "ManagerVideoFragment";
    /**
     * The one list handed to the adapter and to every AdapterDataUtils call; it is cleared and
     * refilled in place rather than replaced, so all of them keep working on the same object.
     */
    private List<BaseNode> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private FileVideoRecyclerViewAdapter adapter;

    public static ManagerVideoFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each newly attached fragment overwrites the reference, so the latest attached one wins.
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference only if it still points to this fragment, so a newer fragment that
        // attached before this one detached stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewDelete = (TextView) findViewById(R.id.textViewDelete);
        imageViewSelectAll = (ImageView) findViewById(R.id.imageViewSelectAll);
        linearLayoutSelectAll = (LinearLayout) findViewById(R.id.linearLayoutSelectAll);
        textViewSelectAll = (TextView) findViewById(R.id.textViewSelectAll);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        // Back and select-all each have three tappable views (icon, text and row), and all of them
        // go through the single `onClick` dispatcher.
        RxView.setOnClickListeners(this::onClick, imageViewBack, imageViewSelectAll, textViewDelete, textViewSelectAll, textViewTitle, linearLayoutBack, linearLayoutSelectAll);
    }

    @Override
    protected ManagerVideoFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(ManagerVideoFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        CommonData.setCurrentPage(PAGE.ManagerVideoFragment);
        super.onViewStateRestored(savedInstanceState);
        // The loading state stays up until the first result arrives and `hideAllStatus` clears it.
        showLoading();

        adapter = new FileVideoRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // Bound to the view lifecycle, so no update can reach views that have been destroyed.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                hideAllStatus();
                // Runs after `hideAllStatus`, so an empty result ends on the empty state and not
                // on a blank grid.
                if (datas.size() == 0) {
                    showEmpty();
                }
                // Recomputes the delete button and the select-all header for the freshly loaded
                // list.
                refresh();
                // The observer removes itself after the first delivery, so each view creation
                // loads once; later changes work only on the local `datas`.
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // `switchMap` runs on any value, even null, so this post makes the view model call the
        // repository and start the media query.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageViewBack || view.getId() == R.id.textViewTitle || view.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (view.getId() == R.id.imageViewSelectAll || view.getId() == R.id.textViewSelectAll || view.getId() == R.id.linearLayoutSelectAll) {
            // The three select-all views stay disabled until `refreshHeader` turns them back on,
            // so repeated taps cannot start overlapping selection passes.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // Flips the icon's selected state and applies the new state to every item, e.g.
            // selected becomes unselected, which clears all selections.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        } else if (view.getId() == R.id.textViewDelete) {
            // The prompt shows the formatted total size of the selected files; confirming runs
            // `deleteFile`, and cancelling does nothing.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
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
     * 全选 / 取消全选
     */
    private void setSelect(boolean isSelect) {
        // Only completion is acted on: once AdapterDataUtils reports it is done, the grid is
        // redrawn and the button and header are recomputed.
        AdapterDataUtils.setSelect(datas, isSelect, new io.reactivex.Observer<Boolean>() {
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
        // Updates the adapter from `datas` first, then asynchronously counts the selected items to
        // drive the delete button.
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // With a count of 3 the button is enabled and reads "删除3个文件"; with 0 it is
                // disabled and shows the plain label.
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

                // 头部刷新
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
     * 刷新头部
     */
    private void refreshHeader() {
        // Sets the icon from whether every item is selected, then re-enables the controls that
        // `onClick` disabled during a select-all toggle.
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
     * 获取选中文件的总大小
     */
    public long getSelectLength() {
        // Total size of the current selection in bytes, computed from `datas`; the delete dialog
        // formats it for display.
        return AdapterDataUtils.getSelectLength(datas);
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // Removes the selected groups and children from `datas`; only completion is handled.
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
                // The animations are turned off before the list is reset, so the rows that remain
                // do not replay their item animation on the rebuild.
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                // Navigation happens only after the list and header have been refreshed, leaving
                // this page consistent if the user comes back to it.
                NavHostFragment.findNavController(ManagerVideoFragment.this).navigate(R.id.action_managerVideoFragment_to_rubbishCleanFragment);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_video;
    }
}
