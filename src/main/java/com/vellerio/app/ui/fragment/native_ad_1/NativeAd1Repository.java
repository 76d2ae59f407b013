/*
 * Repository with no members of its own, used as the repository type of
 * NativeAd1FragmentViewModel.
 */
package com.vellerio.app.ui.fragment.native_ad_1;

import com.vellerio.app.ui.base.BaseRepository;

public class NativeAd1Repository extends BaseRepository {

    public NativeAd1Repository() {
    }
}
