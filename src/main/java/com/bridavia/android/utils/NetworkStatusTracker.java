/*
 * Tracks the device's connection state and active network, and notifies registered listeners when
 * either changes. The constructor registers a ConnectivityReceiver on the application context and
 * reads the initial state. After that the receiver and refreshConnectionState push updates through
 * the package-private setters, and each setter notifies listeners only on a real change. Listeners
 * are held through weak references, and entries whose listener has been collected are dropped
 * during a notification pass. The receiver stays registered until unregister is called.
 */
package com.bridavia.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvoza.easyapp.utils.log.RLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于跟踪网路状态的类
 */
public class NetworkStatusTracker
{
	private static final String LOG_TAG = "NetworkStatusTracker";

    private List<WeakReference<NetworkStateListener>> listeners =
        new ArrayList<WeakReference<NetworkStateListener>>();
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private NetworkInfo activeNetworkInfo;
    /**
     * Starts null, so the first setConnectionState call always counts as a change.
     */
    private ConnectionState connectionState;
    private Context context;
    
    public NetworkStatusTracker(Context context) {
        // Only the application context is kept, so the tracker and its registration hold no
        // reference to the caller's activity.
        this.context = context.getApplicationContext();
        this.context.registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // No listener can have been added yet, so this first read notifies nobody.
        refreshConnectionState();
    }
    
    public void unregister()
    {
    	context.unregisterReceiver(connectivityReceiver);
    }
    
    public void addListener(NetworkStateListener listener)
    {
    	RLog.warn(LOG_TAG, "add a listener: " + listener);
        // A null listener is ignored, though it is still logged.
        if(listener != null)
        {
        	listeners.add(new WeakReference<NetworkStateListener>(listener));
        }
    }
    
    public void removeListener(NetworkStateListener listener)
    {
    	if(listener != null)
        {
        	Iterator<WeakReference<NetworkStateListener>> it = listeners.iterator();
        	while(it.hasNext())
        	{
        		WeakReference<NetworkStateListener> ref = it.next();
        		// Entries match by identity and every match is removed, so a listener added twice
        		// goes in one call; entries whose listener was collected are left for a
        		// notification pass to prune.
        		if(ref != null && ref.get() != null && ref.get() == listener)
        		{
        			RLog.warn(LOG_TAG, "remove a listener: " + listener);
        			it.remove();
        		}
        	}
        }
    }
    
    public boolean isConnected()
    {
    	// Needs both an active network and that network reporting itself connected; an AVAILABLE
    	// state alone does not guarantee this.
    	return activeNetworkInfo!=null && activeNetworkInfo.isConnected();
    }
    
    public void refreshConnectionState()
    {
        // Does nothing while the state is SWITCHING; only a later broadcast moves the tracker out
        // of that state.
        if (connectionState != ConnectionState.SWITCHING)
        {
        	ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null)
            {
                NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo()
                        : null;
                // The state is set before the network info, matching ConnectivityReceiver's order
                // of callbacks.
                setConnectionState(info != null ? ConnectionState.AVAILABLE
                        : ConnectionState.UNAVAILABLE);
                setActiveNetworkInfo(info);
            }
            else
            {
                setConnectionState(ConnectionState.UNAVAILABLE);
            }
        }
    }
    
    void setConnectionState(ConnectionState connectionState)
    {
        // A call with the current state notifies nobody, so listeners hear each distinct
        // transition once.
        if (connectionState != this.connectionState)
        {
            this.connectionState = connectionState;
            Iterator<WeakReference<NetworkStateListener>> iterator = listeners.iterator();
            while (iterator.hasNext())
            {
            	NetworkStateListener listener = iterator.next().get();
                if (listener != null)
                {
                	listener.onNetworkStateChanged(this.connectionState);
                }
                else
                {
                    // The listener was garbage-collected, so its entry is dropped here.
                    iterator.remove();
                }
            }
        }
    }
    
    public ConnectionState getConnectionState()
    {
        return connectionState;
    }
    
    void setActiveNetworkInfo(NetworkInfo activeNetworkInfo)
    {
    	RLog.debug(LOG_TAG, "setActiveNetwork:" + activeNetworkInfo);
        // NetworkInfo is compared by reference, so a new object for the same network passes this
        // test; listeners are then told only when a network appears or disappears, or when its
        // type or subtype changes, such as Wi-Fi to mobile.
        if (this.activeNetworkInfo != activeNetworkInfo)
        {
            NetworkInfo oldNet = this.activeNetworkInfo;
            this.activeNetworkInfo = activeNetworkInfo;
            if (this.activeNetworkInfo == null || oldNet == null ||
                    oldNet.getType() != this.activeNetworkInfo.getType() ||
                    oldNet.getSubtype() != this.activeNetworkInfo.getSubtype())
            {
                Iterator<WeakReference<NetworkStateListener>> iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                	NetworkStateListener listener = iterator.next().get();
                    if (listener != null)
                    {
                    	listener.onActiveNetworkChanged(this.activeNetworkInfo);
                    }
                    else
                    {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public NetworkInfo getActiveNetworkInfo()
    {
        return activeNetworkInfo;
    }
    
    public enum ConnectionState
    {
        AVAILABLE,
        SWITCHING,
        UNAVAILABLE
    }

    public interface NetworkStateListener
    {
        void onNetworkStateChanged(ConnectionState state);
        void onActiveNetworkChanged(NetworkInfo networkInfo);
    }
}
