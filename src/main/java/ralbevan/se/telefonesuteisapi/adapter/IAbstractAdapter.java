/*
 * Supplies an AbstractAdapter with its telephone category and with the phones that match a given
 * Filter.
 */
package ralbevan.se.telefonesuteisapi.adapter;

import java.util.ArrayList;

import ralbevan.se.telefonesuteisapi.filter.Filter;
import ralbevan.se.telefonesuteisapi.model.Telephone;
import ralbevan.se.telefonesuteisapi.model.TelephoneType;

public interface IAbstractAdapter {
    ArrayList<Telephone> getPhonesWithFilter(Filter filter);
    TelephoneType getTelephoneType();
}
