package ce.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports when a text field turns empty or non-empty.
 */
public abstract class InputWatcher implements TextWatcher {

    private Boolean empty;

    /** Called on the first change and whenever emptiness flips. */
    public abstract void onEmptyChanged(boolean isEmpty);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean nowEmpty = s == null || s.length() == 0;
        if (empty == null || empty != nowEmpty) {
            empty = nowEmpty;
            onEmptyChanged(nowEmpty);
        }
    }
}
