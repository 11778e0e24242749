// Stands in for the app's media button receiver under its shrunk name: the support library's MediaButtonReceiver.
package android.support.v4.media.session;

public class c_2 extends MediaButtonReceiver {
}
