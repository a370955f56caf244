/*
 * Fans each analytics event out to every enabled platform adapter. An Exception from one adapter
 * is caught and printed, so the remaining adapters still run. The enabled set starts as every
 * AnalyzePlatform value. The adapter set is rebuilt only by init and disableAnalyzePlatform, so
 * event methods called before either of them loop over an empty set and do nothing. Adapters are
 * singletons, so each rebuild reuses the same instances.
 */
package com.tormevex.app.client.third.analyze;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyzeManager {

    private static AnalyzeManager instance;
    /**
     * These are the adapters that currently receive events; only initManagerConfig fills this set.
     */
    private Set<IAnalyzePlatform> listAnalyzePlatforms = new HashSet<>();
    /**
     * A platform removed here stays removed, because init rebuilds the adapters from this set
     * rather than from every enum value.
     */
    private Set<AnalyzePlatform> supportPlatform = new HashSet<>();

    private AnalyzeManager() {
        supportPlatform.addAll(Arrays.asList(AnalyzePlatform.values()));
    }

    /**
     * The method is synchronized so that concurrent first calls create a single manager; the event
     * methods are not synchronized.
     */
    public synchronized static AnalyzeManager getInstance() {
        if (instance == null) {
            instance = new AnalyzeManager();
        }
        return instance;
    }

    private void initManagerConfig() {
        // Clearing first drops the adapter of a just-disabled platform. HashSet iteration means
        // adapters are called in no fixed order.
        listAnalyzePlatforms.clear();
        for (AnalyzePlatform platform : supportPlatform) {
            switch (platform) {
                case TRACKING_IO:
                    listAnalyzePlatforms.add(TLTrackingIO.getInstance());
                    break;
                case TALKING_DATA:
                    listAnalyzePlatforms.add(TLTalkingData.getInstance());
                    break;
            }
        }
    }

    public void disableAnalyzePlatform(AnalyzePlatform platform) {
        supportPlatform.remove(platform);
        initManagerConfig();
    }

    public void init(Context context, Map<String, Object> param) {
        initManagerConfig();
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()));
        for (IAnalyzePlatform analyzePlatform : listAnalyzePlatforms) {
            try {
                analyzePlatform.init(context, param);
            } catch (Exception e) {
                // Only init logs the exception class name; the other event methods just print the
                // stack trace.
                Log.e("VV_SDK", "统计 异常" + e.getClass().getSimpleName());
                e.printStackTrace();
            }
        }
    }

    public void register(Map<String, Object> param) {
        Log.i("VV_SDK", "register param:" + (param == null ? "null" : param.toString()));
        for (IAnalyzePlatform analyzePlatform : listAnalyzePlatforms) {
            try {
                analyzePlatform.register(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void login(Map<String, Object> param) {
        Log.i("VV_SDK", "login param:" + (param == null ? "null" : param.toString()));
        for (IAnalyzePlatform analyzePlatform : listAnalyzePlatforms) {
            try {
                analyzePlatform.login(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pay(int payState, Map<String, Object> param) {
        Log.i("VV_SDK", "pay param:" + (param == null ? "null" : param.toString()));
        for (IAnalyzePlatform analyzePlatform : listAnalyzePlatforms) {
            try {
                analyzePlatform.pay(payState, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void exit() {
        for (IAnalyzePlatform analyzePlatform : listAnalyzePlatforms) {
            try {
                analyzePlatform.exit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void collectData(Map<String, Object> param) {
        for (IAnalyzePlatform analyzePlatform : listAnalyzePlatforms) {
            try {
                analyzePlatform.collectData(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
