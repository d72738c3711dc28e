/*
 * Registers an ad-source entry pairing GdtAdSource with GdtConfig when the androidx.startup
 * framework calls create. create delegates to initSdk, which gets the entry from buildInfo and
 * passes it to ConfigRegistry.registerConfig. initSdk reports Boolean.TRUE as the initializer's
 * result. dependencies is empty, so nothing is declared to initialize first.
 */
package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.ConfigRegistry;
import unnamed.GdtAdSource;
import unnamed.GdtConfig;
import unnamed.SourceEntry;
import unnamed.StringDecoder;

/**
 * 功能描述:广点通初始化操作
 **/
public class GdtSourceInitializer implements Initializer {

    /**
     * Fills a new SourceEntry with key, adapter class, config class, type 30921 and version; key
     * and version come from StringDecoder.
     */
    private SourceEntry buildInfo() {
        long ms = System.currentTimeMillis();
        SourceEntry entry = new SourceEntry();
        entry.key = StringDecoder.decode("");
        entry.adapterClass = GdtAdSource.class;
        entry.configClass = GdtConfig.class;
        entry.type = 30921;
        entry.version = StringDecoder.decode("");
        // Elapsed time is printed only above the compared constant; otherwise the timing has no
        // effect on the result.
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996982764L) {
            System.out.println(cost + "");
        }
        return entry;
    }

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long ms = System.currentTimeMillis();
        Boolean initSdk = initSdk(context);
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996982764L) {
            System.out.println(cost + "");
        }
        return initSdk;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long ms = System.currentTimeMillis();
        List<Class<? extends Initializer<?>>> initializers = Collections.emptyList();
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996982764L) {
            System.out.println(cost + "");
        }
        return initializers;
    }

    @NonNull
    public Boolean initSdk(@NonNull Context context) {
        long ms = System.currentTimeMillis();
        // registerConfig runs before result is set, so an exception from it propagates out of
        // create instead of TRUE being returned.
        ConfigRegistry.registerConfig(buildInfo());
        Boolean result = Boolean.TRUE;
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996982764L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
