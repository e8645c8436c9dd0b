// Stand-in for the login kit's code input: a fixed-length code typed into one field, with change and complete events.
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeView extends EditText {

    public interface InputCompleteListener {
        void onInputChanged();

        void onInputComplete();
    }

    private static final int LENGTH = 4;
    private InputCompleteListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                if (s.length() == LENGTH) listener.onInputComplete(); else listener.onInputChanged();
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getInputContent() {
        return getText().toString();
    }

    public void setPwdMode(boolean pwdMode) {
        setInputType(InputType.TYPE_CLASS_NUMBER | (pwdMode ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }

    /** The background of the input boxes once this many digits are in. */
    public void updateInputBackground(int filled, int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }
}
