package app.util;

/**
 * Checks on text the user types: phone numbers and names.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** Non-empty and made only of Chinese characters, English letters and digits. */
    public static boolean isValidName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            boolean ok = (cp < 128 && Character.isLetterOrDigit(cp))
                    || Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN;
            if (!ok) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }
}
