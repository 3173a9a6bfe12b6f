package unnamed;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.regions.Regions;

import java.util.Locale;

/**
 * The app's settings, built once in AppModule: the API base URL, the web portal, the AWS (Cognito,
 * region, sessions bucket, SNS) settings and the app's own name and version. Building it also
 * points EmbraceUrls at the portal.
 */
public class Configuration {
    private final String baseUrl;
    private final String portalUrl;
    private final boolean debug;
    private final String identityPoolId;
    private final String developerProviderName;
    private final String unauthRoleArn;
    private final String authRoleArn;
    private final Regions region;
    private final String sessionsHost;
    private final String snsPlatformApplicationArn;
    private final String snsTopicArn;
    private final String mobileConfig;
    private final String appName;
    private final String appVersionName;
    private final int appVersionCode;
    private final String osVersion;
    private final String alertProviderUrl;
    private final String timeServerHost;
    private final int timeServerPort;
    private final String probeHost;
    private final int probePort;

    private Configuration(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.portalUrl = builder.portalUrl;
        this.debug = builder.debug;
        this.identityPoolId = builder.identityPoolId;
        this.developerProviderName = builder.developerProviderName;
        this.unauthRoleArn = builder.unauthRoleArn;
        this.authRoleArn = builder.authRoleArn;
        this.region = builder.region;
        this.sessionsHost = builder.sessionsHost;
        this.snsPlatformApplicationArn = builder.snsPlatformApplicationArn;
        this.snsTopicArn = builder.snsTopicArn;
        this.mobileConfig = builder.mobileConfig;
        this.appName = builder.appName;
        this.appVersionName = builder.appVersionName;
        this.appVersionCode = builder.appVersionCode;
        this.osVersion = builder.osVersion;
        this.alertProviderUrl = builder.alertProviderUrl;
        this.timeServerHost = builder.timeServerHost;
        this.timeServerPort = builder.timeServerPort;
        this.probeHost = builder.probeHost;
        this.probePort = builder.probePort;
        EmbraceUrls.init(portalUrl);
    }

    /**
     * Base URL of the REST API; ends in '/' as Retrofit requires.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Base URL of the alert provider (ElioClient); ends in '/'.
     */
    public String getAlertProviderUrl() {
        return alertProviderUrl;
    }

    /**
     * The NTP server SessionUploader takes the time from.
     */
    public String getTimeServerHost() {
        return timeServerHost;
    }

    public int getTimeServerPort() {
        return timeServerPort;
    }

    /**
     * Host and TCP port the internet probe (AppUtils) connects to.
     */
    public String getProbeHost() {
        return probeHost;
    }

    public int getProbePort() {
        return probePort;
    }

    /**
     * The app release id the firmware list is asked for (X-EMP-APP-RELEASE-ID): the version code.
     */
    public String getDeviceType() {
        return String.valueOf(appVersionCode);
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    /**
     * The developer provider name the Cognito logins map is keyed by.
     */
    public String getDeveloperProviderName() {
        return developerProviderName;
    }

    public String getUnauthRoleArn() {
        return unauthRoleArn;
    }

    public String getAuthRoleArn() {
        return authRoleArn;
    }

    /**
     * A new client configuration for the Cognito calls, with the same user agent as the API calls,
     * e.g. "Alert - 3.6.5 (18102515) - Android 14".
     */
    public ClientConfiguration getCognitoConfig() {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        String appVersion = String.format(Locale.ENGLISH, "%s (%d)", appVersionName, appVersionCode);
        clientConfiguration.setUserAgent(String.format(Locale.ENGLISH, "%s - %s - Android %s", appName, appVersion, osVersion));
        return clientConfiguration;
    }

    public Regions getRegion() {
        return region;
    }

    /**
     * The S3 bucket recorded sessions are uploaded to: the sessions host.
     */
    public String getBucketName() {
        return sessionsHost;
    }

    /**
     * The mobile backend configuration the AWS service hub works under.
     */
    public String getBucketPrefix() {
        return mobileConfig;
    }

    public static class Builder {
        private final String baseUrl;
        private final String portalUrl;
        private final boolean debug;
        private String identityPoolId;
        private String developerProviderName;
        private String unauthRoleArn;
        private String authRoleArn;
        private Regions region;
        private String sessionsHost;
        private String snsPlatformApplicationArn;
        private String snsTopicArn;
        private String mobileConfig;
        private String appName;
        private String appVersionName;
        private int appVersionCode;
        private String osVersion;
        private String alertProviderUrl;
        private String timeServerHost;
        private int timeServerPort;
        private String probeHost;
        private int probePort;

        public Builder(String baseUrl, String portalUrl, boolean debug) {
            this.baseUrl = baseUrl;
            this.portalUrl = portalUrl;
            this.debug = debug;
        }

        public Builder withCognito(String identityPoolId, String developerProviderName, String unauthRoleArn,
                                   String authRoleArn) {
            this.identityPoolId = identityPoolId;
            this.developerProviderName = developerProviderName;
            this.unauthRoleArn = unauthRoleArn;
            this.authRoleArn = authRoleArn;
            return this;
        }

        /**
         * An AWS region name such as "us-east-1"; an unknown name throws IllegalArgumentException.
         */
        public Builder withRegion(String region) {
            this.region = Regions.fromName(region);
            return this;
        }

        public Builder withSessionsHost(String sessionsHost) {
            this.sessionsHost = sessionsHost;
            return this;
        }

        public Builder withSns(String platformApplicationArn, String topicArn) {
            this.snsPlatformApplicationArn = platformApplicationArn;
            this.snsTopicArn = topicArn;
            return this;
        }

        public Builder withMobileConfig(String mobileConfig) {
            this.mobileConfig = mobileConfig;
            return this;
        }

        public Builder withAlertProvider(String alertProviderUrl) {
            this.alertProviderUrl = alertProviderUrl;
            return this;
        }

        public Builder withTimeServer(String host, int port) {
            this.timeServerHost = host;
            this.timeServerPort = port;
            return this;
        }

        public Builder withConnectionProbe(String host, int port) {
            this.probeHost = host;
            this.probePort = port;
            return this;
        }

        public Builder withApp(String name, String versionName, int versionCode, String osVersion) {
            this.appName = name;
            this.appVersionName = versionName;
            this.appVersionCode = versionCode;
            this.osVersion = osVersion;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
