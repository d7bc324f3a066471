/*
 * Builds a dialog with a seek bar bound to the music stream volume. The bar runs from zero to the
 * stream's maximum and starts at the current level. Changes go through SeekBarListener type 1,
 * which sets the volume and updates volumeText, and the close button uses DialogClickListener type
 * 6.
 */
package app.player.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import dialogs.DialogClickListener;

public class VolumeDialog extends DialogFragment {
    public AudioManager audioManager;
    public ImageView closeButton;
    public SeekBar volumeSeekBar;
    public TextView volumeText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.vol_dialog_item, null);
        builder.setView(view);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        closeButton = view.findViewById(R.id.volume_close);
        volumeText = view.findViewById(R.id.vol_number);
        volumeSeekBar = view.findViewById(R.id.vol_seekbar);
        // audioManager must be set before the listener is attached, because the listener reads it
        // on every progress change.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener is attached after setProgress, so setting the starting level does not write
        // the volume back.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        closeButton.setOnClickListener(new DialogClickListener(this, 6));
        return builder.create();
    }
}
