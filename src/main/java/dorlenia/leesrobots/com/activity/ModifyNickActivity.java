/*
 * Lets the user edit a nickname and hands it back to the profile screen. The field is prefilled
 * from a "nick" extra, both when the activity is created and when a new intent reaches it. A
 * non-empty value is sent back by starting ModifyPersonalInformationActivity with the same "nick"
 * extra, and then this screen closes. Analytics page events bracket each resume and pause.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import dorlenia.leesrobots.com.R;

@ContentView(R.layout.activity_modify_nick)
public class ModifyNickActivity extends BaseActivity {
    @ViewInject(R.id.tvtitle)
    TextView tvtitle;
    @ViewInject(R.id.accomplish)
    TextView accomplish;
    @ViewInject(R.id.llback)
    LinearLayout llback;
    @ViewInject(R.id.nickname)
    EditText nickname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and binds the @Event handlers; it must run before iniData
        // and handleIntent, because both of them touch the injected views.
        x.view().inject(this);
        iniData();
        handleIntent(getIntent());
    }

    private void iniData() {
        tvtitle.setText("修改昵称");
    }

    @Event(R.id.nickname)
    private void nicknameOnClick(View v) {

    }

    @Event(R.id.accomplish)
    private void accomplishOnClick(View v){
        // Only emptiness is checked, so a name made only of spaces counts as not empty and is
        // passed on.
        if(!TextUtils.isEmpty(nickname.getText().toString())){
            // The profile screen's handleIntent reads the "nick" extra and shows the 完成 button;
            // finish() then takes this editor off the back stack.
            Intent intent=new Intent(ModifyNickActivity.this, ModifyPersonalInformationActivity.class);
            intent.putExtra("nick",nickname.getText().toString());
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(getApplicationContext(),"昵称不能为空！", Toast.LENGTH_LONG).show();
        }


    }

    @Event(R.id.llback)
    private void llbackOnClick(View v) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.e("MainTabActivity onNewIntent...");

        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent!=null&&!TextUtils.isEmpty(intent.getStringExtra("nick"))) {
            nickname.setText(intent.getStringExtra("nick"));
            // Puts the cursor after the last character, so for "Lee" the selection is 3 and typing
            // appends.
            nickname.setSelection(intent.getStringExtra("nick").length());
        }
    }

    /*统计*/
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so the two events pair
        // up.
        MobclickAgent.onPageStart("修改昵称");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改昵称");
        MobclickAgent.onPause(this);
    }
}
