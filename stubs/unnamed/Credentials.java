// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// the credentials part of a request payload.
package unnamed;

public class Credentials {
    private String clientId;
    private String identityId;
    private boolean identityLimited;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setIdentityLimited(boolean identityLimited) {
        this.identityLimited = identityLimited;
    }
}
