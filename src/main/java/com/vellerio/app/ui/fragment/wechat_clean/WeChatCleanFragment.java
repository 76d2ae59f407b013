/*
 * Shows a WeChat junk cleanup screen as two full-size pages stacked in the root layout: a scan
 * page that is visible first and a result page that starts hidden. When the view state is
 * restored, the fragment posts to the view model's trigger. The observer then copies the returned
 * items into the adapter's list and sums the on-disk size of every listed path. It then hides the
 * scan page and shows the result page, with a title chosen by whether that sum is zero. The back
 * icon, title and back area on both pages all call back(), which picks a navigation action from
 * startSource.
 */
package com.vellerio.app.ui.fragment.wechat_clean;

import android.content.Context;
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

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatCleanFragment extends BaseFragment<WeChatCleanFragmentViewModel> {

    /**
     * 展示扫描页的视图
     */
    private ViewScan viewScan;

    /**
     * 展示扫描结果页的视图
     */
    private ViewScanResult viewScanResult;

    /**
     * 根布局
     */
    private RelativeLayout relativeLayoutRoot;

    /**
     * 每种东西的数据
     */
    private List<WeChatCleanMenuRecyclerViewAdapter.Item> datas = new ArrayList<>();
    /**
     * Created in onViewStateRestored over datas itself; the observer refills datas in place and
     * then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private WeChatCleanMenuRecyclerViewAdapter adapter;

    /**
     * 实例
     */
    private static WeChatCleanFragment instance;

    /**
     * Returns the most recently attached instance, or null while none is attached.
     */
    public static WeChatCleanFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The identity check means an older instance detaching after a newer one has attached
        // leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_clean;
    }

    @Override
    protected void initView() {
        // 初始化控件
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    protected WeChatCleanFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(WeChatCleanFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        CommonData.setCurrentPage(PAGE.WeChatCleanFragment);
        super.onViewStateRestored(savedInstanceState);

        // 扫描页
        viewScan = new ViewScan(getContext());
        relativeLayoutRoot.addView(viewScan.view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // 设置扫描结果页
        viewScanResult = new ViewScanResult(getContext());
        viewScanResult.view.setVisibility(View.GONE);
        // initView1 wires listeners on both viewScan and viewScanResult, so it must run after both
        // are constructed.
        initView1();
        relativeLayoutRoot.addView(viewScanResult.view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        adapter = new WeChatCleanMenuRecyclerViewAdapter(getContext(), datas);
        viewScanResult.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewScanResult.recyclerView.setAdapter(adapter);

        // Bound to the view lifecycle, so a recreated view registers a fresh observer;
        // onDestroyView also removes it explicitly.
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<WeChatCleanMenuRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<WeChatCleanMenuRecyclerViewAdapter.Item>> resource) {
                datas.clear();
                datas.addAll(resource.getData());
                adapter.notifyDataSetChanged();

                // refresh and getTotalLength each read file sizes from disk again, so the label
                // and the title test both reflect sizes at this moment.
                refresh();

                // Hiding both pages first, then showing only the result page, leaves exactly one
                // page visible.
                goneAll();
                viewScanResult.view.setVisibility(View.VISIBLE);
                // For example, two paths of 1,024 and 2,048 bytes sum to 3,072, giving the found
                // title; an empty list or only missing files sums to 0, giving the not-found
                // title.
                if (getTotalLength() == 0L) {
                    viewScanResult.textViewTitle.setText("未发现微信垃圾");
                } else {
                    viewScanResult.textViewTitle.setText("发现微信垃圾");
                }
            }
        });

        // The trigger carries Void, so null is its only payload; each delivered post makes the
        // switchMap ask the repository again.
        viewModel.mutableLiveDataDatas.postValue(null);
    }

    /**
     * Matches startSource against canonical class names. The one-click acceleration and Main1
     * sources both go home, Main2 goes to the slimming page, and Main3 goes to the my page. Any
     * other value, including null, simply pops the back stack.
     */
    private void back() {
        if (OneClickAccelerationFragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.action_weChatCleanFragment_to_homeFragment);
        } else if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.action_weChatCleanFragment_to_homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.action_weChatCleanFragment_to_mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.action_weChatCleanFragment_to_myFragment);
        } else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    private void initView1() {
        // 设置标题栏的返回按钮
        viewScan.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        viewScan.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        viewScan.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        viewScanResult.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        viewScanResult.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        viewScanResult.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Callers show the wanted page after this, so the two pages never overlap.
     */
    private void goneAll() {
        viewScanResult.view.setVisibility(View.GONE);
        viewScan.view.setVisibility(View.GONE);
    }

    /**
     * Adds File.length for every path of every item; a path with no file contributes 0. Index 0 of
     * the util's result fills the number label and index 1 fills the unit label.
     */
    @Override
    public void refresh() {
        long length = 0L;
        for (int i = 0; i < datas.size(); i++) {
            List<String> paths = datas.get(i).paths;
            for (int j = 0; j < paths.size(); j++) {
                File file = new File(paths.get(j));
                length += file.length();
            }
        }

        String[] lengthTotalStringArray = ByteSizeToStringUnitUtils.byteToStringUnitS(length);
        viewScanResult.textViewLength.setText(lengthTotalStringArray[0]);
        viewScanResult.textViewUnit.setText(lengthTotalStringArray[1]);
    }

    /**
     * Same sum as refresh but returned as raw bytes, used to choose the result title.
     */
    long getTotalLength() {
        long length = 0L;
        for (int i = 0; i < datas.size(); i++) {
            List<String> paths = datas.get(i).paths;
            for (int j = 0; j < paths.size(); j++) {
                File file = new File(paths.get(j));
                length += file.length();
            }
        }

        return length;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before the base class tears down the view.
        viewModel.liveDataDatas.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    /**
     * Holds the inflated scan page and its back controls; the outer fragment reads its private
     * fields directly, which nested classes allow.
     */
    static class ViewScan {
        public View view;
        private ImageView imageViewBack;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public ViewScan(Context context) {
            view = View.inflate(context, R.layout.fragment_wechat_clean_scan, null);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Holds the inflated result page with its list, size and unit labels, and back controls; all
     * lookups happen once in the constructor.
     */
    static class ViewScanResult {
        public View view;
        private RecyclerView recyclerView;
        private TextView textViewLength;
        private TextView textViewUnit;
        private ImageView imageViewBack;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public ViewScanResult(Context context) {
            view = View.inflate(context, R.layout.fragment_wechat_clean_scan_result, null);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewLength = view.findViewById(R.id.textViewLength);
            textViewUnit = view.findViewById(R.id.textViewUnit);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }
}
