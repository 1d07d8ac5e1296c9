/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served by any registry).
 * WeChat never pays here: a request is answered, as WeChat does, by starting the app's
 * <package>.wxapi.WXPayEntryActivity (by class name) with the answer, which is "cancelled by the user"
 * (errCode -2); handleIntent hands that answer to the handler's onResp. registerApp keeps the app id
 * (isRegistered tells it, as WeChat would know it).
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    static final String TYPE = "_wxapi_command_type", ERR_CODE = "_wxapi_baseresp_errcode";
    private static final Set<String> REGISTERED = new HashSet<>();

    public static boolean isRegistered(String appId) {
        return REGISTERED.contains(appId);
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                REGISTERED.add(id);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent answer = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(TYPE, req.getType()).putExtra(ERR_CODE, -2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(answer);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                // Every intent with the type extra is read as a response, so onReq is never
                // called, unlike the SDK, which also hands on requests from WeChat.
                final int type = intent.getIntExtra(TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
