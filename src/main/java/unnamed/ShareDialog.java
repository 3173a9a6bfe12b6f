/*
 * Builds a non-cancelable dialog that compares two subscription states and lists, as readable
 * labels, the add-ons lost and gained between them. Builder gathers the activity, both states and
 * an optional Callable. build runs the private constructor, which inflates the layout and computes
 * both lists, then copies the Callable onto the dialog. show or showWithCallback attaches the
 * button listener and displays the dialog. A click runs the Callable, then the listener, then
 * dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.obrorix.lib.datamodel.subscription.Subscriptions;
import com.zendesk.sdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class ShareDialog implements DialogView {
   /**
    * Set by Builder.build after construction and read only when the button is clicked; it may be
    * null.
    */
   private Callable<Void> callback;

   private TextView button;

   private AlertDialog dialog;

   /**
    * Private, so instances come only from Builder. All four add-on views start hidden and are
    * shown only when their section ends up with text.
    */
   private ShareDialog(Activity activity, SubscriptionState oldState, SubscriptionState newState) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      View dialogView = activity.getLayoutInflater().inflate(2131558483, null);
      this.button = (TextView) dialogView.findViewById(2131361962);
      TextView removedTitle = (TextView) dialogView.findViewById(2131361837);
      HTMLTextView removedDetails = (HTMLTextView) dialogView.findViewById(2131361838);
      TextView addedTitle = (TextView) dialogView.findViewById(2131362160);
      HTMLTextView addedDetails = (HTMLTextView) dialogView.findViewById(2131362161);
      HTMLTextView description = (HTMLTextView) dialogView.findViewById(R.id.text);
      removedTitle.setVisibility(View.GONE);
      removedDetails.setVisibility(View.GONE);
      addedTitle.setVisibility(View.GONE);
      addedDetails.setVisibility(View.GONE);
      // Add-ons present in the old state but missing from the new one
      List removedAddons = new ArrayList();
      // getAddons is iterated as Integer values. With old add-ons {A, B} and new {B, C}, this loop
      // gives removed [A] and the next loop gives added [C]; an add-on listed twice in the old
      // state and absent from the new one is collected twice.
      Iterator oldIterator = oldState.getAddons().iterator();

      while(oldIterator.hasNext()) {
         Integer addon = (Integer)oldIterator.next();
         if(!newState.getAddons().contains(addon)) {
            removedAddons.add(addon);
         }
      }

      // Add-ons present in the new state but missing from the old one
      List addedAddons = new ArrayList();
      Iterator newIterator = newState.getAddons().iterator();

      while(newIterator.hasNext()) {
         Integer addon = (Integer)newIterator.next();
         if(!oldState.getAddons().contains(addon)) {
            addedAddons.add(addon);
         }
      }

      // Each add-on can match any of the three checks and appends one label plus a newline per
      // match. An add-on matching none adds nothing, so removedText can stay empty even when
      // removedAddons is not.
      String removedText = "";
      if(removedAddons.size() > 0) {
         Iterator removedIterator = removedAddons.iterator();

         while(removedIterator.hasNext()) {
            Integer addon = (Integer)removedIterator.next();
            if(Subscriptions.isUnlimitedCaregivers(addon.intValue())) {
               removedText = removedText + "Unlimited Caregivers\n";
            }

            if(Subscriptions.isDataExport(addon.intValue())) {
               removedText = removedText + "Seizure Reports\n";
            }

            if(Subscriptions.isRawData(addon.intValue())) {
               removedText = removedText + "Raw Data Access\n";
            }
         }

         // Only when some label was produced are the section views shown and the last newline cut.
         // For example, "Seizure Reports\nRaw Data Access\n" loses its final \n. The emptiness
         // check also keeps substring from being called with end index -1.
         if(!TextUtils.isEmpty(removedText)) {
            removedTitle.setVisibility(View.VISIBLE);
            removedDetails.setVisibility(View.VISIBLE);
            removedText = removedText.substring(0, removedText.length() - 1);
         }
      }

      // Same labelling as above, applied to add-ons that appear only in the new state.
      String addedText = "";
      if(addedAddons.size() > 0) {
         Iterator addedIterator = addedAddons.iterator();

         while(addedIterator.hasNext()) {
            Integer addon = (Integer)addedIterator.next();
            if(Subscriptions.isUnlimitedCaregivers(addon.intValue())) {
               addedText = addedText + "Unlimited Caregivers\n";
            }

            if(Subscriptions.isDataExport(addon.intValue())) {
               addedText = addedText + "Seizure Reports\n";
            }

            if(Subscriptions.isRawData(addon.intValue())) {
               addedText = addedText + "Raw Data Access\n";
            }
         }

         if(!TextUtils.isEmpty(addedText)) {
            addedTitle.setVisibility(View.VISIBLE);
            addedDetails.setVisibility(View.VISIBLE);
            addedText = addedText.substring(0, addedText.length() - 1);
         }
      }

      // Both texts are set even when empty; a hidden section then holds an empty string.
      removedDetails.setText(removedText);
      addedDetails.setText(addedText);
      description.setHtmlWithUnderline(2131755590);
      builder.setView(dialogView);
      // With cancelable false, the back key and taps outside do not close the dialog, so the
      // button and hide are the ways it gets dismissed.
      builder.setCancelable(false);
      this.dialog = builder.create();
   }

   @Override
   public void show() {
      // A null listener means a click runs only the Builder's Callable before dismissing.
      this.showWithCallback(null);
   }

   @Override
   public void showWithCallback(AlertDialogListener callback) {
      // Each call replaces the click listener, so only the listener from the latest call is used.
      this.button.setOnClickListener(v -> this.onButtonClick(callback, v));
      this.dialog.show();
   }

   /**
    * A failing Callable is caught and passed to CrashReporter, so the listener still runs and the
    * dialog still dismisses afterward.
    */
   private void onButtonClick(AlertDialogListener callback, View v) {
      if(this.callback != null) {
         try {
            this.callback.call();
         } catch (Exception e) {
            CrashReporter.report(e);
         }
      }

      if(callback != null) {
         callback.onAction(this);
      }

      this.dialog.dismiss();
   }

   @Override
   public boolean isShowing() {
      return this.dialog != null && this.dialog.isShowing();
   }

   @Override
   public void hide() {
      // Does nothing when the dialog is not showing, so repeated calls only dismiss once.
      if(this.isShowing()) {
         this.dialog.dismiss();
      }

   }

   /**
    * Collects the constructor arguments plus an optional Callable. setCallback accepts a raw
    * Callable, stores it as Callable<Void> and returns the builder for chaining.
    */
   public static class Builder {
      private Activity activity;

      private SubscriptionState oldState;

      private SubscriptionState newState;

      private Callable<Void> callback;

      public Builder(Activity activity, SubscriptionState oldState, SubscriptionState newState) {
         this.activity = activity;
         this.oldState = oldState;
         this.newState = newState;
      }

      public ShareDialog.Builder setCallback(Callable callback) {
         this.callback = callback;
         return this;
      }

      /**
       * Each build inflates a fresh view and creates a separate dialog. The callback is copied
       * after the constructor runs, which the constructor does not need because it never reads the
       * field.
       */
      public ShareDialog build() {
         ShareDialog dialog = new ShareDialog(this.activity, this.oldState, this.newState);
         dialog.callback = this.callback;
         return dialog;
      }
   }
}
