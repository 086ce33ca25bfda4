/*
 * Exercises search end to end: suggestions through the content resolver, the search results
 * activity with its dialling, Up and teardown, and the matching rules of
 * getTelephonesWithQueryWithLimit. The expected names and counts come from the bundled list.
 */
package ralbevan.se.telefonesuteis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import ralbevan.se.telefonesuteis.activity.MainActivity;
import ralbevan.se.telefonesuteis.activity.SearchableActivity;
import ralbevan.se.telefonesuteisapi.filter.Filter;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.provider.ProviderSuggestion;

/**
 * The search suggestions and the search list. Robolectric's SearchManager gives no searchable
 * information, so these play the system's part: they read the manifest and the searchable
 * configuration, query the suggestions URI and send the search intent.
 */
public class SearchTest extends AppTest {

    /**
     * The suggestions URI as SearchManager builds it from MainActivity's default searchable.
     */
    private static Uri suggestionsUri(String query) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        ActivityInfo main = packageManager.getActivityInfo(new ComponentName(app, MainActivity.class), PackageManager.GET_META_DATA);
        // The default_searchable meta-data value is appended to the package name, so it has to be
        // a class name relative to the package, starting with a dot.
        ComponentName searchable = new ComponentName(app.getPackageName(),
                app.getPackageName() + main.metaData.getString("android.app.default_searchable"));

        XmlResourceParser parser = packageManager.getActivityInfo(searchable, PackageManager.GET_META_DATA)
                .loadXmlMetaData(packageManager, "android.app.searchable");
        // Skips the document start and any leading events until the root element, whose attributes
        // hold the suggestion authority.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        String authority = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");

        return new Uri.Builder().scheme("content").authority(authority).appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
                .appendPath(query).appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, "50").build();
    }

    private static Intent search(String query) {
        // Restricting the intent to the app's package keeps the resolve step to the app's own
        // handler.
        Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent.putExtra(SearchManager.QUERY, query);
    }

    private static List<String> names(List<Telephone> telephones) {
        List<String> names = new ArrayList<String>();
        for (Telephone telephone : telephones) {
            names.add(telephone.getName());
        }
        return names;
    }

    @Test
    public void suggestionsListMatchesWithBestPhoneAndATapDialsIt() throws Exception {
        MainActivity activity = start();

        Cursor cursor = activity.getContentResolver().query(suggestionsUri("pol"), null, null, null, null);
        // The five telephones matching "pol" are sorted, so row 1 is the second one, Polícia
        // Federal, with 194 as its best phone.
        assertEquals(5, cursor.getCount());
        cursor.moveToPosition(1);
        assertEquals("Polícia Federal", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals("194", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        cursor.close();

        // Clicking suggestion 1 dials the 194 shown on that row.
        activity.onSuggestionClick(1);
        assertDialled(activity, "194");

        cursor = activity.getContentResolver().query(suggestionsUri("xyz"), null, null, null, null);
        // No match gives an empty cursor, not null.
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void searchIntentOpensTheResultsWhichDialAndGoUp() {
        // resolveActivity checks that the manifest's ACTION_SEARCH filter points at
        // SearchableActivity.
        ComponentName handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(search("policia"), 0).getComponentInfo().getComponentName();
        assertEquals(SearchableActivity.class.getName(), handler.getClassName());

        ActivityController<SearchableActivity> controller = Robolectric.buildActivity(SearchableActivity.class, search("policia")).setup();
        SearchableActivity activity = controller.get();
        assertEquals("Busca: policia", activity.getTitle().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // "policia" matches the same five telephones as "pol".
        assertEquals(5, list.getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 of the results is dialled with its best phone, 197.
        assertDialled(activity, "197");

        // Robolectric keeps no task, so Up's navigateUpTo shows only in that Up is taken.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // An array cell lets the anonymous observer record that it was called.
        final boolean[] reloaded = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                reloaded[0] = true;
            }
        });
        controller.destroy();
        // After destroy, invalidating Filter must not notify the destroyed activity's adapter.
        Filter.invalidate();
        assertFalse("a closed search's list is let go", reloaded[0]);

        // A search intent without a QUERY extra makes the results activity finish at once.
        assertTrue(Robolectric.buildActivity(SearchableActivity.class, new Intent(Intent.ACTION_SEARCH)).setup().get().isFinishing());
    }

    @Test
    public void matchingIgnoresCaseAndAccentsAndHonoursTheLimit() {
        Application app = RuntimeEnvironment.getApplication();

        // Accents and case are ignored on both sides, and limit 0 sets no cap.
        assertEquals(Arrays.asList("Disque Saúde"), names(ProviderSuggestion.getTelephonesWithQueryWithLimit(app, "SAUDE", 0)));
        // Limit 2 keeps the first two of the five sorted matches.
        assertEquals(Arrays.asList("Polícia Civil", "Polícia Federal"), names(ProviderSuggestion.getTelephonesWithQueryWithLimit(app, "policia", 2)));
        assertEquals(5, ProviderSuggestion.getTelephonesWithQueryWithLimit(app, "POLÍCIA", 0).size());
    }
}
