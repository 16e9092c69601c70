/*
 * Adds nothing of its own, so it behaves exactly as OpenSiteActivity.
 */
package com.bridavia.android.ui.login2;

import com.bridavia.android.open.OpenSiteActivity;

public class AuthorizationActivity extends OpenSiteActivity {


}
