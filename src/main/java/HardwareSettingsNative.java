import java.io.BufferedReader;
import java.io.FileReader;

public class HardwareSettingsNative {
    public static String GetCPUInfo() {
        String result = "";

        try {
            String[] cpuInfo = new String[]{"", ""};
            String[] strings;
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);

            String str;
            while((str = localBufferedReader.readLine()) != null) {
                if(str.toLowerCase().indexOf("hardware") != -1) {
                    cpuInfo[0] = str;
                    break;
                }
            }

            localBufferedReader.close();
            // Splits on single spaces and keeps the last token, so "Hardware : A B" gives "B". If
            // no line matched, the empty string yields an empty result.
            strings = cpuInfo[0].split(" ");
            result = strings[strings.length - 1];
        } catch (Exception ignore) {
        }

        return result;
    }
}
