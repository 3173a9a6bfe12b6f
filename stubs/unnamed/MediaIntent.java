// Stand-in for Zendesk Belvedere's MediaIntent (not served): one way to pick media (the camera or a
// document) with the intent that starts it. The image picker (ImagePicker) builds these through
// MediaIntents.
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaIntent implements Parcelable {
    private final Intent intent;
    private final String permission;
    private final String path;
    private final boolean deleteAfterSelection;

    MediaIntent(Intent intent, String permission, String path, boolean deleteAfterSelection) {
        this.intent = intent;
        this.permission = permission;
        this.path = path;
        this.deleteAfterSelection = deleteAfterSelection;
    }

    public Intent getIntent() {
        return intent;
    }

    /** The runtime permission this intent needs, or null. */
    public String getPermission() {
        return permission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeString(permission);
        dest.writeString(path);
        dest.writeInt(deleteAfterSelection ? 1 : 0);
    }

    public static final Creator<MediaIntent> CREATOR = new Creator<MediaIntent>() {
        @Override
        public MediaIntent createFromParcel(Parcel in) {
            return new MediaIntent(in.readParcelable(Intent.class.getClassLoader()), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public MediaIntent[] newArray(int size) {
            return new MediaIntent[size];
        }
    };
}
