/*
 * First step of the profile setup: the user taps female or male, the choice is saved to shared
 * settings as "1" or "2", and the screen moves on. When a guidpage extra was received, it opens
 * the age screen with the sex, the UpgradeModer and guidpage "page". Without that extra, it
 * updates the account and opens MainActivity with show set to "true". Both choice handlers share
 * this branching and differ only in the stored code and the highlighted label.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.application.ActivityCollector;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

public class SettingsexActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivback;
	private LinearLayout llfemale;
	private LinearLayout llman;
	private TextView tvfemale;
	private TextView tvman;
	private FrameLayout illayout;
	private TextView tvtitle;
	private String guidPage = "";
	private UpgradeModer data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingsex);
		initView();
	}

	private void initView() {
		ivback = (ImageView) findViewById(R.id.ivback);
		llfemale = (LinearLayout) findViewById(R.id.llfemale);
		llman = (LinearLayout) findViewById(R.id.llman);
		tvfemale = (TextView) findViewById(R.id.tvfemale);
		tvman = (TextView) findViewById(R.id.tvman);
		illayout = (FrameLayout) findViewById(R.id.illayout);
		tvtitle = (TextView) findViewById(R.id.tvtitle);


		// 获取上个页面传递过来的数据
		Intent s_intent = getIntent();
		// Any non-null guidpage, not only "page", sends a later tap to the age screen; only "page"
		// hides illayout here.
		guidPage = s_intent.getStringExtra("guidpage");
		data = (UpgradeModer) s_intent.getSerializableExtra("UpgradeModer");
		if (guidPage != null) {
			if (guidPage.equals("page")) {
				illayout.setVisibility(View.GONE);
			}
		}

		ivback.setOnClickListener(this);
		llfemale.setOnClickListener(this);
		llman.setOnClickListener(this);

		tvtitle.setText("选择性别");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivback:
			finish();
			break;
		case R.id.llfemale:
			// Saved under file "sex" and key "sex" before navigating, so the value is stored
			// whichever branch follows.
			SharedPreferencesUtil.setSetting("sex", getApplicationContext(), "sex", "1");
			tvfemale.setBackgroundResource(R.drawable.settingsex_pitchon);
			tvfemale.setTextColor(getResources().getColor(R.color.white));
			tvman.setBackgroundResource(R.drawable.settingsex_notselected);
			tvman.setTextColor(getResources().getColor(R.color.zuixin));
			Intent intent = new Intent(getApplicationContext(), SettingageActivity.class);

			// The age screen uses its female layout for any sex other than "2", so "1" here gives
			// the female variant.
			intent.putExtra("sex", "1");
			if (guidPage != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("UpgradeModer",data);
				intent.putExtras(bundle);

				// Always forwarded as the fixed value "page", whatever guidpage held, so the age
				// screen hides its illayout on this path.
				intent.putExtra("guidpage", "page");
				startActivity(intent);
			}else{
				// 跳转到首页
				CommonAPI.updateAccount(getApplicationContext());
				// Here finishAll runs before MainActivity is started, the reverse of the order
				// used on the age screen.
				ActivityCollector.finishAll();
				Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				intent2.putExtra("show", "true");
				startActivity(intent2);
			}
			break;
		case R.id.llman:
			// Mirrors the female case with code "2" and the highlight swapped; the navigation
			// branch is the same.
			SharedPreferencesUtil.setSetting("sex", getApplicationContext(), "sex", "2");
			tvfemale.setBackgroundResource(R.drawable.settingsex_notselected);
			tvfemale.setTextColor(getResources().getColor(R.color.zuixin));
			tvman.setBackgroundResource(R.drawable.settingsex_pitchon);
			tvman.setTextColor(getResources().getColor(R.color.white));
			Intent intent1 = new Intent(getApplicationContext(), SettingageActivity.class);
			intent1.putExtra("sex", "2");
			if (guidPage != null) {
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("UpgradeModer",data);
				intent1.putExtras(bundle1);

				intent1.putExtra("guidpage", "page");
				startActivity(intent1);
			}else{
				// 跳转到首页
				CommonAPI.updateAccount(getApplicationContext());
				ActivityCollector.finishAll();
				Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				intent2.putExtra("show", "true");
				startActivity(intent2);
			}
			break;

		}
	}

	//	友盟统计
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(tvtitle.getText().toString());    //统计页面，以标题为页面名称
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(tvtitle.getText().toString());    //保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}
}
