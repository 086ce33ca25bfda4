/*
 * Shows the results of a search request as a list of telephones. onCreate accepts only an
 * ACTION_SEARCH intent that carries a query and has an action bar. It then titles the screen with
 * the query and attaches a single lazily built adapter, which reads the telephones matching the
 * stored query back through getPhonesWithFilter. Up returns to MainActivity, and on destroy the
 * adapter is removed from Filter's listeners.
 */
package ralbevan.se.telefonesuteis.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import ralbevan.se.telefonesuteis.R;
import ralbevan.se.telefonesuteisapi.adapter.AbstractAdapter;
import ralbevan.se.telefonesuteisapi.adapter.IAbstractAdapter;
import ralbevan.se.telefonesuteisapi.filter.Filter;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;
import ralbevan.se.telefonesuteisapi.provider.ProviderSuggestion;

public class SearchableActivity extends BaseActivity implements IAbstractAdapter
{

    @InjectView(R.id.list) ListView mList;
    protected AbstractAdapter mAdapter;
    protected String mQuery;

    @Override public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        ButterKnife.inject(this);

        Intent intent = getIntent();

        String query = intent.getStringExtra(SearchManager.QUERY);
        ActionBar actionBar =  getSupportActionBar();

        // Any other intent, a missing query or a missing action bar closes the activity at once,
        // before mQuery or the adapter are set.
        if (!Intent.ACTION_SEARCH.equals(intent.getAction()) || query == null || actionBar == null) {
            finish();
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        // search_for is a format string, and the query fills its placeholder.
        setTitle(String.format(getString(R.string.search_for), query));

        search(query);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent upIntent = new Intent(this, MainActivity.class);

                NavUtils.navigateUpTo(this, upIntent);
            } break;
            default: {
                handled = super.onOptionsItemSelected(item);
            } break;
        }

        return handled;
    }

    @Override protected void onDestroy()
    {
        // mAdapter is still null here if onCreate finished early.
        Filter.removeListener(mAdapter);
        super.onDestroy();
    }

    private void search(String query) {

        // mQuery is stored before the adapter is created, because getPhonesWithFilter reads it.
        mQuery = query;

        mList.setAdapter(getAdapter());
        mList.setOnItemClickListener(getAdapter());
    }

    /**
     * Builds the adapter only once and then returns the same instance, so the list's adapter and
     * its click listener are one object.
     */
    private AbstractAdapter getAdapter()
    {

        if (mAdapter == null) {
            mAdapter = new AbstractAdapter(this, this);
        }

        return mAdapter;
    }

    @Override
    public ArrayList<Telephone> getPhonesWithFilter(Filter filter) {
        // The filter is not used, so results depend only on mQuery.
        return ProviderSuggestion.getTelephonesWithQueryWithLimit(this, mQuery, 0);
    }

    @Override
    public TelephoneType getTelephoneType() {
        // No telephone type applies to search results.
        return null;
    }
}
