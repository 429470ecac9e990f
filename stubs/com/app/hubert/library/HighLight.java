// Small replacement for NewbieGuide's highlight: a view left uncovered by the guide layer, and its shape.
package com.app.hubert.library;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Type {
        RECTANGLE
    }

    private final View view;
    private final Type type;

    HighLight(View view, Type type) {
        this.view = view;
        this.type = type;
    }

    /** The view's bounds, in the coordinates of the given window location of the layer. */
    RectF getRect(int[] layerOnScreen) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float left = at[0] - layerOnScreen[0];
        float top = at[1] - layerOnScreen[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
