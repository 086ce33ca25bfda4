/*
 * Defines the numeric category codes used in the phone data and a cached list of the categories
 * shown to users, each pairing a code with its name from string resources. Lookups by code scan
 * that list, and the default category is the DEFAULT entry, named with the telephone_type_all
 * string.
 */
package ralbevan.se.telefonesuteisapi.model;

import android.content.Context;

import java.util.ArrayList;

import ralbevan.se.telefonesuteisapi.R;

public class TelephoneType extends BaseModel {
    /**
     * These codes are compared with the T values stored in Telephone.types when rows call
     * haveType.
     */
    public final static int FAVORITES = 8;
    public final static int EMERGENCY = 7;
    public final static int PUBLIC_DEFENDER = 6;
    public final static int TRANSPORT = 5;
    public final static int SECURITY = 4;
    public final static int HEALTH = 3;
    public final static int CONSULATE_EMBASSIES = 2;
    public final static int SERVICES_AND_GOV = 1;
    public final static int DEFAULT = 0;

    // Static
    private static ArrayList<TelephoneType> telephoneTypes = null;

    private String name;
    private int type;

    public TelephoneType(int type, String name) {
        this.name = name;
        this.type = type;
    }

    public static TelephoneType getDefaultTelephoneType(Context context) {
        return getTelephoneTypeById(context, DEFAULT);
    }

    /**
     * Returns null for any code without an entry in the list, FAVORITES included.
     */
    public static TelephoneType getTelephoneTypeById(Context context, int type) {
        for (TelephoneType telephoneType: getTelephoneTypes(context)) {
            if (telephoneType.type == type) {
                return telephoneType;
            }
        }
        return null;
    }

    public static ArrayList<TelephoneType> getTelephoneTypes(Context context) {
        if (telephoneTypes == null) {
            // Built only once; the list order, DEFAULT and then codes 7 down to 1, is the order
            // the drawer shows.
            telephoneTypes = new ArrayList<TelephoneType>();
            telephoneTypes.add(new TelephoneType(TelephoneType.DEFAULT, context.getString(R.string.telephone_type_all)));
            telephoneTypes.add(new TelephoneType(TelephoneType.EMERGENCY, context.getString(R.string.telephone_type_emergency)));
            telephoneTypes.add(new TelephoneType(TelephoneType.PUBLIC_DEFENDER, context.getString(R.string.telephone_type_public_defender)));
            telephoneTypes.add(new TelephoneType(TelephoneType.TRANSPORT, context.getString(R.string.telephone_type_transport)));
            telephoneTypes.add(new TelephoneType(TelephoneType.SECURITY, context.getString(R.string.telephone_type_security)));
            telephoneTypes.add(new TelephoneType(TelephoneType.HEALTH, context.getString(R.string.telephone_type_health)));
            telephoneTypes.add(new TelephoneType(TelephoneType.CONSULATE_EMBASSIES, context.getString(R.string.telephone_type_consulates_and_embassies)));
            telephoneTypes.add(new TelephoneType(TelephoneType.SERVICES_AND_GOV, context.getString(R.string.telephone_type_services_and_government_agencies)));
        }
        // Returns the cached list itself, so any change a caller makes to it is seen by every
        // other user.
        return telephoneTypes;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
