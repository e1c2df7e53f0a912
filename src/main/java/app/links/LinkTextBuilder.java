/*
 * Returns a SpannableString of the text with a ClickableLinkSpan over each match of each phrase.
 * All the spans share one colour resource and listener.
 */
package app.links;

import android.text.SpannableString;
import android.text.Spanned;

import app.ui.text.ClickableLinkSpan;

/**
 * Turns every occurrence of the given phrases in a text into a coloured, clickable link.
 */
public final class LinkTextBuilder {

    private LinkTextBuilder() {
    }

    public static SpannableString build(String[] links, String text, int colorRes,
                                        ClickableLinkSpan.OnLinkClickListener listener) {
        SpannableString result = new SpannableString(text);
        for (String link : links) {
            // Each search resumes past the end of the last match, so overlapping matches are
            // skipped: "aa" in "aaa" links only positions 0 to 2.
            for (int at = text.indexOf(link); at >= 0; at = text.indexOf(link, at + link.length())) {
                ClickableLinkSpan span = new ClickableLinkSpan().setText(link).setColorRes(colorRes)
                        .setClickListener(listener);
                result.setSpan(span, at, at + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
