/*
 * Serves search suggestions from the in-memory telephone table. query reads the typed text and the
 * limit from the URI, filters through getTelephonesWithQueryWithLimit and returns one cursor row
 * per match. The matched telephones are also kept in the static lastSuggestionList, so a
 * suggestion's row position can be mapped back to its Telephone. The write operations change
 * nothing.
 */
package ralbevan.se.telefonesuteisapi.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.SparseArray;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ralbevan.se.telefonesuteisapi.model.Telephone;

/**
 * Search suggestions for the action bar's SearchView: the telephones whose name holds the typed
 * text, with their best phone.
 */
public class ProviderSuggestion extends ContentProvider {
    /**
     * The order must match the three values of each addRow in query.
     */
    private static final String[] COLUMNS = {
            BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2 };

    /**
     * The telephones behind the suggestions last returned, in their order.
     */
    public static List<Telephone> lastSuggestionList = new ArrayList<Telephone>();

    /**
     * Telephones with phones whose name holds the query, ignoring case and accents, sorted. A limit
     * of 0 sets no cap.
     */
    public static ArrayList<Telephone> getTelephonesWithQueryWithLimit(Context context, String query, int limit) {
        SparseArray<Telephone> telephones = Telephone.getTelephones(context);
        ArrayList<Telephone> result = new ArrayList<Telephone>();
        String plainQuery = plain(query);

        for (int c = 0; c < telephones.size(); c++) {
            Telephone telephone = telephones.valueAt(c);

            // A telephone with no phone is never suggested. Example: the query "POLÍCIA" becomes
            // "policia" and matches "Polícia Civil". An empty query matches every telephone that
            // has a phone.
            if (telephone.getPhones().size() != 0 && plain(telephone.getName()).contains(plainQuery)) {
                result.add(telephone);
            }
        }

        Collections.sort(result);

        if (limit > 0 && result.size() > limit) {
            // The sublist is copied so that the returned list does not keep the whole sorted list
            // behind a subList view. With limit 2 and five matches, only the first two in sorted
            // order remain.
            result = new ArrayList<Telephone>(result.subList(0, limit));
        }

        return result;
    }

    private static String plain(String text) {
        // NFD splits an accented letter into its base letter plus a combining mark, \p{M} removes
        // the marks, and Locale.ROOT keeps lower-casing independent of the device language.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The suggestions URI carries the typed text as its last segment and the limit as a parameter.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String limit = uri.getQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT);

        // A missing limit parameter means no cap; a non-numeric one throws NumberFormatException.
        lastSuggestionList = getTelephonesWithQueryWithLimit(getContext(), uri.getLastPathSegment(),
                limit == null ? 0 : Integer.parseInt(limit));

        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int c = 0; c < lastSuggestionList.size(); c++) {
            Telephone telephone = lastSuggestionList.get(c);

            // The row id is the telephone's position in lastSuggestionList.
            cursor.addRow(new Object[] { c, telephone.getName(), telephone.getBestPhone() });
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
