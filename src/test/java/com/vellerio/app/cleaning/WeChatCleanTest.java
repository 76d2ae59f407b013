/*
 * Checks the WeChatCleanFragment overview and its five per-kind pages against files written into
 * the emulated storage. The overview test scatters files of every kind among ones that must not
 * count, then compares each row's count and size and the headline total with sums worked from the
 * fixtures. The per-kind tests share cleanOneKind, which dates two files three days back and two
 * today, opens that kind's page from the overview and deletes the older day. Emoji fixtures come
 * from picture, which gives them a picture header and no extension.
 */
package com.vellerio.app.cleaning;

import static com.vellerio.app.Phone.file;
import static com.vellerio.app.Phone.row;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.views;
import static com.vellerio.app.Phone.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.fragment.wechat_clean.WeChatCleanFragment;
import com.vellerio.app.ui.fragment.wechat_clean.child.emoji.WeChatCleanEmojiFragment;
import com.vellerio.app.ui.fragment.wechat_clean.child.file.WeChatCleanFileFragment;
import com.vellerio.app.ui.fragment.wechat_clean.child.image.WeChatCleanImageFragment;
import com.vellerio.app.ui.fragment.wechat_clean.child.video.WeChatCleanVideoFragment;
import com.vellerio.app.ui.fragment.wechat_clean.child.voice.WeChatCleanVoiceFragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeChatCleanTest {

    /**
     * Account folder that most fixtures sit under; its name is used as written.
     */
    private static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
    private static final long DAY = 24L * 3600 * 1000;

    /** 微信清理 from the slimming tab: what each kind takes, from both WeChat folders, with sizes and the total. */
    @Test
    public void overviewCountsEachKindWithSizes() throws Exception {
        // image2 holds i1 at 1000 bytes; .nomedia is not counted, so with i2 the images total
        // 3000.
        file(ACCOUNT + "image2/ab/i1", 1000);
        file(ACCOUNT + "image2/ab/.nomedia", 50);
        // A second account under the Android/data tree is counted too, while the wxafiles folder
        // beside the accounts is not: 聊天图片(2) is i1 and i2.
        file("Android/data/com.tencent.mm/MicroMsg/fedcba9876543210fedcba9876543210/image2/i2", 2000);
        file("tencent/MicroMsg/wxafiles/image2/not-an-account", 50);
        file(ACCOUNT + "video/v1.mp4", 10000);
        // The .jpg beside the video is not counted, leaving 聊天小视频(1) at 10000 bytes.
        file(ACCOUNT + "video/v1.jpg", 50);
        file(ACCOUNT + "voice2/1a/msg1.amr", 300);
        file(ACCOUNT + "voice2/1a/msg2.amr", 300);
        file("tencent/MicroMsg/Download/report.pdf", 5000);
        // Emoji files carry no extension; one gets a GIF header and one a PNG header, both count,
        // and 2 × 800 = 1600.
        picture(ACCOUNT + "emoji/e1", "GIF89a", 800);
        picture(ACCOUNT + "emoji/e2", "\u0089PNG", 800);

        FragmentActivity activity = Cleaning.openFromSlimming("微信清理");
        WeChatCleanFragment page = Phone.page(activity, WeChatCleanFragment.class, "发现微信垃圾");
        View root = page.getView();
        // 3000 + 10000 + 600 + 5000 + 1600 = 20200 bytes; byteToStringUnitS gives number and unit
        // apart, and the check joins them as the first length and unit views show them.
        String[] total = ByteSizeToStringUnitUtils.byteToStringUnitS(3000 + 10000 + 600 + 5000 + 1600);
        assertEquals(total[0] + total[1], ((TextView) views(root, R.id.textViewLength).get(0)).getText() + ((TextView) views(root, R.id.textViewUnit).get(0)).getText().toString());
        // Titles and sizes are paired by index, so both arrays must keep the same order.
        String[] rows = {"聊天图片(2)", "聊天小视频(1)", "聊天语音(2)", "聊天文件(1)", "聊天表情包(2)"};
        long[] sizes = {3000, 10000, 600, 5000, 1600};
        // Each row's size is summed off the main thread and shown by its latest binding.
        for (int i = 0; i < rows.length; i++) {
            String title = rows[i];
            Phone.assertSoon(ByteSizeToStringUnitUtils.byteToStringUnit(sizes[i]),
                    () -> ((TextView) row(root, title).findViewById(R.id.textViewLength)).getText().toString());
        }
    }

    /** A phone without WeChat's files: the not-found headline and every kind marked not found. */
    @Test
    public void nothingFoundShowsNotFound() throws Exception {
        FragmentActivity activity = Cleaning.open(WeChatCleanFragment.class);
        WeChatCleanFragment page = Phone.page(activity, WeChatCleanFragment.class, "未发现微信垃圾");
        // Five textView1 views, one for each kind row marked not found.
        assertEquals(5, views(page.getView(), R.id.textView1).size());
    }

    @Test
    public void imagesPage() throws Exception {
        // Images are written with no extension, and with expand false the images row is not tapped
        // before the more link is looked for.
        cleanOneKind(ACCOUNT + "image2/", "", "聊天图片(4)", false, WeChatCleanImageFragment.class);
    }

    @Test
    public void videosPage() throws Exception {
        cleanOneKind(ACCOUNT + "video/", ".mp4", "聊天小视频(4)", true, WeChatCleanVideoFragment.class);
    }

    @Test
    public void voicePage() throws Exception {
        cleanOneKind(ACCOUNT + "voice2/", ".amr", "聊天语音(4)", true, WeChatCleanVoiceFragment.class);
    }

    @Test
    public void filesPage() throws Exception {
        cleanOneKind("tencent/MicroMsg/Download/", ".docx", "聊天文件(4)", true, WeChatCleanFileFragment.class);
    }

    @Test
    public void emojiPage() throws Exception {
        // A null suffix makes cleanOneKind write GIF-headed pictures instead of plain files.
        cleanOneKind(ACCOUNT + "emoji/", null, "聊天表情包(4)", true, WeChatCleanEmojiFragment.class);
    }

    /**
     * Two files of the kind from three days ago and two of today; the overview's "more" opens the
     * kind's page, which lists them by day; the older day is selected and deleted.
     */
    private void cleanOneKind(String folder, String suffix, String row, boolean expand, Class<? extends Fragment> type) throws Exception {
        // The four files are 1000, 2000, 3000 and 4000 bytes.
        File[] files = new File[4];
        for (int i = 0; i < 4; i++) {
            String path = folder + "f" + i + (suffix == null ? "" : suffix);
            files[i] = suffix == null ? picture(path, "GIF89a", 1000 * (i + 1)) : file(path, 1000 * (i + 1));
        }
        long now = System.currentTimeMillis();
        // Files 0 and 1 go three days back, so deleting that day frees 1000 + 2000 = 3000, the
        // figure passed to deleteSelected.
        files[0].setLastModified(now - 3 * DAY);
        files[1].setLastModified(now - 3 * DAY);
        // Both labels are formatted from the same now used for the file times, so they match the
        // page's day rows.
        String oldDay = CommonData.yyyy_MM_dd.format(new Date(now - 3 * DAY));
        String today = CommonData.yyyy_MM_dd.format(new Date(now));

        FragmentActivity activity = Cleaning.open(WeChatCleanFragment.class);
        View overview = Phone.page(activity, WeChatCleanFragment.class, row).getView();
        // For every kind but images the row is tapped first.
        if (expand) {
            tap(row(overview, row));
        }
        // When no view shows 查看更多, the fourth imageView (index 3) of the kind's row is tapped
        // instead.
        View more = withText(overview, "查看更多");
        tap(more != null ? more : views(row(overview, row), R.id.imageView).get(3));

        Fragment page = Phone.page(activity, type, today);
        View list = page.getView().findViewById(R.id.recyclerView);
        // The older day's select icon picks both of its files.
        tap(row(list, oldDay).findViewById(R.id.imageViewSelect));
        Phone.deleteSelected(page.getView(), "删除2个文件", 3000);
        assertFalse(files[0].exists() || files[1].exists());
        assertTrue(files[2].exists() && files[3].exists());
    }

    /** A picture file: the format's first bytes, then zeros up to size. */
    private static File picture(String path, String head, int size) throws Exception {
        File file = file(path, size);
        // Opening with append false replaces what file wrote, and the length stays size.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            byte[] bytes = new byte[size];
            for (int i = 0; i < head.length(); i++) {
                bytes[i] = (byte) head.charAt(i);
            }
            out.write(bytes);
        }
        return file;
    }
}
