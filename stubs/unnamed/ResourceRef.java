// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// a resource given by its URI string.
package unnamed;

import android.net.Uri;

public class ResourceRef implements Resource {
    private final Uri uri;

    public ResourceRef(ClientContext context, String uri) {
        this.uri = toUri(uri);
    }

    public static Uri toUri(String uri) {
        return Uri.parse(uri);
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
