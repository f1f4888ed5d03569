// Stand-in for the maker's analytics module (com.qsmy.business): page ids for page analytics.
package com.qsmy.business.analytics.page;

import android.content.Context;

public final class PageIdUtils {
    private PageIdUtils() {
    }

    /** The page id is the given page name. */
    public static String getPageId(Context context, String pageName) {
        return pageName;
    }
}
