// Stand-in for Zendesk Belvedere's MediaResult (not served): one picked media file, known by its
// id (its uri).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaResult implements Parcelable {
    private final String id;

    public MediaResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<MediaResult> CREATOR = new Creator<MediaResult>() {
        @Override
        public MediaResult createFromParcel(Parcel in) {
            return new MediaResult(in.readString());
        }

        @Override
        public MediaResult[] newArray(int size) {
            return new MediaResult[size];
        }
    };
}
