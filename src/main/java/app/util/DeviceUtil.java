/*
 * Gathers facts about the running app and device from PackageManager, ActivityManager and
 * TelephonyManager: package name, label, versions, install time, signing-certificate SHA-1,
 * debuggable flag, running tasks, services and processes, installed packages, phone number and
 * IMEI. It also offers Base64 and MD5 helpers. Many lookups catch exceptions and return a fallback
 * such as null, 0, -1, "Unknown" or an empty string instead of throwing. The debuggable flag is
 * cached in a static field that initDebuggable must fill before isDebuggable can report anything
 * but false. getSignatureSha1Colon falls back to getSignatureSha1 when its own route throws.
 */
package app.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * desc   : 设备
 */
public class DeviceUtil {

    private final static String TAG = "DeviceUtil";
    /**
     * Null until initDebuggable runs; after that it never changes, because initDebuggable only
     * writes while it is null.
     */
    private static Boolean debuggable;

    public static byte[] base64Encode(String input) {
        // getBytes uses the platform default charset; NO_WRAP keeps the output on one line with no
        // trailing newline.
        byte[] byts = input.getBytes();
        byts = Base64.encode(byts, Base64.NO_WRAP);
        return byts;
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Synchronized on the DeviceUtil class, as are getAppLabel, getVersionCode and getVersionName,
     * so these four never run at the same time. Returns null when the lookup throws.
     */
    public synchronized static String getPackageName(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized static String getAppLabel(Context context) {
        ApplicationInfo appplicationInfo;
        PackageInfo info;
        int labelId;
        try {
            info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appplicationInfo = info.applicationInfo;
            labelId = appplicationInfo.labelRes;
            // A labelRes of 0 means the label is not a resource; getString then throws
            // Resources.NotFoundException, which is caught, so the method returns null.
            return context.getResources().getString(labelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSignatureSha1(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES makes the returned PackageInfo carry the signatures array whose first
            // entry is used below.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //获取签名数据
        byte[] byteSign = packageInfo.signatures[0].toByteArray();
        CertificateFactory certF = null;
        InputStream is = new ByteArrayInputStream(byteSign);
        X509Certificate sign = null;
        try {
            certF = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            // The certificate is parsed from the signature bytes, and its encoding from getEncoded
            // is what gets hashed. The result is colon-separated uppercase hex, or "" when the
            // digest step throws.
            sign = (X509Certificate) certF.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(sign.getEncoded());
            return bytesToColonHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Turns bytes into uppercase hex pairs joined by ':', so {0x0A, (byte) 0xAB} gives "0A:AB".
     */
    private static String bytesToColonHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            String byteHexString = Integer.toHexString(data[i]);
            int byteHexStringLength = byteHexString.length();
            if (byteHexStringLength == 1) {
                byteHexString = "0" + byteHexString;
            }
            // toHexString sign-extends a negative byte, so (byte) 0xAB arrives as "ffffffab" and
            // only its last two characters are kept.
            if (byteHexStringLength > 2) {
                // Can happen if the number is parsed as a negative
                byteHexString = byteHexString.substring(byteHexStringLength - 2, byteHexStringLength);
            }
            stringBuilder.append(byteHexString.toUpperCase());
            if (i < data.length - 1) {
                stringBuilder.append(':');
            }
        }
        return stringBuilder.toString();
    }

    public static long getFirstInstallTime(Context context) {
        // Returns 0 when the lookup throws.
        long firstInstallTime = 0;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public synchronized static int getVersionCode(Context context) {
        // Returns 0 when the lookup throws; UpdateChecker passes this value to its version
        // request.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void initDebuggable(Context context) {
        // Only the first call reads FLAG_DEBUGGABLE from the application flags; later calls, even
        // with another context, keep the cached result. A null ApplicationInfo counts as not
        // debuggable.
        if (debuggable == null) {
            debuggable = (0 != (context.getApplicationInfo() != null ?
                    context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE : 0));
        }
    }

    public static boolean isMainThread() {
        final Looper curLooper = Looper.myLooper();
        // A thread without a Looper gets null from myLooper, which never equals the main looper,
        // so it reports false.
        return curLooper == Looper.getMainLooper();
    }


    public synchronized static String getVersionName(Context context) {
        // "Unknown" is kept only when the lookup throws.
        String versionName = "Unknown";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 检测当前app是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is requested; the app counts as foreground when that task's top
        // activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity != null && topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否有指定uid的Service在运行
     */
    public static boolean isServiceRunning(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 200 running services and returns true on the first one with a matching
        // uid.
        List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(200);
        if (runningService.size() <= 0) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
            if (uid == serviceInfo.uid) {
                return true;
            }
        }
        return false;
    }


    public static int getUidByPackage(Context context, String packageName) {
        try {
            // Returns the uid of the named package, or -1 when it is not installed or the lookup
            // throws; the exception is dropped without logging.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    packageName, 0);
            if (info != null) {
                AppLog.log(TAG, info.uid + "");
                return info.uid;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获得手机号码，以+开头时去掉前三位国家码（如+86）
        String phoneNumber = telephonyManager.getLine1Number();
        // A null number becomes an empty string.
        if (phoneNumber == null) {
            return "";
        } else if (phoneNumber.startsWith("+")) {
            // Removes the plus sign and the next two characters, so only a two-digit country code
            // is stripped whole; a one-digit code also loses the first local digit, and a
            // three-digit code keeps its last digit.
            phoneNumber = phoneNumber.substring(3);
        }
        return phoneNumber;
    }


    public static boolean isDebuggable() {
        // Reports false until initDebuggable has run.
        return debuggable == null ? false : debuggable;
    }


    /**
     * Returns 32 lowercase hex characters, two per digest byte; the input is encoded with the
     * platform default charset, so non-ASCII text can hash differently under different charsets.
     */
    public static String md5(String codeStr) throws Exception {
        String result = "";
        //获得MD5摘要算法的 MessageDigest对象
        MessageDigest mdInst = MessageDigest.getInstance("MD5");
        //使用指定的字节更新摘要
        mdInst.update(codeStr.getBytes());
        //获得摘要
        byte[] md = mdInst.digest();
        //把摘要转换成十六进制的字符串形式
        for (int i = 0; i < md.length; i++) {
            // 转为无符号int，去掉符号扩展的高24位
            int c = md[i] & 0xFF;
            // 如果代表一位十六进制数，则前面补0
            if (c <= 0xf) {
                result += "0";
            }
            result += Integer.toHexString(c);
        }
        return result;
    }


    /**
     * Returns the first installed package that is not a system app, has an icon and has exactly
     * the hard-coded package name; returns null when none matches or the listing throws.
     */
    public static PackageInfo findPluginPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            List<PackageInfo> list = pm.getInstalledPackages(0);
            for (int i = 0; i < list.size(); i++) {
                PackageInfo packageInfo1 = list.get(i);
                //查找已安装的非系统插件包
                if ((packageInfo1.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 // 非系统应用
                        && packageInfo1.applicationInfo.loadIcon(pm) != null // 有应用icon
                        && packageInfo1.packageName.equals("com.plugin_x5"))
                {
                    packageInfo = packageInfo1;
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.log(TAG, "===============获取应用包信息失败");
        }
        return packageInfo;
    }

    /**
     * 获取已安装的非系统且有图标的应用
     *
     * @return 这些应用packageinfo的列表
     */
    public static List<PackageInfo> getUserInstalledPackages(Context context) {
        // Keeps packages without FLAG_SYSTEM whose icon loads; a failure partway through returns
        // the packages collected up to then.
        List<PackageInfo> list = new ArrayList<>();
        // 存储获取的应用信息数据
        PackageManager pm = context.getPackageManager();
        try {
            List<PackageInfo> list1 = pm.getInstalledPackages(0);
            for (int i = 0; i < list1.size(); i++) {
                PackageInfo packageInfo = list1.get(i);
                //判断不是系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 // 非系统应用
                        && packageInfo.applicationInfo.loadIcon(pm) != null // 有应用icon
                ) // 过滤Android系统应用
                {
                    list.add(packageInfo);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "===============获取应用包信息失败");
        }
        return list;
    }

    /**
     * 判断指定包名的任务栈是否存在
     */
    public static boolean isPackageInRunningTasks(Context context,String packageName){
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 100 tasks and matches on each task's base activity package, not its top
        // activity.
        List<ActivityManager.RunningTaskInfo> mRunningTask=mActivityManager.getRunningTasks(100);
        if(mRunningTask.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo aMRunningTask : mRunningTask){
            if (aMRunningTask.baseActivity.getPackageName().equals(packageName)){
                return true;
            }
        }
        return false;
    }


    /**
     * 获取应用签名的sha1Colon
     */
    public static String getSignatureSha1Colon(Context context) {
        // sign is never reassigned, so any exception in this route falls back to getSignatureSha1.
        String sign = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            //获取签名数据
            byte[] byteSign = packageInfo.signatures[0].toByteArray();
            // Hashes the raw signature bytes directly, without parsing a certificate, and appends
            // a ':' after every uppercase hex pair; the trailing colon is cut off after the loop.
            byte[] digests = MessageDigest.getInstance("SHA1").digest(byteSign);
            StringBuffer sha1 = new StringBuffer();
            for (int i = 0; i < digests.length; i++) {
                String h = Integer.toHexString(0xFF & digests[i]).toUpperCase(Locale.US);
                if (h.length() == 1) sha1.append("0");
                sha1.append(h).append(":");
            }
            String string = sha1.toString();
            // With SHA-1's 20 bytes, the result is 59 characters: 40 hex digits and 19 colons.
            return string.substring(0, string.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            if (StringUtil.isEmpty(sign)) {
                return getSignatureSha1(context);
            }
            return sign;
        }
    }


    /**
     * Matches the current pid against the running app processes and returns null when no entry
     * matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取当前进程的名字
     */
    public static String getProcessName(Context context) {
        // Same search as getCurrentProcessName, but it returns "" instead of null when nothing
        // matches and catches exceptions.
        String currentProcessName = "";
        try {

            int pid = android.os.Process.myPid();
            String processName;
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager
                    .getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }


    public static String getImei(Context context) {
        String imei = "";

        try {
            String deviceId = "";

            TelephonyManager mTelephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);


            // Without READ_PHONE_STATE granted, no lookup is made and "" is returned; getImei is
            // used from Android O (API 26) onward and getDeviceId before it.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = mTelephony.getImei();
                } else {
                    deviceId = mTelephony.getDeviceId();
                }
            }

            // Either call can return null, which leaves the empty result in place.
            if (deviceId != null) {
                imei = deviceId;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.log(TAG, "IMEI: " + imei);
        return imei;
    }




}
