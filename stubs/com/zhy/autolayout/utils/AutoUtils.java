// Small replacement for AutoLayout's AutoUtils: scales a view from the design width to the screen width.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {

    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * Scales the sizes, margins and paddings (in pixels of the design) of view and its children by
     * screen width / design width, the design width being the manifest meta-data "design_width".
     * Without it nothing changes. A view is scaled once.
     */
    public static void autoSize(View view) {
        float scale = scale(view.getContext());
        // No design_width gives scale 0 and leaves the view alone; AutoLayout throws when
        // design_width or design_height is missing.
        if (scale > 0) {
            autoSize(view, scale);
        }
    }

    private static void autoSize(View view, float scale) {
        if (!SCALED.add(view)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = lp.width > 0 ? Math.round(lp.width * scale) : lp.width;
            // This stub scales heights by the width ratio; AutoLayout scales them by screen height
            // over design_height.
            lp.height = lp.height > 0 ? Math.round(lp.height * scale) : lp.height;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(Math.round(mlp.leftMargin * scale), Math.round(mlp.topMargin * scale),
                        Math.round(mlp.rightMargin * scale), Math.round(mlp.bottomMargin * scale));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                autoSize(group.getChildAt(i), scale);
            }
        }
    }

    private static float scale(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            int designWidth = meta == null ? 0 : meta.getInt("design_width", 0);
            return designWidth > 0 ? (float) context.getResources().getDisplayMetrics().widthPixels / designWidth : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
