/*
 * Shows and hides the soft keyboard through InputMethodManager, joins a list into a
 * comma-separated string, and tests whether the caller runs on the main thread.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class KeyboardUtils {

    public static void showKeyboard(final EditText editText, final Activity activity) {
        // The request runs 100 ms later on the decor view's queue, so the UI thread does it; focus
        // is taken right before showSoftInput, and nothing happens when the service is missing.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    editText.requestFocus();
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 100);
    }

    public static void hideKeyboard(Context context, View tokenView) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only tokenView's window token is used, so any view in the same window works.
        imm.hideSoftInputFromWindow(tokenView.getWindowToken(), 0);
    }

    /**
     * Every element is followed by a comma and the last comma is then deleted, e.g. [1, "a", 2.5f]
     * gives "1,a,2.5"; an empty list gives "".
     */
    public static <T> String join(List<T> list)
    {
        StringBuffer ret = new StringBuffer(100);

        String delim = ",";

        for(T obj : list)
        {
            ret.append(valueToString(obj));
            ret.append(delim);
        }

        int length = ret.length();

        if(length > 0)
            ret.deleteCharAt(ret.length() - delim.length());

        return ret.toString();
    }

    /**
     * Only String, Long, Integer and Float are rendered; any other type, including null, yields
     * "", so [1, 2.0d] gives "1,".
     */
    private static String valueToString(Object value) {
        if (value instanceof String) {
            return value.toString();
        } else if (value instanceof Long) {
            return Long.toString((long) value);
        } else if (value instanceof Integer) {
            return Integer.toString((int) value);
        } else if (value instanceof Float) {
            return Float.toString((float) value);
        }
        return "";
    }

    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }


}
