/*
 * EditText capped by a MaxLengthFilter of 60 that turns emotion tokens into image spans sized to
 * its font as the user types. It calls EmotionManager.getInstance() without a context, so
 * EmotionManager.getInstance(Context) must have run before any text change.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bridavia.android.utils.emo.EmotionManager;

public class EditTextWithEmo extends EditText {
	/**
	 * Read by applyFilters after super() returns, by which time this initializer has set 60.
	 */
	int maxLength = 60;
	
	public EditTextWithEmo(Context context) {
		super(context);
		applyFilters();
	}
	
	public EditTextWithEmo(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFilters();
	}
	
	public EditTextWithEmo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyFilters();
	}

	private void applyFilters() {
		setFilters(new InputFilter[]{new MaxLengthFilter(this, maxLength)});
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int count) {
		super.onTextChanged(text, start, before, count);
		if (!isInEditMode() && text instanceof SpannableStringBuilder) {
			SpannableStringBuilder sp = (SpannableStringBuilder) text;
			// Only insertions are parsed; deletions (count 0) leave existing spans as they are.
			if (count > 0) {
				// 在输入时，只对新输出的字符进行表情解析操作
				EmotionManager.getInstance().applyEmotionSpans(sp, start,
						start + count, getPaint().getFontMetricsInt());
				Selection.setSelection(sp, getSelectionStart(),
						getSelectionEnd());
			}
		}
	}
	
	
}
