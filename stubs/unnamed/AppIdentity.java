// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// the identity of this app install and whether its use is limited.
package unnamed;

public interface AppIdentity {
    String getIdentityId();

    boolean isIdentityLimited();
}
