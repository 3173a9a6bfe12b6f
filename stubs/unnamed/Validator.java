// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// argument checks.
package unnamed;

import android.text.TextUtils;

public final class Validator {
    private Validator() {
    }

    public static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Must not be empty");
        }
    }
}
