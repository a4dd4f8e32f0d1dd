// Stand-in for the EZVIZ SDK's util.Utils: the error tip text for an SDK error code.
package com.videogo.util;

import android.content.Context;

public class Utils {

    /**
     * The text of resId followed by the error code, e.g. "播放失败(400034)"; the text alone when
     * the code is 0 (no code known).
     */
    public static String getErrorTip(Context context, int resId, int errorCode) {
        String text = context.getString(resId);
        return errorCode != 0 ? text + "(" + errorCode + ")" : text;
    }
}
