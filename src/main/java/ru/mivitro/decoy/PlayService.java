/*
 * A started service driven by intents: an intent with EXPERT_TITLE_ID starts a list, and one with
 * TRACK_INT_ID starts or stops a single track. A registered receiver handles pause, status
 * requests and repeat changes while it runs. Every delay goes through postTimer, so setPause can
 * freeze and resume all waits together. The service stays in the foreground with a notification
 * while anything plays, and stops itself when nothing is left, sending status 300 once. Status
 * codes are 100 (list), 200 (single tracks), 250 (a track stopped) and 300 (stopped).
 */
package ru.mivitro.decoy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertData;

/**
 * Plays decoy sounds: single tracks (several at once, each looped after a delay when repeat is on)
 * or an expert list (rows in order, each track repeated, pauses between). Its state goes out as
 * the ACTION_PLAY_SERVICE_DECOY broadcast.
 */
public class PlayService extends Service {

    /**
     * Every status broadcast uses this action and carries its code in PARAM_STATUS.
     */
    private static final String ACTION_STATUS = "ACTION_PLAY_SERVICE_DECOY";
    private static final String[] ACTIONS = {
            "BROADCAST_PAUSE_PLAY_SOUND", "REQUEST_SERVICE_DECOY_STATUS", "CHANGE_REPEAT"};
    private static final String CHANNEL_ID = "PLAY_SERVICE_DECOY";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Timers run on the main thread, as do onStartCommand and the receiver, so the fields below
     * are never touched from two threads at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Pending timers: their due time (uptime) while running, the time left while paused. */
    private final Map<Runnable, Long> timers = new LinkedHashMap<>();
    /**
     * Only the players that were playing when paused, so resuming does not start a player that was
     * waiting on its repeat timer.
     */
    private final List<MediaPlayer> pausedPlayers = new ArrayList<>();
    private boolean paused = false;
    /**
     * Set once status 300 went out; startTrack and startList reset it.
     */
    private boolean stopped = false;

    // Single tracks, the oldest first.
    private final List<Track> tracks = new ArrayList<>();
    private boolean repeat = false;
    private int delay = 0;
    /**
     * Defaults to one single track at a time.
     */
    private int maxCount = 1;

    // Expert list; rows is null when no list plays.
    private ArrayList<ExpertData> rows = null;
    private boolean expertRepeat = false;
    private int row = 0;
    /**
     * Finished plays of the current row's track.
     */
    private int played = 0;
    /**
     * Raw id of the list track now playing, 0 while none is.
     */
    private int currentTrack = 0;
    private MediaPlayer expertPlayer = null;

    private static class Track {
        int id;
        String title;
        int image;
        MediaPlayer player;
        Runnable timer;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BROADCAST_PAUSE_PLAY_SOUND".equals(action)) {
                // A missing extra counts as false, so the request resumes playback.
                setPause(intent.getBooleanExtra("PAUSE_CURRENT_PLAY", false));
                sendStatus();
            } else if ("REQUEST_SERVICE_DECOY_STATUS".equals(action)) {
                sendStatus();
            } else if ("CHANGE_REPEAT".equals(action)) {
                changeRepeat(intent);
                // In single mode changeRepeat may have stopped tracks, so the notification is
                // updated, or the service stops when none is left.
                if (rows == null) refresh();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from Android O on; startForeground there needs one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.play_service_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        for (String action : ACTIONS) {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        if (intent == null) return START_NOT_STICKY;
        // EXPERT_TITLE_ID takes precedence when an intent carries both extras.
        if (intent.hasExtra("EXPERT_TITLE_ID")) {
            startList(intent);
        } else if (intent.hasExtra("TRACK_INT_ID")) {
            startTrack(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        clear();
        unregisterReceiver(receiver);
        // Covers being destroyed without stopAll having reported the stop.
        if (!stopped) sendBroadcast(status(300));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //--- Single tracks -------------------------------------------------------------------------

    private void startTrack(Intent intent) {
        stopped = false;
        // A new single track ends any pause, and it replaces a running list.
        setPause(false);
        if (rows != null) clear();
        changeRepeat(intent);

        int id = intent.getIntExtra("TRACK_INT_ID", 0);
        // Starting a track that already plays stops it instead, so the same request toggles it.
        for (Track t : tracks) {
            if (t.id == id) {
                stopTrack(t);
                refresh();
                return;
            }
        }

        while (!tracks.isEmpty() && tracks.size() >= maxCount) stopTrack(tracks.get(0));
        final Track track = new Track();
        track.id = id;
        track.title = intent.getStringExtra("TRACK_TITLE_STRING");
        track.image = intent.getIntExtra("PREY_IMAGE_INT_ID", 0);
        track.player = createPlayer(id, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                trackCompleted(track);
            }
        });
        // A track whose player failed is not kept; refresh then stops the service if nothing else
        // plays.
        if (track.player != null) tracks.add(track);
        refresh();
        if (track.player != null) sendStatus();
    }

    private void trackCompleted(final Track track) {
        if (!repeat) {
            stopTrack(track);
            refresh();
            return;
        }
        // Example: a delay of 5 restarts the track 5000 ms after it ends. The timer is stored so
        // that stopTrack can cancel it and changeRepeat can see that the track is waiting.
        track.timer = postTimer(new Runnable() {
            @Override
            public void run() {
                track.timer = null;
                track.player.start();
            }
        }, delay * 1000L);
    }

    private void stopTrack(Track track) {
        cancelTimer(track.timer);
        releasePlayer(track.player);
        tracks.remove(track);
        // Each stopped track is reported by its own 250 broadcast with its id.
        sendBroadcast(status(250).putExtra("ID_TRACK", track.id));
    }

    /** Names the newest track in the notification, or stops the service when none plays. */
    private void refresh() {
        if (tracks.isEmpty()) {
            stopAll();
        } else {
            Track last = tracks.get(tracks.size() - 1);
            showNotification(last.title, last.image);
        }
    }

    private void changeRepeat(Intent intent) {
        // Only the extras present change; the others keep their values.
        if (intent.hasExtra("EXPERT_REPEAT")) expertRepeat = intent.getBooleanExtra("EXPERT_REPEAT", false);
        if (intent.hasExtra("REPEAT_TREK")) repeat = intent.getBooleanExtra("REPEAT_TREK", false);
        if (intent.hasExtra("DELAY_BETWEEN_REPEAT_TIME")) delay = intent.getIntExtra("DELAY_BETWEEN_REPEAT_TIME", 0);
        if (intent.hasExtra("MAX_COUNT_PLAY_TREK")) maxCount = intent.getIntExtra("MAX_COUNT_PLAY_TREK", 1);
        // Without repeat a track waiting for its next round is done; the oldest go beyond the maximum.
        for (Track t : new ArrayList<>(tracks)) {
            // The loop runs over a copy because stopTrack removes from tracks. The size is checked
            // anew for each track, so with a maximum of 1 and tracks A and B, A is stopped (2 > 1)
            // and B is kept unless it waits to repeat.
            if (tracks.size() > maxCount || (!repeat && t.timer != null)) stopTrack(t);
        }
    }

    //--- Expert list ---------------------------------------------------------------------------

    private void startList(Intent intent) {
        stopped = false;
        // Stops single tracks and any earlier list before the new list starts.
        clear();
        changeRepeat(intent);
        rows = new DBConnector(this).selectAllTracks(intent.getLongExtra("EXPERT_TITLE_ID", 0));
        row = 0;
        // Image 0 gives a notification without a large icon.
        showNotification(intent.getStringExtra("EXPERT_TITLE_NAME"), 0);
        playRow();
    }

    private void playRow() {
        if (row >= rows.size()) {
            // An empty list ends even with repeat on, so playRow never loops over no rows.
            if (!expertRepeat || rows.isEmpty()) {
                stopAll();
                return;
            }
            row = 0;
        }
        String name = rows.get(row).getNameTrack();
        // A "PAUSE" row or a name with no registered sound plays nothing and goes straight to
        // rowDone, so only the row's pause is waited.
        SoundClass sound = "PAUSE".equals(name) ? null : DataSound.GetTrack(this, name);
        if (sound != null) {
            played = 0;
            expertPlayer = createPlayer(sound.getIdSound(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    played++;
                    // Example: a repeat count of 3 restarts after the first and second plays
                    // (played 1 and 2) and ends after the third. A count of 0 or 1 plays the track
                    // once.
                    if (played < rows.get(row).getCountRepeat()) {
                        mp.start();
                    } else {
                        rowDone();
                    }
                }
            });
            // A track that fails to load is skipped like a pause row.
            if (expertPlayer != null) {
                currentTrack = sound.getIdSound();
                sendStatus();
                return;
            }
        }
        rowDone();
    }

    /** Ends the row's track and waits the row's pause before the next row. */
    private void rowDone() {
        stopListTrack();
        postTimer(new Runnable() {
            @Override
            public void run() {
                // The row advances only after the pause, so row still names the finished row while
                // the timer waits.
                row++;
                playRow();
            }
        }, rows.get(row).getPauseBetweenTrack() * 1000L);
    }

    private void stopListTrack() {
        if (expertPlayer != null) {
            releasePlayer(expertPlayer);
            expertPlayer = null;
        }
        // The list track's stop is reported with 250, like a single track's.
        if (currentTrack != 0) {
            sendBroadcast(status(250).putExtra("ID_TRACK", currentTrack));
            currentTrack = 0;
        }
    }

    //--- Common --------------------------------------------------------------------------------

    private MediaPlayer createPlayer(int rawId, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = new MediaPlayer();
        try {
            // Addresses the raw resource by its id inside this package.
            player.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + rawId));
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
            return player;
        } catch (IOException e) {
            player.release();
            return null;
        }
    }

    private void releasePlayer(MediaPlayer player) {
        // Removed so that a later resume does not start a released player.
        pausedPlayers.remove(player);
        player.release();
    }

    private Runnable postTimer(final Runnable task, long delayMillis) {
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                // The timer leaves the map before its task runs, so a task that posts the next
                // timer finds a map holding only the pending ones.
                timers.remove(this);
                task.run();
            }
        };
        timers.put(timer, SystemClock.uptimeMillis() + delayMillis);
        handler.postDelayed(timer, delayMillis);
        return timer;
    }

    private void cancelTimer(Runnable timer) {
        if (timer == null) return;
        handler.removeCallbacks(timer);
        timers.remove(timer);
    }

    /**
     * Pausing turns each due time into the time left and removes the callback; resuming posts it
     * again with that time left and stores the new due time. Example: due at 10000 and paused at
     * 7000 leaves 3000; resumed at 20000, it is posted for 3000 and due at 23000.
     */
    private void setPause(boolean pause) {
        if (pause == paused) return;
        paused = pause;
        long now = SystemClock.uptimeMillis();
        for (Map.Entry<Runnable, Long> timer : timers.entrySet()) {
            if (pause) {
                handler.removeCallbacks(timer.getKey());
                timer.setValue(timer.getValue() - now);
            } else {
                handler.postDelayed(timer.getKey(), timer.getValue());
                timer.setValue(now + timer.getValue());
            }
        }
        if (pause) {
            List<MediaPlayer> players = new ArrayList<>();
            for (Track t : tracks) players.add(t.player);
            if (expertPlayer != null) players.add(expertPlayer);
            for (MediaPlayer player : players) {
                if (player.isPlaying()) {
                    player.pause();
                    pausedPlayers.add(player);
                }
            }
        } else {
            for (MediaPlayer player : pausedPlayers) player.start();
            pausedPlayers.clear();
        }
    }

    /** Stops every track (each reported by 250) and forgets the list and the pause. */
    private void clear() {
        for (Track t : new ArrayList<>(tracks)) stopTrack(t);
        stopListTrack();
        // Drops every pending callback on the handler, the timers included.
        handler.removeCallbacksAndMessages(null);
        timers.clear();
        pausedPlayers.clear();
        paused = false;
        // null rows puts the service back into single-track mode.
        rows = null;
    }

    private void stopAll() {
        clear();
        // Status 300 goes out only once per run of playback.
        if (!stopped) {
            stopped = true;
            sendBroadcast(status(300));
        }
        // true also removes the notification.
        stopForeground(true);
        stopSelf();
    }

    private Intent status(int code) {
        return new Intent(ACTION_STATUS).putExtra("PARAM_STATUS", code);
    }

    /** 100 with the list's current track (0 between tracks), 200 with all single tracks, else 300. */
    private void sendStatus() {
        if (rows != null) {
            sendBroadcast(status(100).putExtra("ID_TRACK", currentTrack).putExtra("PAUSE_CURRENT_PLAY", paused));
        } else if (!tracks.isEmpty()) {
            int[] ids = new int[tracks.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = tracks.get(i).id;
            sendBroadcast(status(200).putExtra("ID_TRACK", ids).putExtra("PAUSE_CURRENT_PLAY", paused));
        } else {
            sendBroadcast(status(300));
        }
    }

    private void showNotification(String title, int imageId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setOngoing(true);
        if (imageId != 0) builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), imageId));
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Without a launch intent the notification has no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Each call replaces the shown notification, since the same id is used.
        startForeground(NOTIFICATION_ID, builder.build());
    }
}
