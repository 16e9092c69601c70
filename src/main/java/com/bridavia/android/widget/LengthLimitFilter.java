/*
 * Length filter for EditTextWithEmo that shows a short toast whenever input gets cut or refused.
 */
package com.bridavia.android.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.bridavia.android.R;

class LengthLimitFilter extends InputFilter.LengthFilter {
    
    final EditTextWithEmo editText;
    
    private Toast toast;
    
    LengthLimitFilter(EditTextWithEmo editText, int max) {
        super(max);
        this.editText = editText;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // The superclass returns null when the input fits, so any other result means the limit was
        // hit.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            showLimitToast();
        }
        return result;
    }
    
    private void showLimitToast() {
        // Cancelling the previous toast keeps repeated overflows from queueing a row of toasts.
        if (toast != null) {
            toast.cancel();
        }
        
        // The message is formatted with editText.maxLength, not the max passed to this filter.
        toast = Toast.makeText(editText.getContext(),
                String.format(editText
                        .getContext()
                        .getResources()
                        .getString(R.string.max_chat_length),
                        editText.maxLength),
                Toast.LENGTH_SHORT);
        toast.show();
    }

}
