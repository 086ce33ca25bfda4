/*
 * Models one named directory entry with its phone numbers, category types and state ids.
 * getTelephones builds a static table once: one entry per name string resource, keyed from 1, then
 * fills each entry from the records in the LISTA array returned by DataManager.getList. Each
 * record adds a type, a state and, if it is new, a number to its entry. getBestPhone then picks
 * the number to show and dial, and compareTo orders entries by name.
 */
package ralbevan.se.telefonesuteisapi.model;

import android.content.Context;
import android.util.SparseArray;

import java.text.Collator;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ralbevan.se.telefonesuteisapi.R;
import ralbevan.se.telefonesuteisapi.data.DataManager;

public class Telephone extends BaseModel implements Comparable<Telephone> {
    /**
     * Keys are 1-based entry numbers matched against the N field of the data records; null until
     * the first getTelephones call.
     */
    private static SparseArray<Telephone> telephones;

    private String name;
    /**
     * Distinct numbers joined by newlines, in the order they were first added.
     */
    private String phonesInLine;
    private HashSet<String> phones;
    private HashSet<Integer> types;
    private HashSet<Integer> states;

    public Telephone(String name) {
        this.types = new HashSet<Integer>();
        this.states = new HashSet<Integer>();
        this.phones = new HashSet<String>();
        this.name = name;
    }

    public static SparseArray<Telephone> getTelephones(Context context) {
        if (telephones == null) {
            telephones = new SparseArray<Telephone>();

            JSONObject list = null;
            try {
                list = DataManager.getList(context);
            } catch (Exception e) {
                // If loading fails, the table still holds every name, but with no numbers, types
                // or states.
                e.printStackTrace();
            }

            JSONArray listArray = null;

            // Add all phones
            int c;
            // The table relies on the name resources having consecutive ids from
            // telephone_name_001 up to just before telephone_type_all. Subtracting diff maps the
            // first of them to key 1, the next to key 2, and so on.
            int diff = R.string.telephone_name_001 - 1;
            for (c = R.string.telephone_name_001; c < R.string.telephone_type_all; c++) {
                telephones.put(c - diff, new Telephone(context.getString(c)));
            }

            if (list != null) {
                listArray = list.optJSONArray("LISTA");
            }

            if (listArray != null) {
                // All phone must be already in table
                for (c = 0; c < listArray.length(); c++) {
                    telephones.get(listArray.optJSONObject(c).optInt("N")).addTelephone(listArray.optJSONObject(c));
                }
            }
        }
        return telephones;
    }

    /**
     * A type and a state are added for every record, even when its number repeats; a missing T or
     * E adds 0, the optInt default. A repeated number is not stored twice: records with F 190, 190
     * and 192 leave phones {190, 192} and phonesInLine holding 190 and 192 on two lines.
     */
    public void addTelephone(JSONObject telephone) {
        this.types.add(telephone.optInt("T"));
        this.states.add(telephone.optInt("E"));

        // Verify if phone already in telephone
        String phone = telephone.optString("F");

        if (!this.phones.contains(phone)) {
            this.phones.add(phone);

            if (this.phonesInLine == null) {
                this.phonesInLine = phone;
            }
            else {
                this.phonesInLine = this.phonesInLine + "\n" + phone;
            }
        }
    }

    /**
     * Getters & Setters
     **/
    public String getName() {
        return name;
    }

    public HashSet<String> getPhones() {
        return phones;
    }

    public boolean haveState(int state) {
        return this.states.contains(state);
    }

    public boolean haveType(int type) {
        return this.types.contains(type);
    }

    public String getBestPhone() {
        String bestPhone = null;
        for (String phone: this.phones) {
            // A number containing "0800" replaces the current pick, and so does a shorter one,
            // unless the pick is a 0800 number and the shorter one is not a 3-character code. For
            // example, "32221234" then "190" gives "190".
            if (bestPhone == null || phone.contains("0800") || (!bestPhone.contains("0800") || phone.length() == 3) && bestPhone.length() > phone.length()) {
                // 0800 will be selected
                bestPhone = phone;
            }

            // Stopping here keeps a 3-character pick even if a 0800 number comes later, which the
            // condition above would otherwise take.
            if (bestPhone.length() == 3) {
                // Stop iteration
                break;
            }
        }

        // Null when the entry has no numbers; ties between numbers of equal length depend on
        // HashSet iteration order.
        return bestPhone;
    }

    public HashSet<Integer> getTypes() {
        return types;
    }

    public String getPhonesInLine() {
        return phonesInLine;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int compareTo(Telephone another) {
        // Set accent insensitive
        Collator collator = Collator.getInstance(Locale.FRENCH);
        // A new collator is made for each comparison; PRIMARY strength makes differences in case
        // and accents count as equal.
        collator.setStrength(Collator.PRIMARY);
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        // compare ignore case
        return collator.compare(this.getName(), another.getName());
    }
}
