/*
 * Static helpers for an Android app, all sharing one SharedPreferences file through getPref and
 * savePref, which the uuid, login token, new-user flag, ad counters and language helpers build on.
 * Intent builders open the app's screens, share text, send mail and open the store page.
 * postRequest sends JSON POSTs to the server with the stored token and uuid as headers, and the
 * request helpers below only assemble its body. Index, argument and null checks use the lenient %s
 * formatter for their messages. The toast and httpClient fields are static state created on first
 * use and reused afterwards.
 */
package core.lib.media.source.extractor;

import app.ui.dialog.MessageDialog2;
import app.ui.dialog.ProPromptDialog;
import app.spin.helper.DebugLog;
import app.spin.helper.DismissOnlyListener;
import app.spin.helper.PrefStore;
import app.spin.helper.DeviceUtils;
import app.util.text.AppHelpers;
import app.spin.helper.PrefsEditorCompat;
import app.spin.helper.RetryConfig;
import app.network.callback.CommonRequestCallback;
import app.network.callback.RequestListener;
import ads.loader.InterstitialAdManager;
import language.LanguageConstants;
import language.LocaleUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGInterstitialAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.InputActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.PayActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleListActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WebViewActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class AppUtils {

    /**
     * Created by the first showToast call with that call's context and reused by every later one;
     * each call only swaps in a new view and shows it again.
     */
    public static Toast toast;

    /**
     * Every preference of the app lives in this one file.
     */
    public static final String PREFS_NAME = "spin_prefs";

    /**
     * Content type for every body sent by postRequest.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created on the first request and shared by all later ones.
     */
    public static OkHttpClient httpClient;


    /**
     * sp转px
     **/
    public static float spToPx(Context context, int sp) {
        // Scales by the display metrics' scaled density, so the result follows the user's font
        // size setting; at a scaled density of 2.0, 14 sp gives 28 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }


    /**
     * Same check as requireNonNull, but it throws IllegalStateException, for a value that must
     * already be set. The annotations tell the nullness checker that the argument is non-null once
     * the call returns.
     */
    @EnsuresNonNull("#1")
    @Pure
    public static <T> T requireNonNull2(@Nullable T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }


    /**
     * Returns a hash code for the specified object, with the same semantics as {@link
     * Object#hashCode()} (but without throwing an exception in case {@code o} is null).
     *
     * @param o The object.
     * @return The hash code.
     */
    public static int hashCodeOf(@NullableDecl Object o) {
        // Null maps to 0 before scrambling, and scrambleHash(0) is 0, so a null object and an
        // object whose hashCode is 0 both end up as 0.
        int resultFromMedia3 = o == null ? 0 : o.hashCode();
        return scrambleHash(resultFromMedia3);
    }


    /**
     * 标记是否为新用户
     */
    public static void markNewUser(Context context){
        // Sets the new-user flag only when no uuid is stored yet. It must run before
        // getOrCreateUuid stores one, or the user is never marked. Nothing here ever sets the flag
        // back to false.
        String uuid = (String) AppUtils.getPref(context,"pk_uuid",(Object) "");
        boolean newUser = (boolean) AppUtils.getPref(context,"pk_new_user",Boolean.valueOf(false));
        DebugLog.log("setNewUser uuid="+uuid+";newUser:"+newUser);
        if(!newUser){
            if(TextUtils.isEmpty(uuid)){
                //没有一个uuid和newUser,说明是第一次登录
                AppUtils.savePref(context,"pk_new_user",Boolean.valueOf(true));
            }
        }
    }

    /**
     * 展示一个默认的消息提示长度的Toast
     *
     * @param context context
     * @param message The string to show. Can be formatted text.
     */
    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = new Toast(context);
        }
        // A fresh view is inflated on each call because the shared toast keeps only the last view
        // it was given.
        View toastRootView = LayoutInflater.from(context).inflate(R.layout.toast_msg, null);
        TextView toastTextView = toastRootView.findViewById(R.id.titleText);
        toastTextView.setText(message);
        toast.setView(toastRootView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Anchored at the bottom centre and raised by 150 dp converted to pixels, so the offset
        // looks the same on every screen density.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0,
                (int) DeviceUtils.dpToPx(context, 150.0F));
        toast.show();
    }


    @Pure
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }


    /**
     * 获取本地存储的用户唯一id,没有的话系统随机创建一个uuid去掉"-"字符串充当
     *
     * @return uuid
     */
    public static String getOrCreateUuid(Context context) {
        // The uuid is made once and stored under pk_uuid, so later calls and the uuid header of
        // every request return the same value. The 36-character UUID text loses its four hyphens
        // and becomes 32 hex characters.
        String uuid = (String) AppUtils.getPref(context, "pk_uuid", (Object) "");
        if (TextUtils.isEmpty(uuid)) {
            UUID randomUuid = UUID.randomUUID();
            if (randomUuid != null) {
                uuid = randomUuid.toString().replace("-", "");
                if (!TextUtils.isEmpty(uuid))
                    AppUtils.savePref(context,"pk_uuid", uuid);
            } else {
                uuid = "1234567890";
            }
        }
        return uuid;
    }


    /**
     * open Raffle Info page
     * @param context context
     * @param code raffle code
     */
    public static void openRaffleInfo(Context context, String code) {
        // RaffleInfoActivity reads the code from raffle_code; flag is always false from this entry
        // point.
        Intent intent = new Intent();
        intent.putExtra("raffle_code", code);
        intent.putExtra("flag", false);
        intent.setClass(context, RaffleInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 防止哈希碰撞的处理
     *
     * @param hashCode The hash code to transform.
     * @return A transformed hash code.
     */
    public static int scrambleHash(int hashCode) {
        // The product is computed as a long and cast back, which keeps the low 32 bits exactly as
        // int multiplication would wrap. Then the bits are rotated left by 15 and multiplied
        // again. Zero stays zero through every step.
        hashCode = (int) (hashCode * -862048943L);
        return Integer.rotateLeft(hashCode, 15) * 0x1b873593;
    }

    @Pure
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * 判断两个对象是否相等
     *
     * @param a Object
     * @param b Object
     * @return boolean
     */
    public static boolean equalsSafe(@NullableDecl Object a, @NullableDecl Object b) {
        // The identity test also covers both being null; otherwise a's equals decides. So (null,
        // "x") is false, and the result depends on a's equals being symmetric.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * 分享文本
     */
    public static void shareText(Context context, String shareText,
                                 String subjectText) {
        // NEW_TASK lets a non-activity context start the share, and startNewTask sets it again on
        // the chooser, which is the intent actually launched; the subject doubles as the chooser
        // title.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        startNewTask(context, Intent.createChooser(intent, subjectText
        ));
    }

    @Pure
    public static void checkArgument(boolean expression,
                                     Object errorMessage) {
        if (!expression) {
            // The message is turned into a string only when the check fails.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }


    @Pure
    public static int checkElementIndex(int index, int start,
                                        int end) {
        // Half-open range: start 2 and end 5 accept 2, 3 and 4, and reject 5.
        if (index < start || index >= end) {
            throw new IndexOutOfBoundsException();
        }

        return index;
    }

    /**
     * 读取本地保存的 SpinInfo 中的 mt 值,没有时返回 5
     */
    public static int getSpinMt(Context context) {
        SpinInfo spinInfo = PrefStore.getInstance(context).getSpinInfo();
        // 5 is used when no SpinInfo is stored yet.
        return spinInfo != null ? spinInfo.getMt() : 5;
    }

    /**
     * 发送邮件
     */
    public static void sendEmail(Context context, String address, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type offers only apps that handle mail, and EXTRA_EMAIL must be a
        // String array even for a single address.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startNewTask(context, Intent.createChooser(intent, "Choose email application."));
    }

    public static void showMessageDialog(Activity activity) {
        // Single-button notice: the negative button is hidden and the listener only dismisses the
        // dialog.
        MessageDialog2 dialog = new MessageDialog2(activity);
        dialog.titleText = activity.getString(R.string.notice_title);
        dialog.messageText = activity.getString(R.string.notice_message);
        dialog.hideNegative = true;
        dialog.listener = new DismissOnlyListener(dialog);
        dialog.show();
    }

    /**
     * 打开应用市场评分,市场不可用时改用网页
     */
    public static void rateUs(Context context) {
        // The market scheme is tried first and the https store page second. Each is started only
        // if some activity resolves it, which avoids ActivityNotFoundException; when neither
        // resolves, the failure is only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppHelpers.newBuilder("market://details?id=")
                .append(context.getPackageName()).toString()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        intent.setData(Uri.parse(AppHelpers.newBuilder("https://play.google.com/store/apps/details?id=")
                .append(context.getPackageName()).toString()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            DebugLog.log("Spins rateUs fail.");
        }
    }

    public static String getLoginToken(Context context) {
        // An empty string means not logged in; ensureLoggedIn tests for it and postRequest sends
        // it as the token header.
        return (String) AppUtils.getPref(context, "pk_login_token", (Object) "");
    }

    public static void ensureArgument(boolean expression, @NullableDecl Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * The slide-up transition must be set right after startActivity to apply to this launch.
     */
    public static void openNoAds(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NoAdsActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_from_bottom, R.anim.fake_alpha_anim);
    }

    public static void startNewTask(Context context, Intent intent) {
        // setFlags replaces any flags the intent already had with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showProPrompt(Activity activity, int type) {
        new ProPromptDialog(activity, type).show();
    }


    public static int checkPositionIndex(int index, int size) {
        // A position may equal size (the slot after the last element), so size 3 accepts 0 to 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badIndexMessage(index, size, "index"));
        }
        return index;
    }


    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The message names the first failing part: a bad start, then a bad end, then wrong
            // order. For example, start 4, end 2 and size 5 give "end index (2) must not be less
            // than start index (4)".
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? badIndexMessage(start, size, "start index")
                            : end < 0 || end > size
                            ? badIndexMessage(end, size, "end index")
                            : format("end index (%s) must not be less than start index (%s)", end, start));
        }
    }


    /**
     * 打开真心话/大冒险
     *
     * @param context context
     * @param type    类型
     * @param cateIds int
     */
    public static void openTruthOrDare(Context context, int type, int[] cateIds) {

        Intent intent = new Intent();
        intent.setClass(context, TruthOrDareActivity.class);
        intent.putExtra("mode", type);
        // The category ids go in as an int array under ext_tdcate, next to the mode.
        intent.putExtra("ext_tdcate", cateIds);
        context.startActivity(intent);
    }

    /**
     * Get the string resource by name.
     *
     * @param context context
     * @param name    resource name
     * @return value of string resource
     */
    public static String getStringByName(Context context, String name) {
        String defaultStr = context.getResources().getString(R.string.app_no_data);
        // An empty fallback string is returned at once, without looking the name up.
        if (TextUtils.isEmpty(defaultStr)) {
            return defaultStr;
        }
        try {
            String packageName = context.getPackageName();
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws; the catch
            // turns that into the no-data string.
            return context.getString(context.getResources().getIdentifier(name, "string", packageName));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultStr;
        }
    }

    /**
     * FCM token
     *
     * @param context context
     * @return FCM token
     */
    public static String getFcmToken(Context context) {
        // An empty string when no token has been stored.
        return (String) (AppUtils.getPref(context, "pk_fcm_token", (Object) ""));
    }

    /**
     * 读取 manifest 中的 meta-data 字符串
     *
     * @param context current context
     * @return meta-data value
     */
    public static String getMetaData(Context context, String name) {
        String metaDataStr = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a key that is absent; the empty string is kept
            // only when the package lookup throws.
            metaDataStr = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaDataStr;
    }


    @EnsuresNonNull("#1")
    @Pure
    public static <T> T requireNonNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }



    /**
     * open web view
     *
     * @param context c
     * @param title   t
     * @param url     url
     */
    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }


    @NonNullDecl
    public static <T> T checkNotNull(
            @NonNullDecl T reference) {
        // The annotation documents non-null input, but the runtime test still throws for callers
        // that pass null anyway.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }


    public static int checkElementIndex(int index, int size) {
        // For example, index 3 with size 3 gives "index (3) must be less than size (3)". A
        // negative size is reported only when the index itself is not negative.
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            message = format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Ensure user is login.
     *
     * @param activity activity
     * @return if not login return true
     */
    public static boolean ensureLoggedIn(Activity activity) {
        // A true result means the login screen was opened, and the caller should stop what it was
        // about to do; false means a token is present.
        if (TextUtils.isEmpty(AppUtils.getLoginToken(activity))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.enter_from_bottom, R.anim.fake_alpha_anim);
            return true;
        }

        return false;
    }


    /**
     * open create raffle page
     */
    public static void openCreateRaffle(Context activity, RaffleBeanResp raffleBeanResp) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateRaffleActivity.class);
        // RaffleInfoActivity and CreateRaffleActivity find the object under the raffleBean key.
        intent.putExtra("raffleBean", raffleBeanResp);
        activity.startActivity(intent);
    }


    /**
     * Substitutes each {@code %s} in {@code template} with an argument; extra arguments are
     * appended in square brackets.
     */
    public static String format(
            @NullableDecl String template, @NullableDecl Object... args) {
        // Unlike String.format, only %s is recognised and nothing here throws on a mismatch
        // between placeholders and arguments.
        template = String.valueOf(template); // null -> "null"

        if (args == null) {
            // A null varargs array becomes one argument, so its text shows up in the output.
            args = new Object[]{"(Object[])null"};
        } else {
            for (int index = 0; index < args.length; index++) {
                Object arg = args[index];
                try {
                    // Every argument is turned into a string before building. A toString that
                    // throws is logged and replaced by a marker naming the class and exception.
                    // The caller's array is overwritten in place.
                    arg = String.valueOf(arg);
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
                args[index] = arg;
            }
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        // Placeholders are filled in order. format("%s of %s", 1) gives "1 of %s", because the
        // second placeholder has no argument and stays.
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }


    /**
     * open input page
     *
     * @param activity   activity
     * @param len        len
     * @param title      title
     * @param defaultStr default
     * @param flag       flag
     */
    public static void openInput(Activity activity, int len, String title, String defaultStr, int flag) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("text", defaultStr);
        intent.putExtra("maxlength", len);
        intent.setClass(activity, InputActivity.class);
        // flag is the request code the caller's onActivityResult receives; maxlength carries len.
        activity.startActivityForResult(intent, flag);
    }


    public static void copyToClipboard(Context context, String copyContent) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is not shown to the user; only the plain-text content is pasted elsewhere.
        ClipData clip = ClipData.newPlainText("Label", copyContent);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * open raffle list page
     *
     * @param activity activity
     * @param from     from
     */
    public static void openRaffleList(Context activity, int from) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        // from tells RaffleListActivity where it was opened from; flag is always false here.
        intent.putExtra("flag", false);
        intent.setClass(activity, RaffleListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Open pay page
     *
     * @param context context
     * @param from    source id
     */
    public static void openPay(Activity context, int from) {

        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.enter_from_bottom, R.anim.fake_alpha_anim);
    }

    /**
     * open add TruthDare Category
     *
     * @param activity activity
     * @param cate     cate
     */
    public static void openAddCategory(Activity activity, TruthdareCategory cate) {
        Intent intent = new Intent();
        intent.setClass(activity, TDAddCateActivity.class);
        // The extra is absent for a new category, so TDAddCateActivity can tell adding from
        // editing.
        if (cate != null)
            intent.putExtra("cate_bean", cate);
        activity.startActivity(intent);
    }

    @NullableDecl
    public static <T> T firstOrDefault(
            Iterable<? extends T> iterable, @NullableDecl T defaultValue) {
        Iterator<? extends T> iterator = iterable.iterator();
        // Only the first element is read; an empty iterable gives defaultValue, which may be null.
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return defaultValue;
    }


    public static <T> T last(Iterable<T> iterable) {
        // A List answers by index without walking. Any other iterable is walked to the end, and an
        // empty one makes iterator.next throw NoSuchElementException.
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator<T> iterator = iterable.iterator();
        T result;
        do {
            result = iterator.next();
        } while (iterator.hasNext());
        return result;
    }


    public static void drain(Iterator<?> iterator) {
        if (iterator == null) {
            throw new NullPointerException();
        }
        // Each element is removed through the iterator, so the iterator must support remove or an
        // UnsupportedOperationException ends the loop.
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }


    public static String badIndexMessage(int index, int size,
                                         @NullableDecl String desc) {
        // Callers pass an index already known to be out of range. A negative index is reported
        // first, even when size is also negative.
        if (index < 0) {
            return format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            // index > size
            return format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Reads key from the app's preferences. The stored value has the boxed type of def (String,
     * Integer, Long, Boolean or Float); def is returned when the key is absent.
     */
    public static Object getPref(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The getter is chosen from the type of def, and anything else falls through to getString.
        // The caller's cast must match both def and the stored type, or SharedPreferences throws
        // ClassCastException.
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        return sp.getString(key, def == null ? null : def.toString());
    }

    /**
     * Writes value under key, as the type of value; anything else than Integer, Long, Boolean or
     * Float is stored as its string.
     */
    public static void savePref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The stored type follows value's runtime type, so getPref has to be given a def of that
        // same type to read it back.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        PrefsEditorCompat.applyOrCommit(editor);
    }

    /**
     * Adds one to the int counter stored under key (0 when none is stored).
     */
    public static void incrementPref(Context context, String key) {
        // Stored 4 becomes 5; with nothing stored, it becomes 1. The read and the write are two
        // separate steps.
        savePref(context, key, (int) getPref(context, key, 0) + 1);
    }

    /**
     * POSTs json to MyApplication.baseUrl + path with the login token and the device uuid as
     * headers. The answer goes to listener (which may be null) on OkHttp's thread.
     */
    public static void postRequest(Context context, String path, String json, RequestListener listener) {
        // The client is made on the first request, and all later ones reuse it and its connection
        // pool.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        // The path is appended as it is, so it must start with "/". The token header is empty when
        // not logged in, and reading the uuid header creates and stores one if none exists.
        Request request = new Request.Builder()
                .url(MyApplication.baseUrl + path)
                .header("token", getLoginToken(context))
                .header("uuid", getOrCreateUuid(context))
                .post(RequestBody.create(json, JSON))
                .build();
        // enqueue returns at once; CommonRequestCallback gets the path along with the listener.
        httpClient.newCall(request).enqueue(new CommonRequestCallback(path, listener));
    }

    /**
     * type 1 is the system raffle (code "system_raffle_code"), 0 a raffle by its share code.
     */
    public static void loadRaffleInfo(Context context, String code, int type, RequestListener listener) {
        // The server reads code and type; joinRaffle sends only the share code.
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("type", type);
        postRequest(context, "/spin/raffle-info", body.toString(), listener);
    }

    public static void joinRaffle(Context context, String shareCode, RequestListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("shareCode", shareCode);
        postRequest(context, "/spin/join-raffle", body.toString(), listener);
    }

    /**
     * type 1 buys days without ads for stars, type 2 redeems the prize of code.
     */
    public static void payStars(Context context, int type, int stars, int days, String code, RequestListener listener) {
        // All four fields are sent whatever the type, so the unused ones still go out with their
        // given values.
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("stars", stars);
        body.addProperty("days", days);
        body.addProperty("code", code);
        postRequest(context, "/spin/v2/stars", body.toString(), listener);
    }

    public static void submitRaffleRecord(Context context, int id, String content, RequestListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("content", content);
        postRequest(context, "/spin/raffle-report", body.toString(), listener);
    }

    /**
     * Shares the wheel; the answer's data holds its shareCode.
     */
    public static void uploadWheel(Context context, WheelBean wheelBean, RequestListener listener) {
        // Gson serialises every field of the bean as the request body.
        postRequest(context, "/spin/share-wheel", new Gson().toJson(wheelBean), listener);
    }

    /**
     * Deletes the shared wheel of shareCode on the server.
     */
    public static void requestWithShareCode(Context context, String shareCode, RequestListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("shareCode", shareCode);
        postRequest(context, "/spin/del-wheel", body.toString(), listener);
    }

    public static void reportPurchase(Context context, String orderId, String skuId, String purchaseTime, String token, RequestListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        body.addProperty("skuId", skuId);
        body.addProperty("purchaseTime", purchaseTime);
        body.addProperty("token", token);
        postRequest(context, "/spin/v2/pay-report", body.toString(), listener);
    }

    /**
     * Shows the interstitial first when one is due (the last one at least 2 *
     * RetryConfig.timeoutMillis ago, no more than RetryConfig.maxRetries shown today so far, network
     * up, ad loaded):
     * then GGInterstitialAdActivity comes back to activity with from = code, and false is
     * returned. Otherwise intent is started at once and true is returned.
     */
    public static boolean startForResult(Activity activity, Intent intent, int code) {
        // The time is read as a Long and the count as an Integer, so they must have been saved
        // with those types. This method only reads the two counters; whatever shows the ad has to
        // update them.
        long time = (long) getPref(activity, "pk_watch_ad_time", 0L);
        int times = (int) getPref(activity, "pk_watch_ad_times", 0);
        // If timeoutMillis were 30000, the last ad would have to be at least 60000 ms ago. Since
        // times may equal maxRetries, up to maxRetries + 1 ads can pass this check.
        if (System.currentTimeMillis() - time >= RetryConfig.timeoutMillis * 2L && times <= RetryConfig.maxRetries
                && DeviceUtils.isNetworkAvailable(activity) && InterstitialAdManager.getInstance(activity).isAdLoaded()) {
            Intent adIntent = new Intent();
            adIntent.putExtra("from", code);
            adIntent.setClass(activity, GGInterstitialAdActivity.class);
            // The ad screen, not intent, is started here, and the caller must start its own target
            // once the ad result comes back.
            activity.startActivityForResult(adIntent, code);
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Shows a rewarded ad; the result comes back to activity with from = from and the flag
     * extra.
     */
    public static void openForResult(Activity activity, int from) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.setClass(activity, GGRewardedAdActivity.class);
        // from is both the extra and the request code, so onActivityResult can match either.
        activity.startActivityForResult(intent, from);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Dark icons on a light status bar.
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR keeps the visibility flags already set; below API 23 nothing changes.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Applies lang and country to the resources of context; "system" is the device locale.
     */
    public static void saveLocale(Context context, String lang, String country) {
        Locale locale;
        // An empty or "system" language uses the saved system locale, or the current default when
        // none was saved. This only updates resources, and saveLanguage is what stores the choice.
        if ("system".equals(lang) || TextUtils.isEmpty(lang)) {
            locale = LanguageConstants.systemLocale != null ? LanguageConstants.systemLocale : Locale.getDefault();
        } else {
            locale = new Locale(lang, country == null ? "" : country);
        }
        LocaleUtils.updateResources(context.getResources(), locale);
    }

    public static void saveLanguage(Context context, String lang, String country) {
        // Only stores the choice; saveLocale must be called to apply it to the resources.
        savePref(context, "pk_current_language", lang);
        savePref(context, "pk_current_country", country);
    }

    /**
     * The Play Store page where the user manages (and cancels) the app's subscriptions.
     */
    public static String getCancelSubscriptionUrl(Context context) {
        return "https://play.google.com/store/account/subscriptions?package=" + context.getPackageName();
    }
}
