/*
 * Builds and holds one process-wide client for AWS services. initialize creates it on the first
 * call, and getInstance returns it afterwards, or null before then. The constructor creates a
 * ServiceHub and a DynamoDB client that share one credentials provider and one
 * ClientConfiguration, so both send the same user agent. It then wraps the DynamoDB client in a
 * DynamoDBMapper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.regions.Region;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import java.util.Locale;

public class AwsClient {

    private static final String TAG = "mq";

    private static AwsClient instance;

    private final IdentityManager credentials;
    private final AmazonDynamoDBClient dynamoDbClient;
    private final ServiceHub serviceHub;
    private final DynamoDBMapper dynamoDbMapper;

    private AwsClient(Context context, IdentityManager credentials, ClientConfiguration clientConfig, EmbraceApiInterface embraceApi, TokenManager callbacks, Configuration settings) {

        this.credentials = credentials;

        // PushTokenStore receives the context handed over by the builder, which is the application
        // context.
        PushTokenStore pushTokenStore = PushTokenStore.getInstance(context);

        // The empty String array is passed on as given. The bucket, prefix and region all come
        // from the Configuration.
        this.serviceHub = new ServiceHub(
                context,
                pushTokenStore,
                credentials.getCredentialsProvider(),
                settings.getBucketName(),
                clientConfig,
                settings.getBucketPrefix(),
                new String [] { },
                settings.getRegion(),
                embraceApi,
                callbacks
        );



        this.dynamoDbClient = new AmazonDynamoDBClient(credentials.getCredentialsProvider(), clientConfig);
        // Looks up the region from the same Configuration value given to ServiceHub, so both
        // clients use one region.
        dynamoDbClient.setRegion(Region.getRegion(settings.getRegion()));
        this.dynamoDbMapper = DynamoDBMapper.builder().dynamoDBClient(dynamoDbClient).build();


    }

    private static void setInstance(AwsClient instance) {
        AwsClient.instance = instance;
    }

    public static AwsClient getInstance() {
        return instance;
    }

    public ServiceHub getServiceHub() {
        return serviceHub;
    }

    public static void initialize(Context context, EmbraceApiInterface embraceApi, TokenManager callbacks, Configuration settings) {

        // Later calls skip this whole block and keep the first client, even when they pass other
        // dependencies; only the log line below runs.
        if (AwsClient.getInstance() == null) {

            Log.d(TAG, "Initializing AWS Mobile Client...");

            ClientConfiguration clientConfig = new ClientConfiguration();
            String osName = "Android " + Build.VERSION.RELEASE;
            String appVersionString = String.format(Locale.ENGLISH, "%s (%d)", "3.6.5", 18102515);
            // Example: with Android release 13 this gives "Alert - 3.6.5 (18102515) - Android 13".
            String userAgent = String.format(Locale.ENGLISH, "%s - %s - %s", "Alert", appVersionString, osName);
            clientConfig.setUserAgent(userAgent);


            // IdentityManager must exist first, because the constructor reads its credentials
            // provider.
            IdentityManager credentials = IdentityManager.init(context, embraceApi, settings);

            AwsClient client = new AwsClientBuilder(context)
                    .setCredentials(credentials)
                    .setConfiguration(clientConfig)
                    .setEmbraceApi(embraceApi)
                    .setCallbacks(callbacks)
                    .setSettings(settings)
                    .build();


            AwsClient.setInstance(client);

        }

        Log.d(TAG, "AWS Mobile Client is OK");
    }

    public DynamoDBMapper getDynamoDbMapper() {
        return dynamoDbMapper;
    }

    public static class AwsClientBuilder {
        private final Context appContext;

        private IdentityManager credentials;
        private ClientConfiguration configuration;
        private EmbraceApiInterface embraceApi;
        private TokenManager callbacks;
        private Configuration settings;

        public AwsClientBuilder(Context context) {
            // Keeps the application context rather than the caller's context, so the long-lived
            // singleton does not hold on to a screen.
            this.appContext = context.getApplicationContext();
        }

        public AwsClientBuilder setCredentials(IdentityManager credentials) {
            this.credentials = credentials;
            return this;
        }

        public AwsClientBuilder setEmbraceApi(EmbraceApiInterface api) {
            this.embraceApi = api;
            return this;
        }

        public AwsClientBuilder setCallbacks(TokenManager callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public AwsClientBuilder setConfiguration(ClientConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public AwsClientBuilder setSettings(Configuration settings) {
            this.settings = settings;
            return this;
        }

        /**
         * A setter that was never called leaves its field null, and build passes that null on. The
         * constructor calls methods on credentials and settings, so both must be set.
         */
        public AwsClient build() {
            return new AwsClient(appContext, credentials, configuration, embraceApi, callbacks, settings);
        }
    }
}
