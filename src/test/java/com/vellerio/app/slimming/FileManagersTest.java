/*
 * Drives the video, music and document pages of the slimming tab under Robolectric. Each test
 * makes dated files with Slimming.file, opens the tab and the page through Slimming, then taps
 * rows and toggles. A tap that opens a file must start a view intent, which
 * assertOpenedWithAnotherApp reads straight after. After each selection change, AppStart.runFor
 * gives the header time to update before Phone.deleteSelected confirms the delete. Each file's
 * existence afterwards shows exactly what the page removed.
 */
package com.vellerio.app.slimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.fragment.manager_doc.ManagerDocFragment;
import com.vellerio.app.ui.fragment.manager_music.ManagerMusicFragment;
import com.vellerio.app.ui.fragment.manager_video.ManagerVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * 视频 / 音乐 / 文档: each page lists its own file types, opens a file with another app,
 * selects one or all, and deletes the selected files before the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagersTest {

    /**
     * One day in milliseconds, used to move a file's modified time back into an earlier day group.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The app that handles the type is asked to show the file through the app's shared file uri. */
    private static void assertOpenedWithAnotherApp(File file, String type) {
        // getNextStartedActivity pops the oldest recorded start, so this must run right after the
        // tap and before any other activity is started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(type, intent.getType());
        // A content URI under the app's FileProvider authority, not a plain file path, means the
        // other app can reach the file only through the read grant checked below.
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.vellerio.app.fileprovider", intent.getData().getAuthority());
        // Only the end of the path is compared, because the provider's path prefix depends on its
        // configured roots.
        assertTrue(intent.getData().getPath().endsWith("/" + file.getName()));
        // Without the read grant flag, the receiving app could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void videosByDayOpenSelectAllAndDelete() throws Exception {
        long now = System.currentTimeMillis();
        // Two files dated now and one five days back give two day groups.
        File newVideo = Slimming.file("Movies/new.mp4", 500, now);
        File oldVideo = Slimming.file("DCIM/old.mp4", 700, now - 5 * DAY);
        // A .mkv file is listed as a video alongside the .mp4 files.
        File other = Slimming.file("Movies/clip.mkv", 100, now);
        Slimming.openTab(true);
        View page = Slimming.open("视频", ManagerVideoFragment::getInstance);
        assertEquals(PAGE.ManagerVideoFragment, CommonData.getCurrentPage());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<BaseNode> data = ((BaseNodeAdapter) list.getAdapter()).getData();
        // Three videos on two days make 5 nodes: a day group, today's two files, the older day at
        // index 3 (left unchecked), then its file at index 4.
        assertEquals(5, data.size());
        assertTrue(data.get(0) instanceof FileGroupNode);
        // Within today, the 100-byte clip comes before the 500-byte new.mp4.
        assertEquals(other.getPath(), ((FileChildNode) data.get(1)).getPath());
        assertEquals(newVideo.getPath(), ((FileChildNode) data.get(2)).getPath());
        assertEquals(oldVideo.getPath(), ((FileChildNode) data.get(4)).getPath());

        // Position 4 is the older day's only file, so the intent must name old.mp4.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView).performClick();
        assertOpenedWithAnotherApp(oldVideo, "video/mp4");

        // The select-all tap updates the page through posted work, so the looper runs 50 ms before
        // the indicator is read.
        page.findViewById(R.id.linearLayoutSelectAll).performClick();
        AppStart.runFor(50);
        assertTrue(page.findViewById(R.id.imageViewSelectAll).isSelected());
        // 1300 is the three sizes added together, 500 + 700 + 100, and the expected label counts
        // the same three files.
        Phone.deleteSelected(page, "删除3个文件", 1300);
        assertFalse(newVideo.exists());
        assertFalse(oldVideo.exists());
        assertFalse(other.exists());
    }

    /**
     * 音乐: a delete tap with nothing selected does nothing; one row's toggle selects that file alone;
     * a row tap plays it in another app.
     */
    @Test
    public void musicSelectOneOpenAndDeleteIt() throws Exception {
        File song1 = Slimming.file("Music/a.mp3", 300, System.currentTimeMillis());
        File song2 = Slimming.file("Music/b.mp3", 400, System.currentTimeMillis());
        // The .wav file is made but not listed: the count below is 2, so only the two .mp3 files
        // appear, as a flat list with no group rows.
        Slimming.file("Music/c.wav", 400, System.currentTimeMillis());
        Slimming.openTab(true);
        View page = Slimming.open("音乐", ManagerMusicFragment::getInstance);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView top = page.findViewById(R.id.textViewTopTitle);
        // The header starts with zero files selected.
        assertEquals("已经选中0个文件", top.getText().toString());

        // The user's finger on the grey delete button: nothing to delete, no dialog.
        View delete = page.findViewById(R.id.textViewDelete);
        // Real touch events are sent instead of performClick. performClick fires the click
        // listener even on a disabled view, while a disabled view swallows touches. The up event
        // comes 50 ms after the down, at a point inside the view.
        assertFalse(delete.isEnabled());
        long time = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppStart.runFor(50);
        // No confirmation dialog appeared, so the grey button did nothing.
        assertNull(ShadowDialog.getLatestDialog());

        // Position 1 holds b.mp3, the second file made.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("b.mp3", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        row.performClick();
        assertOpenedWithAnotherApp(song2, "audio/mpeg");
        row.findViewById(R.id.relativeLayoutSelect).performClick();
        AppStart.runFor(50);
        assertEquals("已经选中1个文件", top.getText().toString());
        // One of two files selected leaves the select-all indicator off.
        assertFalse(page.findViewById(R.id.imageViewSelectAll).isSelected());
        // 400 is b.mp3's size alone, so a.mp3 must survive.
        Phone.deleteSelected(page, "删除1个文件", 400);
        assertTrue(song1.exists());
        assertFalse(song2.exists());
    }

    /** 文档: only .docx, .xlsx and .pptx; select-all then one toggle off leaves the others selected. */
    @Test
    public void documentsSelectAllButOneAndDelete() throws Exception {
        long now = System.currentTimeMillis();
        File word = Slimming.file("Documents/a.docx", 100, now);
        File sheet = Slimming.file("Documents/b.xlsx", 200, now);
        File slides = Slimming.file("Download/c.pptx", 400, now);
        File pdf = Slimming.file("Download/d.pdf", 800, now);
        Slimming.openTab(true);
        View page = Slimming.open("文档", ManagerDocFragment::getInstance);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The .pdf is made alongside the others, but only the three Office files are listed.
        assertEquals(3, list.getAdapter().getItemCount());

        // Opening the first row does not select it: the Word file is opened here and kept at the
        // end.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedWithAnotherApp(word, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");

        page.findViewById(R.id.linearLayoutSelectAll).performClick();
        AppStart.runFor(50);
        TextView top = page.findViewById(R.id.textViewTopTitle);
        assertEquals("已经选中3个文件", top.getText().toString());
        // Toggling the Word row off after select-all drops the count from 3 to 2 and clears the
        // select-all indicator.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewSelect).performClick();
        AppStart.runFor(50);
        assertEquals("已经选中2个文件", top.getText().toString());
        assertFalse(page.findViewById(R.id.imageViewSelectAll).isSelected());
        // 600 is the sheet's 200 plus the slides' 400.
        Phone.deleteSelected(page, "删除2个文件", 600);
        assertTrue(word.exists());
        assertFalse(sheet.exists());
        assertFalse(slides.exists());
        // The unlisted pdf is left alone by the delete.
        assertTrue(pdf.exists());
    }
}
