/*
 * Each constructor fills the five untyped slots with its own set of objects, and each method casts
 * the slots back to the types it expects, so a method works only on an instance built by the
 * constructor that stored those types. Any other type in a slot makes the cast throw
 * ClassCastException. The database constructor puts Room statements into the slots that
 * deleteByMusicId later acquires, binds and releases. The five-argument view constructor prepares
 * the state that cancelAnimation tears down. The remaining methods build a payload, a media
 * descriptor or a DRM session from whatever the slots hold.
 */
package app.database;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController.Operation;

import stubs.internal.AnimationInfo;

import app.ui.ErrorSink;

import cancellation.CancellationSignal;

import app.util.ViewUtils;

import collections.StorageUtils;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import androidx.room.SharedSQLiteStatement;

import descriptor.MediaDescriptor;
import descriptor.MediaExtras;
import descriptor.MediaKind;

import drm.DecoderRegistry;
import drm.DefaultDrmSession;
import drm.DrmSessionBuilder;

import http.HttpMediaDrmCallback;
import http.MediaDrmCallback;

import license.LicenseRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import media.MediaSpec;

import provider.MediaDrmProvider;

import query.MusicQuery;

import report.Context;
import report.Origin;
import report.Payload;
import report.Signal;

import seek.SeekState;

import androidx.sqlite.db.SupportSQLiteStatement;

// Multi-purpose holder: each constructor gives the five fields a different role.
public final class DataHolder implements CancellationSignal {
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object delegate;
    public Object extra;

    public DataHolder(int type) {
        // only type 6 puts an instance into primary
        if (type != 6) {
        } else {
            this.primary = new Object();
        }
    }

    /**
     * Only the signal in delegate and the binary list in extra are checked; primary, secondary and
     * tertiary go into the Payload even when null. When either checked slot is null, the name of
     * each null one is appended with a leading space, so both null gives " signal binaries", and
     * an IllegalStateException carrying that text is thrown.
     */
    public final Payload build() {
        Signal signal = (Signal)this.delegate;
        if (signal != null) {
            List binaries = (List)this.extra;
            if (binaries != null) {
                return new Payload((List)this.primary, (Origin)this.secondary, (Context)this.tertiary, (Signal)signal, (List)binaries);
            }
        }

        StringBuilder missing = new StringBuilder();
        if ((Signal)this.delegate == null) {
            missing.append(" signal");
        }

        if ((List)this.extra == null) {
            missing.append(" binaries");
        }

        String message = ErrorSink.concat("Missing required properties:", missing);

        throw new IllegalStateException(message);
    }

    /**
     * The steps run in order: stop the view's animation, let the container finish its pending
     * transition of that view, then mark the special effect complete. The cancel message is logged
     * only when FragmentManager verbose logging is enabled.
     */
    @Override
    public final void cancelAnimation() {
        ((View)this.primary).clearAnimation();
        ((ViewGroup)this.secondary).endViewTransition((View)this.primary);
        ((AnimationInfo)this.tertiary).completeSpecialEffect();
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            StringBuilder builder = new StringBuilder("Animation from operation ");
            builder.append((Operation)this.delegate);
            builder.append(" has been cancelled.");
            Log.v("FragmentManager", builder.toString());
        }

    }

    /**
     * Passes the slots in order as three strings, a MediaKind and MediaExtras; null slots pass
     * straight through.
     */
    public final MediaDescriptor buildConfig() {
        return new MediaDescriptor((String)this.primary, (String)this.secondary, (String)this.tertiary, (MediaKind)this.delegate, (MediaExtras)this.extra);
    }

    /**
     * Builds a DRM session for spec. The license request uses the callback in delegate, or a new
     * HTTP callback whose user agent is the string in extra when delegate is null. The session
     * gets the spec's UUID, multi-session and clear-playback flags, track types and key set id.
     */
    public final DefaultDrmSession createSource(MediaSpec spec) {
        MediaDrmCallback callback = (MediaDrmCallback) this.delegate;
        byte[] keySetCopy;
        MediaDrmCallback httpCallback;
        if (callback == null) {
            httpCallback = new HttpMediaDrmCallback();
            ((HttpMediaDrmCallback)httpCallback).userAgent = (String)this.extra;
            callback = httpCallback;
        }

        String licenseUrl;
        // A null license URI yields a null URL here rather than a failure.
        Uri licenseUri = spec.licenseUri;
        if (licenseUri == null) {
            licenseUrl = null;
        } else {
            licenseUrl = licenseUri.toString();
        }

        LicenseRequest request = new LicenseRequest(licenseUrl, spec.forceDefaultLicenseUri, callback);
        Iterator iterator = spec.requestHeaders.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            // Calling getClass on a null key or value throws NullPointerException, so every header
            // needs both before it is stored.
            key.getClass();
            value.getClass();
            Map properties = (Map) request.requestProperties;
            // Each put is made while holding the lock of the properties map itself.
            synchronized (properties) {
                ((Map) request.requestProperties).put(key, value);
            }
        }

        DrmSessionBuilder builder = new DrmSessionBuilder();
        UUID uuid = spec.uuid;
        MediaDrmProvider provider = DecoderRegistry.DEFAULT_PROVIDER;
        // The same null check applies: a null UUID fails here before the builder is filled.
        uuid.getClass();
        builder.uuid = uuid;
        builder.drmProvider = provider;
        builder.multiSession = spec.multiSession;
        builder.playClearWithoutKeys = spec.playClearWithoutKeys;

        int[] trackTypes = StorageUtils.toIntArray(spec.trackTypes);
        int count = trackTypes.length;

        // Every track type must be 1 or 2 for checkArgument to receive true; an empty list runs no
        // checks at all.
        for(int index = 0; index < count; ++index) {
            int trackType = trackTypes[index];
            boolean supported;
            if (trackType != 2 && trackType != 1) {
                supported = false;
            } else {
                supported = true;
            }

            ViewUtils.checkArgument(supported);
        }

        // The session is given its own copy of the array.
        int[] trackTypesCopy = (int[])trackTypes.clone();
        UUID sessionUuid = builder.uuid;
        boolean multiSession = builder.multiSession;
        boolean playClearWithoutKeys = builder.playClearWithoutKeys;

        DefaultDrmSession session = new DefaultDrmSession(sessionUuid, builder.drmProvider, request, builder.requestParameters, multiSession, trackTypesCopy, playClearWithoutKeys, builder.errorPolicy, builder.keepAliveMs);
        // Copying means later writes to spec.keySetId do not reach the session; a null id stays
        // null.
        byte[] keySetId = spec.keySetId;
        if (keySetId == null) {
            keySetCopy = null;
        } else {
            keySetCopy = Arrays.copyOf(keySetId, keySetId.length);
        }

        // checkState receives true only while the new session's list of sessions is empty; mode 0
        // and the key set id are written after that check.
        boolean noSessions;
        if ((session.sessions).isEmpty()) {
            noSessions = true;
        } else {
            noSessions = false;
        }

        ViewUtils.checkState(noSessions);
        session.mode = 0;
        session.keySetId = keySetCopy;
        return session;
    }

    /**
     * Deletes the rows for one music id using the shared statement in delegate, which the database
     * constructor sets to a query with a single placeholder, bound here at index 1.
     * assertNotMainThread rejects calls from the main thread. The finally block always ends the
     * transaction and returns the statement, even when the delete throws, so the shared statement
     * can be acquired again.
     */
    public final void deleteByMusicId(long musicId) {
        ((androidx.room.RoomDatabase)this.primary).assertNotMainThread();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement)this.delegate).acquire();
        statement.bindLong(1, musicId);
        ((androidx.room.RoomDatabase)this.primary).beginTransaction();

        try {
            // If this throws, the transaction is never marked successful, and endTransaction rolls
            // the delete back.
            statement.executeUpdateDelete();
            ((androidx.room.RoomDatabase)this.primary).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase)this.primary).endTransaction();
            ((SharedSQLiteStatement)this.delegate).release(statement);
        }

    }

    /**
     * secondary and delegate start as empty HashMaps and tertiary as an empty HashSet; extra stays
     * null.
     */
    public DataHolder(SeekState state) {
        this.primary = state;
        this.secondary = new HashMap();
        this.tertiary = new HashSet();
        this.delegate = new HashMap();
    }

    /**
     * Slot order matches what cancelAnimation casts: view, container, animation info, operation,
     * with the controller kept in extra.
     */
    public DataHolder(View view, ViewGroup container, AnimationInfo animationInfo, DefaultSpecialEffectsController controller, Operation operation) {
        this.extra = controller;
        this.primary = view;
        this.secondary = container;
        this.tertiary = animationInfo;
        this.delegate = operation;
    }

    /**
     * Wires the history table. This instance goes to the MusicQuery and to the update adapter,
     * whose variant 0 updates history_music_table by music id. delegate deletes one music id
     * (variant 0), and tertiary empties the whole table (variant 1).
     */
    public DataHolder(MyDatabase database) {
        this.primary = database;
        this.secondary = new MusicQuery(this, database, 7);
        this.extra = new MediaEntityUpdateAdapter(this, database, 0);
        this.delegate = new HistoryMusicDeleteQuery(database, 0);
        this.tertiary = new HistoryMusicDeleteQuery(database, 1);
    }

    /**
     * The second source lands in delegate and the second cache in extra.
     */
    public DataHolder(scheduling.Scheduler scheduler, cache.Cache firstCache, source.Source firstSource, source.Source secondSource, cache.Cache secondCache) {
        this.primary = scheduler;
        this.secondary = firstCache;
        this.tertiary = firstSource;
        this.delegate = secondSource;
        this.extra = secondCache;
    }
}
