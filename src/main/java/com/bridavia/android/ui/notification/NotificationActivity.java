/*
 * Hosts the notification screen. It sets the back header and the ac_notification layout, and
 * offers a clear action in the options menu. Choosing clear shows a managed dialog whose confirm
 * button runs ClearNotificationsListener. A MarkReadTask runs each time the screen starts and each
 * time it stops.
 */
package com.bridavia.android.ui.notification;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.app.EasyDialog;

public class NotificationActivity extends ShowActivity {

    /**
     * Id of the confirm-clear dialog; showDialog hands it back to onCreateDialog, which builds the
     * dialog for this id.
     */
    private static final int DIALOG_CLEAR = 111;

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.notification);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than clear fall back to the superclass, and its answer is returned as the
        // handled flag.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_clear:
                showDialog(DIALOG_CLEAR);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notification);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_CLEAR:
                EasyDialog.Builder builder = new EasyDialog.Builder(getActivity());
                builder.setLayout2(R.layout.dialog);
                builder.setTitle("提示");
                builder.setMessage("是否清空所有消息?");
                // Confirming hands the clear work to ClearNotificationsListener, which holds this
                // activity.
                builder.setPositiveButton("确认", new ClearNotificationsListener(this));
                builder.setNegativeButton("取消", null);
                dialog = builder.build();
                break;
            default:
                dialog = super.onCreateDialog(id, args);
        }
        return dialog;
    }

    private void setAllRead() {
        // Each call creates and executes a new task, so the start and stop callbacks each run
        // their own instance.
        new MarkReadTask(this).execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the superclass callback, as in onStart; together they mark notifications read
        // twice for each visit to the screen.
        setAllRead();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setAllRead();
    }
}
