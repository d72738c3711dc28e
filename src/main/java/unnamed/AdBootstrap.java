package unnamed;

import com.talratra.guang.adsource.baidusource.BaiduSourceInitializer;
import com.talratra.guang.adsource.csjsource.CsjSourceInitializer;
import com.talratra.guang.adsource.gdtsource.GdtSourceInitializer;
import com.talratra.guang.adsource.kuaishousource.KuaishouSourceInitializer;

import androidx.startup.AppInitializer;

/**
 * Starts the app's ad platform modules (each registers its adapter with ConfigRegistry), before the SDK sets up
 * its platform adapters. The modules are androidx.startup components; each starts once.
 */
public class AdBootstrap implements Runnable {
    @Override
    public void run() {
        start(CsjSourceInitializer.class);
        start(GdtSourceInitializer.class);
        start(KuaishouSourceInitializer.class);
        start(BaiduSourceInitializer.class);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void start(Class module) {
        AppInitializer.getInstance(SdkFacade.getApplication()).initializeComponent(module);
    }
}
