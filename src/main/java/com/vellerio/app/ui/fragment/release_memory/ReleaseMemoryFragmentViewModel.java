/*
 * Gives the base view model a new ReleaseMemoryFragmentRepository and adds nothing else.
 */
package com.vellerio.app.ui.fragment.release_memory;

import com.vellerio.app.ui.base.BaseViewModel;

public class ReleaseMemoryFragmentViewModel extends BaseViewModel<ReleaseMemoryFragmentRepository> {

    @Override
    protected ReleaseMemoryFragmentRepository initRepository() {
        return new ReleaseMemoryFragmentRepository();
    }
}
