/*
 * Builds a dialog with a seek bar that shows and changes the system screen brightness. The bar and
 * the text start at the current brightness setting. Moving the bar is handled by SeekBarListener
 * type 0, which writes the value back and updates brightnessValueText, and the close button is
 * handled by DialogClickListener type 5.
 */
package app.player.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import dialogs.DialogClickListener;

public class BrightnessDialog extends DialogFragment {
    public ImageView closeButton;
    public TextView brightnessValueText;
    public SeekBar brightnessSeekBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.brightness_dialog_layout, null);
        builder.setView(view);
        closeButton = view.findViewById(R.id.close_button);
        brightnessValueText = view.findViewById(R.id.brightness_value_text);
        brightnessSeekBar = view.findViewById(R.id.brightness_seekbar);
        // Reads 0 when no brightness setting is stored.
        int limit = Settings.System.getInt(getContext().getContentResolver()
                , Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessValueText.setText(String.valueOf(limit));
        brightnessSeekBar.setProgress(limit);
        // The listener is attached after setProgress, so setting the starting value does not write
        // brightness back; type 0 reads brightnessValueText from this dialog, so the fields must
        // be set first.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        closeButton.setOnClickListener(new DialogClickListener(this, 5));
        return builder.create();
    }
}
