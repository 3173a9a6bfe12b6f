// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// a resource a request refers to.
package unnamed;

import android.net.Uri;

public interface Resource {
    Uri getUri();
}
