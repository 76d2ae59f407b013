/*
 * Builds the five menu Items for the chat-clean screen on a worker thread and publishes them
 * through LiveData as a Resource.Success. For each category it reuses InitScan's list when that
 * scan is COMPLETE and found at least one file, and otherwise runs the matching
 * WeChatClearCoreUtils lookup on the same worker thread. The order image, video, voice, file,
 * emoji becomes the menu's row order, and only the image row starts expanded.
 */
package com.vellerio.app.ui.fragment.wechat_clean;

import androidx.lifecycle.LiveData;

import com.vellerio.app.R;
import com.vellerio.app.scan.InitScan;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.app.utils.WeChatClearCoreUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class WeChatCleanRepository extends BaseRepository {

    /**
     * Returns a new LiveData on each call; onActive runs whenever it gains an active observer
     * after having none, so the list is rebuilt and re-posted each time the observer becomes
     * active again.
     */
    LiveData<Resource<List<WeChatCleanMenuRecyclerViewAdapter.Item>>> datas() {
        return new LiveData<Resource<List<WeChatCleanMenuRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // The fallback lookups read the file system, so the list is built off the main
                // thread and handed over with postValue, which delivers the value on the main
                // thread.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<WeChatCleanMenuRecyclerViewAdapter.Item> list = new ArrayList<>();
                        // A completed scan with zero results still falls through to a fresh
                        // lookup, so an empty cached result is rechecked rather than shown as
                        // empty.
                        if (InitScan.getInstance().status_wx_image == InitScan.SCANSTATUS.COMPLETE&&InitScan.getInstance().getWxImage().size() > 0) {
                            // Only the image Item uses the four-argument constructor with open
                            // true, so that row opens expanded while the others start collapsed.
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_image, InitScan.getInstance().getWxImage(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_IMAGE, true));
                        } else {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_image, WeChatClearCoreUtils.image(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_IMAGE, true));
                        }
                        if (InitScan.getInstance().status_wx_video == InitScan.SCANSTATUS.COMPLETE&&InitScan.getInstance().getWxVideo().size() > 0) {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_video, InitScan.getInstance().getWxVideo(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_VIDEO));
                        } else {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_video, WeChatClearCoreUtils.video(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_VIDEO));
                        }
                        if (InitScan.getInstance().status_wx_voice == InitScan.SCANSTATUS.COMPLETE&&InitScan.getInstance().getWxVoice().size() > 0) {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_voice, InitScan.getInstance().getWxVoice(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_VOICE));
                        } else {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_voice, WeChatClearCoreUtils.voice2(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_VOICE));
                        }
                        if (InitScan.getInstance().status_wx_file == InitScan.SCANSTATUS.COMPLETE&&InitScan.getInstance().getWxFile().size() > 0) {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_file, InitScan.getInstance().getWxFile(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_FILE));
                        } else {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_file, WeChatClearCoreUtils.receiveFiles(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_FILE));
                        }
                        if (InitScan.getInstance().status_wx_emoji == InitScan.SCANSTATUS.COMPLETE&&InitScan.getInstance().getWxEmoji().size() > 0) {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_emoji, InitScan.getInstance().getWxEmoji(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_EMOJI));
                        } else {
                            list.add(new WeChatCleanMenuRecyclerViewAdapter.Item(R.mipmap.image_wechat_emoji, WeChatClearCoreUtils.emojiFilter(), WeChatCleanMenuRecyclerViewAdapter.ITEM_TYPE_EMOJI));
                        }
                        // Only a Success is posted here; no loading or error state is emitted.
                        Resource.Success<List<WeChatCleanMenuRecyclerViewAdapter.Item>> success = new Resource.Success<>(list);
                        postValue(success);
                    }
                });
            }
        };
    }

}
