/*
 * Robolectric tests of TGAnalytics and two helper calls, checked through the JSON records that
 * ThinkingAnalyticsSDK writes to the Android log under the tag ThinkingAnalytics. Each test clears
 * TGAnalytics.instance and inits with an app id not used before, so sharedInstance, which keeps
 * one SDK per app id, builds a new one with empty super properties, timers and queue. The helpers
 * records, names and properties read that log back in order. Record 0 is the ta_app_start that
 * every test expects right after init.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.*;
import android.os.*;

import com.dalrenex.game.libtkgame.TGAnalytics;
import com.zenbevio.ds.AppExitHelper;

import java.nio.file.*;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PluginCallsTest {
    /**
     * Counts inits across tests so each one gets a new app id. It is static so it survives the new
     * test object JUnit makes for every test.
     */
    private static int apps;
    private final TGAnalytics analytics = new TGAnalytics();
    private ActivityController<Activity> player;

    @Before
    public void init() {
        // With no instance set, getSuperProperties is expected to give {}, which the next line
        // checks before init.
        TGAnalytics.instance = null;
        assertEquals("{}", analytics.getSuperProperties());
        player = Robolectric.buildActivity(Activity.class).setup();
        TGAnalytics.init(player.get(), "app" + ++apps, "https://c.test"); // a new app id, a new SDK
    }

    private static List<JSONObject> records() throws Exception {
        List<JSONObject> records = new ArrayList<>();
        for (var item : ShadowLog.getLogsForTag("ThinkingAnalytics")) records.add(new JSONObject(item.msg));
        return records;
    }

    private static String names() throws Exception {
        String names = "";
        // An event record has an #event_name. A user record has none, since send passes null to
        // putOpt, so its #type is shown instead, e.g. user_del.
        for (JSONObject record : records()) names += " " + record.optString("#event_name", record.getString("#type"));
        return names.trim();
    }

    /**
     * The index counts from the first logged record, so 1 is the first record after ta_app_start.
     */
    private static String properties(int record) throws Exception {
        return records().get(record).getString("properties");
    }

    @Test
    public void initTracksStartAndEndOfTheWholeApp() throws Exception {
        // With two started activities, stopping one leaves the count at 1 and nothing is tracked.
        // Stopping the second drops it to 0 and sends ta_app_end, and restarting the first sends a
        // new ta_app_start.
        var second = Robolectric.buildActivity(Activity.class).setup();
        player.pause().stop();
        assertEquals("ta_app_start", names());
        second.pause().stop();
        player.start();
        assertEquals("ta_app_start ta_app_end ta_app_start", names());
    }

    @Test
    public void deviceIdFollowsIdentifyAndLogout() {
        String deviceId = analytics.getDeviceId();
        analytics.identify("ann");
        assertEquals("ann", analytics.getDeviceId());
        analytics.logout();
        assertEquals(deviceId, analytics.getDeviceId());
        TGAnalytics.instance = null;
        // Without an instance the device id is expected to be null.
        assertNull(analytics.getDeviceId());
    }

    @Test
    public void trackOverlaysSuperPropertiesAndDropsInvalidJson() throws Exception {
        analytics.setSuperProperties("{\"a\":1,\"b\":2}");
        analytics.track("buy", "{\"a\":3,\"c\":4}");
        // Invalid JSON produces no record, as the names check below shows.
        analytics.track("buy", "{c");
        assertEquals("ta_app_start buy", names());
        // Event properties override super properties key by key: a:3 replaces a:1, b:2 carries
        // over and c:4 is added, in the insertion order of the LinkedHashMap.
        assertEquals("{\"a\":3,\"b\":2,\"c\":4}", properties(1));
        analytics.unsetSuperProperty("b");
        // The overriding a:3 applied to that event only, so the super properties still hold a:1.
        assertEquals("{\"a\":1}", analytics.getSuperProperties());
        analytics.clearSuperProperties();
        assertEquals("{}", analytics.getSuperProperties());
    }

    @Test
    public void timedEventCarriesItsDurationOnce() throws Exception {
        analytics.timeEvent("level");
        // Robolectric's clock only moves when told, so this sleep advances elapsedRealtime by
        // exactly 2500 ms, giving 2500 / 1000.0 = 2.5 seconds.
        SystemClock.sleep(2500);
        analytics.track("level");
        // track removes the timer, so this second call carries no #duration.
        analytics.track("level");
        assertEquals("{\"#duration\":2.5}", properties(1));
        assertEquals("{}", properties(2));
    }

    @Test
    public void userProfileCallsNameTheirOperation() throws Exception {
        analytics.user_set("{\"a\":1}");
        analytics.user_setOnce("{\"a\":1}");
        analytics.user_add("{\"a\":1}");
        analytics.user_add("a", 2.5);
        analytics.user_delete();
        assertEquals("ta_app_start user_set user_setOnce user_add user_add user_del", names());
        // Record 4 comes from user_add("a", 2.5), which wraps the pair into {"a":2.5} itself.
        assertEquals("{\"a\":2.5}", properties(4));
    }

    @Test
    public void forcedWifiPushHoldsRecordsUntilWifiOrUnset() throws Exception {
        analytics.isForcedWifiPush(true);
        analytics.track("a");
        // Once the flag is off, the next record flushes the whole queue, so a is logged just
        // before b.
        analytics.isForcedWifiPush(false);
        analytics.track("b");
        assertEquals("ta_app_start a b", names());
        analytics.isForcedWifiPush(true);
        analytics.track("c");
        // c waits, because the test's default active network is not Wi-Fi.
        assertEquals("ta_app_start a b", names());
        var wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(player.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // On Wi-Fi, d flushes the queued c ahead of itself.
        analytics.track("d");
        assertEquals("ta_app_start a b c d", names());
    }

    @Test
    public void getCPUInfoGivesTheLastWordOfTheHardwareLine() throws Exception {
        // Reads the machine's own /proc/cpuinfo. With no hardware line, orElse gives an empty
        // string, split yields one empty word, and the expected value is empty.
        String[] words = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream().filter(line -> line.toLowerCase().contains("hardware"))
                .findFirst().orElse("").split(" ");
        assertEquals(words[words.length - 1], HardwareSettingsNative.GetCPUInfo());
    }

    @Test
    public void scheduleExitQueuesTheExitOnTheMainLooper() {
        // The looper must start idle so the check after scheduleExit proves the call posted
        // something.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        AppExitHelper.scheduleExit(player.get());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // not run: it would end the test JVM
    }
}
