package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * This device's push endpoint in Amazon SNS. The backend hands out the endpoint; once the app has
 * written its attributes (the push token) the endpoint counts as this device's, and the push
 * switch is kept in the endpoint's "Enabled" attribute as well as locally. The SNS calls block, so
 * callers run them off the main thread.
 */
public class ServiceHub {
    private static final String ENDPOINT_ARN = "endpointArn";
    private static final String PUSH_ENABLED = "pushEnabled";

    private final SharedPreferences preferences;
    private final AmazonSNSClient snsClient;

    public ServiceHub(Context context, PushTokenStore pushTokenStore, AWSCredentialsProvider credentialsProvider,
                      String bucketName, ClientConfiguration clientConfig, String mobileConfig, String[] topicArns,
                      Regions region, EmbraceApiInterface embraceApi, TokenManager tokenManager) {
        this.preferences = context.getSharedPreferences("ServiceHub", Context.MODE_PRIVATE);
        this.snsClient = new AmazonSNSClient(credentialsProvider, clientConfig);
        snsClient.setRegion(Region.getRegion(region));
    }

    public boolean isPushRegistered() {
        return preferences.getString(ENDPOINT_ARN, null) != null;
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean(PUSH_ENABLED, false);
    }

    /**
     * Kept locally, and written to this device's endpoint when there is one.
     */
    public void setPushEnabled(boolean enabled) {
        preferences.edit().putBoolean(PUSH_ENABLED, enabled).apply();
        String endpointArn = preferences.getString(ENDPOINT_ARN, null);
        if (endpointArn != null) {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("Enabled", String.valueOf(enabled));
            snsClient.setEndpointAttributes(new SetEndpointAttributesRequest()
                    .withEndpointArn(endpointArn)
                    .withAttributes(attributes));
        }
    }

    /**
     * Null when SNS has no such endpoint.
     */
    public Map<String, String> getEndpointAttributes(String endpointArn) {
        try {
            return snsClient.getEndpointAttributes(new GetEndpointAttributesRequest()
                    .withEndpointArn(endpointArn))
                    .getAttributes();
        } catch (AmazonServiceException e) {
            if ("NotFound".equals(e.getErrorCode())) {
                return null;
            }
            throw e;
        }
    }

    /**
     * Writes the attributes and takes the endpoint as this device's.
     */
    public void setEndpointAttributes(String endpointArn, Map<String, String> attributes) {
        snsClient.setEndpointAttributes(new SetEndpointAttributesRequest()
                .withEndpointArn(endpointArn)
                .withAttributes(attributes));
        preferences.edit().putString(ENDPOINT_ARN, endpointArn).apply();
    }

    public void deleteEndpoint(String endpointArn) {
        snsClient.deleteEndpoint(new DeleteEndpointRequest().withEndpointArn(endpointArn));
        if (endpointArn.equals(preferences.getString(ENDPOINT_ARN, null))) {
            preferences.edit().remove(ENDPOINT_ARN).apply();
        }
    }

    /**
     * Deletes this device's endpoint, if any, and turns push off.
     */
    public void unregisterDevice() {
        String endpointArn = preferences.getString(ENDPOINT_ARN, null);
        if (endpointArn != null) {
            deleteEndpoint(endpointArn);
        }
        preferences.edit().putBoolean(PUSH_ENABLED, false).apply();
    }

    /**
     * Forgets the endpoint and the switch locally (at logout); SNS is not called.
     */
    public void reset() {
        preferences.edit().remove(ENDPOINT_ARN).remove(PUSH_ENABLED).apply();
    }
}
