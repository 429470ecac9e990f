// Small replacement for NewbieGuide: a dimmed layer over the activity with the highlighted views left clear, shown once per label.
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private final List<HighLight> highLights = new ArrayList<>();
        private String label;
        private int layoutRes;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addHighLight(View view, HighLight.Type type) {
            highLights.add(new HighLight(view, type));
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Shows the layer unless this label's was shown before; a tap anywhere removes it. */
        public void show() {
            if (label == null || label.isEmpty()) {
                throw new IllegalArgumentException("the guide needs a label");
            }
            SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            if (prefs.getBoolean(label, false)) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            final FrameLayout layer = new GuideLayer(activity, highLights);
            if (layoutRes != 0) {
                LayoutInflater.from(activity).inflate(layoutRes, layer, true);
            }
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    decor.removeView(layer);
                }
            });
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static class GuideLayer extends FrameLayout {

        private final List<HighLight> highLights;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context, List<HighLight> highLights) {
            super(context);
            this.highLights = highLights;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB3000000);
            int[] at = new int[2];
            getLocationOnScreen(at);
            for (HighLight highLight : highLights) {
                canvas.drawRect(highLight.getRect(at), clear);
            }
        }
    }
}
