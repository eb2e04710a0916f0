/*
 * Stand-in for androidx.core.app.NotificationCompat (androidx core, an AAR that no reachable
 * registry serves): the Builder and Action members that are called, over
 * android.app.Notification.Builder.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class NotificationCompat {

    public static class Action {
        final int icon;
        final CharSequence title;
        final PendingIntent intent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.intent = intent;
        }
    }

    public static class Builder {
        private final Context context;
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.builder = new Notification.Builder(context, channelId);
        }

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            this.context = context;
            this.builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder addAction(Action action) {
            builder.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(context, action.icon), action.title, action.intent).build());
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
