/*
 * Static helpers shared across the app. They cover lenient number, colour and HTML parsing that
 * return a default instead of throwing, count formatting in units of ten thousand with a "w"
 * suffix, and Android lookups that take their Context from Cartoon.getInstance(), except
 * getActivity. The package helpers build on each other: hasBlackPackage checks names against
 * queryAllPackages through isContains, while startApp and isInstallApk ask the PackageManager
 * directly. The only shared state is sStringJson, which getString fills on its first call. Many
 * methods catch and log exceptions, so callers get 0, null, an empty value or false instead of a
 * failure.
 */
package a.b.utils;

import a.b.Cartoon;
import a.b.user.bean.StringJson;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.androidx.core.Support;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Utils {

    /**
     * Cache filled by getString; null until the first call and never null afterwards, because
     * getString stores an empty StringJson when decoding fails.
     */
    private static StringJson sStringJson;

    /**
     * Rounds to one decimal by formatting with pattern "0.0 " under US symbols, so the separator
     * is a dot on any device locale, then parsing back; Double.parseDouble ignores the trailing
     * space. For 12.3456 the text is "12.3 ", giving 12.3. If formatting or parsing throws, the
     * unrounded value is returned.
     */
    public static double changeDouble(Double value) {
        try {
            return Double.parseDouble(new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * Unparseable text becomes 0 through parseInt, so "abc" with plainIfSmall true gives "0".
     */
    public static String formatWan(String str, boolean plainIfSmall) {
        return formatWan(parseInt(str), plainIfSmall);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null for null input, for a context with no Activity in its chain such as the application
     * context, and on any error.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        try {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            } else if (context instanceof ContextThemeWrapper) {
                return getActivity(((ContextThemeWrapper) context).getBaseContext());
            } else {
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the text after the last dot, lowercases it and asks MimeTypeMap for the type; a name
     * with no dot uses the whole name, because lastIndexOf gives -1 and the substring starts at 0.
     * An unknown extension gives null.
     */
    private static String getDataType(File file) {
        String name = file.getName();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase());
    }

    /**
     * Creates <filesDir>/Download when it is missing and returns its absolute path, or null when
     * Cartoon has no context.
     */
    public static String getDownloadDir() {
        Context context = Cartoon.getInstance().getContext();
        if (context != null) {
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Download" + File.separator);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Decodes the Base64 text from Support.json with flags 0 (Base64.DEFAULT), parses it with Gson
     * into StringJson and caches the result. A failure is only logged, and an empty StringJson is
     * cached in its place, so later calls do not retry.
     */
    public static StringJson getString() {
        if (sStringJson == null) {
            try {
                sStringJson = new Gson().fromJson(new String(Base64.decode(Support.json(Cartoon.getInstance().getContext()), 0)), StringJson.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (sStringJson == null) {
            sStringJson = new StringJson();
        }
        return sStringJson;
    }

    /**
     * Returns true at the first listed name that matches an installed non-system package. A null
     * or empty list returns false without querying the PackageManager. The installed list is
     * fetched once per call and scanned linearly for each entry.
     */
    public static boolean hasBlackPackage(List<String> list) {
        if (list != null && list.size() > 0) {
            List<String> queryAllPackages = queryAllPackages();
            for (int i = 0; i < list.size(); i++) {
                if (isContains(queryAllPackages, list.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only mobile or Wi-Fi counts as connected. Any other active type, such as Ethernet, reports
     * false, and so does having no active network. An exception, for example from a missing
     * permission, reports true.
     */
    public static boolean hasNetwork() {
        boolean connected = true;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) Cartoon.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            int type = activeNetworkInfo.getType();
            if (type != ConnectivityManager.TYPE_MOBILE) {
                if (type != ConnectivityManager.TYPE_WIFI) {
                    connected = false;
                }
            }
            return connected;
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Null, empty input and parse failures all give an empty span, so the result can go straight
     * into setText.
     */
    public static Spanned htmlText(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return new SpannableString("");
            }
            return Html.fromHtml(str);
        } catch (Throwable e) {
            return new SpannableString("");
        }
    }

    public static void installApk(File file) {
        try {
            Context context = Cartoon.getInstance().getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".gdt.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), getDataType(file));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear equals scan; list entries must be non-null, and a null str never matches.
     */
    private static boolean isContains(List<String> list, String str) {
        for (String item : list) {
            if (item.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, so reaching the return
     * means the package is installed.
     */
    public static boolean isInstallApk(String packageName) {
        try {
            Cartoon.getInstance().getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Accepts what Color.parseColor accepts (#RRGGBB, #AARRGGBB or a colour name); anything else
     * gives 0, which is fully transparent.
     */
    public static int parseColor(String str) {
        try {
            return Color.parseColor(str);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static double parseDouble(String str) {
        return parseDouble(str, 0.0);
    }

    /**
     * Float.parseFloat(null) throws NullPointerException, which is also a RuntimeException, so
     * null maps to 0 as well.
     */
    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String parseString(int i) {
        try {
            return String.valueOf(i);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Collects the package names of non-system apps. MATCH_UNINSTALLED_PACKAGES also includes apps
     * that were uninstalled but kept their data.
     */
    public static List<String> queryAllPackages() {
        List<ApplicationInfo> installedApplications = Cartoon.getInstance().getContext().getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        List<String> packageNames = new ArrayList<>();
        for (ApplicationInfo appInfo : installedApplications) {
            // skip system apps
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                packageNames.add(appInfo.packageName);
            }
        }
        return packageNames;
    }

    /**
     * Both ends are inclusive: randomInt(3, 5) draws nextInt(3), which is 0..2, and adds 3, giving
     * 3, 4 or 5. max must be at least min, or nextInt gets a bound of 0 or less and throws.
     */
    public static int randomInt(int min, int max) {
        if (min == max) {
            return max;
        }
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Same inclusive draw as randomInt without the equal-bounds shortcut; min == max still returns
     * min, since nextInt(1) is always 0.
     */
    public static int randomText(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Sends a Umeng custom event named "event" whose only attribute is the given scene.
     */
    public static void reportActive(String scene) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("scene", scene);
        MobclickAgent.onEventObject(Cartoon.getInstance().getApplicationContext(), "event", hashMap);
    }

    /**
     * Does nothing for an empty name, for a package that is not installed (getPackageInfo throws
     * and the error is logged) or for a package without a launch intent.
     */
    public static void startApp(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Context context = Cartoon.getInstance().getContext();
            PackageManager packageManager = context.getPackageManager();
            try {
                if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER);
                        // setFlags replaces the flags on the launch intent, so NEW_TASK is added
                        // back afterwards; it is required when starting from a non-Activity
                        // context.
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntentForPackage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static double parseDouble(String str, double defaultValue) {
        try {
            return Double.parseDouble(str);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Integer.valueOf accepts only an optional sign followed by decimal digits, so "12.5", " 7",
     * null or a value beyond int range all fall back to defaultValue.
     */
    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.valueOf(str).intValue();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String formatWan(int i, boolean plainIfSmall) {
        return formatWan((long) i, plainIfSmall);
    }

    /**
     * Divides by ten thousand and rounds to one decimal: 123456 gives "12.3w". With plainIfSmall,
     * counts up to and including 10000 are returned as plain digits, so 10000 gives "10000" and
     * 10001 gives "1.0w"; without it, 0 gives "0.0w".
     */
    public static String formatWan(long count, boolean plainIfSmall) {
        if (plainIfSmall && count <= 10000) {
            return String.valueOf(count);
        }
        return changeDouble(count / 10000.0d) + "w";
    }
}
