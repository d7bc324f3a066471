package app.handlers;

import android.widget.Toast;

import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import java.util.List;

import app.media.MediaItem;
import v5.a2_2;
import v5.c2_2;
import v5.d2_2;
import v5.e2_2;
import v5.f2_2;
import v5.h1_2;
import v5.j1_2;
import v5.x2_2;

/**
 * Player event listener. Only B, C and w have bodies; every other callback is a no-op.
 */
public final class VideoPlayerEventListener implements e2_2 {
    public final VideoPlayerActivity activity;

    public VideoPlayerEventListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void A(List list) {
    }

    @Override
    public final void B(h1_2 item, int i) {
        // The title is updated only when the player's index differs from currentIndex, so repeated
        // events do not reset it. The static mediaItems list must stay in the player's item order,
        // or get(x) can throw or show the wrong title.
        VideoPlayerActivity videoPlayerActivity = this.activity;
        int x = videoPlayerActivity.player.x();
        if (x != videoPlayerActivity.currentIndex) {
            videoPlayerActivity.currentIndex = x;
            videoPlayerActivity.titleText.setText(((MediaItem) VideoPlayerActivity.mediaItems.get(x)).getTitle());
        }
    }

    @Override
    public final void C(int i, boolean flag) {
        // Same index sync as B, so the title also follows changes reported through this callback.
        VideoPlayerActivity videoPlayerActivity = this.activity;
        int x = videoPlayerActivity.player.x();
        if (x != videoPlayerActivity.currentIndex) {
            videoPlayerActivity.currentIndex = x;
            videoPlayerActivity.titleText.setText(((MediaItem) VideoPlayerActivity.mediaItems.get(x)).getTitle());
        }
    }

    @Override
    public final void D(a2_2 value) {
    }

    @Override
    public final void F(j1_2 value) {
    }

    @Override
    public final void G(x2_2 value) {
    }

    @Override
    public final void H(v5.t_2 error) {
    }

    @Override
    public final void I(d2_2 value) {
    }

    @Override
    public final void J(int i, int j) {
    }

    @Override
    public final void L(v5.s_2 value) {
    }

    @Override
    public final void M() {
    }

    @Override
    public final void O(y6.c_2 value) {
    }

    @Override
    public final void P(int i, f2_2 oldValue, f2_2 newValue) {
    }

    @Override
    public final void R(boolean flag) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(boolean flag) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d(int i, boolean flag) {
    }

    @Override
    public final void e(float f) {
    }

    @Override
    public final void f(int i) {
    }

    @Override
    public final void g(n6.b_2 value) {
    }

    @Override
    public final void i(m7.z_2 value) {
    }

    @Override
    public final void j(c2_2 value) {
    }

    @Override
    public final void k(boolean flag) {
    }

    @Override
    public final void o(int i, boolean flag) {
    }

    @Override
    public final void p(i7.z_2 value) {
    }

    @Override
    public final void q(int i) {
    }

    @Override
    public final void s() {
    }

    @Override
    public final void v(int i) {
    }

    @Override
    public final void w(v5.t_2 error) {
        // The error's string form is appended to the message. 0 is a short toast.
        Toast.makeText(this.activity, "Video Playing Error" + error, 0).show();
    }

    @Override
    public final void x() {
    }

    @Override
    public final void y(boolean flag) {
    }
}
