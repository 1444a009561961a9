// Stand-in for the JPush SDK's JPushInterface: no push service here, so init has nothing to start and setAlias keeps
// the alias and answers success on the main thread; the constants are the broadcast action and extra names a receiver reads.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    /** The alias the service knows this device by; null until the first setAlias. */
    private static String currentAlias;

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        currentAlias = alias;
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
    }

    /** Test hook: the alias the service now targets this device's pushes by ("" once cleared). */
    public static String getAliasForTest() {
        return currentAlias;
    }

    /**
     * Test hook, the service's side of a push: sends the app the broadcast the push service would, with the given
     * action (one of the ACTION_* names) and the push's custom JSON under EXTRA_EXTRA.
     */
    public static void deliverPush(Context context, String action, String extraJson) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_EXTRA, extraJson));
    }
}
