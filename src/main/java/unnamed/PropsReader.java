package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talratra.guang.base.log.LogConfigE;
import com.zentavo.xiu.main.NatureMainRoute;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Debug settings of the SDK read from a properties file in the app's external files folder (only in a debug
 * config): a channel to use, and the log tags to keep out of the log (comma separated).
 */
public class PropsReader {
    private static final Properties props = new Properties();

    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        File file = new File(dir, StringDecoder.decode(""));
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readProp() {
        return props.getProperty(StringDecoder.decode(""));
    }

    public static LogConfigE[] readLogConfigs() {
        String tags = props.getProperty(StringDecoder.decode(""));
        if (TextUtils.isEmpty(tags)) {
            return null;
        }
        String[] names = tags.split(",");
        LogConfigE[] configs = new LogConfigE[names.length];
        for (int i = 0; i < names.length; i++) {
            configs[i] = new LogConfigE();
            configs[i].setTag(names[i].trim());
        }
        return configs;
    }

    /** Opens the nature style's main page (its ARouter route) from the debug screen. */
    public static void startMain(Activity activity) {
        NatureMainRoute.INSTANCE.register();
        // the app has no ARouter interceptors (and on the JVM ARouter finds no interceptor service)
        ARouter.getInstance().build(NatureMainRoute.PATH).greenChannel().navigation(activity);
    }
}
