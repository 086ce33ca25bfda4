/*
 * Binds SearchableActivity's list: inject finds R.id.list in the source and stores it in mList,
 * failing if the view is absent, and reset clears the field.
 */
package ralbevan.se.telefonesuteis.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ralbevan.se.telefonesuteis.R;

public class SearchableActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchableActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) view;
  }

  public static void reset(SearchableActivity target) {
    target.mList = null;
  }
}
