// Stand-in for GrowingIO's VdsAgent (the hooks its build plugin inserts into listeners and show calls).
// The analytics service is not available here, so every hook records nothing.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    /** Tells whether the shown object is of the given type; false, so no show is reported. */
    public static boolean isRightClass(String className, String methodName, String methodDesc, String targetClass) {
        return false;
    }

    public static void onClick(Object thisObject, View view) {
    }

    public static void onCheckedChanged(Object thisObject, RadioGroup group, int checkedId) {
    }

    public static void onCheckedChanged(Object thisObject, CompoundButton button, boolean isChecked) {
    }

    public static void onFocusChange(Object thisObject, View view, boolean hasFocus) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialog(TimePickerDialog dialog) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
