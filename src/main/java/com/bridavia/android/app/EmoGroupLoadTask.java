/*
 * Fetches a list of EmoGroup objects from the SDK client on a background thread and stores it on
 * the shared ShowApplication. The list is stored only when it is non-empty. The task sets the
 * application's dataLoadStarted flag back to false on both the success path and the error path.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.model.EmoGroup;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class EmoGroupLoadTask extends BackgroundTask {

    final ShowApplication application;

    EmoGroupLoadTask(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object result) {
        handleEmoGroups((ArrayList<EmoGroup>) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchEmoGroups();
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public ArrayList<EmoGroup> fetchEmoGroups() throws Exception{
        ArrayList<EmoGroup> groups = ShowApplication.getSdkClient().getEmoGroups();
        // A null or empty list leaves the groups already stored in place, but it is still returned
        // as the task result.
        if(groups != null && !groups.isEmpty()) {
            application.emoGroups = groups;
        }
        return groups;
    }

    public void handleEmoGroups(ArrayList<EmoGroup> groups) {
        // The list argument is not read; success only clears the flag.
        application.dataLoadStarted = false;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        application.dataLoadStarted = false;
    }
}
