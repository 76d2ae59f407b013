/*
 * Screen that lists details of the current Wi-Fi connection and shows a native ad under them. The
 * view model exposes a list stream driven by a trigger; the fragment observes the list, then fires
 * the trigger, which makes the repository read the Wi-Fi state off the main thread and post the
 * rows back. The back icon, the title and the back area all pop the navigation stack.
 */
package com.vellerio.app.ui.fragment.network_details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class NetworkDetailsFragment extends BaseFragment<NetworkDetailsFragmentViewModel> implements RxView.Action1<View> {
    private RelativeLayout relativeLayoutAdRoot;
    private RecyclerView recyclerView;
    private NetworkDetailsRecyclerViewAdapter adapter;
    /**
     * Held by the fragment rather than the view, so it outlives view re-creation and is cleared
     * before each refill.
     */
    private List<BaseNode> datas = new ArrayList<>();

    private ImageView imageViewBack;
    private TextView textViewTitle;
    public LinearLayout linearLayoutBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_details;
    }

    @Override
    protected NetworkDetailsFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(NetworkDetailsFragmentViewModel.class);
    }

    @Override
    protected void initView() {
        relativeLayoutAdRoot = (RelativeLayout) findViewById(R.id.relativeLayoutAdRoot);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        RxView.setOnClickListeners(this::onClick, imageViewBack, linearLayoutBack, textViewTitle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        CommonData.setCurrentPage(PAGE.NetworkDetailsFragment);

        super.onViewStateRestored(savedInstanceState);
        // A new adapter is built each time the view state is restored, since the RecyclerView is
        // new; it starts from whatever rows datas still holds.
        adapter = new NetworkDetailsRecyclerViewAdapter();
        adapter.setList(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<BaseNode>>>() {
            @Override
            public void onChanged(Resource<List<BaseNode>> listResource) {
                // Clearing first keeps rows from an earlier load from doubling up when the view
                // comes back.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.setList(datas);
                adapter.notifyDataSetChanged();
                // The observer removes itself after the first result, so the rows load once per
                // view and later values from the source are not shown.
                viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
            }
        });
        // The trigger value is null because only the event matters; switchMap answers by fetching
        // a fresh source from the repository.
        viewModel.mutableLiveDataDatas.postValue(null);

        TopOn.getInstance().nativeAd1(getContext(), "TOPON_PLACEMENT_ID", relativeLayoutAdRoot);
    }

    @Override
    public void onClick(View v) {
        // All three ids lead to the same popBackStack, so the title and the back area act as extra
        // back buttons.
        if (v.getId() == R.id.imageViewBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (v.getId() == R.id.textViewTitle) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (v.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }
}
