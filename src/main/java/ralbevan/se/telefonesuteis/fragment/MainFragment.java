/*
 * Shows one drawer section as a list of telephones. newInstance stores the section number in the
 * arguments, and nothing is listed until onDrawerClosed maps that number to a telephone type and
 * attaches a fresh adapter that reads back through getPhonesWithFilter. The favourites section
 * lists telephones by saved id. Other sections keep telephones that have phones and pass both the
 * type and state filters, and the emergency section also keeps any emergency telephone. The
 * adapter is removed from Filter's listeners when it is replaced and on destroy.
 */
package ralbevan.se.telefonesuteis.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Collections;

import ralbevan.se.telefonesuteis.R;
import ralbevan.se.telefonesuteisapi.adapter.AbstractAdapter;
import ralbevan.se.telefonesuteisapi.adapter.IAbstractAdapter;
import ralbevan.se.telefonesuteisapi.data.DataManager;
import ralbevan.se.telefonesuteisapi.filter.Filter;
import ralbevan.se.telefonesuteisapi.model.State;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

public class MainFragment extends BaseFragment implements IAbstractAdapter
{
    private static final String PARAM_SECTION_NUMBER = "PARAM_SECTION_NUMBER";

    @InjectView(R.id.list) ListView mList;
    @InjectView(R.id.empty) TextView mEmpty;
    @InjectView(R.id.load) ProgressBar mLoad;

    /**
     * Section type, set in onDrawerClosed from the section number argument.
     */
    protected TelephoneType mTelephoneType;
    protected AbstractAdapter mAdapter;

    public static MainFragment newInstance(int sectionNumber)
    {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();

        args.putInt(PARAM_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override public View onCreateView(final LayoutInflater inflater,
                                       final ViewGroup container,
                                       final Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public ArrayList<Telephone> getPhonesWithFilter(final Filter filter)
    {
        SparseArray<Telephone> telephonesSparseArray = Telephone.getTelephones(getActivity());
        ArrayList<Telephone> telephones = new ArrayList<Telephone>();

        if (mTelephoneType != null && mTelephoneType.getType() == TelephoneType.FAVORITES) {

            // Favourites are looked up in the sparse array by their saved ids; the sort below sets
            // the final order.
            int[] favorites = DataManager.getFavoritesIds(getActivity().getApplicationContext());

            for (int favorite : favorites) {
                telephones.add(telephonesSparseArray.get(favorite));
            }

        } else {

            int sparseSize = telephonesSparseArray.size();
            // The "all" type and the default state switch off the matching check, leaving its flag
            // true.
            boolean isAllType = filter.getTelephoneType().getType() == TelephoneType.DEFAULT;
            // The state comes from Filter's static state, not from the filter argument.
            boolean isAllStates = Filter.getState().getId() == State.STATE_DEFAULT_ID;
            // In the emergency section, any emergency telephone is kept even if it fails the
            // filters.
            boolean needEmergencyValidate = getTelephoneType().getType() == TelephoneType.EMERGENCY;
            // Each flag is reassigned for every telephone while its check is active, so no value
            // carries over. Example: in the emergency section, with type filter "all" and state X,
            // an emergency telephone outside X is kept through isEmergencyType, and a
            // non-emergency telephone in X is kept through the two filter flags.
            boolean haveFilterType = true, haveFilterState = true, isEmergencyType = false;

            for (int c = 0; c < sparseSize; c++) {
                Telephone telephone = telephonesSparseArray.get(telephonesSparseArray.keyAt(c));
                // Telephones without phone numbers are left out of the filtered sections.
                if (telephone.getPhones().size() != 0) {

                    if (!isAllType) {
                        haveFilterType = telephone.haveType(filter.getTelephoneType().getType());
                    }

                    if (!isAllStates) {
                        haveFilterState = telephone.haveState(Filter.getState().getId());
                    }

                    if (needEmergencyValidate) {
                        isEmergencyType = telephone.haveType(TelephoneType.EMERGENCY);
                    }

                    if(isEmergencyType || (haveFilterState && haveFilterType)) {
                        telephones.add(telephone);
                    }
                }
            }
        }

        // Both branches are sorted by Telephone's natural ordering.
        Collections.sort(telephones);

        return telephones;
    }

    /**
     * Uses the injected views, so it must run after onCreateView. The section number indexes the
     * list of telephone types, so it must be below that list's size.
     */
    public void onDrawerClosed()
    {
        Activity activity = getActivity();

        ArrayList<TelephoneType> telephoneTypes = TelephoneType.getTelephoneTypes(activity);

        int sectionNumber = getArguments().getInt(PARAM_SECTION_NUMBER);

        mTelephoneType = telephoneTypes.get(sectionNumber);
        // Removes the previous adapter from Filter before a new one takes its place; on the first
        // call mAdapter is still null.
        Filter.removeListener(mAdapter);
        mAdapter = new AbstractAdapter(activity, this);

        mList.setEmptyView(mEmpty);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(mAdapter);

        // Only the favourites section changes the empty-list text.
        if (mTelephoneType != null && mTelephoneType.getType() == TelephoneType.FAVORITES) {
            mEmpty.setText(R.string.empty_list_favorite);
        }

        // Swaps the progress bar for the list once the adapter is attached.
        mLoad.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        Filter.removeListener(mAdapter);
        super.onDestroy();
    }

    @Override
    public TelephoneType getTelephoneType() {
        return mTelephoneType;
    }
}
