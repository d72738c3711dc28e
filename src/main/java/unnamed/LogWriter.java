package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Appends SDK log lines to a file per category in the app's files directory (sdk_log/<category>.log). */
public final class LogWriter {
    private LogWriter() {
    }

    public static synchronized void write(LogTypes.Category category, String text) {
        File dir = new File(Utils.getApp().getFilesDir(), "sdk_log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, category.name().toLowerCase() + ".log"), true)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
