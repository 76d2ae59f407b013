/*
 * Settings screen listing toggle rows. onViewStateRestored attaches an adapter backed by this
 * fragment's own list and observes the view model's list LiveData. It then posts a trigger into
 * the view model to start loading. Each emission replaces the list contents in place and refreshes
 * the adapter. The back icon, title and back row all pop the back stack.
 */
package com.vellerio.app.ui.fragment.settings;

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

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment<SettingsFragmentViewModel> implements RxView.Action1<View> {
    private RecyclerView recyclerView;
    private ImageView imageViewBack;
    private SettingsRecyclerViewAdapter adapter;
    /**
     * The same instance is handed to the adapter, so it must be changed in place (clear and
     * addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<SettingsRecyclerViewAdapter.Item> datas = new ArrayList<>();
    private LinearLayout linearLayoutBack;
    private TextView textViewTitle;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        imageViewBack = findViewById(R.id.imageViewBack);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        textViewTitle = findViewById(R.id.textViewTitle);
        RxView.setOnClickListeners(this::onClick, imageViewBack, linearLayoutBack, textViewTitle);
    }

    @Override
    protected SettingsFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(SettingsFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.SettingsFragment);
        adapter = new SettingsRecyclerViewAdapter(getContext(), datas);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // registered again the next time state is restored.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<SettingsRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<SettingsRecyclerViewAdapter.Item>> listResource) {
                // The whole list is replaced on every emission, so rows never pile up across
                // repeated loads.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.notifyDataSetChanged();
            }
        });
        // The value itself is ignored; setting any value, null included, makes the view model's
        // switchMap fetch a fresh repository source.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageViewBack || view.getId() == R.id.textViewTitle || view.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }
}
