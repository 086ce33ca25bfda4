/*
 * Loads the bundled JSON telephone list from a raw resource and parses the favourite ids, which
 * are stored as a comma-separated preference string.
 */
package ralbevan.se.telefonesuteisapi.data;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

import ralbevan.se.telefonesuteisapi.R;

/**
 * Reads the telephone list that ships with the app and the favourites kept in the preferences.
 */
public class DataManager {
    /**
     * Preference holding the favourite telephones' numbers, the keys of Telephone's table, as
     * "1,5,12".
     */
    private static final String PREF_FAVORITES = "FAVORITES";

    /**
     * The bundled list: {"LISTA": [{"N": name number, "T": type id, "E": state id, "F": "phone"}, ...]}.
     */
    public static JSONObject getList(Context context) throws Exception {
        InputStream input = context.getResources().openRawResource(R.raw.lista);

        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // resource as one token. The finally block closes the stream even when parsing throws.
            Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");

            return new JSONObject(scanner.next());
        } finally {
            input.close();
        }
    }

    public static int[] getFavoritesIds(Context context) {
        String favorites = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_FAVORITES, "");

        if (favorites.length() == 0) {
            return new int[0];
        }

        // Example: "1,5,12" gives {1, 5, 12}. A trailing comma, as in "1,5,", is dropped by split,
        // while an empty middle entry or a non-number throws NumberFormatException.
        String[] values = favorites.split(",");
        int[] ids = new int[values.length];
        for (int c = 0; c < values.length; c++) {
            ids[c] = Integer.parseInt(values[c].trim());
        }

        return ids;
    }
}
