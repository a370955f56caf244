/*
 * Gives JavaScript, through a React Native native module, access to device and package services:
 * querying installed apps, launching another package with start-up parameters, installing an APK,
 * decoding a QR code image, clearing app storage and reporting system details. Each bridged method
 * reports through its Promise, and most of them resolve false on failure instead of rejecting. The
 * launch flows share one order: look up the package, write encrypted parameters to a per-package
 * .info file, start the package's launcher activity, and for games also start a service inside the
 * target package. The icon and .info writes are checked by isInsideFolder, which compares
 * canonical paths so that a name cannot place the file outside its target folder.
 */
package com.tormevex.app.client.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.tormevex.app.client.MainApplication;
import com.tormevex.app.client.MainService;
import com.tormevex.app.client.SplashScreen;
import com.tormevex.app.client.modules.FileUtil;
import com.tormevex.app.client.service.SQService;
import com.tormevex.app.client.service.SQServiceHelper;
import com.tormevex.app.client.service.SQSubService;
import com.tormevex.app.client.utils.DESUtils;
import com.tormevex.app.client.utils.DeviceIdUtils;
import com.tormevex.app.client.utils.PermissionSettingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered with the bridge under the name returned by getName. The reactContext field keeps the
 * constructor's context, and the heartbeat, permission, camera-free and navigation-bar methods use
 * it directly instead of getReactApplicationContext().
 */
public class SystemUtilModule extends ReactContextBaseJavaModule {
    private static final String TAG = "SystemUtilModule";

    private ReactApplicationContext reactContext;

    public SystemUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "SystemUtilModule";
    }

    @Override
    public Map<String, Object> getConstants() {

        // Constants are read when the module is exposed to JavaScript. SYSTEM_LANGUAGE joins
        // language and country with a dash, so en and US give en-US, and a locale without a
        // country gives en- with nothing after the dash.
        Map<String, Object> constants = MapBuilder.newHashMap();
        // 导出一些常量
        constants.put("SYSTEM_LANGUAGE", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        return constants;
    }

    @ReactMethod
    public void statusBarEnable(Promise promise) {
        // Resolves true only when the SDK level is Lollipop (API 21) or higher.
        promise.resolve(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    @ReactMethod
    public void getDeviceToken(Promise promise) {
        // Resolves the static MainApplication.mDeviceToken as it stands at the moment of the call.
        promise.resolve(MainApplication.mDeviceToken);
    }

    @ReactMethod
    public void getChannel(Promise promise) {
        String channel = ChannelUtils.getChannelInfo(getReactApplicationContext());
        promise.resolve(channel);
    }

    @ReactMethod
    public void getChannel_v2(String dir, Promise promise) {
        // Same lookup as getChannel, but it passes a directory supplied by the caller to
        // ChannelUtils.
        String channel = ChannelUtils.getChannelInfo_v2(getReactApplicationContext(), dir);
        promise.resolve(channel);
    }

    @ReactMethod
    public void setChannel(String apkPath, String mcid, String scid, Promise promise) {
        File apk = new File(apkPath);
        // The boolean from IdWritesUtilsAndroid is resolved as is, so a failed write reaches
        // JavaScript as false and not as a rejection.
        boolean result = IdWritesUtilsAndroid.writeIdInfoToApk(apk, mcid, scid);
        promise.resolve(result);
    }

    @ReactMethod
    public void setChannel2(String apkPath, String targetMCID, String targetSCID, String srcMCID, String srcSCID, Promise promise) {
        File apk = new File(apkPath);
        // Variant that passes the source ids along with the target ids.
        boolean result = IdWritesUtilsAndroid.writeIdInfoToApk(apk, targetMCID, targetSCID, srcMCID, srcSCID);
        promise.resolve(result);
    }

    @ReactMethod
    public void isAppInstalled(final String packageName, Promise promise) {
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        try {
        // getApplicationInfo throws NameNotFoundException for an unknown package. The catch turns
        // that, and any other exception, into false.
        ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        promise.resolve(info != null);
        } catch (Exception e) {
        promise.resolve(false);
        }
    }

    @ReactMethod
    public void getAppInfo(final String packageName, Promise promise) {
        // An empty list covers both a missing package and a system app, and both resolve false.
        // Otherwise the icon is saved under the app's label and the label is resolved.
        List<AppInfo> list = getPackageInfo(packageName);
        if (list.size() == 0) {
            promise.resolve(false);
        } else {
            Bitmap img = drawableToBitmap(list.get(0).appIcon);
            saveBitmap(img, list.get(0).appName + ".png", Bitmap.CompressFormat.PNG);
            promise.resolve(list.get(0).appName);
        }
    }

    /**
     * Returns a list with at most one entry, because only one package is looked up. The list is
     * empty when the lookup throws or when the package is flagged as a system app.
     */
    public List<AppInfo> getPackageInfo(String packageName) {
        List<AppInfo> arrayList = new ArrayList<AppInfo>();
        try {
            PackageInfo packageInfo = getReactApplicationContext().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            AppInfo tmpInfo = new AppInfo();
            tmpInfo.appName = packageInfo.applicationInfo.loadLabel(getReactApplicationContext().getPackageManager())
                    .toString();
            tmpInfo.packageName = packageInfo.packageName;
            tmpInfo.versionName = packageInfo.versionName;
            tmpInfo.versionCode = packageInfo.versionCode;
            // Size is the byte length of the APK file at publicSourceDir, narrowed to int.
            tmpInfo.size = (int) new File(packageInfo.applicationInfo.publicSourceDir).length();
            tmpInfo.appIcon = packageInfo.applicationInfo.loadIcon(getReactApplicationContext().getPackageManager());
            // Only non-system apps are added. A system package therefore produces the same empty
            // result as a missing one.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                arrayList.add(tmpInfo);
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * A BitmapDrawable returns its own backing bitmap without copying. Any other drawable is
     * rendered onto a new ARGB_8888 bitmap at its intrinsic size. A null drawable gives null.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, and createBitmap rejects that with an
            // exception.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw(). A drawable's default bounds are empty, so without
            // this step nothing would be painted.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public void saveBitmap(Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        // The icons go to vv/GameIcons under the external storage root, and the folder is created
        // on first use.
        String path = "vv" + "/" + "GameIcons";
        String parentPath = Environment.getExternalStorageDirectory() + "/" + path;
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        File file = new File(parentFile, name);
        try {
            // A name that resolves outside the folder, for example one that contains ../, is
            // skipped silently and no file is written.
            if (!isInsideFolder(parentFile, file)) {
                return;
            }
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 only affects lossy formats. PNG ignores it.
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is nothing to write or the write succeeds, and false on any
     * exception. The file lives at <external files dir>/<this app's package
     * name>/<packageName>.info and holds extInfo encrypted by DESUtils.
     */
    private boolean writeStartUpParams(String packageName, String extInfo) {
        boolean writeSuccess = true;
        // A null or empty extInfo skips the disk entirely and still counts as success.
        if (extInfo != null && extInfo.length() > 0) {
            try {
                File parentFolder = new File(getReactApplicationContext().getExternalFilesDir(null), getReactApplicationContext().getApplicationInfo().packageName);
                if (!parentFolder.exists()) {
                    parentFolder.mkdirs();
                }

                File file = new File(parentFolder, packageName + ".info");
                if (!isInsideFolder(parentFolder, file)) {
                    // The exception is caught below and turns into false, so a package name that
                    // escapes the folder fails the launch flow.
                    throw new IOException("Invalid package name: " + packageName);
                }
                // Any earlier file is deleted first, so the new content fully replaces the old
                // parameters.
                if (file.exists()) {
                    file.delete();
                }
                FileWriter fw = new FileWriter(file);
                fw.write(new DESUtils().encrypt(extInfo));
                fw.close();
            } catch (Exception e) {
                writeSuccess = false;
            }
        }

        return writeSuccess;
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve .. and symbolic links before the prefix test. With folder /a/b,
        // the file /a/b/../c.png becomes /a/c.png and is rejected. Adding the trailing separator
        // also rejects a sibling such as /a/bc/x.
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
    }

    /**
     * Finds the package's launcher activities and starts the first one returned. Returns false for
     * a null PackageInfo or a package without a launcher activity.
     */
    private boolean startAppByStartActivity(PackageInfo packageinfo, Bundle bundle) {
        boolean launchSuccess = false;
        if (packageinfo != null) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageinfo.packageName);
            List<ResolveInfo> resolveinfoList = getReactApplicationContext().getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);
            // A package without a launcher activity yields an empty list
            ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                String pkgName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                // A fresh intent names the exact component. FLAG_ACTIVITY_NEW_TASK is required
                // because the activity is started from the application context and not from an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (bundle != null) {
                    intent.putExtras(bundle);
                    // The extras are logged at error level each time a bundle is passed.
                    Log.e("extras: ", bundle.toString());
                }

                ComponentName cn = new ComponentName(pkgName, className);
                intent.setComponent(cn);
                getReactApplicationContext().startActivity(intent);
                launchSuccess = true;
            }
        }

        return launchSuccess;
    }

    /**
     * Starts a service with a fixed class name inside the target package, carrying the same
     * extras. The result only reflects whether startService threw; the ComponentName it returns is
     * not examined.
     */
    private boolean startAppByStartService(String packageName, Bundle bundle) {
        boolean start = false;
        try {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setComponent(new ComponentName(packageName, "com.talvinix.vvsdk.service.RemoteService"));
            getReactApplicationContext().startService(intent);
            start = true;
        } catch (Exception e) {

        }
        return start;
    }

    /**
     * Order matters here: a missing package, a failed parameter write or a missing launcher
     * activity each resolve false and stop the steps that follow. No extras bundle is passed, so
     * parameters reach the target only through the .info file.
     */
    @ReactMethod
    public void startUpApp(String packageName, String extInfo, Promise promise) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getReactApplicationContext()
                    .getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageinfo == null) {
            promise.resolve(false);
            return;
        }
        if (!writeStartUpParams(packageName, extInfo)) {
            promise.resolve(false);
            return;
        }
        if (!startAppByStartActivity(packageinfo, null)) {
            promise.resolve(false);
            return;
        }

        promise.resolve(true);
    }

    /**
     * Converts an array into a Bundle whose keys are the element indices as strings ("0", "1",
     * ...). A null or empty array gives null, and the callers then skip putBundle. Element types
     * not handled here add no key, which leaves gaps in the index keys.
     */
    private static Bundle readableArrayToBundle(ReadableArray ra) {
        Bundle r = null;

        if (ra != null) {
            int raSize = ra.size();

            if (raSize > 0) {
                r = new Bundle();
                for (int i = 0; i < raSize; i++) {
                    String key = String.valueOf(i);
                    ReadableType type = ra.getType(i);

                    if (ReadableType.String.equals(type)) {
                        r.putString(key, ra.getString(i));
                    } else if (ReadableType.Boolean.equals(type)) {
                        r.putBoolean(key, ra.getBoolean(i));
                    } else if (ReadableType.Number.equals(type)) {
                        // XXX What type of number is it, Double or int?
                        double dv = ra.getDouble(i);
                        int iv = ra.getInt(i);

                        // Numbers arrive untyped, so both reads are compared. 3.0 reads back as
                        // int 3 with no difference and is stored as an int. 2.5 cannot equal any
                        // int, so the double 2.5 is stored.
                        if (dv - iv == 0) {
                            r.putInt(key, iv);
                        } else {
                            r.putDouble(key, dv);
                        }
                    } else if (ReadableType.Map.equals(type)) {
                        Bundle bmap = readableMapToBundle(ra.getMap(i));

                        if (bmap != null) {
                            r.putBundle(key, bmap);
                        }
                    } else if (ReadableType.Array.equals(type)) {
                        // Nested arrays become nested Bundles with their own index keys, through
                        // recursion.
                        Bundle bmap = readableArrayToBundle(ra.getArray(i));

                        if (bmap != null) {
                            r.putBundle(key, bmap);
                        }
                    } // FIXME Handle ReadableType.Null.
                }
            }
        }

        return r;
    }

    /**
     * Converts a map key by key into a Bundle, recursing for nested maps and arrays. Unlike the
     * array version, an empty map gives an empty Bundle and not null.
     */
    private static Bundle readableMapToBundle(ReadableMap map) {
        Bundle r = null;

        if (map != null) {
            ReadableMapKeySetIterator it = map.keySetIterator();
            if (it != null) {
                r = new Bundle();
                while (it.hasNextKey()) {
                    String key = it.nextKey();
                    ReadableType type = map.getType(key);

                    // Keys whose type cannot be read are skipped, and conversion continues with
                    // the rest.
                    if (type == null) {
                        continue;
                    } else if (ReadableType.String.equals(type)) {
                        r.putString(key, map.getString(key));
                    } else if (ReadableType.Boolean.equals(type)) {
                        r.putBoolean(key, map.getBoolean(key));
                    } else if (ReadableType.Number.equals(type)) {
                        // XXX What type of number is it, Double or int?
                        double dv = map.getDouble(key);
                        int iv = map.getInt(key);

                        // Same int-or-double choice as for arrays: 7.0 is stored as int 7, while
                        // 7.25 is stored as a double.
                        if (dv - iv == 0) {
                            r.putInt(key, iv);
                        } else {
                            r.putDouble(key, dv);
                        }
                    } else if (ReadableType.Map.equals(type)) {
                        Bundle bmap = readableMapToBundle(map.getMap(key));

                        if (bmap != null) {
                            r.putBundle(key, bmap);
                        }
                    } else if (ReadableType.Array.equals(type)) {
                        Bundle bmap = readableArrayToBundle(map.getArray(key));

                        if (bmap != null) {
                            r.putBundle(key, bmap);
                        }
                    } // FIXME Handle ReadableType.Null.
                }
            }
        }

        return r;
    }

    /**
     * The structured extInfo becomes extras for both the activity and the service, while
     * strExtInfo goes encrypted into the .info file. Each step must succeed before the next one
     * runs.
     */
    @ReactMethod
    public void startUpGame(String packageName, ReadableMap extInfo, String strExtInfo, Promise promise) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getReactApplicationContext()
                    .getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageinfo == null) {
            promise.resolve(false);
            return;
        }
        Bundle bundle = null;
        try {
            if (extInfo != null) {
                bundle = readableMapToBundle(extInfo);
            }
        } catch (Exception e) {
            // Any exception during conversion resolves false before anything is written or
            // launched.
            promise.resolve(false);
            return;
        }
        if (!writeStartUpParams(packageName, strExtInfo)) {
            promise.resolve(false);
            return;
        }
        if (!startAppByStartActivity(packageinfo, bundle)) {
            promise.resolve(false);
            return;
        }

        // The service is started after the activity. If it fails, the promise resolves false even
        // though the activity has already been launched.
        if (!startAppByStartService(packageName, bundle)) {
            promise.resolve(false);
            return;
        }

        promise.resolve(true);
    }

    /**
     * Decodes a QR code from an image file and resolves a one-element array holding its text. It
     * rejects with code -1 when the file cannot be decoded or neither binarizer finds a code.
     */
    @ReactMethod
    public void getQRCodeContent(String imagePath, Promise promise) {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        RGBLuminanceSource source = null;
        try {
            List<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();
            allFormats.add(BarcodeFormat.QR_CODE);
            hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first decode only reads the dimensions, without allocating pixels, so that a
            // sample size can be chosen before the real decode.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opt);
            opt.inJustDecodeBounds = false;
            // The image is scaled down to roughly 400 px high. A height of 1200 gives a sample
            // size of 3, which BitmapFactory may round down to a power of two. A height under 400
            // gives 0, which is raised to 1, meaning full size.
            int size = opt.outHeight / 400;
            if (size <= 0)
                size = 1;
            opt.inSampleSize = size;
            // decodeFile returns null for a missing or unreadable file. The getWidth call then
            // throws while source is still null, so the catch rejects without a retry.
            Bitmap scanBitmap = BitmapFactory.decodeFile(imagePath, opt);

            int width = scanBitmap.getWidth();
            int height = scanBitmap.getHeight();

            int[] pixels = new int[width * height];
            scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            source = new RGBLuminanceSource(width, height, pixels);

            com.google.zxing.Result result;
            // The first attempt uses HybridBinarizer and passes no hints.
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            WritableArray array = Arguments.createArray();
            array.pushString(result.getText());
            promise.resolve(array);
        } catch (Exception e) {
            // A retry runs only when the pixels were loaded. It uses GlobalHistogramBinarizer
            // together with the QR-only, try-harder and UTF-8 hints built above.
            if (source != null) {
                try {
                    com.google.zxing.Result result = new MultiFormatReader()
                            .decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                    WritableArray array = Arguments.createArray();
                    array.pushString(result.getText());
                    promise.resolve(array);
                    return;
                } catch (Throwable e1) {
                }
            }
            promise.reject("-1", "Failed! Image can not be found or data format is not valid!");
        }
    }

    @ReactMethod
    public void installApp(String filePath, String packageName, String extInfo, Promise promise){
        // The start-up parameters are written first. The boolean result is not consulted, so the
        // install continues either way.
        writeStartUpParams(packageName, extInfo);
        try {
            File file = new File(filePath);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Log.d(TAG, "installApp: getPackageName:" + getReactApplicationContext().getPackageName());
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                Log.d(TAG, "installApp: 7.0");
                //1、拿到路径，生成Uri
                Uri apkUri =
                        FileProvider.getUriForFile(getReactApplicationContext(),
                                getReactApplicationContext().getPackageName() + ".provider",
                                file);
                //2、添加读取权限标志，去安装
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }else {
                Log.d(TAG, "installApp: 7.0以下");
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // FILE_ACTIVITY_NEW_TASK is required because the installer is started from the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
            promise.resolve(true);
        }catch (Exception e){
            promise.reject("-1", e);
        }
    }

    @ReactMethod
    public void startHeartBeatService(){
        // Starting the services is delegated to SQServiceHelper.
        SQServiceHelper.checkStartAllServices(reactContext);
    }

    @ReactMethod
    public void stopHeartBeatService(){
        // Stops the sub-service, the main SQ service and MainService in turn. It returns nothing
        // to JavaScript.
        reactContext.stopService(new Intent(reactContext, SQSubService.class));
        reactContext.stopService(new Intent(reactContext, SQService.class));
        reactContext.stopService(new Intent(reactContext, MainService.class));
    }

    @ReactMethod
    public void callHomeKey(Promise promise){
        try {
            Activity activity = getCurrentActivity();
            // Without a foreground activity nothing is started and the promise resolves false.
            if (activity == null){
                promise.resolve(false);
                return;
            }
            // Launching the HOME category sends the user to the launcher, as the home key does,
            // and leaves this app in the background.
            Intent intent= new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
            promise.resolve(true);
        } catch (Exception e) {
            e.printStackTrace();
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void getDeviceId(Promise promise){
        promise.resolve(DeviceIdUtils.getUniquePsuedoID());
    }

    @ReactMethod
    public void closeSplash() {
        SplashScreen.hide();
    }

    @ReactMethod
    public void clearFiles(Promise promise) {
        boolean r = false;
        // Each clearing call is placed before && so that it always runs, even when an earlier one
        // has already failed. The result is true only if all three succeed.
        r = clearFilesFolder();
        r = clearCacheFiles() && r;
        r = clearExternalFiles() && r;

        promise.resolve(r);
    }

    private boolean clearFilesFolder() {
        try {
            boolean r = true;
            File filesFolder = getReactApplicationContext().getFilesDir();
            if (null != filesFolder && filesFolder.isDirectory()) {
                File[] files = filesFolder.listFiles();
                if (null != files) {
                    for (File f : files) {
                        String name = f.getName();
                        // These entries in the files directory are kept. Everything else there is
                        // deleted.
                        if ("main.jsbundle".equals(name) || "drawable-mdpi".equals(name) || "bigVersion".equals(name)
                                || "version".equals(name)
                                || "instant-run".equals(name)) {
                            continue;
                        }

                        // A false from FileUtil.deleteFile marks the whole clear as failed, but
                        // the loop keeps going through the remaining entries.
                        if (!FileUtil.deleteFile(f)) {
                            r = false;
                        }
                    }
                }
            }
            // A missing or non-directory folder counts as success. Only a thrown exception gives
            // false.
            return r;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean clearCacheFiles() {
        try {
            boolean r = true;
            File cacheFolder = getReactApplicationContext().getCacheDir();
            if (null != cacheFolder && cacheFolder.isDirectory()) {
                File[] files = cacheFolder.listFiles();
                if (null != files) {
                    for (File f : files) {
                        // Every top-level entry of the cache directory is deleted, with no
                        // exceptions.
                        if (!FileUtil.deleteFile(f)) {
                            r = false;
                        }
                    }
                }
            }
            return r;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean clearExternalFiles() {
        try {
            boolean r = true;
            // getExternalFilesDir can return null when external storage is unavailable, and the
            // null check then treats that as success.
            File cacheFolder = getReactApplicationContext().getExternalFilesDir(null);
            if (null != cacheFolder && cacheFolder.isDirectory()) {
                File[] files = cacheFolder.listFiles();
                if (null != files) {
                    for (File f : files) {
                        if (!FileUtil.deleteFile(f)) {
                            r = false;
                        }
                    }
                }
            }
            return r;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @ReactMethod
    public void openPermissionManagerView(Promise promise) {
        // Resolves true as soon as the request is made, whatever the helper manages to open.
        PermissionSettingUtil.openPermissionManagerActivity(reactContext);
        promise.resolve(true);
    }

    @ReactMethod
    public void isCanOpenCamera(Promise promise) {
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera is in use or not permitted. The camera is released at once so that it is not
            // held.
            android.hardware.Camera camera = android.hardware.Camera.open();
            if (camera != null) {
                camera.release();
            }
            promise.resolve(camera != null);
        } catch (Exception e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void getAppVersionName(Promise promise) {
        PackageManager pm = getReactApplicationContext().getPackageManager();
        try {
            // Looks up this app's own package, so the rejection path is reached only if that
            // lookup throws.
            PackageInfo packageInfo = pm.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            promise.resolve(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getDeviceHasNavigationBarHeight(Promise promise){
        boolean hasNavigationBar = false;
        Resources rs = reactContext.getResources();
        // getIdentifier returns 0 when the framework does not define the resource, hence the id >
        // 0 check before it is read.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        int resourceId = reactContext.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden class and is reached through reflection. A value of "1"
            // forces false and "0" forces true. Any other value, or a reflection failure, keeps
            // the result taken from the framework resource.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WritableMap map = Arguments.createMap();
        // The height is reported even when hasNavigationBar is false, so callers should check the
        // flag before using it.
        map.putInt("navigationBarHeight", reactContext.getResources().getDimensionPixelSize(resourceId));
        map.putBoolean("hasNavigationBar", hasNavigationBar);
        promise.resolve(map);
    }
}
