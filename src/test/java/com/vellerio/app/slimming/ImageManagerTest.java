/*
 * Checks the image page of the slimming tab end to end. It makes files dated now and three days
 * back, opens the page through Slimming, and reads the adapter's flattened node list as day
 * groups, each followed by its images. It then folds a group, opens the full-screen viewer for one
 * tile, selects a whole day through its group toggle and confirms the delete. AppStart.runFor lets
 * posted UI work finish after each tap.
 */
package com.vellerio.app.slimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.activity.image.ImageViewActivityPage;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.fragment.manager_image.ManagerImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 图片: the phone's images grouped by day (newest first), a tap opens the viewer, a day's
 * toggle selects its images, and the delete button removes exactly those files before the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    /**
     * One day in milliseconds; three of them put two images into an older day group.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void imagesByDayViewSelectAndDelete() throws Exception {
        long now = System.currentTimeMillis();
        File today = Slimming.file("Pictures/today.jpg", 300, now);
        File old1 = Slimming.file("DCIM/Camera/old1.jpg", 1000, now - 3 * DAY);
        File old2 = Slimming.file("DCIM/old2.png", 2000, now - 3 * DAY);
        // A text file dated like the old images, which must stay out of the list.
        File text = Slimming.file("Download/notes.txt", 50, now - 3 * DAY);
        Slimming.openTab(true);
        View page = Slimming.open("图片", ManagerImageFragment::getInstance);
        assertEquals(PAGE.ManagerImageFragment, CommonData.getCurrentPage());

        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<BaseNode> data = ((BaseNodeAdapter) list.getAdapter()).getData();
        // Two days and three images give 5 nodes, newest day first: group, today.jpg, group,
        // old1.jpg, old2.jpg; notes.txt adds none.
        assertEquals(5, data.size());
        // The group label is the day formatted with the app's own yyyy_MM_dd formatter, so the
        // check does not depend on the pattern itself.
        assertEquals(CommonData.yyyy_MM_dd.format(new Date(now)), ((FileGroupNode) data.get(0)).getDate());
        assertEquals(today.getPath(), ((FileChildNode) data.get(1)).getPath());
        assertEquals(CommonData.yyyy_MM_dd.format(new Date(now - 3 * DAY)), ((FileGroupNode) data.get(2)).getDate());
        assertEquals(old1.getPath(), ((FileChildNode) data.get(3)).getPath());
        assertEquals(old2.getPath(), ((FileChildNode) data.get(4)).getPath());
        TextView delete = page.findViewById(R.id.textViewDelete);
        // Nothing is selected yet, so delete starts disabled.
        assertFalse(delete.isEnabled());

        // A tap on a day's row folds its images away and back.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.runFor(50);
        // Folding today's group removes its one child from the adapter's data, taking the count
        // from 5 to 4; unfolding brings it back to 5.
        assertEquals(4, ((BaseNodeAdapter) list.getAdapter()).getData().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.runFor(50);
        assertEquals(5, ((BaseNodeAdapter) list.getAdapter()).getData().size());

        // A tap on a tile shows that image full screen, among all the others.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppStart.runFor(50);
        // The viewer's start is read from the recorded intents and then built by hand with that
        // intent, because Robolectric records starts without launching them.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewActivityPage.class.getName(), viewer.getComponent().getClassName());
        ViewPager2 pager = Robolectric.buildActivity(ImageViewActivityPage.class, viewer).setup().get().findViewById(R.id.viewPager2);
        // The pager holds all 3 images and starts at index 2, which is old2.jpg in the order
        // today, old1, old2.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());

        // Position 2 is the older day's group, so its toggle selects both of its images.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageViewSelect).performClick();
        AppStart.runFor(50);
        assertTrue(delete.isEnabled());
        // 3000 is old1's 1000 plus old2's 2000.
        Phone.deleteSelected(page, "删除2个文件", 3000);
        assertFalse(old1.exists());
        assertFalse(old2.exists());
        assertTrue(today.exists());
        assertTrue(text.exists());
    }
}
