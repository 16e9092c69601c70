/*
 * Empty class with no fields or methods; it carries nothing beyond its type.
 */
package com.bridavia.android.ui.liveshow.event;

public class ChatListDecorator {
}
