/*
 * Registers an ad-source entry pairing KuaishouAdSource with KuaishouConfig, with type 30920, when
 * the androidx.startup framework calls create. create delegates to initSdk, which builds the entry
 * in buildInfo and passes it to ConfigRegistry.registerConfig. initSdk returns Boolean.TRUE as the
 * initializer's result.
 */
package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.ConfigRegistry;
import unnamed.KuaishouAdSource;
import unnamed.KuaishouConfig;
import unnamed.SourceEntry;
import unnamed.StringDecoder;

/**
 * 功能描述:快手广告初始化操作
 **/
public class KuaishouSourceInitializer implements Initializer {

    private SourceEntry buildInfo() {
        long ms = System.currentTimeMillis();
        SourceEntry entry = new SourceEntry();
        entry.key = StringDecoder.decode("");
        entry.adapterClass = KuaishouAdSource.class;
        entry.configClass = KuaishouConfig.class;
        entry.type = 30920;
        entry.version = StringDecoder.decode("");
        // The elapsed milliseconds are printed only if they are greater than the compared
        // constant.
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996984973L) {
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
        if (cost > 1738996984973L) {
            System.out.println(cost + "");
        }
        return initSdk;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long ms = System.currentTimeMillis();
        // No dependencies are declared, so the framework initializes nothing else before create.
        List<Class<? extends Initializer<?>>> initializers = Collections.emptyList();
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996984973L) {
            System.out.println(cost + "");
        }
        return initializers;
    }

    @NonNull
    public Boolean initSdk(@NonNull Context context) {
        long ms = System.currentTimeMillis();
        // Every call passes a freshly built entry, so repeated calls hand registerConfig distinct
        // objects. TRUE is returned unless registerConfig throws.
        ConfigRegistry.registerConfig(buildInfo());
        Boolean result = Boolean.TRUE;
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996984973L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
