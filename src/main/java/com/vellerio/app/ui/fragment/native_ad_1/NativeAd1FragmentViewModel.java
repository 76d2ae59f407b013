/*
 * View model for the native ad page. It supplies a new NativeAd1Repository through initRepository
 * and adds no LiveData.
 */
package com.vellerio.app.ui.fragment.native_ad_1;

import com.vellerio.app.ui.base.BaseViewModel;

public class NativeAd1FragmentViewModel extends BaseViewModel<NativeAd1Repository> {

    @Override
    protected NativeAd1Repository initRepository() {
        return new NativeAd1Repository();
    }
}
