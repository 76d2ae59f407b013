/*
 * Runs a ping, download and upload speed test over Wi-Fi and shows it on two stacked screens
 * inside one root layout: a progress screen with one row per stage, and a result screen with the
 * live download speed and a list of landing items. When the view state is restored, the fragment
 * inflates both screens. It wires the result screen's back controls on a worker thread, then loads
 * the item list through its view model on the main thread. If Wi-Fi is connected, it builds a
 * SpeedManager and starts it two seconds later. Library callbacks set the ping, download and
 * upload flags and post row updates after fixed delays, and a connectivity broadcast receiver
 * writes the failure text into rows whose flags are still false.
 */
package com.vellerio.app.ui.fragment.network_speed_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.vellerio.app.utils.NetworkUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;
import com.tools.speedlib.SpeedManager;
import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;
import com.tools.speedlib.utils.ConverUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * view1, view2, speedManager and the three stage flags are shared between the lifecycle methods,
 * the receiver and the SpeedManager callbacks; the receiver and the callbacks are only created
 * after onViewStateRestored has assigned both screens.
 */
public class NetworkSpeedTestFragment extends BaseFragment<NetworkSpeedTestFragmentModel> implements View.OnClickListener {
    private static final String TAG = "NetworkSpeedTestFragmen";

    /**
     * Container from the fragment layout; both screens are added to it at full size, one over the
     * other, and goneAll plus one setVisibility call decide which one shows.
     */
    private RelativeLayout relativeLayoutRoot;
    /**
     * Created on the main thread after the result screen's back controls are wired; it renders
     * datasLP, which the view model observer refills in place.
     */
    private LandingPageRecyclerViewAdapter adapterLP;
    /**
     * Backing list handed to adapterLP; it is cleared and refilled rather than replaced, so the
     * adapter keeps working on the same list object.
     */
    private List<LandingPageRecyclerViewAdapter.Item> datasLP = new ArrayList<>();
    /**
     * Each flag turns true when its stage's callback first fires, and all three are reset only when
     * a finished test is started again on a new view. The receiver only overwrites rows whose flag
     * is still false, so a reported result is never replaced by the failure text.
     */
    private boolean download, upload, ping;

    /**
     * Marks unfinished stages as failed when a connectivity broadcast arrives; it writes to view1
     * directly and is registered only after view1 has been created.
     */
    private BroadcastReceiver networkChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Below API 21 the Wi-Fi and mobile states are read separately: with both connected
            // the failure text is written but the animations keep playing, with neither connected
            // the text is written and the animations are hidden, and with exactly one connected
            // nothing changes.
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifiOn = wifi != null && wifi.isConnected();
                boolean mobileOn = mobile != null && mobile.isConnected();

                if (wifiOn&&mobileOn){
                    if (!ping) view1.textView11.setText("测速失败");
                    if (!download) view1.textView12.setText("测速失败");
                    if (!upload) view1.textView13.setText("测速失败");
                }else if(!(wifiOn&&!mobileOn||!wifiOn&&mobileOn)){
                    if (!ping) {
                        view1.textView11.setText("测速失败");
                        view1.lottieAnimationView11.setVisibility(View.GONE);
                    }
                    if (!download) {
                        view1.textView12.setText("测速失败");
                        view1.lottieAnimationView12.setVisibility(View.GONE);
                    }
                    if (!upload) {
                        view1.textView13.setText("测速失败");
                        view1.lottieAnimationView13.setVisibility(View.GONE);
                    }
                }
            } else {
                //5.0 android 版本

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks(); //获取当前已有网络
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo == null) continue;
                    stringBuilder.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                }

                // From API 21 only the Wi-Fi state decides: any broadcast received while Wi-Fi is
                // not connected fails every stage that has not reported yet and hides its
                // animation, whether or not mobile data is up.
                if(!NetworkUtils.getInstance().isWifiConnected()){
                    if (!ping) {
                        view1.textView11.setText("测速失败");
                        view1.lottieAnimationView11.setVisibility(View.GONE);
                    }
                    if (!download) {
                        view1.textView12.setText("测速失败");
                        view1.lottieAnimationView12.setVisibility(View.GONE);
                    }
                    if (!upload) {
                        view1.textView13.setText("测速失败");
                        view1.lottieAnimationView13.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected NetworkSpeedTestFragmentModel initViewModel() {
        // Scoped to this fragment, so the same model and its LiveData outlive a recreated view for
        // as long as the fragment itself lives.
        return new ViewModelProvider(this).get(NetworkSpeedTestFragmentModel.class);
    }

    @Override
    protected void initView() {
        // Only the root container is looked up here; the two screens are inflated later in
        // onViewStateRestored and attached to it.
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    public void onClick(View v) {
        // Navigates straight to the home destination for the back image id; clicks from any other
        // view id are ignored.
        if (v.getId() == R.id.imageViewBack) {
            NavHostFragment.findNavController(NetworkSpeedTestFragment.this).navigate(R.id.homeFragment);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.NetworkSpeedTestFragment);

        // Both screens are inflated again on each restore, so view1 and view2 refer to the screens
        // of the current view hierarchy.
        view1 = new View1(getContext());
        view2 = new View2(getContext());
        initView1();
        // The screens were inflated without a parent, so match-parent layout params are supplied
        // here; view2 is added second and is drawn above view1.
        relativeLayoutRoot.addView(view1.view,  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view2.view,  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Hides both screens and then shows the progress screen, so exactly one of them is
        // visible.
        goneAll();
        view1.view.setVisibility(View.VISIBLE);
        // Guards a static field of HomeFragment; when it is null, the network line keeps its
        // layout text until the Wi-Fi check further down.
        if (HomeFragment.connectionInfo != null) {
            view1.textView2.setText("网络 : " + HomeFragment.connectionInfo.getSSID());
        }
        // Wires the result screen's back controls on a worker thread, then returns to the main
        // thread for everything that touches the adapter, the LiveData and the speed test.
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                initView2();
                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        adapterLP = new LandingPageRecyclerViewAdapter(getActivity(), datasLP);
                        view2.recyclerView.setAdapter(adapterLP);
                        view2.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // Observes with the view lifecycle owner, so the observer is removed along
                        // with this view and a recreated view registers a new one.
                        viewModel.liveDataLP.observe(getViewLifecycleOwner(), new Observer<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
                            @Override
                            public void onChanged(Resource<List<LandingPageRecyclerViewAdapter.Item>> listResource) {
                                // The repository posts a Success holding one randomly chosen
                                // landing item followed by the ad item, so the list ends up with
                                // two rows.
                                datasLP.clear();
                                datasLP.addAll(listResource.getData());
                                adapterLP.notifyDataSetChanged();
                            }
                        });
                        // Posting to the trigger makes switchMap ask the repository for a fresh
                        // LiveData, whose onActive builds the item list and posts it to the
                        // observer above.
                        viewModel.mutableLiveDataLP.postValue(null);

                        // Without Wi-Fi the test is neither built nor started and only the network
                        // line changes; with Wi-Fi the SSID line is refreshed first.
                        if (NetworkUtils.getInstance().isWifiConnected()) {
                            if (HomeFragment.connectionInfo != null)
                                view1.textView2.setText("网络 : " + HomeFragment.connectionInfo.getSSID());
                            // The first pass builds and starts the test. If speedManager already
                            // exists, the test is restarted only when it has already finished.
                            if (speedManager == null || upload) {
                                // Clears all three flags before the new run, so the receiver can
                                // again fail stages that have not reported.
                                ping = download = upload = false;
                                speedManager = new SpeedManager.Builder()
                                        .setNetDelayListener(new NetDelayListener() {
                                            @Override
                                            public void result(String delay) {
                                                // Set as soon as the library reports, three seconds
                                                // before the row is updated, so from then on the
                                                // receiver leaves this row alone even if the
                                                // reported delay is null.
                                                ping = true;
                                                // Brings the progress screen back into view while
                                                // the test is running.
                                                goneAll();
                                                view1.view.setVisibility(View.VISIBLE);

                                                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Holds the worker for three seconds so the ping
                                                        // animation keeps playing before the result appears;
                                                        // a null delay is shown as the failure text.
                                                        SystemClock.sleep(3000);
                                                        ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                view1.lottieAnimationView11.setVisibility(View.GONE);
                                                                if (delay == null) {
                                                                    view1.textView11.setText("测速失败");
                                                                } else {
                                                                    view1.textView11.setText("" + delay);
                                                                }
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }).setSpeedListener(new SpeedListener() {
                                            @Override
                                            public void speeding(long speed, long averageSpeed) {
                                                // Each progress report sets the download flag and
                                                // updates the result screen's live value at once;
                                                // the first element of fomartSpeed's array is the
                                                // value text and the second is the unit text.
                                                download = true;
                                                String[] downResult = ConverUtil.fomartSpeed(speed);
                                                view2.textViewNetworkSpeed.setText(downResult[0]);
                                                view2.textViewNetworkSpeedUnit.setText(downResult[1]);

                                                // Every speeding call schedules its own delayed
                                                // update of the download row, so with many reports
                                                // the row steps through the readings, each shown
                                                // three seconds after it arrived.
                                                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SystemClock.sleep(3000);
                                                        ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                view1.lottieAnimationView12.setVisibility(View.GONE);
                                                                view1.textView12.setText(downResult[0] + downResult[1]);
                                                            }
                                                        });
                                                    }
                                                });
                                            }

                                            @Override
                                            public void finishSpeed(long speed, long averageSpeed) {
                                                // Marks the run finished; this is also the flag
                                                // checked before building a new SpeedManager, so a
                                                // later restore of the view starts a fresh run only
                                                // after this callback has fired.
                                                upload = true;
                                                String[] upLoadResult = ConverUtil.fomartSpeed(speed);
                                                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Three seconds after the finish, the upload row
                                                        // shows the final speed; two seconds after that, the
                                                        // result screen replaces the progress screen, about
                                                        // five seconds after the library finished.
                                                        SystemClock.sleep(3000);
                                                        ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                view1.lottieAnimationView13.setVisibility(View.GONE);
                                                                view1.textView13.setText(upLoadResult[0] + upLoadResult[1]);

                                                                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        SystemClock.sleep(2000);
                                                                        ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Swaps to the result screen, which holds the
                                                                                // download reading and the item list.
                                                                                goneAll();
                                                                                view2.view.setVisibility(View.VISIBLE);

                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        })
                                        .setPindCmd("baidu.com")
                                        .setSpeedCount(12)
                                        .setSpeedTimeOut(2000)
                                        .builder();
                                // The test is started on the main thread two seconds after the
                                // builder returns; speedManager is read only when that delayed
                                // task runs.
                                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(2000);
                                        ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                speedManager.startSpeed();
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // Shows fixed text in place of the network name; the stage rows keep
                            // their layout state until a connectivity broadcast changes them.
                            view1.textView2.setText("未连接网络");
                        }
                    }
                });
            }
        });

        // Listens for the platform connectivity-change action; the receiver is removed again in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkChangeBroadcastReceiver, intentFilter);
    }

    /**
     * Picks the navigation by comparing startSource with canonical class names: HomeFragment or
     * any unmatched source pops the back stack, while each Main fragment leads to its own
     * destination.
     */
    private void back() {
        if (HomeFragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(NetworkSpeedTestFragment.this).popBackStack();
        } else if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(NetworkSpeedTestFragment.this).navigate(R.id.homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(NetworkSpeedTestFragment.this).navigate(R.id.mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(NetworkSpeedTestFragment.this).navigate(R.id.myFragment);
        }else {
            NavHostFragment.findNavController(NetworkSpeedTestFragment.this).popBackStack();
        }
    }

    /**
     * Gives the progress screen's back image, title and back area the same action, back();
     * initView2 does the same for the result screen.
     */
    private void initView1(){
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
     * Called on a worker thread from onViewStateRestored, before the adapter is created and
     * attached.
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
     * Holds the progress screen, inflated from its own layout, and the views found in it: the
     * network line, one text and one animation per stage (11 ping, 12 download, 13 upload), and
     * the back controls.
     */
    class View1 {
        public View view;
        public ImageView imageViewBack;
        public TextView textView2, textView11, textView12, textView13;
        public LottieAnimationView lottieAnimationView11,
                lottieAnimationView12,
                lottieAnimationView13;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;


        public View1(Context context) {

            view = View.inflate(context, R.layout.fragment_network_speed_test_1, null);
            imageViewBack = (ImageView) view.findViewById(R.id.imageViewBack);
            textView2 = (TextView) view.findViewById(R.id.textView2);
            textView11 = (TextView) view.findViewById(R.id.textView11);
            textView12 = (TextView) view.findViewById(R.id.textView12);
            textView13 = (TextView) view.findViewById(R.id.textView13);
            lottieAnimationView11 = (LottieAnimationView) view.findViewById(R.id.lottieAnimationView11);
            lottieAnimationView12 = (LottieAnimationView) view.findViewById(R.id.lottieAnimationView12);
            lottieAnimationView13 = (LottieAnimationView) view.findViewById(R.id.lottieAnimationView13);
            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            linearLayoutBack = (LinearLayout) view.findViewById(R.id.linearLayoutBack);
        }
    }

    private View1 view1;

    /**
     * Holds the result screen: the live download value and unit, a completion animation, the item
     * list and the back controls.
     */
    class View2 {
        public View view;
        public ImageView imageViewBack;
        public LottieAnimationView lottieAnimationViewComplete;
        public TextView textViewNetworkSpeed, textViewNetworkSpeedUnit;
        public RecyclerView recyclerView;
        private TextView textViewTitle;
        public LinearLayout linearLayoutBack;

        public View2(Context context) {

            view = View.inflate(context, R.layout.fragment_network_speed_test_2, null);
            imageViewBack = (ImageView) view.findViewById(R.id.imageViewBack);
            lottieAnimationViewComplete = (LottieAnimationView) view.findViewById(R.id.lottieAnimationViewComplete);
            textViewNetworkSpeed = (TextView) view.findViewById(R.id.textViewNetworkSpeed);
            textViewNetworkSpeedUnit = (TextView) view.findViewById(R.id.textViewNetworkSpeedUnit);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            linearLayoutBack = (LinearLayout) view.findViewById(R.id.linearLayoutBack);
        }

    }

    private View2 view2;

    /**
     * Hides both screens; each caller then makes exactly one of them visible again.
     */
    private void goneAll() {
        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onViewStateRestored registered on the same context.
        getContext().unregisterReceiver(networkChangeBroadcastReceiver);
    }

    /**
     * Built the first time Wi-Fi is found on a restore and rebuilt only once upload is set;
     * because it is a fragment field, it outlives a recreated view.
     */
    SpeedManager speedManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_speed_test;
    }
}
