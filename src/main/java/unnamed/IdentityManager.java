/*
 * Manages AWS Cognito credentials obtained by exchanging the session JWT through
 * EmbraceApiInterface.getAmazonS3Token. fetchIdentityId runs on a new thread: if no provider
 * exists or its session credentials have expired it requests a token, whose handlers build a
 * CognitoCachingCredentialsProvider and CognitoSyncManager on the main thread; otherwise it reads
 * the cached identity id and delivers it on the main thread. The provider sits in a holder, so
 * consumers keep one AWSCredentialsProvider while logins replace what it wraps.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.amazonaws.SDKGlobalConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.response.AmazonLoginResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.util.Date;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IdentityManager {
    private static IdentityManager instance;
    private Context context;
    private CognitoSyncManager cognitoSyncManager;
    private EmbraceApiInterface eai;
    private Configuration config;
    private final CredentialsHolder credentialsHolder;

    /**
     * Replaces any earlier instance along with its credentials; it must run before getInstance.
     */
    public static IdentityManager init(Context context, EmbraceApiInterface eai, Configuration config){
        instance = new IdentityManager(context, eai, config);
        return instance;
    }

    /**
     * Throws a bare Exception when init has not run yet.
     */
    public static IdentityManager getInstance() throws Exception{
        if(instance == null){
            throw new Exception();
        }
        return instance;
    }

    private IdentityManager(Context context, EmbraceApiInterface eai, Configuration config){
        Log.d(TAG,"IdentityManager init");
        this.config = config;
        this.context = context;
        this.eai = eai;
        this.credentialsHolder = new CredentialsHolder();
    }

    private void setCredentials(CognitoCachingCredentialsProvider credentials){
        credentialsHolder.setProvider(credentials);
    }

    /**
     * Reads the JWT from SessionStore; with none it reports the error at once on the calling
     * thread and sends no request.
     */
    private void requestAmazonToken(final IdentityCallback callback){
        String jwtToken = SessionStore.getInstance().getJwtToken();
        if(jwtToken == null){
            callback.onError(new Exception("Identity Manager - Token is null"));
            return;
        }

        // The request runs on Schedulers.io(); both the success and the failure handler run on the main
        // thread.
        eai.getAmazonS3Token(jwtToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onAmazonLogin(callback, response), e-> onLoginError(callback, e));
    }

    /**
     * Builds a new credentials provider from the returned token and identity id, the user's email
     * and the configured role ARNs, swaps it into the holder, then creates a sync manager for the
     * configured region over it; the callback gets the identity id only after both are in place.
     */
    private void onAmazonLogin(final IdentityCallback callback, AmazonLoginResponse response) throws Exception{

        Logger2.logInfoEntry(new LogToken("aws", "refreshed", "IdentityManager - amazonLogin did successfully", null));
        String token = response.getPayload().getToken();
        String identityId = response.getPayload().getIdentityId();

        User user = SessionStore.getInstance().getUser();
        if(user == null){
            callback.onError(new Exception("User is null"));
            return;
        }

        CognitoCachingCredentialsProvider credentials =new CognitoCachingCredentialsProvider(context, new CognitoLoginProvider(config, token, identityId, user.getEmail()), config.getUnauthRoleArn(), config.getAuthRoleArn());
        setCredentials(credentials);
        cognitoSyncManager = new CognitoSyncManager(context, config.getRegion(), credentials);

        if(callback != null){
            callback.onSuccess(identityId);
        }
    }

    private static final String TAG = "adc";

    /**
     * The callback hears of non-HTTP failures, HTTP failures whose body cannot be converted or
     * logged, and HTTP errors that ErrorResponses.isTransientError does not call transient; a
     * transient HTTP error is only logged.
     */
    private static void onLoginError(IdentityCallback callback, Throwable e) throws Exception {
        RetrofitException rex = RetrofitException.fromThrowable(e);

        if (rex.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = rex.convertErrorBody(ErrorResponse.class);
                // Replacing the base URL with "/" leaves only the request path in the log.
                Logger2.logResponseError("POST", rex.getUrl().replace(rex.getRetrofit().baseUrl().url().toString(), "/"), errorResponse);
                if (!ErrorResponses.isTransientError(errorResponse)) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            } catch (Exception ex) {
                Logger2.logWarningEntry(new LogToken("aws", "expired", null, "IdentityManager - initializeCognito error - " + rex.getMessage()));
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
        } else {
            Logger2.logWarningEntry(new LogToken("aws", "expired", null, "IdentityManager - initializeCognito error - " + rex.getMessage()));
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
    }

    /**
     * Compares the expiration with the current time corrected by the SDK's global time offset,
     * given in seconds, hence the factor 1000. Example: an offset of 5 gives a skew of 5000 ms; at
     * now = 100000 ms the adjusted time is 95000, so an expiration of 96000 leaves 1000 ms and
     * counts as valid. A null expiration counts as expired.
     */
    private boolean isCredentialsExpired() {
        Date expiration = credentialsHolder.getProvider().getSessionCredentitalsExpiration();

        if (expiration == null) {
            Logger2.logInfoEntry(new LogToken("aws", "expired", null, "Credentials are EXPIRED"));
            return true;
        }

        long clockSkew = SDKGlobalConfiguration.getGlobalTimeOffset() * 1000;
        long currentTimeInMillis = System.currentTimeMillis() - clockSkew;
        long timeRemaining = expiration.getTime() - currentTimeInMillis;

        boolean expired = (timeRemaining < 0);

        if(expired) {
            Logger2.logInfoEntry(new LogToken("aws", "expired", null, "Credentials are EXPIRED"));
        }

        return expired;
    }

    /**
     * Returns the holder rather than the current provider, so the caller's reference follows later
     * logins.
     */
    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsHolder;
    }

    /**
     * Null until the first successful login.
     */
    public CognitoCachingCredentialsProvider getCognitoCredentials() {
        return credentialsHolder.getProvider();
    }

    public void fetchIdentityId(final IdentityCallback callback) {
        new Thread(new Runnable() {
            Exception error = null;
            @Override
            public void run() {
                String identityId = null;
                try {
                    // The null check runs first, so isCredentialsExpired only sees an existing
                    // provider; on this branch the result arrives through requestAmazonToken's
                    // handlers, not through deliver.
                    if (credentialsHolder.getProvider() == null || isCredentialsExpired()) {
                        requestAmazonToken(callback);
                        return;
                    }
                    identityId = credentialsHolder.getProvider().getIdentityId();
                } catch (Exception e) {
                    error = e;
                    Log.e(TAG, e.getMessage(), e);
                }
                // Copied into an effectively final local so the lambda can capture it.
                String resolvedId = identityId;
                AndroidSchedulers.mainThread().scheduleDirect(() -> deliver(callback, resolvedId));
            }

            private void deliver(IdentityCallback callback, String resolvedId) {
                if(error != null){
                    callback.onError(error);
                    return;
                }

                if(callback != null){
                    callback.onSuccess(resolvedId);
                }
            }
        }).start();
    }

    /**
     * Null until onAmazonLogin has run once.
     */
    public CognitoSyncManager getSyncManager() {
        return cognitoSyncManager;
    }


    public interface IdentityCallback {
        void onSuccess(String identityId);
        void onError(Throwable e);
    }

    /**
     * Forwards getCredentials and refresh to the current Cognito provider, so both need a provider
     * set by a login first. The field is volatile, so a provider set on the main thread is seen by
     * the worker thread in fetchIdentityId.
     */
    class CredentialsHolder implements AWSCredentialsProvider {
        private volatile CognitoCachingCredentialsProvider provider;

        private CredentialsHolder() {
        }

        @Override
        public AWSCredentials getCredentials() {
            return provider.getCredentials();
        }

        @Override
        public void refresh() {
            provider.refresh();
        }

        public CognitoCachingCredentialsProvider getProvider() {
            return provider;
        }

        public void setProvider(CognitoCachingCredentialsProvider provider) {
            this.provider = provider;
        }
    }
}
