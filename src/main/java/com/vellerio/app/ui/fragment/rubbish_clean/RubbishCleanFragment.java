/*
 * Runs a junk-clean screen made of three full-size panels stacked in one root RelativeLayout: a
 * clean panel with a Lottie animation, a result panel with a list, and a native ad panel that
 * exists only when ads are enabled. goneAll hides every panel before exactly one is shown, so the
 * user sees one panel at a time. When the animation ends, the result panel is shown. Its list
 * fills from the view model's LiveData once postValue(null) fires the trigger. Every back control
 * goes through back(), which shows the ad panel when ads are enabled and otherwise pops the back
 * stack; the ad panel's close button pops it.
 */
package com.vellerio.app.ui.fragment.rubbish_clean;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class RubbishCleanFragment extends BaseFragment<RubbishCleanFragmentViewModel> {

    /**
     * The fragment owns this list and shares it with the adapter. It is cleared and refilled in
     * place and never replaced, so the adapter always sees the same list object.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datas = new ArrayList<>();
    private LandingPageRecyclerViewAdapter adapter;

    /**
     * Must be set by initView before onViewStateRestored adds the panels to it as children.
     */
    private RelativeLayout relativeLayoutRoot;

    private ViewClean viewClean;
    private ViewResult viewResult;
    /**
     * Stays null when ads are disabled, so goneAll and initView1 check for null before touching
     * it.
     */
    private ViewNativeAd viewNativeAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rubbish_clean;
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    protected RubbishCleanFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(RubbishCleanFragmentViewModel.class);
    }

    /**
     * Builds the panels anew on each call, wires their listeners and starts the list request. The
     * observers use getViewLifecycleOwner, so they are tied to the current view.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        CommonData.setCurrentPage(PAGE.RubbishCleanFragment);

        viewClean = new ViewClean(getContext());
        viewResult = new ViewResult(getContext());

        // The result panel starts hidden and only the animation-end listener shows it, so the
        // clean panel is what the user sees first.
        viewResult.view.setVisibility(View.GONE);

        // A later panel is drawn over an earlier one, but visibility, not adding order, decides
        // which panel the user sees.
        relativeLayoutRoot.addView(viewClean.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(viewResult.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if(CommonData.getInstance().enableAd()) {
            viewNativeAd = new ViewNativeAd(getContext());
            viewNativeAd.view.setVisibility(View.GONE);
            relativeLayoutRoot.addView(viewNativeAd.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The ad is requested into the ad panel's container as soon as that panel exists,
            // while it is still hidden; back() reveals it later.
            TopOn.getInstance().nativeAd2(getContext(), "YOUR_TOPON_NATIVE_PLACEMENT_ID", viewNativeAd.relativeLayoutAdRoot);
        }

        // Must come after the ad panel is created, because initView1 wires the close button only
        // when viewNativeAd is non-null.
        initView1();

        viewClean.lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Only the end event acts: it hides all panels and then shows the result, whichever
            // panel was visible before.
            @Override
            public void onAnimationEnd(Animator animation) {
                goneAll();
                viewResult.view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        adapter = new LandingPageRecyclerViewAdapter(getContext(), datas);
        viewResult.recyclerView.setAdapter(adapter);
        viewResult.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        viewModel.liveDataLP.observe(getViewLifecycleOwner(), new Observer<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<LandingPageRecyclerViewAdapter.Item>> listResource) {
                // Clearing first means each emission replaces the whole list: a second emission of
                // four items leaves four rows, not eight.
                datas.clear();
                datas.addAll(listResource.getData());
                adapter.notifyDataSetChanged();
            }
        });

        // Setting the trigger, even to null, makes the view model's switchMap call the repository
        // and switch to a fresh LiveData for the list.
        viewModel.mutableLiveDataLP.postValue(null);
    }

    /**
     * With ads enabled, a back press only swaps in the ad panel and the fragment stays on screen;
     * leaving then takes the ad panel's close button.
     */
    private void back() {
        if(CommonData.getInstance().enableAd()) {
            goneAll();
            viewNativeAd.view.setVisibility(View.VISIBLE);
        }
        else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    /**
     * Arrow, title and surrounding row on each panel all call back(), so all three controls behave
     * the same.
     */
    private void initView1() {
        viewClean.imageViewBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        viewClean.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        viewClean.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        viewResult.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        viewResult.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        viewResult.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        if(viewNativeAd != null) {
            viewNativeAd.imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavHostFragment.findNavController(RubbishCleanFragment.this).popBackStack();
                }
            });
        }
    }

    private void goneAll() {
        viewClean.view.setVisibility(View.GONE);
        viewResult.view.setVisibility(View.GONE);
        if(viewNativeAd != null) {
            viewNativeAd.view.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the inflated clean panel and the child views the fragment reads from it. The layout is
     * inflated with no parent, so the fragment adds it to the root itself.
     */
    class ViewClean {
        public View view;

        private LottieAnimationView lottieAnimationView;
        private ImageView imageViewBack;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public ViewClean(Context context) {
            view = View.inflate(context, R.layout.fragment_rubbish_clean_clean, null);

            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Its RecyclerView gets the adapter and a LinearLayoutManager in onViewStateRestored.
     */
    class ViewResult {
        public View view;

        private ImageView imageViewBack;
        private TextView textViewTitle;
        private RecyclerView recyclerView;
        public LinearLayout linearLayoutBack;

        public ViewResult(Context context) {
            view = View.inflate(context, R.layout.fragment_rubbish_clean_result, null);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            recyclerView = view.findViewById(R.id.recyclerView);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * relativeLayoutAdRoot is the container handed to the native ad call, and imageViewClose
     * leaves the screen.
     */
    class ViewNativeAd {
        public View view;

        public RelativeLayout relativeLayoutAdRoot;
        public ImageView imageViewClose;

        public ViewNativeAd(Context context) {
            view = View.inflate(context, R.layout.fragment_native_ad_1, null);

            imageViewClose = view.findViewById(R.id.imageViewClose);
            relativeLayoutAdRoot = view.findViewById(R.id.relativeLayoutAdRoot);
        }
    }
}
