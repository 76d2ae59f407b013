/*
 * Runs a two-stage acceleration screen inside the layout's root RelativeLayout: an accelerating
 * stage with a Lottie animation, then a completed stage that lists landing-page items.
 * onViewStateRestored inflates both stages, stacks them full-size in relativeLayoutRoot and
 * switches between them by visibility; the animation's end callback hides the first stage and
 * shows the second. Every back control on either stage calls back(), which picks a navigation
 * target from the START_SOURCE argument. The completed stage's list is filled by observing the
 * view model's liveDataLP, and it is only triggered by posting to mutableLiveDataLP after that
 * observer is attached.
 */
package com.vellerio.app.ui.fragment.one_click_acceleration;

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
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;
import com.vellerio.app.ui.fragment.set_wallpaper.SetWallpaperFragment;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class OneClickAccelerationFragment extends BaseFragment<OneClickAccelerationFragmentViewModel> {

    private static final String TAG = "OneClickAccelerationFragment::java";

    private LandingPageRecyclerViewAdapter adapterLP;
    /**
     * Shared by reference with adapterLP; the observer clears and refills this same list, so it
     * must not be reassigned or the adapter would keep showing the old one.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datasLP = new ArrayList<>();

    private RelativeLayout relativeLayoutRoot;

    private AcceleratingView acceleratingView;
    private CompletedView completedView;

    /**
     * Stays null when there are no arguments; every comparison in back() then fails and the
     * default popBackStack branch runs.
     */
    private String startSource;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_click_acceleration;
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    protected OneClickAccelerationFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(OneClickAccelerationFragmentViewModel.class);
    }

    /**
     * Hides both stages so callers can then make exactly one visible; both stage objects must
     * already exist or this throws.
     */
    private void goneAll() {
        acceleratingView.view.setVisibility(View.GONE);
        completedView.view.setVisibility(View.GONE);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        CommonData.setCurrentPage(PAGE.OneClickAccelerationFragment);

        if (getArguments() != null) {
            startSource = getArguments().getString("START_SOURCE");
            AppLogUtils.log(TAG, "startSource : " + startSource);
        }

        // Each stage inflates its own layout with this fragment's current context; the listener
        // wiring below needs these objects to exist first.
        acceleratingView = new AcceleratingView(getContext());
        completedView = new CompletedView(getContext());

        initView1();
        initView2();

        // Starting state: accelerating stage visible, completed stage hidden.
        goneAll();
        acceleratingView.view.setVisibility(View.VISIBLE);
        relativeLayoutRoot.addView(acceleratingView.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the accelerating view, so the completed view draws on top, but it stays
        // hidden until the animation ends.
        relativeLayoutRoot.addView(completedView.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Switch to the completed page once the acceleration animation finishes
        acceleratingView.lottieAnimationViewOneClickAcceleration.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding both first guarantees the accelerating stage does not stay visible under
                // the completed one.
                goneAll();
                completedView.view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The adapter receives the activity and the shared datasLP list; the layout manager gives
        // a vertical single-column list.
        adapterLP = new LandingPageRecyclerViewAdapter(getActivity(), datasLP);
        completedView.recyclerView.setAdapter(adapterLP);
        completedView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Bound to the view lifecycle, so updates stop when the view is destroyed; each Resource
        // replaces the whole list and triggers a full refresh.
        viewModel.liveDataLP.observe(getViewLifecycleOwner(), new Observer<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<LandingPageRecyclerViewAdapter.Item>> resource) {
                datasLP.clear();
                datasLP.addAll(resource.getData());
                adapterLP.notifyDataSetChanged();
            }
        });
        // The Void value only acts as a trigger: switchMap then asks the repository for a fresh
        // LiveData, whose list arrives asynchronously through the observer above.
        viewModel.mutableLiveDataLP.postValue(null);
    }

    /**
     * Compares startSource with class names; three branches use the canonical name and two the
     * simple name, so callers must pass the matching form. For example, a start from
     * SetWallpaperFragment with its canonical name navigates to home through the action, while a
     * value that matches no branch just pops the back stack.
     */
    private void back() {
        if (SetWallpaperFragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.action_oneClickAccelerationFragment_to_homeFragment);
        } else if (HomeFragment.class.getSimpleName().equals(startSource)) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (MobilePhoneSlimmingFragment.class.getSimpleName().equals(startSource)) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.action_oneClickAccelerationFragment_to_homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            // Main2 and Main3 sources navigate forward to fixed destination ids instead of
            // popping.
            NavHostFragment.findNavController(this).navigate(R.id.mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.myFragment);
        } else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    /**
     * Routes the accelerating stage's image, title and back container clicks all to back().
     */
    private void initView1() {
        acceleratingView.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        acceleratingView.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        acceleratingView.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Same wiring as initView1 for the completed stage, so back works the same way before and
     * after the animation ends.
     */
    private void initView2() {
        completedView.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        completedView.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        completedView.linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Holds the accelerating stage's inflated layout and the child views the fragment wires up.
     */
    class AcceleratingView {
        public View view;
        public Context context;

        public LottieAnimationView lottieAnimationViewOneClickAcceleration;

        public ImageView imageViewBack;
        /**
         * Although it is private, the enclosing fragment can still read this, because Java lets an
         * outer class reach its inner classes' private members.
         */
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public AcceleratingView(Context context) {
            this.context = context;

            // Inflated with no parent, so the layout params come from the later addView call on
            // relativeLayoutRoot.
            view = View.inflate(context, R.layout.fragment_one_click_acceleration_1, null);

            lottieAnimationViewOneClickAcceleration = view.findViewById(R.id.lottieAnimationViewOneClickAcceleration);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Holds the completed stage's layout, including the RecyclerView that the fragment later gives
     * adapterLP.
     */
    class CompletedView {
        public View view;
        public Context context;

        public LottieAnimationView lottieAnimationViewComplete;
        public TextView textViewAcceleratedCompletion;
        public RecyclerView recyclerView;

        public ImageView imageViewBack;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public CompletedView(Context context) {
            this.context = context;

            // Like the accelerating stage, it is inflated without a parent and sized by the params
            // passed to addView.
            view = View.inflate(context, R.layout.fragment_one_click_acceleration_2, null);

            lottieAnimationViewComplete = view.findViewById(R.id.lottieAnimationViewComplete);
            textViewAcceleratedCompletion = view.findViewById(R.id.textViewAcceleratedCompletion);
            recyclerView = view.findViewById(R.id.recyclerView);

            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

}
