/*
 * Shows a permission-explanation screen with agree, disagree, user-agreement and privacy-policy
 * controls. The explained permissions come from the view model, which is triggered in
 * onViewStateRestored after the observer is attached. Agreeing requests runtime permissions
 * through XXPermissions. After that request, the callback navigates to the wallpaper screen on
 * first start and to home otherwise, unless a denial is permanent, in which case the app's
 * permission settings page opens instead. Disagreeing finishes the host activity.
 */
package com.vellerio.app.ui.fragment.permission;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.FragmentManager;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends BaseFragment<PermissionFragmentViewModel> implements View.OnClickListener {

    private static final String TAG = "PermissionFragment::Java";

    private RecyclerView recyclerView;
    private PermissionRecyclerViewAdapter adapter;
    private List<PermissionRecyclerViewAdapter.Item> datas = new ArrayList<>();

    private TextView textViewDisagree;
    private TextView textViewAgree;
    private TextView textViewUserAgreement;
    private TextView textViewPrivacyPolicy;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        textViewDisagree = findViewById(R.id.textViewDisagree);
        textViewAgree = findViewById(R.id.textViewAgree);
        textViewUserAgreement = findViewById(R.id.textViewUserAgreement);
        textViewPrivacyPolicy = findViewById(R.id.textViewPrivacyPolicy);

        // All four controls share the single onClick below, which dispatches on the view id.
        textViewDisagree.setOnClickListener(this::onClick);
        textViewAgree.setOnClickListener(this::onClick);
        textViewUserAgreement.setOnClickListener(this::onClick);
        textViewPrivacyPolicy.setOnClickListener(this::onClick);
    }

    @Override
    protected PermissionFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(PermissionFragmentViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewDisagree:
                // Ends the host activity instead of navigating, so declining leaves this flow
                // entirely.
                getActivity().finish();
                break;

            case R.id.textViewAgree:
                // Requests five permission strings in one call; the anonymous callback keeps its
                // own state for this single request.
                XXPermissions.with(this)
                        .permission("android.permission.NOTIFICATION_SERVICE")
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            // Set once onGranted has navigated, so that if onDenied is also called
                            // for the rest of the same request it does not navigate a second time.
                            private boolean navigated;

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                navigated = true;
                                // Both branches do the same thing, so the destination depends only
                                // on firstStart(), not on whether every permission was granted.
                                if (all) {
                                    if (CommonData.getInstance().firstStart()) {
                                        Bundle bundle = new Bundle();
                                        // The canonical class name is passed as START_SOURCE so
                                        // the destination can compare it against class names.
                                        bundle.putString("START_SOURCE", PermissionFragment.class.getCanonicalName());
                                        NavHostFragment.findNavController(PermissionFragment.this).navigate(R.id.setWallpaperFragment, bundle);
                                    } else {
                                        NavHostFragment.findNavController(PermissionFragment.this).navigate(R.id.homeFragment);
                                    }
                                } else {
                                    if (CommonData.getInstance().firstStart()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("START_SOURCE", PermissionFragment.class.getCanonicalName());
                                        NavHostFragment.findNavController(PermissionFragment.this).navigate(R.id.setWallpaperFragment, bundle);
                                    } else {
                                        NavHostFragment.findNavController(PermissionFragment.this).navigate(R.id.homeFragment);
                                    }
                                }
                            }

                            // If the user chose never to be asked again, the app's permission
                            // settings page is opened and no navigation happens here. Otherwise,
                            // unless onGranted already navigated, the flow continues as if granted.
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                } else if (!navigated) {
                                    if (CommonData.getInstance().firstStart()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("START_SOURCE", PermissionFragment.class.getCanonicalName());
                                        NavHostFragment.findNavController(PermissionFragment.this).navigate(R.id.setWallpaperFragment, bundle);
                                    } else {
                                        NavHostFragment.findNavController(PermissionFragment.this).navigate(R.id.homeFragment);
                                    }
                                }
                            }
                        });
                break;

            case R.id.textViewUserAgreement:
                // Hands this fragment and a title string to FragmentManager.natigation; the
                // privacy-policy case differs only in the string.
                FragmentManager.natigation(this, "软件许可及服务协议");
                break;

            case R.id.textViewPrivacyPolicy:
                FragmentManager.natigation(this, "用户隐私政策");
                break;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Sets the current page before calling super, whereas the acceleration screen sets it
        // afterwards.
        AppLogUtils.log(TAG, "onViewStateRestored");

        CommonData.setCurrentPage(PAGE.PermissionFragment);

        super.onViewStateRestored(savedInstanceState);

        // The adapter shares the datas list; the observer refills it in place and then calls
        // notifyDataSetChanged.
        adapter = new PermissionRecyclerViewAdapter(getContext(), datas);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<PermissionRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<PermissionRecyclerViewAdapter.Item>> resource) {
                datas.clear();
                datas.addAll(resource.getData());
                adapter.notifyDataSetChanged();
            }
        });
        // Posting null only triggers the switchMap in the view model; the list arrives through the
        // observer above.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

}
