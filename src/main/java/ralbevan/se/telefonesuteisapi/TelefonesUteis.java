/*
 * Application subclass that adds nothing to the base Application class.
 */
package ralbevan.se.telefonesuteisapi;

import android.app.Application;

public class TelefonesUteis extends Application {
}
