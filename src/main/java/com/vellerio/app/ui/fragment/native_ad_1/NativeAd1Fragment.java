/*
 * Page that shows a native ad in relativeLayoutAdRoot and has a close button. initView looks up
 * both views and registers this fragment as the click action for the close image through RxView.
 * onViewStateRestored records the page and requests the ad. onClick navigates to
 * mobilePhoneSlimmingFragment.
 */
package com.vellerio.app.ui.fragment.native_ad_1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.RxView;

public class NativeAd1Fragment extends BaseFragment<NativeAd1FragmentViewModel> implements RxView.Action1<View> {

    private RelativeLayout relativeLayoutAdRoot;
    private ImageView imageViewClose;

    public NativeAd1Fragment() {
    }

    @Override
    protected void initView() {
        relativeLayoutAdRoot = findViewById(R.id.relativeLayoutAdRoot);
        imageViewClose = findViewById(R.id.imageViewClose);

        // This fragment's onClick receives the clicks, through its RxView.Action1 implementation.
        RxView.setOnClickListeners(this, imageViewClose);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        CommonData.setCurrentPage(PAGE.NativeAd1Fragment);
        super.onViewStateRestored(savedInstanceState);

        // Depends on initView having set relativeLayoutAdRoot before this call.
        TopOn.getInstance().nativeAd2(getContext(), "YOUR_TOPON_PLACEMENT_ID", relativeLayoutAdRoot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_ad_1;
    }

    @Override
    public void onClick(View view) {
        // Clicks on any view other than imageViewClose do nothing.
        if (view.getId() == R.id.imageViewClose) {
            NavHostFragment.findNavController(this).navigate(R.id.mobilePhoneSlimmingFragment);
        }
    }
}
