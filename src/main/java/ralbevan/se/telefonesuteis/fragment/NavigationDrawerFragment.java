/*
 * Builds the navigation drawer, with a list of sections and a state spinner, and reports each
 * choice to the hosting activity through NavigationDrawerCallbacks. onAttach stores the activity
 * as the callback target. onCreate selects DEFAULT_POSITION before any view exists, and
 * onCreateView then marks that row checked. The activity must call setUp once the views exist;
 * setUp wires the DrawerLayout and its toggle and opens the drawer, and until then selectItem only
 * reports the choice. A choice reaches the activity as onNavigationDrawerItemSelected, followed by
 * onNavigationDrawerClosed either when the drawer finishes closing or at once if it was already
 * closed.
 */
package ralbevan.se.telefonesuteis.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import ralbevan.se.telefonesuteis.R;
import ralbevan.se.telefonesuteisapi.adapter.DrawerListAdapter;
import ralbevan.se.telefonesuteisapi.filter.Filter;
import ralbevan.se.telefonesuteisapi.model.State;

/**
 * The drawer: one row per TelephoneType and a state chooser. It tells its activity which section
 * was chosen and when the drawer has closed.
 */
public class NavigationDrawerFragment extends BaseFragment
{
    /**
     * Section selected at start, the one MainActivity.onBackPressed falls back to.
     */
    public static final int DEFAULT_POSITION = 1;

    /**
     * Implemented by the hosting activity. onAttach casts the activity to this type, so an
     * activity that does not implement it fails there with a ClassCastException.
     */
    public interface NavigationDrawerCallbacks
    {
        void onNavigationDrawerItemSelected(int position);
        void onNavigationDrawerClosed();
    }

    protected NavigationDrawerCallbacks mCallbacks;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected DrawerLayout mDrawerLayout;
    protected View mDrawerContent;
    protected ListView mDrawerList;

    @Override public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView and setUp, so mDrawerList and mDrawerLayout are still null
        // here and only the item-selected callback fires.
        selectItem(DEFAULT_POSITION);
    }

    @Override public View onCreateView(final LayoutInflater inflater,
                                       final ViewGroup container,
                                       final Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.navigation_drawer, container, false);

        mDrawerList = (ListView) rootView.findViewById(R.id.list);
        mDrawerList.setAdapter(new DrawerListAdapter(getActivity()));
        // Repeats onCreate's selection on the list, which did not yet exist when selectItem ran.
        mDrawerList.setItemChecked(DEFAULT_POSITION, true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        ArrayAdapter<State> states = new ArrayAdapter<State>(getActivity(), android.R.layout.simple_spinner_item, State.getStates(getActivity()));
        states.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner stateSpinner = (Spinner) rootView.findViewById(R.id.states);
        stateSpinner.setAdapter(states);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner choice goes straight to Filter; nothing else in this class reacts
                // to it.
                Filter.setState((State) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    public void setUp(final int fragmentId, final DrawerLayout drawerLayout, final View drawerContent)
    {
        mDrawerLayout = drawerLayout;
        mDrawerContent = drawerContent;

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Every finished close reaches the activity here, whatever started it.
                mCallbacks.onNavigationDrawerClosed();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posting defers the toggle's icon sync until the DrawerLayout's message queue runs, after
        // this setUp call has returned.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // The user picks a section first: MainFragment shows its list only after a drawer close.
        mDrawerLayout.openDrawer(mDrawerContent);
    }

    public void selectItem(final int position)
    {
        // Null only before onCreateView, as in the call from onCreate.
        if (mDrawerList != null) {
            mDrawerList.setItemChecked(position, true);
        }

        mCallbacks.onNavigationDrawerItemSelected(position);

        // Example: tapping row 4 with the drawer open reports 4 first, then the animated close
        // triggers onNavigationDrawerClosed through the toggle.
        if (isDrawerOpen()) {
            // The close fills the new section's list.
            closeDrawer();
        } else if (mDrawerLayout != null) {
            // No close will come: fill the list once the new section's fragment is in place.
            getFragmentManager().executePendingTransactions();
            mCallbacks.onNavigationDrawerClosed();
        }
    }

    public boolean isDrawerOpen()
    {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerContent);
    }

    public void closeDrawer()
    {
        // Like onOptionsItemSelected, this needs setUp to have set mDrawerLayout.
        mDrawerLayout.closeDrawer(mDrawerContent);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item)
    {
        // setUp must have run first, because mDrawerToggle is assigned only there.
        return mDrawerToggle.onOptionsItemSelected(item);
    }
}
