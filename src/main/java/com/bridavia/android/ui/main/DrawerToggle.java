/*
 * ActionBarDrawerToggle that passes the activity, drawer layout, icon and the open and close
 * description strings straight to the base class, adding no behavior of its own.
 */
package com.bridavia.android.ui.main;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

/**
 * 侧边菜单与ActionBar图标的联动
 */
class DrawerToggle extends ActionBarDrawerToggle {
	DrawerToggle(DrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
	}
}
