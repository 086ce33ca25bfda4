/*
 * Opens the system dialer prefilled with a number through an ACTION_DIAL intent, which does not
 * place the call itself; any failure is shown as a long toast.
 */
package ralbevan.se.telefonesuteisapi.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CallManager {

    public static void call(Context context, String telNumber) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Required when the context is not an activity.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setData(Uri.parse("tel:" + telNumber));

            context.startActivity(callIntent);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
