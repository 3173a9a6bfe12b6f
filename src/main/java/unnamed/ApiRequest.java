/*
 * Builds the payload for an API request on top of RequestBase, taking the dispatcher, clock, info
 * stores and identity from one ClientContext. build adds device and app info parts to
 * template.copy() and then hands it to finalizePayload. addResource instead edits the template
 * itself, so every later build carries those resources. applyDefaults fills only credential fields
 * that are still blank, and fills identity only after setWithCredentials(true).
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ListIterator;

public class ApiRequest extends RequestBase<ApiRequest> {

    private final ClientContext config;
    /**
     * Defaults to false, so identity fields stay unset unless setWithCredentials(true) is called
     * before defaults are applied.
     */
    private boolean withCredentials;

    public ApiRequest(final ClientContext config) {
        super(config.getDispatcher(), config.getClock());
        this.config = config;
    }

    final ClientContext getConfig() {
        return this.config;
    }

    @Override
    public final RequestPayload build() {
        final RequestPayload payload = this.template.copy();
        payload.addPart(this.config.getDeviceInfoStore().read());
        payload.addPart(this.config.getAppInfoStore().read());
        this.finalizePayload(payload);
        return payload;
    }

    /**
     * Values already on the payload win: the client id is read from its store only when blank.
     * Identity id and its limited flag are copied together from AppIdentity only when credentials
     * are requested and no identity id is present.
     */
    @Override
    protected final void applyDefaults(final RequestPayload payload) {
        final Credentials credentials = payload.getOrCreate(Credentials.class);
        if (TextUtils.isEmpty(credentials.getClientId())) {
            credentials.setClientId(this.config.getClientIdStore().read());
        }
        if (this.withCredentials && TextUtils.isEmpty(credentials.getIdentityId())) {
            AppIdentity identity = this.config.getAppIdentity();
            credentials.setIdentityId(identity.getIdentityId());
            credentials.setIdentityLimited(identity.isIdentityLimited());
        }
    }

    public final void setWithCredentials(final boolean withCredentials) {
        this.withCredentials = withCredentials;
    }

    /**
     * Duplicates are matched on the URI that ResourceRef.toUri produces, not on the raw string, so
     * two strings giving equal URIs count as the same resource. Re-adding a resource removes the
     * old entry and appends the new one at the end of the list.
     */
    public final void addResource(final String str) {
        Validator.checkNotEmpty(str);
        final Uri uri = ResourceRef.toUri(str);
        // Drop any resource already registered for the same URI before adding the new one
        final ListIterator<Resource> listIterator = this.template.getResources().listIterator();
        while (listIterator.hasNext()) {
            if (uri.equals(listIterator.next().getUri())) {
                listIterator.remove();
            }
        }
        this.template.getResources().add(new ResourceRef(this.config, str));
    }


}
