/*
 * Empty support-library fragment that adds no views or behavior of its own.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.Fragment;

public class ExtraInfoFragment extends Fragment {
}
