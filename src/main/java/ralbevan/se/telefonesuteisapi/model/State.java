/*
 * Lists the states a phone entry can belong to, built once from string resources and cached in a
 * static list. Lookups by id scan that cached list, and the default state is the entry whose id is
 * STATE_DEFAULT_ID. Sorting puts the default entry first and orders the rest by name, ignoring
 * case.
 */
package ralbevan.se.telefonesuteisapi.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ralbevan.se.telefonesuteisapi.R;

public class State extends BaseModel implements Comparable<State> {
    /**
     * Id of the last entry built by getStates; getDefaultState and compareTo both depend on it.
     */
    public static final int STATE_DEFAULT_ID = 28;

    // Static
    private static ArrayList<State> states = null;

    private String name;
    private int id;

    public State(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static State getDefaultState(Context context) {
        return getStateById(context, STATE_DEFAULT_ID);
    }

    /**
     * Linear scan over the cached list; returns null for an id outside 1 to 28.
     */
    public static State getStateById(Context context, int id) {
        for (State state: getStates(context)) {
            if (state.id == id) {
                return state;
            }
        }
        return null;
    }

    public static ArrayList<State> getStates(Context context) {
        // Built only once, so the ids, names and order stay fixed while the class is loaded.
        if (states == null) {
            states = new ArrayList<State>();

            states.add(new State(1, context.getString(R.string.state_sp)));
            states.add(new State(2, context.getString(R.string.state_rj)));
            states.add(new State(3, context.getString(R.string.state_mg)));
            states.add(new State(4, context.getString(R.string.state_df)));
            states.add(new State(5, context.getString(R.string.state_pe)));
            states.add(new State(6, context.getString(R.string.state_rs)));

            states.add(new State(7, context.getString(R.string.state_pn)));
            states.add(new State(8, context.getString(R.string.state_rn)));
            states.add(new State(9, context.getString(R.string.state_pa)));
            states.add(new State(10, context.getString(R.string.state_am)));
            states.add(new State(11, context.getString(R.string.state_ba)));
            states.add(new State(12, context.getString(R.string.state_es)));
            states.add(new State(13, context.getString(R.string.state_ce)));
            states.add(new State(14, context.getString(R.string.state_go)));
            states.add(new State(15, context.getString(R.string.state_al)));
            states.add(new State(16, context.getString(R.string.state_pb)));
            states.add(new State(17, context.getString(R.string.state_sc)));
            states.add(new State(18, context.getString(R.string.state_ro)));
            states.add(new State(19, context.getString(R.string.state_rr)));
            states.add(new State(20, context.getString(R.string.state_pi)));
            states.add(new State(21, context.getString(R.string.state_mt)));
            states.add(new State(22, context.getString(R.string.state_ms)));
            states.add(new State(23, context.getString(R.string.state_ac)));
            states.add(new State(24, context.getString(R.string.state_ap)));
            states.add(new State(25, context.getString(R.string.state_ma)));
            states.add(new State(26, context.getString(R.string.state_se)));
            states.add(new State(27, context.getString(R.string.state_to)));
            states.add(new State(28, context.getString(R.string.state_ll)));

            // Because the list is sorted after it is built, list positions differ from ids; for
            // example, id 28 ends up at index 0.
            Collections.sort(states);
        }
        return states;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int compareTo(State another) {
        // The default entry compares less than any other, and any other compares greater than it,
        // so it sorts first. Other pairs compare by name ignoring case, so two names that differ
        // only in letter case compare as equal.
        if (this.id == STATE_DEFAULT_ID) {
            return -1;
        }
        else if (another.id == STATE_DEFAULT_ID) {
            return 1;
        }

        return this.name.compareToIgnoreCase(another.getName());
    }
}
