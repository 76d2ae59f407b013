/*
 * Shows a list of menu entries and an ad container, and keeps a static reference to itself while
 * attached so the list adapter's click handler can reach it. Each time the view state is restored
 * it builds a new adapter over its own datas list, observes the view model's liveDataDatas and
 * then posts to mutableLiveDataDatas to start the load. Each emission replaces the contents of
 * datas in place and refreshes the adapter. The ad is requested last, into the container that
 * initView looked up.
 */
package com.vellerio.app.ui.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<MyFragmentViewModel> {

    private RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * The adapter holds this same list by reference, so the observer clears and refills it instead
     * of assigning a new list.
     */
    private List<MyRecyclerViewAdapter.Item> datas = new ArrayList<>();
    /**
     * MyRecyclerViewAdapter reads this at click time and passes it to FragmentManager.natigation.
     */
    private static MyFragment instance;
    private RelativeLayout relativeLayoutAdRoot;

    public static MyFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is set on every attach, so getInstance returns the most recently attached fragment
        // and returns null while no fragment is attached.
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The identity check matters when an older fragment detaches after a newer one has
        // attached: without it, the older fragment would clear the newer fragment's reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        relativeLayoutAdRoot = findViewById(R.id.relativeLayoutAdRoot);
    }

    @Override
    protected MyFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(MyFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        CommonData.setCurrentPage(PAGE.MyFragment);

        // A fresh adapter is made on each restore but wraps the same datas list, so items already
        // loaded show right away.
        adapter = new MyRecyclerViewAdapter(getContext(), datas);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The observer is bound to the view lifecycle, so it is removed with the view and a later
        // restore does not leave a duplicate observer on the old view.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<MyRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<MyRecyclerViewAdapter.Item>> listResource) {
                datas.clear();
                // MyRepository posts a Resource.Success holding five items, so after this call
                // datas holds those five entries.
                datas.addAll(listResource.getData());
                adapter.notifyDataSetChanged();
            }
        });
        // Any value fires the trigger, and null is enough because switchMap ignores it and calls
        // repository.datas(). postValue delivers on the main thread after this method returns, by
        // which time the observer above is registered.
        viewModel.mutableLiveDataDatas.postValue(null);

        // relativeLayoutAdRoot must already be set by initView, or the ad has no container.
        TopOn.getInstance().nativeAd1(getActivity(), "YOUR_TOPON_PLACEMENT_ID", relativeLayoutAdRoot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
