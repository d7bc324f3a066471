/*
 * Gathers many unrelated jobs in one class: the constructor used and the kind value decide what
 * the two Object fields hold, and each method casts them to the types it expects. A method
 * therefore works only on an instance built for it. Kind 12 builds a grouped linked map, a
 * circular list with a sentinel plus a key-to-entry map, that put2, removeLeast, evictLeast and
 * toString share. The default kind pairs a set with an id-keyed sparse array for addTrack,
 * getTrack and removeTrack. Other instances wrap image-loading callbacks, inset handling, caption
 * track setup, transport backend lookup and type registries.
 */
package app.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import stubs.internal.CardView;
import stubs.internal.LiveData;

import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import app.callback.Pool;
import app.collect.ImmutableList;
import app.collect.ImmutableListIterator;
import androidx.room.RoomDatabase;
import app.core.SheetState;
import app.data.DecoderRegistry;
import app.data.LoadTarget;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.engine.DecodePolicy;
import app.engine.EngineJob;
import app.engine.JobCallback;
import app.engine.JobKey;
import app.executor.Lifecycle;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import app.fetch.CacheEntry;
import app.fetch.ZipEncoder;
import com.google.android.exoplayer2.util.FlagSet;
import app.font.Dispatcher;
import app.font.Session;
import com.google.android.exoplayer2.Format;
import app.future.StreamManager;
import app.graphics.Inset;
import app.internal.ConstructorMarker;
import app.lifecycle.LifecycleState;
import app.live.ListBuilder;
import app.load.ResourceEncoder;
import app.load.SampleDispatcher;
import xb.MediaItem;
import app.playback.Observer;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.pool.CacheKey;
import app.pool.LinkedEntry;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.registry.TypeBinding;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import app.stream.BufferedStream;
import app.stream.ByteSink;
import app.task.FontFailureCallback;
import app.util.ViewUtils;
import app.view.InsetsListener;
import app.view.WindowInsets2;
import app.widget.InitialPadding;
import app.work.ConfigChange;
import app.work.Listener;
import app.work.LoadEvent;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import stubs.internal.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Multi-purpose helper; the meaning of {@link #primary} and {@link #secondary} depends on {@link #kind}.
 */
public final class DispatchHelper
        implements Listener, SampleDispatcher, ResourceEncoder, ZipEncoder, ByteSink, InsetsListener {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    public static volatile DispatchHelper instance;
    /**
     * Used by toString to pick its output; the constructors also branch on it when deciding what
     * the two Object fields hold.
     */
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 23 with an empty set and no secondary, which is the shape notifyFailure reads.
     */
    public DispatchHelper() {
        kind = 23;
        primary = new HashSet<>();
    }

    /**
     * Creates the shared instance lazily with kind 0, which falls to the default constructor
     * branch and gets a set plus a sparse array.
     */
    public static DispatchHelper getInstance() {
        if (instance == null) {
            synchronized (DispatchHelper.class) {
                if (instance == null) {
                    instance = new DispatchHelper(0, (Object) null);
                }
            }
        }
        return instance;
    }

    /**
     * Works like LiveData.postValue: the new state replaces any pending one, and a main-thread
     * post is queued only when nothing was pending, so rapid calls collapse into one delivery of
     * the latest state.
     */
    public void updateState(LifecycleState lifecycleState) {
        LiveData liveData = (ListBuilder) primary;
        boolean postTask;
        // The pending slot is read and written under the LiveData lock, so two threads cannot both
        // see it as unset and both post.
        synchronized (liveData.mDataLock) {
            postTask = liveData.mPendingData == LiveData.NOT_SET;
            liveData.mPendingData = lifecycleState;
        }
        if (postTask) {
            Lifecycle.getInstance().postToMainThread(liveData.mPostValueRunnable);
        }
        // After posting, configuration changes and load events are also forwarded directly to the
        // StreamManager held in secondary.
        if (lifecycleState instanceof ConfigChange) {
            ((StreamManager) secondary).onConfigChange((ConfigChange) lifecycleState);
        } else if (lifecycleState instanceof LoadEvent) {
            ((StreamManager) secondary).onLoadEvent(((LoadEvent) lifecycleState).cause);
        }
    }

    /**
     * The item goes into both containers under the same id, and removeTrack relies on that pairing
     * to remove it from both.
     */
    public void addTrack(MediaItem mediaItem) {
        ((LongSparseArray) secondary).put(mediaItem.id, mediaItem);
        ((Set) primary).add(mediaItem);
    }

    /**
     * Leaves the instance unusable for any method that casts these fields until they are set
     * again.
     */
    public void reset2() {
        primary = null;
        secondary = null;
    }

    @Override
    public void onError(Exception error) {
        // Here secondary is the engine job and primary is the load it started; the check compares
        // references, so a newer load on the same job stops older failures from being reported.
        EngineJob job = (EngineJob) secondary;
        LoadTarget requested = job.loadData;
        boolean cur;
        if (requested == null) {
            cur = false;
        } else {
            cur = requested == ((LoadTarget) primary);
        }
        // Only report failures for the load that is still current.
        if (cur) {
            EngineJob engine = (EngineJob) secondary;
            LoadTarget target = (LoadTarget) primary;
            JobCallback jobCallback = engine.callback;
            JobKey job2 = engine.originalKey;
            CacheEntry entry = target.fetcher;

            jobCallback.onFetchFailed(job2, error, entry, entry.getDataSource());
        }
    }

    /**
     * Only valid on the instance built from a FlagSet, where primary holds the selected flags.
     */
    public boolean isSet(int index) {
        return ((FlagSet) primary).contains(index);
    }

    /**
     * If the wrapped stream recorded an IOException during decoding, the decoded bitmap, if any,
     * goes back to the pool before the exception is rethrown.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap, BitmapPool callback) {
        try {
            IOException error = ((ExceptionPassthroughInputStream) secondary).getException();
            if (error != null) {
                if (bitmap != null) {
                    callback.put(bitmap);
                }
                throw error;
            }
        } catch (Throwable e) {
            // The catch also takes the checked IOException and rethrows it unchanged even though
            // this method declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int decodeStream(ImageHeaderParser decoder) throws IOException {
        try {
            // The finally block resets the stream whether or not parsing throws, so the next
            // parser reads from the same point; this depends on the stream having been marked
            // beforehand.
            return decoder.getOrientation((InputStream) primary, (ArrayPool) secondary);
        } finally {
            ((InputStream) primary).reset();
        }
    }

    /**
     * Recomputes padding and margins from the saved starting padding each time, so repeated inset
     * passes do not stack on top of each other.
     */
    @Override
    public WindowInsets2 applyWindowInsets(
            View view, WindowInsets2 windowInsets) {
        SheetState sheetState = (SheetState) primary;
        // Each pass works on a copy, so the starting values held in secondary stay as they were.
        InitialPadding initialPadding = new InitialPadding((InitialPadding) secondary);
        // Used only to fail fast with a NullPointerException when primary is null.
        sheetState.getClass();
        Inset systemBarInsets = windowInsets.getInsets(7);
        Inset gestureInsets = windowInsets.getInsets(32);
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) sheetState.behavior;
        // The top of the system-bar insets is stored in the behavior's w field on every pass,
        // whatever its flags say.
        sheetBehavior.w = systemBarInsets.top;
        boolean isRtl = ViewUtils.isRtl(view);
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        boolean updateBottomPadding = sheetBehavior.o;
        // Each padding and margin change below runs only when the behavior's matching boolean flag
        // is set; otherwise the view keeps its current value.
        if (updateBottomPadding) {
            sheetBehavior.v = windowInsets.getSystemWindowInsetBottom();
            bottomPadding = initialPadding.bottom + sheetBehavior.v;
        }
        if (sheetBehavior.p) {
            // In right-to-left layouts the left edge takes the saved end padding, and the right
            // edge takes the saved start padding.
            leftPadding = (isRtl ? initialPadding.end : initialPadding.start) + systemBarInsets.left;
        }
        if (sheetBehavior.q) {
            rightPadding = (isRtl ? initialPadding.start : initialPadding.end) + systemBarInsets.right;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins are only written when they differ, and layout params are set only if one
        // changed, so an unchanged pass does not request a new layout.
        boolean invalidate = false;
        if (sheetBehavior.s) {
            if (mlp.leftMargin != systemBarInsets.left) {
                mlp.leftMargin = systemBarInsets.left;
                invalidate = true;
            }
        }
        if (sheetBehavior.t) {
            if (mlp.rightMargin != systemBarInsets.right) {
                mlp.rightMargin = systemBarInsets.right;
                invalidate = true;
            }
        }
        if (sheetBehavior.u) {
            if (mlp.topMargin != systemBarInsets.top) {
                mlp.topMargin = systemBarInsets.top;
                invalidate = true;
            }
        }
        if (invalidate) {
            view.setLayoutParams(mlp);
        }

        // The top padding is kept as the view has it; only left, right and bottom come from the
        // computed values.
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        if (sheetState.handleGestureInsets) {
            sheetBehavior.m = gestureInsets.bottom;
        }
        // Q() on the behavior is called only when the bottom inset or the gesture inset was
        // updated in this pass.
        if (updateBottomPadding || sheetState.handleGestureInsets) {
            sheetBehavior.Q();
        }
        return windowInsets;
    }

    /**
     * Data is used only when the finished load is still the job's current one, the same identity
     * check that onError uses.
     */
    @Override
    public void onSuccess(Object resource) {
        boolean cur;
        EngineJob job = (EngineJob) secondary;
        LoadTarget requested = job.loadData;
        if (requested == null) {
            cur = false;
        } else {
            cur = requested == ((LoadTarget) primary);
        }
        // Only deliver data for the load that is still current.
        if (cur) {
            EngineJob engineJob = (EngineJob) secondary;
            LoadTarget loadTarget = (LoadTarget) primary;
            DecodePolicy decode = engineJob.helper.diskCacheStrategy;
            // Non-null data whose source the disk cache strategy accepts is stored on the job and
            // the job is rescheduled, so it gets written to cache first; null data or an uncached
            // source goes straight to onFetchReady.
            if (resource != null && decode.isCacheable(loadTarget.fetcher.getDataSource())) {
                engineJob.dataToCache = resource;
                engineJob.callback.reschedule();
                return;
            } else {
                engineJob.callback.onFetchReady(loadTarget.sourceKey, resource, loadTarget.fetcher,
                        loadTarget.fetcher.getDataSource(), engineJob.originalKey);
            }
        }
    }

    /**
     * Reads the image type from the file descriptor by wrapping it in a buffered stream that
     * borrows its arrays from the pool in secondary.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser decoder) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            final FileInputStream fis = new FileInputStream(
                    ((ParcelFileDescriptorRewinder) primary).rewindAndGet().getFileDescriptor());
            RecyclableBufferedInputStream stream2 = new RecyclableBufferedInputStream(fis, (ArrayPool) secondary);

            stream = stream2;
            ImageHeaderParser.ImageType image = decoder.getType(stream2);

            return image;
        } finally {
            // The buffer is released only if the stream was created; rewindAndGet is then called
            // again so the descriptor is repositioned for the next reader, even after a failure.
            if (stream != null) {
                stream.release();
            }
            ((ParcelFileDescriptorRewinder) primary).rewindAndGet();
        }
    }

    /**
     * Creates one output track per slot of the array in secondary, which the List constructor
     * sized to the number of formats, and fills each slot with its track.
     */
    public void addCaptionTracks(final ExtractorOutput output, final TrackIdGenerator idGenerator) {
        for (int index = 0; index < ((TrackOutput[]) secondary).length; index++) {
            idGenerator.generateNewId();
            // Every call first gets a fresh id from the generator, so each caption track has its
            // own track id.
            TrackOutput target = output.track(idGenerator.getTrackId(), 3);

            Format format = (Format) ((List) primary).get(index);
            String mimeType = format.sampleMimeType;
            // Only the two closed-caption MIME types pass; any other format fails this check
            // before a track format is written.
            ViewUtils.checkArgument(
                    "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                    "Invalid closed caption mime type provided: " + mimeType);
            String formatId = format.id;
            // A format without its own id takes the generator's current format id.
            if (formatId == null) {
                formatId = idGenerator.getFormatId();
            }
            Format.Builder builder = new Format.Builder();
            builder.setId(formatId);
            builder.setSampleMimeType(mimeType);
            builder.setSelectionFlags(format.selectionFlags);
            builder.setLanguage(format.language);
            builder.setAccessibilityChannel(format.accessibilityChannel);
            builder.setInitializationData(format.initializationData);
            target.format(builder.build());
            ((TrackOutput[]) secondary)[index] = target;
        }
    }

    /**
     * Maps a backend name to a factory class listed in the service metadata, builds the map on
     * first use, and creates a new factory instance on each call.
     */
    public CctBackendFactory getBackendFactory(String name) {
        BaseBundle metaData;
        Map map;

        // The map is cached in secondary, so metadata is read only once; when it cannot be read,
        // the empty map is cached too and never rebuilt.
        if (((Map) secondary) == null) {
            Context context = (Context) primary;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metaData = null;
                } else {
                    ServiceInfo serviceInfo2 = packageManager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo2 == null) {
                        Log.w(
                                "BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metaData = null;
                    } else {
                        metaData = serviceInfo2.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
                metaData = null;
            }
            if (metaData == null) {
                Log.w(
                        "BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.");
                map = Collections.emptyMap();
            } else {
                // Maps each backend name listed under a "backend:" key to that key's suffix.
                HashMap hashMap = new HashMap();
                for (String key : metaData.keySet()) {
                    Object obj = metaData.get(key);
                    // For a key "backend:pkg.Factory" with value "a, b", both "a" and "b" map to
                    // "pkg.Factory", since substring(8) drops the eight-character prefix. Blank
                    // names are skipped, and a name listed under two keys keeps the last one seen.
                    if ((obj instanceof String) && key.startsWith("backend:")) {
                        for (String str2 : ((String) obj).split(",", -1)) {
                            String trim = str2.trim();
                            if (!trim.isEmpty()) {
                                hashMap.put(trim, key.substring(8));
                            }
                        }
                    }
                }
                map = hashMap;
            }
            this.secondary = map;
        }
        String substring = (String) ((Map) secondary).get(name);
        if (substring == null) {
            return null;
        }
        // Each reflection failure is logged and returns null, the same as an unknown name, so
        // callers cannot tell the two apart.
        try {
            return (CctBackendFactory)
                    Class.forName(substring).asSubclass(CctBackendFactory.class)
                            .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", substring), e);
            return null;
        } catch (IllegalAccessException | InstantiationException e2) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", substring), e2);
            return null;
        } catch (NoSuchMethodException | InvocationTargetException e3) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", substring), e3);
            return null;
        }
    }

    /**
     * Finds or creates the group for the key, moves it to just after the sentinel, and takes the
     * last value from its list; an empty or new group gives null. A newly created group stays in
     * the map even when empty.
     */
    public Object removeLeast(final CacheKey key) {
        LinkedEntry entry = (LinkedEntry) ((Map) secondary).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            ((Map) secondary).put(key, entry);
        } else {
            // On a hit the map already holds an entry for an equal key, so the passed-in key is
            // handed to offer().
            key.offer();
        }
        // Unlink the entry and move it to the front of the list.
        final LinkedEntry linkedEntry = entry.prev;
        linkedEntry.next = entry.next;
        entry.next.prev = linkedEntry;
        // The group now sits right after the sentinel, while evictLeast walks from the sentinel's
        // prev end, so groups used here are reached last.
        final LinkedEntry linkedEntry2 = (LinkedEntry) primary;
        entry.prev = linkedEntry2;
        entry.next = linkedEntry2.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        final ArrayList list = entry.values;
        final int n = 0;
        int n2;
        if (list != (ArrayList)null) {
            n2 = list.size();
        }
        else {
            n2 = n;
        }
        boolean b;
        if (n2 > 0) {
            b = true;
        }
        else {
            b = false;
        }
        if (!b) {
            return null;
        }
        final ArrayList list2 = entry.values;
        // Values come off the end of the list, the most recently added first; with two values
        // stored, index 1 is removed.
        return list2.remove(n2 - 1);
    }

    /**
     * Synchronized like the other registry methods so the lookup never runs while a list is being
     * registered.
     */
    public synchronized ArrayList getAllDecoders(Class resource) {
        return ((DecoderRegistry) primary).getDataClasses(resource);
    }

    /**
     * Gives null for an id that addTrack never stored or that removeTrack has removed.
     */
    public MediaItem getTrack(long index) {
        return (MediaItem) ((LongSparseArray) secondary).get(index);
    }

    @Override
    public void setLimit() {
        // The limit is set under the stream's own lock so it cannot change while the stream is in
        // use by code that locks it too.
        BufferedStream stream = (BufferedStream) primary;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Primary keeps each name once, in the order first registered, and secondary maps names to
     * their lists; a new name gets an empty list, which is stored and returned.
     */
    public synchronized List getOrCreateList(String name) {
        if (!((List) primary).contains(name)) {
            ((List) primary).add(name);
        }
        List list = (List) ((Map) secondary).get(name);
        if (list == null) {
            list = new ArrayList();
            ((Map) secondary).put(name, list);
        }
        return list;
    }

    /**
     * Walks names in registration order and collects each binding's resource class when its data
     * class accepts the given resource and the result fits the transcode class. Example: a binding
     * from InputStream to Bitmap, queried with FileInputStream and Object, adds Bitmap once.
     */
    public synchronized ArrayList getRegisteredTypes(Class resource, Class transcode) {
        ArrayList out = new ArrayList();
        for (String key : (List<String>) primary) {
            List value = (List) ((Map) secondary).get(key);
            if (value == null) {
                continue;
            }
            for (TypeBinding obj2 : (List<TypeBinding>) value) {
                boolean isSuper = obj2.dataClass.isAssignableFrom(resource)
                        && transcode.isAssignableFrom(obj2.resourceClass);
                if (isSuper && !out.contains(obj2.resourceClass)) {
                    out.add(obj2.resourceClass);
                }
            }
        }
        return out;
    }

    /**
     * The first call copies primary into an unmodifiable map and caches it; later changes to
     * primary never show up in what this returns.
     */
    public synchronized Map getUnmodifiableMap() {
        if (((Map) secondary) == null) {
            secondary = Collections.unmodifiableMap(new HashMap((Map) primary));
        }
        return (Map) secondary;
    }

    /**
     * Without a pool every call allocates a new array; with one the array is taken from the pool.
     */
    public byte[] getBuffer(int size) {
        if (((ArrayPool) secondary) == null) {
            return new byte[size];
        } else {
            return (byte[]) ((ArrayPool) secondary).get(size, byte[].class);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 12:
                // With keys a and b holding 2 and 0 values, the output is "GroupedLinkedMap(
                // {a:2}, {b:0} )"; the trailing ", " is cut only if at least one entry was
                // printed.
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry linkedEntry = ((LinkedEntry) primary).next;
                boolean z = false;
                // The walk ends when it comes back round to the sentinel, so it relies on the list
                // staying circular.
                while (!linkedEntry.equals(((LinkedEntry) primary))) {
                    z = true;
                    sb.append('{');
                    sb.append(linkedEntry.key);
                    sb.append(':');
                    ArrayList arrayList = linkedEntry.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                    linkedEntry = linkedEntry.next;
                }
                if (z) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Secondary is cleared first, then the observers are copied and the set emptied before any
     * callback runs, so each is told once and may re-register without disturbing the loop.
     */
    public void notifyFailure(Exception e, boolean fromPrepare) {
        secondary = null;
        ImmutableList snapshot = ImmutableList.copyOf((Set) primary);
        ((Set) primary).clear();
        ImmutableListIterator listIterator = snapshot.listIterator(0);
        while (true) {
            if (!listIterator.hasNext()) {
                return;
            }
            Observer callback = (Observer) listIterator.next();
            // The failure code passed depends on whether the failure came from preparing: 1 if so,
            // otherwise 3.
            if (fromPrepare) {
                callback.onFailure(1, e);
            } else {
                callback.onFailure(3, e);
            }
        }
    }

    /**
     * Posts the result to the handler in secondary, so the callback runs on that handler's thread
     * and not the caller's.
     */
    public void dispatchSession(Session session) {
        int i = session.status;
        // A non-zero status posts a failure callback carrying that status; status 0 posts the
        // session payload.
        if (!(i == 0)) {
            Pool audioRouter = (Pool) primary;
            ((Handler) secondary).post(new FontFailureCallback(this, audioRouter, i, 5, 0));
            return;
        }
        Pool audioRouter2 = (Pool) primary;
        ((Handler) secondary).post(new Dispatcher(this, audioRouter2, session.payload, 0));
    }

    /**
     * A new group is linked just before the sentinel, at the end that evictLeast reaches first; an
     * existing group keeps its place, and the value is appended to its list.
     */
    public void put2(CacheKey key, Object value) {
        LinkedEntry entry = (LinkedEntry) ((Map) secondary).get(key);
        // The new entry is unlinked from itself before being spliced in, mirroring removeLeast.
        if (entry == null) {
            entry = new LinkedEntry(key);
            // Unlink the new entry and append it at the end of the list.
            final LinkedEntry linkedEntry = entry.prev;
            linkedEntry.next = entry.next;
            entry.next.prev = linkedEntry;
            entry.prev = ((LinkedEntry) primary).prev;
            entry.next = (LinkedEntry) primary;
            ((LinkedEntry) primary).prev = entry;
            entry.prev.next = entry;
            ((Map) secondary).put(key, entry);
        } else {
            key.offer();
        }
        // Entries start without a value list, so it is created on the first value stored.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Steps backward from the sentinel and returns the last value of the first group that still
     * has one; groups found empty along the way are unlinked, removed from the map and have
     * offer() called on their key.
     */
    public Object evictLeast() {
        LinkedEntry entry = (LinkedEntry) primary;
        while (true) {
            // Reaching the sentinel again means every group was empty, so null is returned.
            entry = entry.prev;
            boolean equals = entry.equals(primary);

            Object obj = null;
            if (equals) {
                return null;
            }
            ArrayList arrayList = entry.values;
            int size = 0;
            if (arrayList != null) {
                size = arrayList.size();
            }
            // Values leave from the end of the group's list, the same order removeLeast uses.
            if (size > 0) {
                ArrayList arrayList2 = entry.values;
                obj = arrayList2.remove(size - 1);
            }
            if (obj != null) {
                return obj;
            }
            // Drop entries that have no values left.
            final LinkedEntry linkedEntry = entry.prev;
            linkedEntry.next = entry.next;
            entry.next.prev = linkedEntry;
            Object key = entry.key;
            ((Map) secondary).remove(key);
            ((CacheKey) key).offer();
        }
    }

    /**
     * Looks the item up by id so the same object can be removed from the set; an unknown id
     * removes nothing from either container.
     */
    public void removeTrack(long index) {
        ((Set) primary).remove(((LongSparseArray) secondary).get(index));
        ((LongSparseArray) secondary).remove(index);
    }

    /**
     * Stores the given values in the card's z rect, then passes each one plus the matching side of
     * its y rect to CardView.a.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        ((CardView) secondary).z.set(left, top, right, bottom);
        Rect rect = ((CardView) secondary).y;
        CardView.a(
                (CardView) secondary,
                left + rect.left,
                top + rect.top,
                right + rect.right,
                bottom + rect.bottom
        );
    }

    /**
     * The kind decides the containers: 6 gets a ListBuilder and a StreamManager, 12 a sentinel and
     * a HashMap, 26 a 512-byte output buffer with a DataOutputStream writing into it, 27 a
     * HashMap, 17 a list and a map, 18 and 19 nothing, and any other kind a set and a sparse
     * array.
     */
    public DispatchHelper(int kind, final Object primary) {
        this.kind = kind;
        if (kind != 6) {
            if (kind == 12) {
                this.primary = new LinkedEntry((CacheKey) null);
                this.secondary = new HashMap<>();
                return;
            }
            if (kind == 26) {
                this.primary = new ByteArrayOutputStream(512);
                this.secondary = new DataOutputStream((ByteArrayOutputStream) this.primary);
                return;
            }
            if (kind == 27) {
                this.primary = new HashMap<>();
                return;
            }
            switch (kind) {
                case 17:
                    this.primary = new ArrayList<>();
                    this.secondary = new HashMap<>();
                    return;
                case 18:
                    return;
                case 19:
                    return;
                default:
                    this.primary = new HashSet<>();
                    this.secondary = new LongSparseArray<>();
                    return;
            }
        }
        // Both fields must be set before updateState runs, because it casts them, and the initial
        // state goes through the same posting path as later updates.
        this.primary = new ListBuilder();
        this.secondary = new StreamManager();
        updateState(Listener.INITIAL);
    }

    /**
     * Stores whatever objects are given with no checks, so the caller has to pass the types the
     * intended methods cast to.
     */
    public DispatchHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Leaves both fields null.
     */
    public DispatchHelper(int kind, ConstructorMarker marker) {
        this.kind = kind;
    }

    /**
     * Kind 20 for backend lookup: the context is kept and the backend map is built later, on first
     * use.
     */
    public DispatchHelper(Context context) {
        kind = 20;
        secondary = null;
        primary = context;
    }

    public DispatchHelper(TextView view) {
        kind = 1;
        // Fails at construction when the view is null.
        view.getClass();
        this.primary = view;
    }

    public DispatchHelper(CardView view) {
        kind = 2;
        secondary = view;
    }

    /**
     * An identity-based set, so membership compares references, not equals().
     */
    public DispatchHelper(RoomDatabase database) {
        kind = 5;
        secondary = database;
        Set set = Collections.newSetFromMap(new IdentityHashMap<>());
        primary = set;
    }

    /**
     * Same as the three-argument constructor above but takes secondary before primary.
     */
    public DispatchHelper(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The output array has one slot per format, so addCaptionTracks index i pairs format i with
     * track i.
     */
    public DispatchHelper(List formats) {
        kind = 25;
        primary = formats;
        secondary = new TrackOutput[formats.size()];
    }

    /**
     * Copies, for each flag in the selected set, its matching entry from the available options
     * into a new sparse array keyed by the same flag.
     */
    public DispatchHelper(FlagSet selectedOptions, SparseArray availableOptions) {
        kind = 22;
        primary = selectedOptions;
        SparseArray selectedSessions = new SparseArray<>(selectedOptions.size());
        for (int i = 0; i < selectedOptions.size(); i++) {
            int dependency = selectedOptions.get(i);
            AnalyticsListener.EventTime option = (AnalyticsListener.EventTime) availableOptions.get(dependency);
            // Throws when a selected flag has no entry in the available options.
            option.getClass();
            selectedSessions.append(dependency, option);
        }
        secondary = selectedSessions;
    }

    /**
     * Kind 14: the registry serves getAllDecoders.
     */
    public DispatchHelper(DecoderRegistry registry) {
        kind = 14;
        secondary = new Pool(21);
        primary = registry;
    }

    /**
     * Builds a fresh registry from the pool and uses the registry constructor.
     */
    public DispatchHelper(ListPool pool) {
        this(new DecoderRegistry(pool));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
