/*
 * Drives MainActivity from launch through the drawer: choosing sections and states, reading the
 * resulting section list, dialling a row, handling Back and using the home toggle. Each test
 * starts fresh with the drawer open, since setUp opens it. The names and counts asserted here come
 * from the bundled list, so they change whenever that data changes.
 */
package ralbevan.se.telefonesuteis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ralbevan.se.telefonesuteis.activity.MainActivity;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

/**
 * The drawer's sections and state chooser, dialling a row, Back and the toggle, from the app's
 * start.
 */
public class MainActivityTest extends AppTest {
    /**
     * Drawer row positions passed to choose. EMERGENCY equals DEFAULT_POSITION, the section
     * selected at start.
     */
    private static final int ALL = 0, EMERGENCY = 1, SECURITY = 4, CONSULATES = 6;

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int c = 0; c < adapter.getCount(); c++) {
            // Relies on each adapter item's toString giving the displayed name.
            names.add(adapter.getItem(c).toString());
        }
        return names;
    }

    private static void chooseState(MainActivity activity, String name) {
        Spinner states = (Spinner) drawer(activity).getView().findViewById(R.id.states);
        for (int c = 0; c < states.getCount(); c++) {
            if (states.getItemAtPosition(c).toString().equals(name)) {
                // Every matching entry is selected in turn, so the last one wins. An unknown name
                // selects nothing but still settles.
                states.setSelection(c);
            }
        }
        settle(activity);
    }

    @Test
    public void choosingASectionClosesTheDrawerAndListsItsTelephones() {
        MainActivity activity = start();
        choose(activity, SECURITY);

        assertFalse(drawer(activity).isDrawerOpen());
        // Once the close has filled the list, the load indicator is GONE.
        assertEquals(View.GONE, section(activity).getView().findViewById(R.id.load).getVisibility());
        ListView list = sectionList(activity);
        assertTrue(list.isShown());
        assertEquals(Arrays.asList("Central de Atendimento à Mulher", "Polícia Civil", "Polícia Federal",
                "Polícia Militar", "Polícia Rodoviária Estadual", "Polícia Rodoviária Federal"), names(list));

        // Row 3 of the six sorted names is Polícia Militar, which carries both the security and
        // emergency types but not health.
        View row = list.getChildAt(3);
        assertEquals("Polícia Militar", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("190", ((TextView) row.findViewById(R.id.tv_sub_label)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_type_security).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_type_emergency).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_type_health).getVisibility());

        // The drawer is closed now, so home opens it and choose closes it again. ALL lists all 22
        // telephones of the table.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        choose(activity, ALL);
        assertEquals(22, sectionList(activity).getCount());
    }

    @Test
    public void choosingAStateReloadsTheListsButEmergencyKeepsItsTelephones() {
        MainActivity activity = start();
        choose(activity, ALL);
        Adapter closed = sectionList(activity).getAdapter();
        // Pressing home twice opens and then closes the drawer. That close refills the list with a
        // new adapter, leaving closed as a replaced one.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        chooseState(activity, "São Paulo");
        assertEquals(Arrays.asList("Consulado-Geral de Portugal em São Paulo", "Defensoria Pública",
                "Embaixada e Consulados dos Estados Unidos", "Procon-SP"), names(sectionList(activity)));
        // The count is still 22 after the state change, because the replaced adapter was not
        // reloaded.
        assertEquals("a list that a drawer close replaced is let go", 22, closed.getCount());
        Adapter replaced = sectionList(activity).getAdapter();

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        choose(activity, EMERGENCY);
        // Emergency shows the same five telephones as in the Back test, which makes no state
        // choice.
        assertEquals(Arrays.asList("Corpo de Bombeiros", "Defesa Civil", "Polícia Militar",
                "Polícia Rodoviária Federal", "SAMU"), names(sectionList(activity)));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        choose(activity, CONSULATES);
        // Acre has no consulate, so the list is empty and the empty view shows its text instead.
        chooseState(activity, "Acre");
        ListView list = sectionList(activity);
        assertEquals(0, list.getCount());
        TextView empty = (TextView) section(activity).getView().findViewById(R.id.empty);
        assertTrue(empty.isShown());
        assertEquals("Nenhum telefone encontrado", empty.getText().toString());
        assertEquals("a replaced section's list is let go", 4, replaced.getCount());

        // Returning to all states lists all three consulates, two of which also appeared for São
        // Paulo.
        chooseState(activity, "Todos os estados");
        assertEquals(Arrays.asList("Consulado-Geral de Portugal em São Paulo", "Embaixada de Portugal",
                "Embaixada e Consulados dos Estados Unidos"), names(sectionList(activity)));
    }

    @Test
    public void tappingARowDialsItsBestPhoneOrToastsWhy() {
        MainActivity activity = start();
        choose(activity, SECURITY);
        ListView list = sectionList(activity);

        list.performItemClick(list.getChildAt(3), 3, 3);
        assertDialled(activity, "190");

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles. The second tap therefore fails to dial and must report this in a
        // toast that names the intent's action.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("android.intent.action.DIAL"));
    }

    @Test
    public void backShowsSectionOneThenClosesTheDrawerThenLeaves() {
        MainActivity activity = start();
        choose(activity, SECURITY);

        // With the drawer closed and a section other than the default shown, Back returns to
        // section 1 instead of leaving.
        activity.onBackPressed();
        settle(activity);
        assertEquals(TelephoneType.EMERGENCY, section(activity).getTelephoneType().getType());
        assertTrue(sectionList(activity).isShown());
        assertEquals(5, sectionList(activity).getCount());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen());
        // With the drawer open, Back only closes it.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen());
        assertFalse(activity.isFinishing());

        // Back with the drawer closed on section 1 finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        MainActivity activity = start();

        // The drawer was opened by setUp at start, so the first home press closes it.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen());
    }
}
