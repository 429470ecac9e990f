/*
 * Lets the user type text and submit it as a rebate request, then reports the server's answer.
 * After setContentView, ButterKnife injects the views, and initdata wires the click listeners, the
 * text watcher and a fresh SaveTradeModel. Clicking the submit button sends the typed text, the
 * number 1 and that model through LeesApiUtils.saveTrade, and the callback parses the JSON reply
 * to either close the screen or show the server's message. The explanation row opens
 * ImageviewActivity on an introduction page that carries the stored token, and Umeng page tracking
 * runs in onResume and onPause.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CommonCallback;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class ApplyforRebateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btapplyfor)
    Button btapplyfor;
    @BindView(R.id.etapplyfor)
    EditText etapplyfor;
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.llshouming)
    LinearLayout llshouming;
    /**
     * Created empty in initdata and passed unchanged into each saveTrade request; nothing in this
     * class fills it.
     */
    private SaveTradeModel tradeModel;
    @BindView(R.id.tvshuoming)
    TextView tvshuoming;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    // Switches the submit button background depending on whether the input is empty
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                ApplyforRebateActivity.this.btapplyfor.setBackgroundResource(R.drawable.applyfor_rebate_true);
            } else {
                ApplyforRebateActivity.this.btapplyfor.setBackgroundResource(R.drawable.applyfor_rebate);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyfor_rebate);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout; initdata then relies on those fields being non-null.
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        this.tvshuoming.setText(R.string.applyfor_shouming);
        this.tvtitle.setText(R.string.applyfor_button);
        this.llback.setOnClickListener(this);
        this.btapplyfor.setOnClickListener(this);
        this.llshouming.setOnClickListener(this);
        // Only the button background follows the text; the click listener stays active whatever
        // the input holds.
        this.etapplyfor.addTextChangedListener(this.watcher);
        this.tradeModel = new SaveTradeModel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btapplyfor:
                saveTrade();
                return;
            case R.id.llback:
                finish();
                return;
            case R.id.llshouming:
                Intent intent = new Intent(getApplicationContext(), ImageviewActivity.class);
                // The token is read through SharedPreferencesUtil under the key token and
                // concatenated as-is onto the query string, so token abc gives
                // .../h5/introduce.html?token=abc.
                intent.putExtra("url", TltConfig.htmlUrl + "/h5/introduce.html?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token"));
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    private void saveTrade() {
        // The reply is parsed as JSON with an integer result field; 1 counts as success, and any
        // other value shows the reply's msg text.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException if result is missing; that case and malformed
                    // JSON go to the catch, which only prints the stack trace.
                    if (jsonObject.getInt("result") == 1) {
                        Toast.makeText(ApplyforRebateActivity.this.getApplicationContext(), "提交成功，可在【返利】中查看！", Toast.LENGTH_LONG).show();
                        // Closing the activity here leads to onDestroy, which also tears down the
                        // Alibc SDK.
                        ApplyforRebateActivity.this.finish();
                    } else {
                        Toast.makeText(ApplyforRebateActivity.this.getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only ClickRefreshView is dismissed; no message is shown and the
                // activity stays open.
                ClickRefreshView.Dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        // Sends the field text exactly as typed, together with the constant 1 and tradeModel; the
        // reply reaches the callback above.
        LeesApiUtils.saveTrade(this.etapplyfor.getText().toString(), 1, this.tradeModel, call, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Alibc trade SDK each time this activity is destroyed, using the method name
        // as the SDK spells it.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so Umeng pairs the start
        // and end of this page view.
        MobclickAgent.onPageStart("申请返利");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("申请返利");
        MobclickAgent.onPause(this);
    }
}
