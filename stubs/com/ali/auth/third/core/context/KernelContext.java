// Stand-in for the Alibaba auth SDK's KernelContext: gives the running application's context.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {

    /** The running Application (the SDK keeps the one it was started with), or null before it exists. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
