/*
 * Drives the app from a planted cache file through the slimming tab's cache clean and its delete
 * dialog to the rubbish-clean result page. It then checks the page's first drawn state, the file's
 * removal, the result cards and the way back. firstStates is registered right after start and
 * before any tap, so every page is recorded as it resumes and the last entry is the newest page.
 */
package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.rubbish_clean.RubbishCleanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rubbish-clean result, reached after a delete: its animation, its cards, back to the deleting page. */
@RunWith(RobolectricTestRunner.class)
public class RubbishCleanTest extends SpeedUp {

    /** Cache clean (slimming tab, "上网垃圾清理") deletes a cache file, then "正在清理..." and "清理完成" with four rows. */
    @Test
    public void deleteShowsCleanAnimationThenResultCardsAndBackReturns() throws Exception {
        File junk = file("libs/ad.cache", 4096);
        grantStorage();
        MainActivity activity = start(null);
        List<String> firstPage = firstStates(activity, "正在清理...", "清理完成");
        tap(activity, "瘦身");
        tap(activity, "上网垃圾清理");
        until("删除1个文件", () -> shows(activity, "删除1个文件"));
        tap(activity, "删除1个文件");
        // The confirm dialog is the latest one shown, so its decor view is searched for the "删除"
        // button that starts the deletion.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");

        assertTrue(page(activity) instanceof RubbishCleanFragment);
        // "true false" means that on resume the page already shows the busy text but not yet the
        // done text, so the animation begins before the cleaning ends.
        assertEquals("RubbishCleanFragment true false", firstPage.get(firstPage.size() - 1));
        until("清理完成", () -> shows(activity, "清理完成"));
        assertFalse(junk.exists());
        assertFalse(shows(activity, "正在清理..."));
        List<String> cards = cards(activity);
        assertEquals(4, cards.size());
        // The second card is an ad row with no children, which cards writes as "ad0".
        assertEquals("ad0", cards.get(1));
        List<String> drawn = Arrays.asList(cards.get(0), cards.get(2), cards.get(3));
        // The three other cards must all differ: a set of the three must still hold three entries.
        assertEquals(cards.toString(), 3, new HashSet<>(drawn).size());
        assertTrue(cards.toString(), Arrays.asList("网络加速", "最近文件", "上网垃圾", "手机降温", "微信清理", "防蹭网", "一键加速", "ad0").containsAll(drawn));

        // Tapping "垃圾清理" on the result page leads back to the cache clear page.
        tap(activity, "垃圾清理");
        assertEquals(R.id.cacheClearFragment, destination(activity));
    }
}
