package unnamed;

import android.app.Application;
import android.content.Context;

/** The SDK's background services (SdkFacade.initBackgroundServices): none ships with this app, so the caller's task runs at once. */
public final class AppInitializer {
    private static AppInitializer instance;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Application app, Runnable onDone) {
        onDone.run();
    }
}
