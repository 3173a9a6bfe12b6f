package com.obrorix.android.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.AttributeSet;

/**
 * TextView that shows a string resource written in HTML. Links keep their color; setHtml draws
 * them without an underline, setHtmlWithUnderline with one. Links become clickable only once a
 * LinkMovementMethod is set.
 */
public class HTMLTextView extends AppCompatTextView {

    public HTMLTextView(Context context) {
        super(context);
    }

    public HTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTMLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A resource id of 0 stands for no text and empties the view.
     */
    public void setHtml(int resId) {
        setText(resId == 0 ? null : render(getContext().getString(resId), false));
    }

    public void setHtmlWithUnderline(int resId) {
        setText(resId == 0 ? null : render(getContext().getString(resId), true));
    }

    private static Spannable render(String html, boolean underline) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        Spannable text = new SpannableString(spanned);
        if (!underline) {
            // Each link span is swapped in place for one that skips the underline.
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                int flags = text.getSpanFlags(link);
                text.removeSpan(link);
                text.setSpan(new PlainLinkSpan(link.getURL()), start, end, flags);
            }
        }
        return text;
    }

    private static final class PlainLinkSpan extends URLSpan {

        PlainLinkSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
