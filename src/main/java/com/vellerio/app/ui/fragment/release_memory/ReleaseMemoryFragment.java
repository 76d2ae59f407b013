/*
 * Screen for the release-memory page: it inflates `fragment_release_memory` and creates its view
 * model through ViewModelProvider. Beyond the base fragment, its only behaviour is to record
 * itself as the current page in CommonData each time its view state is restored.
 */
package com.vellerio.app.ui.fragment.release_memory;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;

public class ReleaseMemoryFragment extends BaseFragment<ReleaseMemoryFragmentViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release_memory;
    }

    @Override
    protected ReleaseMemoryFragmentViewModel initViewModel() {
        return new ViewModelProvider(this).get(ReleaseMemoryFragmentViewModel.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        CommonData.setCurrentPage(PAGE.ReleaseMemoryFragment);
    }
}
