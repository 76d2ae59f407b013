package com.vellerio.app.cleaning;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;

/** The ways into the cleaning pages: with storage access, by START_TARGET or from the slimming tab. */
final class Cleaning {

    private Cleaning() {
    }

    /** Starts the app past its first start with storage access, the page given as START_TARGET. */
    static FragmentActivity open(Class<? extends Fragment> target) throws Exception {
        Phone.grantStorage();
        return (FragmentActivity) Phone.start(target == null ? null : target.getCanonicalName());
    }

    /** Starts the app, opens the slimming tab and taps the row of that title. */
    static FragmentActivity openFromSlimming(String title) throws Exception {
        FragmentActivity activity = open(null);
        Phone.tap(activity.findViewById(R.id.navigation_slimming));
        Phone.tap(Phone.row(MobilePhoneSlimmingFragment.getInstance().getView().findViewById(R.id.recyclerViewMenu1), title));
        return activity;
    }
}
