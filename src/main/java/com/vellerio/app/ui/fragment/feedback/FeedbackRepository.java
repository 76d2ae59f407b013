package com.vellerio.app.ui.fragment.feedback;

import com.vellerio.app.ui.base.BaseRepository;

/**
 * 意见反馈Repository
 */
public class FeedbackRepository extends BaseRepository {

}
