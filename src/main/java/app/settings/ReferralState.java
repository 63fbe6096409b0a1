/*
 * Singleton that holds the referral item config and the invite code. updateStuff keeps the first
 * config and merges later ones into it, then tells the bridge whenever the enabled flag differs
 * from the last recorded value. setInviteCode ignores null or empty codes.
 */
package app.settings;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.plugin.BridgeProvider;

import strings.StringDecoder;
import app.remoteconfig.ActivityConfig;

public class ReferralState {
    private final static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static ReferralState instance = new ReferralState();
    public static ReferralState getInstance() {
        return instance;
    }

    public ActivityConfig.ItemConfig stuff = null;
    public boolean stuffEnabled = false;
    public String inviteCode;

    public void updateStuff(ActivityConfig.ItemConfig stuff) {
        if (this.stuff == null) {
            this.stuff = stuff;
        } else {
            this.stuff.merge(stuff);
        }
        // stuffEnabled starts false, so a first config with enabled true sends a notification and
        // one with false does not.
        if (this.stuff.enabled != stuffEnabled) {
            BridgeProvider.getBridge().onStuffTurnChanged(this.stuff.enabled);
        }
        stuffEnabled = this.stuff.enabled;
    }

    public void setInviteCode(String code) {
        if(!TextUtils.isEmpty(code)) {
            inviteCode = code;
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + code);
            BridgeProvider.getBridge().onInviteCode(code);
        }
    }

    public float getStuffLimit() {
        if (stuff != null)
            return stuff.threshold;
        // With no config yet, the limit defaults to 100.
        return 100;
    }
}
