package app.forms;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import devTools.AppUtils;

class SwitchColorListener implements CompoundButton.OnCheckedChangeListener {
    final FormFieldBuilder owner;
    final SwitchCompat switchView;

    SwitchColorListener(FormFieldBuilder owner, SwitchCompat switchView) {
        this.owner = owner;
        this.switchView = switchView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only the checked state uses appManagerColor. parseColor throws if the stored value
            // is not a valid color string.
            Drawable thumbDrawable = switchView.getThumbDrawable();
            Drawable trackDrawable = switchView.getTrackDrawable();

            // When the switch is ON, tint the thumb and track based on the appManagerColor
            thumbDrawable.setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
            // MULTIPLY scales each channel of the drawable by the tint, so white parts take the
            // color exactly and darker parts stay darker. The thumb gets the color passed through
            // shadeColor with 0.1f, while the track gets it unchanged.
            trackDrawable.setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);

        } else {
            // When the switch is OFF, tint the thumb with #f1f1f1 and the track with #b9b8b8.
            switchView.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            switchView.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
