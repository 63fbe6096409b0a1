/*
 * Forwards engine messages to the Cocos2d-x JavaScript side. sendToEngine logs an error and drops
 * the call until the plugin core reports game init success. After that it builds a script from the
 * method name and argument string and runs it on the GL thread.
 */
package appsflyer.cocos;

import android.util.Log;

import strings.StringDecoder;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosEventBridge extends EngineBridge {

    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String method, String arguments) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        String script = StringDecoder.decode(new byte[]{}, "") + method + StringDecoder.decode(new byte[]{}, "") + arguments + StringDecoder.decode(new byte[]{}, "");
        // If the core's activity is not a Cocos2dxActivity, the script is discarded without a log.
        if (AppsFlyerPluginCore.getInstance().activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) AppsFlyerPluginCore.getInstance().activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            });
        }
    }
}
