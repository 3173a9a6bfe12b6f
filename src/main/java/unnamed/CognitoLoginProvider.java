/*
 * Identity provider for AWS Cognito developer-authenticated logins. The constructor takes the pool
 * and client settings from the configuration and registers the login token under the developer
 * provider name. It then stores the identity id and token through update.
 */
package unnamed;

import com.amazonaws.auth.AWSAbstractCognitoIdentityProvider;

import java.util.HashMap;
import java.util.Map;

public class CognitoLoginProvider extends AWSAbstractCognitoIdentityProvider {
  private String providerName;

  public CognitoLoginProvider(Configuration configuration, String token,
                              String identityId, String loginToken) {
    super(null, configuration.getIdentityPoolId(), configuration.getCognitoConfig());

    providerName = configuration.getDeveloperProviderName();
    Map<String, String> authMap = new HashMap<>();
    authMap.put(providerName, loginToken);
    setLogins(authMap);

    update(identityId, token);
  }


  @Override
  public String getProviderName() {
    return providerName;
  }
}
