package unnamed;

import android.app.Application;

/** Base of the SDK's service modules: keeps the application they were started with. */
public abstract class BaseModule {
    protected Application application;

    public void init(Application application) {
        this.application = application;
    }
}
