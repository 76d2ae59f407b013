/*
 * Generic base fragment that keeps its inflated root view across view recreation, runs initView
 * only once per instance, sends page-enter and page-exit tracking events, and offers the same
 * loading dialog and loading and empty overlays as the activity base. The lifecycle order matters:
 * onAttach builds the dialog and calls initViewModel, onCreateView inflates getLayoutId only when
 * no view is cached yet, onViewCreated calls initView the first time only, and onViewStateRestored
 * reads the start arguments. onResume and onStop each send one map with category and page_name.
 * refresh, popBackStack, navigate and initNavController are empty hooks for subclasses.
 */
package com.vellerio.app.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.ms.view.dialog.loading.LoadingDialog;
import com.vellerio.app.R;
import com.vellerio.app.sdk.track.AppTrack;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment<VM extends BaseViewModel> extends Fragment {

    private static final String TAG = "BaseFragment::Java";

    protected View view;
    protected VM viewModel;

    protected String startSource;
    protected String startTarget;

    private LoadingDialog dialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A new dialog is built on each attach, bound to the hosting activity.
        dialog = new LoadingDialog(getActivity(), "加载中...");
        dialog.setmCancelable(false);
        dialog.setmCanceledOnTouchOutside(false);
        dialog.setImageColor(Color.parseColor("#00D8FF"));
        dialog.setTextColor(Color.parseColor("#00D8FF"));

        // The view model is set in onAttach, before onCreateView, so initView can use it.
        viewModel = initViewModel();
    }

    /**
     * The cached root view comes back on every view recreation, and this flag stops the setup from
     * running on it a second time.
     */
    protected boolean isNavigationViewInit = false;

    private RelativeLayout relativeLayoutEmpty;
    private RelativeLayout relativeLayoutLoading;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both values become null when the arguments lack those keys.
        if (getArguments() != null) {
            startSource = getArguments().getString("START_SOURCE");
            startTarget = getArguments().getString("START_TARGET");
            AppLogUtils.log(TAG, "startSource : " + startSource);
            AppLogUtils.log(TAG, "startTarget : " + startTarget);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.log(TAG, "onResume this class name : " + this.getClass().getCanonicalName());
        Map<String, String> joEvent = new HashMap<String, String>();
        joEvent.put("category", "page_enter");
        // The canonical class name makes each subclass report itself as the page.
        joEvent.put("page_name", this.getClass().getCanonicalName());
        AppTrack.track(joEvent);
    }

    @Override
    public void onStop() {
        // Exit is tracked on onStop while entry is tracked on onResume, so a pause and resume
        // without a stop sends a second page_enter with no page_exit in between.
        super.onStop();
        AppLogUtils.log(TAG, "onStop this class name : " + this.getClass().getCanonicalName());
        Map<String, String> joEvent = new HashMap<String, String>();
        joEvent.put("category", "page_exit");
        joEvent.put("page_name", this.getClass().getCanonicalName());
        AppTrack.track(joEvent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when no view is cached, so later calls return the same root and
        // the overlay fields stay valid.
        if (view == null) {
            int layoutId = getLayoutId();
            if (layoutId > 0) {
                view = inflater.inflate(layoutId, container, false);
                try {
                    relativeLayoutLoading =  view.findViewById(R.id.relativeLayoutLoading);
                    relativeLayoutEmpty = view.findViewById(R.id.relativeLayoutEmpty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no layout id, the fragment falls back to Fragment's own onCreateView.
                view = super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!isNavigationViewInit) {
            // super.onViewCreated is also called only on the first creation.
            super.onViewCreated(view, savedInstanceState);
            initView();
            isNavigationViewInit = true;
        }
    }

    public void popBackStack() {

    }

    public void navigate(String target) {

    }

    /**
     * This searches the cached root view, so it can only be called after onCreateView has set
     * view.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return view.findViewById(id);
    }

    /**
     * 子类实现
     * @return R.layout id
     */
    protected int getLayoutId() {
        return 0;
    }

    protected NavController initNavController() {
        return null;
    }

    // 子类会去实现ViewModel
    protected VM initViewModel() {
        return null;
    }

    protected void initView() {}

    private void showToast(@NonNull String text) {
        ToastUtils.getInstance().show(text);
    }

    protected void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void hideAllStatus() {
        if (relativeLayoutLoading != null) {
            relativeLayoutLoading.setVisibility(View.GONE);
        }
        
        if (relativeLayoutEmpty != null) {
            relativeLayoutEmpty.setVisibility(View.GONE);
        }
    }

    protected void showLoading() {
        // Hiding both overlays first means showing one always replaces the other.
        hideAllStatus();
        if (relativeLayoutLoading != null) {
            relativeLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmpty() {
        hideAllStatus();
        if (relativeLayoutEmpty != null) {
            relativeLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Providers call refresh after a selection changes, and subclasses override it to update the
     * screen.
     */
    public void refresh() {}
}
