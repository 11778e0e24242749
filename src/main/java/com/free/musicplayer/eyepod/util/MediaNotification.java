/*
 * Builds, posts and removes the ongoing media-control notification for the player service. One
 * shared instance creates its pending intents once: an activity intent that reopens MainActivity
 * and four service intents that each carry a command code in the CMD extra. Each show() call
 * builds a fresh notification from the session's current metadata, adds previous, play-or-pause
 * and next actions, and posts it under id 20512, the same id cancel() removes.
 */
package com.free.musicplayer.eyepod.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.free.musicplayer.eyepod.MainActivity;
import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.service.PlayerService;

public class MediaNotification {
    private static MediaNotification instance;
    private NotificationManager notificationManager;
    private Context context;
    private Notification notification;
    private PendingIntent pauseIntent, playIntent, nextIntent, previousIntent, openIntent;
    private NotificationCompat.Builder builder;
    private RemoteViews contentView, bigContentView;
    private ComponentName mediaButtonComponent;
    
    private MediaNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // This must run before the builder below, so that openIntent is already set when it is
        // attached as the content intent.
        initPendingIntents();
        
        builder = new NotificationCompat.Builder(this.context);
        builder.setContent(contentView)
                .setCustomBigContentView(bigContentView)
                .setSmallIcon(R.drawable.pod_notification)
                .setContentIntent(openIntent);
        
        notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // Targets media-button pending intents at MediaButtonReceiver. createBuilder() uses this
        // component for the delete intent.
        mediaButtonComponent = new ComponentName(
                context.getApplicationContext(),
                MediaButtonReceiver.class);
    }
    
    public static MediaNotification getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept for the life of the process, and later arguments
            // are ignored.
            instance = new MediaNotification(context);
        }

        return  instance;
    }

    private NotificationCompat.Builder createBuilder(PlayerService playerService, MediaSessionCompat session) {
        // The session must already have metadata set. With none, getMetadata() returns null and
        // getDescription() throws.
        MediaMetadataCompat mediaMetadata = session.getController().getMetadata();
        MediaDescriptionCompat description = mediaMetadata.getDescription();

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(playerService);

        // Title, subtitle, description and album art all come from the session metadata.
        // Dismissing the notification fires a media-button ACTION_STOP through
        // MediaButtonReceiver, and public visibility shows the full controls on the lock screen.
        notificationBuilder
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(mediaMetadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART))
                .setContentIntent(openIntent)
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(
                        playerService,
                        mediaButtonComponent,
                        PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        return notificationBuilder;
    }
    
    private void initPendingIntents() {
        Intent openIntent = new Intent(context, MainActivity.class);
        // Clear-top together with single-top brings an existing MainActivity forward instead of
        // stacking a new one.
        openIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.openIntent = PendingIntent.getActivity(context, 1, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Intent pauseIntent = new Intent(context, PlayerService.class);
        pauseIntent.putExtra("CMD", 97);
        // Each service intent needs its own request code, because PendingIntents that differ only
        // in their extras count as the same one. With a shared code, FLAG_UPDATE_CURRENT would
        // overwrite the earlier CMD extra.
        this.pauseIntent = PendingIntent.getService(context, 97, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Intent playIntent = new Intent(context, PlayerService.class);
        playIntent.putExtra("CMD", 96);
        this.playIntent = PendingIntent.getService(context, 96, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Intent nextIntent = new Intent(context, PlayerService.class);
        nextIntent.putExtra("CMD", 98);
        this.nextIntent = PendingIntent.getService(context, 98, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Intent previousIntent = new Intent(context, PlayerService.class);
        previousIntent.putExtra("CMD", 99);
        this.previousIntent = PendingIntent.getService(context, 99, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public void cancel() {
        // Uses the same id that show() posts under, so it removes exactly that notification.
        notificationManager.cancel(20512);
    }
    
    public void show(PlayerService playerService, MediaSessionCompat session) {
        NotificationCompat.Builder notificationBuilder = createBuilder(playerService, session);
        
        if (notificationBuilder != null) {
            NotificationCompat.Action playPauseAction;

            // An active session gets a Pause action and an inactive one gets a Play action.
            if (session.isActive()) {
                playPauseAction = new NotificationCompat.Action(
                        android.R.drawable.ic_media_pause,
                        "Pause",
                        pauseIntent);
            } else  {
                playPauseAction = new NotificationCompat.Action(
                        android.R.drawable.ic_media_play,
                        "Play",
                        playIntent);
            }

            // Action order matters: previous is index 0, play/pause is index 1 and next is index
            // 2.
            notificationBuilder.addAction(new NotificationCompat.Action(
                    android.R.drawable.ic_media_previous,
                    "Previous",
                    previousIntent));
            notificationBuilder.addAction(playPauseAction);
            notificationBuilder.addAction(new NotificationCompat.Action(
                    android.R.drawable.ic_media_next,
                    "Next",
                    nextIntent));
            notificationBuilder.setShowWhen(true);

            // Index 1 in the compact view selects the play/pause action, so the collapsed
            // notification shows only that button. The session token links the notification to the
            // session's controls.
            notificationBuilder.setStyle(
                    new NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(new int[]{1})
                            .setMediaSession(session.getSessionToken()));

            // A small icon is required before posting, and createBuilder() sets none.
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            // Reposting under the fixed id replaces the earlier notification instead of adding
            // another.
            NotificationManagerCompat.from(playerService)
                    .notify(20512,
                            notificationBuilder.build());
        }
    }
}
