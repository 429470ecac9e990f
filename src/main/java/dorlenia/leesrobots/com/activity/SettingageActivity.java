/*
 * Second step of the profile setup: shows an age-bracket picker whose layout depends on the sex
 * passed in, saves the tapped bracket to shared settings at once, and on the start button updates
 * the account and opens MainActivity. The intent extras read in onCreate (sex, guidpage,
 * UpgradeModer) are kept in fields for initView and onClick, so they must be read before initView
 * runs. The ageChosen flag links the five bracket handlers to the start button: start does nothing
 * until a bracket has been tapped. Page analytics are reported under the title text set in
 * initView.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.application.ActivityCollector;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

public class SettingageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivback;
    private TextView tvstart;
    private FrameLayout illayout;
    private TextView tvtitle;
    private TextView tvage00;
    private TextView tvage90;
    private TextView tvage80;
    private TextView tvage70;
    private TextView tvage60;
    /**
     * Null when the caller sends no guidpage extra; only the value "page" changes the screen, by
     * hiding illayout.
     */
    private String guidPage = "";
    /**
     * Passed through unchanged: read from the incoming intent and handed on to MainActivity under
     * the same key.
     */
    private UpgradeModer data;
    /**
     * Set by any of the five age taps and never cleared, so a later tap only overwrites the stored
     * age; it returns to false only when onCreate runs again.
     */
    private boolean ageChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String sex = intent.getStringExtra("sex");
        guidPage = intent.getStringExtra("guidpage");
        // getSerializableExtra gives null when the extra is absent, and that null is forwarded as
        // is.
        data = (UpgradeModer) intent.getSerializableExtra("UpgradeModer");
        ageChosen = false;

        // Sex "2" selects activity_settingage; any other value, including "1" from the sex screen,
        // selects the female layout. Both layouts must contain every id looked up in initView.
        if (sex.equals("2")) {
            setContentView(R.layout.activity_settingage);
        } else {
            setContentView(R.layout.activity_settingage_female);
        }
        // initView depends on guidPage being set above and on the layout just inflated.
        initView();
    }

    private void initView() {
        ivback = (ImageView) findViewById(R.id.ivback);

        tvage00= (TextView) findViewById(R.id.tvage00);
        tvage90= (TextView) findViewById(R.id.tvage90);
        tvage80= (TextView) findViewById(R.id.tvage80);
        tvage70= (TextView) findViewById(R.id.tvage70);
        tvage60= (TextView) findViewById(R.id.tvage60);
        tvstart = (TextView) findViewById(R.id.tvstart);
        illayout = (FrameLayout) findViewById(R.id.illayout);
        tvtitle = (TextView) findViewById(R.id.tvtitle);

        // Checked for null first because getStringExtra returns null when the extra is missing.
        if (guidPage != null) {
            if (guidPage.equals("page")) {
                illayout.setVisibility(View.GONE);
            }
        }

        ivback.setOnClickListener(this);
        tvage00.setOnClickListener(this);
        tvage90.setOnClickListener(this);
        tvage80.setOnClickListener(this);
        tvage70.setOnClickListener(this);
        tvage60.setOnClickListener(this);

        tvstart.setOnClickListener(this);

        // This title is also the analytics page name used in onResume and onPause.
        tvtitle.setText("选择年龄");
    }

    @Override
    public void onClick(View v) {
        // The five age cases share one pattern: highlight the tapped bracket with the pitchon
        // drawable and white text, reset the other four to notselected with the zuixin colour,
        // highlight the start button the same way, save the bracket code under file "age" and key
        // "age", and set ageChosen.
        switch (v.getId()) {
            case R.id.ivback:
                finish();
                break;
            case R.id.tvage00:
                tvage00.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvage00.setTextColor(getResources().getColor(R.color.white));
                tvage90.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage90.setTextColor(getResources().getColor(R.color.zuixin));
                tvage80.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage80.setTextColor(getResources().getColor(R.color.zuixin));
                tvage70.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage70.setTextColor(getResources().getColor(R.color.zuixin));
                tvage60.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage60.setTextColor(getResources().getColor(R.color.zuixin));
                tvstart.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvstart.setTextColor(getResources().getColor(R.color.white));
                // Saved as a two-character code; for example, tapping tvage90 stores "90". The
                // write happens on tap, so the last tapped value stays saved even if the user
                // leaves without pressing start.
                SharedPreferencesUtil.setSetting("age",getApplicationContext(),"age","00");
                ageChosen = true;
                break;
            case R.id.tvage90:
                tvage90.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvage90.setTextColor(getResources().getColor(R.color.white));
                tvage00.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage00.setTextColor(getResources().getColor(R.color.zuixin));
                tvage80.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage80.setTextColor(getResources().getColor(R.color.zuixin));
                tvage70.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage70.setTextColor(getResources().getColor(R.color.zuixin));
                tvage60.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage60.setTextColor(getResources().getColor(R.color.zuixin));
                tvstart.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvstart.setTextColor(getResources().getColor(R.color.white));
                SharedPreferencesUtil.setSetting("age",getApplicationContext(),"age","90");
                ageChosen = true;
                break;
            case R.id.tvage80:
                tvage80.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvage80.setTextColor(getResources().getColor(R.color.white));
                tvage90.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage90.setTextColor(getResources().getColor(R.color.zuixin));
                tvage00.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage00.setTextColor(getResources().getColor(R.color.zuixin));
                tvage70.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage70.setTextColor(getResources().getColor(R.color.zuixin));
                tvage60.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage60.setTextColor(getResources().getColor(R.color.zuixin));
                tvstart.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvstart.setTextColor(getResources().getColor(R.color.white));
                SharedPreferencesUtil.setSetting("age",getApplicationContext(),"age","80");
                ageChosen = true;
                break;
            case R.id.tvage70:
                tvage70.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvage70.setTextColor(getResources().getColor(R.color.white));
                tvage90.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage90.setTextColor(getResources().getColor(R.color.zuixin));
                tvage80.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage80.setTextColor(getResources().getColor(R.color.zuixin));
                tvage00.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage00.setTextColor(getResources().getColor(R.color.zuixin));
                tvage60.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage60.setTextColor(getResources().getColor(R.color.zuixin));
                tvstart.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvstart.setTextColor(getResources().getColor(R.color.white));
                SharedPreferencesUtil.setSetting("age",getApplicationContext(),"age","70");
                ageChosen = true;
                break;
            case R.id.tvage60:
                tvage60.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvage60.setTextColor(getResources().getColor(R.color.white));
                tvage90.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage90.setTextColor(getResources().getColor(R.color.zuixin));
                tvage80.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage80.setTextColor(getResources().getColor(R.color.zuixin));
                tvage70.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage70.setTextColor(getResources().getColor(R.color.zuixin));
                tvage00.setBackgroundResource(R.drawable.settingsex_notselected);
                tvage00.setTextColor(getResources().getColor(R.color.zuixin));
                tvstart.setBackgroundResource(R.drawable.settingsex_pitchon);
                tvstart.setTextColor(getResources().getColor(R.color.white));
                SharedPreferencesUtil.setSetting("age",getApplicationContext(),"age","60");
                ageChosen = true;
                break;

            case R.id.tvstart:
                // 跳转到首页
                if (ageChosen) {
                    // Runs only when ageChosen is true, meaning an age has already been written to
                    // settings.
                    CommonAPI.updateAccount(getApplicationContext());

                    // This screen finishes first, then MainActivity starts with the UpgradeModer
                    // extra, and ActivityCollector.finishAll() is called last, after the start
                    // request. The sex screen's direct path calls finishAll before starting
                    // MainActivity.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UpgradeModer", data);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    ActivityCollector.finishAll();
                }
                break;

        }
    }

    //	友盟统计
    @Override
    public void onResume() {
        super.onResume();

        // Reads the title set in initView, which runs in onCreate before onResume, so the text is
        // already present.
        MobclickAgent.onPageStart(tvtitle.getText().toString());    //统计页面，以标题为页面名称
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Uses the same title string as onPageStart, so the start and end events pair up under one
        // page name.
        MobclickAgent.onPageEnd(tvtitle.getText().toString());    //保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
    }
}
