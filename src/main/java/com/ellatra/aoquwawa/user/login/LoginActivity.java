/*
 * Login screen that offers phone login, registration, password reset, guest login, a separate
 * QR-code screen, and QQ, WeChat or Weibo login through Umeng. Umeng results are stored in
 * UserSaveDate, then createUser registers with the app server and getUserDate loads the profile
 * before CattleGameWebActivity opens. On creation a second chain starts: getAccessToken,
 * getTicket, a signature step and getWXCode show a WeChat QR code, and a scan leads to
 * getLoginAccessToken and then the same createUser path. Network callbacks pass each next step to
 * mHandler, which uses the shared fields wxAccessToken, wxTicket, shijianchuo and signature in
 * that order.
 */
package com.ellatra.aoquwawa.user.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.main.net_result.Create;
import com.ellatra.aoquwawa.main.net_result.UserResult;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.main.WchatQrCodeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog dialog;
    /**
     * Set to "1" for QQ, "0" for WeChat or "2" for Weibo before the Umeng call, stored in
     * onComplete, and parsed as an int in createUser.
     */
    private String loginType="";
    //umeng分享的接口
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The progress dialog opens here and is closed in onComplete, onError and onCancel
            // alike.
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Runs after Umeng has authorized and fetched the profile; missing keys in map simply
            // store null values.
            SocializeUtils.safeCloseDialog(dialog);
            Log.i("colin2","colin2"+map.keySet());
            Log.e("colin2",map.get("unionid")+"------"+map.get("openid")+"----"+map.get("iconurl"));
            try{

                // These keys are what createUser reads back, so the QR path in getLoginAccessToken
                // writes the same keys.
                UserSaveDate.getSaveDate().setDate("weixin_uid", map.get("uid"));
                UserSaveDate.getSaveDate().setDate("openid",map.get("openid"));
                UserSaveDate.getSaveDate().setDate("accessToken",map.get("accessToken"));
                UserSaveDate.getSaveDate().setDate("weixin_name", map.get("name"));
                UserSaveDate.getSaveDate().setDate("weixin_gender", map.get("gender"));
                UserSaveDate.getSaveDate().setDate("weixin_icon", map.get("iconurl"));
                UserSaveDate.getSaveDate().setDate("loginType",loginType);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Runs even if storing failed, so it may send whatever values were saved earlier.
            createUser();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(LoginActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };
    private Call<Create> createCall;
    private ImageView mIvWchatCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Keeps the display on while the QR code is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog = new ProgressDialog(this);
        mIvWchatCode= findViewById(R.id.iv_login_wchatcode);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wchat).setOnClickListener(this);
        findViewById(R.id.iv_login_weibo).setOnClickListener(this);
        findViewById(R.id.btn_youke).setOnClickListener(this);
        findViewById(R.id.btn_login_wchatcode).setOnClickListener(this);
        // The isUsed flag makes these defaults apply only on the first launch; later launches keep
        // the user's settings.
        if(!UserSaveDate.getSaveDate().getGameSetting("isUsed")){
            UserSaveDate.getSaveDate().setGameSetting("isUsed",true);
            //音乐
            UserSaveDate.getSaveDate().setGameSetting("isMusicBg",true);
            //游戏音效
            UserSaveDate.getSaveDate().setGameSetting("isGameBg",true);
            //视频画质
            UserSaveDate.getSaveDate().setGameSetting("isGameVideo",true);
            //振动
            UserSaveDate.getSaveDate().setGameSetting("isGameVib",false);
            UserSaveDate.getSaveDate().setGameInt("effectVolume",5);
            UserSaveDate.getSaveDate().setGameInt("musicVolume",5);
        }
        // Starts the QR-code chain as soon as the screen is built, so the code appears without a
        // tap.
        getAccessToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish third-party authorization and call
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.btn_login_wchatcode:
                startActivity(new Intent(this, WchatQrCodeActivity.class));
                break;
            case R.id.btn_youke:
                youkelogin();
                break;
            case R.id.iv_login_qq:
                loginType="1";
                // Each platform button sets its own loginType and asks Umeng to authorize before
                // returning user info, then starts the platform-specific request.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                starQQ();
                break;
            case R.id.iv_login_wchat:
                loginType="0";
                UMShareConfig configweixin = new UMShareConfig();
                configweixin.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(configweixin);
                startWeixin();
                break;
            case R.id.iv_login_weibo:
                loginType="2";
                UMShareConfig configweibo = new UMShareConfig();
                configweibo.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(configweibo);
                startWeiBo();
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void youkelogin() {
        // Guest login skips createUser and getUserDate: a successful reply only stores account and
        // opens HomeActivity instead of the game screen.
        HttpUtils.doGet(MyApi.PREFIX+"create_ios_guest?",new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                ToastUtil.show(LoginActivity.this,"登陆失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // getString throws JSONException when account is absent, which leads to the
                    // same failure toast as a network error.
                    JSONObject jsonObject=new JSONObject(response.body().string());
                    UserSaveDate.getSaveDate().setDate("account",jsonObject.getString("account"));
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(LoginActivity.this,"登陆失败");
                }
            }
        });
    }

    void starQQ(){
        try{
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this,SHARE_MEDIA.QQ,umAuthListener);
        }catch (Exception e){
            e.getMessage();
        }
    }
    void startWeixin(){
        try{
            // WeChat login uses the WEIXIN_FAVORITE platform constant; the result comes back
            // through umAuthListener like the other platforms.
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this,SHARE_MEDIA.WEIXIN_FAVORITE,umAuthListener);
        }catch (Exception e){
            e.getMessage();
        }
    }
    void startWeiBo(){
        try{
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this,SHARE_MEDIA.SINA,umAuthListener);
        }catch (Exception e){
            e.getMessage();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees Umeng's resources for this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets Umeng keep its authorization state if the activity is recreated mid-login.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    getTicket();
                    break;
                case 101:
                    // The same time value serves as both noncestr and timestamp, and getWXCode
                    // passes it twice to auth.
                    shijianchuo=Common.currentTimeMillis();
                    // Fields are in alphabetical order; with ticket T and time S the text is
                    // "appid=<wchatid>&noncestr=S&sdk_ticket=T&timestamp=S", which
                    // Common.shaEncrypt then hashes.
                    String wxsha1="appid="+getResources().getString(R.string.wchatid)+"&noncestr="+shijianchuo+"&sdk_ticket="+wxTicket+"&timestamp="+shijianchuo;
                    signature= Common.shaEncrypt(wxsha1);
                    Log.e("colin17","---------------"+signature+"---------------7");
                    getWXCode();
                    break;
                case 102:  //注册 返回account=用户id，
                    createUser();
                    break;
                case 103:
                    Log.e("colin17","二维码失效，请重新获取");
                    break;
            }
        }
    };

    String shijianchuo="";
    String signature="";
    /**
     * Depends on shijianchuo and signature from message 101, so it must only run after that step.
     */
    private void getWXCode() {
        //获取进入登陆授权的二维码
        DiffDevOAuthFactory.getDiffDevOAuth().auth(getResources().getString(R.string.wchatid),"snsapi_userinfo",shijianchuo,shijianchuo,signature,
                new OAuthListener() {
                    @Override
                    public void onAuthGotQrcode(final String path, byte[] imgBuf) {
                        //获取二维码的地址，或者获取二维码的imgBuf，
                        try{
                            // Prefers the in-memory image bytes and falls back to the file path;
                            // if neither is usable the ImageView stays unchanged.
                            if (imgBuf != null) {
                                Bitmap bmp = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length);
                                mIvWchatCode.setImageBitmap(bmp);
                            } else {
                                File file=new File(path);
                                if (file.exists()) {
                                    Bitmap bm = BitmapFactory.decodeFile(path);
                                    mIvWchatCode.setImageBitmap(bm);
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onQrcodeScanned() {

                    }

                    @Override
                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                        //authCode为二维码授权的code 使用code在进入登陆流程，获取微信登陆信息
                        try{
                            // Only a successful auth code moves on to the token exchange; every
                            // other error code is only logged.
                            if(errCode==OAuthErrCode.WechatAuth_Err_OK){
                                getLoginAccessToken(authCode);
                            }else{
                                Log.e("colin17","二维码已失效");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    //获取微信公共AccessToken
    private void getAccessToken(){
        // A failed request is ignored, so no QR code appears and nothing else happens.
        HttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid="+getResources().getString(R.string.wchatid)+"&secret="+getResources().getString(R.string.wchatsecret),new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String info =response.body().string();
                Log.e("colin17","-----1");
                try {
                    JSONObject jsonObject =new JSONObject(info);
                    // optString does not throw on a missing key, so the chain goes on to getTicket
                    // even without a token.
                    wxAccessToken=jsonObject.optString("access_token");
                    mHandler.sendEmptyMessage(100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private String wxAccessToken="";
    //根据access_token生成一票据。获取二维码用
    private void getTicket(){
        // Uses wxAccessToken from the previous step; the ticket it gets back is what the signature
        // in message 101 is built from.
        HttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token="+wxAccessToken+"&type=2",new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String info =response.body().string();
                Log.e("colin17","-----2");
                try {
                    JSONObject jsonObject =new JSONObject(info);
                    wxTicket=jsonObject.optString("ticket");
                    mHandler.sendEmptyMessage(101);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private String wxTicket="";
    //使用二维码返回的code获取微信Token
    private void getLoginAccessToken(String code){
        HttpUtils.doGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+getResources().getString(R.string.wchatid)+"&secret="+getResources().getString(R.string.wchatsecret)+"&code="+code+"&grant_type=authorization_code",new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
               // getString throws if unionid, openid or access_token is missing, and the catch
               // then sends 103 instead of 102.
               try{
                   String info =response.body().string();
                   Log.e("colin17","---------------8");
                   JSONObject jsonObject=new JSONObject(info);
                   UserSaveDate.getSaveDate().setDate("weixin_uid", jsonObject.getString("unionid"));
                   UserSaveDate.getSaveDate().setDate("openid",jsonObject.getString("openid"));
                   UserSaveDate.getSaveDate().setDate("accessToken",jsonObject.getString("access_token"));
                   // Fixed to "0", the same value the WeChat button uses, because the QR path is
                   // always a WeChat login.
                   UserSaveDate.getSaveDate().setDate("loginType","0");
                   mHandler.sendEmptyMessage(102);
               }catch(Exception e){
                   mHandler.sendEmptyMessage(103);
               }
            }
        });
    }
    /**
     * 用户注册及服务器注册返回account
     */
    public void createUser(){
        Log.i("ypz","createUser................");
        try {
            // Sends weixin_uid, openid, accessToken and loginType as an int; only a non-numeric or
            // absent loginType is caught here.
            createCall = NetClient.getNetClient().getMainNet().call2(UserSaveDate.getSaveDate().getDate("weixin_uid"), UserSaveDate.getSaveDate().getDate("openid"),
                    UserSaveDate.getSaveDate().getDate("accessToken"), Integer.parseInt(UserSaveDate.getSaveDate().getDate("loginType")));
            Log.i("ypz",createCall.request().url().toString());
            // Asynchronous; the outcome arrives in createCallback.
            createCall.enqueue(createCallback);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    private retrofit2.Callback<Create> createCallback=new retrofit2.Callback<Create>() {
        @Override
        public void onResponse(Call<Create> call, Response<Create> response) {
            if(response.isSuccessful()&&response.body()!=null){
                // Errcode 0 saves the server account and loads the profile; errcode 2, other codes
                // and non-2xx replies do nothing, and only a network failure shows a toast.
                if(response.body().getErrcode()==0){
                    String strAccount = response.body().getAccount();
                    UserSaveDate.getSaveDate().setDate("account",strAccount);
                    Log.e("創建用戶成功====>","account:"+strAccount);
                    getUserDate(strAccount);
                }else if(response.body().getErrcode()==2){

                }
            }
        }

        @Override
        public void onFailure(Call<Create> call, Throwable t) {
            Log.i("ypz", "createUserOnFailureReson:" + t.getMessage());
            ToastUtil.show(LoginActivity.this,"登陆失败");
        }
    };
    /**
     * 根据账号获取用户信息
     */
    public void getUserDate(String account)   {
        Log.i("getUserDate", "getUserDate................account:" + account);
        // Kept in userCall; the reply is handled in userCallback.
        userCall = NetClient.getNetClient().getMainNet().login(account );
        userCall.enqueue(userCallback);
        Log.i("getUserDate",userCall.request().url().toString());
    }

    private Call<UserResult> userCall;

    private retrofit2.Callback<UserResult> userCallback= new retrofit2.Callback<UserResult>() {
        @Override
        public void onResponse(Call<UserResult> call, Response<UserResult> response) {
            if(response.isSuccessful()&&response.body()!=null){
                // On errcode 0 it saves account and userid, opens the game screen and finishes
                // this activity so Back does not return to login; any other reply is ignored.
                if(response.body().getErrcode()==0){
                    UserResult userResult = response.body();
                    UserSaveDate.getSaveDate().setDate("account",userResult.getData().getAccount());
                    UserSaveDate.getSaveDate().setDate("userid",userResult.getData().getUserid());
                    startActivity(new Intent(LoginActivity.this, CattleGameWebActivity.class));
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<UserResult> call, Throwable t) {
            ToastUtil.show(LoginActivity.this,"登陆失败");
        }
    };
}
