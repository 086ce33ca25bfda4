/*
 * Shared parent of the app's activities, adding nothing to ActionBarActivity.
 */
package ralbevan.se.telefonesuteis.activity;

import android.support.v7.app.ActionBarActivity;

public class BaseActivity extends ActionBarActivity
{
}
