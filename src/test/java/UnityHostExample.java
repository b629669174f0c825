/*
 * Replays a tab-separated call list against a Robolectric activity. Each line names a public
 * method of TGAnalytics, HardwareSettingsNative or AppExitHelper, followed by its arguments. call
 * picks the method by name and argument count and invokes it. Log output goes to standard out, so
 * logged records appear alongside the results.
 */
import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dalrenex.game.libtkgame.TGAnalytics;
import com.zenbevio.ds.AppExitHelper;

import java.lang.reflect.Method;
import java.nio.file.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

// Plays the Unity player: makes the calls in the file named by -Dcalls, prints what they return.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        var player = Robolectric.buildActivity(Activity.class).setup();
        var analytics = new TGAnalytics();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            System.out.println(line + " -> " + call(line.split("\t"), player.get(), analytics));
        }
        // Stopping the activity and idling the main looper runs what is posted there before the
        // test returns.
        player.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object call(String[] words, Activity activity, TGAnalytics analytics) throws Exception {
        for (var type : new Class<?>[] {TGAnalytics.class, HardwareSettingsNative.class, AppExitHelper.class}) {
            for (Method method : type.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // A leading Context parameter gets the activity and is not read from the line, so
                // it is left out of the count: a method taking Context and String matches a line
                // with one argument.
                int first = types.length > 0 && Context.class.isAssignableFrom(types[0]) ? 1 : 0;
                // Overloads are told apart only by argument count, and the first match in
                // getMethods order wins.
                if (!method.getName().equals(words[0]) || types.length - first != words.length - 1) continue;
                Object[] arguments = new Object[types.length];
                if (first == 1) arguments[0] = activity;
                for (int i = first; i < types.length; i++) {
                    String word = words[i - first + 1];
                    // Only double and Boolean are converted. Any other parameter gets the word as
                    // a String, so a line for another type fails at invoke.
                    arguments[i] = types[i] == double.class ? Double.valueOf(word) : types[i] == Boolean.class ? Boolean.valueOf(word) : word;
                }
                return method.invoke(analytics, arguments); // a static method ignores analytics
            }
        }
        throw new NoSuchMethodException(words[0]);
    }
}
