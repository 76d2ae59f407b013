/*
 * Shows image files in a four-column grid of date groups and lets the user select and delete them.
 * When the view state is restored, the fragment builds the adapter over the shared datas list,
 * observes the view model's result once, and posts a trigger that makes the view model start a
 * fresh load. Selection changes and deletions go through AdapterDataUtils, whose completion
 * callbacks update the adapter and then call refresh. refresh sets the delete button and finally
 * re-syncs and re-enables the select-all controls. After a confirmed delete the fragment navigates
 * to the rubbish-clean screen.
 */
package com.vellerio.app.ui.fragment.manager_image;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.adapter.AdapterDataUtils;
import com.vellerio.app.ui.adapter.FileImageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RxView.Action1 so that a single onClick handles every header and delete view
 * registered in initView.
 */
public class ManagerImageFragment extends BaseFragment<ManagerImageFragmentViewModel> implements RxView.Action1<View> {
    public LinearLayout linearLayoutBack;
    /**
     * Static handle to the attached fragment, exposed through getInstance; it is set in onAttach
     * and cleared in onDetach.
     */
    private static ManagerImageFragment instance;
    private final static String TAG = "ManagerImageFragment::Java";
    private RecyclerView recyclerView;
    private final static String TITLE = "图片管理";
    private FileImageRecyclerViewAdapter adapter;

    /**
     * Applies the select flag to datas through AdapterDataUtils. Only onComplete acts: it redraws
     * the grid and calls refresh, and the select-all views that onClick disabled are enabled again
     * only once that chain reaches refreshHeader.
     */
    private void setSelect(boolean select) {
        AdapterDataUtils.setSelect(datas, select, new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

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
        // Pushes datas into the adapter, then asks for the number of selected items. A count above
        // zero enables the delete button, switches it to the 007eff background and puts the count
        // in its label, so 3 gives "删除3个文件". A count of zero disables the button, switches it to
        // the eeeeee background and shows the plain label.
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.getSelectTotal(datas, new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long total) {
                if (total > 0) {
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
                    textViewDelete.setEnabled(true);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除" + total + "个文件");
                } else {
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
                    textViewDelete.setEnabled(false);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除");
                }
                // Runs after the button update so the header matches the same selection state; it
                // is also the step that re-enables the select-all views.
                refreshHeader();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets the select-all icon from whether AdapterDataUtils reports everything selected. It then
     * re-enables the three select-all views that onClick disables while a toggle is running.
     */
    private void refreshHeader() {
        AdapterDataUtils.isSelectAll(datas, new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@NonNull Boolean isAll) {
                imageViewSelectAll.setSelected(isAll);
                imageViewSelectAll.setEnabled(true);
                textViewSelectAll.setEnabled(true);
                linearLayoutSelectAll.setEnabled(true);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_image;
    }

    /**
     * Returns the most recently attached fragment, or null while no instance is attached.
     */
    public static ManagerImageFragment getInstance() {
        return instance;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        textViewDelete = findViewById(R.id.textViewDelete);
        textViewSelectAll = findViewById(R.id.textViewSelectAll);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        RxView.setOnClickListeners(this::onClick, imageViewBack, imageViewSelectAll, textViewDelete, textViewSelectAll, textViewTitle, linearLayoutBack, linearLayoutSelectAll);
    }

    @Override
    protected ManagerImageFragmentViewModel initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        return viewModelProvider.get(ManagerImageFragmentViewModel.class);
    }

    private LinearLayout linearLayoutSelectAll;

    @Override
    public void onAttach(Context context) {
        AppLogUtils.log(TAG, "onAttach");
        // Assigned before super.onAttach, so getInstance already returns this fragment while
        // attachment proceeds.
        instance = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the field only if it still points here, so an older instance detaching does not
        // wipe out a newer one that attached meanwhile.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * One list handed to the adapter and to every AdapterDataUtils call; the load result clears
     * and refills it in place, so the reference those calls receive stays the same.
     */
    private List<BaseNode> datas = new ArrayList<>();

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AppLogUtils.log(TAG, "onViewStateRestored");
        CommonData.setCurrentPage(PAGE.ManagerImageFragment);
        showLoading();
        // The adapter is rebuilt on every view-state restore, starting from whatever datas still
        // holds, while the loading view covers the scan.
        adapter = new FileImageRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        adapter.setList(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // Handles only the first result. It replaces the list, hides the loading view and shows
        // the empty view when no group came back. It then removes the observers, so later
        // emissions are ignored until the next restore registers again.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> data) {
                datas.clear();
                datas.addAll(data.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                // 隐藏加载框
                hideAllStatus();
                if (datas.size() == 0) {
                    showEmpty();
                }
                refresh();
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // Posting any value, here null, makes switchMap call repository.datas() and start a new
        // scan. The observer above is already registered, so it receives that result.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageViewBack
                || view.getId() == R.id.textViewTitle
                || view.getId() == R.id.linearLayoutBack) {
            NavController navController = NavHostFragment.findNavController(this);
            navController.popBackStack();
        } else if (view.getId() == R.id.imageViewSelectAll
                || view.getId() == R.id.textViewSelectAll
                || view.getId() == R.id.linearLayoutSelectAll) {
            // These views stay disabled until refreshHeader runs at the end of the setSelect
            // chain, so further taps cannot start overlapping toggles.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // The icon's selected state is flipped first and then used as the target. A header
            // showing all items selected therefore unselects everything, and otherwise everything
            // is selected.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        } else if (view.getId() == R.id.textViewDelete) {
            // The dialog text appends the selected total formatted by ByteSizeToStringUnitUtils.
            // Nothing is deleted unless the user picks delete.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void cancel() {

                }

                @Override
                public void delete() {
                    deleteFile();
                }
            });
        }
    }

    /**
     * Returns the selected length that AdapterDataUtils computes from datas, which the delete
     * dialog formats as a byte size.
     */
    public long getSelectLength() {
        return AdapterDataUtils.getSelectLength(datas);
    }

    // 删除选中的文件
    private void deleteFile() {
        AdapterDataUtils.deleteSelectGroupAndChild(datas, new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                // Animation is turned off before the list is set again, so the remaining items are
                // redrawn without the slide-in effect. refresh then resets the button and header
                // before navigation leaves this screen.
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                NavController navController = NavHostFragment.findNavController(ManagerImageFragment.this);
                navController.navigate(R.id.action_managerImageFragment_to_rubbishCleanFragment);
            }
        });
    }

    private ImageView imageViewBack;
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
}
