/*
 * Two-stage acceleration page built inside relativeLayoutRoot. View1 shows a progress bar and a
 * checklist, and View2 shows a result figure and a landing-page list. onViewStateRestored inflates
 * both stages, shows View1, then wires three observers and triggers each. The progress observer
 * marks checklist items complete at 25, 50, 75 and 100. At 100 it waits 500 ms on a worker thread
 * and then swaps to View2 on the main thread. Every back control in both stages calls back(),
 * which picks the destination from the START_SOURCE argument.
 */
package com.vellerio.app.ui.fragment.network_acceleration;

import android.animation.Animator;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络加速
 */
public class NetworkAccelerationFragment extends BaseFragment<NetworkAccelerationFragmentViewModel> {

    private static final String TAG = "NetworkAccelerationFrag";

    private NetworkAccelerationRecyclerViewAdapter adapter;
    /**
     * Shared by reference with adapter. The progress observer changes the items' complete flags in
     * place and then notifies the adapter.
     */
    private List<NetworkAccelerationRecyclerViewAdapter.Item> datas = new ArrayList<>();

    private RelativeLayout relativeLayoutRoot;
    private View1 view1;
    private View2 view2;
    /**
     * Shared by reference with adapterLP and refilled in place by the liveDataLP observer.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datasLP = new ArrayList<>();
    private LandingPageRecyclerViewAdapter adapterLP;
    /**
     * Stays null when there are no arguments or no START_SOURCE key, and back() then falls through
     * to popBackStack.
     */
    private String startSource;


    public NetworkAccelerationFragment() {
    }

    @Override
    protected NetworkAccelerationFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(NetworkAccelerationFragmentViewModel.class);
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        CommonData.setCurrentPage(PAGE.NetworkAccelerationFragment);

        if (getArguments() != null) {
            startSource = getArguments().getString("START_SOURCE");
        }

        // Both stages are built and their back handlers wired before goneAll and addView, which
        // dereference view1 and view2.
        view1 = new View1(getContext());
        view2 = new View2(getContext());
        initView1();
        initView2();

        // Hides both stages so that only View1 is visible after the next lines, and View2 stays
        // hidden until progress reaches 100.
        goneAll();
        // Each stage is inflated with no parent, so it gets its full-size layout params here.
        relativeLayoutRoot.addView(view1.view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view2.view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        view1.view.setVisibility(View.VISIBLE);
        // The bar starts full and is overwritten by the first progress value the observer
        // receives.
        view1.progressBar.setProgress(100);

        adapter = new NetworkAccelerationRecyclerViewAdapter(getContext(), datas);
        view1.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view1.recyclerView.setAdapter(adapter);

        adapterLP = new LandingPageRecyclerViewAdapter(getActivity(), datasLP);
        view2.recyclerView.setAdapter(adapterLP);
        view2.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        view1.lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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

        viewModel.datas.observe(getViewLifecycleOwner(), new Observer<Resource<List<NetworkAccelerationRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<NetworkAccelerationRecyclerViewAdapter.Item>> listResource) {
                // Replaces the list contents. The progress marks below read items 0 to 3, so the
                // repository list must hold at least four entries before progress reaches them.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.notifyDataSetChanged();
            }
        });
        // The value is ignored, and switchMap fetches repository.getDatas(). The post is made
        // after observe so the observer is in place when it is delivered.
        viewModel.mutableLiveDataDatas.postValue(null);

        viewModel.progress.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The bar shows the raw value, and the checklist flags below follow it.
                view1.progressBar.setProgress(integer);

                // Reaching 25, 50, 75 and 100 marks steps 0 to 3 complete, also when postValue
                // skipped the mark itself.
                if (integer >= 25) {
                    datas.get(0).complete = true;
                }

                // For example, a value of 60 sets items 0 and 1 complete and leaves items 2 and 3
                // unchanged.
                if (integer >= 50) {
                    datas.get(1).complete = true;
                }

                if (integer >= 75) {
                    datas.get(2).complete = true;
                }

                // Step 3 and the switch to View2 need exactly 100; a value above 100 marks only
                // steps 0 to 2.
                if (integer == 100) {
                    datas.get(3).complete = true;

                    // The 500 ms pause runs on a worker thread so the main thread keeps drawing
                    // the finished checklist during the wait.
                    ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(500);
                            // View visibility must change on the main thread, so the stage swap is
                            // posted back to it.
                            ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    goneAll();
                                    view2.view.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }

                // A single notify after all flag changes redraws the checklist with the new ticks.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.mutableLiveDataProgress.postValue(null);
        viewModel.liveDataLP.observe(getViewLifecycleOwner(), new Observer<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<LandingPageRecyclerViewAdapter.Item>> listResource) {
                datasLP.clear();
                datasLP.addAll(listResource.getData());
                adapterLP.notifyDataSetChanged();
            }
        });
        // The landing-page list loads while View1 is still showing, so View2's list can be filled
        // by the time it appears.
        viewModel.mutableLiveDataLP.postValue(null);
    }

    /**
     * Matches startSource against HomeFragment's simple name but against the canonical names of
     * the Main fragments, so callers must pass the matching form. For example, Main2Fragment's
     * canonical name goes to mobilePhoneSlimmingFragment, while the bare name "Main2Fragment"
     * falls through to popBackStack. equals is called on the class name, so a null startSource is
     * safe.
     */
    private void back() {
        AppLogUtils.log(TAG, "startSource : " + startSource);
        if (HomeFragment.class.getSimpleName().equals(startSource)) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.myFragment);
        } else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    /**
     * The back image, the title and the back layout of View1 all lead to back().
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

    /**
     * Same wiring as initView1, applied to View2's controls.
     */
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

    /**
     * Hides both stages. Callers then make one stage visible, so only one shows at a time.
     */
    private void goneAll() {
        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_acceleration;
    }

    /**
     * Holds View1's inflated layout and its child views. The outer fragment reads these private
     * fields directly.
     */
    static class View1 {

        private View view;
        private ImageView imageViewBack;
        private TextView textViewCurrentNetwork;
        private ProgressBar progressBar;
        private RecyclerView recyclerView;
        private TextView textViewTitle;
        private LottieAnimationView lottieAnimationView;
        private TextView textViewCurrentNetworkName;
        public LinearLayout linearLayoutBack;

        public View1(Context context) {
            view = View.inflate(context, R.layout.fragment_network_acceleration_1, null);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            textViewCurrentNetwork = view.findViewById(R.id.textViewCurrentNetwork);
            textViewCurrentNetworkName = view.findViewById(R.id.textViewCurrentNetworkName);
            progressBar = view.findViewById(R.id.progressBar);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);

            // 获取当前连接wifi的名称
            try {
                // The SSID is read through CommonData's application context rather than the
                // context passed in. Any exception, such as a null service, is caught and leaves
                // the layout's default text.
                WifiManager wifiManager = (WifiManager) CommonData.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // The + "" turns a null SSID into the text "null" rather than throwing.
                textViewCurrentNetworkName.setText(wifiManager.getConnectionInfo().getSSID() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds View2's inflated result layout and its child views.
     */
    static class View2 {
        private View view;
        private ImageView imageViewBack;
        private TextView textViewAddValue;
        private RecyclerView recyclerView;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View2(Context context) {
            view = View.inflate(context, R.layout.fragment_network_acceleration_2, null);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewAddValue = view.findViewById(R.id.textViewAddValue);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewTitle = view.findViewById(R.id.textViewTitle);

            // nextInt(20) returns 0 to 19, so the text ranges from 10% to 29%; for example, 7
            // gives "17%". It is picked once, when View2 is built.
            textViewAddValue.setText((CommonData.random.nextInt(20) + 10) + "%");

            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }
}
