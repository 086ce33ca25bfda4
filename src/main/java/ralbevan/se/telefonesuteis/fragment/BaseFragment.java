/*
 * Shared parent of the app's fragments, adding nothing to the support Fragment.
 */
package ralbevan.se.telefonesuteis.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{

}
