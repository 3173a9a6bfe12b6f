package unnamed;

import android.app.Activity;
import android.support.v4.R;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.obrorix.lib.datamodel.subscription.Subscriptions;

import java.util.concurrent.Callable;

/**
 * A dialog to display subscription info.
 * Let the page that shows the dialog define the callback for the confirm action.
 */
public class SubscriptionDialog implements DialogView {
    /**
     * The builder for the dialog - call this and then
     * set its values and then call build()
     */
    public static class Builder {
        private Activity activity;

        private Callable<Void> onConfirm;
        private SubscriptionState state;

        public Builder(Activity activity, SubscriptionState state) {
            this.activity = activity;
            this.state = state;
        }

        public Builder setOnConfirm(Callable cb) {
            this.onConfirm = cb;
            return this;
        }

        /**
         * Call this before showing the dialog to get the instance of the dialog that can be
         * used.
         *
         * @return the dialog object
         */
        public SubscriptionDialog build() {
            SubscriptionDialog dialog = new SubscriptionDialog(activity, state);
            // onConfirm may be null. Confirm then only notifies the listener and dismisses.
            dialog.onConfirm = onConfirm;
            return dialog;
        }
    }

    /**
     * Resource ids are picked by plan, checked in the order lite, standard, premium. If a plan
     * matched more than one check, the last match would win.
     */
    private SubscriptionDialog(Activity activity, SubscriptionState state) {
        int title = 0;
        int sub = 0;
        int content = 0;
        int footer = 0;

        if (Subscriptions.isLite(state.getPlan())) {
            title = 2131755595;
            sub = 2131755593;
            content = 2131755592;
            footer = 2131755594;
        }
        if (Subscriptions.isStandard(state.getPlan())) {
            title = 2131755603;
            sub = 2131755601;
            content = 2131755600;
            footer = 2131755602;
        }
        if (Subscriptions.isPremium(state.getPlan())) {
            title = 2131755599;
            sub = 2131755597;
            content = 2131755596;
            footer = 2131755598;
        }

        // title 0 means no plan check matched. Nothing is inflated, dialog and confirmButton stay
        // null, and isShowing returns false.
        if (title != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final View dialogView = ((Activity) activity).getLayoutInflater().inflate(2131558501, null);

            confirmButton = dialogView.findViewById(2131361962);
            TextView titleView = dialogView.findViewById(R.id.title);
            TextView subView = dialogView.findViewById(2131362307);
            HTMLTextView contentView = dialogView.findViewById(2131362057);
            HTMLTextView footerView = dialogView.findViewById(com.zendesk.sdk.R.id.text);

            titleView.setText(title);
            subView.setText(sub);
            contentView.setHtml(content);
            footerView.setHtmlWithUnderline(footer);

            builder.setView(dialogView);
            // Not cancelable: the confirm button or hide() are the only ways to close it.
            builder.setCancelable(false);

            dialog = builder.create();
        }
    }

    private AlertDialog dialog;
    private Callable<Void> onConfirm;
    private TextView confirmButton;

    /**
     * Show the dialog
     */
    @Override
    public void show() {
        showWithCallback(null);
    }

    /**
     * Shows the dialog. Will call listener on action
     *
     * @param listener the listener to be called on button click
     */
    @Override
    public void showWithCallback(AlertDialogListener listener) {
        if (dialog == null) {
            // Nothing to show for this plan; the listener is told at once so its queue moves on.
            if (listener != null) {
                listener.onAction(this);
            }
            return;
        }
        // The click handler is replaced on every call, so only the latest listener is notified.
        confirmButton.setOnClickListener(v -> onConfirmClicked(listener, v));
        dialog.show();
    }

    /**
     * Errors from the callback are reported and swallowed, so the listener and dismiss still run.
     */
    private void onConfirmClicked(AlertDialogListener listener, View v) {
        if (onConfirm != null) {
            try {
                onConfirm.call();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
        if (listener != null) {
            listener.onAction(SubscriptionDialog.this);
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
        // Does nothing when no dialog was built or it is not showing.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
