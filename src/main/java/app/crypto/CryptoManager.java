/*
 * Holds one AES key and a random hex id per instance, and encrypts byte arrays with them. The
 * constructor generates a 256-bit key and derives a 16-byte cipher key and a 16-byte IV from it.
 * encryptAes uses those for AES/CBC/PKCS5Padding, and getInstance hands out one shared instance
 * created on first use.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoManager {
    public String uuid;
    public byte[] secretKey;
    public byte[] aesKey;
    public byte[] aesIv;
    public ConcurrentHashMap<RSAPublicKey, String> encryptedKeyCache = new ConcurrentHashMap<>();
    public static volatile CryptoManager instance;




    public CryptoManager() {

        // On a new object secretKey is still null, so key generation runs on every construction.
        if (secretKey == null || secretKey.length == 0) {
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES");
                aes.init(256);
                SecretKey secretKey = aes.generateKey();
                this.secretKey = secretKey.getEncoded();
                // A random UUID with its dashes removed, which leaves 32 hex characters. It is set
                // before the length checks, so it keeps its value even if a later step in this
                // block fails.
                uuid = UUID.randomUUID().toString().replace("-", "");

                // first half of the 256-bit key is the AES key, second half the IV
                if (this.secretKey != null && this.secretKey.length == 32) {
                    this.aesKey = Arrays.copyOfRange(this.secretKey, 0, 16);
                } else {
                    throw new IllegalArgumentException("");
                }

                if (this.secretKey != null && this.secretKey.length == 32) {
                    this.aesIv = Arrays.copyOfRange(this.secretKey, 16, this.secretKey.length);
                } else {
                    throw new IllegalArgumentException("");
                }

            } catch (Exception e) {
                // A failure is only printed, so any field not yet assigned stays null and the
                // object is still returned.
                e.printStackTrace();
            }
        }

    }

    /**
     * This is AES-128, since aesKey holds 16 bytes. PKCS5 padding adds 1 to 16 bytes, so a 20-byte
     * input yields 32 bytes and a 16-byte input also yields 32.
     */
    public byte[] encryptAes(byte[] src) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = this.aesKey;
        byte[] iv = this.aesIv;
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(src);
    }


    public static CryptoManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (CryptoManager.class) {
                if (instance == null) {
                    instance = new CryptoManager();
                }
            }
        }
        return instance;
    }

    public String getUuid() {
        return uuid;
    }

}
