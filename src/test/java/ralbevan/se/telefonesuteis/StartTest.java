/*
 * Starts the main activity with the inherited start(), draws its whole window into a bitmap and
 * writes it to target/start.png, then checks the first screen. The checks cover the shown action
 * bar, the search field's hint, the open drawer with one row per telephone type and the emergency
 * row's icon. They then confirm the section list stays hidden behind its loading view, in a
 * container placed below the action bar.
 */
package ralbevan.se.telefonesuteis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import ralbevan.se.telefonesuteis.activity.MainActivity;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

/**
 * The README's start command: starts the app, checks its first screen and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void startShowsActionBarSearchAndOpenDrawerWithTheTypes() throws Exception {
        MainActivity activity = start();
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap throws if
        // either side is zero.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The result of mkdirs is ignored because the folder may already exist; without it,
        // FileOutputStream fails when target is missing.
        new File("target").mkdirs();
        FileOutputStream png = new FileOutputStream("target/start.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();


        assertTrue(activity.getSupportActionBar().isShowing());
        SearchView search = (SearchView) window.findViewById(R.id.action_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Only the end of the hint is compared, so any text before it still passes.
        assertTrue(((TextView) search.findViewById(android.support.v7.appcompat.R.id.search_src_text)).getHint().toString().endsWith("Buscar telefone"));

        assertTrue(drawer(activity).isDrawerOpen());
        ListView rows = (ListView) drawer(activity).getView().findViewById(R.id.list);
        assertEquals(8, rows.getCount());
        for (int c = 0; c < 8; c++) {
            // Passing null as convertView makes the adapter build a fresh row for each index.
            View row = rows.getAdapter().getView(c, null, rows);
            // Row c must show the name at index c of the telephone type list, so their order must
            // match.
            assertEquals(TelephoneType.getTelephoneTypes(activity).get(c).getName(), ((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        }
        ImageView emergencyIcon = (ImageView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_icon);
        assertEquals(R.drawable.ic_drawer_emergency, shadowOf(emergencyIcon.getDrawable()).getCreatedFromResId());

        // The section list waits for a drawer close, below the action bar.
        assertEquals(View.VISIBLE, section(activity).getView().findViewById(R.id.load).getVisibility());
        assertFalse(sectionList(activity).isShown());
        int[] container = new int[2];
        window.findViewById(R.id.container).getLocationInWindow(container);
        int[] actionBar = new int[2];
        window.findViewById(android.support.v7.appcompat.R.id.action_bar).getLocationInWindow(actionBar);
        // The y values are window coordinates; with the action bar at y=24 and 56 high, the
        // container must start at y=80 or lower.
        assertTrue(container[1] >= actionBar[1] + activity.getSupportActionBar().getHeight());

    }
}
