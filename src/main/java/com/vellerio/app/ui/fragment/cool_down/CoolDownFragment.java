/*
 * Shows a two-stage screen inside one RelativeLayout: first a panel with a Lottie animation, then,
 * when that animation ends, a panel with a RecyclerView of landing-page items. View1 and View2
 * inflate the two panels, which are added at full size and switched by hiding both and showing
 * one. The list is loaded by posting to the view model's trigger, whose switchMap pulls items from
 * CoolDownRepository into datasLP. Every back control on either panel calls back(), which picks a
 * destination from startSource.
 */
package com.vellerio.app.ui.fragment.cool_down;

import android.animation.Animator;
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
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class CoolDownFragment extends BaseFragment<CoolDownFragmentViewModel> {
    private View1 view1;
    private View2 view2;
    private RelativeLayout relativeLayoutRoot;

    private LandingPageRecyclerViewAdapter adapterLP;
    /**
     * The adapter keeps this exact list instance, so updates change it in place rather than
     * replacing the field.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datasLP = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooldown;
    }

    @Override
    protected void initView() {
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    protected CoolDownFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(CoolDownFragmentViewModel.class);
    }

    /**
     * All panel setup happens here and relies on relativeLayoutRoot having been found by initView.
     * Each call inflates fresh panels and adds them to the root.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Records this screen as the current page in CommonData before any panel is built.
        CommonData.setCurrentPage(PAGE.CoolDownFragment);

        view1 = new View1(getContext());
        view2 = new View2(getContext());

        initView1();
        initView2();

        relativeLayoutRoot.addView(view1.view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view2.view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Hiding both and then showing one leaves exactly one panel visible, starting with the
        // animation panel.
        goneAll();
        view1.view.setVisibility(View.VISIBLE);

        view1.lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation finishes, the screen switches to the list panel. The start,
                // cancel and repeat callbacks are empty and leave the animation panel showing.
                goneAll();
                view2.view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        adapterLP = new LandingPageRecyclerViewAdapter(getActivity(), datasLP);
        view2.recyclerView.setAdapter(adapterLP);
        view2.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Observing with the view lifecycle owner ties the observer to this view, so it is removed
        // when the view is destroyed. Each update clears and refills datasLP, then redraws the
        // whole adapter.
        viewModel.liveDataLP.observe(getViewLifecycleOwner(), new Observer<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<LandingPageRecyclerViewAdapter.Item>> listResource) {
                datasLP.clear();
                datasLP.addAll(listResource.getData());
                adapterLP.notifyDataSetChanged();
            }
        });
        // Void has no value but null, so posting null only acts as a trigger. The view model's
        // switchMap reacts by asking the repository for a fresh list, and postValue delivers the
        // trigger asynchronously on the main thread.
        viewModel.mutableLiveDataLP.postValue(null);
    }

    /**
     * Maps startSource, a canonical class name, to where back leads. From HomeFragment or any
     * unmatched source it pops the back stack. From Main1Fragment, Main2Fragment or Main3Fragment
     * it navigates to homeFragment, mobilePhoneSlimmingFragment or myFragment. For example, a
     * startSource equal to Main2Fragment's canonical name opens mobilePhoneSlimmingFragment
     * instead of popping.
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
     * The back icon, the title and the surrounding back layout all call back(); initView2 wires
     * the same three controls on the second panel.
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

    /**
     * Needs view1 and view2 to exist already. Callers then make one panel visible again.
     */
    private void goneAll() {
        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
    }

    /**
     * Holds one inflated panel and its child views, looked up once at construction. The panel has
     * no parent until the fragment adds it to relativeLayoutRoot.
     */
    static class View1 {
        public View view;
        public ImageView imageViewBack;
        private TextView textViewTitle;
        public LottieAnimationView lottieAnimationView;
        public LinearLayout linearLayoutBack;

        public View1(Context context) {
            view = View.inflate(context, R.layout.fragment_cooldown_1, null);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }

    /**
     * Same shape as View1, but with a RecyclerView for the list where View1 has the animation.
     */
    static class View2 {
        public View view;
        public ImageView imageViewBack;
        private TextView textViewTitle;
        public RecyclerView recyclerView;
        public LinearLayout linearLayoutBack;

        public View2(Context context) {
            view = View.inflate(context, R.layout.fragment_cooldown_2, null);
            recyclerView = view.findViewById(R.id.recyclerView);
            imageViewBack = view.findViewById(R.id.imageViewBack);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
        }
    }
}
