/*
 * Checks the profile screen against the shared server.api users: it shows the server's fields,
 * edits through pickers, the nick editor and an album image, and saves them with its save button.
 * The first-run screens are checked to send sex and age and to move on to the main screen. Helpers
 * find views by walking the dialog's view tree, and tap() waits before each click because of the
 * 300 ms tap filter.
 */
package dorlenia.leesrobots.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ModifyNickActivity;
import dorlenia.leesrobots.com.activity.ModifyPersonalInformationActivity;
import dorlenia.leesrobots.com.activity.SettingageActivity;
import dorlenia.leesrobots.com.activity.SettingsexActivity;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The profile (app/myinfo, app/update_account), the nick editor, and the first-run sex and age screens. */
public class ProfileTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, so views come out in tree order; pick() relies on that order matching the order
     * of the wheels.
     */
    static void views(View v, Class<?> c, List<View> out) {
        if (c.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), c, out);
            }
        }
    }

    /** A tap, a moment after the last (xUtils' @Event drops taps within 300 ms of another). */
    static void tap(Activity a, int id) throws Exception {
        settle(350);
        a.findViewById(id).performClick();
    }

    /** Turns the latest picker's wheels to the values and taps 确定. */
    static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        views(d.getWindow().getDecorView(), NumberPicker.class, all);
        // values[i] goes to the i-th NumberPicker in tree order; pick(1990, 5, 20) sets three
        // wheels.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) all.get(i)).setValue(values[i]);
        }
        all.clear();
        views(d.getWindow().getDecorView(), TextView.class, all);
        // Clicks every TextView whose text is the confirm label.
        for (View v : all) {
            if (((TextView) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
    }

    @Test
    public void profileShowsAndSavesEdits() throws Exception {
        String account = LoginTest.account();
        login();
        // The controller is kept so the nick editor's result can be delivered later through
        // newIntent.
        ActivityController<ModifyPersonalInformationActivity> c = Robolectric.buildActivity(ModifyPersonalInformationActivity.class, new Intent()).setup();
        ModifyPersonalInformationActivity profile = c.get();
        // With no nick set yet, the account name is shown.
        waitFor(() -> text(profile, R.id.tvnickname).equals(account));
        assertEquals("未设置", text(profile, R.id.tvgender));
        assertEquals("未设置", text(profile, R.id.tvage));
        shot(profile, "profile");

        tap(profile, R.id.gender);
        // Wheel value 0 shows "男"; the server later stores this choice as sex "2".
        pick(0);
        assertEquals("男", text(profile, R.id.tvgender));
        // The save button appears once something has changed.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvshuoming).getVisibility());
        tap(profile, R.id.age);
        pick(1990, 5, 20);
        assertTrue(text(profile, R.id.tvage).endsWith("岁"));

        tap(profile, R.id.nickname);
        // The nick row starts the editor and passes the current nick as "nick".
        Intent toNick = shadowOf(profile).getNextStartedActivity();
        assertEquals(account, toNick.getStringExtra("nick"));
        ModifyNickActivity nick = launch(ModifyNickActivity.class, toNick);
        ((EditText) nick.findViewById(R.id.nickname)).setText("");
        tap(nick, R.id.accomplish);
        // An empty nick is refused with a toast and nothing is started.
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(started(nick));
        ((EditText) nick.findViewById(R.id.nickname)).setText("小明");
        tap(nick, R.id.accomplish);
        assertTrue(nick.isFinishing());
        // The editor's started intent is handed to the still-open profile, which shows the new
        // nick.
        c.newIntent(started(nick));
        assertEquals("小明", text(profile, R.id.tvnickname));

        tap(profile, R.id.headportraits);
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_album).performClick();
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400x300 blue PNG registered under a content URI, so reading the picked image returns
        // these bytes.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Returning RESULT_OK with that URI is how the album hands the image back.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));

        tap(profile, R.id.tvshuoming);
        // Read after the waits, so the test relies on the save updating this same object.
        JSONObject u = server.api.users.get(account);
        waitFor(() -> text(profile, R.id.tvgender).equals("男") && profile.findViewById(R.id.tvshuoming).getVisibility() == View.GONE);
        assertEquals("小明", u.getString("nick"));
        assertEquals("2", u.getString("sex"));
        // Wheels 1990, 5 and 20 become "1990-05-20", so the month wheel counts from 1.
        assertEquals("1990-05-20", u.getString("birthday"));
        // The avatar URL contains "/avatar/" followed by the user's u_code.
        assertTrue(u.getString("avatar").contains("/avatar/" + u.getString("u_code")));
        waitFor(() -> text(profile, R.id.tvnickname).equals("小明"));
        settle(1000);
        shot(profile, "profile_saved");
    }

    @Test
    public void unsetNickAndSexStayUnset() throws Exception {
        String account = LoginTest.account();
        login();
        JSONObject u = server.api.users.get(account);
        synchronized (server.api) {
            // Locked because the server's threads share the users map.
            u.put("nick", "");
        }
        ModifyPersonalInformationActivity profile = launch(ModifyPersonalInformationActivity.class, new Intent());
        waitFor(() -> text(profile, R.id.tvnickname).equals("未设置"));
        assertEquals("未设置", text(profile, R.id.tvgender));
        tap(profile, R.id.age);
        pick(1990, 5, 20);
        tap(profile, R.id.tvshuoming);
        waitFor(() -> "1990-05-20".equals(u.getString("birthday")));
        // Saving only an age sends the unset nick and sex as empty values, not as the unset label.
        assertEquals("", u.getString("nick"));
        assertEquals("", u.getString("sex"));
    }

    @Test
    public void firstRunSexAndAgeAreSent() throws Exception {
        String account = LoginTest.account();
        login();
        // guidpage "1" starts the first-run flow.
        SettingsexActivity sex = launch(SettingsexActivity.class, new Intent().putExtra("guidpage", "1"));
        shot(sex, "settingsex");
        sex.findViewById(R.id.llman).performClick();
        // llman starts the age screen with sex "2" and guidpage "page".
        Intent toAge = started(sex);
        assertEquals("2", toAge.getStringExtra("sex"));
        assertEquals("page", toAge.getStringExtra("guidpage"));

        SettingageActivity age = launch(SettingageActivity.class, toAge);
        shot(age, "settingage");
        age.findViewById(R.id.tvstart).performClick();
        assertNull(started(age)); // no age chosen yet
        age.findViewById(R.id.tvage80).performClick();
        age.findViewById(R.id.tvstart).performClick();
        // With an age chosen, start opens the main screen and sends age "80" with sex "2".
        assertEquals(MainActivity.class.getName(), started(age).getComponent().getClassName());
        waitFor(() -> "80".equals(server.api.users.get(account).getString("age")));
        assertEquals("2", server.api.users.get(account).getString("sex"));

        // Without guidpage, llfemale saves sex "1" locally, opens the main screen with show "true"
        // and sends "1" to the server.
        SettingsexActivity direct = launch(SettingsexActivity.class, new Intent());
        direct.findViewById(R.id.llfemale).performClick();
        assertEquals("1", SharedPreferencesUtil.getSetting("sex", direct, "sex"));
        Intent main = started(direct);
        assertNotNull(main);
        assertEquals("true", main.getStringExtra("show"));
        waitFor(() -> "1".equals(server.api.users.get(account).getString("sex")));
    }
}
