/*
 * Fills a navigation list with the telephone categories: one row per TelephoneType from the shared
 * cached list, in that list's order. Each row shows the category name and an icon chosen by its
 * type code. Rows are recycled through a ViewHolder kept in the row's tag, and getTitle lets
 * callers read a row's name by position.
 */
package ralbevan.se.telefonesuteisapi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ralbevan.se.telefonesuteisapi.R;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

public class DrawerListAdapter extends ArrayAdapter<TelephoneType> {
    protected ArrayList<TelephoneType> mTelephoneTypes;

    public DrawerListAdapter(Context context) {
        // No objects are passed to ArrayAdapter; the count and the items come from mTelephoneTypes
        // through the overrides.
        super(context, R.layout.drawer_item);

        // This is the static list held by TelephoneType, so the adapter shows the same entries in
        // the same order, starting with the DEFAULT entry.
        mTelephoneTypes = TelephoneType.getTelephoneTypes(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_item, parent, false);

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
        return mTelephoneTypes.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids run from 0 to count minus one.
        return position;
    }

    @Override
    public TelephoneType getItem(int position) {
        return mTelephoneTypes.get(position);
    }

    /**
     * Same as getItem(position).getName(); a position out of range throws from the list.
     */
    public String getTitle(int position) {
        return mTelephoneTypes.get(position).getName();
    }

    public static class ViewHolder {
        TextView vLabel;
        ImageView vIcon;

        private ViewHolder(View target) {
            vLabel = (TextView) target.findViewById(R.id.tv_label);
            vIcon = (ImageView) target.findViewById(R.id.iv_icon);
        }

        public void format(TelephoneType item) {
            vLabel.setText(item.getName());

            int idIcon;

            switch (item.getType()) {
                case TelephoneType.SERVICES_AND_GOV:
                    idIcon = R.drawable.ic_drawer_gov;
                    break;
                case TelephoneType.CONSULATE_EMBASSIES:
                    idIcon = R.drawable.ic_drawer_consulate;
                    break;
                case TelephoneType.HEALTH:
                    idIcon = R.drawable.ic_drawer_health;
                    break;
                case TelephoneType.SECURITY:
                    idIcon = R.drawable.ic_drawer_security;
                    break;
                case TelephoneType.TRANSPORT:
                    idIcon = R.drawable.ic_drawer_transport;
                    break;
                case TelephoneType.PUBLIC_DEFENDER:
                    idIcon = R.drawable.ic_drawer_defender;
                    break;
                case TelephoneType.EMERGENCY:
                    idIcon = R.drawable.ic_drawer_emergency;
                    break;
                // DEFAULT, FAVORITES and any other code fall back to the all icon; FAVORITES does
                // not reach this switch through the list built by TelephoneType, which has no
                // entry for it.
                default:
                    idIcon = R.drawable.ic_drawer_all;
            }

            vIcon.setImageResource(idIcon);
        }

    }

}
