/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to the
 * IWXAPI handler, which calls back onResp. For a pay response, errCode 0 shows a success toast and
 * opens BaseActivity on AppInfo.callbackUrl with request code 2, and any other code shows a
 * failure toast and closes the screen. UpdateOrderDataToService posts the stored user and order
 * ids to the order endpoint and follows the same callback path when the server reports success.
 */
package com.bravavex.lab.wholesale.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lab.web.MyApplication;
import com.lab.web.activity.BaseActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.net.NetManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bravavex.lab.wholesale.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付结果返回页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent depends on it already being set.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance receives a new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wholesale", "onPayFinish, errCode = " + resp.errCode);
        Log.d("wholesale", "openId = " + resp.openId + " ; transaction = " + resp.transaction);

        // Responses of any other type are skipped, and the screen stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                Toast.makeText(WXPayEntryActivity.this, "微信支付成功！", Toast.LENGTH_SHORT).show();
                //通过回调地址更新订单状态
                Intent intent = new Intent();
                intent.putExtra("url", AppInfo.callbackUrl);
                intent.setClass(WXPayEntryActivity.this, BaseActivity.class);
                // The screen is not finished here and stays beneath BaseActivity.
                startActivityForResult(intent, 2);
            } else {
                Toast.makeText(WXPayEntryActivity.this, "微信支付失败！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void UpdateOrderDataToService() {
        String subUrl = "FMainOrderInfo/OrderWechatPaid";
        Map<String, Object> params = AppInfo.getCommonParams();
        String userId = MyApplication.getInstance().getSpUtil().getUserId();
        params.put("UserId", userId);
        params.put("MainOrderId", AppInfo.orderId);
        NetManager.Instance().JSONRequestData(WXPayEntryActivity.this, subUrl, params, new NetManager.ResultCallback() {
            @Override
            public void resultData(String str) {
                // A null response is shown to the user as a failed update.
                if (str != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // A missing or non-boolean IsBizSuccess throws JSONException, which is
                        // only printed to the stack trace.
                        boolean isSuccess = jsonObject.getBoolean("IsBizSuccess");
                        if (isSuccess) {
                            Toast.makeText(WXPayEntryActivity.this, "微信支付成功！", Toast.LENGTH_SHORT).show();
                            //通过回调地址更新订单状态
                            Intent intent = new Intent();
                            intent.putExtra("url", AppInfo.callbackUrl);
                            intent.setClass(WXPayEntryActivity.this, BaseActivity.class);
                            startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(WXPayEntryActivity.this, jsonObject.getString("BizErrorMsg"), Toast.LENGTH_SHORT).show();
                            System.out.println(jsonObject.getString("BizErrorMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(WXPayEntryActivity.this, "更新支付结果失败，请联系客服！", Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, so the screen closes even after BaseActivity is
                // launched.
                WXPayEntryActivity.this.finish();
            }
        });
    }
}
