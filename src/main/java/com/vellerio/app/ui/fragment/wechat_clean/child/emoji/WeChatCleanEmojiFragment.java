/*
 * Shows WeChat emoji files in a four-column grid grouped by date, lets the user select some or
 * all, and deletes the selection. On view restore it builds the adapter, observes the view model's
 * result LiveData and posts to its trigger to start loading. The first result fills the shared
 * datas list, after which the observer removes itself. Selection, totals, select-all state and
 * deletion are all computed by AdapterDataUtils over that same list. Each of them ends in refresh,
 * which updates the delete button and then the select-all header.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.emoji;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class WeChatCleanEmojiFragment extends BaseFragment<WeChatCleanEmojiFragmentViewModel> implements RxView.Action1<View> {

    private ImageView imageViewBack;
    private RecyclerView recyclerView;
    private ImageView imageViewSelectAll;
    private TextView textViewDelete;
    private LinearLayout linearLayoutSelectAll;
    private TextView textViewSelectAll;
    private TextView textViewTitle;
    private LinearLayout linearLayoutBack;

    FileImageRecyclerViewAdapter adapter;
    /**
     * Static handle to the attached fragment, set in onAttach and cleared in onDetach, so it is
     * null while no instance is attached.
     */
    private static WeChatCleanEmojiFragment instance;
    public static WeChatCleanEmojiFragment getInstance() {
        return instance;
    }
    /**
     * The one list the adapter shows and every AdapterDataUtils call reads or changes; it is
     * cleared and refilled in place rather than replaced.
     */
    private List<BaseNode> datas = new ArrayList<>();

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The identity check keeps a newer instance, attached before this one detaches, from
        // losing its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override protected void initView() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerView = findViewById(R.id.recyclerView);
        imageViewSelectAll = findViewById(R.id.imageViewSelectAll);
        textViewDelete = findViewById(R.id.textViewDelete);
        linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
        textViewSelectAll = findViewById(R.id.textViewSelectAll);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);

        // All seven views route to onClick, which decides what to do by view id.
        RxView.setOnClickListeners(this::onClick, imageViewSelectAll, textViewDelete, imageViewBack, linearLayoutSelectAll, textViewTitle, linearLayoutBack, textViewSelectAll);
    }

    @Override protected WeChatCleanEmojiFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(WeChatCleanEmojiFragmentViewModel.class);
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.WeChatCleanEmojiFragment);

        // The loading state stays until the first result arrives and hideAllStatus runs.
        showLoading();
        adapter = new FileImageRecyclerViewAdapter();
        adapter.setFragment(this);
        adapter.setList(datas);
        adapter.setFragment(this);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // The observer is tied to the view lifecycle and detaches itself after the first value, so
        // each view creation loads once.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override public void onChanged(Resource<List<BaseNode>> listResource) {
                datas.clear();
                // getData is read with no status check, so this path expects a Success carrying a
                // non-null list.
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                hideAllStatus();
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // Posting null to the trigger makes switchMap call the repository's datas(), whose new
        // LiveData starts the background grouping once it is observed.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.imageViewBack || view.getId() == R.id.textViewTitle || view.getId() == R.id.linearLayoutBack){
            NavHostFragment.findNavController(this).popBackStack();
        }else if (view.getId() == R.id.textViewDelete){
            // The dialog text shows the total selected size from getSelectLength, converted to a
            // unit string.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override public void delete() {
                    deleteFile();
                }

                @Override public void cancel() {

                }
            });
        }else if (view.getId() == R.id.imageViewSelectAll || view.getId() == R.id.textViewSelectAll || view.getId() == R.id.linearLayoutSelectAll){
            // The three select-all controls stay disabled until refreshHeader re-enables them
            // after the asynchronous selection pass, so taps cannot start overlapping passes.
            imageViewSelectAll.setEnabled(false);
            textViewSelectAll.setEnabled(false);
            linearLayoutSelectAll.setEnabled(false);
            // The image's selected flag is flipped first and then used as the target state for
            // every item.
            imageViewSelectAll.setSelected(!imageViewSelectAll.isSelected());
            setSelect(imageViewSelectAll.isSelected());
        }
    }

    /**
     * Applies one selection state to every item in datas, then redraws the grid and recomputes the
     * button and header through refresh.
     */
    private void setSelect(boolean select) {
        AdapterDataUtils.setSelect(datas, select, new io.reactivex.Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) { }

            @Override public void onNext(Boolean aBoolean) {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {
                adapter.notifyDataSetChanged();
                refresh();
            }
        });
    }

    @Override public void refresh() {
        AdapterDataUtils.refresh(this.datas, this.adapter);
        // The delete button is enabled only when the selected count is above zero, and its text
        // then includes that count; for example, 3 selected files gives 删除3个文件.
        AdapterDataUtils.getSelectTotal(datas, new io.reactivex.Observer<Long>() {
            @Override public void onSubscribe(Disposable d) { }

            @Override public void onNext(Long aLong) {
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
                // refreshHeader runs after each count update, and that is what re-enables the
                // select-all controls disabled in onClick.
                refreshHeader();
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
        });
    }

    private void refreshHeader() {
        AdapterDataUtils.isSelectAll(datas, new io.reactivex.Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(Boolean aBoolean) {
                // The header check mark mirrors whether every item is selected, so deselecting a
                // single item clears it.
                imageViewSelectAll.setSelected(aBoolean);
                imageViewSelectAll.setEnabled(true);
                textViewSelectAll.setEnabled(true);
                linearLayoutSelectAll.setEnabled(true);
            }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
    }

    /**
     * Returns the selected size computed directly from datas; the delete dialog uses it for its
     * text.
     */
    public long getSelectLength() {
        return AdapterDataUtils.getSelectLength(datas);
    }

    /**
     * Removes the selected groups and children from datas. On completion the list is redrawn
     * without the slide-in animation, the button and header are refreshed, and the screen
     * navigates to the rubbish-clean destination.
     */
    private void deleteFile() {
        AdapterDataUtils.deleteSelectGroupAndChild(datas, new io.reactivex.Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(Boolean aBoolean) {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {
                adapter.setAnimationEnable(false);
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                refresh();
                NavHostFragment.findNavController(WeChatCleanEmojiFragment.this).navigate(R.id.action_weChatCleanEmojiFragment_to_rubbishCleanFragment);
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_wechat_clean_emoji;
    }
}
