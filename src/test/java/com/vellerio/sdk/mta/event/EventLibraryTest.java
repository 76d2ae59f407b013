/*
 * Tests the event library through its own entry points: typed and custom event builders and the
 * JSON they produce, the event database behind MtaInjection, and the GraphQL registration text.
 * Robolectric supplies the application context that the database code needs.
 */
package com.vellerio.sdk.mta.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vellerio.sdk.mta.event.common.CustomizeEvent;
import com.vellerio.sdk.mta.event.track.api.GraphqlParamsKt;
import com.vellerio.sdk.mta.event.track.db.EventDataSource;
import com.vellerio.sdk.mta.event.track.db.MtaEvent;
import com.vellerio.sdk.mta.event.track.db.MtaInjection;
import com.vellerio.sdk.mta.event.track.internal.CommonData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The event library's jobs, through its own builders, database and GraphQL text. */
@RunWith(RobolectricTestRunner.class)
public class EventLibraryTest {

    @Test
    public void typedEventJsonHoldsTheSetKeysAndTheBuildKeys() throws Exception {
        // build() adds category, a 32-digit lowercase hex event_id and a create_at of the form
        // yyyy-MM-dd HH:mm:ss to the keys the builder set.
        JSONObject page = new JSONObject(PageEnterEvent.builder().setClientId("c1").setName("HomeFragment")
                .setVersionCode(7).build().toJson());
        assertEquals("c1", page.getString("client_id"));
        assertEquals("HomeFragment", page.getString("name"));
        assertEquals(7, page.getInt("version_code"));
        assertEquals("page_enter", page.getString("category"));
        assertTrue(page.getString("event_id").matches("[0-9a-f]{32}"));
        assertTrue(page.getString("create_at").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A key that was never set is absent from the JSON.
        assertFalse(page.has("imei1"));

        // setImei1(null) is accepted here and leaves the key out, rather than writing a JSON null.
        JSONObject failure = new JSONObject(BannerAdLoadFailureEvent.builder().setImei1(null).setCode(40001)
                .setMessage("no fill").build().toJson());
        assertEquals(40001, failure.getInt("code"));
        assertEquals("no fill", failure.getString("message"));
        assertFalse(failure.has("imei1"));
        assertTrue(failure.has("category"));
    }

    @Test
    public void requiredSetterRejectsNullWithItsKey() {
        try {
            // The required setter throws at set time, before build, with the message "<key> null".
            PageEnterEvent.builder().setUmid(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("umid null", e.getMessage());
        }
    }

    @Test
    public void customizeEventCarriesItsOwnKeys() throws Exception {
        // setKV keeps each value's type, so 3 reads back as an int.
        JSONObject json = new JSONObject(CustomizeEvent.builder().setKV("button", "refresh").setKV("count", 3)
                .build().toJson());
        assertEquals("refresh", json.getString("button"));
        assertEquals(3, json.getInt("count"));
        assertEquals("customize", json.getString("category"));
    }

    @Test
    public void storedEventsReadBackWithoutDeletedRows() throws Exception {
        // The context must be set before MtaInjection provides the data source.
        CommonData.getInstance().setContext(RuntimeEnvironment.getApplication());
        AtomicReference<List<MtaEvent>> read = new AtomicReference<>();
        // Inserts and the read run on a separate thread; join() makes the list it stored visible
        // to the test thread.
        Thread worker = new Thread(() -> {
            EventDataSource source = MtaInjection.provideEventDataSource();
            source.insert(row("e1", false));
            source.insert(row("e2", true));
            read.set(source.getTrackEvent());
        });
        worker.start();
        worker.join();
        List<String> ids = new ArrayList<>();
        for (MtaEvent event : read.get()) {
            ids.add(event._event_id);
        }
        // e2, inserted with _deleted true, is left out of the read.
        assertEquals(java.util.Collections.singletonList("e1"), ids);
    }

    @Test
    public void registrationTextNamesDeviceAndClient() {
        // Arguments are positional, with null for those the test does not check; strings appear
        // quoted and numbers bare in the text.
        String text = GraphqlParamsKt.registered(30, null, null, "aid", null, "phone", "cid", "secret",
                "com.vellerio.app", "official", "c01", "1", 12L);
        assertTrue(text.contains("createUser("));
        assertTrue(text.contains("osVersion: 30"));
        assertTrue(text.contains("androidId: \"aid\""));
        assertTrue(text.contains("packageName: \"com.vellerio.app\""));
        assertTrue(text.contains("versionCode: 12"));
    }

    /**
     * Builds a minimal stored event: the given id and deleted flag, the customize category and an
     * empty JSON body.
     */
    private static MtaEvent row(String id, boolean deleted) {
        MtaEvent event = new MtaEvent();
        event._event_id = id;
        event._category = "customize";
        event._event = "{}";
        event._deleted = deleted;
        return event;
    }
}
