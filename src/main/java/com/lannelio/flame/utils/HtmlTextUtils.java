/*
 * Turns HTML into styled text with trailing line breaks removed, and with each link found wired to
 * a caller-supplied click listener instead of its URL handling.
 */
package com.lannelio.flame.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

public final class HtmlTextUtils {

    public interface OnLinkClickListener {
        void onLinkClick(String str);
    }

    /**
     * Recursive: each call strips one trailing '\n' or '\r', so the depth equals the number of
     * such characters. Example: "ab\n\r" loses '\r', then '\n', and "ab" comes back as a new
     * builder. Empty input is returned as the same object, and a single line break yields an empty
     * builder.
     */
    public static SpannableStringBuilder trimTrailingLineBreaks(SpannableStringBuilder spannableStringBuilder) {
        if (TextUtils.isEmpty(spannableStringBuilder.toString())) {
            return spannableStringBuilder;
        }
        if (spannableStringBuilder.length() == 1) {
            char charAt = spannableStringBuilder.charAt(0);
            if (charAt == '\r' || charAt == '\n') {
                return new SpannableStringBuilder();
            }
            return spannableStringBuilder;
        }
        int length = spannableStringBuilder.length() - 1;
        char charAt2 = spannableStringBuilder.charAt(length);
        return (charAt2 == '\n' || charAt2 == '\r') ? trimTrailingLineBreaks(new SpannableStringBuilder(spannableStringBuilder.subSequence(0, length))) : new SpannableStringBuilder(spannableStringBuilder.subSequence(0, length + 1));
    }

    public static SpannableStringBuilder fromHtmlWithLinks(String str, OnLinkClickListener onLinkClickListener) {
        // Html.fromHtml ends block elements such as paragraphs with line breaks; the trim removes
        // those at the end.
        Spanned fromHtml = Html.fromHtml(str);
        SpannableStringBuilder trimTrailingLineBreaks = trimTrailingLineBreaks(new SpannableStringBuilder(fromHtml));
        // The end bound uses the untrimmed length, which is at least the trimmed one, so no link
        // is left out.
        URLSpan[] spans = (URLSpan[]) trimTrailingLineBreaks.getSpans(0, fromHtml.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int spanStart = trimTrailingLineBreaks.getSpanStart(span);
            int spanEnd = trimTrailingLineBreaks.getSpanEnd(span);
            int spanFlags = trimTrailingLineBreaks.getSpanFlags(span);
            // The click span takes the URLSpan's place (a tap runs the first span found), over the
            // same range with the same flags.
            trimTrailingLineBreaks.removeSpan(span);
            trimTrailingLineBreaks.setSpan(new LinkClickSpan(onLinkClickListener, span), spanStart, spanEnd, spanFlags);
        }
        return trimTrailingLineBreaks;
    }
}
