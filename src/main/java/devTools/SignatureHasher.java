/*
 * Builds, for each signature the app's package is signed with, a short text hash. The input is
 * "<packageName> <signature chars>" as UTF-8, hashed with SHA-256. The first 9 digest bytes are
 * kept and Base64-encoded without padding or wrapping, then cut to 11 characters. Each hash is
 * logged with the package name.
 */
package devTools;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class SignatureHasher extends ContextWrapper {
    static {
        TAG = "d";
    }

    /**
     * Every log call here uses this tag, set in the static block above.
     */
    public static final String TAG;

    public SignatureHasher(Context base) {
        super(base);
    }

    /**
     * Returns an empty list if the package cannot be found, and leaves out signatures whose hash
     * could not be computed.
     */
    public ArrayList<String> getKeyHashes() {
        ArrayList<String> myKeyHash = new ArrayList<>();

        try {
            String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                String sigHash = computeHash(packageName, signature.toCharsString());
                if (null != sigHash) {
                    myKeyHash.add(String.format("%s", sigHash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }

        return myKeyHash;
    }

    private static String computeHash(String packageName, String signature) {
        String fullKey = packageName + " " + signature;
        String hashCode;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(fullKey.getBytes(Charset.forName("UTF-8")));
            byte[] digestBytes = messageDigest.digest();
            byte[] clipped = Arrays.copyOfRange(digestBytes, 0, 9);
            // 9 bytes are 72 bits, which Base64 turns into exactly 12 characters. The substring
            // keeps the first 11, covering 66 bits.
            hashCode = Base64.encodeToString(clipped, Base64.NO_PADDING|Base64.NO_WRAP).substring(0, 11);
        } catch (NoSuchAlgorithmException exception) {
            Log.e(TAG, "hash:NoSuchAlgorithm", exception);
            // A null result makes getKeyHashes skip this signature instead of failing.
            return null;
        }
        Log.d(TAG, String.format("pkg: %s -- hash: %s", packageName, hashCode));
        return hashCode;
    }
}
