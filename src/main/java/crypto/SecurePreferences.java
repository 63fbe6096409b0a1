package crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.security.GeneralSecurityException;

/**
 * Two enums with one value each; ValueScheme.PRIMARY gives Tink's "AES256_GCM" key template, and
 * KeyTemplates.get throws GeneralSecurityException for a name it does not know.
 */
public class SecurePreferences {
    public enum KeyScheme {
        PRIMARY
    }

    public enum ValueScheme {
        PRIMARY;

        public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
            return KeyTemplates.get("AES256_GCM");
        }
    }
}
