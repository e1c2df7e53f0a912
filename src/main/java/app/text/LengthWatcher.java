package app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts a field's text at maxLength, moves the caret to the end and tells the listener.
 */
public class LengthWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;
    private final LimitListener listener;

    public LengthWatcher(EditText editText, int maxLength, LimitListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
            if (listener != null) {
                listener.onLimitReached();
            }
        }
    }
}
