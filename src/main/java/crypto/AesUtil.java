/*
 * Encrypts and decrypts strings with a cipher keyed directly by a string. Both methods normalise
 * the key the same way and build a SecretKeySpec and a Cipher from decoded names. Ciphertext is
 * passed as Base64 text through Base64Codec, and every failure is reported as null.
 */
package crypto;

import android.text.TextUtils;

import strings.StringDecoder;

import encoding.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String encryptAes(String content, String key) {
        byte[] raw = null;
        try {
            // An empty or null key is rejected before any cipher work and returns null.
            if (TextUtils.isEmpty(key)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            //判断秘钥长度是否为128bit即：16bytes，超出则截断，不足的话在后面补齐
            int len = key.length();
            // A 20-character key keeps its first 16 characters. A 10-character key gets the
            // decoded filler appended 6 times. Length is counted in chars, not in the bytes
            // produced below.
            if (len != 16) {
                if (len > 16) {
                    key = key.substring(0, 16);
                } else {
                    for (int i = 0; i < 16 - len; i++) {
                        key += StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            raw = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // A null content throws here and, like any cipher error, reaches the catch that
            // returns null.
            byte[] encrypted = cipher.doFinal(content.getBytes(StringDecoder.decode(new byte[]{}, "")));
            return Base64Codec.encode(encrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String decryptAes(String contentDecode, String key) {
        try {
            //判断秘钥长度是否为128bit即：16bytes，超出则截断，不足的话在后面补齐
            int len = key.length();
            if (len != 16) {
                if (len > 16) {
                    key = key.substring(0, 16);
                } else {
                    for (int i = 0; i < 16 - len; i++) {
                        key += StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            //对去密秘钥转成byte数组
            byte[] raw = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            //加载秘钥转换规范
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            //初始化为解密模式
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            //执行结果进行解码
            byte[] encrypted = Base64Codec.decode(contentDecode);
            // Failures in doFinal, such as ciphertext made with another key, are caught
            // separately. They are printed with toString and also return null.
            try {
                byte[] original = cipher.doFinal(encrypted);
                return new String(original, StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
