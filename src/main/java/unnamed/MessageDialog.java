/*
 * Builds and shows a non-cancelable alert dialog with a title, a message, an optional icon, an
 * optional progress bar and two text buttons. The Builder collects values, and build() creates the
 * dialog, which inflates its layout in the constructor, then applies those values, hiding the
 * title when it is empty and each button when asked. showWithCallback wires both buttons, so a tap
 * runs that button's Callable, reports any exception to CrashReporter, notifies the listener and
 * then dismisses.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.R;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.Callable;

/**
 * Dialog with a title, a message, an optional icon and up to two actions.
 * Let the page that shows the dialog define the callbacks for the actions.
 */
public class MessageDialog implements DialogView {
    /**
     * The builder for the dialog - call this and then
     * set its values and then call build()
     */
    public static class Builder {
        /**
         * Used to load every string resource and, in build(), to create the dialog and inflate its
         * layout.
         */
        private Activity activity;

        private Spanned title;
        private Spanned message;
        private Callable<Void> positiveAction;
        private Callable<Void> negativeAction;

        /**
         * Default button labels, used unless setPositive or setNegative replaces them.
         */
        private int positiveText = 2131755120;
        private int negativeText = 2131755115;

        /**
         * Zero means no icon; build() then leaves the icon view as the layout defines it.
         */
        private int iconResId = 0;
        /**
         * hidePositive and showProgress are set together through setFlags; showProgress matters
         * only when the positive button is hidden.
         */
        private boolean hidePositive = false;
        private boolean hideNegative = false;
        private boolean showProgress = false;

        public Builder(Activity act) {
            activity = act;
        }

        public Builder setTitleRes(int titleStringRes) {
            // Plain text wrapped as a Spanned; unlike setMessageRes, no HTML is parsed.
            this.title = new SpannedString(activity.getString(titleStringRes));
            return this;
        }

        public Builder setMessageRes(int messageStringRes) {
            // The message resource is parsed as HTML: Android N and later take the compact mode
            // flag, older versions use the one-argument form.
            this.message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    (Spannable) Html.fromHtml(activity.getString(messageStringRes), Html.FROM_HTML_MODE_COMPACT) :
                    (Spannable) Html.fromHtml(activity.getString(messageStringRes));
            return this;
        }

        public Builder setTitle(String titleString) {
            this.title = new SpannedString(titleString);
            return this;
        }

        public Builder setMessage(String messageString) {
            this.message = new SpannedString(messageString);
            return this;
        }

        public Builder setMessageSpanned(Spanned messageSpanned) {
            this.message = messageSpanned;

            return this;
        }

        /**
         * Hiding the positive button with showProgress true shows the progress bar instead, e.g.
         * setFlags(true, true) gives a wait dialog with only the negative button.
         */
        public Builder setFlags(boolean hide, boolean showProgress) {
            this.hidePositive = hide;
            this.showProgress = showProgress;
            return this;
        }

        public Builder setHideNegative(boolean hide) {
            this.hideNegative = hide;
            return this;
        }

        /**
         * The action is stored as a raw Callable; build() keeps it only when the positive button
         * is not hidden.
         */
        public Builder setPositive(int text, Callable action) {
            this.positiveText = text;
            positiveAction = action;
            return this;
        }

        public Builder setNegative(int text, Callable action) {
            this.negativeText = text;
            negativeAction = action;
            return this;
        }

        public Builder setIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        /**
         * Call this before showing the dialog to get the instance of the dialog that can be
         * used.
         *
         * @return the dialog object
         */
        public MessageDialog build() {
            // The constructor has already inflated the layout and created the AlertDialog, so
            // build() only fills in the views.
            MessageDialog dialog = new MessageDialog(activity);

            // TextUtils.isEmpty covers both null and zero length, so a builder with no title set
            // hides the title view.
            if (TextUtils.isEmpty(title)) {
                dialog.titleView.setVisibility(View.GONE);
            } else {
                dialog.titleView.setText(title);
            }
            // With no message set, setText gets null and the view shows nothing.
            dialog.messageView.setText(message);
            // The progress bar starts hidden and is shown only when the positive button is hidden
            // and showProgress is on.
            dialog.progressBar.setVisibility(View.GONE);

            if (hidePositive) {
                dialog.positiveButton.setVisibility(View.GONE);
                if (showProgress) {
                    dialog.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // A hidden button gets no action, so its Callable is dropped even if one was set.
                dialog.positiveButton.setText(positiveText);
                dialog.positiveAction = positiveAction;
            }

            if (hideNegative) {
                dialog.negativeButton.setVisibility(View.GONE);
            } else {
                dialog.negativeButton.setText(negativeText);
                dialog.negativeAction = negativeAction;
            }

            // Without an icon set, the icon view's visibility stays as the layout defines it.
            if (iconResId != 0) {
                dialog.iconView.setImageResource(iconResId);
                dialog.iconView.setVisibility(View.VISIBLE);
            }

            return dialog;
        }
    }

    private MessageDialog(Activity act) {
        // The second argument selects a fixed theme for the AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(act, 2131820762);
        final View dialogView = ((Activity) act).getLayoutInflater().inflate(2131558494, null);

        // Views are looked up once here and kept, so build() and the click handlers work on these
        // references.
        titleView = dialogView.findViewById(R.id.title);
        messageView = dialogView.findViewById(com.zendesk.sdk.R.id.message);
        positiveButton = dialogView.findViewById(2131361888);
        negativeButton = dialogView.findViewById(2131361962);
        iconView = dialogView.findViewById(2131362034);
        progressBar = dialogView.findViewById(2131362084);
        builder.setView(dialogView);
        // Back presses and outside touches do not dismiss it; only a button tap or hide() closes
        // it.
        builder.setCancelable(false);

        dialog = builder.create();
    }

    private AlertDialog dialog;
    private Callable<Void> positiveAction;
    private Callable<Void> negativeAction;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private ImageView iconView;
    private ProgressBar progressBar;

    /**
     * Show the dialog
     */
    @Override
    public void show() {
        // Same as showWithCallback with no listener, so only the button actions run.
        showWithCallback(null);
    }

    /**
     * Shows the dialog. Will call listener on action
     *
     * @param listener the listener to be called on button click
     */
    @Override
    public void showWithCallback(AlertDialogListener listener) {
        // The listeners are set on each show, replacing those of any earlier call, so the latest
        // listener is the one told of a tap.
        positiveButton.setOnClickListener(v -> onPositiveClicked(listener, v));
        negativeButton.setOnClickListener(v -> onNegativeClicked(listener, v));
        dialog.show();
    }

    private void onPositiveClicked(AlertDialogListener listener, View v) {
        if (positiveAction != null) {
            // An exception from the action is reported and swallowed, so the listener still runs
            // and the dialog still closes.
            try {
                positiveAction.call();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
        if (listener != null) {
            // The listener gets the same call for either button, so it cannot tell from this call
            // which one was tapped.
            listener.onAction(MessageDialog.this);
        }
        // Dismissed last, after the action and the listener have run.
        dialog.dismiss();
    }

    private void onNegativeClicked(AlertDialogListener listener, View v) {
        if (negativeAction != null) {
            try {
                negativeAction.call();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
        if (listener != null) {
            listener.onAction(MessageDialog.this);
        }
        dialog.dismiss();
    }

    /**
     * Check if the dialog is showing
     *
     * @return true if the dialog is showing
     */
    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void hide() {
        // Calling hide while the dialog is not showing does nothing.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
