/*
 * Styles an appcompat SearchView after it has been built. Chained setters record resource ids and
 * options, and format reaches into the widget's own child views through appcompat's internal ids
 * to apply them. A value of 0, or a null listener, means unset and leaves the widget's default, so
 * resource id 0 itself can never be applied. format can be called on any number of SearchViews
 * with the same settings, since nothing is reset after use.
 */
package ralbevan.se.telefonesuteisapi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Collects the look of a v7 SearchView and applies it to the view's own parts in format(). Only
 * what was set is applied.
 */
public class SearchViewFormatter {
    protected int mSearchBackGroundResource = 0;
    protected int mSearchIconResource = 0;
    protected boolean mSearchIconInside = false;
    protected boolean mSearchIconOutside = false;
    protected int mSearchVoiceIconResource = 0;
    protected int mSearchCloseIconResource = 0;
    protected int mSearchTextColorResource = 0;
    protected int mSearchHintColorResource = 0;
    protected int mSearchHintTextResource = 0;
    protected int mInputType = 0;
    protected TextView.OnEditorActionListener mEditorActionListener;

    public SearchViewFormatter setSearchBackGroundResource(int searchBackGroundResource) {
        mSearchBackGroundResource = searchBackGroundResource;
        return this;
    }

    /**
     * inside shows the icon at the start of the hint; outside shows it beside the field.
     */
    public SearchViewFormatter setSearchIconResource(int searchIconResource, boolean inside, boolean outside) {
        mSearchIconResource = searchIconResource;
        mSearchIconInside = inside;
        mSearchIconOutside = outside;
        return this;
    }

    public SearchViewFormatter setSearchVoiceIconResource(int searchVoiceIconResource) {
        mSearchVoiceIconResource = searchVoiceIconResource;
        return this;
    }

    public SearchViewFormatter setSearchCloseIconResource(int searchCloseIconResource) {
        mSearchCloseIconResource = searchCloseIconResource;
        return this;
    }

    public SearchViewFormatter setSearchTextColorResource(int searchTextColorResource) {
        mSearchTextColorResource = searchTextColorResource;
        return this;
    }

    public SearchViewFormatter setSearchHintColorResource(int searchHintColorResource) {
        mSearchHintColorResource = searchHintColorResource;
        return this;
    }

    public SearchViewFormatter setSearchHintTextResource(int searchHintTextResource) {
        mSearchHintTextResource = searchHintTextResource;
        return this;
    }

    /**
     * These flags are added to the input type that the field already has.
     */
    public SearchViewFormatter setInputType(int inputType) {
        mInputType = inputType;
        return this;
    }

    public SearchViewFormatter setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        mEditorActionListener = editorActionListener;
        return this;
    }

    public void format(SearchView searchView) {
        Context context = searchView.getContext();

        if (mSearchBackGroundResource != 0) {
            // search_plate is the frame around the text field inside appcompat's layout.
            searchView.findViewById(R.id.search_plate).setBackgroundResource(mSearchBackGroundResource);
        }

        TextView text = (TextView) searchView.findViewById(R.id.search_src_text);

        if (mSearchTextColorResource != 0) {
            text.setTextColor(ContextCompat.getColor(context, mSearchTextColorResource));
        }
        if (mSearchHintColorResource != 0) {
            text.setHintTextColor(ContextCompat.getColor(context, mSearchHintColorResource));
        }
        if (mInputType != 0) {
            // OR keeps the flags the field already has; for example, adding a no-suggestions flag
            // leaves the text class in place. Repeated format calls add nothing new.
            text.setInputType(text.getInputType() | mInputType);
        }
        if (mEditorActionListener != null) {
            // Replaces any editor action listener the field already had.
            text.setOnEditorActionListener(mEditorActionListener);
        }

        // The hint is always reset: from the configured string if there is one, else from the
        // field's current hint, so the icon decoration below is built on top of it.
        CharSequence hint = mSearchHintTextResource != 0 ? context.getString(mSearchHintTextResource) : text.getHint();
        if (mSearchIconResource != 0 && mSearchIconInside) {
            Drawable icon = ContextCompat.getDrawable(context, mSearchIconResource);
            // The icon square is 1.25 times the text size; for example, 16 px text gives a 20 px
            // icon.
            int size = (int) (text.getTextSize() * 1.25);
            icon.setBounds(0, 0, size, size);

            SpannableStringBuilder decorated = new SpannableStringBuilder("   ");
            decorated.append(hint);
            // The image replaces the middle of the three leading spaces (index 1 to 2), leaving a
            // space on each side of the icon before the hint text.
            decorated.setSpan(new ImageSpan(icon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint = decorated;
        }
        text.setHint(hint);

        // The voice and close buttons are only given new images here; their visibility stays under
        // SearchView's control.
        if (mSearchVoiceIconResource != 0) {
            ((ImageView) searchView.findViewById(R.id.search_voice_btn)).setImageResource(mSearchVoiceIconResource);
        }
        if (mSearchCloseIconResource != 0) {
            ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(mSearchCloseIconResource);
        }

        if (mSearchIconResource != 0) {
            // SearchView keeps its magnifier hidden while it has no drawable.
            ImageView magnifier = (ImageView) searchView.findViewById(R.id.search_mag_icon);
            // With outside false the magnifier gets no drawable and is GONE, so an icon placed
            // only inside is not shown twice.
            magnifier.setImageDrawable(mSearchIconOutside ? ContextCompat.getDrawable(context, mSearchIconResource) : null);
            magnifier.setVisibility(mSearchIconOutside ? View.VISIBLE : View.GONE);
        }
    }
}
