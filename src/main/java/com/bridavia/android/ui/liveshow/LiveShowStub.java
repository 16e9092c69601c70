/*
 * An empty public class with no members or behaviour.
 */
package com.bridavia.android.ui.liveshow;

public class LiveShowStub {
}
