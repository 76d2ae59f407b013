/*
 * Runs a timed Wi-Fi lookup behind an animation, then lists this device with its IP address.
 * onViewStateRestored inflates two stages into relativeLayoutRoot, the animation stage (View1) and
 * the list stage (View2), and shows the first. It also starts a worker thread that triggers the
 * view model after 3000 ms. The view model's WifiInfo LiveData drives an observer that fills the
 * datas list shared with the adapter and switches to the list stage. Every back control on either
 * stage calls back(), which reads the START_SOURCE argument to choose between popping the back
 * stack and navigating to a tab destination.
 */
package com.vellerio.app.ui.fragment.anti_rubbing_net;

import android.animation.Animator;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class AntiRubbingNetFragment extends BaseFragment<AntiRubbingNetFragmentViewModel> {

    private RelativeLayout relativeLayoutRoot;
    private View1 view1;
    private View2 view2;
    private AntiRubbingNetRecyclerViewAdapter adapter;
    // 返回键跳转相关
    private String startSource;

    @Override
    protected void initView() {
        // Only this container comes from the fragment's own layout; both stage views are inflated
        // separately and added to it in onViewStateRestored.
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    protected AntiRubbingNetFragmentViewModel initViewModel() {
        // Scoped to the fragment, so the same view model and its LiveData outlive a rebuilt view.
        return new ViewModelProvider(this).get(AntiRubbingNetFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Each call, the first included, rebuilds both stages and their listeners and starts a new
        // timed lookup, so the screen restarts at the animation stage.
        super.onViewStateRestored(savedInstanceState);
        // 获取fragment的入口startSource，点击返回键使用
        if (getArguments() != null) {
            // Stays null when there are no arguments, and back() then pops the back stack.
            startSource = getArguments().getString("START_SOURCE");
        }
        showLoading();
        CommonData.setCurrentPage(PAGE.AntiRubbingNetFragment);

        view1 = new View1(getContext());
        view2 = new View2(getContext());

        initView1();
        initView2();
        // Both stages start hidden, and only the animation stage is made visible after adding, so
        // this code shows exactly one stage at a time.
        goneAll();
        // -1 is MATCH_PARENT for width and height. View.inflate with a null root keeps no layout
        // params from the XML root, so they are supplied here.
        relativeLayoutRoot.addView(view1.view, new RelativeLayout.LayoutParams(-1, -1));
        relativeLayoutRoot.addView(view2.view, new RelativeLayout.LayoutParams(-1, -1));

        view1.view.setVisibility(View.VISIBLE);

        // Only the start callback acts: it calls the inherited hideAllStatus as soon as the
        // animation begins, after the showLoading call above.
        view1.lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hideAllStatus();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The adapter receives this same list object, so the observer's clear and add change what
        // it shows once notifyDataSetChanged runs.
        adapter = new AntiRubbingNetRecyclerViewAdapter(getContext(), datas);
        view2.recyclerView.setAdapter(adapter);
        view2.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view2.recyclerView.setAdapter(adapter);

        // Tied to the view lifecycle, so each rebuilt view adds its own observer and the old one
        // stops receiving. A Resource whose data is null leaves the animation stage on screen.
        viewModel.liveDataWifiInfo.observe(getViewLifecycleOwner(), new Observer<Resource<WifiInfo>>() {
            @Override
            public void onChanged(Resource<WifiInfo> resource) {
                WifiInfo wifiInfo = resource.getData();
                if (wifiInfo != null) {
                    String ip = intToIp(wifiInfo.getIpAddress());
                    // datas is a field that outlives view recreation, so it is emptied before this
                    // device's row is added. Build.PRODUCT names this device.
                    datas.clear();
                    datas.add(new AntiRubbingNetRecyclerViewAdapter.Item("" + Build.PRODUCT, ip));
                    adapter.notifyDataSetChanged();

                    goneAll();
                    view2.view.setVisibility(View.VISIBLE);
                }
            }
        });

        // The posted null only triggers the lookup: switchMap ignores the value and starts a
        // repository lookup that sleeps another 3000 ms. The list stage therefore appears about 6
        // seconds after this point. postValue is used because this runs on a worker thread.
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(3000);
                viewModel.mutableLiveDataWifiInfo.postValue(null);
            }
        });
    }

    /**
     * Reads the lowest byte as the first octet, so 0x6401A8C0 gives 192.168.1.100. The 0xFF mask
     * keeps each octet in 0..255 after the sign-extending shift, so a top byte of 0xC8 still
     * prints as 200.
     */
    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Only HomeFragment and the three Main tab fragment names are recognised. The tab names
     * navigate to a destination instead of popping, while null or any other source pops the back
     * stack.
     */
    private void back() {
        if (HomeFragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(AntiRubbingNetFragment.this).popBackStack();
        } else if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(AntiRubbingNetFragment.this).navigate(R.id.homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(AntiRubbingNetFragment.this).navigate(R.id.mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(AntiRubbingNetFragment.this).navigate(R.id.myFragment);
        } else {
            NavHostFragment.findNavController(AntiRubbingNetFragment.this).popBackStack();
        }
    }

    /**
     * The back icon, the title and the back row all call back(), so tapping any of the three
     * leaves the screen.
     */
    private void initView1() {
        view1.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        view1.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        view1.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void initView2() {
        view2.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        view2.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        view2.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void goneAll() {
        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
    }

    /**
     * Initialised when the fragment is constructed, before any lifecycle method runs, even though
     * it is declared after them. It is never replaced, only cleared and refilled.
     */
    private List<AntiRubbingNetRecyclerViewAdapter.Item> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anti_rubbing_net;
    }

    /**
     * Holds the inflated animation stage and its controls; the outer fragment reads these private
     * fields directly, which Java allows for nested classes.
     */
    static class View1 {

        private View view;
        private ImageView imageViewBack;
        private LottieAnimationView lottieAnimationView;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View1(Context context) {
            view = View.inflate(context, R.layout.fragment_anti_rubbing_net_1, null);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    static class View2 {

        private View view;
        private ImageView imageViewBack;
        private TextView textViewNumberOfDevices;
        private RecyclerView recyclerView;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View2(Context context) {
            view = View.inflate(context, R.layout.fragment_anti_rubbing_net_2, null);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewNumberOfDevices = view.findViewById(R.id.textViewNumberOfDevices);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

}
