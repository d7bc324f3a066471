/*
 * Serves three unrelated jobs chosen by the mode fixed at construction, and reuses the same five
 * fields with a different meaning in each. In mode 0 it keeps an ImageView's drawable tinted:
 * where applyTint takes its platform branch, tint read from the view wins; otherwise the tint set
 * through setImageTintList or setImageTintMode is used, then any TintInfo in tintData. Each tint
 * setter ends by calling applyTint. In mode 1 the shader constructor compiles and links a GL
 * program, makes it current, and indexes its active attributes and uniforms. In the rename modes,
 * onStringSelected reads the owning screen, current name, extension, media item and list position
 * from those fields and renames the file.
 */
package app.graphics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import settings.AdSettings2;
import app.compat.ApiCompat;
import app.compat.ShaderException;
import app.dialog.OnStringSelectedListener;
import app.gl.GlErrors;
import app.handlers.MediaScanCompletionListener;
import androidx.activity.result.IntentSenderRequest;
import app.intent.IntentSenderRequestBuilder;
import xb.MediaItem;
import app.playlist.MusicAlbumDialog;
import app.playlist.PlaylistVideoDialog;
import app.res.AppStyleables;
import app.resources.ResourceDrawables;
import app.shader.AttributeInfo;
import app.tint.TintCompat;
import app.ui.ErrorSink;
import app.ui.videos.PlaylistVideoDialogFragment;
import app.ui.videos.ScanCompletedListener;
import app.ui.videos.SearchFragment;
import app.ui.videos.VideoAllFragment;
import app.view.ViewStyleHelper;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared holder whose role depends on {@code mode}: 0 tints an ImageView,
 * 1 wraps a linked GL shader program, any other value handles a rename request.
 */
public final class ImageTintHandler implements OnStringSelectedListener {
	/**
	 * Fixed at construction: 0 from the ImageView constructor, 1 from the shader constructor, and
	 * the caller's value from the six-argument constructor. onStringSelected switches on it.
	 */
	public final int mode;
	/**
	 * Mode 0: the TintInfo that applyTint rebuilds from the view. Mode 1: the uniform name-to-info
	 * map. Rename modes: the owning activity, fragment or dialog.
	 */
	public Object holder;
	/**
	 * Mode 0: the ImageView. Mode 1: the AttributeInfo array, indexed by attribute index. Rename
	 * modes: the current name string.
	 */
	public final Object view;
	/**
	 * Mode 0: an optional fallback TintInfo, which also switches on the view-tint branch above API
	 * 21. Mode 1: the uniform info array. Rename modes: the file extension.
	 */
	public Serializable tintData;
	/**
	 * Mode 0: the tint set through setImageTintList and setImageTintMode, created on first use.
	 * Mode 1: the attribute name-to-info map. Rename modes: the media item being renamed.
	 */
	public Object extra;
	/**
	 * GL program id in mode 1 and adapter position in the rename modes. The ImageView constructor
	 * sets it to 0.
	 */
	public int program;

	/**
	 * Pushes the effective tint into the current drawable and does nothing when the view has no
	 * drawable. On API 21, and above it only when tintData is set, tint read from the view is
	 * copied into holder and applied, and the method returns there. Otherwise extra is applied,
	 * falling back to tintData. Example: on API 23 with tintData null the view branch is skipped,
	 * so a tint from setImageTintList reaches the drawable through extra; below API 21 the view
	 * branch never runs.
	 */
	public void applyTint() {
		final ImageView view = (ImageView) this.view;
		final Drawable drawable = view.getDrawable();
		if (drawable != null) {
			DrawableUtils.wrap(drawable);
		}

		if (drawable != null) {
			// True on API 21 whatever tintData holds, true above 21 only when tintData is
			// non-null, and false below 21.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? tintData != null
					: Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
				// holder is reused across calls. Its four fields are reset below so that a tint
				// removed from the view since the last call is not applied again.
				if (holder == null) {
					holder = new TintInfo();
				}
				final TintInfo mInternalImageTint = (TintInfo) holder;
				// Default state
				mInternalImageTint.hasTintList = false;
				mInternalImageTint.tintList = null;
				mInternalImageTint.hasTintMode = false;
				mInternalImageTint.tintMode = null;

				// Retrieve the view's image tint attributes
				final ColorStateList imageTintList = TintCompat.getImageTintList(view);
				if (imageTintList != null) {
					mInternalImageTint.hasTintList = true;
					mInternalImageTint.tintList = imageTintList;
				}

				final PorterDuff.Mode imageTintMode = TintCompat.getImageTintMode(view);
				if (imageTintMode != null) {
					mInternalImageTint.hasTintMode = true;
					mInternalImageTint.tintMode = imageTintMode;
				}

				// A list or a mode on its own is enough. When the view has neither, control falls
				// through to the explicit or fallback tint below.
				if (mInternalImageTint.hasTintList || mInternalImageTint.hasTintMode) {
					MusicLayoutListener.apply(drawable, mInternalImageTint,
							view.getDrawableState());
					return;
				}
			}
			// An explicit tint from setImageTintList or setImageTintMode takes priority over
			// tintData.
			final TintInfo tint = (TintInfo) extra;
			if (tint != null) {
				MusicLayoutListener.apply(drawable, tint, view.getDrawableState());
			} else {
				final TintInfo tint2 = (TintInfo) (Object) tintData;
				if (tint2 != null) {
					MusicLayoutListener.apply(drawable, tint2, view.getDrawableState());
				}
			}
		}
	}

	/**
	 * Compiles one shader of the given GL type from source and passes the compile log plus the
	 * source, together with the compile flag, to GlErrors.check. It then attaches the shader to
	 * program. Deleting it right after attaching only flags it for deletion; GL frees it once it
	 * is detached or the program is deleted, so the program keeps it.
	 */
	public static void attachCompiledShader(final int program, final int type, final String src)
			throws ShaderException {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, src);
		GLES20.glCompileShader(shader);
		boolean compiled = false;
		final int[] result = new int[]{0};
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
		// GL reports success as GL_TRUE, which equals 1.
		compiled = (1 == result[0]);
		GlErrors.check(GLES20.glGetShaderInfoLog(shader) + ", source: " + src, compiled);
		GLES20.glAttachShader(program, shader);
		GLES20.glDeleteShader(shader);
		GlErrors.checkError();
	}

	/**
	 * Looks up the named attribute in the linked program and enables its vertex array, returning
	 * the location so callers can bind data to it. glGetAttribLocation yields -1 for a name that
	 * is not an active attribute.
	 */
	public int enableAttribute(final String attributeName) throws ShaderException {
		int attributeLocation = GLES20.glGetAttribLocation(program, attributeName);
		GLES20.glEnableVertexAttribArray(attributeLocation);
		GlErrors.checkError();
		return attributeLocation;
	}

	/**
	 * Length of a NUL-terminated byte buffer: the index of the first zero byte, or the full length
	 * if there is none. Example: {97, 98, 0, 0} gives 2, so a GL name buffer padded to its maximum
	 * length decodes to just the name. An empty array gives 0.
	 */
	public static int cStringLength(final byte[] cString) {
		for (int i = 0; i < cString.length; i++) {
			if (0 == cString[i]) {
				return i;
			}
		}
		return cString.length;
	}

	/**
	 * Reads the view's styled attributes and records them through ViewStyleHelper before reading
	 * any value. The drawable is loaded from index 1 only when the view has none yet; the tint
	 * list (2) and tint mode (3) are then applied through TintCompat.
	 */
	public void applyAttributes(final AttributeSet attrs, final int defStyleAttr) {
		final ImageView view = (ImageView) this.view;
		final TintTypedArray a = TintTypedArray.obtain(view.getContext(), attrs, AppStyleables.ATTRS, defStyleAttr);
		ViewStyleHelper.saveAttributes(view, view.getContext(), AppStyleables.ATTRS, attrs, a.wrapped, defStyleAttr);
		try {
			// Indices: 1 = drawable resource, 2 = tint list, 3 = tint mode
			Drawable drawable = view.getDrawable();
			if (drawable == null) {
				// -1 marks the attribute as absent, so no drawable is loaded.
				final int id = a.getResourceId(1, -1);
				if (id != -1) {
					drawable = ResourceDrawables.getDrawable(view.getContext(), id);
					if (drawable != null) {
						view.setImageDrawable(drawable);
					}
				}
			}
			if (drawable != null) {
				DrawableUtils.wrap(drawable);
			}

			if (a.hasValue(2)) {
				final ColorStateList tint = a.getColorStateList(2);

				final int SDK_INT = Build.VERSION.SDK_INT;
				final Object imageView = view;
				final ColorStateList tintList = tint;
				TintCompat.setImageTintList(((ImageView) imageView), tintList);

				// On API 21 the drawable is brought to the view's current state and set on the
				// view again so the new tint list applies to it. This happens only when both a
				// drawable and a tint list are present.
				if (SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
					final ImageView view2 = (ImageView) view;
					final Drawable drawable2 = view2.getDrawable();
					if (drawable2 != null && TintCompat.getImageTintList(view2) != null) {
						if (drawable2.isStateful()) {
							drawable2.setState(view2.getDrawableState());
						}
						view2.setImageDrawable(drawable2);
					}
				}
			}

			if (a.hasValue(3)) {
				// null is passed as the default mode for parseTintMode.
				final PorterDuff.Mode tintMode = DrawableUtils.parseTintMode(
						a.getInt(3, -1), null);

				final int SDK_INT = Build.VERSION.SDK_INT;
				final Object imageView = view;
				final PorterDuff.Mode mode = tintMode;
				TintCompat.setImageTintMode(((ImageView) imageView), mode);

				// Same API 21 refresh as for the tint list. It is still gated on a tint list being
				// set, so a mode without a list does not trigger it.
				if (SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
					final ImageView view2 = (ImageView) view;
					final Drawable drawable2 = view2.getDrawable();
					if (drawable2 != null && TintCompat.getImageTintList(view2) != null) {
						if (drawable2.isStateful()) {
							drawable2.setState(view2.getDrawableState());
						}
						view2.setImageDrawable(drawable2);
					}
				}
			}
		} finally {
			// Recycled in finally so the typed array is released even if loading or applying a
			// value throws.
			a.recycle();
		}
	}

	/**
	 * resId 0 clears the image: the view gets a null drawable and applyTint then does nothing. A
	 * resource that fails to load also leaves a null drawable.
	 */
	public void setImageResource(final int resId) {
		final ImageView view = (ImageView) this.view;
		Drawable d = null;
		if (resId != 0) {
			d = ResourceDrawables.getDrawable(view.getContext(), resId);
			if (d != null) {
				DrawableUtils.wrap(d);
			}
		}
		view.setImageDrawable(d);

		// Tints the new drawable, which replaced the one that carried the tint.
		applyTint();
	}

	/**
	 * Stores the tint list in extra, creating the TintInfo on first use, and applies it. A tint
	 * set on the view itself still wins whenever applyTint takes its view branch.
	 */
	public void setImageTintList(final ColorStateList tint) {
		final TintInfo mImageTint = (TintInfo) extra;
		if (mImageTint == null) {
			extra = new TintInfo();
		}
		final TintInfo imageTintInfo = (TintInfo) extra;
		imageTintInfo.tintList = tint;
		imageTintInfo.hasTintList = true;
		applyTint();
	}

	/**
	 * Counterpart of setImageTintList for the blend mode. The list and the mode share one
	 * TintInfo, so setting one keeps the other.
	 */
	public void setImageTintMode(final PorterDuff.Mode tintMode) {
		final TintInfo mImageTint = (TintInfo) extra;
		if (mImageTint == null) {
			extra = new TintInfo();
		}
		final TintInfo imageTintInfo = (TintInfo) extra;
		imageTintInfo.tintMode = tintMode;
		imageTintInfo.hasTintMode = true;
		applyTint();
	}

	/**
	 * Rename callback from a name dialog, and every case follows one path. The input is trimmed;
	 * an empty result shows a toast and a name equal to the current one is ignored. Below API 30
	 * the rename goes through AdSettings2 with a completion listener. From API 30 the MediaStore
	 * display name is updated directly and the adapter row is refreshed; a SecurityException
	 * instead launches a system write request for the file.
	 */
	@Override
	public void onStringSelected(final String name) {
		switch (mode) {
			case 2:
				MusicAlbumActivity activity = (MusicAlbumActivity) holder;
				String string = (String) view;
				String extension = (String) tintData;
				MediaItem item = (MediaItem) extra;
				int position = program;

				// Because of trimming, input " song " with current name "song" counts as unchanged
				// and does nothing.
				final String newName = name.trim();

				if (TextUtils.isEmpty(newName)) {
					Toast.makeText(activity, R.string.empty_music_name, 0).show();
				} else if (!newName.equals(string)) {
					// Below API 30 AdSettings2 does the rename. The listener's second argument is
					// 0 here, and every other case passes its own value up to 6 along with its
					// holder, except mode 8, which uses ScanCompletedListener.
					if (Build.VERSION.SDK_INT < 30) {
						String fullNewName = ErrorSink.buildDisplayName(newName, extension);
						AdSettings2.renameMusic(activity, item, fullNewName, new MediaScanCompletionListener(position, 0, item, activity, newName, extension));
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newName, extension);
						ContentValues values = new ContentValues();
						// buildDisplayName joins the trimmed name with the extension, and that
						// full name goes into the _display_name column.
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(item.getUriString());
						// The in-memory title changes before the update is attempted, so it
						// already holds the new name if the write request is launched.
						item.title = fullNewName;
						ContentResolver resolver = activity.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							activity.contentAdapter.notifyItemChanged(position);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							activity.selectedIndex = position;
							activity.renameLauncher.launch(request);
						}
					}
				}
				break;

			case 3:
				MusicPlaylistActivity activity1 = (MusicPlaylistActivity) holder;
				String string1 = (String) view;
				String extension1 = (String) tintData;
				MediaItem item1 = (MediaItem) extra;
				int position1 = program;
				final String newItem = name.trim();

				if (TextUtils.isEmpty(newItem)) {
					Toast.makeText(activity1.activityInstance, R.string.empty_music_name, 0).show();
				} else if (!newItem.equals(string1)) {
					// Same flow as mode 2 for the playlist activity, which supplies its context
					// through activityInstance.
					if (Build.VERSION.SDK_INT < 30) {
						String fullNewName = ErrorSink.buildDisplayName(newItem, extension1);
						AdSettings2.renameMusic(activity1.activityInstance, item1, fullNewName, new MediaScanCompletionListener(position1, 1, item1, activity1, newItem, extension1));
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newItem, extension1);
						ContentValues values = new ContentValues();
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(item1.getUriString());
						item1.title = fullNewName;
						ContentResolver resolver = activity1.activityInstance.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							activity1.contentAdapter.notifyItemChanged(position1);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							activity1.selectedIndex = position1;
							activity1.renameLauncher.launch(request);
						}
					}
				}
				break;

			case 4:
				VideoPlayListActivity activity2 = (VideoPlayListActivity) holder;
				String string2 = (String) view;
				String extension2 = (String) tintData;
				yb.MediaItem video = (yb.MediaItem) extra;
				int position2 = program;
				final String newVideo = name.trim();

				if (TextUtils.isEmpty(newVideo)) {
					Toast.makeText(activity2.activityContext, R.string.empty_video_name, 0).show();
				} else if (!newVideo.equals(string2)) {
					// Video variant of the same flow: renameVideo below API 30, and from API 30
					// the displayName is updated as well.
					if (Build.VERSION.SDK_INT < 30) {
						String fullNewName = ErrorSink.buildDisplayName(newVideo, extension2);
						AdSettings2.renameVideo(activity2.activityContext, video, fullNewName, new MediaScanCompletionListener(position2, 2, video, activity2, newVideo, extension2));
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newVideo, extension2);
						ContentValues values = new ContentValues();
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(video.getUriString());
						video.title = fullNewName;
						video.displayName = video.title; // the name the video rows show
						ContentResolver resolver = activity2.activityContext.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							activity2.adapter.notifyItemChanged(position2);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							activity2.selectedIndex = position2;
							// The video is kept with the position for the write-request result.
							activity2.pendingVideo = video;
							activity2.renameLauncher.launch(request);
						}
					}
				}
				break;

			case 5:
				MusicAlbumDialog dialog = (MusicAlbumDialog) holder;
				String string3 = (String) view;
				String extension3 = (String) tintData;
				MediaItem item2 = (MediaItem) extra;
				int position3 = program;
				final String newItem2 = name.trim();

				if (TextUtils.isEmpty(newItem2)) {
					Toast.makeText(dialog.context, R.string.empty_music_name, 0).show();
				} else if (!newItem2.equals(string3)) {
					// Modes 5 to 7 and the default test the API level the other way round; their
					// branches do the same work as those of modes 2 to 4.
					if (Build.VERSION.SDK_INT >= 30) {
						String fullNewName = ErrorSink.buildDisplayName(newItem2, extension3);
						ContentValues values = new ContentValues();
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(item2.getUriString());
						item2.title = fullNewName;
						ContentResolver resolver = dialog.context.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							dialog.adapter.notifyItemChanged(position3);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							dialog.selectedPosition = position3;
							dialog.launcher.launch(request);
						}
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newItem2, extension3);
						AdSettings2.renameMusic(dialog.context, item2, fullNewName, new MediaScanCompletionListener(position3, 3, item2, dialog, newItem2, extension3));
					}
				}
				break;

			case 6:
				PlaylistVideoDialog dialog2 = (PlaylistVideoDialog) holder;
				String string4 = (String) view;
				String extension4 = (String) tintData;
				MediaItem item3 = (MediaItem) extra;
				int position4 = program;
				final String newItem3 = name.trim();

				if (TextUtils.isEmpty(newItem3)) {
					Toast.makeText(dialog2.context, R.string.empty_music_name, 0).show();
				} else if (!newItem3.equals(string4)) {
					if (Build.VERSION.SDK_INT >= 30) {
						String fullNewName = ErrorSink.buildDisplayName(newItem3, extension4);
						ContentValues values = new ContentValues();
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(item3.getUriString());
						item3.title = fullNewName;
						ContentResolver resolver = dialog2.context.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							dialog2.adapter.notifyItemChanged(position4);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							dialog2.selectedPosition = position4;
							dialog2.videoLauncher.launch(request);
						}
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newItem3, extension4);
						// This dialog renames through renameMusic with an xb MediaItem, while the
						// yb video cases use renameVideo.
						AdSettings2.renameMusic(dialog2.context, item3, fullNewName, new MediaScanCompletionListener(position4, 4, item3, dialog2, newItem3, extension4));
					}
				}
				break;

			case 7:
				SearchFragment fragment = (SearchFragment) holder;
				String string5 = (String) view;
				String extension5 = (String) tintData;
				yb.MediaItem item4 = (yb.MediaItem) extra;
				int position5 = program;
				final String newItem4 = name.trim();

				if (TextUtils.isEmpty(newItem4)) {
					Toast.makeText(fragment.context, R.string.empty_video_name, 0).show();
				} else if (!newItem4.equals(string5)) {
					if (Build.VERSION.SDK_INT >= 30) {
						String fullNewName = ErrorSink.buildDisplayName(newItem4, extension5);
						ContentValues values = new ContentValues();
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(item4.getUriString());
						item4.title = fullNewName;
						item4.displayName = item4.title; // the name the video rows show
						ContentResolver resolver = fragment.context.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							fragment.resultAdapter.notifyItemChanged(position5);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							fragment.selectedPosition = position5;
							// The item is kept with the position for the write-request result.
							fragment.pendingItem = item4;
							fragment.secondResultLauncher.launch(request);
						}
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newItem4, extension5);
						AdSettings2.renameVideo(fragment.context, item4, fullNewName, new MediaScanCompletionListener(position5, 5, item4, fragment, newItem4, extension5));
					}
				}
				break;

			case 8:
				VideoAllFragment fragment1 = (VideoAllFragment) holder;
				String string6 = (String) view;
				String extension6 = (String) tintData;
				yb.MediaItem video1 = (yb.MediaItem) extra;
				int position6 = program;
				final String newVideo1 = name.trim();

				if (TextUtils.isEmpty(newVideo1)) {
					Toast.makeText(fragment1.context, R.string.empty_video_name, 0).show();
				} else if (!newVideo1.equals(string6)) {
					if (Build.VERSION.SDK_INT >= 30) {
						ContentValues values = new ContentValues();
						values.put("_display_name", newVideo1 + extension6);
						Uri fileUri = Uri.parse(video1.getUriString());
						video1.title = ErrorSink.buildDisplayName(newVideo1, extension6);
						video1.displayName = video1.title; // the name the video rows show
						try {
							ApiCompat.updateDisplayName(fragment1.context.getContentResolver(), fileUri, values);
							fragment1.adapter.notifyItemChanged(position6);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(fragment1.context.getContentResolver(),
									Collections.singletonList(fileUri)).getIntentSender()).build();
							fragment1.deleteLauncher.launch(request);
						}
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newVideo1, extension6);
						// Below API 30 only this mode completes through ScanCompletedListener,
						// which takes the position as its last argument.
						AdSettings2.renameVideo(fragment1.context, video1, fullNewName, new ScanCompletedListener(fragment1, video1, newVideo1, extension6, position6));
					}
				}
				break;

			// Every mode outside 2 to 8 reaches this branch and casts holder to
			// PlaylistVideoDialogFragment.
			default:
				PlaylistVideoDialogFragment fragment2 = (PlaylistVideoDialogFragment) holder;
				String string7 = (String) view;
				String extension7 = (String) tintData;
				yb.MediaItem item5 = (yb.MediaItem) extra;
				int position7 = program;
				final String newItem5 = name.trim();

				if (TextUtils.isEmpty(newItem5)) {
					Toast.makeText(fragment2.context, R.string.empty_video_name, 0).show();
				} else if (!newItem5.equals(string7)) {
					if (Build.VERSION.SDK_INT >= 30) {
						String fullNewName = ErrorSink.buildDisplayName(newItem5, extension7);
						ContentValues values = new ContentValues();
						values.put("_display_name", fullNewName);
						Uri fileUri = Uri.parse(item5.getUriString());
						item5.title = fullNewName;
						item5.displayName = item5.title; // the name the video rows show
						ContentResolver resolver = fragment2.context.getContentResolver();
						try {
							ApiCompat.updateDisplayName(resolver, fileUri, values);
							fragment2.adapter.notifyItemChanged(position7);
						} catch (SecurityException e) {
							IntentSenderRequest request = new IntentSenderRequest.Builder(MediaStore.createWriteRequest(resolver,
									Collections.singletonList(fileUri)).getIntentSender()).build();
							fragment2.selectedPosition = position7;
							// The item is kept with the position for the write-request result.
							fragment2.renameVideo = item5;
							fragment2.deleteLauncher.launch(request);
						}
					} else {
						String fullNewName = ErrorSink.buildDisplayName(newItem5, extension7);
						AdSettings2.renameVideo(fragment2.context, item5, fullNewName, new MediaScanCompletionListener(position7, 6, item5, fragment2, newItem5, extension7));
					}
				}
				break;
		}
	}

	/**
	 * Rename-mode constructor. programId becomes the adapter position, renameVideoExtra the media
	 * item, stringValue the current name and syncResultExtra the extension, matching the casts in
	 * onStringSelected.
	 */
	public ImageTintHandler(final int programId, final int modeType, final Serializable renameVideoExtra, final Object holder,
							final String stringValue, final String syncResultExtra) {
		this.mode = modeType;
		this.holder = holder;
		this.view = stringValue;
		this.tintData = syncResultExtra;
		this.extra = renameVideoExtra;
		this.program = programId;
	}

	/**
	 * Tint-mode constructor. holder, extra and tintData start null and are filled later by
	 * applyTint and the tint setters.
	 */
	public ImageTintHandler(final ImageView imageView) {
		this.mode = 0;
		this.program = 0;
		this.view = imageView;
	}

	/**
	 * Shader-mode constructor; like every GLES20 call, it needs a current GL context on the
	 * calling thread. It compiles both stages, links, checks the link status together with the
	 * program log, makes the program current, and then indexes the active attributes and uniforms.
	 */
	public ImageTintHandler(final String vertexShader, final String fragmentShader) throws ShaderException {
		this.mode = 1;
		program = GLES20.glCreateProgram();
		GlErrors.checkError();

		attachCompiledShader(program, GLES20.GL_VERTEX_SHADER, vertexShader);
		attachCompiledShader(program, GLES20.GL_FRAGMENT_SHADER, fragmentShader);

		GLES20.glLinkProgram(program);
		int[] result = new int[]{0};
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, result, 0);
		final boolean linkStatus = (1 == result[0]);
		GlErrors.check("Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(program),
				linkStatus);

		// The program stays in use on the context after construction.
		GLES20.glUseProgram(program);

		// Attributes: array kept in view, lookup by name in extra
		this.extra = new HashMap<String, AttributeInfo>();
		int[] attribCount = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, attribCount, 0);
		// Sized to GL_ACTIVE_ATTRIBUTES, so array index i matches the attribute index passed to
		// glGetActiveAttrib.
		view = new AttributeInfo[attribCount[0]];

		for (int i = 0; i < attribCount[0]; ++i) {
			final int program = (int) this.program;
			int[] maxLengthPtr = new int[1];
			// The reported maximum length includes the NUL terminator, so the buffer fits every
			// name; cStringLength trims the padding.
			GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, maxLengthPtr, 0);
			int maxLength = maxLengthPtr[0];
			byte[] buffer = new byte[maxLength];
			int[] actualLength = new int[1];
			int[] size = new int[1];
			int[] type = new int[1];
			final int index = i;
			GLES20.glGetActiveAttrib(program, index,
					maxLength, actualLength, 0, size, 0,
					type, 0, buffer, 0);
			final String name = new String(buffer, 0, cStringLength(buffer));

			// The location can differ from the index i, so both are stored.
			final int location = GLES20.glGetAttribLocation(program, name);
			AttributeInfo info = new AttributeInfo(name, i, location);
			((AttributeInfo[]) view)[i] = info;
			((Map) extra).put(name, info);
		}

		// Uniforms: array kept in tintData, lookup by name in holder
		this.holder = new HashMap<String, IntentSenderRequestBuilder>();
		int[] uniformCount = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORMS, uniformCount, 0);
		// Indexed by uniform index; the name map in holder gives lookup by name.
		tintData = new IntentSenderRequestBuilder[uniformCount[0]];
		for (int ix = 0; ix < uniformCount[0]; ++ix) {
			final int program = (int) this.program;
			int[] maxLengthPtr = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, maxLengthPtr, 0);
			int[] type = new int[1];
			int[] actualLength = new int[1];
			int[] size = new int[1];
			byte[] nameBytes = new byte[maxLengthPtr[0]];
			final int index2 = ix;
			GLES20.glGetActiveUniform(program, index2,
					maxLengthPtr[0], actualLength, 0, size, 0,
					type, 0, nameBytes, 0);
			final byte[] bytes = nameBytes;
			final String convertedToString = new String(bytes, 0, cStringLength(bytes));
			final String name3 = convertedToString;
			int location = GLES20.glGetUniformLocation(program, name3);
			// Also records the GL type reported by glGetActiveUniform.
			IntentSenderRequestBuilder info = new IntentSenderRequestBuilder(name3, location, type[0]);
			((IntentSenderRequestBuilder[]) tintData)[ix] = info;
			((Map) holder).put((String) info.name, info);
		}

		// One final error check covers all the queries made in both loops.
		GlErrors.checkError();
	}

}
