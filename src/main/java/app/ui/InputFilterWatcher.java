package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps typed text within a length and an input mode (digits, password characters, or no
 * Chinese/emoji), then calls the after-change hooks that subclasses override.
 */
public abstract class InputFilterWatcher implements TextWatcher {

    public enum InputMode {
        NUMBER,
        /** Printable ASCII without spaces. */
        PASSWORD,
        NO_CHINESE_EMOJI
    }

    private final int maxLength;
    private InputMode inputMode;
    private boolean filtering;

    public InputFilterWatcher(int maxLength) {
        this(maxLength, null);
    }

    public InputFilterWatcher(InputMode inputMode) {
        this(Integer.MAX_VALUE, inputMode);
    }

    public InputFilterWatcher(int maxLength, InputMode inputMode) {
        this.maxLength = maxLength;
        this.inputMode = inputMode;
    }

    public void setInputMode(InputMode inputMode) {
        this.inputMode = inputMode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filtering) {
            return;
        }
        String kept = filter(s.toString());
        if (!kept.contentEquals(s)) {
            filtering = true;
            s.replace(0, s.length(), kept);
            filtering = false;
        }
        afterChanged(s);
        onAfterTextChanged(s);
        afterInputChanged(s);
    }

    /** Hook run after filtering; the three names are alternatives for subclasses. */
    public void afterChanged(Editable s) {
    }

    public void onAfterTextChanged(Editable s) {
    }

    public void afterInputChanged(Editable s) {
    }

    private String filter(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length() && out.length() < maxLength; ) {
            int cp = text.codePointAt(i);
            if (allowed(cp) && out.length() + Character.charCount(cp) <= maxLength) {
                out.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }

    /** With no mode set, every character is allowed. */
    private boolean allowed(int cp) {
        if (inputMode == null) {
            return true;
        }
        switch (inputMode) {
            case NUMBER:
                return cp >= '0' && cp <= '9';
            case PASSWORD:
                return cp > ' ' && cp < 127;
            case NO_CHINESE_EMOJI:
                return Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN
                        && !Character.isSupplementaryCodePoint(cp)
                        && Character.getType(cp) != Character.OTHER_SYMBOL;
            default:
                return true;
        }
    }
}
