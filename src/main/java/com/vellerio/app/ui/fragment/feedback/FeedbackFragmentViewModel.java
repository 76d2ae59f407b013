/*
 * Supplies a new FeedbackRepository as the repository behind FeedbackFragment's view model.
 */
package com.vellerio.app.ui.fragment.feedback;

import com.vellerio.app.ui.base.BaseViewModel;

public class FeedbackFragmentViewModel extends BaseViewModel<FeedbackRepository> {

    @Override
    protected FeedbackRepository initRepository() {
        return new FeedbackRepository();
    }

}
