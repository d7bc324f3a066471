package app.compat;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import app.player.ui.j_2;

import l0.q_2;

import n.h_2;
import n.i_2;
import n.m_2;
import n.o_2;

import n1.b0_2;

import app.graphics.h2_2;
import app.graphics.l1_2;
import app.graphics.n_2;
import app.graphics.s_2;

import o4.d0_2;
import o4.g0_2;
import o4.h0_2;
import o4.y;
import o4.z_2;

import s0.b2_2;
import s0.p1_2;
import s0.q1_2;
import s0.r1_2;
import s0.s1_2;

import t0.r_2;

import x5.s0_2;

import z2.k_2;

/**
 * One holder for many small library callbacks; {@code kind} selects the behaviour
 * and {@code target} holds the wrapped object.
 */
public final class TaggedHolder implements
	l1_2, h2_2, m_2, q_2, p0.c_2,
	s0.f_2, r_2, z_2, o4.a_2,
	o4.c_2, g0_2, n5.b_2, h8.a_2 {

	/**
	 * The runtime type of target depends on kind, and most methods cast it without checking.
	 * Calling a method meant for another kind throws ClassCastException.
	 */
	public int kind;
	public Object target;

	@Override
	public Class a() { return InputStream.class; }

	public TaggedHolder(int kind) {
		this.kind = kind;
		switch (kind) {
			case 10:
				// Android 11 (R) and up uses r1_2, Android 10 (Q) uses q1_2, and anything older
				// uses p1_2.
				int k = Build.VERSION.SDK_INT;
				target = (k >= Build.VERSION_CODES.R) ? new r1_2()
						: (k >= Build.VERSION_CODES.Q) ? new q1_2()
						: new p1_2();
				break;
			case 16:
				target = new ArrayDeque();
				break;
			case 21:
				target = new z3.d_2((Object) null);
				break;
			case 26:
				target = new CopyOnWriteArrayList();
				break;
			// Unknown kinds fall back to a deque, the same as kind 16.
			default:
				target = new ArrayDeque();
				break;
		}
	}

	public TaggedHolder() {
		kind = 12;
		target = (Build.VERSION.SDK_INT >= 28) ? new i1.d_2() : new i1.c_2();
	}

	public TaggedHolder(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public TaggedHolder(b2_2 insets) {
		kind = 10;
		int k = Build.VERSION.SDK_INT;
		target = (k >= Build.VERSION_CODES.R) ? new r1_2(insets)
				: (k >= Build.VERSION_CODES.Q) ? new q1_2(insets)
				: new p1_2(insets);
	}

	public void removeListener(w5.a_2 listener) {
		// Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside the loop
		// throws no ConcurrentModificationException. Every entry whose b is the same instance as
		// the listener is flagged through c and removed, not just the first one.
		for (k7.d_2 l : (CopyOnWriteArrayList<k7.d_2>) target) {
			if (l.b == listener) {
				l.c = true;
				((CopyOnWriteArrayList<k7.d_2>) target).remove(l);
			}
		}
	}

	@Override
	public Object get() {
		String name = ((Context) ((ad.a_2)target).get()).getPackageName();
		// A null package name throws here instead of being returned.
		if (name == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method"); return name;
	}

	@Override
	public y t(d0_2 registry) {
		switch (kind) {
			case 17:
				return new o4.b_2((AssetManager) target, this);
			case 19:
				return new o4.m_2((Resources) target, registry.c(Uri.class, AssetFileDescriptor.class));
			case 20:
				return new h0_2(this);
			default:
				return new p4.a_2((z3.d_2) target);
		}
	}

	@Override
	public Object g(byte[] bytes) {
		return new ByteArrayInputStream(bytes);
	}

	@Override
	public i4.e_2 i(Uri uri) {
		return new i4.a_2((ContentResolver) target, uri, 0);
	}

	@Override
	public i4.k_2 k(AssetManager assets, String path) {
		return new i4.k_2(assets, path, 0);
	}

	@Override
	public int j(Object font) {
		return ((p0.i_2) font).c;
	}

	@Override
	public boolean l(Object font) {
		return ((p0.i_2) font).d;
	}

	public m4.b_2 obtainBuffer() {
		// The deque is not thread-safe, so both pool operations lock on the queue itself. When the
		// pool is empty, a fresh buffer is created instead of returning null.
		synchronized ((Queue) target) {
			m4.b_2 buffer = (m4.b_2)((Queue) target).poll();
			return buffer == null ? new m4.b_2() : buffer;
		}
	}

	// The pool keeps at most 10 instances.
	public void recycleBuffer(m4.b_2 bitmapWrapper) {
		synchronized ((Queue) target) {
			// When the pool is full, the returned buffer is not kept.
			if (((Queue)target).size() < 10) ((Queue)target).offer(bitmapWrapper);
		}
	}

	public TaggedHolder(s0_2 sender) { this(sender, 24); }

	public void onAudioSinkError(Exception audioSinkError) {
		l7.m_2.d("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
		j_2 dispatcher = ((s0_2)target).Z0;
		Handler handler = (Handler) dispatcher.x;
		// Without a handler, the error is only logged.
		if (handler != null) {
			handler.post(new x5.m_2(dispatcher, audioSinkError, 0));
		}
	}

	public TaggedHolder(Context context, Uri contentUri) {
		kind = 8;
		// Unstable clients may be null when no provider matches the URI, so close and h both check
		// for null.
		target = context.getContentResolver().acquireUnstableContentProviderClient(contentUri);
	}

	@Override
	public void close() {
		if ((ContentProviderClient) target != null) ((ContentProviderClient) target).release();
	}

	@Override
	public Cursor h(Uri uriCursor, String[] projection, String[] selectionArgs) {
		if (((ContentProviderClient)target) == null) return null;
		try {
			// The selectionArgs fill the single placeholder in "query = ?". A RemoteException
			// gives null, the same result as having no client.
			return ((ContentProviderClient)target).query(uriCursor, projection, "query = ?", selectionArgs, null, null);
		} catch (RemoteException ex) {
			Log.w("FontsProvider", "Unable to query the content provider", ex); return null;
		}
	}

	public TaggedHolder(ContentInfo payload) {
		kind = 9;
		this.target = Objects.requireNonNull(payload);
	}

	@Override
	public ClipData b() { return ((ContentInfo) target).getClip(); }

	@Override
	public int p() { return ((ContentInfo) target).getSource(); }

	@Override
	public int f() { return ((ContentInfo) target).getFlags(); }

	@Override
	public ContentInfo n() { return (ContentInfo) target; }

	@Override
	public String toString() {
		switch (kind) {
			case 9: return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
			default: return super.toString();
		}
	}

	@Override
	public void d(o_2 menu, MenuItem item) {
		((i_2) target).C.removeCallbacksAndMessages(menu);
	}

	@Override
	public void o(o_2 menu, n.q_2 item) {
		Handler handler = ((i_2) target).C;
		// A null token clears every pending callback and message on this handler, not only those
		// for this menu.
		handler.removeCallbacksAndMessages(null);
		int size = ((i_2) target).E.size();
		int index = -1;
		for (int i = 0; i < size; i++) {
			if (menu == ((h_2) ((i_2) target).E.get(i)).b) {
				index = i;
				break;
			}
		}
		// A menu missing from E returns here, but only after the handler has already been cleared.
		if (index == -1) {
			return;
		}
		int next = index + 1;
		// nextInfo is null when the menu is the last entry in E.
		h_2 nextInfo = next < ((i_2) target).E.size() ? (h_2) ((i_2) target).E.get(next) : null;
		n.g_2 runnable = new n.g_2(this, nextInfo, item, menu, 0);
		// Posted with a 200 ms delay, tokened by the menu.
		long uptime = SystemClock.uptimeMillis() + 200L;
		((i_2) target).C.postAtTime(runnable, menu, uptime);
	}

	@Override
	public boolean e(o_2 menu, MenuItem item) {
		switch (kind) {
			case 5: {
				o.q_2 listener = ((ActionMenuView) target).W;
				return listener != null && ((Toolbar) ((ua.c_2) listener).x).f0.C(item);
			}
			default:
				return false;
		}
	}

	@Override
	public void m(o_2 menu) {
		switch (kind) {
			case 5: {
				m_2 callback = ((ActionMenuView) target).R;
				if (callback != null) {
					callback.m(menu);
				}
				return;
			}
			default: {
				n_2 presenter = ((Toolbar) target).w.P;
				// The menu providers run only when there is no presenter or its k() returns false.
				if (!(presenter != null && presenter.k())) {
					for (b0_2 provider : (CopyOnWriteArrayList<b0_2>) ((Toolbar) target).f0.y) {
						provider.a.t(menu);
					}
				}
				return;
			}
		}
	}

	public TaggedHolder(SwipeDismissBehavior subject) {
		this.kind = 29;
		Objects.requireNonNull(subject);
		// Clamping into the 0 to 1 range leaves 0.1 and 0.6 unchanged.
		subject.g = Math.min(Math.max(0.0F, 0.1F), 1.0F);
		subject.h = Math.min(Math.max(0.0F, 0.6F), 1.0F);
		subject.e = 0;
	}

	@Override public boolean c(View view) {
		ViewPager2 vp = (ViewPager2) view;
		k_2 viewPager2CompatImpl = (k_2) target;
		int currentItem = vp.getCurrentItem() - 1;
		ViewPager2 b = viewPager2CompatImpl.B;
		if (app.compat.N) b.c(currentItem, true);
		return true;
	}

	public TaggedHolder(MaterialButtonToggleGroup literal) { this(literal, 27); }

	public b2_2 getSessionCompat() {
		return ((s1_2)target).b();
	}

	public s_2 fetchEmojiFont(ProviderInfo providerInfo, PackageManager packageManager)
			throws PackageManager.NameNotFoundException {
		String authority = providerInfo.authority;
		String packageName = providerInfo.packageName;
		Signature[] packageSignatures = ((w8.e_2)target).I(packageManager, packageName);
		List<byte[]> byteCerts = new ArrayList<>();
		for (Signature signature : packageSignatures) {
			byteCerts.add(signature.toByteArray());
		}
		// All of the package's signatures form one certificate set, not one set per signature.
		List<List<byte[]>> certs = Collections.singletonList(byteCerts);
		return new s_2(authority, packageName, "emojicompat-emoji-font", certs);
	}
}
