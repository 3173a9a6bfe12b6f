package unnamed;

/**
 * Web pages the app opens in the browser. All but the store link are pages of the portal and are
 * set when the Configuration is built (Configuration calls init with its portal URL); until then
 * they are null.
 */
public class EmbraceUrls {
    /**
     * The app's store page, opened to update the app.
     */
    public static final String STORE_URL = "market://details?id=com.obrorix.embrace.alert";

    public static String accountUrl;
    public static String subscriptionsUrl;
    public static String clinicalTrialAgreementUrl;
    public static String reportsUrl;
    public static String seizuresReportUrl;

    private EmbraceUrls() {
    }

    /**
     * A trailing '/' on portalUrl is dropped, so "https://portal.example/" gives
     * "https://portal.example/account".
     */
    static void init(String portalUrl) {
        String base = portalUrl.endsWith("/") ? portalUrl.substring(0, portalUrl.length() - 1) : portalUrl;
        accountUrl = base + "/account";
        subscriptionsUrl = base + "/account/subscriptions";
        clinicalTrialAgreementUrl = base + "/clinical-trial";
        reportsUrl = base + "/reports";
        seizuresReportUrl = base + "/reports/seizures";
    }
}
