/*
 * Fetches the session user's vehicles through the SDK client in the background. It then hands
 * them, with the session's cached profile, to the activity to refresh its user items.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Vehicle;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class VehicleLoadTask extends BackgroundTask{
    final ICenterActivity activity;
    VehicleLoadTask(ICenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object objs) {
        // The object here is the list returned by loadVehicles, so the raw cast matches what
        // doInBackground produced.
        updateVehicles((ArrayList)objs);
    }
    @Override
    public Object doInBackground() throws Exception {
        return loadVehicles();
    }
    @Override
    public void onPreExecute() throws Exception {
    }
    public ArrayList<Vehicle> loadVehicles() throws Exception{
        return ShowApplication.getSdkClient().getVehicles((long) ShowApplication.getSessionManager().getId().intValue());
    }
    public void updateVehicles(ArrayList<Vehicle> vehicles){
        activity.updateUserItems(ShowApplication.getSessionManager().getProfile(),vehicles);
    }
}
