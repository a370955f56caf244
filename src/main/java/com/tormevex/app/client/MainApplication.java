/*
 * Sets up the app process and the React Native host: attachBaseContext installs multidex, and
 * onCreate initializes image loading, native libraries, crash reporting, sharing, push,
 * statistics, analytics and the shared HTTP client. During startup, checkCoverCopyAssets compares
 * stored version files with the installed version to decide whether to copy the packaged JS bundle
 * and drawables into the files directory, and getJSBundleFile returns that copy when it exists.
 * Activity lifecycle callbacks lock every activity to portrait and report resume and pause to
 * statistics, while activity results go to the share API and to the pay helper. Push messages are
 * turned into local notifications that open a view intent carrying the message extras, and a
 * receiver watches package installs and removals.
 */
package com.tormevex.app.client;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.facebook.soloader.SoLoader;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativenavigation.NavigationApplication;
import com.reactnativenavigation.controllers.ActivityCallbacks;
import com.reactnativenavigation.splash.SplashScreenPackage;
import com.remobile.filetransfer.RCTFileTransferPackage;
import com.remobile.zip.RCTZipPackage;
import com.rnfs.RNFSPackage;
import com.tormevex.app.client.helper.ChannelUtils;
import com.tormevex.app.client.helper.SystemUtilPackage;
import com.tormevex.app.client.modules.AccountSynPackage;
import com.tormevex.app.client.modules.AnalyticsPackage;
import com.tormevex.app.client.modules.AndroidUtilsPackage;
import com.tormevex.app.client.modules.ConfModule;
import com.tormevex.app.client.modules.ConfPackage;
import com.tormevex.app.client.modules.FileUtil;
import com.tormevex.app.client.modules.HtmlPackage;
import com.tormevex.app.client.modules.IMUtilPackage;
import com.tormevex.app.client.modules.PatchPackage;
import com.tormevex.app.client.modules.PayPackage;
import com.tormevex.app.client.modules.ReYunAndTdPackage;
import com.tormevex.app.client.modules.ResUpdatePackage;
import com.tormevex.app.client.modules.SchemeDataPackage;
import com.tormevex.app.client.modules.ShakePackage;
import com.tormevex.app.client.modules.UMSharePackage;
import com.tormevex.app.client.modules.UmengSharePackage;
import com.tormevex.app.client.pay.WftongPay;
import com.tormevex.app.client.service.PackageReceiver;
import com.tormevex.app.client.statics.AppStaticsUtil;
import com.tormevex.app.client.third.analyze.AnalyzeManager;
import com.tormevex.app.client.utils.ResourceUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.zyu.ReactNativeWheelPickerPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 主程序
 * 负责初始化：bugly,umeng,react系列的module
 * 以及拷贝内置的资源文件
 */

public class MainApplication extends NavigationApplication {
    /**
     * Log tag for the asset-copy diagnostics below.
     */
    private static final String TAG = "ReactNativeJS";
    /**
     * Same file name for the asset packed in the APK and for its copy in the files directory.
     */
    private static final String MAIN_JSBUNDLE = "main.jsbundle";
    /**
     * Static so getContext can reach it from anywhere; it is assigned only in onCreate.
     */
    private static Context sContext;
    private Handler handler;
    private static boolean _hasInit = false;  //初始化的前置条件
    /**
     * Stays empty until push registration succeeds; a failed registration never changes it.
     */
    public static String mDeviceToken = "";

    /**
     * Kept in a field so onTerminate unregisters the same instance that was registered.
     */
    private PackageReceiver packageReceiver; //监听package change


    //微信appId的设置
    static {
        // Runs once when the class loads, so the share platforms are configured before onCreate or
        // any share call.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Created at the start of onCreate; only activity results with request code 1 reach it.
     */
    private WftongPay wftongPay;


    @Override
    public boolean isDebug() {
        // Debug mode follows the configuration module, not the build type.
        return ConfModule.isDebug();
    }

    @Nullable
    @Override
    public String getJSBundleFile() {
        // Returns the copied bundle only if it is present in the files directory, and null
        // otherwise.
        File file = new File(getFilesDir(), MAIN_JSBUNDLE);
        if (file.exists()) return file.getAbsolutePath();
        return null;
    }

    @Nullable
    @Override
    public String getBundleAssetName() {
        // The bundle's asset name, matching the file name the copy uses.
        return MAIN_JSBUNDLE;
    }

    //java的模块
    @Override
    public List<ReactPackage> createAdditionalReactPackages() {
        // Each package exposes native modules or views to JS, and the list is built fresh on every
        // call. Arrays.asList returns a fixed-size list, so callers cannot add packages to it.
        return Arrays.<ReactPackage>asList(new RNDeviceInfo(),
                new RCTCameraPackage(),
                new RCTZipPackage(),
                new RNFSPackage(),
                new RCTFileTransferPackage(),
                new ResUpdatePackage(),
                new PatchPackage(),
                new IMUtilPackage(),
                new SystemUtilPackage(),
                new UmengSharePackage(),
                new RNFetchBlobPackage(),
                new ImagePickerPackage(),
                new PickerPackage(),
                new PayPackage(),
                new ShakePackage(),
                new AndroidUtilsPackage(),
                new ReactNativeWheelPickerPackage(),
                new LinearGradientPackage(),
                new ConfPackage(),
                new AnalyticsPackage(),
                new ReYunAndTdPackage(),
                new HtmlPackage(),
                new UMSharePackage(),
                new AccountSynPackage(),
                new SchemeDataPackage(),
                new SplashScreenPackage()
        );
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can load once
        // initialization starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created first because the activity-result callback registered below calls it.
        wftongPay = new WftongPay();
        //初始化 Fresco
        Fresco.initialize(this);


        //窗口配置设置
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Applies the soft keyboard resize mode and portrait orientation to every activity as
            // soon as it is created.
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //设置软键盘模式为 SOFT_INPUT_ADJUST_RESIZE
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //强制设置当前的activity显示方式为竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            public void onActivityStarted(Activity activity) {

            }

            public void onActivityResumed(Activity activity) {
                // Puts portrait back if something changed the requested orientation after
                // creation, then reports the resume to statistics.
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                AppStaticsUtil.onActivityResume(activity);
            }

            public void onActivityPaused(Activity activity) {
                // Paired with the resume report so statistics can measure time spent in each
                // activity.
                AppStaticsUtil.onActivityPause(activity);
            }

            public void onActivityStopped(Activity activity) {

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            public void onActivityDestroyed(Activity activity) {

            }
        });

        //设置activity的返回值，此处回调给了分享的返回值
        setActivityCallbacks(new ActivityCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Every result goes to the share API first. Only request code 1 also reaches the
                // pay helper, so a result with code 2, for example, goes to sharing alone.
                UMShareAPI.get(NavigationApplication.instance).onActivityResult(requestCode, resultCode, data);
                if (1 == requestCode) {
                    wftongPay.onActivityResult(requestCode, resultCode, data);
                }
            }
        });

        //负责在原生代码加载共享库
        SoLoader.init(this, /* native exopackage */ false);

        //初始化第三方 SDK
        initBugly();
        // The only assignment, so getContext returns null for any caller that runs before onCreate
        // reaches this line.
        sContext = getApplicationContext();
        // Runs on the calling thread during startup, before push, statistics and HTTP setup, so
        // the time spent copying assets adds to launch time.
        checkCoverCopyAssets();
        initUMengShare();
        initUmPush();
        AppStaticsUtil.init(this);
        initTdAndReyun();
        initOkHttp();
        //动态注册应用安装/卸载广播
        registerPackageReceiver();
    }


    private void registerPackageReceiver() {
        // The receiver is handed the React gateway when it is constructed.
        packageReceiver = new PackageReceiver(getReactGateway());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so a filter without this data scheme would
        // match none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the receiver registered in registerPackageReceiver.
        unregisterReceiver(packageReceiver);
    }

    private void initUmPush() {
        //参数1：app的上下文    参数2： umeng的appkey
        //参数3：渠道名
        //参数4：设备类型
        //参数5：push的加密字符串
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        //获取友盟的PushAgent对象
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Bound to the main looper; dealWithCustomMessage posts its work through it.
        handler = new Handler(getMainLooper());

        //设置notification开启声音
        mPushAgent.setNotificationPlaySound(1);

        // Overrides the default handling of incoming messages; it takes effect once it is set on
        // the agent below.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            //用户自己处理的消息
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                Log.e("app------", uMessage.toString());
                // Posts the app's own notification through showNotice instead of calling the
                // default path, then emits a MESSAGE event to JS with the string MESSAGE as its
                // payload.
                showNotice(uMessage);
                getReactGateway().getReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("MESSAGE", "MESSAGE");
            }

            //自定义消息的回调方法
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                Log.e("app------", uMessage.toString());
                // Posting to the main looper makes the click tracking and the Toast run on the UI
                // thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        boolean isClickOrDismissed = true;
                        //发送点击或者忽略数据
                        if (isClickOrDismissed) {
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(uMessage);
                        } else {
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(uMessage);
                        }
                        //自定义消息的内容
                        Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Log.e("app------", msg.toString());
                // Every builder id, 1 included, falls through to the notification the superclass
                // builds.
                switch (msg.builder_id) {
                    case 1:
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        //将上述重写的方法设置到pushagent中。
        mPushAgent.setMessageHandler(messageHandler);

        // 实现通知栏点击时需要的相关动作
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }


            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Custom click actions only show the message's custom text in a long Toast.
                Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
            }
        };
        //重写给设置到mPushAgent中
        mPushAgent.setNotificationClickHandler(notificationClickHandler);


        //注册回调并向服务器发送
        mPushAgent.register(new IUmengRegisterCallback() {
            // Registration reports its result asynchronously through this callback.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                mDeviceToken = deviceToken;
            }

            // Failure is ignored, so mDeviceToken keeps its empty initial value.
            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    private void showNotice(UMessage uMessage) {
        // Builds the query string: it starts with redirect=true and adds each extra as an encoded
        // pair. For extras id=7 and q="a b" the result is ?redirect=true&id=7&q=a%20b, with pairs
        // in the map's iteration order.
        StringBuilder sb = new StringBuilder();
        sb.append("?redirect=true");
        if (uMessage.extra != null) {
            for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                sb.append("&").append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue()));
            }
        }
        // Auto-cancel removes the notification once it is tapped; the defaults add the system
        // sound and lights.
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(ResourceUtil.getAppIconRes())
                .setContentTitle(uMessage.title)
                .setContentText(uMessage.text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // The encoded query is appended to a fixed scheme and host, so the tap target carries
        // every extra.
        Uri data_uri = Uri.parse("miaolewanapp://appinsidepage" + sb.toString());

        Log.e("openUri: ", data_uri.toString());
        //点击通知时打开对应的页面
        Intent intent = new Intent(Intent.ACTION_VIEW, data_uri);
        // NEW_TASK lets the view intent start an activity from the application context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Casting the current time to int gives each pending intent its own request code, so a new
        // notification does not reuse an earlier pending intent. ONE_SHOT lets the intent fire
        // only once.
        PendingIntent pi = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //随机id，使每条通知单独显示
        int messageId = new Random(System.nanoTime()).nextInt();
        notificationManager.notify(messageId, builder.build());
    }

    private void initOkHttp() {
        // A zero timeout disables OkHttp's connect, read and write limits, so requests wait with
        // no time limit.
        OkHttpClient.Builder client = new OkHttpClient.Builder().connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .cookieJar(new ReactCookieJarContainer());
        OkHttpClient okHttpClient = client.build();
        // Replaces the client that React Native networking obtains from the provider, so JS
        // network requests use these settings.
        OkHttpClientProvider.replaceOkHttpClient(okHttpClient);
    }


    //初始化 TalkingData 与热云统计
    public void initTdAndReyun() {
        // Keys and values are passed unchanged to the analytics manager, which reads them during
        // init.
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("TALKING_DATA_APP_ID", "YOUR_TALKING_DATA_APP_ID");
        extraInfo.put("TRACKING_IO_APP", "YOUR_TRACKING_IO_APP_KEY");
        String marketId = null;
        try {
            String market = ChannelUtils.getChannelInfo(this);
            if (!TextUtils.isEmpty(market)) {
                // Takes the value after '=' in the second ';'-separated field, so a channel string
                // k1=v1;k2=v2 yields v2. A string with fewer parts throws, the exception is
                // caught, and marketId stays null.
                marketId = market.split(";")[1].split("=")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Put even when null, so the channel key is always present in the map.
        extraInfo.put("TALKING_DATA_CHANNEL_ID", marketId);
        AnalyzeManager.getInstance().init(this, extraInfo);
    }

    //bugly的初始化
    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Crash reports are tagged with the raw channel string, not the parsed id used for
        // analytics.
        strategy.setAppChannel(ChannelUtils.getChannelInfo(getApplicationContext()));
        try {
            strategy.setAppPackageName(getPackageName());
            // If the package lookup throws, the exception is logged, the version stays unset, and
            // crash reporting still starts below.
            strategy.setAppVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    //腾讯im的初始化过程（实际上什么都没有干）
    private void initTencentIM() {
    }

    private void checkCoverCopyAssets() {
        // Installed versionCode; it stays null if the lookup fails, and a null value forces a copy
        // below.
        Integer srcVer = null;
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            srcVer = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "..............srcVer : " + srcVer);

        // Copying is the default. Only a successful comparison showing the stored copy is as new
        // or newer turns it off, so any read or parse failure in the try also leads to a copy.
        boolean needCopy = true;
        // If this marker is absent, no complete copy is recorded, so the comparison is skipped and
        // the assets are copied.
        File dstVersionFile = new File(getFilesDir(), "version");
        if (dstVersionFile.exists()) {
            try {
                // Sub-version from the APK's packaged version asset, compared below with the one
                // stored beside the copy.
                String srcSubVer = FileUtil.readJsonFileData(getAssets().open("version"), "subVersion");
                Log.i(TAG, "..............srcSubVer : " + srcSubVer);
                String destVer = FileUtil.readJsonFileData(
                        new File(getFilesDir(), "bigVersion"), "bigVersion");
                String destSubVer = FileUtil.readJsonFileData(dstVersionFile, "subVersion");
                Log.i(TAG, "..............destVer : " + destVer);
                Log.i(TAG, "..............destSubVer : " + destSubVer);
                // With either major version unknown, needCopy stays true.
                if (srcVer != null && destVer != null) {
                    int srcNum = srcVer;
                    int destNum = Integer.parseInt(destVer);

                    // Example: installed code 251 with stored 252 keeps the copy, and 251 with
                    // stored 250 copies. With equal codes the sub-versions decide: asset 3 against
                    // stored 3 keeps the copy, while 4 against 3 copies.
                    if (srcNum < destNum) {
                        needCopy = false;
                    } else if (srcNum == destNum) {
                        int srcSubNum = Integer.parseInt(srcSubVer);
                        int destSubNum = Integer.parseInt(destSubVer);
                        if (srcSubNum <= destSubNum) {
                            needCopy = false;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, needCopy + "，filePath..............needCopy2......." + getFilesDir());

        if (needCopy) {
            // The version file is copied last, and only after the whole bundle; it is the marker
            // checked on the next start.
            boolean bundleCopied = copyAssetsFile(MAIN_JSBUNDLE, new File(getFilesDir(), MAIN_JSBUNDLE).getAbsolutePath());
            // Drawables are copied whether or not the bundle copy succeeded.
            copyAssetsFolder("drawable-mdpi", new File(getFilesDir(), "drawable-mdpi").getAbsolutePath());
            // Records the installed version code as the bigVersion that the next start compares
            // against.
            copyStringToFile(srcVer, new File(getFilesDir(), "bigVersion").getAbsolutePath());
            if (bundleCopied)
                copyAssetsFile("version", new File(getFilesDir(), "version").getAbsolutePath());
        }
    }

    private void initUMengShare() {
        try {
            Config.DEBUG = true;//打印友盟日志
            Config.isJumptoAppStore = true;//如果没有安装应用，跳转app store进行下载

            UMShareConfig umConfig = new UMShareConfig();
            umConfig.isNeedAuthOnGetUserInfo(false);//获取用户信息时不需要每次授权
            UMShareAPI.get(this).setShareConfig(umConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //按厂商区分推送通道（当前未做任何处理）
    private void registerPush() {
        String ROM = Build.MANUFACTURER;

        //判断 手机设备类型
        if (ROM.toLowerCase(Locale.ENGLISH).contains("xiaomi")) { //小米手机
        } else if (!ROM.toLowerCase(Locale.ENGLISH).contains("huawei")) { //非华为手机

        }
    }

    private void copyAssetsFolder(String srcPath, String destPath) {
        try {
            // Lists the asset directory; a null list returns without creating the destination
            // folder.
            String[] filenames = getAssets().list(srcPath);
            if (filenames == null) return;

            File file = new File(destPath);
            if (!file.exists()) {
                // mkdir creates one level only, so the parent must already exist, as the files
                // directory does.
                if (!file.mkdir())
                    throw new Exception("create folder fail!! : " + destPath);
            }

            // Files are copied one at a time. A failed copy returns false and the loop moves on to
            // the next file.
            for (String filename : filenames) {
                String fileDestName = destPath + "/" + filename;
                copyAssetsFile(srcPath + "/" + filename, fileDestName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean copyAssetsFile(String srcPath, String destPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = getAssets().open(srcPath);
            fos = new FileOutputStream(destPath);
            int byteread = 0;
            // The buffer is 64 KiB, and read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[65536];
            while ((byteread = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteread);
            }

            // On success the streams are closed here; on failure the catch block closes them.
            is.close();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written copy is closed and removed, so getJSBundleFile falls back to the asset.
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            new File(destPath).delete();
            return false;
        }
    }

    private void copyStringToFile(Integer bigVer, String path) {
        try {
            JSONObject obj = new JSONObject();
            // For version code 251 this writes {"bigVersion":"251"}, the string that
            // checkCoverCopyAssets later passes to Integer.parseInt.
            obj.put("bigVersion", bigVer.toString());

            FileWriter fw = new FileWriter(path);
            PrintWriter pw = new PrintWriter(fw);
            pw.write(obj.toString());
            // Adds a trailing newline after the JSON text.
            pw.println();
            fw.close();
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has assigned the application context.
     */
    public static Context getContext() {
        return sContext;
    }
}
