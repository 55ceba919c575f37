/*
 * Tests the messaging service. Each received message becomes notification 0, and tapping it opens
 * the splash screen; a new token is saved to preferences. Three message forms are covered: type 2
 * carries its title and body as text, type 1 names string resources by key, and a message without
 * a type uses the notification part of the message. Each message replaces the one before, so the
 * same id is read each time.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** A push message becomes a notification that opens the app; a new token is kept. */
public class PushMessageTest extends AppTestBase {

    @Test
    public void messagesNotifyAndTokenIsSaved() {
        // Robolectric creates and starts the service, so it has a context for notifications and
        // preferences.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "2").addData("title", "New raffle").addData("body", "Join now").build());
        // The notification's content intent is checked to start SplashActivity.
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("New raffle", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Join now", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // type 1 names the app's strings
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "1")
                .addData("title_loc_key", "dialog_exit_app_title").addData("body_loc_key", "dialog_exit_app").build());
        // The loc keys resolve to the app's own string resources.
        shown = shadowOf(nm).getNotification(0);
        assertEquals(service.getString(R.string.dialog_exit_app_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(service.getString(R.string.dialog_exit_app), shown.extras.getString(Notification.EXTRA_TEXT));

        // no type: the notification payload
        Bundle payload = new Bundle();
        // The gcm.n.* keys form the notification part that RemoteMessage.getNotification() reads,
        // and the title and body are taken from there.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Daily spin");
        payload.putString("gcm.n.body", "Your free spin is ready");
        service.onMessageReceived(new RemoteMessage(payload));
        shown = shadowOf(nm).getNotification(0);
        assertEquals("Daily spin", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your free spin is ready", shown.extras.getString(Notification.EXTRA_TEXT));

        // The token is kept under pk_fcm_token.
        service.onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", AppUtils.getPref(service, "pk_fcm_token", ""));
    }
}
