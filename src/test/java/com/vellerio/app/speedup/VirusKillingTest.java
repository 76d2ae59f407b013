/*
 * Follows the virus-killing page from the home card to its result page by watching the adapter of
 * its row list. On every change the adapter reports, note rebinds each row into a spare holder and
 * records the title, progress text, number of finished rows and the three stage images. States are
 * keyed by the joined row names, so the map keeps one last state per stage, in the order the
 * stages first appeared. stageStarts keeps each stage's first state. The observer is added from
 * onResumed, before the page's posted work runs, so no stage's first draw is missed.
 */
package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.virus_killing.VirusKillingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 手机查杀: three timed stages of four rows each, then the result page with its cards. */
@RunWith(RobolectricTestRunner.class)
public class VirusKillingTest extends SpeedUp {

    /**
     * From the home card "手机查杀": each stage lists its rows, the count runs to 100 ticking all four,
     * the stage's image and title are set as it ends, and the next stage follows in order; then
     * the result page. Every state the page draws its rows in is noted as it happens.
     */
    @Test
    public void homeCardRunsThreeStagesThenResultWithCards() throws Exception {
        MainActivity activity = start(null);
        Map<String, String> lastOfStage = new LinkedHashMap<>();
        List<String> stageStarts = new ArrayList<>();
        // Registered before the card is tapped, so the observer is attached as soon as
        // VirusKillingFragment resumes.
        onResumed(activity, f -> {
            if (f instanceof VirusKillingFragment) {
                RecyclerView rows = f.requireView().findViewById(R.id.recyclerView);
                rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        note(f, rows, lastOfStage, stageStarts);
                    }
                });
            }
        });

        tap(activity, "手机查杀");
        assertTrue(page(activity) instanceof VirusKillingFragment);
        until("查杀完成", () -> shows(activity, "查杀完成，手机很安全"));

        // Every stage starts with four row names and a done count of 0.
        assertEquals(Arrays.asList(
                "相册安全保密 聊天信息加密 摄像头防偷窥检测 通讯安全检测 0",
                "扫描应用携带病毒 检测下载安装包 检测储存文件使用安全 正在检测网络环境 0",
                "DNS安全 QoS质量检测 防火墙安全检测 IP保护 0"), stageStarts);
        // Each stage ends at progress 100 with all four rows done and its own image set; for
        // example, after stage two the images read privacy,virus and the third still reads wait.
        assertEquals(Arrays.asList(
                "正在检测隐私风险... 100 4 privacy,wait,wait",
                "正在检测病毒应用... 100 4 privacy,virus,wait",
                "正在检测网络安全... 100 4 privacy,virus,safety"), new ArrayList<>(lastOfStage.values()));
        List<String> cards = cards(activity);
        // The result list holds exactly one card, which is either of two, followed by an empty ad
        // row.
        assertTrue(cards.toString(), cards.get(0).equals("防蹭网") || cards.get(0).equals("手机降温"));
        assertEquals(Arrays.asList(cards.get(0), "ad0"), cards);

        // Tapping "手机查杀" again on the result page leads back to home.
        tap(activity, "手机查杀");
        assertEquals(R.id.homeFragment, destination(activity));
    }

    /** Notes the rows as drawn now (names, done count), the count, the title and the stage images. */
    private static void note(Fragment page, RecyclerView rows, Map<String, String> lastOfStage, List<String> stageStarts) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Changes that leave the adapter empty are skipped, so an empty names key never enters the
        // map.
        if (adapter.getItemCount() == 0) {
            return;
        }
        StringBuilder names = new StringBuilder();
        int done = 0;
        // One holder is created and rebound for each position, so every row is read as the adapter
        // draws it, whether or not the list has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.textViewName);
            names.append(name.getText()).append(' ');
            // A row counts as done when its name is drawn in #666666.
            done += name.getCurrentTextColor() == Color.parseColor("#666666") ? 1 : 0;
        }
        View view = page.requireView();
        String state = ((TextView) view.findViewById(R.id.textViewTitle)).getText() + " "
                + ((TextView) view.findViewById(R.id.textViewProgress)).getText() + " " + done + " "
                + image(view, R.id.imageView1) + "," + image(view, R.id.imageView2) + "," + image(view, R.id.imageView3);
        // A names key not seen before marks a new stage, and only its first done count is kept;
        // put then replaces the value, and the LinkedHashMap keeps the order in which stages first
        // appeared.
        if (!lastOfStage.containsKey(names.toString())) {
            stageStarts.add(names.toString() + done);
        }
        lastOfStage.put(names.toString(), state);
    }

    private static String image(View view, int id) {
        // The shadow reports the resource the drawable was created from; an unknown id comes out
        // as "?" plus the number, so a failing assertion shows it.
        int res = shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
        return res == R.mipmap.image_privacy_1 ? "privacy" : res == R.mipmap.image_virus_1 ? "virus"
                : res == R.mipmap.image_safety_1 ? "safety" : res == R.mipmap.image_wait ? "wait" : "?" + res;
    }
}
