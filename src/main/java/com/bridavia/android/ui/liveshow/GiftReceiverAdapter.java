/*
 * List of possible gift receivers for a drop-down capable widget, with one selected entry tracked
 * by index. add and insert are routed through addUser and insertUser so that each user appears
 * once, and addUser also selects the user it adds. Rows show the nick, and drop-down rows can use
 * their own layout set through setDropDownResId.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

/**
 * 送礼接受者列表
 */
public class GiftReceiverAdapter extends ViewHolderAdapter {

    /**
     * Index into items of the receiver returned by getSelectedUser. Only addUser and
     * setSelectedIndex change it.
     */
    private int selectedIndex;

    /**
     * 0 means there is no separate drop-down layout, so drop-down rows reuse getView.
     */
    private int dropDownResId = 0;

    public GiftReceiverAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position) {
        return View.inflate(getContext(),
                R.layout.li_sp_gift_receiver, null);
    }

    @Override
    protected ReceiverHolder createHolder(View convertView, int position) {
        ReceiverHolder holder = new ReceiverHolder();
        // The inflated row is itself the TextView, so the root of li_sp_gift_receiver must be a
        // TextView or this cast fails.
        holder.textView = (TextView) convertView;
        return holder;
    }

    @Override
    protected void bindView(Object item, Object holder, int position,
                            ViewGroup parent) {
        bindReceiver((User) item, (ReceiverHolder) holder, position, parent);
    }

    protected void bindReceiver(User receiver, ReceiverHolder holder,
                                int position, ViewGroup parent) {
        // Rows whose user has no userid or no nick show no text.
        if (receiver != null && receiver.userid != null && receiver.nick != null) {
            holder.textView.setText(receiver.nick);
        } else {
            holder.textView.setText("");
        }
    }

    public void addUser(User user) {
        // Removing first keeps one copy per user. For example, with [A, B], addUser(A) gives [B,
        // A] and selects index 1.
        remove(user);
        super.add(user);
        selectedIndex = items.size() - 1;
    }

    @Override
    public void add(Object user) {
        addUser((User) user);
    }

    public void insertUser(int location, User object) {
        // Unlike addUser, insertion leaves selectedIndex as it was.
        remove(object);
        super.insert(location, object);
    }

    @Override
    public void insert(int location, Object object) {
        insertUser(location, (User) object);
    }

    public int indexOfUser(User user) {
        return items.indexOf(user);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public User getSelectedUser() {
        User u = null;
        // An index past the end yields null instead of throwing.
        if (items != null && selectedIndex <= items.size() - 1) {
            u = (User) items.get(selectedIndex);
        }
        return u;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setDropDownResId(int resourceId) {
        this.dropDownResId = resourceId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (dropDownResId == 0) {
            return getView(position, convertView, parent);
        }
        return buildDropDownView(position, convertView, parent, dropDownResId);
    }

    private View buildDropDownView(int position, View convertView,
                                   ViewGroup parent, int resourceId) {
        // A recycled drop-down row is reused as is; only a new row is inflated from the given
        // layout.
        if (convertView == null) {
            convertView = View.inflate(getContext(), resourceId, null);
        }
        TextView textView;
        try {
            // If the text1 view is not a TextView, the cast error is wrapped in an
            // IllegalStateException.
            textView = (TextView) convertView.findViewById(R.id.text1);
        } catch (ClassCastException e) {
            RLog.error("ArrayAdapter",
                    "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }
        User receiver = (User) getItem(position);
        // A user without a userid is the entry for everyone and shows the fixed label 所有人. The
        // plain row, by contrast, shows empty text for such a user.
        if (receiver.userid == null) {
            textView.setText("所有人");
        } else {
            if (receiver.nick != null) {
                textView.setText(receiver.nick);
            } else {
                textView.setText("");
            }
        }

        return convertView;
    }

    public static class ReceiverHolder {
        TextView textView;
    }
}
