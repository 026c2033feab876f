// Stand-in for the Facebook SDK's FacebookSdk (see README, "Stand-ins"): only the members this
// app calls. It has nothing to set up; AccessToken and GraphRequest work without it.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
