/*
 * Shows a list of Telephone entries as rows and opens the dialer with the tapped entry's best
 * phone. The constructor creates a Filter for the delegate's telephone type, with the adapter as
 * listener, and then asks the delegate for the matching phones. Each later filterWasChanged signal
 * from Filter repeats that query and redraws the list. getView reuses recycled rows through a
 * ViewHolder that caches the row's child views and fills in the label, the number and the type
 * icons.
 */
package ralbevan.se.telefonesuteisapi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ralbevan.se.telefonesuteisapi.R;
import ralbevan.se.telefonesuteisapi.data.CallManager;
import ralbevan.se.telefonesuteisapi.filter.Filter;
import ralbevan.se.telefonesuteisapi.filter.FilterListener;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

public class AbstractAdapter extends ArrayAdapter<Telephone> implements FilterListener, AdapterView.OnItemClickListener {
    /**
     * Rows currently shown; the whole list is replaced on each filter change, so getCount, getItem
     * and onItemClick all index the latest query result.
     */
    protected ArrayList<Telephone> items;
    protected Filter filter;
    protected IAbstractAdapter delegate;

    public AbstractAdapter(Context context, IAbstractAdapter delegate) {
        // No objects are passed to ArrayAdapter, so its own storage stays empty and the overrides
        // below supply the count and the items.
        super(context, R.layout.telephone_item);

        this.delegate = delegate;

        // Must run after delegate is set, because initFilter reads the delegate's telephone type,
        // and before the query below, which needs the filter.
        initFilter();

        items = delegate.getPhonesWithFilter(filter);
    }

    public void initFilter() {
        // Passing this as the listener adds the adapter to Filter's static listener list, which
        // every Filter instance shares. The owner removes it when it replaces or destroys it.
        filter = new Filter(getContext(), delegate.getTelephoneType(), this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent but false lets the row take the parent's layout params without
            // being attached; the list view attaches it itself.
            convertView = inflater.inflate(R.layout.telephone_item, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.format(getItem(position));

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Telephone getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void filterWillBeChanged() {

    }

    @Override
    public void filterWasChanged() {
        // Re-queries with the same filter object, whose shared state or type may have changed,
        // then tells the list view to redraw.
        items = delegate.getPhonesWithFilter(filter);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dials the number that getBestPhone picks for the tapped row.
        CallManager.call(getContext(), items.get(position).getBestPhone());
    }

    // ViewHolder static class
    public static class ViewHolder {
        TextView vLabel;
        TextView vSubLabel;

        ImageView vIconGov;
        ImageView vIconConsulate;
        ImageView vIconHealth;
        ImageView vIconSecurity;
        ImageView vIconTransport;
        ImageView vIconDefender;
        ImageView vIconEmergency;
        ImageView vIconAll;

        /**
         * Private, so only the enclosing adapter creates holders, one per inflated row.
         */
        private ViewHolder(View target) {
            vLabel = (TextView) target.findViewById(R.id.tv_label);
            vSubLabel = (TextView) target.findViewById(R.id.tv_sub_label);
            vIconGov = (ImageView) target.findViewById(R.id.iv_type_gov);
            vIconConsulate = (ImageView) target.findViewById(R.id.iv_type_consulate);
            vIconHealth = (ImageView) target.findViewById(R.id.iv_type_health);
            vIconSecurity = (ImageView) target.findViewById(R.id.iv_type_security);
            vIconTransport = (ImageView) target.findViewById(R.id.iv_type_transport);
            vIconDefender = (ImageView) target.findViewById(R.id.iv_type_defender);
            vIconEmergency = (ImageView) target.findViewById(R.id.iv_type_emergency);
            vIconAll = (ImageView) target.findViewById(R.id.iv_type_all);
        }

        public void format(Telephone item) {
            // Set Name and Phone
            vLabel.setText(item.getName());
            vSubLabel.setText(item.getBestPhone());

            // Set Icons
            if (item.getTypes().size() >= 7) {
                // All types
                vIconAll.setVisibility(View.VISIBLE);
            }
            else {
                // An explicit GONE is needed because a recycled row may still show the icon from a
                // previous item.
                vIconAll.setVisibility(View.GONE);
            }

            // Each type icon is set on its own, so an entry with seven or more type values shows
            // the all icon as well as its individual icons. For example, types {1,3} hide the all
            // icon and show only the gov and health icons.
            vIconGov.setVisibility(item.haveType(TelephoneType.SERVICES_AND_GOV)? View.VISIBLE: View.GONE);
            vIconConsulate.setVisibility(item.haveType(TelephoneType.CONSULATE_EMBASSIES)? View.VISIBLE: View.GONE);
            vIconHealth.setVisibility(item.haveType(TelephoneType.HEALTH)? View.VISIBLE: View.GONE);
            vIconSecurity.setVisibility(item.haveType(TelephoneType.SECURITY)? View.VISIBLE: View.GONE);
            vIconTransport.setVisibility(item.haveType(TelephoneType.TRANSPORT)? View.VISIBLE: View.GONE);
            vIconDefender.setVisibility(item.haveType(TelephoneType.PUBLIC_DEFENDER)? View.VISIBLE: View.GONE);
            vIconEmergency.setVisibility(item.haveType(TelephoneType.EMERGENCY)? View.VISIBLE: View.GONE);
        }

    }
}
