/*
 * Parses raw API responses, decrypts encrypted payloads and routes the outcome to a MediumCallback
 * or to error UI. init must run first: it builds the Gson instance, generates a random 32-byte AES
 * key and 16-byte IV, and RSA-encrypts both into strings kept on the instance. parseResponse turns
 * raw text into an ApiResult whose data is null whenever the request failed. dispatchResult then
 * passes points and data to the callback, or sends the code and message to handleError.
 * handleError turns negative codes into toasts, dialogs, logout or navigation and then calls onNg,
 * and handleThrowable feeds transport failures into the same path.
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.a3733.cwbgamebox.ui.gameLibrary.SandBoxSplashActivity;
import com.a3733.gamebox.bean.BeanPoints;
import com.a3733.gamebox.bean.BeanResult;
import com.a3733.gamebox.bean.JBeanBase;
import com.a3733.gamebox.bean.JBeanBaseBoolean;
import com.a3733.gamebox.bean.JBeanInt;
import com.a3733.gamebox.ui.account.CertificationActivity;
import com.a3733.gamebox.ui.account.LoginVerifyCodeActivity;
import com.a3733.gamebox.widget.dialog.BindPhoneDialog;
import com.a3733.gamebox.widget.dialog.CommonDialog;
import com.a3733.gamebox.widget.dialog.ConfirmDialog;
import com.a3733.gamebox.widget.dialog.ConfirmDialog2;
import com.fxwff.yxh34.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqminisdk.activity.JumpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析、解密接口响应，并按错误码处理提示
 */
public abstract class ApiResponseHandler {

    public static final String LOG_TAG = "if";
    /**
     * Shared by all instances; when true, handleError logs each error and handleThrowable adds the
     * throwable's class name and message to the shown text and prints its stack trace.
     */
    public static boolean debugMode;

    public boolean enabled;
    public Gson gson;
    public int channelId;
    /**
     * Random key from init; parseResponse uses it with iv to AES-decrypt code-3 payloads whenever
     * the response does not carry its own key and iv.
     */
    public byte[] aesKey;
    public byte[] iv;
    /**
     * RSA-encrypted forms of aesKey and iv, produced by init with the embedded key constant.
     */
    public String encryptedKey;
    public String encryptedIv;
    /**
     * Time in milliseconds of the last handled token error (codes -2 and -3); handleError uses it
     * to drop repeats within 1000 ms.
     */
    public long lastTokenErrorTime;

    /**
     * Must run before any parse method, since gson stays null until here. If RSA encryption
     * throws, the exception is only printed: aesKey and iv are still set, but either encrypted
     * string may be left null.
     */
    public void init(Context context, String key) {
        gson = JsonUtils.createGson();
        channelId = AppUtils.getChannelId(context);
        aesKey = RandomUtils.randomBytes(32);
        iv = RandomUtils.randomBytes(16);
        try {
            encryptedKey = RsaUtils.encryptBytes(aesKey,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmhp7mF5m6COjZZbt7nxAfLcGm Tbv4gpa3UyAoUBzZpeKwNzXv3nG8xdHtyS0wSKzec5HzJaRkLo7uwuTV6xbBe5qK aC9GjiVioyIfnZdah/K3O8QUfweSC+m+zdQ//SlIvHqKjuTeHmKmMw4trzgKZh8w ZoCItar4caX4VvlLQwIDAQAB");
            encryptedIv = RsaUtils.encryptBytes(iv,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmhp7mF5m6COjZZbt7nxAfLcGm Tbv4gpa3UyAoUBzZpeKwNzXv3nG8xdHtyS0wSKzec5HzJaRkLo7uwuTV6xbBe5qK aC9GjiVioyIfnZdah/K3O8QUfweSC+m+zdQ//SlIvHqKjuTeHmKmMw4trzgKZh8w ZoCItar4caX4VvlLQwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the client-side codes -10001, -10002, -10003, -10005 and -10006 to localized strings;
     * any other code, -10004 included, gets the unknown-error text. A null activity yields a fixed
     * fallback string instead of a resource lookup.
     */
    public final String getErrorMessage(Activity activity, int code) {
        if (activity == null) {
            return "系统错误";
        }
        String msg;
        switch (code) {
            case -10003:
                msg = activity.getString(R.string.json_parsing_exception);
                break;
            case -10005:
                msg = activity.getString(R.string.no_data_obtained);
                break;
            case -10002:
                msg = activity.getString(R.string.network_connection_timeout);
                break;
            case -10001:
                msg = activity.getString(R.string.network_request_failed);
                break;
            case -10006:
                msg = activity.getString(R.string.network_disconnected);
                break;
            default:
                msg = activity.getString(R.string.unknown_error);
                break;
        }
        return msg;
    }

    /**
     * The exception message is appended only in debug mode, on the test server, or for a logged-in
     * tester, so other users see only the generic parse error. The activity must be non-null.
     */
    public final String getParseErrorMessage(Activity activity, Exception e) {
        String msg = activity.getString(R.string.json_parsing_exception);
        if (DevSettings.getInstance().isDebugMode() ||
                DevSettings.getInstance().isTestServer() ||
                (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isTester())) {
            msg += "：" + e.getMessage();
        }
        return msg;
    }

    /**
     * Passes a null message so handleError falls back to the localized text for the code.
     */
    public void handleErrorCode(int code, Activity activity, MediumCallback callback) {
        handleError(code, null, activity, callback);
    }

    /**
     * Order matters: message fallback, optional interception, toast, logging, the code-specific
     * action, then onNg.
     */
    public void handleError(int code, String msg, Activity activity, final MediumCallback requestCallback) {
        // 服务端原始信息，HTML 弹窗直接使用
        final String serverMsg = msg;
        // An empty server message is replaced by the code's local text, but serverMsg keeps the
        // original for the -10 HTML dialog.
        if (TextUtils.isEmpty(msg)) {
            msg = getErrorMessage(activity, code);
        }
        // An intercepting callback gets only onNg, with no toast, dialog, logout or navigation.
        if (requestCallback != null && requestCallback.isInterceptError()) {
            requestCallback.onNg(code, msg);
            return;
        }

        // Codes -1, -30 and -10 never toast here; -30 and -10 show a dialog below instead.
        if (code != -1 && code != -30 &&
                code != -10 &&
                (requestCallback == null || requestCallback.isShowToast())) {
            ToastUtils.show(activity, msg);
        }

        if (debugMode) {
            Log.e(LOG_TAG, "onNg errCode -> " + code + ", errMsg -> " + msg);
        }

        // With no activity, no UI action can run, but the callback is still told.
        if (activity == null) {
            if (requestCallback != null) {
                requestCallback.onNg(code, msg);
            }
            return;
        }
        // Codes not listed here only get the toast and onNg.
        switch (code) {
            case -6:
                if (!ActivityUtils.isFinishing(activity)) {
                    new UpdateChecker(activity).check();
                }
                break;
            case -10:
                showHtmlConfirmDialog(activity, serverMsg);
                break;
            case -9:
                // This toast is shown even when the callback has disabled toasts.
                ToastUtils.show(activity, msg);
                ActivityUtils.startActivity(activity, CertificationActivity.class);
                break;
            case -8:
                new BindPhoneDialog(activity).show();
                break;
            case -3:
            case -2:
                // Debounce for token errors. Example: a -2 at t=5000 logs out and stores 5000; a
                // -3 at t=5300 gives 300 < 1000 and returns at once, so that request's onNg is not
                // called.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTokenErrorTime < 1000) {
                    return;
                }
                lastTokenErrorTime = currentTime;
                EventReporter.getInstance().onEvent(activity, "token_error");
                // Once logout finishes, the callback gets onReLogin with the same activity.
                UserManager.getInstance().logout(activity, new UserManager.LogoutListener() {
                    @Override
                    public void onLoggedOut() {
                        if (requestCallback != null) {
                            requestCallback.onReLogin(activity);
                        }
                    }
                });
                break;
            case -11:
                EventReporter.getInstance().onEvent(activity, "logout");
                // Forced logout: after logging out, the current activity is finished and the
                // verify-code login screen opens, prefilled with the stored login name when one
                // exists.
                UserManager.getInstance().logout(activity, new UserManager.LogoutListener() {
                    @Override
                    public void onLoggedOut() {
                        activity.finish();
                        Intent intent = new Intent(activity, LoginVerifyCodeActivity.class);
                        String name = PreferenceStore.getInstance().getLoginName();
                        if (!TextUtils.isEmpty(name)) {
                            intent.putExtra("name", name);
                        }
                        activity.startActivity(intent);
                    }
                });
                break;
            case -31:
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setTitleText("温馨提示")
                        .setContent(msg)
                        .setCancelText("知道了")
                        .setConfirmText("实名")
                        .setOnClickCallback(new ConfirmDialog.OnClickCallback() {
                            @Override
                            public void onConfirm() {
                                ActivityUtils.startActivity(activity, CertificationActivity.class);
                                // Both the confirm and the cancel path finish these two activity
                                // types.
                                if (activity instanceof SandBoxSplashActivity || activity instanceof JumpActivity) {
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (activity instanceof SandBoxSplashActivity || activity instanceof JumpActivity) {
                                    activity.finish();
                                }
                            }
                        });
                confirmDialog.show();
                break;
            case -30:
                CommonDialog commonDialog = new CommonDialog(activity, false);
                commonDialog.setMsg(msg);
                commonDialog.setPositiveBtn(activity.getString(R.string.got_it),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity instanceof SandBoxSplashActivity || activity instanceof JumpActivity) {
                                    activity.finish();
                                }
                            }
                        });
                commonDialog.show();
                // If the dialog did not show, the message falls back to a toast.
                if (!commonDialog.isShowing()) {
                    ToastUtils.show(activity, msg);
                }

                break;
        }

        // Reached for every handled code except a debounced token error, which returns early.
        if (requestCallback != null) {
            requestCallback.onNg(code, msg);
        }

    }

    /**
     * A null throwable is reported as -10006; any other throwable becomes -10001 with a
     * request-error message. The clazz and type arguments are not used here.
     */
    public void handleThrowable(Throwable throwable, Activity activity, Class<?> clazz, ApiClient.Request type,
                                MediumCallback callback) {
        if (throwable == null) {
            handleErrorCode(-10006, activity, callback);
        } else {
            // Fixed fallback text for when there is no activity to read the string resource from.
            String error = "网络请求失败，请检查后重试~";
            if (activity != null) {
                error = activity.getString(R.string.network_request_error);
            }
            if (debugMode) {
                error += "(" + throwable.getClass().getSimpleName() + ")";
                throwable.printStackTrace();
                error += "-" + throwable.getMessage();
            }
            handleError(-10001, error, activity, callback);

        }
    }

    /**
     * Relies on parseResponse leaving data null on every failure, so a null check alone picks the
     * error path. Points go to onPoints before onOk. Without a callback, their summary message is
     * toasted instead.
     */
    public <T> void dispatchResult(ApiResult<T> result, Activity activity, MediumCallback<T> callback) {
        T resultData = result.getData();
        if (resultData == null) {
            handleError(result.getCode(), result.getMsg(), activity, callback);
        } else {
            List<BeanPoints> points = result.getPoints();
            if (points != null && !points.isEmpty()) {
                if (callback != null) {
                    callback.onPoints(activity, points);
                } else {
                    ToastUtils.show(activity, MediumCallback.getPointsMsg(points));
                }
            }
            if (callback != null) {
                callback.onOk(resultData);
            }
        }
    }

    /**
     * Renders msg as HTML; confirm opens AppNavigator and cancel does nothing. The activity must
     * be non-null because the button text is read from it.
     */
    public final void showHtmlConfirmDialog(Activity activity, String msg) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
        confirmDialog.setContentHtml(msg);
        confirmDialog.setConfirmText(activity.getString(R.string.to_open));
        confirmDialog.setOnClickCallback(new ConfirmDialog2.OnClickCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                AppNavigator.open(activity);
            }
        });
        confirmDialog.show();
    }


    /**
     * Outcome by code: an empty body gives -10005 and invalid JSON gives -10003. Codes 2 and 3
     * mark an encrypted data field, which is decrypted and written back with the code set to 1.
     * Codes at or below 0 are returned as server errors without deserializing. Every other code,
     * and each decrypted body, is deserialized into clazz.
     */
    public <T> ApiResult<T> parseResponse(Activity activity, String raw, Class<T> clazz) {
        ApiResult<T> apiResult = new ApiResult<>();
        if (TextUtils.isEmpty(raw)) {
            apiResult.setCode(-10005);
            return apiResult;
        }
        BeanResult beanResult = new BeanResult();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(raw);
            // opt* getters give 0 or "" for missing fields instead of throwing, so only malformed
            // JSON reaches the catch.
            beanResult.setCode(jsonObject.optInt("code"));
            beanResult.setMsg(jsonObject.optString("msg"));
            beanResult.setData(jsonObject.optString("data"));
            beanResult.setKey(jsonObject.optString("key"));
            beanResult.setIv(jsonObject.optString("iv"));
            beanResult.setIp(jsonObject.optString("ip"));
            beanResult.setTime(jsonObject.optLong("time"));

        } catch (Exception e) {
            beanResult.setCode(-10003);
            beanResult.setMsg(getParseErrorMessage(activity, e));
        }
        if (beanResult.getCode() == 2 || beanResult.getCode() == 3) {
            if (jsonObject != null) {
                try {
                    // The code is rewritten to 1 so the JBeanBase check further down treats the
                    // decrypted response as a success.
                    jsonObject.remove("code");
                    jsonObject.put("code", 1);
                    jsonObject.remove("data");
                    String data;
                    // Code 2 is decrypted with the embedded RSA key; code 3 is AES-decrypted.
                    if (beanResult.getCode() == 2) {
                        data = decryptData(beanResult.getData());
                    } else {
                        byte[] key = aesKey;
                        byte[] iv = this.iv;
                        // A key and IV sent with the response are RSA-decrypted and used only when
                        // both are non-empty; otherwise the instance's own aesKey and iv from init
                        // are used.
                        if (!TextUtils.isEmpty(beanResult.getKey()) && !TextUtils.isEmpty(beanResult.getIv())) {
                            key = RsaUtils.decryptBytes(beanResult.getKey(),
                                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmhp7mF5m6COjZZbt7nxAfLcGm Tbv4gpa3UyAoUBzZpeKwNzXv3nG8xdHtyS0wSKzec5HzJaRkLo7uwuTV6xbBe5qK aC9GjiVioyIfnZdah/K3O8QUfweSC+m+zdQ//SlIvHqKjuTeHmKmMw4trzgKZh8w ZoCItar4caX4VvlLQwIDAQAB");
                            iv = RsaUtils.decryptBytes(beanResult.getIv(),
                                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmhp7mF5m6COjZZbt7nxAfLcGm Tbv4gpa3UyAoUBzZpeKwNzXv3nG8xdHtyS0wSKzec5HzJaRkLo7uwuTV6xbBe5qK aC9GjiVioyIfnZdah/K3O8QUfweSC+m+zdQ//SlIvHqKjuTeHmKmMw4trzgKZh8w ZoCItar4caX4VvlLQwIDAQAB");
                        }
                        data = AesUtils.decrypt(beanResult.getData(), key, iv);
                    }
                    // The shape of the decrypted text decides the JSON type. '{' gives an object
                    // and '[' an array. For JBeanInt the text is parsed as an integer, so "42"
                    // gives 42 and "abc" throws, caught as -10003. For JBeanBaseBoolean it is true
                    // for "true" in any case or "1". Anything else stays a string.
                    if (data.startsWith("{")) {
                        jsonObject.put("data", new JSONObject(data));
                    } else if (data.startsWith("[")) {
                        jsonObject.put("data", new JSONArray(data));
                    } else if (clazz.getName().equals(JBeanInt.class.getName())) {
                        jsonObject.put("data", Integer.parseInt(data));
                    } else if (clazz.getName().equals(JBeanBaseBoolean.class.getName())) {
                        jsonObject.put("data", "true".equalsIgnoreCase(data) || "1".equals(data));
                    } else {
                        jsonObject.put("data", data);
                    }
                    // raw is replaced so Gson below parses the decrypted document rather than the
                    // original body.
                    raw = jsonObject.toString();
                    LogUtils.d("-->http decode:", raw);
                } catch (Exception e) {
                    beanResult.setCode(-10003);
                    beanResult.setMsg(getParseErrorMessage(activity, e));
                    apiResult.setCode(beanResult.getCode());
                    apiResult.setMsg(beanResult.getMsg());
                    return apiResult;
                }
            } else {
                beanResult.setCode(0);
                beanResult.setMsg(activity.getString(R.string.json_parsing_failed));
            }
        } else if (beanResult.getCode() <= 0) {
            apiResult.setData(null);
            apiResult.setCode(beanResult.getCode());
            apiResult.setMsg(beanResult.getMsg());
            return apiResult;
        }

        T data = null;
        try {
            // A Gson failure is reported as -10003, with the same message rule as the JSON parse
            // failure.
            data = gson.fromJson(raw, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            apiResult.setCode(-10003);
            apiResult.setMsg(getParseErrorMessage(activity, e));
            return apiResult;
        }

        apiResult.setData(data);
        // A body whose own code is not 1 becomes a failure: data is cleared so dispatchResult
        // routes it to handleError. Points are copied even in that case.
        if (data instanceof JBeanBase) {
            JBeanBase jBeanBase = (JBeanBase) data;
            int code = jBeanBase.getCode();
            if (code != 1) {
                apiResult.setData(null);
                apiResult.setCode(code);
                apiResult.setMsg(jBeanBase.getMsg());
            }
            apiResult.setPoints(jBeanBase.getPoints());
        }
        return apiResult;
    }

    /**
     * Builds a List<clazz> type through TypeToken; returns null when parsing throws.
     */
    public <T> List<T> parseList(String raw, Class<T> clazz) {
        List<T> dataList = null;
        try {
            dataList = gson.fromJson(raw, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Always returns a new mutable list. On failure it is empty: for example raw "null" makes Gson
     * return null, Arrays.asList then throws, and the catch yields an empty list.
     */
    public <T> List<T> parseArray(String raw, Class<T[]> clazz) {
        try {
            T[] arr = gson.fromJson(raw, clazz);
            return new ArrayList<T>(Arrays.asList(arr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

    /**
     * Returns null when parsing throws.
     */
    public <T> T parseObject(String raw, Class<T> clazz) {
        T data = null;
        try {
            data = gson.fromJson(raw, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Uses the same embedded key constant as init and decryptData.
     */
    public String encryptData(String value) {
        return RsaUtils.encryptString(value,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmhp7mF5m6COjZZbt7nxAfLcGm Tbv4gpa3UyAoUBzZpeKwNzXv3nG8xdHtyS0wSKzec5HzJaRkLo7uwuTV6xbBe5qK aC9GjiVioyIfnZdah/K3O8QUfweSC+m+zdQ//SlIvHqKjuTeHmKmMw4trzgKZh8w ZoCItar4caX4VvlLQwIDAQAB");
    }

    /**
     * Used by parseResponse for code-2 payloads.
     */
    public String decryptData(String value) {
        return RsaUtils.decryptString(value,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmhp7mF5m6COjZZbt7nxAfLcGm Tbv4gpa3UyAoUBzZpeKwNzXv3nG8xdHtyS0wSKzec5HzJaRkLo7uwuTV6xbBe5qK aC9GjiVioyIfnZdah/K3O8QUfweSC+m+zdQ//SlIvHqKjuTeHmKmMw4trzgKZh8w ZoCItar4caX4VvlLQwIDAQAB");
    }


    /**
     * Non-static inner class, so each instance belongs to a handler. Non-null data means success;
     * code and msg describe a failure. code is left at 0 for successful non-JBeanBase results.
     */
    public class ApiResult<T> {
        public int code;
        public String msg;
        public T data;
        public List<BeanPoints> points;

        public T getData() {
            return data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<BeanPoints> getPoints() {
            return points;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPoints(List<BeanPoints> points) {
            this.points = points;
        }
    }


}
