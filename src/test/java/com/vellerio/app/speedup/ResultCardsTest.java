package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.fragment.cool_down.CoolDownRepository;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationRepository;
import com.vellerio.app.ui.fragment.rubbish_clean.RubbishCleanRepository;
import com.vellerio.app.ui.fragment.virus_killing.VirusKillingRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** The result pages' cards: which each page offers, and where each card's button goes. */
@RunWith(RobolectricTestRunner.class)
public class ResultCardsTest extends SpeedUp {

    /**
     * On the completed page of 一键加速 in the slimming tab, a card of each type (made by that page's
     * own list adapter) opens its page in the slimming tab, marked as opened by that tab's host.
     */
    @Test
    public void eachCardOpensItsPageInTheCurrentTab() throws Exception {
        MainActivity activity = start(null);
        tap(activity, "瘦身");
        tap(activity, "立即加速");
        until("加速完成", () -> shows(activity, "加速完成"));
        RecyclerView list = shownList(page(activity).requireView());
        int[][] cardToPage = {
                {10, R.id.networkAccelerationFragment}, {11, R.id.recentFilesFragment}, {12, R.id.cacheClearFragment},
                {13, R.id.coolDownFragment}, {14, R.id.weChatCleanFragment}, {15, R.id.antiRubbingNetFragment},
                {16, R.id.oneClickAccelerationFragment}};
        for (int[] pair : cardToPage) {
            RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, pair[0]);
            list.getAdapter().bindViewHolder(card, 0);
            card.itemView.findViewById(R.id.textViewNow).performClick();
            AppStart.advance(0);

            assertEquals("card " + pair[0], pair[1], destination(activity));
            assertTrue(tab(activity) instanceof Main2Fragment);
            assertEquals(Main2Fragment.class.getCanonicalName(), startSource(activity));
        }
    }

    /**
     * One-click offers 微信清理 or 最近文件, cool-down 防蹭网 or 一键加速, the virus scan 防蹭网 or 手机降温, each
     * before the ad row; the rubbish-clean result draws three different rows around a fixed ad row.
     */
    @Test
    public void eachResultPageOffersItsCards() {
        assertEquals(new HashSet<>(Arrays.asList("[14, 1010]", "[11, 1010]")), offers(() -> new OneClickAccelerationRepository().datasLP()));
        assertEquals(new HashSet<>(Arrays.asList("[15, 1010]", "[16, 1010]")), offers(() -> new CoolDownRepository().datasLP()));
        assertEquals(new HashSet<>(Arrays.asList("[15, 1010]", "[13, 1010]")), offers(() -> new VirusKillingRepository().datasLP()));
        for (String drawn : offers(() -> new RubbishCleanRepository().datasLP())) {
            List<String> rows = Arrays.asList(drawn.substring(1, drawn.length() - 1).split(", "));
            assertEquals(drawn, "1010", rows.get(1));
            List<String> others = Arrays.asList(rows.get(0), rows.get(2), rows.get(3));
            assertEquals(drawn, 3, new HashSet<>(others).size());
            assertTrue(drawn, Arrays.asList("10", "11", "12", "13", "14", "15", "16", "1010").containsAll(others));
        }
    }

    /** The row types of 40 lists the repository posts, as the page's adapter reads them. */
    private static Set<String> offers(Supplier<LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>> repository) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            repository.get().observeForever(resource -> {
                LandingPageRecyclerViewAdapter adapter = new LandingPageRecyclerViewAdapter(RuntimeEnvironment.getApplication(), resource.getData());
                List<Integer> types = new ArrayList<>();
                for (int row = 0; row < adapter.getItemCount(); row++) {
                    types.add(adapter.getItemViewType(row));
                }
                seen.add(types.toString());
            });
            shadowOf(Looper.getMainLooper()).idle();
        }
        return seen;
    }
}
