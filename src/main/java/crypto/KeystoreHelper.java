/*
 * Creates and checks a symmetric Android Keystore key that KeystoreEncryptor uses as its master
 * key. masterKeySpec is built once, when the class loads, from a fixed alias. ensureKey validates
 * a spec and looks up its alias. It generates the key only when the alias is absent and then
 * returns the alias, so repeated calls reuse one key.
 */
package crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import strings.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreHelper {

    static String masterKeyAlias = StringDecoder.decode(new byte[]{}, "");
    private static final int KEY_SIZE = 256;

    /**
     * Static fields initialise in order. buildKeySpec reads only its argument and KEY_SIZE, a
     * compile-time constant, so it is safe to call here.
     */
    @NonNull
    public static final KeyGenParameterSpec masterKeySpec = buildKeySpec(StringDecoder.decode(new byte[]{}, ""));
    private static String keystoreProvider = StringDecoder.decode(new byte[]{}, "");
    static final String defaultKeyAlias = StringDecoder.decode(new byte[]{}, "");

    @NonNull
    private static KeyGenParameterSpec buildKeySpec(@NonNull String keyAlias) {
        // Limits the key to encryption and decryption, with one block mode, one padding and 256
        // bits.
        return new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(KEY_SIZE)
                .build();
    }

    @NonNull
    private static KeyGenParameterSpec defaultKeySpec() {
        return buildKeySpec(masterKeyAlias);
    }

    /**
     * Ensure that the given key exists, creating it if necessary.
     *
     * @param keyGenParameterSpec details of the key to ensure
     * @throws GeneralSecurityException from Android Keystore setup
     * @throws IOException              from Android Keystore setup
     */
    @NonNull
    public static String ensureKey(
            @NonNull KeyGenParameterSpec keyGenParameterSpec)
            throws GeneralSecurityException, IOException {
        // Validation runs before any keystore access, so a bad spec throws
        // IllegalArgumentException without creating a key.
        validateSpec(keyGenParameterSpec);

        if (!keyExists(keyGenParameterSpec.getKeystoreAlias())) {

            generateKey(keyGenParameterSpec);
        }

        return keyGenParameterSpec.getKeystoreAlias();
    }

    /**
     * Checks the key size, block modes, purposes and encryption paddings of the given
     * {@link KeyGenParameterSpec}.
     *
     * @param keyGenParameterSpec to review
     */
    private static void validateSpec(KeyGenParameterSpec keyGenParameterSpec) {
        // A 128-bit spec fails here, with its size in the message; only 256 passes.
        if (keyGenParameterSpec.getKeySize() != KEY_SIZE) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") +
                    keyGenParameterSpec.getKeySize() +
                    StringDecoder.decode(new byte[]{}, ""));
        } else if (keyGenParameterSpec.getBlockModes().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") +
                    Arrays.toString(keyGenParameterSpec.getBlockModes()));
        } else if (!(keyGenParameterSpec.getPurposes() == (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT))) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keyGenParameterSpec.getPurposes());
        } else if (keyGenParameterSpec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") +
                    Arrays.toString(keyGenParameterSpec.getEncryptionPaddings()));
        }
    }

    private static void generateKey(@NonNull KeyGenParameterSpec keyGenParameterSpec)
            throws GeneralSecurityException {
        // The provider's KeyGenerator stores the new key under the spec's alias, which is where
        // keyExists looks for it.
        KeyGenerator keyGenerator =
                KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    private static boolean keyExists(@NonNull String name)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
        // A KeyStore must be loaded before it can be queried; a null parameter loads the
        // provider's own store.
        keyStore.load(null);
        return keyStore.containsAlias(name);
    }
}
