/*
 * A length filter for EditTextWithEmo that also warns the user. Whenever the base LengthFilter
 * trims or rejects an edit, a short toast showing the edit text's maxLength appears.
 */
package com.bridavia.android.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.bridavia.android.R;

class MaxLengthFilter extends InputFilter.LengthFilter
{
    final EditTextWithEmo editText;
    private Toast toast;

    MaxLengthFilter(EditTextWithEmo editText,int max)
    {
        super(max);
        this.editText=editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // null means the whole edit fits and is accepted; any other value is the shortened or
        // empty replacement.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);

        if (result != null)
        {
            showLengthToast();
        }

        return result;
    }

    private void showLengthToast()
    {
        // Cancelling the last toast stops a run of rejected keystrokes from queuing a chain of
        // toasts.
        if (toast != null)
        {
            toast.cancel();
        }
        String txt = String.format(editText.getContext().getResources().getString(R.string.max_chat_length), editText.maxLength);
        toast = Toast.makeText(editText.getContext(), txt, Toast.LENGTH_SHORT);
        toast.show();
    }
}
