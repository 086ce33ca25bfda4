/*
 * Checks the model against the bundled data: the table of telephones keyed by id, how a telephone
 * picks its best phone, and the order of the state list.
 */
package ralbevan.se.telefonesuteis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralbevan.se.telefonesuteisapi.model.State;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

/**
 * The rules that the lists rest on: the bundled table, the best phone and the states' order.
 */
public class ModelTest extends AppTest {

    private static Telephone telephone(String... phones) throws Exception {
        Telephone telephone = new Telephone("test");
        for (String phone : phones) {
            // All entries share the same id, type and state and differ only in phone, so each test
            // varies just the set of phones.
            telephone.addTelephone(new JSONObject().put("N", 1).put("T", 1).put("E", 28).put("F", phone));
        }
        return telephone;
    }

    @Test
    public void tableJoinsEachNameToItsEntries() {
        SparseArray<Telephone> telephones = Telephone.getTelephones(RuntimeEnvironment.getApplication());

        // There are 22 distinct telephones, keyed by their N value. Entries that share an N end up
        // in one telephone with several phones, types or states.
        assertEquals(22, telephones.size());
        Telephone police = telephones.get(1);
        assertEquals("Polícia Militar", police.getName());
        assertEquals("190", police.getPhonesInLine());
        assertTrue(police.haveType(TelephoneType.SECURITY) && police.haveType(TelephoneType.EMERGENCY) && police.haveState(State.STATE_DEFAULT_ID));

        Telephone defender = telephones.get(19);
        assertEquals("Defensoria Pública", defender.getName());
        // getPhonesInLine joins a telephone's phones with a newline.
        assertEquals("0800 773 4340\n129", defender.getPhonesInLine());
        assertTrue(defender.haveState(1) && defender.haveState(2) && !defender.haveState(State.STATE_DEFAULT_ID));

        assertEquals("Consulado-Geral de Portugal em São Paulo", telephones.get(22).getName());
        assertEquals("(11) 3084-1800", telephones.get(22).getPhonesInLine());
    }

    @Test
    public void bestPhoneIsAShortCodeElseA0800NumberElseTheShortest() throws Exception {
        assertEquals("0800 644 4000", telephone("0800 644 4000", "3291-3900").getBestPhone());
        assertEquals("190", telephone("0800 644 4000", "190").getBestPhone());
        // Neither phone is a short code or an 0800 number, so the shorter one wins, 9 characters
        // against 14.
        assertEquals("3291-3900", telephone("(61) 3312-7000", "3291-3900").getBestPhone());
    }

    @Test
    public void statesStartWithAllStatesThenFollowTheirNames() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<State> states = State.getStates(app);

        assertEquals(28, states.size());
        assertEquals(State.STATE_DEFAULT_ID, states.get(0).getId());
        assertEquals(State.getDefaultState(app), states.get(0));
        // The loop starts at 2 so that index 0, the all-states entry, is left out of the
        // alphabetical check. Each later name must sort strictly after the one before it, ignoring
        // case.
        for (int c = 2; c < states.size(); c++) {
            assertTrue(states.get(c - 1).getName().compareToIgnoreCase(states.get(c).getName()) < 0);
        }
    }
}
