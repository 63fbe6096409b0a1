/*
 * Encrypts strings with a Tink AEAD whose keyset is stored in shared preferences and wrapped by an
 * Android Keystore master key. One lazily created instance is shared; its constructor first
 * ensures the master key exists, then loads or creates the keyset. encrypt and decrypt exchange
 * Base64 text and must be given the same associated data.
 */
package crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import strings.StringDecoder;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import encoding.Base64Codec;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class KeystoreEncryptor {


    private final Aead aead;

    private final String packageName;

    private final static String TRANSFORM_NAME = StringDecoder.decode(new byte[]{}, "");

    private final static String KEY_NAME = StringDecoder.decode(new byte[]{}, "");

    private static KeystoreEncryptor instance = null;

    /**
     * The context is used only on the first successful call. If construction throws, instance
     * stays null and the next call tries again.
     */
    public static synchronized KeystoreEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new KeystoreEncryptor(context);
        }
        return instance;
    }

    private KeystoreEncryptor(Context context) throws GeneralSecurityException, IOException {
        // Must run before AeadFactory.getPrimitive below, which needs the AEAD key managers
        // registered.
        AeadConfig.register();
        packageName = context.getPackageName();

        String gcmKeyUri = KeystoreHelper.ensureKey(KeystoreHelper.masterKeySpec);

        SecurePreferences.KeyScheme keyTemplate = SecurePreferences.KeyScheme.PRIMARY;
        // The preference file name and entry name each append the package name to a decoded
        // prefix.
        AndroidKeysetManager.Builder builder = new AndroidKeysetManager.Builder().withKeyTemplate(SecurePreferences.ValueScheme.PRIMARY.getKeyTemplate()).withSharedPref(context,
                StringDecoder.decode(new byte[]{}, "") + packageName, StringDecoder.decode(new byte[]{}, "") + packageName);
        builder.withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + gcmKeyUri);
        aead = AeadFactory.getPrimitive(builder.build().getKeysetHandle());
    }

    public String encrypt(String plaintext, String aad) throws GeneralSecurityException {
        byte[] plaintextBytes = plaintext.getBytes(StandardCharsets.UTF_8);
        // An empty or null aad becomes null, so "" and null give the same result; decrypt applies
        // the same rule.
        byte[] ciphertextBytes = aead.encrypt(plaintextBytes, TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8));
        return Base64Codec.encode(ciphertextBytes);
    }

    public String decrypt(String ciphertext, String aad) throws GeneralSecurityException {
        byte[] ciphertextBytes = Base64Codec.decode(ciphertext, Base64.DEFAULT);
        // Throws GeneralSecurityException if the ciphertext was altered or the aad differs from
        // the one used to encrypt.
        byte[] plaintextBytes = aead.decrypt(ciphertextBytes, TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8));
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plaintextBytes)).toString();
    }

}
