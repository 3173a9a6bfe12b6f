// Stand-in for AWS Cognito Sync's CognitoSyncManager (not served): opens the datasets of the
// signed-in Cognito identity. Each dataset is kept on the device (see Dataset).
package com.amazonaws.mobileconnectors.cognito;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

public class CognitoSyncManager {
    private final Context context;
    private final CognitoCachingCredentialsProvider provider;

    public CognitoSyncManager(Context context, Regions region, CognitoCachingCredentialsProvider provider) {
        this.context = context.getApplicationContext();
        this.provider = provider;
    }

    public Dataset openOrCreateDataset(String datasetName) {
        String identityId = provider.getIdentityId();
        return new Dataset(datasetName, context.getSharedPreferences("cognito_sync." + identityId + "." + datasetName, Context.MODE_PRIVATE));
    }
}
