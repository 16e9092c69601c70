/*
 * Base fragment that keeps the selected drawer position and ties a DrawerLayout to the action bar
 * through a toggle. The position is saved and restored across recreation, and onCreate reselects
 * it. The host activity must implement NavigationDrawerCallbacks, which onAttach enforces. The
 * host must also call setUp with the drawer layout; until then the drawer is never closed by a
 * selection and isDrawerOpen returns false. A selection stores the position, calls the refresh
 * hook that subclasses override, closes the drawer and then notifies the host.
 */
package com.bridavia.android.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.log.RLog;

/**
 * 
 * DrawerFragment继承自Fragment，用于包裹侧边菜单项。<br>
 * 
 */
public class DrawerFragment extends Fragment {
	/**
	 * 宿主activity需要实现这个接口，侧边导航项被选择时回调。
	 *
	 */
	public interface NavigationDrawerCallbacks {
		/**
		 * 当前DrawerFragment中对应索引项被点击时被调用。
		 * @param position the position of item in current DrawerFragment. 第几项。
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	private static final String TAG = "DrawerFragment";

	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	private NavigationDrawerCallbacks mCallbacks;
	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	/**
	 * 当前选中的项，默认为0项。
	 */
	protected int mCurrentSelectedPosition = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A restored position replaces the default 0. For example, if item 3 was selected
			// before rotation, item 3 is selected again.
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}
		// onAttach runs before onCreate, so the host is notified of the initial or restored
		// selection. Unless setUp has already run, no drawer is closed here.
		selectItem(mCurrentSelectedPosition);
		RLog.debug(TAG, "onCreate");
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Set up the drawer.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// getActionBar casts the host to ActionBarActivity, so a host of any other type throws
		// ClassCastException.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		mDrawerToggle = new DrawerToggle(DrawerFragment.this, getActivity(), mDrawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);

		// Posting defers DrawerSyncRunnable until the drawer layout's queue runs it, which is
		// after setUp has returned.
		mDrawerLayout.post(new DrawerSyncRunnable(DrawerFragment.this));

		// Registering the toggle as the drawer listener lets it see every open and close event.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call the fragment is never asked to handle options items, and the
		// home-button toggle would not work.
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// setUp must have run first, because mDrawerToggle is only assigned there.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			refresh();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			// The exception is rethrown with a message that names the interface the host is
			// missing.
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the reference means selectItem's null check stops any calls into a detached
		// activity.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	private ActionBar getActionBar() {
		Activity activity = getActivity();
		ActionBarActivity actionBarActivity = (ActionBarActivity) activity;
		return actionBarActivity.getSupportActionBar();
	}

	/**
	 * 选择索引项。
	 * 
	 * @param position
	 *            the position of selected item. 选中项的索引值，从0开始
	 */
	protected void selectItem(int position) {
		mCurrentSelectedPosition = position;
		refresh();

		// These null checks let selectItem run safely both before setUp and after detach.
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}
	/**
	 * 刷新自身，子类覆盖该方法
	 */
	protected void refresh() {
		
	}
}
