/*
 * Handles clicks in two modes chosen by action. Action 0 serves the player's side menu. It reads
 * the clicked row's adapter position, then toggles or opens a player feature on the
 * VideoPlayerActivity held in the DeleteAllListener's value field, and redraws the menu through
 * menuAdapter.d(). The collapsed menu has five rows, positions 0 to 4; expanding adds four more,
 * positions 5 to 8. Flags on the activity such as menuExpanded, nightMode, muted and
 * trackDialogShowing are the state these toggles read and flip. Any other action sends an
 * EditText's text to a string listener and closes a dialog.
 */
package app.browse;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.compat.PipHelper;
import app.common.DeleteAllListener;
import app.dialog.OnStringSelectedListener;
import app.handlers.DialogCancelClickListener;
import app.handlers.DialogDismissListener;
import app.handlers.PlaybackSpeedListener;
import app.player.ui.BrightnessDialog;
import app.player.ui.IndexedLabel;
import app.player.ui.TrackSelectionDialog;
import app.player.ui.VolumeDialog;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

public final class PlayerMenuClickListener implements View.OnClickListener {
    /**
     * 0 marks a side-menu row click; every other value takes the default branch.
     */
    public final int action;
    public final Object source;
    /**
     * Not read by action 0; in the default branch it is the OnStringSelectedListener that receives
     * the typed text.
     */
    public final Object secondary;
    public final Object state;

    /**
     * For action 0, source is the PlaybackMenuHolder and state the
     * DeleteAllListener. Otherwise state is the EditText.
     */
    public PlayerMenuClickListener(Object source, Object secondary, Object state, int action) {
        this.action = action;
        this.source = source;
        this.secondary = secondary;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object source = this.source;
        Object state = this.state;
        switch (action) {
            case 0:
                DeleteAllListener activityHolder = (DeleteAllListener) state;
                // A null holder makes the click a no-op.
                if (activityHolder != null) {
                    // The position is read when the row is clicked, not when it is bound, so it
                    // stays right after rows are added. A value of -1 means the holder is no
                    // longer bound to a position, and the click is ignored.
                    int position = ((PlaybackMenuHolder) source).getBindingAdapterPosition();
                    if (position != -1) {
                        // Row 0 toggles the menu between collapsed and expanded. Collapsing clears
                        // menuItems and rebuilds the five base rows. Expanding appends the extra
                        // rows and swaps row 0's chevron for a left arrow.
                        if (position == 0) {
                            if (((VideoPlayerActivity)activityHolder.value).menuExpanded) {
                                ((VideoPlayerActivity)activityHolder.value).menuItems.clear();
                                ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_baseline_chevron_right_24,""));
                                ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_round_nights_stay_24,"Night"));
                                ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_round_picture_in_picture_alt_24, "Popup"));
                                ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_brightness, "Brightness"));
                                ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_round_crop_rotate_24, "Rotate"));
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                // swap menu
                                ((VideoPlayerActivity)activityHolder.value).menuExpanded = false;
                            } else {
                                // The size check stops the four extra rows from being appended
                                // twice. For example, five rows become nine, and a list that
                                // already has nine only gets its row 0 icon swapped.
                                if (((VideoPlayerActivity)activityHolder.value).menuItems.size()==5) {
                                    ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_round_volume_off_24, "Mute"));
                                    ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_round_volume_up_24, "Valume"));
                                    ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_round_fast_forward_24, "speed"));
                                    ((VideoPlayerActivity)activityHolder.value).menuItems.add(new IndexedLabel(R.drawable.ic_baseline_subtitles_24, "Subtitle"));
                                }
                                ((VideoPlayerActivity)activityHolder.value).menuItems.set(position, new IndexedLabel(R.drawable.ic_round_keyboard_arrow_left_24, ""));
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).menuExpanded = true;
                            }
                        }
                        // Each position is tested in its own if rather than an else-if chain.
                        // Since position never changes inside the method, at most one block runs
                        // per click.
                        if(position==1){
                            // nightMode records whether the overlay is shown. The row label flips
                            // between "Night" and "Day" to name the state the next tap switches
                            // to.
                            if(((VideoPlayerActivity)activityHolder.value).nightMode){
                                ((VideoPlayerActivity)activityHolder.value).nightOverlay.setVisibility(View.GONE);
                                ((VideoPlayerActivity)activityHolder.value).menuItems.set(position,new IndexedLabel(R.drawable.ic_round_nights_stay_24,"Night"));
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).nightMode = false;
                            }else {
                                //on night mode
                                ((VideoPlayerActivity)activityHolder.value).nightOverlay.setVisibility(View.VISIBLE);
                                ((VideoPlayerActivity)activityHolder.value).menuItems.set(position,new IndexedLabel(R.drawable.ic_round_nights_stay_24,"Day"));
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).nightMode = true;
                            }
                        }

                        // Picture-in-picture needs API 26 (O). The activity's PiP builder gets a
                        // 16:9 ratio, the activity enters PiP with it, and the top bar, bottom bar
                        // and side menu are then hidden.
                        if(position==2){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                PipHelper.setAspectRatio(((VideoPlayerActivity)activityHolder.value).pipBuilder, new Rational(16,9));
                                PipHelper.enterPictureInPicture(((VideoPlayerActivity)activityHolder.value), ((VideoPlayerActivity)activityHolder.value).pipBuilder.build());
                                ((VideoPlayerActivity) activityHolder.value).topBar.setVisibility(View.GONE);
                                ((VideoPlayerActivity) activityHolder.value).bottomBar.setVisibility(View.GONE);
                                ((VideoPlayerActivity) activityHolder.value).sideMenu.setVisibility(View.GONE);
                            } else {
                                // Below API 26 the Popup row only writes a log entry.
                                Log.wtf("not supported", "yes");
                            }
                        }

                        // Row 4 switches based on the current configuration. From portrait it
                        // hides navigation, goes fullscreen, requests landscape and calls
                        // enterLandscape. From landscape it clears fullscreen, requests portrait
                        // and calls enterPortrait. Any other orientation value does nothing.
                        if(position == 4){
                            if (((VideoPlayerActivity)activityHolder.value).getResources().
                                    getConfiguration().orientation ==
                                    Configuration.ORIENTATION_PORTRAIT) {

                                // code for making activity fullscreen and
                                // in landscape mode
                                ((VideoPlayerActivity)activityHolder.value).getWindow().getDecorView()
                                        .setSystemUiVisibility
                                                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                ((VideoPlayerActivity)activityHolder.value).getWindow().addFlags
                                        (WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                ((VideoPlayerActivity)activityHolder.value).setRequestedOrientation
                                        (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).enterLandscape();
                            }

                            else if (((VideoPlayerActivity)activityHolder.value).getResources().
                                    getConfiguration().orientation ==
                                    Configuration.ORIENTATION_LANDSCAPE) {

                                // code for leaving fullscreen and
                                // going to portrait mode
                                ((VideoPlayerActivity)activityHolder.value).getWindow()
                                        .getDecorView().setSystemUiVisibility
                                                (View.SYSTEM_UI_FLAG_IMMERSIVE |
                                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                ((VideoPlayerActivity)activityHolder.value).getWindow().clearFlags
                                        (WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                ((VideoPlayerActivity)activityHolder.value).setRequestedOrientation
                                        (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).enterPortrait();
                            }
                        }

                        // Row 5 exists only in the expanded menu. muted mirrors the player volume:
                        // 0.0 when muted and 1.0 when not. The row's label and icon name the
                        // action the next tap will take, so "Unmute" shows while muted.
                        if(position==5){
                            if(((VideoPlayerActivity)activityHolder.value).muted){
                                ((VideoPlayerActivity)activityHolder.value).player.setVolume(1.0F);
                                ((VideoPlayerActivity)activityHolder.value).menuItems.set(position,new IndexedLabel(R.drawable.ic_round_volume_off_24,"Mute"));
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).muted = false;
                            }else {
                                ((VideoPlayerActivity)activityHolder.value).player.setVolume(0.0F);
                                ((VideoPlayerActivity)activityHolder.value).menuItems.set(position,new IndexedLabel(R.drawable.ic_round_volume_up_24,"Unmute"));
                                ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                                ((VideoPlayerActivity)activityHolder.value).muted = true;
                            }
                        }

                        // Row 6, also only in the expanded menu, opens VolumeDialog on the
                        // activity's fragment manager with the tag "dialog".
                        if(position==6){
                            VolumeDialog volumeDialog = new VolumeDialog();
                            volumeDialog.show(((VideoPlayerActivity)activityHolder.value).getSupportFragmentManager(), "dialog");
                            ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                        }


                        // Row 3 opens BrightnessDialog with the same "dialog" tag.
                        if(position==3){
                            BrightnessDialog brightnessDialog = new BrightnessDialog();
                            brightnessDialog.show(((VideoPlayerActivity)activityHolder.value).getSupportFragmentManager(), "dialog");
                            ((VideoPlayerActivity)activityHolder.value).menuAdapter.d();
                        }

                        //speed
                        if (position == 7) {
                            final androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder((VideoPlayerActivity)activityHolder.value, R.style.CustomDialog);

                            LayoutInflater inflater = ((VideoPlayerActivity)activityHolder.value).getLayoutInflater();
                            // The layout is inflated with no parent because the AlertDialog
                            // supplies the container when setView attaches it.
                            View dialogView = inflater.inflate(R.layout.dialog_playback_speed, null);
                            alert.setView(dialogView);
                            AppCompatButton ok = dialogView.findViewById(R.id.tv_dialog_ok);
                            TextView cancel = dialogView.findViewById(R.id.tv_dialog_cancel);
                            final androidx.appcompat.app.AlertDialog dialog = alert.create();

                            /** Radio Group */
                            RadioGroup radioGroupPlaybackSpeed = dialogView.findViewById(R.id.radioGroupPlaybackSpeed);
                            // The speed is compared exactly against five literals. A speed other
                            // than 0.25, 0.5, 1, 1.5 or 2 leaves every radio button unchecked.
                            float playbackSpeed = ((VideoPlayerActivity)activityHolder.value).playbackSpeed;
                            if (playbackSpeed == 0.25f) {
                                ((RadioButton) dialogView.findViewById(R.id.rb_025x)).setChecked(true);
                            } else if (playbackSpeed == 0.5f) {
                                ((RadioButton) dialogView.findViewById(R.id.rb_05x)).setChecked(true);
                            } else if (playbackSpeed == 1.0f) {
                                ((RadioButton) dialogView.findViewById(R.id.rb_1x)).setChecked(true);
                            } else if (playbackSpeed == 1.5f) {
                                ((RadioButton) dialogView.findViewById(R.id.rb_15x)).setChecked(true);
                            } else if (playbackSpeed == 2.0f) {
                                ((RadioButton) dialogView.findViewById(R.id.rb_2x)).setChecked(true);
                            }
                            // The change listener is attached only after the current speed is
                            // pre-checked, so marking the starting button does not fire it.
                            radioGroupPlaybackSpeed.setOnCheckedChangeListener(new PlaybackSpeedListener(activityHolder, 0));
                            // OK and Cancel both get a DialogCancelClickListener on the same
                            // dialog, told apart by modes 0 and 1.
                            ok.setOnClickListener(new DialogCancelClickListener(dialog, 0));
                            cancel.setOnClickListener(new DialogCancelClickListener(dialog, 1));
                            dialog.show();
                        }

                        // Row 8 opens the track dialog only if no track dialog is flagged as
                        // showing and the player has tracks TrackSelectionDialog supports. The
                        // flag is set before the dialog is created, and the dismiss listener
                        // receives the holder with mode 1.
                        if(position==8) {
                            if (!((VideoPlayerActivity)activityHolder.value).trackDialogShowing
                                    && TrackSelectionDialog.hasSupportedTracks(((VideoPlayerActivity)activityHolder.value).player)) {
                                ((VideoPlayerActivity)activityHolder.value).trackDialogShowing = true;
                                    TrackSelectionDialog trackSelectionDialog =
                                            TrackSelectionDialog.newInstance(
                                                    ((VideoPlayerActivity)activityHolder.value).player,
                                                    new DialogDismissListener(activityHolder, 1));
                                    trackSelectionDialog.show(((VideoPlayerActivity)activityHolder.value).getSupportFragmentManager(), /* tag= */ null);
                            }
                        }

                    }
                }
                break;
            // The EditText's text is delivered before the dialog held in source's dialog field is
            // dismissed.
            default:
                ((OnStringSelectedListener) this.secondary).onStringSelected(((EditText) state).getText().toString());
                ((Dialog) ((app.widgets.AdsLoader) source).dialog).dismiss();
                break;
        }
    }
}
