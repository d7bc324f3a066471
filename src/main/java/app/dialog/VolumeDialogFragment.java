/*
 * Bottom sheet that shows the music stream volume on a seek bar. The bar is sized to the stream's
 * maximum and set to its current volume when the view is created, then given a SeekBarListener
 * (code 3) bound to this fragment; the close icon uses ActionClickListener (code 5).
 */
package app.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.player.ui.SeekBarListener;
import app.ui.ActionClickListener;

import com.galrito.smartplayer.player.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class VolumeDialogFragment extends BottomSheetDialogFragment{

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreateView from the fragment's context, so it is null until the view exists and the
     * fragment must be attached.
     */
    public SeekBar volumeBar;
    public AudioManager audioManager;

    @Override
    public int getTheme() {
        // Makes the bottom sheet dialog use the CustomDialog style.
        return R.style.CustomDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.change_volume_bottom_sheet, container, false);

        // Get system audio manager
        audioManager = (AudioManager) (getContext().getSystemService (Context.AUDIO_SERVICE));

        volumeBar = view.findViewById(R.id.seekBar_volume);

        // Scale seekbar depending on system volume
        volumeBar.setMax (audioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC));
        // setProgress clamps to the max, which the line above sets to the stream's maximum.
        volumeBar.setProgress (audioManager.getStreamVolume (AudioManager.STREAM_MUSIC));

        volumeBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));

        ImageView imgClose = view.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new ActionClickListener(this,5));

        return view;
    }
}
