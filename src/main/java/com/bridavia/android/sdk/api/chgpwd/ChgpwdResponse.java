/*
 * Empty result type for the password change; it declares no fields.
 */
package com.bridavia.android.sdk.api.chgpwd;

public class ChgpwdResponse	{
}
