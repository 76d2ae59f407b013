/*
 * Holds a Void trigger and maps each value posted to it into a new repository LiveData, so every
 * trigger starts a fresh grouping of emoji files.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.emoji;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

/** @noinspection unused*/
public class WeChatCleanEmojiFragmentViewModel extends BaseViewModel<EmojiRepository> {
    public MutableLiveData<Void> mutableLiveDataDatas = new MutableLiveData<>();
    @Override
    protected EmojiRepository initRepository() {
        return new EmojiRepository();
    }
    /**
     * This initializer must come after mutableLiveDataDatas, because Java runs field initializers
     * in order and switchMap needs a non-null source.
     */
    public LiveData<Resource<List<BaseNode>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, v -> ((EmojiRepository) repository).datas());

}
