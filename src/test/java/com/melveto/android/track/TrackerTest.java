/*
 * Drives Tracker's timed upload against the local test server, with RxJava's computation scheduler
 * swapped for a TestScheduler so that a 30 s upload tick happens only when the test moves the
 * clock. Records go in through Tracker's log calls, wait in TraceRecord's static lists, and leave
 * on a tick: operate records go as one JSON array to OPERATE and common records go to their own
 * endpoint. Each test checks what reached the server through getUploads and what is left in the
 * buffers. A successful upload empties the buffers, and an upload that fails or is still in flight
 * leaves its records for a later tick.
 */
package com.melveto.android.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melveto.android.Backend;
import com.melveto.server.SuperCardServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private static final String OPERATE = "sp/statistics/operateTracking";
    private final TestScheduler mTimer = new TestScheduler();
    private SuperCardServer mServer;
    private Tracker mTracker;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // TraceRecord's lists are static, so they outlive a test. Each list is cleared by its
        // current size, so every entry goes and no earlier test's records reach this test's
        // uploads.
        TraceRecord.clearRecords(TraceRecord.getMarketingBlockStatisticList().size(),
                TraceRecord.getMaterialStatisticList().size(), TraceRecord.getPrivilegeStatisticList().size());
        TraceRecord.clearCommonRecords(TraceRecord.getCommonStatisticsList().size());
        // This has to be set before the Tracker is built, so any timer the Tracker starts on the
        // computation scheduler runs on mTimer.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mTimer);
        // Reflection with setAccessible reaches the no-argument constructor whatever its access,
        // so each test gets a new Tracker instead of a shared one.
        Constructor<Tracker> constructor = Tracker.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        mTracker = constructor.newInstance();
    }

    @After
    public void tearDown() {
        mTracker.destroy();
        // Puts RxJava's default scheduler handlers back so later tests run on real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Runs one 30 s upload tick and waits for the uploads it sends.
     */
    private List<JsonArray> tick(int expectedUploads) {
        // Counting the earlier uploads first lets the returned sublist hold only this tick's
        // uploads: with 2 before and 1 expected, it holds the third.
        int before = mServer.getUploads(OPERATE).size();
        mTimer.advanceTimeBy(30, TimeUnit.SECONDS);
        // Advancing the clock only starts the requests; settle lets them finish before the
        // server's list is read.
        Backend.settle();
        List<JsonArray> uploads = mServer.getUploads(OPERATE);
        assertEquals(before + expectedUploads, uploads.size());
        return uploads.subList(before, uploads.size());
    }

    /**
     * The uploaded records by type and cover, or for a marketing block by type and summed pv.
     */
    private static Map<String, JsonObject> records(JsonArray upload) {
        Map<String, JsonObject> records = new HashMap<>();
        for (JsonElement count : upload) {
            // Each element carries its record as a JSON string under "json", so that string is
            // parsed a second time; "type" gives the first part of the key.
            JsonObject record = JsonParser.parseString(count.getAsJsonObject().get("json").getAsString()).getAsJsonObject();
            // Marketing block records have no cover, so their key falls back to the summed pv. Two
            // merged blocks with pv 19 give "1:38". A duplicate key keeps only the later record.
            String key = count.getAsJsonObject().get("type").getAsInt() + ":" + (record.has("cover")
                    ? record.get("cover").getAsString() : record.get("pv").getAsString());
            records.put(key, record);
        }
        return records;
    }

    @Test
    public void tickUploadsOneMergedRecordPerKeyAndClearsTheBuffers() {
        // Two taps and three shows of one block: one record each, whatever setUv does to the first
        mTracker.logMarketingBlock(2, 19, 5019);
        mTracker.logMarketingBlock(2, 19, 5019);
        mTracker.logMarketingBlock(1, 19, 5019);
        mTracker.logMarketingBlock(1, 19, 5019);
        mTracker.logMarketingBlock(1, 19, 5019);
        mTracker.logMaterial(0, 1, 0, 1, 7001);
        mTracker.logMaterial(0, 0, 1, 2, 7001);
        mTracker.logPrivilege(0, 0, 0, 1, 7301);
        mTracker.logCommon(3, 7);

        Map<String, JsonObject> records = records(tick(1).get(0));
        assertEquals(4, records.size());
        // The two calls with first argument 2 merge into one record: its pv is 2 × 19 = 38, which
        // names the key, and its click is 2 × 5019. The three calls with first argument 1 give 57
        // and 3 × 5019.
        assertEquals(2 * 5019, records.get("1:38").get("click").getAsInt());
        assertEquals(3 * 5019, records.get("1:57").get("click").getAsInt());
        // The two material calls on cover 7001 merge field by field, so their fourth arguments 1
        // and 2 sum to a view of 3.
        JsonObject material = records.get("2:7001");
        assertEquals(1, material.get("pv").getAsInt());
        assertEquals(1, material.get("click").getAsInt());
        assertEquals(3, material.get("view").getAsInt());
        assertEquals(1, material.get("uv").getAsInt());
        assertEquals(1, records.get("3:7301").get("view").getAsInt());
        // Common records go to a separate endpoint, and the last upload there is the one this tick
        // sent.
        JsonArray common = mServer.getUploads("sp/statistics/commonTracking").get(mServer.getUploads("sp/statistics/commonTracking").size() - 1);
        assertEquals(7, common.get(0).getAsJsonObject().get("itemId").getAsInt());
        assertTrue(TraceRecord.getMaterialStatisticList().isEmpty());
        assertTrue(TraceRecord.getCommonStatisticsList().isEmpty());

        mTracker.logMaterial(0, 1, 0, 0, 7001);
        // A record logged after the buffers were emptied starts fresh, so this single call alone
        // decides the uv of the next upload.
        assertEquals(0, records(tick(1).get(0)).get("2:7001").get("uv").getAsInt());
    }

    @Test
    public void recordsLoggedWhileAnUploadIsInFlightWaitForTheNextTick() {
        mTracker.logMaterial(0, 1, 0, 0, 7003);
        mTracker.logCommon(3, 7);
        // The server answers only when the test lets go of it, so both uploads are in flight
        synchronized (mServer) {
            mTimer.advanceTimeBy(30, TimeUnit.SECONDS);
            // These calls land while the tick's requests are still waiting on the server, so those
            // requests succeeding must not remove them.
            mTracker.logMaterial(0, 1, 0, 0, 7002);
            mTracker.logCommon(3, 8);
        }
        Backend.settle();

        // After settle, only what was logged during the flight is left: the material buffer's
        // first entry is cover 7002 and one common record remains.
        assertEquals(7002, TraceRecord.getMaterialStatisticList().get(0).getCover());
        assertEquals(1, TraceRecord.getCommonStatisticsList().size());
        assertTrue(records(tick(1).get(0)).containsKey("2:7002"));
        assertTrue(TraceRecord.getCommonStatisticsList().isEmpty());
    }

    @Test
    public void recordsStayWhileTheServerIsDownAndAnEmptyTickSendsNothing() throws Exception {
        // With empty buffers a tick sends nothing to OPERATE.
        tick(0);
        mTracker.logPrivilege(0, 0, 1, 0, 7302);
        mServer.setDown(true);
        try {
            // While the server is down the tick's request fails, so no upload is recorded and the
            // privilege record stays buffered.
            tick(0);
        } finally {
            // Bringing the server back in finally keeps a failed assertion from leaving it down
            // for the rest of the test.
            mServer.setDown(false);
        }
        assertEquals(1, TraceRecord.getPrivilegeStatisticList().size());

        // The kept record goes out on the first tick after recovery, and only then does its buffer
        // empty.
        assertEquals(1, records(tick(1).get(0)).get("3:7302").get("click").getAsInt());
        assertTrue(TraceRecord.getPrivilegeStatisticList().isEmpty());
    }
}
