/*
 * Adapter for the list of people the user can talk to, where a user with no userid is the everyone
 * entry labelled 所有人. add and insert drop an equal existing entry first, so each user appears
 * once. getDropDownView reuses getView unless setDropDownResId supplied a separate layout, whose
 * text1 view gets the same labels.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

/**
 * 私聊用户列表
 */
public class TalkerAdapter extends ArrayListAdapter<User> {

    private int dropDownResId = 0;

    public TalkerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalkerHolder holder;
        // New rows are inflated and get a holder stored in their tag, while recycled rows read it
        // back. Every convertView passed in must therefore have come from this method.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.li_talker, null);
            holder = new TalkerHolder();
            initHolder(holder, convertView);

        } else {
            holder = (TalkerHolder) convertView.getTag();
        }
        User talker = getItem(position);
        // A null item leaves the row's text as it was.
        if (talker != null) {
            if (talker.userid == null) {
                holder.textView.setText("所有人");
            } else {
                if (talker.nick != null) {
                    holder.textView.setText(talker.nick);
                } else {
                    holder.textView.setText("");
                }
            }
        }

        return convertView;
    }

    @Override
    public void add(User user) {
        // Removing before adding moves an existing user to the end: adding B to [A, B, C] gives
        // [A, C, B].
        remove(user);
        super.add(user);
    }

    @Override
    public void insert(int location, User object) {
        // The old copy goes before inserting at location. For example, insert(2, A) on [A, B, C]
        // first gives [B, C], then [B, C, A].
        remove(object);
        super.insert(location, object);
    }

    public int indexOfUser(User user) {
        return items.indexOf(user);
    }

    private class TalkerHolder {
        TextView textView;
    }

    private void initHolder(TalkerHolder holder, View convertView) {
        holder.textView = (TextView) convertView.findViewById(R.id.tv_talker);
        convertView.setTag(holder);
    }

    public void setDropDownResId(int resourceId) {
        this.dropDownResId = resourceId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // 0 means no drop-down layout was set.
        if (dropDownResId == 0) {
            return getView(position, convertView, parent);
        }
        return buildDropDownView(position, convertView, parent, dropDownResId);
    }

    private View buildDropDownView(int position, View convertView,
                                   ViewGroup parent, int resourceId) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), resourceId, null);
        }
        TextView textView;
        try {
            // If text1 is not a TextView, the cast error becomes an IllegalStateException.
            textView = (TextView) convertView.findViewById(R.id.text1);
        } catch (ClassCastException e) {
            RLog.error("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }
        User talker = getItem(position);
        if (talker.userid == null) {
            textView.setText("所有人");
        } else {
            if (talker.nick != null) {
                textView.setText(talker.nick);
            } else {
                textView.setText("");
            }
        }

        return convertView;
    }
}
