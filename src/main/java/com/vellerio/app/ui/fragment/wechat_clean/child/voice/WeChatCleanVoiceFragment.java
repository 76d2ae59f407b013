/*
 * Shows the day-grouped voice files in a selectable list and lets the user delete the selection.
 * When the view state is restored, it builds the adapter, observes the view model's list LiveData
 * and posts to the view model's trigger to start a scan. Each delivered list replaces the contents
 * of the shared datas list, and refresh then recomputes the delete button and the select-all
 * header. Select-all and delete both work on datas through AdapterDataUtils and call refresh again
 * when they complete; a finished delete navigates to the rubbish clean screen.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.voice;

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

/**
 * Implements RxView.Action1 so that one onClick handles every control registered in initView.
 */
public class WeChatCleanVoiceFragment extends BaseFragment<WeChatCleanVoiceFragmentViewModel> implements RxView.Action1<View> {

    /**
     * Holds the most recently attached fragment. Every onAttach overwrites it, and onDetach clears
     * it when it still points at this fragment.
     */
    private static WeChatCleanVoiceFragment instance;

    /**
     * Returns null while no instance is attached.
     */
    public static WeChatCleanVoiceFragment getInstance() {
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
        if (instance == this) {
            instance = null;
        }
    }

    private ImageView imageViewBack;
    private RecyclerView recyclerView;
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private LinearLayout linearLayoutSelectAll;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
    private LinearLayout linearLayoutBack;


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

        // All seven controls share onClick, which branches on the view id.
        RxView.setOnClickListeners(this::onClick, imageViewSelectAll, textViewDelete, imageViewBack, textViewSelectAll, textViewTitle, linearLayoutBack, linearLayoutSelectAll);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_clean_voice;
    }

    @Override
    protected WeChatCleanVoiceFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(WeChatCleanVoiceFragmentViewModel.class);
    }


    @Override
    public void onClick(View source) {
        // The back arrow, the title and the back row all pop the navigation back stack.
        if (source.getId() == R.id.imageViewBack || source.getId() == R.id.textViewTitle || source.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (source.getId() == R.id.textViewDelete) {
            // The dialog text is the 释放内存 label followed by the selected total from
            // getSelectLength, formatted by ByteSizeToStringUnitUtils; only confirming runs
            // deleteFile, and cancel does nothing.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void cancel() {

                }

                @Override
                public void delete() {
                    deleteFile();
                }
            });
        } else if (source.getId() == R.id.imageViewSelectAll || source.getId() == R.id.textViewSelectAll || source.getId() == R.id.linearLayoutSelectAll) {
            // The three select-all controls stay disabled until refreshHeader re-enables them
            // after the selection pass, which blocks repeat taps until then.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // The image's selected state is the toggle source: it flips first, and the new value
            // is passed to setSelect.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


        CommonData.setCurrentPage(PAGE.WeChatCleanVoiceFragment);

        // Loading shows until the first list arrives; then hideAllStatus clears it, and showEmpty
        // runs if the list has no groups.
        showLoading();


        // A new adapter is built each time the view state is restored, reusing the datas list held
        // by the fragment.
        adapter = new FileRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                // datas is cleared and refilled in place, so the field keeps pointing at the same
                // list that every AdapterDataUtils call uses.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();

                refresh();
                hideAllStatus();
                if (datas.size() == 0) showEmpty();
            }
        });
        // Posting to the trigger makes switchMap ask the repository for a new LiveData, which
        // starts its scan once observed; the posted null itself is ignored.
        viewModel.mutableLiveDataDatas.postValue(null);

    }


    @Override
    public void onDestroyView() {
        // Drops the observer added in onViewStateRestored along with the view it updates.
        viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }


    /**
     * Applies newValue to the selection in datas; on completion it redraws all rows and runs
     * refresh, whose header step re-enables the select-all controls.
     */
    private void setSelect(boolean newValue) {
        AdapterDataUtils.setSelect(datas, newValue, new io.reactivex.Observer<Boolean>() {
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


    private FileRecyclerViewAdapter adapter;

    /**
     * The node list shared by the adapter and every AdapterDataUtils call here; it is refilled in
     * place and never reassigned.
     */
    private List<BaseNode> datas = new ArrayList<>();


    @Override
    public void refresh() {

        AdapterDataUtils.refresh(datas, adapter);

        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long aLong) {
                // A positive count enables the button with the 007eff background and puts the
                // count in the label, so 3 gives 删除3个文件; zero disables it with the eeeeee
                // background and the plain 删除 label.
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
                // refreshHeader runs only after a count is delivered, so the select-all controls
                // disabled in onClick come back once the totals are known.
                refreshHeader();

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void refreshHeader() {
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                // The header mirrors whether everything is selected, so selecting every row by
                // hand also marks the select-all icon.
                imageViewSelectAll.setSelected(aBoolean);
                imageViewSelectAll.setEnabled(true);
                textViewSelectAll.setEnabled(true);
                linearLayoutSelectAll.setEnabled(true);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The selected size that the delete dialog formats with ByteSizeToStringUnitUtils.
     */
    public long getSelectLength() {
        return AdapterDataUtils.getSelectLength(datas);
    }


    private void deleteFile() {

        // Removes the selected groups and children from datas.
        AdapterDataUtils.deleteSelectGroupAndChild(datas, new io.reactivex.Observer<Boolean>() {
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

                // Item animations are switched off before the list is reset and redrawn, and
                // refresh recomputes the button state before navigation leaves for the rubbish
                // clean screen.
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                NavHostFragment.findNavController(WeChatCleanVoiceFragment.this).navigate(R.id.action_weChatCleanVoiceFragment_to_rubbishCleanFragment);
            }
        });
    }


}
