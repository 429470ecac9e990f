/*
 * Shows the signed-in user's profile and edits it. initData fetches the profile through
 * CommonAPI.getMyinfos and fills the avatar, nickname, gender and age views. Edits come from the
 * option and date pickers, from ModifyNickActivity through the "nick" extra, and from a camera or
 * album crop flow. Each edit changes a label, birthDay or picPath and reveals the hidden 完成
 * button. tvshoumingClick reads those labels and fields back into a parameter map for
 * LeesApiUtils.updateAccount, and after a successful upload it calls initData to reload the
 * profile.
 */
package dorlenia.leesrobots.com.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.SetonSuccessListener;
import dorlenia.leesrobots.com.api.model.MyinfoModel;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.CheckPermission;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.CircleImageView;
import dorlenia.leesrobots.com.weight.CropImageUtils;
import dorlenia.leesrobots.com.weight.MPoPuWindow;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * The profile comes from the server in initData, and edits are kept on screen until "完成"
 * (tvshuoming) sends every field that is set in one request.
 */
@ContentView(R.layout.activity_modify_personal_information)
public class ModifyPersonalInformationActivity extends BaseActivity implements SetonSuccessListener {
    @ViewInject(R.id.tvtitle)
    TextView tvtitle;
    @ViewInject(R.id.tvshuoming)
    TextView tvshuoming;
    @ViewInject(R.id.llback)
    LinearLayout llback;
    @ViewInject(R.id.civheadportraits)
    CircleImageView civheadportraits;
    @ViewInject(R.id.tvnickname)
    TextView tvnickname;
    @ViewInject(R.id.tvgender)
    TextView tvgender;
    @ViewInject(R.id.tvage)
    TextView tvage;
    @ViewInject(R.id.headportraits)
    LinearLayout headportraits;
    @ViewInject(R.id.nickname)
    LinearLayout nickname;
    @ViewInject(R.id.gender)
    LinearLayout gender;
    @ViewInject(R.id.age)
    LinearLayout age;


    /**
     * Holds the birthday as a dash-separated date: either the server's value or the one built in
     * onDatePicked. It presets the date picker and is sent as "birthday".
     */
    private String birthDay;
    private String sex;
    /**
     * Path of the last cropped avatar image, set in cropPictureFinish; while it is non-empty the
     * upload reads the file and sends it as "avatar".
     */
    private String picPath;

    //头像
    private MPoPuWindow puWindow;  //弹出器
    private CheckPermission checkPermission; //申请拍照权限

    private ImageOptions imageOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
        // Runs after initView, so the 完成 button is first set to GONE and only then revealed if a
        // nickname arrived with the launching intent.
        handleIntent(getIntent());
    }

    private void initData() {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                MyinfoResPonse myinfoResPonse = new MyinfoResPonse(result);
                // The labels are filled only when the response reports result 1 and carries a
                // model; otherwise they keep whatever they showed before.
                if (myinfoResPonse.getItems().getResult() == 1) {
                    if (myinfoResPonse.getItems().getModel() != null) {
                        imageOptions = new ImageOptions.Builder()
                                .setCrop(true)
                                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                                .setLoadingDrawableId(R.drawable.ic_default)
                                .setUseMemCache(true)
                                .setFailureDrawableId(R.drawable.ic_default)
                                .build();


                        MyinfoModel myinfoModel = myinfoResPonse.getItems().getModel();
                        x.image().bind(civheadportraits, myinfoModel.getAvatar(), imageOptions);

                        if (!TextUtils.isEmpty(myinfoModel.getNick())) {
                            tvnickname.setText(myinfoModel.getNick());
                        } else {
                            tvnickname.setText("未设置");
                        }
                        if (!TextUtils.isEmpty(myinfoModel.getSex())) {
                            // The server's "2" shows as 男 and any other non-empty value as 女. The
                            // upload maps back: 男 becomes "2" and 女 "1".
                            if (myinfoModel.getSex().equals("2")) {
                                tvgender.setText("男");
                            } else {
                                tvgender.setText("女");
                            }
                        } else {
                            tvgender.setText("未设置");
                        }
                        // "0000-00-00" is treated like an empty birthday, so birthDay is not set
                        // from it and the date picker opens without a preset date.
                        if (!TextUtils.isEmpty(myinfoModel.getBirthday())&&!myinfoModel.getBirthday().equals("0000-00-00")) {

                            try {
                                // Assigned before parsing, so birthDay keeps the server value even
                                // when parse throws and the age label is not updated.
                                birthDay=myinfoModel.getBirthday();
                                tvage.setText(Utils.getAge(parse(myinfoModel.getBirthday()))+"岁");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("baocuo", e.toString());
                            }

                        } else {
                            tvage.setText("未设置");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };

        CommonAPI.getMyinfos(getApplicationContext(), commonCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.e("MainTabActivity onNewIntent...");

        handleIntent(intent);
    }

    private void initView() {
        tvtitle.setText("个人信息设置");
        tvshuoming.setText("完成");
        // Stays hidden until a gender, birthday, nickname or cropped avatar changes; the success
        // path in tvshoumingClick hides it again.
        tvshuoming.setVisibility(View.GONE);

        // On permission success the camera is opened directly; on denial only a toast is shown.
        checkPermission = new CheckPermission(this) {

            @Override
            public void permissionSuccess() {
                CropImageUtils.getInstance().takePhoto(ModifyPersonalInformationActivity.this);
            }

            @Override
            public void negativeButton() {
                Toast.makeText(ModifyPersonalInformationActivity.this, "权限申请失败！", Toast.LENGTH_LONG).show();
            }
        };
    }

    /*
    * 头像
    * */
    @Event(R.id.headportraits)
    private void headportraitsOnClick(View v) {
        // A new popup is built on each tap; itemsOnClick tells its three buttons apart by view id.
        puWindow = new MPoPuWindow(this,itemsOnClick);
        //显示窗口
        puWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        puWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出消失
                MPoPuWindow.setBackgroundAlpha(ModifyPersonalInformationActivity.this, 1f);
            }
        });
    }



    @Event(R.id.llback)
    private void llbackOnClick(View view) {
        finish();

    }

    /*
    为弹出窗口实现监听类
    */
    private View.OnClickListener itemsOnClick=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.photo_take:
                    //相机

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        checkPermission.permission(101);
                    }else{
                        CropImageUtils.getInstance().takePhoto(ModifyPersonalInformationActivity.this);
                    }
                    // The popup is dismissed whatever the permission result turns out to be.
                    puWindow.dismiss();
                    break;
                case R.id.photo_album:
                    //相册
                    CropImageUtils.getInstance().openAlbum(ModifyPersonalInformationActivity.this);
                    puWindow.dismiss();
                    break;
                case R.id.photo_cancel:
                    //取消
                    puWindow.dismiss();
                    break;
            }
        }

    };


    /**
     * 选择性别
     */
    @Event(R.id.gender)
    private void genderClick(View v) {
        OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女"
        });
        picker.setOffset(1);
        // The preselected row depends on the current label, which may still be the server value or
        // "未设置".
        if(!TextUtils.isEmpty(tvgender.getText().toString())&&!tvgender.getText().toString().equals("请选择")){
            if (tvgender.getText().equals("女")){
                picker.setSelectedIndex(1);
            }else{
                picker.setSelectedIndex(2);
            }
        }


        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                Log.e("xingbie：", option);
                // Only the label changes here; tvshoumingClick turns the label text back into a
                // server code.
                tvgender.setText(option);
                tvshuoming.setVisibility(View.VISIBLE);
            }
        });
        picker.show();
    }


    /**
     * 选择年龄
     */
    @Event(R.id.age)
    private void ageOnClick(View v) {

        DatePicker picker = new DatePicker(this);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        // Years outside 1960 to 2019 cannot be picked.
        picker.setRange(1960, 2019);
        if(!TextUtils.isEmpty(birthDay)){

            // Expects three numeric parts, so "1990-05-12" gives year 1990, month 5 and day 12;
            // other shapes would make parseInt or the index throw.
            String[] dates=birthDay.split("-");
            picker.setSelectedItem(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]),Integer.parseInt(dates[2]));
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {


                // Joined with dashes in the same year-month-day order that parse and ageOnClick
                // read.
                birthDay=year + "-" + month + "-" + day;
                try {
                    // If parsing fails, the age label and the button stay as they were, but
                    // birthDay already holds the new value and will be uploaded.
                    tvage.setText(Utils.getAge( parse(birthDay))+"岁");
                    tvshuoming.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        picker.show();
    }

    @Event(R.id.ivback)
    private void backClick(View v) {
        finish();

    }

    @Event(R.id.tvshuoming)
    private void tvshoumingClick(View v) {
        // Dismissed in onSuccess and in onError.
        final Dialog dialog =  UploadDialog.createLoadingDialog(this);
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("上传结果" + result);

                try {
                    dialog.dismiss();

                    JSONObject jsonObject = new JSONObject(result);
                    // On result 1 the button is hidden and initData reloads the profile, so the
                    // labels show what the server stored; any other result only shows the server's
                    // message.
                    if (jsonObject.getInt("result") == 1) {
                        Toast.makeText(ModifyPersonalInformationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        tvshuoming.setVisibility(View.GONE);
                        initData();

                    } else {
                        Toast.makeText(ModifyPersonalInformationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();

                LogUtil.e("ok is111111" + ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };

        HashMap<String, String> pamrs = new HashMap<String, String>();
        // The stored login token goes into every update request.
        pamrs.put("token", SharedPreferencesUtil.getSetting("token",getApplicationContext(),"token"));
        // Only set fields go into the request, so an empty label or one showing its placeholder
        // is left out.
        if (!TextUtils.isEmpty(tvgender.getText().toString())) {
            // A label of "未设置" matches neither branch, so no "sex" key is sent.
            if (tvgender.getText().equals("男")) {
                pamrs.put("sex", "2");
            } else if (tvgender.getText().equals("女")) {
                pamrs.put("sex", "1");
            }
        }

        // birthDay is set whenever the server supplied a real date, so the birthday is sent again
        // even if it was not edited.
        if (!TextUtils.isEmpty(birthDay)) {
            pamrs.put("birthday", birthDay);
        }
        if (!TextUtils.isEmpty(tvnickname.getText().toString()) && !tvnickname.getText().toString().equals("请设置")
                && !tvnickname.getText().toString().equals("未设置")) {
            pamrs.put("nick", tvnickname.getText().toString());
        }
        // The cropped file is decoded to a Bitmap, and Utils.readStream turns it into the string
        // sent as "avatar".
        if (!TextUtils.isEmpty(picPath)) {
            try {
                FileInputStream fis = new FileInputStream(picPath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                pamrs.put("avatar", Utils.readStream(bitmap));

            } catch (Exception e) {
                // If reading or decoding fails, "avatar" is left out and the rest of the request
                // is still sent.
                e.printStackTrace();
            }
        }
        // All fields go in one request; its outcome comes back through commonCallback.
        LeesApiUtils.updateAccount(pamrs, commonCallback);
    }

    /**
     * Builds a new formatter for each call, using the dash-separated pattern the rest of this
     * class writes and splits.
     */
    public Date parse(String strDate ) throws ParseException {
        // yyyy-MM-dd 表示 1949-10-10, yyyy-M-d 表示 1949-10-1
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        // Throws ParseException when the text does not match, which the callers in initData and
        // onDatePicked catch.
        return sdf.parse(strDate);
    }

    /*
    * 昵称
    * */
    @Event(R.id.nickname)
    private void nicknameOnClick(View v) {
        // ModifyNickActivity returns its result by starting this activity with a "nick" extra,
        // which handleIntent then reads.
        Intent intent=new Intent(ModifyPersonalInformationActivity.this,ModifyNickActivity.class);
        if(!TextUtils.isEmpty(tvnickname.getText().toString())&&!tvnickname.getText().toString().equals("请设置")){
            intent.putExtra("nick",tvnickname.getText().toString());
        }
        startActivity(intent);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("onActivityResult", "requestCode" + requestCode + "resultCode" + resultCode);
        // Photo and album results are passed to cropPicture, and the crop result reaches
        // cropPictureFinish, which sets picPath.
        CropImageUtils.getInstance().onActivityResult(ModifyPersonalInformationActivity.this, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
            @Override
            public void takePhotoFinish(String path) {
                Log.e("拍照：",path);
                CropImageUtils.getInstance().cropPicture(ModifyPersonalInformationActivity.this, path);
            }

            @Override
            public void selectPictureFinish(String path) {
                Log.e("相册：",path);
                CropImageUtils.getInstance().cropPicture(ModifyPersonalInformationActivity.this, path);
            }

            @Override
            public void cropPictureFinish(String path) {
                Log.e("裁剪：",path);
                // Set before decoding, so the upload still uses this file even if the preview
                // below fails.
                picPath = path;
                try {

                    FileInputStream fis = new FileInputStream(path);
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);

                    civheadportraits.setImageBitmap(bitmap);
                    tvshuoming.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSuccess(String result, String type) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    private void handleIntent(Intent intent) {
        // Only a non-empty "nick" extra changes the label, and it also reveals 完成 because the
        // nickname now differs from what was loaded.
        if (intent!=null&&!TextUtils.isEmpty(intent.getStringExtra("nick"))) {
            tvnickname.setText(intent.getStringExtra("nick"));
            tvshuoming.setVisibility(View.VISIBLE);
        }
    }

    /*统计*/
    @Override
    public void onResume() {
        super.onResume();
        // Page name paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("修改个人信息");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改个人信息");
        MobclickAgent.onPause(this);
    }

}
