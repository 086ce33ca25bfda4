/*
 * Binds MainFragment's list, empty-text and progress views by id from a source view. Each view is
 * required, so injection fails if one is missing, and reset sets all three fields back to null.
 */
package ralbevan.se.telefonesuteis.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import ralbevan.se.telefonesuteis.R;

public class MainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
    target.mLoad = (ProgressBar) view;
  }

  public static void reset(MainFragment target) {
    target.mList = null;
    target.mEmpty = null;
    target.mLoad = null;
  }
}
