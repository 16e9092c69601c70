/*
 * Keeps one dialog per id: the first showDialog for an id builds it through onCreateDialog(int,
 * Bundle), each successful call hands the Bundle to onPrepareDialog before showing, and
 * removeDialog drops the entry so the next show rebuilds it.
 */
package com.bridavia.shadows;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix: Robolectric's showDialog(int, Bundle) calls onCreateDialog(int) and drops the Bundle;
 * Android hands it to onCreateDialog(int, Bundle), which the app's dialogs read. Managed dialogs
 * are kept per id, as Android keeps them, for dismissDialog and removeDialog.
 */
@Implements(Activity.class)
public class ShadowDialogArgsActivity extends ShadowActivity {
    @RealObject Activity real;

    private final Map<Integer, Dialog> dialogs = new HashMap<>();

    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        Dialog d = dialogs.get(id);
        if (d == null) {
            d = ReflectionHelpers.callInstanceMethod(Activity.class, real, "onCreateDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
            if (d == null) {
                return false;
            }
            dialogs.put(id, d);
        }
        ReflectionHelpers.callInstanceMethod(Activity.class, real, "onPrepareDialog",
                ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, d),
                ClassParameter.from(Bundle.class, args));
        d.show();
        return true;
    }

    @Implementation
    protected void dismissDialog(int id) {
        Dialog d = dialogs.get(id);
        if (d == null) {
            throw new IllegalArgumentException("no dialog with id " + id + " was ever shown via Activity#showDialog");
        }
        d.dismiss();
    }

    @Implementation
    protected void removeDialog(int id) {
        Dialog d = dialogs.remove(id);
        if (d != null) {
            d.dismiss();
        }
    }
}
