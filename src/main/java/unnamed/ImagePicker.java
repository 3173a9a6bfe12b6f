/*
 * Shows an image picker attached to an AppCompatActivity. A PickerBuilder collects media intents
 * and filter options; show2 gets a UI-less ImageStreamHolderFragment, asks it to check permissions
 * for the collected intents, and on grant posts creation of a PickerView onto the window's decor
 * view. The options reach PickerView as a PickerState with final fields, which is Parcelable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zendesk.belvedere.KeyboardHelper;

public class ImagePicker {

    public static PickerBuilder builder(Context context) {
        return new PickerBuilder(context);
    }

    /**
     * Reuses the fragment already registered under the tag, or adds a new one under it; commit is
     * asynchronous, so an immediate second call may not find it yet. The keyboard helper is
     * injected again on every call, including on reuse.
     */
    public static ImageStreamHolderFragment getFragment(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag("belvedere_image_stream");
        final ImageStreamHolderFragment imageStreamHolderFragment;
        if (fragment instanceof ImageStreamHolderFragment) {
            imageStreamHolderFragment = (ImageStreamHolderFragment) fragment;
        } else {
            imageStreamHolderFragment = new ImageStreamHolderFragment();
            fragmentManager.beginTransaction().add(imageStreamHolderFragment, "belvedere_image_stream").commit();
        }

        imageStreamHolderFragment.setKeyboardHelper(KeyboardHelper.inject(activity));

        return imageStreamHolderFragment;
    }

    public static class PickerBuilder {

        private final Context context;
        /**
         * No builder method changes this, so every PickerState built by show2 carries true.
         */
        private boolean allowMultiple = true;
        private List<MediaIntent> images = new ArrayList<>();
        private List<MediaResult> typeFilters = new ArrayList<>();
        private List<MediaResult> excludedTypeFilters = new ArrayList<>();
        private List<Integer> resultCodes = new ArrayList<>();
        /**
         * -1 is passed unchanged into PickerState unless setMaxFileSize is called.
         */
        private long maxFileSize = -1L;
        private boolean showCameraOption = false;

        private PickerBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call appends another camera intent, so calling it twice adds two.
         */
        public PickerBuilder addCamera() {
            MediaIntent image = MediaIntents.from(context)
                    .camera()
                    .build();
            images.add(image);
            return this;
        }

        /**
         * Appends a document intent for path; like addCamera, repeated calls accumulate rather
         * than replace.
         */
        public PickerBuilder addFile(String path, boolean deleteAfterSelection) {
            MediaIntent image = MediaIntents.from(context)
                    .document().deleteAfterSelection(deleteAfterSelection)
                    .path(path)
                    .build();
            images.add(image);
            return this;
        }

        /**
         * Copies the list, so later changes to the caller's list are not seen; a null argument
         * makes the ArrayList constructor throw NullPointerException.
         */
        public PickerBuilder setTypeFilters(List<MediaResult> filters) {
            this.typeFilters = new ArrayList<>(filters);
            return this;
        }

        public PickerBuilder setExcludedTypeFilters(List<MediaResult> filters) {
            this.excludedTypeFilters = new ArrayList<>(filters);
            return this;
        }

        /**
         * Boxes the varargs into a new list that replaces any earlier codes; a call with no
         * arguments leaves an empty list.
         */
        public PickerBuilder setResultCodes(int... value) {
            final List<Integer> codes = new ArrayList<>(value.length);
            for (int code : value) {
                codes.add(code);
            }
            this.resultCodes = codes;
            return this;
        }

        public PickerBuilder setMaxFileSize(long maxFileSizeInBytes) {
            this.maxFileSize = maxFileSizeInBytes;
            return this;
        }

        public PickerBuilder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        /**
         * Builder fields are read when the posted Runnable runs, not when show2 is called, and the
         * intents used are the list passed to onPermissionsGranted rather than the builder's own
         * list.
         */
        public void show2(AppCompatActivity activity) {
            final ImageStreamHolderFragment pickerFragment = getFragment(activity);
            pickerFragment.checkPermissions(images, new PermissionManager.PermissionCallback() {
                @Override
                public void onPermissionsGranted(List<MediaIntent> list) {
                    final Activity activity = pickerFragment.getActivity();
                    // Skips showing when the fragment has no activity or the activity is being
                    // recreated, since a view built now would sit in a window that is going away.
                    if (activity == null || activity.isChangingConfigurations()) {
                        return;
                    }

                    final ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
                    // Posting defers creation until the decor view's message queue runs it, after
                    // the permission callback has returned.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            final PickerState state = new PickerState(list, PickerBuilder.this.typeFilters, PickerBuilder.this.excludedTypeFilters, PickerBuilder.this.allowMultiple, PickerBuilder.this.resultCodes, PickerBuilder.this.maxFileSize, PickerBuilder.this.showCameraOption);
                            PickerView pickerView = PickerView.create(activity, container, pickerFragment, state);
                            pickerFragment.setPickerView(pickerView, state);
                        }
                    });
                }

                @Override
                public void onPermissionsDenied() {
                    // The toast appears only while the fragment still has an activity; otherwise
                    // the denial passes silently.
                    FragmentActivity activity = pickerFragment.getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, R.string.belvedere_permissions_denied, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Fields are set once and never reassigned; the lists are held by reference, not copied.
     */
    public static class PickerState implements Parcelable {

        private final List<MediaIntent> images;
        private final List<MediaResult> typeFilters;
        private final List<MediaResult> excludedTypeFilters;
        private final List<Integer> resultCodes;
        private final boolean allowMultiple;
        private final long maxFileSize;
        private final boolean showCameraOption;

        /**
         * Defaults match the builder's: empty lists, multiple selection allowed, max size -1 and
         * no camera option.
         */
        PickerState() {
            this(new ArrayList<MediaIntent>(), new ArrayList<MediaResult>(), new ArrayList<MediaResult>(), true, new ArrayList<Integer>(), -1L, false);
        }

        PickerState(List<MediaIntent> images, List<MediaResult> typeFilters, List<MediaResult> excludedTypeFilters,
                    boolean allowMultiple, List<Integer> resultCodes, long maxFileSize, boolean showCameraOption) {
            this.images = images;
            this.typeFilters = typeFilters;
            this.excludedTypeFilters = excludedTypeFilters;
            this.allowMultiple = allowMultiple;
            this.resultCodes = resultCodes;
            this.maxFileSize = maxFileSize;
            this.showCameraOption = showCameraOption;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing either method
         * without the other would misread the parcel. Booleans travel as ints where 1 means true.
         */
        PickerState(final Parcel in) {
            this.images = in.createTypedArrayList(MediaIntent.CREATOR);
            this.typeFilters = in.createTypedArrayList(MediaResult.CREATOR);
            this.excludedTypeFilters = in.createTypedArrayList(MediaResult.CREATOR);
            this.resultCodes = new ArrayList<>();
            in.readList(resultCodes, Integer.class.getClassLoader());
            this.allowMultiple = in.readInt() == 1;
            this.maxFileSize = in.readLong();
            this.showCameraOption = in.readInt() == 1;
        }

        List<MediaIntent> getImages() {
            return images;
        }

        List<MediaResult> getTypeFilters() {
            return typeFilters;
        }

        List<MediaResult> getExcludedTypeFilters() {
            return excludedTypeFilters;
        }

        List<Integer> getResultCodes() {
            return resultCodes;
        }

        long getMaxFileSize() {
            return maxFileSize;
        }

        boolean isShowCameraOption() {
            return showCameraOption;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeTypedList(images);
            dest.writeTypedList(typeFilters);
            dest.writeTypedList(excludedTypeFilters);
            dest.writeList(resultCodes);
            dest.writeInt(allowMultiple ? 1 : 0);
            dest.writeLong(maxFileSize);
            dest.writeInt(showCameraOption ? 1 : 0);
        }

        /**
         * Required by Parcelable to rebuild instances; createFromParcel delegates to the Parcel
         * constructor.
         */
        public static final Creator<PickerState> CREATOR = new Creator<PickerState>() {

            @Override
            public PickerState createFromParcel(final Parcel in) {
                return new PickerState(in);
            }

            @Override
            public PickerState[] newArray(final int size) {
                return new PickerState[size];
            }
        };

    }
}
