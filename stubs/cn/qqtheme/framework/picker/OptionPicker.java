// Small replacement for AndroidPicker's OptionPicker: one wheel of texts.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {

        void onOptionPicked(String option);
    }

    private final String[] options;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /** An index outside the options keeps the first one selected. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.length) {
            selectedIndex = index;
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = wheel(row, 0, options.length - 1, selectedIndex, options);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionPicked(options[wheel.getValue()]);
        }
    }
}
