// Stand-in for the Facebook SDK's AppLinkData (see README, "Stand-ins"): only the members this
// app calls. No app invite is ever pending here, so the handler always gets null.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
