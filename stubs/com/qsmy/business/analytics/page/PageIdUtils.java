// Stand-in for the maker's analytics module (com.qsmy.business): page ids for page analytics.
package com.qsmy.business.analytics.page;

import android.content.Context;
import android.text.TextUtils;

public final class PageIdUtils {
    private PageIdUtils() {
    }

    /** The given page name; the context's class name when the name is empty. */
    public static String getPageId(Context context, String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        return context != null ? context.getClass().getSimpleName() : "";
    }
}
