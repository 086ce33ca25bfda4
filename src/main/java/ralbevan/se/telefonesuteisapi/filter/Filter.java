/*
 * Holds the current list filter: one state shared by every Filter through a static field, plus a
 * telephone type per instance. Listeners live in one static list, so changing the state, or any
 * instance's type, signals every registered listener, first with filterWillBeChanged and then with
 * filterWasChanged. The state gets its default on the first construction, when a Context is
 * available.
 */
package ralbevan.se.telefonesuteisapi.filter;

import android.content.Context;

import java.util.ArrayList;

import ralbevan.se.telefonesuteisapi.model.State;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

public class Filter {
    private static State state;

    private TelephoneType telephoneType;

    private static ArrayList<FilterListener> listeners = new ArrayList<FilterListener>();

    public Filter(Context context, TelephoneType type, FilterListener delegate) {
        telephoneType = type;

        // Only the first construction loads the default; later ones keep whatever state is
        // current.
        if (state == null) {
            state = State.getDefaultState(context);
        }

        if (delegate != null) {
            addListener(delegate);
        }
    }

    /**
     * Getters & Setters
     **/

    public static State getState() {
        return state;
    }

    public static void setState(State state) {
        sendChangeSignalStart();

        Filter.state = state;

        sendChangeSignalEnd();
    }

    public TelephoneType getTelephoneType() {
        return telephoneType;
    }

    public void setTelephoneType(TelephoneType telephoneType) {
        sendChangeSignalStart();

        this.telephoneType = telephoneType;

        sendChangeSignalEnd();
    }

    /**
     * Listeners
     **/
    public static void addListener(FilterListener listener) {
        // Duplicates are not checked: a listener added twice is signalled twice, and
        // removeListener drops one copy.
        listeners.add(listener);
    }

    public static void removeListener(FilterListener listener) {
        listeners.remove(listener);
    }

    /**
     * Signal manager for listeners
     **/
    private static void sendChangeSignalStart() {
        for (FilterListener observer : listeners) {
            observer.filterWillBeChanged();
        }
    }

    private static void sendChangeSignalEnd() {
        for (FilterListener observer : listeners) {
            observer.filterWasChanged();
        }
    }

    /**
     * Sends only the after-change signal, so listeners re-query without any change to the state or
     * type.
     */
    public static void invalidate() {
        sendChangeSignalEnd();
    }
}
