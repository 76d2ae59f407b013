/*
 * Runs a safety-check screen with two full-size panels in one root RelativeLayout: a progress
 * panel with a checklist and a progress bar, and a result panel with a landing-page list. Three
 * view-model LiveData streams feed it, each started by posting null to its trigger: the checklist
 * rows, a progress value and the result list. Progress thresholds mark checklist rows complete.
 * Reaching exactly 100 switches to the result panel after a half-second pause. Every back control
 * calls back(), which picks its destination from startSource.
 */
package com.vellerio.app.ui.fragment.safety_inspection;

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

public class SafetyInspectionFragment extends BaseFragment<SafetyInspectionFragmentViewModel> implements View.OnClickListener {

    private RelativeLayout relativeLayoutRoot;
    private View1 view1;
    private View2 view2;
    /**
     * Two separate backing lists, each refilled in place: datasLP feeds the result-panel adapter
     * and datas feeds the checklist adapter.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datasLP = new ArrayList<>();
    private List<SafetyInspectionRecyclerViewAdapter.Item> datas = new ArrayList<>();
    private SafetyInspectionRecyclerViewAdapter adapter;
    private LandingPageRecyclerViewAdapter adapterLP;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_safety_inspection;
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
    }

    /**
     * Only a view with id imageViewBack reacts, and it navigates to the home destination instead
     * of popping; clicks on any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imageViewBack) {
            //返回
            NavHostFragment.findNavController(this).navigate(R.id.homeFragment);
        }
    }

    @Override
    protected SafetyInspectionFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(SafetyInspectionFragmentViewModel.class);
    }

    /**
     * Creates both panels, shows the progress panel and wires the back controls. It then registers
     * the three observers, each followed by its trigger post.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        CommonData.setCurrentPage(PAGE.SafetyInspectionFragment);

        view1 = new View1(getContext());
        view2 = new View2(getContext());


        // goneAll hides both panels first, so only the progress panel is left visible.
        goneAll();
        view1.view.setVisibility(View.VISIBLE);

        relativeLayoutRoot.addView(view1.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view2.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initView1();
        initView2();

        // A max of 100 makes the progress value a percentage, matching the thresholds 20, 40, 60,
        // 80 and 100 below.
        view1.progressBar.setMax(100);

        adapterLP = new LandingPageRecyclerViewAdapter(getActivity(), datasLP);
        view2.recyclerView.setAdapter(adapterLP);
        view2.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list is cleared and refilled. The adapter is created here, so it stays null
        // until the first list arrives.
        viewModel.data.observe(getViewLifecycleOwner(), new Observer<Resource<List<SafetyInspectionRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<SafetyInspectionRecyclerViewAdapter.Item>> listResource) {
                datas.clear();
                datas.addAll(listResource.getData());

                adapter = new SafetyInspectionRecyclerViewAdapter(getContext(), datas);
                view1.recyclerView.setAdapter(adapter);
                view1.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                adapter.notifyDataSetChanged();
            }
        });
        // Starts the checklist request, whose rows reach the observer above.
        viewModel.mutableLiveDataData.postValue(null);

        // Reads datas by fixed indexes 0 to 4, so the checklist must hold at least five rows by
        // the time progress reaches the matching threshold.
        viewModel.progress.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                view1.progressBar.setProgress(integer);

                // Each checkpoint reached marks its row, also when postValue skipped the
                // checkpoint itself (for example, going from 38 to 42 marks row 1).
                if (integer >= 20) {
                    datas.get(0).complete = true;
                }
                if (integer >= 40) {
                    datas.get(1).complete = true;
                }
                if (integer >= 60) {
                    datas.get(2).complete = true;
                }
                if (integer >= 80) {
                    datas.get(3).complete = true;
                }

                // Only an exact 100 finishes the check: 99 marks rows 0 to 3 but keeps the
                // progress panel on screen.
                if (integer == 100) {
                    datas.get(4).complete = true;

                    // The 500 ms pause runs on a worker thread so the main thread is not blocked.
                    // The panel swap is then posted back to the main thread, since views may only
                    // be touched there.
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

                // One refresh per progress value covers every row whose complete flag just
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.mutableLiveDataProgress.postValue(null);

        // Same clear-and-refill pattern as the checklist, except that this adapter is created
        // before the first emission.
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

    private void goneAll() {
        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
    }

    /**
     * startSource is compared with canonical class names. HomeFragment pops back, the three main
     * screens each navigate to their own destination, and any other value, null included, pops
     * back.
     */
    private void back() {
        if (HomeFragment.class.getCanonicalName().equals(startSource)) {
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
     * Arrow, title and row on the progress panel all lead to back().
     */
    private void initView1() {
        view1.imageViewBack.setOnClickListener( new View.OnClickListener() {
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
     * Same wiring on the result panel, so both panels leave the same way.
     */
    private void initView2() {
        view2.imageViewBack.setOnClickListener( new View.OnClickListener() {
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
     * Holds the inflated result panel, whose RecyclerView shows the landing-page list.
     */
    class View2 {
        public View view;
        public ImageView imageViewBack;
        public LottieAnimationView lottieAnimationViewComplete;
        public RecyclerView recyclerView;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View2(Context context) {
            view = View.inflate(context, R.layout.fragment_home_safety_inspection_2, null);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            lottieAnimationViewComplete = view.findViewById(R.id.lottieAnimationViewComplete);
            recyclerView = view.findViewById(R.id.recyclerView);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Holds the inflated progress panel. It is inflated with no parent and added to the root by
     * the fragment.
     */
    class View1 {
        public View view;
        public ImageView imageViewBack;
        public ProgressBar progressBar;
        public RecyclerView recyclerView;
        public LottieAnimationView lottieAnimationView;
        public TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View1(Context context) {
            view = View.inflate(context, R.layout.fragment_home_safety_inspection_1, null);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            progressBar = view.findViewById(R.id.progressBar);
            recyclerView = view.findViewById(R.id.recyclerView);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }
}
