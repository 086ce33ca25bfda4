/*
 * Hosts the navigation drawer and the section list. Choosing a drawer entry puts a new
 * MainFragment for that position into the container, and closing the drawer tells each attached
 * MainFragment to fill its list. onCreate pushes both the container and the drawer below the
 * status and action bars and above the navigation bar. The options menu builds a styled search
 * field, and clicking one of its suggestions places a call to the telephone at that index in the
 * provider's last suggestion list. Back first returns to the default section, then closes the
 * drawer, and only then leaves.
 */
package ralbevan.se.telefonesuteis.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ralbevan.se.telefonesuteis.R;
import ralbevan.se.telefonesuteis.fragment.MainFragment;
import ralbevan.se.telefonesuteis.fragment.NavigationDrawerFragment;
import ralbevan.se.telefonesuteisapi.data.CallManager;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.provider.ProviderSuggestion;
import ralbevan.se.telefonesuteisapi.util.AndroidPrivateDimens;
import ralbevan.se.telefonesuteisapi.util.SearchViewFormatter;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, SearchView.OnSuggestionListener
{

    /**
     * Drawer fragment taken from the layout; menu items and Back handling are routed through it.
     */
    protected NavigationDrawerFragment mDrawerFragment;
    /**
     * Last drawer position chosen. onBackPressed falls back to the drawer's default position.
     */
    protected int mCurrent;

    @Override protected void onCreate(final Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.main);

                ButterKnife.inject(this);

                // The drawer fragment is declared in the layout, so it exists once setContentView
                // has run; setUp hands it the DrawerLayout and the drawer's content view.
                mDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

                mDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), findViewById(R.id.navigation_drawer_content));

                ActionBar actionBar = getSupportActionBar();

                // getSupportActionBar can return null, and then the home toggle setup is skipped.
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                }

                // The offsets are added to the margins already set in the layout. For example,
                // with a 24 px status bar, a 56 px action bar and a top margin of 0, the
                // container's top margin becomes 80.
                View view = findViewById(R.id.container);

                // The cast requires the container's parent to be a RelativeLayout; any other
                // parent throws ClassCastException here.
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layout.setMargins(
                        layout.leftMargin,
                        layout.topMargin + AndroidPrivateDimens.getStatusBarHeight(this) + AndroidPrivateDimens.getActionBarHeight(this),
                        layout.rightMargin,
                        layout.bottomMargin + AndroidPrivateDimens.getNavigationBarHeight(this)
                );

                view.setLayoutParams(layout);

                // The drawer gets the same offsets so that it lines up with the container.
                view = findViewById(R.id.navigation_drawer);

                layout = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layout.setMargins(
                        layout.leftMargin,
                        layout.topMargin + AndroidPrivateDimens.getStatusBarHeight(this) + AndroidPrivateDimens.getActionBarHeight(this),
                        layout.rightMargin,
                        layout.bottomMargin + AndroidPrivateDimens.getNavigationBarHeight(this)
                );

                view.setLayoutParams(layout);
            }

    /**
     * Stores the position for onBackPressed, then replaces the container with a fresh
     * MainFragment; that fragment's list is filled only when onNavigationDrawerClosed reaches it.
     */
    @Override public void onNavigationDrawerItemSelected(final int position)
            {
                mCurrent = position;
                FragmentManager fragmentManager = getSupportFragmentManager();

                fragmentManager.beginTransaction().replace(R.id.container, MainFragment.newInstance(position)).commit();
            }

    /**
     * Called when the drawer closes; it forwards the event to every MainFragment the manager
     * holds, skipping null entries and other fragment types.
     */
    @Override public void onNavigationDrawerClosed()
            {
                FragmentManager fragmentManager = getSupportFragmentManager();

                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment != null && fragment instanceof MainFragment) {
                        ((MainFragment)fragment).onDrawerClosed();
                    }
                }
            }

    /**
     * Returns true so the menu is shown; only below Froyo is the superclass result passed on.
     */
    @Override public boolean onCreateOptionsMenu(final Menu menu)
            {

                boolean handled = true;

                // Below Froyo no search menu is built.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    handled = super.onCreateOptionsMenu(menu);
                } else {
                    getMenuInflater().inflate(R.menu.activity_main, menu);

                    // Searchable info for this component ties the field to the activity's
                    // searchable configuration, so a submitted query goes out as a search intent.
                    SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);

                    // The menu resource must contain action_search with a SearchView as its action
                    // view, or these casts fail.
                    final SupportMenuItem search = (SupportMenuItem) menu.findItem(R.id.action_search);
                    final SearchView searchView = (SearchView)search.getActionView();

                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                    // Not iconified by default, so the field shows open instead of as a single
                    // icon.
                    searchView.setIconifiedByDefault(false);
                    searchView.setOnSuggestionListener(this);

                    new SearchViewFormatter()
                            .setSearchBackGroundResource(R.drawable.bg_edit_text_search_view)
                            .setSearchIconResource(R.drawable.ic_ab_search_writing, true, false)
                            .setSearchHintTextResource(R.string.hint_search)
                            .setSearchVoiceIconResource(R.drawable.ic_ab_voice)
                            .setSearchTextColorResource(R.color.text_color_inverse)
                            .setSearchHintColorResource(R.color.text_color_inverse)
                            .setSearchCloseIconResource(R.drawable.ic_clear_search)
                            .setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                            .setEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // Go, Search and Send all submit the typed text and collapse
                                    // the item. Returning false still lets the editor's default
                                    // handling run.
                                    switch (actionId) {
                                        case EditorInfo.IME_ACTION_GO:
                                        case EditorInfo.IME_ACTION_SEARCH:
                                        case EditorInfo.IME_ACTION_SEND: {
                                            searchView.setQuery(v.getText(), true);
                                            search.collapseActionView();
                                        } break;
                                    }

                                    return false;
                                }
                            })
                            .format(searchView);
                }

                return handled;
            }

    /**
     * The drawer fragment gets the first chance at each item, such as the home toggle; items it
     * does not take go to the superclass.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item)
            {
                return mDrawerFragment.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
            }

    @Override public void onBackPressed()
            {
                // From any other section, Back returns to the default one. Next it closes an open
                // drawer, and only then does it leave the activity.
                if (mCurrent != NavigationDrawerFragment.DEFAULT_POSITION) {
                    mDrawerFragment.selectItem(NavigationDrawerFragment.DEFAULT_POSITION);
                } else if (mDrawerFragment.isDrawerOpen()) {
                    mDrawerFragment.closeDrawer();
                } else {
                    super.onBackPressed();
                }
            }

    /**
     * Returning false keeps the SearchView's default handling for a highlighted suggestion.
     */
    @Override
    public boolean onSuggestionSelect(int i) {
        return false;
    }

    /**
     * Index i is read from ProviderSuggestion.lastSuggestionList, so that list must match the
     * suggestions on screen. The call goes to the telephone's best phone, and returning false lets
     * the SearchView also run its default suggestion action.
     */
    @Override
    public boolean onSuggestionClick(int i) {
        Telephone telephone = ProviderSuggestion.lastSuggestionList.get(i);
        CallManager.call(this, telephone.getBestPhone());

        return false;
    }
}
