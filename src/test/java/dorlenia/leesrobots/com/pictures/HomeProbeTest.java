package dorlenia.leesrobots.com.pictures;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.fragment.Viewpage1Fragment;

public class HomeProbeTest extends AppTest {
    static void images(View v, List<ImageView> out) {
        if (v instanceof ImageView) out.add((ImageView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) images(((ViewGroup) v).getChildAt(i), out);
    }

    static String describe(ImageView iv) {
        Drawable d = iv.getDrawable();
        String id = iv.getId() == View.NO_ID ? "-" : iv.getResources().getResourceEntryName(iv.getId());
        return id + "[" + iv.getWidth() + "x" + iv.getHeight() + " vis=" + iv.getVisibility() + " shown=" + iv.isShown() + "] "
                + (d == null ? "null" : d.getClass().getSimpleName() + " " + d.getIntrinsicWidth());
    }

    @Test
    public void probe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitFor(() -> {
            View v = Viewpage1Fragment.newInstance().getView();
            return v != null && ((RecyclerView) v.findViewById(R.id.list_view)).getAdapter().getItemCount() > 4;
        });
        for (int round = 0; round < 6; round++) {
            settle(1000);
            List<ImageView> l = new ArrayList<>();
            images(Viewpage1Fragment.newInstance().getView(), l);
            System.out.println("PROBE round " + round);
            for (ImageView iv : l) System.out.println("PROBE   " + describe(iv));
        }
        shot(main, "pictures_home_probe");
    }
}
