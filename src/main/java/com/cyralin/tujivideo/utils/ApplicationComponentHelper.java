/*
 * Holds one process-wide RestClientProvider; setApplicationComponent must run before the other
 * utilities fetch clients here, since the getter returns null until then.
 */
package com.cyralin.tujivideo.utils;

import com.cyralin.tujivideo.api.RestClientProvider;

public abstract class ApplicationComponentHelper {
    private static RestClientProvider mApplicationComponent;

    public static void setApplicationComponent(RestClientProvider provider) {
       mApplicationComponent= provider;
    }

    public static RestClientProvider getApplicationComponent() {
        return mApplicationComponent;
    }
}
