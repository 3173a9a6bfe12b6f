/*
 * Refreshes the signed-in user's subscription state in the background and publishes it as a sticky
 * EventBus event. Each intent runs one RxJava chain that fetches the customer, then the user, then
 * the user's agreements, and writes the merged user into SessionStore between steps. The last step
 * reads the plan class id, addon class ids and status from the customer's active subscription,
 * adds the scopes from the token, and replaces any earlier sticky SubscriptionStateHolder. An HTTP
 * error posts a default state instead; any other error is only logged.
 */
package com.obrorix.embrace.alert.service;

import android.content.Intent;

import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.response.CustomerResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.UserAgreementResponse;
import com.obrorix.lib.datamodel.response.UserResponse;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;
import com.obrorix.lib.datamodel.subscription.SubscriptionItem;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import dagger.android.DaggerIntentService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AppUtils;
import unnamed.SessionStore;
import unnamed.Logger2;
import unnamed.TokenUtils;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import unnamed.SubscriptionStateHolder;
import unnamed.TokenManager;

public class ManageSubsService extends DaggerIntentService {

  /**
   * Supplies the access token; a null token makes onHandleIntent return before any request.
   */
  @Inject public TokenManager customerIdSource;
  @Inject public EmbraceApiInterface embraceApi;

  public ManageSubsService() {
    super("ManageSubsService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    String token = customerIdSource.getToken();
    long userId = SessionStore.getInstance().getUserId();
    // Without a token or a network connection no request is made and nothing is posted, so the
    // earlier sticky state stays as it is.
    if (token == null) {
      return;
    }
    if (!AppUtils.isNetworkAvailable(this)) {
      return;
    }
    // This one User object is read before the chain runs. applyCustomer fills in its customer, and
    // mergeUser carries that customer over to the fetched user.
    final User user = SessionStore.getInstance().getUser();
    // Get current customer
    embraceApi.getCustomer(token, userId)
        .doOnNext(response -> applyCustomer(user, response))
        .flatMap(response -> fetchUser(token, userId, response))
        .doOnNext(response -> mergeUser(user, response))
        .flatMap(response -> fetchAgreements(token, userId, response))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> publishSubscriptionState(user, token, response),
            error -> handleSubscriptionError(error));
  }

  private static void applyCustomer(User user, CustomerResponse response) throws Exception {
    user.setCurrentCustomer(response.getPayload());
  }

  /**
   * The customer response is ignored; taking it as input only makes the user request start after
   * the customer request has completed.
   */
  private ObservableSource<UserResponse> fetchUser(String token, long userId, CustomerResponse response) throws Exception {
    return embraceApi.getUser(token, userId);
  }

  /**
   * The captured user's customer, clinical trial and declined values overwrite whatever the user
   * response held for them, and the fetched user then replaces the stored one.
   */
  private static void mergeUser(User user, UserResponse response) throws Exception {
    User fullUser = response.getPayload();
    fullUser.setCurrentCustomer(user.getCurrentCustomer());
    fullUser.setClinicalTrial(user.getClinicalTrial());
    fullUser.setClinicalTrialDeclined(user.getClinicalTrialDeclined());
    SessionStore.getInstance().setUser(fullUser);
  }

  /**
   * Sends the fixed "alert" value. The user response is unused and only places this request after
   * mergeUser has run.
   */
  private ObservableSource<UserAgreementResponse> fetchAgreements(String token, long userId, UserResponse response) throws Exception {
    return embraceApi.getUserAgreements(token, userId, "alert");
  }

  /**
   * Runs on the main thread because of observeOn. It writes the agreements onto the merged user
   * stored by mergeUser; the plan is read from the customer of the user captured in
   * onHandleIntent, which mergeUser carried over.
   */
  private static void publishSubscriptionState(User user, String token, UserAgreementResponse response) throws Exception {
    User stored = SessionStore.getInstance().getUser();
    stored.setAgreements(response.getPayload());
    SessionStore.getInstance().setUser(stored);
    List<Integer> addons = new ArrayList<>();
    // With no active subscription the state keeps plan 0, an empty addon list and status
    // "unknown".
    String status = "unknown";
    int plan = 0;
    // get items from subscription
    EmpaSubscription subscription = user.getCurrentCustomer().getActiveSubscription();
    if(subscription != null){
      status = subscription.getInternalStatus();

      if(subscription.getItems()!=null) {
        for (SubscriptionItem item : subscription.getItems()) {
          // Items with a deletion time are skipped. Among the rest, each non-addon item overwrites
          // plan, so the last one wins: items [base 3, addon 7, base 5] give plan 5 and addons
          // [7].
          if(item.getDeletedAt()!=null) continue;

          if (!item.getPlan().isAddon()) {
            plan = (int) item.getPlan().getPlanClassId();
          } else {
            addons.add((int) item.getPlan().getPlanClassId());
          }
        }
      }
    }

    // Scopes parsed from the token are published as the subscription list, next to the plan data.
    List<String> subscriptions = TokenUtils.getScopesFromToken(token);
    SubscriptionState state = new SubscriptionState.Builder()
        .plan(plan)
        .addons(addons)
        .status(status)
        .subscriptions(subscriptions)
        .build();
    // Removing before posting leaves the new holder as the only sticky event, so late subscribers
    // receive the latest state.
    EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
    EventBus.getDefault().postSticky(new SubscriptionStateHolder(state));
  }

  private static void handleSubscriptionError(Throwable error) throws Exception {
    RetrofitException retrofitException = RetrofitException.fromThrowable(error);
    // Only HTTP errors whose body converts to ErrorResponse publish an empty default state.
    // Network and other failures, or a body that fails to convert, just log a warning and keep the
    // earlier sticky state.
    if (retrofitException.getKind() == RetrofitException.ErrorKind.HTTP) {
      try {
        ErrorResponse errorResponse = retrofitException.convertErrorBody(ErrorResponse.class);
        // Replaces the base URL with a slash, so the log holds only the request path relative to
        // the API root.
        String url = retrofitException.getUrl().replace(retrofitException.getRetrofit().baseUrl().url().toString(), "/");
        Logger2.logResponseError("GET", url, errorResponse);
        SubscriptionState state = new SubscriptionState.Builder().build();
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        EventBus.getDefault().postSticky(new SubscriptionStateHolder(state));
      } catch (Exception e) {
        Logger2.logWarning("Error getting Subscription Info - error - " + retrofitException.getMessage());
      }
    } else {
      Logger2.logWarning("Error getting Subscription Info - error - " + retrofitException.getMessage());
    }
  }

}
