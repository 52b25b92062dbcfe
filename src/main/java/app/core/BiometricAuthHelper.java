/*
 * Connects biometric sign-in on a WebView page to the Android keystore. The constructor picks a
 * key alias from shared preferences. startAuthentication loads a signing key under that alias, or
 * creates one through fallbackOnKeyError, and shows a BiometricPrompt bound to a Signature.
 * verifyBiometric only checks that the key can still be set up for signing, without a prompt.
 * Outcomes are reported through handleCallback, which builds a script string and runs it in the
 * page through evaluateScript. isBiometricAvailable must run before pendingCallback is read,
 * because it stores the status the failure branches report.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public class BiometricAuthHelper {
    /**
     * Kept in a field so onAuthenticationFailed can cancel the prompt that is currently shown;
     * each showPrompt call replaces it.
     */
    private BiometricPrompt prompt;
    private FragmentActivity activity;
    private WebView webView;
    /**
     * Used both as the keystore alias and as the value reported to the page; an empty alias makes
     * startAuthentication report unavailable and verifyBiometric report an error.
     */
    private String keyAlias = "";
    private Context appContext;
    /**
     *  return values
     */
    public static String SUCCESS_CALLBACK = SettingModel.xorString("");
    public static String NOT_ENROLLED_CALLBACK = ContentsGalleryInfo.xorDecode("");
    public static String NO_KEY_CALLBACK = SettingModel.xorString("");
    public static String ERROR_CALLBACK = ContentsGalleryInfo.xorDecode("");
    public static String FAILURE_CALLBACK = SettingModel.xorString("");
    public static String LOCKED_CALLBACK = ContentsGalleryInfo.xorDecode("");
    public static String UNAVAILABLE_CALLBACK = SettingModel.xorString("");
    /**
     * Holds the status chosen by the last isBiometricAvailable call that returned false; the
     * callers read it right after that call.
     */
    private String pendingCallback = "";
    /**
     * If the activity, the view or the application context is null, the constructor returns before
     * webView is set, so any later script call does nothing.
     */
    public BiometricAuthHelper(FragmentActivity fragmentActivity, WebView view){
        if (fragmentActivity == null) return ;
        if (view == null) return ;
        this.activity = fragmentActivity;
        if (activity.getApplicationContext() == null) return;
        this.appContext = activity.getApplicationContext();
        this.webView = view;
        String baseAlias = SPUtil.getSharedPreference(appContext, SettingModel.xorString(""), "");
        String savedAlias = SPUtil.getSharedPreference(appContext, ContentsGalleryInfo.xorDecode(""), "");
        // The saved alias wins unless it equals one marker string, in which case the base alias is
        // used; for example, base "A" with saved "" gives "A", and base "A" with saved "B" gives
        // "B".
        if (TextUtils.isEmpty(baseAlias) && TextUtils.isEmpty(savedAlias)) {
            keyAlias = "";
        } else {
            if ( !TextUtils.isEmpty(savedAlias) ) {
                if (SettingModel.xorString("").equals(savedAlias)) {
                    keyAlias = baseAlias;
                } else {
                    keyAlias = savedAlias;
                }
            } else if (!TextUtils.isEmpty(baseAlias)) {
                keyAlias = baseAlias;
            }
        }
    }

    /**
     * Sends the device UUID and Build.MODEL to the page, wrapped twice, and logs the same text.
     */
    public void sendDeviceInfo() {
        if (appContext == null) return;
        String str = ContentsGalleryInfo.xorDecode("")
                + DeviceUtil.getUUID(appContext)
                + SettingModel.xorString("")
                + Build.MODEL
                + ContentsGalleryInfo.xorDecode("");
        str = SettingModel.xorString("") + str + ContentsGalleryInfo.xorDecode("");
        Logger.d(SettingModel.xorString(""), ContentsGalleryInfo.xorDecode("") + str);
        evaluateScript(str);
    }


    /**
     * Only BIOMETRIC_STRONG counts, and only BIOMETRIC_SUCCESS returns true. Unknown status and no
     * enrolment map to NOT_ENROLLED_CALLBACK, and every other status maps to UNAVAILABLE_CALLBACK.
     * A null context returns false and leaves pendingCallback unchanged.
     */
    private boolean isBiometricAvailable() {

        if (appContext == null) return false;
        BiometricManager biometricManager = BiometricManager.from(appContext);
        int status = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        switch (status) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                pendingCallback = NOT_ENROLLED_CALLBACK;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                pendingCallback = NOT_ENROLLED_CALLBACK;
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                pendingCallback = UNAVAILABLE_CALLBACK;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                pendingCallback = UNAVAILABLE_CALLBACK;
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                pendingCallback = UNAVAILABLE_CALLBACK;
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                pendingCallback = UNAVAILABLE_CALLBACK;
                break;
            default:
                pendingCallback = UNAVAILABLE_CALLBACK;

        }
        return false;
    }

    /**
     * Creates and stores a new elliptic-curve key pair under keyName; any entry already under that
     * alias is replaced.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private KeyPair generateKeyPair( String keyName, boolean invalidatedByBiometricEnrollment) throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(SettingModel.xorString(""), ContentsGalleryInfo.xorDecode(""));
        // The key may only sign, and because user authentication is required, each use of the
        // private key must be unlocked by a successful biometric prompt.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec(SettingModel.xorString(""))) // Elliptic Curve
                .setDigests(ContentsGalleryInfo.xorDecode(""), SettingModel.xorString(""), ContentsGalleryInfo.xorDecode(""))
                .setUserAuthenticationRequired(true); // user authentication required생체 인증 필요
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setInvalidatedByBiometricEnrollment requires API 24
            builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
        }
        keyPairGenerator.initialize(builder.build());
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Returns null when the alias has no entry. initSign throws KeyPermanentlyInvalidatedException
     * when a new biometric enrolment has invalidated the key, which the callers handle separately.
     */
    private Signature createSignature(String keyAlias) throws Exception {
        KeyPair keyPair = loadKeyPair(keyAlias);
        if (keyPair != null) {
            Signature signature = Signature.getInstance(ContentsGalleryInfo.xorDecode(""));
            signature.initSign(keyPair.getPrivate());
            return signature;
        }
        return null;
    }

    private KeyPair loadKeyPair(String keyAlias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(SettingModel.xorString(""));
        // A keystore must be loaded before it can be queried; null means no load parameters.
        keyStore.load(null);
        if (keyStore.containsAlias(keyAlias)) {
            PublicKey publicKey = keyStore.getCertificate(keyAlias).getPublicKey();
            // Keystore-backed keys have no password, so null is passed.
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);
            return new KeyPair(publicKey, privateKey);
        }
        return null;
    }

    private BiometricPrompt.AuthenticationCallback createAuthCallback() {
        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull @NotNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // the comparison result is not used
                errString.equals(ItemInfo.decodeString(""));
                // a cancel that onAuthenticationFailed asked for was already told to the page as a failure
                if (errorCode == BiometricPrompt.ERROR_CANCELED) {
                    return;
                }
                // Both temporary and permanent lockout are reported as locked; any other error
                // code is reported as a general error.
                boolean locked = errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT;
                handleCallback(locked ? LOCKED_CALLBACK : ERROR_CALLBACK, TimerRunner.xorDecode(""), false);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                handleCallback(FAILURE_CALLBACK, TimerRunner.xorDecode(""),false);
                // Cancelling here ends the prompt after the first failed attempt. The cancel that
                // follows then reaches onAuthenticationError as ERROR_CANCELED.
                if (prompt != null){
                    prompt.cancelAuthentication();
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull @NotNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The true flag lets handleCallback store the alias as the confirmed one when the
                // second message form is chosen.
                handleCallback(SUCCESS_CALLBACK, TimerRunner.xorDecode(""), true);
            }

        };

        return authenticationCallback;
    }

    /**
     * Callbacks run on the main thread through MainThreadExcutor. The negative button text is
     * required because device credentials are not offered. A null signature reports unavailable
     * instead of prompting.
     */
    private void showPrompt(Signature signature) {
        BiometricPrompt.AuthenticationCallback authenticationCallback = createAuthCallback();
        prompt = new BiometricPrompt(activity, createMainExecutor(), authenticationCallback);
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setDescription(ContentsGalleryInfo.xorDecode(""))
                .setTitle(SettingModel.xorString(""))
                .setSubtitle(ContentsGalleryInfo.xorDecode(""))
                .setNegativeButtonText(SettingModel.xorString(""))
                .build();
        if (signature != null) {
            prompt.authenticate( promptInfo, new BiometricPrompt.CryptoObject(signature));
        } else {
            handleCallback(UNAVAILABLE_CALLBACK, ContentsGalleryInfo.xorDecode(""), false);
        }

    }

    private Executor createMainExecutor() {
        return new MainThreadExcutor();
    }
    /**
     * Posts each callback to the main looper, since WebView calls made from the callbacks must run
     * on the UI thread.
     */
    private static class MainThreadExcutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * With an empty alias it reports unavailable. Otherwise, when a strong biometric is available,
     * it tries to load the signature. If loading throws, or finds no key (a null result, as on
     * first use), it goes to fallbackOnKeyError, which creates the key.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startAuthentication() {
        if (TextUtils.isEmpty(keyAlias)) {
            handleCallback(UNAVAILABLE_CALLBACK, SettingModel.xorString(""), false);
            return;
        }
        if ( isBiometricAvailable()) {
            Signature signature = null;
            try {
                signature = createSignature(keyAlias);
            } catch (KeyPermanentlyInvalidatedException e) {
                e.printStackTrace();
                signature = null;
            } catch (Exception e) {
                e.printStackTrace();
                signature = null;
            } finally {
                // The prompt-or-fallback choice is made in finally, so each of the three exits
                // from the try reaches it with the signature left null or set.
                if ( signature != null) {
                    showPrompt(signature);
                } else {
                    fallbackOnKeyError();
                }
            }

        } else {
            handleCallback(pendingCallback, ContentsGalleryInfo.xorDecode(""), false);
        }
    }

    /**
     * Re-checks availability, creates a fresh key under the same alias (invalidated by later
     * enrolments), and prompts with it. If biometrics became unavailable or the new key still
     * gives no signature, it returns without sending a callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void fallbackOnKeyError() {
        if (isBiometricAvailable()) {
            Signature signature;
            try {
                generateKeyPair(keyAlias, true);
                signature = createSignature(keyAlias);
                if (signature == null) {
                    return;
                }
            } catch (Exception e) {
                handleCallback(UNAVAILABLE_CALLBACK, ContentsGalleryInfo.xorDecode(""), false);
                return;
            }
            showPrompt(signature);
        }
    }


    /**
     * Rejects an empty alias or one equal to a marker string. It then reports success only if the
     * stored key can be set up for signing, with no prompt shown. An invalidated key reports
     * NO_KEY_CALLBACK, and other exceptions report an error.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void verifyBiometric() {
        if (TextUtils.isEmpty(keyAlias) || ContentsGalleryInfo.xorDecode("").equals(keyAlias)) {
            handleCallback(ERROR_CALLBACK, SettingModel.xorString(""), false);
            return;
        }
        if (isBiometricAvailable()) {
            Signature signature;
            try {
                signature = createSignature(keyAlias);
            } catch (KeyPermanentlyInvalidatedException e) {
                e.printStackTrace();
                handleCallback(NO_KEY_CALLBACK, SettingModel.xorString(""), false);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                handleCallback(ERROR_CALLBACK, SettingModel.xorString(""), false);
                return;
            } catch (Throwable e) {
                handleCallback(ERROR_CALLBACK, ContentsGalleryInfo.xorDecode(""), false);
                throw e;
            }
            if ( signature != null) {
                handleCallback(SUCCESS_CALLBACK, ContentsGalleryInfo.xorDecode(""), true);
            } else {
                handleCallback(ERROR_CALLBACK, SettingModel.xorString(""), false);
            }

        } else {
            handleCallback(pendingCallback, ContentsGalleryInfo.xorDecode(""), false);
        }


    }


    /**
     * Always sends UNAVAILABLE_CALLBACK as the app info, wrapped twice, and logs it.
     */
    public void sendAppInfo() {
        String info = SettingModel.xorString("") + UNAVAILABLE_CALLBACK + ContentsGalleryInfo.xorDecode("");
        String str = SettingModel.xorString("") + info + ContentsGalleryInfo.xorDecode("");
        Logger.d(SettingModel.xorString(""), ContentsGalleryInfo.xorDecode("") + str);
        evaluateScript(str);
    }


    /**
     * Empty text or a missing WebView sends nothing. The result callback is null, so any value the
     * script returns is ignored.
     */
    private void evaluateScript(String value) {
        if (TextUtils.isEmpty(value)) return;
        if (webView == null) return;
        value = SettingModel.xorString("") + value + ContentsGalleryInfo.xorDecode("");
        webView.evaluateJavascript(value, null);
    }

    /**
     * param2 selects one of two message forms; any other value sends nothing. The first form
     * carries only the status. The second form carries the status, the stored alias and the device
     * UUID, and needs appContext.
     */
    private void handleCallback(String param1, String param2, boolean flag) {
        if (ContentsGalleryInfo.xorDecode("").equals(param2)) {
            String message = SettingModel.xorString("")
                    + param1
                    + ContentsGalleryInfo.xorDecode("");
            String str = SettingModel.xorString("") + message + ContentsGalleryInfo.xorDecode("");
            Logger.d(SettingModel.xorString(""), ContentsGalleryInfo.xorDecode("") + str);
            evaluateScript(str);
        } else if (SettingModel.xorString("").equals(param2)) {
            if (appContext == null) return;
            // On success the current alias is stored along with a true flag before the message is
            // built.
            if (flag) {
                SPUtil.setSharedPreference(appContext, ContentsGalleryInfo.xorDecode(""), keyAlias);
                SPUtil.setSharedPreference(appContext, SettingModel.xorString(""), true);
            }
            // Read back after the write, so a success message carries the alias just stored, and a
            // failure carries whatever alias was stored before.
            String savedAlias = SPUtil.getSharedPreference(appContext, ContentsGalleryInfo.xorDecode(""), "");

            String message = ContentsGalleryInfo.xorDecode("")
                    + param1
                    + SettingModel.xorString("")
                    + savedAlias
                    + SettingModel.xorString("")
                    + DeviceUtil.getUUID(appContext)
                    + ContentsGalleryInfo.xorDecode("");
            String str = SettingModel.xorString("") + message + ContentsGalleryInfo.xorDecode("");
            Logger.d(SettingModel.xorString(""), ContentsGalleryInfo.xorDecode("") + str);
            evaluateScript(str);

        }
    }
}
