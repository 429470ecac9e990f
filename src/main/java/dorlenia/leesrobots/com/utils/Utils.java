/*
 * Static helpers used across the screens: time arithmetic in epoch seconds, network and clipboard
 * checks, reading assets and manifest meta-data, the stored share code, list measurements, a
 * Taobao-password matcher, age from a birthday, and JPEG-to-Base64 encoding. The helpers stand on
 * their own. getShareCode reads through SharedPreferencesUtil, and emptyContent clears the
 * clipboard text that getCharSequence returns.
 */
package dorlenia.leesrobots.com.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.comm.TltConfig;

public class Utils {

    /** A Taobao password: 8 to 12 letters or digits between two of the marks Taobao uses. */
    private static final Pattern T_CODE = Pattern.compile("[￥$€¢₤₳《(（]([a-zA-Z0-9]{8,12})[￥$€¢₤₳《)）]");

    /**
     * Seconds left until the token expiry exp, both in epoch seconds: below 0 means expired.
     */
    public static long getLong(long exp, long now) {
        // Example: exp 5000 and now 4400 give 600 seconds left; exp 4000 gives -400, which means
        // expired.
        return exp - now;
    }

    /**
     * The second timestamp (epoch seconds) of date, as decimal text.
     */
    public static String getSecondTimestampTwo(Date date) {
        if (date == null) {
            return "";
        }
        // Integer division drops the milliseconds: getTime 1,234,567 gives "1234".
        return String.valueOf(date.getTime() / 1000);
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting, so that case counts as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * Text of a file in assets/, or "" when it cannot be read.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4 KB at a time until read returns -1. The text is decoded as UTF-8 only after
            // all bytes are in, so a multi-byte character split across two reads stays whole.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("readAssetsTxt " + fileName, e);
            return "";
        }
    }

    /**
     * A meta-data value of the application's manifest entry, or "" when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf also turns non-string meta-data into text; an integer value 5 becomes
            // "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getAppMetaData", e);
        }
        return "";
    }

    /**
     * The user's share code, as stored from app/myinfo.
     */
    public static String getShareCode(Context context) {
        // TltConfig.U_CODE serves as both the preferences file name and the key inside it.
        return SharedPreferencesUtil.getSetting(TltConfig.U_CODE, context, TltConfig.U_CODE);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; when the id is not found the result is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * How far the list has scrolled, in px, taking the rows above the first visible one to be as
     * tall as it.
     */
    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }
        // Example: first visible row 3, 200 px tall, with its top at -50 gives 3 * 200 + 50 = 650.
        // When rows differ in height the result is only an estimate.
        return position * firstVisibleChildView.getHeight() - firstVisibleChildView.getTop();
    }

    /**
     * The Taobao password found in text, or null when it holds none.
     */
    public static String isTCode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = T_CODE.matcher(text);
        // group() is the whole match, marks included, not just group 1; only the first match in
        // text is returned.
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * The clipboard's text, or "" when it holds none.
     */
    public static String getCharSequence(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read; a clip without text, such as a bare uri, gives null
        // text and so "".
        if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    /**
     * Empties the clipboard, so a password is not read a second time.
     */
    public static void emptyContent(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // setPrimaryClip needs a clip, so an empty plain-text one stands for "nothing".
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /**
     * Age in whole years on the birthday date.
     */
    public static int getAge(Date birthDay) throws Exception {
        Calendar now = Calendar.getInstance();
        // A birthday later than now throws rather than giving a negative age.
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is after now");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is taken off when this year's birthday is still ahead by day of year. Example: born
        // on day 200, now day 150 thirty years later, gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * The bitmap as a JPEG in Base64 text.
     */
    public static String readStream(Bitmap bitmap) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100. NO_WRAP below yields a single line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Makes a horizontal list as tall as its tallest item.
     */
    public static void setListViewHeightBasedOnChildren(View listView) {
        if (!(listView instanceof AdapterView)) {
            return;
        }
        Adapter adapter = ((AdapterView<?>) listView).getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Every adapter item is built fresh, with no recycled view, and measured with no limit
        // either way, so the cost grows with the item count.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, (ViewGroup) listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = Math.max(height, item.getMeasuredHeight());
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            // Paddings are added to the tallest item; with no items the height is just the
            // padding. With no layout params nothing is changed.
            params.height = height + listView.getPaddingTop() + listView.getPaddingBottom();
            listView.setLayoutParams(params);
        }
    }
}
