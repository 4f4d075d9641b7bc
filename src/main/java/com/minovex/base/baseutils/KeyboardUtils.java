/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager system service,
 * and does nothing if that service is unavailable.
 */
package com.minovex.base.baseutils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <p>Description  :软键盘工具类。</p>
 */
public class KeyboardUtils {

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token identifies which window's input to hide; flag 0 requests no
        // special hide behavior.
        if (imm != null)
            imm.hideSoftInputFromWindow(
                    et.getWindowToken(),
                    0);
    }

    /**
     * 打开键盘
     */
    public static void showKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null){
            // Flag 0 asks for neither an implicit nor a forced show.
            imm.showSoftInput(et, 0);
        }
    }
}
