package com.bridavia.android.utils;

import android.content.ContentResolver;
import android.net.Uri;

public class ResourceUriBuilder {

    // Builds a Uri for an Android app resource from the package name and resource id.
    public static Uri buildResourceUri(int drawableId, String package_name) {
        // The id is written as a decimal number after the package name, with no type or name
        // segment.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + package_name + "/" + drawableId);
    }
}
