/*
 * Screen that lists office documents in a selectable list and deletes the selected ones after the
 * user confirms. When view state is restored, it builds an adapter over the shared datas list,
 * observes the ViewModel's liveDataDatas, and starts loading by posting to mutableLiveDataDatas.
 * The first result fills datas, and then the observer is removed. Selecting, counting, select-all
 * detection and deletion are delegated to AdapterDataUtils, which reports back through RxJava
 * Observers. Their callbacks update the header, the delete button and the adapter. A static field
 * exposes the attached fragment to other code.
 */
package com.vellerio.app.ui.fragment.manager_doc;

import android.content.Context;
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

public class ManagerDocFragment extends BaseFragment<ManagerDocFragmentViewModel> implements RxView.Action1<View> {
    private static final String TITLE = "文档管理";
    /**
     * Holds the most recently attached fragment. It is null while no fragment is attached.
     */
    private static ManagerDocFragment instance;

    public static ManagerDocFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is overwritten on every attach. onDetach clears it only if it still points
        // here, so a newer fragment attached before this one detaches keeps its reference.
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected ManagerDocFragmentViewModel initViewModel() {
        ManagerDocFragmentViewModel viewModel = new ViewModelProvider(this).get(ManagerDocFragmentViewModel.class);
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_doc;
    }

    private ImageView imageViewBack;
    private TextView textViewTitle;

    private ImageView imageViewSelectAll;
    private LinearLayout linearLayoutSelectAll;
    private TextView textViewTopTitle;
    private TextView textViewDelete;
    private RecyclerView recyclerView;

    @Override
    protected void initView() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        textViewTopTitle = (TextView) findViewById(R.id.textViewTopTitle);
        imageViewSelectAll = (ImageView) findViewById(R.id.imageViewSelectAll);
        textViewDelete = (TextView) findViewById(R.id.textViewDelete);
        linearLayoutSelectAll = (LinearLayout) findViewById(R.id.linearLayoutSelectAll);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        RxView.setOnClickListeners(this::onClick, linearLayoutSelectAll, imageViewBack, imageViewSelectAll, textViewTitle, linearLayoutBack, textViewDelete);
    }

    private FileDocRecyclerViewAdapter adapter;
    /**
     * datas is shared by reference with the adapter and AdapterDataUtils. It is changed in place
     * with clear and addAll rather than replaced, so those references stay valid.
     */
    private List<BaseNode> datas = new ArrayList<>();

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        CommonData.setCurrentPage(PAGE.ManagerDocFragment);

        super.onViewStateRestored(savedInstanceState);

        showLoading();

        // The adapter is rebuilt each time view state is restored, because the view and
        // RecyclerView are new. Until the reload arrives it shows whatever datas still holds from
        // earlier.
        adapter = new FileDocRecyclerViewAdapter();
        adapter.setList(datas);
        adapter.setFragment(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The observer is bound to the view lifecycle, so it is dropped when the view is destroyed
        // even if removeObservers never runs.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                datas.clear();
                // The list from the Success resource replaces the current contents; it must not be
                // null, or addAll throws.
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();

                hideAllStatus();
                // Statuses are cleared first, so zero documents leaves only the empty view rather
                // than the loading indicator.
                if (datas.size() == 0) {
                    showEmpty();
                }

                refresh();

                // 刷新一遍头部
                refreshHeader();

                // 数据加载完毕之后，取消数据的监听
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // The observer must be registered before this call. Posting null to the trigger makes
        // switchMap call repository.datas(), and that LiveData starts its scan once it has an
        // active observer.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    public void onClick(View v) {
        // Any of the three back views pops one entry off the navigation back stack.
        if (v.getId() == R.id.imageViewBack || v.getId() == R.id.textViewTitle || v.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (v.getId() == R.id.imageViewSelectAll || v.getId() == R.id.textViewSelectAll || v.getId() == R.id.linearLayoutSelectAll) {
            // The icon's selected flag is the select-all state. It is toggled first, and the new
            // value is then applied to every node.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        } else if (v.getId() == R.id.textViewDelete) {
            // The dialog title appends the total byte size of the selected items, formatted by
            // ByteSizeToStringUnitUtils.
            String title = "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength());
            DeleteDialog.show(getActivity(), title, new DeleteDialog.CallBack() {
                @Override
                public void delete() {
                    // Deletion happens only when the user confirms. Cancel does nothing and the
                    // selection is kept.
                    deleteFile();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    private void setSelect(boolean is) {
        // Only onComplete acts. The adapter is redrawn and the counts refreshed after
        // AdapterDataUtils has marked every node.
        AdapterDataUtils.setSelect(datas, is, new io.reactivex.Observer<Boolean>() {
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
                ManagerDocFragment.this.adapter.notifyDataSetChanged();
                refresh();
            }
        });
    }

    @Override
    public void refresh() {
        // getSelectTotal reports the number of selected files. For example, 3 enables the delete
        // button with a blue background and puts 3 in both labels, while 0 disables it with a grey
        // background and a plain label.
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                textViewTopTitle.setText("已经选中" + aLong + "个文件");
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
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // refreshHeader runs after the count so the select-all icon matches the selection that was
        // just counted.
        refreshHeader();
    }

    /**
     * The select-all icon takes the Boolean reported by isSelectAll and is always re-enabled.
     */
    private void refreshHeader() {
        AdapterDataUtils.refresh(datas, adapter);
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                imageViewSelectAll.setSelected(aBoolean);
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

    public LinearLayout linearLayoutBack;

    /**
     * Returns a byte count; onClick formats it for the delete dialog title.
     */
    public long getSelectLength() {
        return AdapterDataUtils.getSelectLength(datas);
    }

    private void deleteFile() {
        // The UI work and navigation happen only in onComplete. onError is empty, so if deletion
        // fails the user stays on this screen with the list as it was.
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
                // Animation is switched off before rebinding, so rows removed from datas are not
                // animated back in.
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();

                // After a completed deletion the screen moves on to the rubbish-clean destination.
                NavHostFragment.findNavController(ManagerDocFragment.this).navigate(R.id.action_managerDocFragment_to_rubbishCleanFragment);
            }
        });
    }
}
