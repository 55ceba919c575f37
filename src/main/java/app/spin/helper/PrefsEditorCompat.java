/*
 * Looks up the Editor.apply method once through reflection in the static initializer and uses it
 * to save preference edits. It falls back to commit() when apply is missing or its invocation
 * throws a reflection error.
 */
package app.spin.helper;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 封装 SharedPreferences 的提交：优先通过反射调用 apply()，不可用或失败时回退到 commit()
 */
public class PrefsEditorCompat {

    public static final Method applyMethod;

    static {
        Method m;
        try {
            m = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            m = null;
        }
        applyMethod = m;
    }

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        boolean applied = false;
        try {
            if (applyMethod != null) {
                // applied becomes true only after invoke returns, so any caught exception leads to
                // the commit fallback below.
                applyMethod.invoke(editor);
                applied = true;
            }
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

        if (!applied) {
            editor.commit();
        }
    }
}
