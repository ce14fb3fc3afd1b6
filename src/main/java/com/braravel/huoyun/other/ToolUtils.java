/*
 * Static helpers: dial a number, show the soft keyboard for a field, show a bind-account confirm
 * dialog, and load the lookup data in BaseData. jichushuju issues eleven GET requests one after
 * another without waiting on any of them, so responses may arrive in any order. Each callback
 * first hands the response to OnTokenInvalid.doIt and stops if it returns true; otherwise it
 * writes only its own BaseData field.
 */
package com.braravel.huoyun.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetCLLXApi;
import com.braravel.huoyun.http.request.GetCLNYLXApi;
import com.braravel.huoyun.http.request.GetCPYSApi;
import com.braravel.huoyun.http.request.GetCheChangApi;
import com.braravel.huoyun.http.request.GetCheXingApi;
import com.braravel.huoyun.http.request.GetJieSuanFangShiApi;
import com.braravel.huoyun.http.request.GetPingTaiInfoApi;
import com.braravel.huoyun.http.request.GetYongCheLeiXingApi;
import com.braravel.huoyun.http.request.GetZhuangXieFangShiApi;
import com.braravel.huoyun.http.request.GoodsTypeApi;
import com.braravel.huoyun.http.request.MsgTypeApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;

import okhttp3.Call;

public class ToolUtils {
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
     * example, tel "12345" becomes the URI "tel:12345".
     */
    public static void callPhone(String tel, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + tel);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            // If starting the dialer throws, for instance when no app handles the intent, the
            // number is shown as a toast instead.
            Toast.makeText(activity, tel, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires a logged-in token. With AppApplication.token null, it returns without sending
     * anything, and BaseData keeps its current values.
     */
    public static void jichushuju(AppActivity activity) { //初始化获取一些基础信息
        // The catch covers only building and sending the requests; the callbacks run later,
        // outside this try.
        try {

            if (AppApplication.token == null) {
                return;
            }
            // The token is non-null past the check above. An empty token is sent as the string
            // "null". userId is the user id turned into a string, or null when there is no user
            // info. jichu_data takes the result without a code check.
            EasyHttp.get(activity).api(new GetPingTaiInfoApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setuserId(AppApplication.info != null ? AppApplication.info.getId() + "" : null)).request(new HttpCallback<ResultClassBean>(activity) { //获取平台信息
                @Override
                public void onSucceed(ResultClassBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;
                    BaseData.jichu_data=data.getResult();
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new MsgTypeApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) { //获取消息类型集合
                @Override
                public void onSucceed(ResultListBean data) {

                    if (OnTokenInvalid.doIt(activity, data)) return;


                    // The list is replaced only on code 200 with a non-empty result. Any other
                    // response leaves the previous list in place.
                    if (data.getCode() == 200) {
                        if (data.getResult() != null && data.getResult().size() > 0) {
                            // clear() empties the old list object itself, so code still holding
                            // that reference sees it empty. The field then points at the
                            // response's list.
                            BaseData.xxlx_data.clear();
                            BaseData.xxlx_data = data.getResult();
                        }
                    }
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            // Goods types follow the same rules as message types: code 200 and a non-empty result.
            EasyHttp.get(activity).api(new GoodsTypeApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {

                    if (OnTokenInvalid.doIt(activity, data)) return;

                    if (data.getCode() == 200) {
                        if (data.getResult() != null && data.getResult().size() > 0) {
                            BaseData.hwfl_data.clear();
                            BaseData.hwfl_data = data.getResult();
                        }
                    }
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new GetYongCheLeiXingApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;
                    // Unlike the two lists above, there is no code check here. Any non-empty
                    // result replaces the list.
                    if (data.getResult() != null && data.getResult().size() > 0) {
                        BaseData.yclx_data.clear();
                        BaseData.yclx_data = data.getResult();
                    }
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            // The same rule as the previous request: any non-empty result, whatever the code.
            EasyHttp.get(activity).api(new GetCheXingApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {

                    if (OnTokenInvalid.doIt(activity, data)) return;


                    if (data.getResult() != null && data.getResult().size() > 0) {
                        BaseData.chexing_data.clear();
                        BaseData.chexing_data = data.getResult();
                    }
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new GetCheChangApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {

                    if (OnTokenInvalid.doIt(activity, data)) return;

                    if (data.getResult() != null && data.getResult().size() > 0) {
                        BaseData.chechang_data.clear();
                        BaseData.chechang_data = data.getResult();
                    }
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            // These two requests use the same non-empty-only rule as the previous requests.
            EasyHttp.get(activity).api(new GetJieSuanFangShiApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;

                    if (data.getResult() != null && data.getResult().size() > 0) {
                        BaseData.jsfs_data.clear();
                        BaseData.jsfs_data = data.getResult();
                    }

                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new GetZhuangXieFangShiApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;

                    if (data.getResult() != null && data.getResult().size() > 0) {
                        BaseData.zxfs_data.clear();
                        BaseData.zxfs_data = data.getResult();
                    }

                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new GetCLLXApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;
                    // The last three requests store whatever result the response carries, with no
                    // code or emptiness check, replacing the previous value.
                    BaseData.cllx_data = data.getResult();
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new GetCPYSApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;
                    BaseData.cpys_data = data.getResult();
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });

            EasyHttp.get(activity).api(new GetCLNYLXApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")).request(new HttpCallback<ResultListBean>(activity) {
                @Override
                public void onSucceed(ResultListBean data) {
                    if (OnTokenInvalid.doIt(activity, data)) return;
                    BaseData.clnylx_data = data.getResult();
                }

                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The field is made focusable and given focus first, so the keyboard targets it.
     * ALWAYS_VISIBLE then asks the window to show the soft keyboard whenever it has input focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 确认 / 取消提示框：未绑定支付宝时提示去绑定
     */
    public static void showAlertDialog4Cancel2(android.content.Context ctx, ToolUtils.DialogListener listener) {
        // The confirm button calls listener.onOk and the cancel button calls listener.onCancel. A
        // null listener fails only when a button is tapped, not when the dialog is shown.
        new com.braravel.huoyun.ui.dialog.MessageDialog.Builder(ctx)
                .setTitle("提示")
                .setMessage("请先绑定支付宝账号")
                .setConfirm("去绑定")
                .setCancel("取消")
                .setListener(new com.braravel.huoyun.ui.dialog.MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(com.hjq.base.BaseDialog dialog) {
                        listener.onOk();
                    }

                    @Override
                    public void onCancel(com.hjq.base.BaseDialog dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * Button callbacks for showAlertDialog4Cancel2. Each tap calls exactly one of the two methods.
     */
    public interface DialogListener {
        void onOk();

        void onCancel();
    }
}
