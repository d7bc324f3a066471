/*
 * Packs several unrelated callbacks into one class, selected by kind and by the constructor used,
 * with two untyped fields carrying each behaviour's data. Behaviours include a cross-process file
 * lock, assembly of a rollout and variant pair, a consent continuation that deletes or sends
 * cached crash reports, and cancel and confirm of a folder or media pick. It also covers a
 * bottom-sheet list dialog, instance creation for JSON parsing, and a folder context menu. Callers
 * must use the constructor matching the method they later call, since every method casts the
 * fields to the types that behaviour expects.
 */
package app.reporting;

import app.crashdata.RolloutVariant;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.galrito.smartplayer.player.R;

import app.json.Allocator;
import app.json.InstanceFactory;

import app.jsonerrors.JsonFailure;

import app.playlist.FolderScreen;

import app.ui.videos.FolderAllFragment;
import app.ui.videos.PlaylistFragment;

import app.musicloader.ConfirmCallback;

import app.widgets.AdsLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.music.DelayedQueryThree;

import app.presenter.PlaylistPresenter;

import app.callbacks.ResultListener;

import app.folderlisteners.FolderListener;

import app.medialisteners.MediaListener;

import app.menu.IntSelectionCallback;
import app.menu.MenuAdapter;

import app.core.AppLog;

import app.crashes.CrashController;
import app.crashes.DataCollectionState;
import app.crashes.ReportFileFilter;

import app.crashstore.ReportFiles;
import app.crashstore.ReportStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.source.LoadSource;
import app.loader.VideoStoreLoader;

import app.seek.AppCallbacks;

import app.task.MediaTask;

import app.ui.ErrorSink;

import xb.FolderEntry;

import yb.MediaEntry;
import folders.VideoFolder;

import app.util.ViewUtils;

public final class MultiTaskHandler implements SuccessContinuation, InstanceFactory,
		IntSelectionCallback,
		ConfirmCallback {

	/**
	 * Meaning depends on the behaviour: file channel, rollout id, task to chain, picked entry,
	 * context, load source, dialog, class to instantiate, failure message or folder.
	 */
	public Object payload;
	/**
	 * Meaning depends on the behaviour: file lock, variant id, crash controller, picker owner,
	 * video store loader, recycler view or folder fragment.
	 */
	public Object extra;
	// Selects which of the combined behaviours this instance performs.
	public final int kind;

	// Takes an exclusive lock on a file shared between processes; returns null if that fails.
	public static MultiTaskHandler acquireLock(Context context) {
		// channel.lock() blocks until no other process holds the lock on this file.
		FileChannel channel = null;
		FileLock lock = null;
		try {
			File lockFile = new File(context.getFilesDir(), "generatefid.lock");
			RandomAccessFile rw = new RandomAccessFile(lockFile, "rw");
			channel = rw.getChannel();
			lock = channel.lock();
			// On success the channel stays open inside the returned handler; releaseLock frees
			// both.
			return new MultiTaskHandler(channel, lock);
		} catch (IOException | Error | OverlappingFileLockException e) {
			Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
		}
		// Reached only after a failure; it releases whatever was acquired before the error so no
		// file handle is left open.
		if (lock != null) {
			try {
				lock.release();
			} catch (IOException ignored) {
			}
		}
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException ignored) {
			}
		}
		return null;
	}

	public MultiTaskHandler(int kind, Object target, Object arg) {
		this.kind = kind;
		this.extra = target;
		this.payload = arg;
	}

	public void releaseLock() {
		// Releases the lock before closing the channel it was taken on.
		try {
			((FileLock) extra).release();
			((FileChannel) payload).close();
		} catch (IOException e) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}

	/**
	 * Kind 3 leaves both fields null; any other kind starts both as counters at zero.
	 */
	public MultiTaskHandler(int kind) {
		this.kind = kind;
		switch (kind) {
			case 3:
				break;
			default:
				payload = new AtomicInteger();
				extra = new AtomicInteger();
				break;
		}
	}

	/**
	 * Needs payload as the rollout id and extra as the variant id; if either is null the exception
	 * message lists each missing name after the prefix, for example only " variantId" when just
	 * extra is null.
	 */
	public RolloutVariant build() {
		String rolloutId = (String) payload;
		if (rolloutId != null) {
			String variantId = (String) extra;
			if (variantId != null) {
				return new RolloutVariant(rolloutId, variantId);
			}
		}
		StringBuilder missing = new StringBuilder();
		if (((String) payload) == null) {
			missing.append(" rolloutId");
		}
		if (((String) extra) == null) {
			missing.append(" variantId");
		}
		throw new IllegalStateException(ErrorSink.join("Missing required properties:", missing));
	}

	/**
	 * Kind 4 marks a lock holder, matching the casts in releaseLock.
	 */
	public MultiTaskHandler(FileChannel channel, FileLock lock) {
		this.kind = 4;
		this.payload = channel;
		extra = lock;
	}

	@Override
	public Task then(Object o) {
		Boolean consent = (Boolean) o;
		boolean consentBoolean = (boolean) consent;
		AppLog logger = AppLog.DEFAULT;
		Task task;
		// Without consent, this deletes native crash files matching the report filter and every
		// file in the reports, priority and native directories, then completes the unsent-reports
		// source with null.
		if (!consentBoolean) {
			logger.debug("Deleting cached crash reports...");
			CrashController controller = ((CrashController) extra);
			ReportFiles paths = ((ReportStore) controller.reportStore.persistence).files;
			ReportFileFilter filter = CrashController.REPORT_FILTER;
			for (File nativeCrash : (List<File>) ReportFiles.asList(((File) controller.crashFiles.directory).listFiles(filter))) {
				nativeCrash.delete();
			}
			ReportStore.deleteAll(ReportFiles.asList(((File) paths.reportsDir).listFiles()));
			ReportStore.deleteAll(ReportFiles.asList(((File) paths.priorityDir).listFiles()));
			ReportStore.deleteAll(ReportFiles.asList(((File) paths.nativeDir).listFiles()));
			((CrashController) extra).unsentReportsSource.trySetResult(null);
			task = Tasks.forResult(null);
		} else {
			logger.verbose("Sending cached crash reports...", null);
			consentBoolean = (boolean) consent;
			DataCollectionState collector = ((CrashController) extra).dataCollection;
			if (consentBoolean) {
				// Completing the token source marks collection as allowed before the next step is
				// chained on the controller's executor to run after payload succeeds.
				collector.tokenSource.trySetResult(null);
				Executor executor = ((CrashController) extra).workers.executor;
				task = ((Task) payload).onSuccessTask(executor, new AdsLoader(
						this, 6));
			} else {
				throw new IllegalStateException(
						"An invalid data collection token was used.");
			}
		}
		return task;
	}

	@Override
	public void onCancel() {
		// Kind 11 reports a cancelled folder pick and any other kind a cancelled media pick,
		// passing null as the entry; without a listener nothing happens.
		switch (kind) {
			case 11: {
				ResultListener listener = (ResultListener) ((DelayedQueryThree) extra).listener;
				if (listener != null) {
					((FolderScreen) listener).onFolderPicked(null);
				}
				return;
			}
			default: {
				ResultListener listener = (ResultListener) ((PlaylistPresenter) extra).listener;
				if (listener != null) {
					((PlaylistFragment) listener).onMediaPicked(null);
				}
				return;
			}
		}
	}

	@Override
	public void onConfirm() {
		// Same dispatch as onCancel, but the entry held in payload is passed to the listener.
		switch (kind) {
			case 11: {
				ResultListener listener = (ResultListener) ((DelayedQueryThree) extra).listener;
				if (listener != null) {
					FolderListener folderListener = (FolderListener) listener;
					FolderEntry entry = (FolderEntry) payload;
					((FolderScreen) folderListener).onFolderPicked(entry);
				}
				return;
			}
			default: {
				ResultListener listener = (ResultListener) ((PlaylistPresenter) extra).listener;
				if (listener != null) {
					MediaListener mediaListener = (MediaListener) listener;
					MediaEntry entry = (MediaEntry) payload;
					((PlaylistFragment) mediaListener).onMediaPicked(entry);
				}
				return;
			}
		}
	}

	public MultiTaskHandler(Context context, int kind) {
		this.kind = kind;
		// Kind 8 builds a video store loader and a load source from the context; any other kind
		// just keeps the context in payload and clears extra.
		switch (kind) {
			case 8:
				break;
			default:
				payload = context;
				extra = null;
				return;
		}
		extra = new VideoStoreLoader(context, 5);
		this.payload = new LoadSource(context, 4);
	}

	public MultiTaskHandler(Context context, MenuAdapter folderAdapter) {
		this.kind = 9;
		BottomSheetDialog builder = new BottomSheetDialog(context, R.style.CustomDialog);
		payload = builder;
		// The layout must be set before findViewById, or the list view isn't found.
		builder.setContentView(R.layout.custom_bottom_dialog);
		RecyclerView recyclerView = ((BottomSheetDialog) payload).findViewById(R.id.rv_content_dialog);
		extra = recyclerView;
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		((RecyclerView) extra).setAdapter(folderAdapter);
	}

	@Override
	public Object create() {
		// Kind 6 asks the allocator for an instance of the class in payload and wraps any failure
		// with the class in the message; any other kind throws a JSON failure carrying payload as
		// its message.
		switch (kind) {
			case 6:
				try {
					return Allocator.DEFAULT.allocate((Class) payload);
				} catch (Exception e) {
					throw new RuntimeException("Unable to create instance of " + payload
							+ ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
				}
			default:
				throw new JsonFailure((String) payload);
		}
	}

	@Override
	public void onSelected(int position) {
		Context context;
		String name;
		// Position 0 opens a delete confirmation for the folder in payload and position 1 opens a
		// folder info sheet; other positions return before any event is tracked.
		switch (position) {
			case 0:
				AppCallbacks builder = new AppCallbacks(((FolderAllFragment) extra).context, new MediaTask((FolderAllFragment) extra, (VideoFolder) payload, position, 18, 0));
				((FolderAllFragment) extra).context.getResources().getColor(R.color.color_FF6666);
				builder.setTitle(R.string.delete);
				builder.setQuestion(R.string.question_remove_file);
				((Dialog) builder.target).show();
				context = ((FolderAllFragment) extra).context;
				name = "click_delete_folder";
				break;
			case 1:
				BottomSheetDialog dialog = (BottomSheetDialog) new AppCallbacks(((FolderAllFragment) extra).context, (VideoFolder) payload).target;

				dialog.show();
				context = ((FolderAllFragment) extra).context;
				name = "click_info_folder";
				break;
			default:
				return;
		}

		// Both handled positions report under the same category and differ only in the event name.
		ViewUtils.trackEvent(context, "prox_video_folder_more_icon", name);
	}

}
