package com.bridavia.shadows;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix: Robolectric's showDialog(int, Bundle) calls onCreateDialog(int) and drops the Bundle;
 * Android hands it to onCreateDialog(int, Bundle), which the app's dialogs read.
 */
@Implements(Activity.class)
public class ShadowDialogArgsActivity extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        Dialog d = ReflectionHelpers.callInstanceMethod(Activity.class, real, "onCreateDialog",
                ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
        if (d == null) return false;
        d.show();
        return true;
    }
}
