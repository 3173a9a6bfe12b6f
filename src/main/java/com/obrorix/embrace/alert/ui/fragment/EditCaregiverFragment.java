/*
 * Edits a caregiver's details, photo and phone country, and can delete the caregiver, for both new
 * and existing records. onActivityCreated links the view model to this view and loads the
 * caregiver from the intent's CAREGIVER_ID. The view model then calls back through the view
 * interface for dialogs, errors and finishing. Contact, camera and gallery requests each use their
 * own request code, both for permission requests and for activity results. A granted permission
 * re-runs the original action, and every accepted result ends by writing the current bitmap to the
 * caregiver's temp photo file and refreshing the bound photo.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.ui.activity.CaregiverDetailsActivity;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;
import com.obrorix.lib.datamodel.Caregiver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import unnamed.AppUtils;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import unnamed.CaregiverDetailsBinding2;
import unnamed.CountryPickerDialog;
import unnamed.CrashReporter;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import android.media.ExifInterface;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.PictureUtils;
import unnamed.ScreenView;
import unnamed.ValidationUtils;
import unnamed.DeviceConnectionView;

/**
 * Fragment for adding new care-givers and updating existing ones.
 */
public class EditCaregiverFragment extends BaseFragment implements ScreenView, DeviceConnectionView {

    @Inject
    public CaregiverDetailsViewModel viewModel;
    @Inject
    public AnalyticsTracker analytics;
    /**
     * Set by onShow and dismissed by onHide, which also runs from onDestroyView.
     */
    private ProgressDialog progressDialog;
    private CaregiverDetailsBinding2 binding;
    /**
     * Holds the decoded bitmap between the branches of onActivityResult. It is recycled and reset
     * to null at the end of each accepted result.
     */
    private Bitmap photo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the fragment would not get onCreateOptionsMenu, and the save item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_caregiver, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The save item is handled here. Any other item goes to the superclass.
        if (id == R.id.saveMenuItem) {
            viewModel.saveCaregiver();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_caregiver, container, false);
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is set before loadCaregiver, because loading may call back into the view.
        viewModel.setView(this);

        // The id is 0 when the intent has no extras at all and -1 when the extras lack
        // CAREGIVER_ID. loadCaregiver receives either value and sets isExisting.
        long caregiverId = 0;

        final Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            caregiverId = extras.getLong("CAREGIVER_ID", -1);
        }

        viewModel.loadCaregiver(caregiverId);

        // Must come after loadCaregiver, because isExisting is only known once loading has run.
        if (viewModel.isExisting.get()) {
            analytics.trackScreen("caregiver_edit");
        } else {
            analytics.trackScreen("caregiver_add");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Puts the activity's toolbar back to the default up icon and the "add" header when this
        // screen leaves the foreground. This only happens when the host is a
        // CaregiverDetailsActivity.
        if (getActivity() instanceof CaregiverDetailsActivity) {
            ((CaregiverDetailsActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
            ((CaregiverDetailsActivity) getActivity()).setHeaderText(R.string.caregiver_title_add);
        }
    }

    @Override
    public void onDestroyView() {
        onHide();
        super.onDestroyView();
        viewModel.clearData();
    }

    @Override
    public void showDeleteConfirmation() {
        // Skips the dialog when the fragment is detached, since getActivity() would then return
        // null.
        if (!isAdded()) {
            return;
        }

        new MessageDialog.Builder(getActivity())
                .setMessageRes(R.string.caregiver_confirm_message)
                .setPositive(R.string.caregiver_confirm, this::deleteCaregiver)
                .setNegative(R.string.cancel, null)
                .build()
                .show();
    }

    /**
     * Returns null only because the dialog callback has to return a value.
     */
    private Object deleteCaregiver() throws Exception {
        viewModel.deleteCaregiver();
        return null;
    }

    @Override
    public void onPickContactClicked() {
        // If the permission is already granted, the picker opens at once. If not, either a
        // rationale dialog whose OK button requests the permission, or a direct request with code
        // 12. A grant then returns to pickContact through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                DialogUtils.showOkCancelDialog(getActivity(), getString(R.string.PERMISSION_CONTACTS), this::requestContactsPermission);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 12);
            }
        } else {
            pickContact();
        }
    }

    private void requestContactsPermission(DialogInterface dialog, int which) {
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 12);
    }

    @Override
    public void showCountryPicker() {
        final CountryPickerDialog countryPicker = CountryPickerDialog.newInstance("Select Country");
        // The listener needs the dialog instance so it can dismiss it after the view model takes
        // the chosen country.
        countryPicker.setListener(((name, iso, dialCode) -> onCountrySelected(countryPicker, name, iso, dialCode)));
        countryPicker.show(getFragmentManager(), "COUNTRY_PICKER");
    }

    private void onCountrySelected(CountryPickerDialog dialog, String name, String iso, String dialCode) {
        viewModel.setPhoneFields(name, iso, dialCode);
        dialog.dismiss();
        // Moves focus to the phone field so the number can be typed straight after the dial code
        // is set.
        binding.phoneInput.requestFocus();
    }

    public void pickContact() {
        try {
            // Limits the picker to phone entries. The result comes back to onActivityResult under
            // code 1001.
            final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            // A device with no contact picker gets an error dialog instead of a crash.
            Logger2.logWarning("Unable to open the contact picker: " + e.getMessage());
            showError(R.string.error_dialog_title, R.string.caregiver_pick_error);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, and the photo is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // Builds the caregiver from the picked contact and tries to load its photo URI.
                // Any failure there, including a missing photo, is only reported, and the photo
                // field stays as it was.
                Caregiver caregiver = ValidationUtils.getCaregiverFromContact(getActivity(), data);

                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(Uri.parse(caregiver.getPhoto()));

                    if (inputStream != null) {
                        photo = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    }
                } catch (Exception ex) {
                    CrashReporter.report(ex);
                }

                viewModel.showCaregiver(caregiver);
            } else if (requestCode == 10104) {
                // Code 10104 is the camera. It takes the small bitmap in the "data" extra and
                // scales and crops it to 400×400.
                photo = ThumbnailUtils.extractThumbnail((Bitmap) data.getExtras().get("data"), 400, 400);
            } else if (requestCode == 10103) {
                String realPath = null;
                int orientation = 1;

                Uri filePath = data.getData();

                // Code 10103 is the gallery. URIs from this Google Photos provider are copied into
                // the temp file to get a real path. Other URIs are resolved to a path through the
                // MediaStore DATA column.
                if (filePath.toString().startsWith("content://com.google.android.apps.photos.content")) {
                    try {
                        InputStream in = getActivity().getContentResolver().openInputStream(filePath);
                        if (in != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            realPath = PictureUtils.savePicture(bitmap, viewModel.caregiverModel.get().getTempFile());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A URI that cannot be opened ends the whole result here, so nothing below
                        // runs and nothing is saved.
                        return;
                    }
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    CursorLoader loader = new CursorLoader(getContext(), filePath, filePathColumn, null, null, null);
                    Cursor cursor = loader.loadInBackground();

                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    realPath = cursor.getString(columnIndex);
                    cursor.close();
                }

                // The orientation starts at 1 (normal). If the EXIF data cannot be read it stays
                // there, and the image is not rotated.
                try {
                    ExifInterface exif = new ExifInterface(realPath);
                    orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeFile(realPath);

                // extractThumbnail scales and crops to 400×400 before any rotation. Only the 90,
                // 180 and 270 degree EXIF tags cause a rotation; any other value leaves the image
                // as decoded.
                photo = ThumbnailUtils.extractThumbnail(bitmap, 400, 400);

                if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90) {
                    photo = PictureUtils.rotateBitmap(photo, 90);
                } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180) {
                    photo = PictureUtils.rotateBitmap(photo, 180);
                } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                    photo = PictureUtils.rotateBitmap(photo, 270);
                }
            }

            // Runs for every accepted result, contact picks included. It saves the current bitmap
            // to the caregiver's temp photo file (the save moves it to the photo file) and shows it.
            PictureUtils.savePicture(photo, viewModel.caregiverModel.get().getTempFile());
            // The path is the same temp file each time, so set() alone may not notify observers.
            // notifyChange() forces the bound image to reload.
            viewModel.caregiverModel.get().photo.set(viewModel.caregiverModel.get().getTempFile());
            viewModel.caregiverModel.get().photo.notifyChange();

            // Frees the bitmap's memory once it has been saved. The null reset also keeps a stale
            // image out of the next result.
            if (photo != null) {
                photo.recycle();
                photo = null;
            }
        }
    }

    @Override
    public void onShow() {
        progressDialog = DialogUtils.showProgressDialog((Context) getActivity());
    }

    @Override
    public void onHide() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(int titleRes, int messageRes) {
        // Delegates to the base fragment's onProgress, which takes the title and message
        // resources.
        onProgress(titleRes, messageRes);
    }

    @Override
    public void hideKeyboard() {
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void finishWithResult(boolean isDeleted) {
        Intent intent = new Intent();
        // The "deleted" flag tells the calling activity whether the caregiver was removed or
        // saved.
        intent.putExtra("deleted", isDeleted);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showPhotoSourceDialog() {
        // Index 0 opens the gallery and index 1 the camera. Index 2, "Keep existing", matches no
        // branch in onPhotoSourceSelected and simply closes the dialog.
        final CharSequence[] items = {"Choose a photo", "Take a new photo", "Keep existing"};

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        alertDialog.setItems(items, this::onPhotoSourceSelected);
        alertDialog.create().show();
    }

    private void onPhotoSourceSelected(DialogInterface dialog, int item) {
        if (item == 0) {
            pickImageFromGallery();
        } else if (item == 1) {
            takePhoto();
        }
    }

    public void takePhoto() {
        // Uses permission request code 14 and result code 10104. When the system would show a
        // rationale, no request is made and the tap has no effect.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 14);
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 10104);
        }
    }

    public void pickImageFromGallery() {
        // Uses permission request code 15 and result code 10103. As with the camera, no request is
        // made when a rationale would be shown.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 15);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select File"), 10103);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each code re-runs the action that asked for the permission, but only when the first
        // result is a grant. An empty result array, as when the request is interrupted, does
        // nothing.
        switch (requestCode) {
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                }
                break;
            case 14:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            case 15:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                }
                break;
            default:
                break;
        }
    }
}
