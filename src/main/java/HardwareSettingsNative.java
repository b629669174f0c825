/*
 * Reads /proc/cpuinfo and returns the last space-separated word of the first line containing
 * "hardware" in any letter case, or an empty string when no such line exists or reading fails.
 */
import java.io.BufferedReader;
import java.io.FileReader;

public class HardwareSettingsNative {
    public static String GetCPUInfo() {
        String result = "";

        try {
            String hardwareLine = "";
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);

            String str;
            while((str = reader.readLine()) != null) {
                if(str.toLowerCase().indexOf("hardware") != -1) {
                    hardwareLine = str;
                    // Only the first matching line is used.
                    break;
                }
            }

            reader.close();
            String[] words = hardwareLine.split(" ");
            result = words[words.length - 1];
        } catch (Exception ignore) {
        }

        return result;
    }
}
