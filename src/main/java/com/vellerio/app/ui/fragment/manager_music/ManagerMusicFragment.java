/*
 * Shows the .mp3 files found on the device as a selectable list and lets the user delete the
 * selected ones. When the view state is restored, the fragment builds the adapter over `datas`,
 * observes the view model's result, and starts the scan by posting to the view model's trigger.
 * Each selection change goes through AdapterDataUtils. Then refresh recounts the selection to
 * update the title and delete button, and refreshHeader syncs the select-all icon. The adapter and
 * every helper read the same `datas` instance, so the list is changed in place and never
 * reassigned.
 */
package com.vellerio.app.ui.fragment.manager_music;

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
import com.vellerio.app.ui.adapter.FileMusicRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RxView.Action1 so that each view registered in initView sends its taps to onClick.
 */
public class ManagerMusicFragment extends BaseFragment<ManagerMusicFragmentViewModel> implements RxView.Action1<View> {

    private static final String TITLE = "音乐管理";
    /**
     * Set on every attach and cleared when that fragment detaches, so getInstance returns the most
     * recently attached fragment, or null while none is attached.
     */
    private static ManagerMusicFragment instance;
    private TextView textViewTitle;
    public static ManagerMusicFragment getInstance() {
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
        // The check stops an older fragment that detaches late from clearing a newer fragment's
        // registration.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected ManagerMusicFragmentViewModel initViewModel() {
        // The owner is this fragment, so the view model is scoped to the fragment rather than the
        // activity.
        return new ViewModelProvider(this).get(ManagerMusicFragmentViewModel.class);
    }

    private ImageView imageViewBack;
    private TextView textViewTopTitle;
    private RecyclerView recyclerView;
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private LinearLayout linearLayoutSelectAll;
    private TextView textViewSelectAll;
    public LinearLayout linearLayoutBack;

    @Override
    protected void initView() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTopTitle = (TextView) findViewById(R.id.textViewTopTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        imageViewSelectAll = (ImageView) findViewById(R.id.imageViewSelectAll);
        textViewDelete = (TextView) findViewById(R.id.textViewDelete);
        linearLayoutSelectAll = (LinearLayout) findViewById(R.id.linearLayoutSelectAll);
        textViewSelectAll = (TextView) findViewById(R.id.textViewSelectAll);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        // Back, select-all and delete each have several tap targets, and onClick tells them apart
        // by view id.
        RxView.setOnClickListeners(this,imageViewBack,imageViewSelectAll,linearLayoutSelectAll,textViewSelectAll,textViewTitle,linearLayoutBack,textViewDelete);
    }

    private FileMusicRecyclerViewAdapter adapter;
    /**
     * The same list object is given to the adapter and to every AdapterDataUtils call, so the code
     * refills it rather than replacing it.
     */
    private List<BaseNode> datas = new ArrayList<>();
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs each time the view is recreated, so the adapter and the observer are rebuilt
        // for each view.
        CommonData.setCurrentPage(PAGE.ManagerMusicFragment);

        showLoading();
        adapter = new FileMusicRecyclerViewAdapter();
        adapter.setList(datas);
        adapter.setFragment(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //如果要使该监听避免内存泄漏，你可以该方法的第一个参数使用getViewLifecycleOwner()，
        // 而不是this。这样就可以确保观察者的生命周期与UI生命周期一致。
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                // The list is refilled in place so that the adapter and the helpers still point at
                // the same list.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();

                // Loading is hidden first, so an empty result ends on the empty state rather than
                // the spinner.
                hideAllStatus();
                if(datas.size() == 0){
                    showEmpty();
                }
                refresh();
                // Removing the observer after the first delivery applies the list only once per
                // view, and later emissions are not shown.
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // The posted value is ignored, but any post makes switchMap run repository.datas(), which
        // starts the scan once it is observed.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_music;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageViewBack || v.getId() == R.id.textViewTitle || v.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (v.getId() == R.id.imageViewSelectAll || v.getId() == R.id.textViewSelectAll || v.getId() == R.id.linearLayoutSelectAll){
                // Toggles the icon first, then applies its new state to the items, so the icon and
                // the list agree.
                imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
                setSelect(imageViewSelectAll.isSelected());
        }else if(v.getId() == R.id.textViewDelete){
            // The dialog text includes the total selected size from getSelectLength, formatted
            // with a unit; only the delete callback acts.
            DeleteDialog.show(getActivity(), "释放内存"+ ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void delete() {
                    //删除
                    deleteFile();
                }

                @Override
                public void cancel() {

                }
            }) ;
        }
    }

    private void setSelect(boolean selected){
        // The helper applies the flag across datas; onComplete then redraws the list and recounts
        // the selection.
        AdapterDataUtils.setSelect(datas,selected,new io.reactivex.Observer<Boolean>() {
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
        // 此处更新UI
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                textViewTopTitle.setText("已经选中" + aLong + "个文件");
                // With 3 selected, the button is enabled with the 007eff background and reads
                // "删除3个文件"; with 0 it is disabled with the eeeeee background and a plain label.
                if(aLong > 0){
                    textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
                    textViewDelete.setEnabled(true);
                    textViewDelete.setTextColor(Color.parseColor("#ffffff"));
                    textViewDelete.setText("删除"+aLong+"个文件");
                }else{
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
        // Also re-syncs the header, so a selection change made inside the list updates the
        // select-all icon too.
        refreshHeader();
    }

    private void refreshHeader() {
        AdapterDataUtils.refresh(datas,adapter);
        AdapterDataUtils.isSelectAll(datas,new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The icon follows the helper's all-selected result, so unchecking a single item
                // clears select-all without a direct tap on it.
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
    //获取选中文件大小
    public long getSelectLength(){
        // Sums the sizes of the selected items in datas; the delete dialog uses it for its size
        // text.
        return AdapterDataUtils.getSelectLength(datas);
    }

    //删除选中的文件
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
                // Animation is turned off before the reload, so the list redraws after deletion
                // without item animations. The fragment then updates the counters and moves on to
                // the rubbish-clean screen.
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                NavHostFragment.findNavController(ManagerMusicFragment.this).navigate(R.id.action_managerMusicFragment_to_rubbishCleanFragment);
            }
        });
    }
}
