/*
 * Runnable that calls DeviceIdentity.loadId, letting the ID load on another thread.
 */
package com.bridavia.android.sdk;

class DeviceIdLoader implements Runnable {

    final DeviceIdentity owner;

    DeviceIdLoader(DeviceIdentity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadId();
    }
}
