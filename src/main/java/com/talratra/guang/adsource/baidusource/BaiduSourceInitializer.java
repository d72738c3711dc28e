/*
 * Registers one ad-source entry with ConfigRegistry when the androidx.startup framework runs this
 * initializer. create delegates to initSdk, which builds a SourceEntry via buildInfo and passes it
 * to ConfigRegistry.registerConfig. initSdk then returns Boolean.TRUE as the initializer's result.
 * dependencies returns an empty list, so the framework runs no other initializer first on this
 * one's behalf.
 */
package com.talratra.guang.adsource.baidusource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.ConfigRegistry;
import unnamed.BaiduAdSource;
import unnamed.BaiduConfig;
import unnamed.SourceEntry;
import unnamed.StringDecoder;

/**
 * 功能描述: 百度联盟广告平台信息初始化
 **/
public class BaiduSourceInitializer implements Initializer {

    /**
     * Each method times its own body with currentTimeMillis and prints the elapsed milliseconds
     * only if they exceed the constant in the comparison.
     */
    private SourceEntry buildInfo() {
        long ms = System.currentTimeMillis();
        SourceEntry entry = new SourceEntry();
        entry.key = StringDecoder.decode("");
        // 广告适配器类
        entry.adapterClass = BaiduAdSource.class;
        // 配置文件类
        entry.configClass = BaiduConfig.class;
        // 广告源类型
        entry.type = 30902;
        entry.version = StringDecoder.decode("");
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996987454L) {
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
        if (cost > 1738996987454L) {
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
        if (cost > 1738996987454L) {
            System.out.println(cost + "");
        }
        return initializers;
    }

    @NonNull
    public Boolean initSdk(@NonNull Context context) {
        long ms = System.currentTimeMillis();
        // Each call builds a fresh SourceEntry and registers it. The result is TRUE whatever
        // registerConfig does, unless it throws.
        ConfigRegistry.registerConfig(buildInfo());
        Boolean result = Boolean.TRUE;
        long cost = System.currentTimeMillis() - ms;
        if (cost > 1738996987454L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
