/*
 * Runs a three-stage scan animation in one fragment, then swaps to a results screen. Two inflated
 * layouts, View1 for the running scan and View2 for the results, are stacked in the root and shown
 * one at a time. The ViewModel supplies three streams: a 0 to 100 progress count, the four rows of
 * the current stage, and the results list. The progress observer ticks rows and, at 100, advances
 * the position field and re-posts both triggers, so the next stage's rows load and counting
 * restarts; after the third stage it shows View2. Every back control on either screen calls
 * back(), which picks a destination from the START_SOURCE argument.
 */
package com.vellerio.app.ui.fragment.virus_killing;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class VirusKillingFragment extends BaseFragment<VirusKillingFragmentViewModel> {

    private RelativeLayout relativeLayoutRoot;
    private View1 view1;
    private View2 view2;
    private VirusKillingView1RecyclerViewAdapter adapter;
    /**
     * Row list shared by reference with the adapter; the rows observer refills it in place with
     * clear and addAll, so assigning a new list to this field would leave the adapter showing the
     * old one.
     */
    private List<VirusKillingView1RecyclerViewAdapter.Item> datas = new ArrayList<>();
    /**
     * Current stage, 0, 1 or 2; it selects which row set the repository returns and which branch
     * runs when progress reaches 100. It stops at 2, because the last branch only switches
     * screens.
     */
    private int position = 0;
    /**
     * Canonical class name of the screen that opened this one; back() compares it with known
     * fragments, and it stays null when there are no arguments.
     */
    private String startSource;
    private String startTarget;
    private LandingPageRecyclerViewAdapter adapterLP;
    /**
     * Results rows, shared by reference with adapterLP and refilled in place by the results
     * observer.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datasLP = new ArrayList<>();

    @Override
    protected VirusKillingFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(VirusKillingFragmentViewModel.class);
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Records this page as the current one before the rest of the setup runs.
        CommonData.setCurrentPage(PAGE.VirusKillingFragment);
        super.onViewStateRestored(savedInstanceState);
        // Without arguments both fields stay null, and back() then falls through to popBackStack.
        if (getArguments() != null) {
            startSource = getArguments().getString("START_SOURCE");
            startTarget = getArguments().getString("START_TARGET");
        }
        // Both screens are built fresh on each call; they are inflated without a parent, so the
        // MATCH_PARENT params passed to addView below decide their size.
        view1 = new View1(getContext());
        view2 = new View2(getContext());
        initView1();
        initView2();
        // Hides both, and only the scan screen is made visible again, so the results screen stays
        // hidden until the last stage ends.
        goneAll();
        relativeLayoutRoot.addView(view1.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view2.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view1.view.setVisibility(View.VISIBLE);
        adapter = new VirusKillingView1RecyclerViewAdapter(getContext(), datas);
        view1.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view1.recyclerView.setAdapter(adapter);
        // Progress values run from 0 to 100, so with this max each value maps straight onto the
        // bar.
        view1.progressBar.setMax(100);
        adapterLP = new LandingPageRecyclerViewAdapter(getActivity(), datasLP);
        view2.recyclerView.setAdapter(adapterLP);
        view2.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //监听progress变化
        viewModel.liveDataProgress.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                view1.textViewProgress.setText("" + integer);
                view1.progressBar.setProgress(integer);
                // Each quarter of the run marks one row done, also when postValue dropped the exact
                // value. Rows are ticked only once the current list holds its four items.
                // For example, 25 or more ticks the first row and 100 ticks the fourth.
                if (datas.size() < 4) return;
                if (integer >= 25) datas.get(0).complete = true;
                if (integer >= 50) datas.get(1).complete = true;
                if (integer >= 75) datas.get(2).complete = true;
                // 100 is the last value a count posts, and postValue always delivers the latest
                // value, so this branch runs once per count as long as the four rows are loaded.
                if (integer == 100) {
                    datas.get(3).complete = true;
                    // Stage 0 to 1: position becomes 1 at once, so the delayed task posts 1 to the
                    // rows trigger and loads the stage-1 rows. Re-posting the progress trigger
                    // makes switchMap fetch a new progress LiveData, so the count starts over from
                    // 0.
                    if (position == 0) {
                        view1.imageView1.setImageDrawable(getContext().getDrawable(R.mipmap.image_privacy_1));
                        view1.textViewTitle.setText("正在检测隐私风险...");
                        position = 1;
                        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(500);
                                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewModel.mutableLiveDataDatas.postValue(position);
                                        viewModel.mutableLiveDataProgress.postValue(null);
                                    }
                                });
                            }
                        });
                    } else if (position == 1) {
                        view1.imageView2.setImageDrawable(getContext().getDrawable(R.mipmap.image_virus_1));
                        view1.textViewTitle.setText("正在检测病毒应用...");
                        position = 2;
                        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(500);
                                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewModel.mutableLiveDataDatas.postValue(position);
                                        viewModel.mutableLiveDataProgress.postValue(null);
                                    }
                                });
                            }
                        });
                    } else if (position == 2) {
                        view1.imageView3.setImageDrawable(getContext().getDrawable(R.mipmap.image_safety_1));
                        view1.textViewTitle.setText("正在检测网络安全...");
                        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(500);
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
                }
                // Redraws rows whose complete flag just changed; the early return above skips this
                // while fewer than four rows are loaded.
                adapter.notifyDataSetChanged();
            }
        });
        //监听datas变化
        viewModel.liveDataDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<VirusKillingView1RecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<VirusKillingView1RecyclerViewAdapter.Item>> listResource) {
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.notifyDataSetChanged();
            }
        });
        // Starts stage 0 by posting the current position to the rows trigger and then starting the
        // first count.
        viewModel.mutableLiveDataDatas.postValue(position);
        viewModel.mutableLiveDataProgress.postValue(null);
        // Results rows are requested during setup, while View2 is still hidden, so they are in
        // place when the third stage finishes.
        viewModel.liveDataLP.observe(getViewLifecycleOwner(), new Observer<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<LandingPageRecyclerViewAdapter.Item>> listResource) {
                datasLP.clear();
                datasLP.addAll(listResource.getData());
                adapterLP.notifyDataSetChanged();
            }
        });
        viewModel.mutableLiveDataLP.postValue(null);
    }

    /**
     * Leaves the screen based on where it was opened from: from HomeFragment it pops back, from
     * Main1Fragment, Main2Fragment or Main3Fragment it navigates to that fragment's fixed
     * destination, and for any other or null source it pops back.
     */
    private void back() {
        if (HomeFragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(VirusKillingFragment.this).popBackStack();
        } else if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(VirusKillingFragment.this).navigate(R.id.homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(VirusKillingFragment.this).navigate(R.id.mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(VirusKillingFragment.this).navigate(R.id.myFragment);
        } else {
            NavHostFragment.findNavController(VirusKillingFragment.this).popBackStack();
        }
    }

    /**
     * Makes the back icon, the title and the back row of the scan screen all leave through back().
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
     * Same wiring for the results screen, so back works from either stage.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_virus_killing;
    }

    /**
     * Holds the inflated scan layout and its child views, each looked up once in the constructor.
     */
    static class View1 {
        public View view;
        public LottieAnimationView lottieAnimationView;
        public TextView textViewProgress;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public ProgressBar progressBar;
        public RecyclerView recyclerView;
        private ImageView imageViewBack;
        public TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View1(Context context) {
            view = View.inflate(context, R.layout.fragment_virus_killing_1, null);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            textViewProgress = view.findViewById(R.id.textViewProgress);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            progressBar = view.findViewById(R.id.progressBar);
            recyclerView = view.findViewById(R.id.recyclerView);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Holds the inflated results layout and its child views in the same way.
     */
    static class View2 {
        public View view;
        public LottieAnimationView lottieAnimationViewComplete;
        public RecyclerView recyclerView;
        private ImageView imageViewBack;
        public TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View2(Context context) {
            view = View.inflate(context, R.layout.fragment_virus_killing_2, null);
            lottieAnimationViewComplete = view.findViewById(R.id.lottieAnimationViewComplete);
            recyclerView = view.findViewById(R.id.recyclerView);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Hides both screens; callers then make the one they need visible.
     */
    private void goneAll() {
        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
    }
}
