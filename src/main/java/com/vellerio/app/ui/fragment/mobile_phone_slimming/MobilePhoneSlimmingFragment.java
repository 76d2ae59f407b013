/*
 * Shows how much device storage is in use and offers two menus that lead to cleanup pages. When
 * the views are set up, it reads total and available storage, turns them into a percentage for a
 * text label and a progress bar, and shows the remaining space as a readable size. When view state
 * is restored, each menu's adapter is bound to a list owned by this fragment. The fragment then
 * observes its LiveData in the view model and posts a trigger value so that the repository
 * supplies the items. A static reference to the attached instance lets the menu rows navigate from
 * this fragment.
 */
package com.vellerio.app.ui.fragment.mobile_phone_slimming;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.hjq.permissions.XXPermissions;
import com.vellerio.app.scan.InitScan;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.StorageUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class MobilePhoneSlimmingFragment extends BaseFragment<MobilePhoneSlimmingFragmentViewModel> implements View.OnClickListener {
    private static final String TAG = "MobilePhoneSlimmingFrag";


    /**
     * Shared with the adapter; the observer in initMenu0 clears and refills it in place instead of
     * replacing it.
     */
    private List<Menu0RecyclerViewAdapter.Item> datas0 = new ArrayList<>();
    private Menu0RecyclerViewAdapter menu0RecyclerViewAdapter;
    private RecyclerView recyclerViewMenu0;

    private List<Menu1RecyclerViewAdapter.Item> datas1 = new ArrayList<>();
    private Menu1RecyclerViewAdapter menu1RecyclerViewAdapter;
    private RecyclerView recyclerViewMenu1;
    private TextView textViewUse;

    private TextView textViewTotalSize;
    private TextView textViewReleaseMemory;
    private ProgressBar progressBar;
    private TextView textViewSpeedUpNow;

    /**
     * Set in onAttach so menu rows can navigate from this fragment. It is null while no fragment
     * is attached.
     */
    private static MobilePhoneSlimmingFragment instance;

    public static MobilePhoneSlimmingFragment getInstance() {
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
        // Clears the field only if it still points to this instance, so a newer fragment that
        // attached before this one detached keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        recyclerViewMenu0 = findViewById(R.id.recyclerViewMenu0);
        recyclerViewMenu1 = findViewById(R.id.recyclerViewMenu1);
        textViewUse = findViewById(R.id.textViewUse);
        textViewTotalSize = findViewById(R.id.textViewTotalSize);
        textViewReleaseMemory = findViewById(R.id.textViewReleaseMemory);
        progressBar = findViewById(R.id.progressBar);
        textViewSpeedUpNow = findViewById(R.id.textViewSpeedUpNow);

        textViewReleaseMemory.setOnClickListener(this);
        textViewSpeedUpNow.setOnClickListener(this);

        // Both values come from the same helper class, and the available value is later formatted
        // as a byte size, so they are treated as the same unit.
        long total = StorageUtils.getTotalSize();
        long available = StorageUtils.getAvailableLength();
        AppLogUtils.log(TAG, "total :　" + total);
        AppLogUtils.log(TAG, "available :　" + available);
        AppLogUtils.log(TAG, "use :　" + (total - available));

        // Multiplying by 1f makes the division floating point, because long division would give 0
        // for any partial usage. For example, total 64000 and available 16000 give 48000 used,
        // which is 0.75 times 100, or 75.
        float f = (total - available) * 1f / total * 100;
        Log.e(TAG, "usePercentage: " + f);
        // The int cast cuts off the fraction, so 75.9 is shown as 75%, and the progress bar gets
        // the same value.
        textViewUse.setText(Math.abs((int) f) + "%");
        progressBar.setMax(100);
        progressBar.setProgress(Math.abs((int) f));
        textViewTotalSize.setText("手机内存空间还剩" + ByteSizeToStringUnitUtils.byteToStringUnit(available));
    }

    @Override
    protected MobilePhoneSlimmingFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(MobilePhoneSlimmingFragmentViewModel.class);
    }

    private void initMenu0() {
        menu0RecyclerViewAdapter = new Menu0RecyclerViewAdapter(getContext(), datas0);
        // Five columns, which matches the five items the repository returns, so they fill one row.
        recyclerViewMenu0.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerViewMenu0.setAdapter(menu0RecyclerViewAdapter);
        viewModel.menus0.observe(getViewLifecycleOwner(), new Observer<Resource<List<Menu0RecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<Menu0RecyclerViewAdapter.Item>> listResource) {
                datas0.clear();
                // Uses the Resource's data directly; the repository only ever posts Success
                // values.
                datas0.addAll(listResource.getData());
                menu0RecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        // Posting any value, even null, makes the switchMap in the view model call
        // repository.menus0() and swap in that new source.
        viewModel.mutableLiveDataMenus0.postValue(null);
    }

    private void initMenu1() {
        menu1RecyclerViewAdapter = new Menu1RecyclerViewAdapter(getContext(), datas1);
        recyclerViewMenu1.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMenu1.setAdapter(menu1RecyclerViewAdapter);
        viewModel.menus1.observe(getViewLifecycleOwner(), new Observer<Resource<List<Menu1RecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<Menu1RecyclerViewAdapter.Item>> listResource) {
                datas1.clear();
                datas1.addAll(listResource.getData());
                menu1RecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        viewModel.mutableLiveDataMenus1.postValue(null);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.MobilePhoneSlimmingFragment);
        // This runs after the view is created, so getViewLifecycleOwner is available for the
        // observers set up in these calls.
        this.initMenu0();
        this.initMenu1();
        // With storage access the file index is (re)built, for the file pages opened from here.
        if (XXPermissions.isGranted(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            InitScan.getInstance().startScans();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_phone_slimming;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewSpeedUpNow:
                // Uses the Navigation component's controller for this fragment, not the
                // FragmentManager helper that the menu rows use.
                NavHostFragment.findNavController(this).navigate(R.id.oneClickAccelerationFragment);
                break;
        }
    }
}
