/*
 * Wraps one BillingClient for the app: the constructor starts connecting, and a successful setup
 * queries pro_0001 and the SUBS_IDS products. Each answer is kept twice, as SkuDetails for
 * launching the purchase and as a ProductDetails built from it for reading prices. Purchase
 * results go to whatever payListener holds at that moment, and handlePurchase acknowledges paid
 * purchases. Both maps fill only after setup, so lookups made earlier find nothing.
 */
package billing;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.spin.helper.DebugLog;

/**
 * The subscription screens' billing client: it connects once, loads the lifetime product and the
 * subscriptions, and hands purchase results to the screen that set payListener.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Order matters: getSubsProductDetails returns the first id here that has loaded, ahead of the
     * second.
     */
    public static final List<String> SUBS_IDS = Arrays.asList("pelnelio_sub_week_1", "pelnelio_sub_month_1");
    public static volatile BillingManager instance;
    public BillingClient billingClient;
    /**
     * A product whose conversion threw is still in skuDetailsMap but not here, because
     * skuDetailsMap is written first.
     */
    public final HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();
    public final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    public PayListener payListener;

    public BillingManager(Application application) {
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    public static BillingManager getInstance(Application application) {
        // The first caller's application builds the client; later arguments are ignored once
        // instance is set.
        if (instance == null) {
            synchronized (BillingManager.class) {
                instance = new BillingManager(application);
            }
        }
        return instance;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        DebugLog.log("BillingManager onBillingSetupFinished code=" + billingResult.getResponseCode());
        // A failed setup leaves both maps empty; onBillingServiceDisconnected only logs, so
        // nothing here connects again.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryProducts(BillingClient.SkuType.INAPP, Arrays.asList("pro_0001"));
            queryProducts(BillingClient.SkuType.SUBS, SUBS_IDS);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        DebugLog.log("BillingManager onBillingServiceDisconnected");
    }

    public final void queryProducts(String type, List<String> ids) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(ids).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            // The result code is not checked, so any non-null list is stored; a null list leaves
            // the maps unchanged.
            if (list == null) {
                return;
            }
            for (SkuDetails details : list) {
                // Each product is converted on its own, so one bad product is logged and skipped
                // without losing the rest.
                try {
                    skuDetailsMap.put(details.getSku(), details);
                    productDetailsMap.put(details.getSku(), toProductDetails(details));
                } catch (JSONException e) {
                    DebugLog.log("BillingManager bad product " + details.getSku());
                }
            }
        });
    }

    /**
     * The product as the screens read it: a one-time price, or the subscription's offers (a free
     * trial is a second offer whose first phase is free).
     */
    public static ProductDetails toProductDetails(SkuDetails details) throws JSONException {
        JSONObject json = new JSONObject().put("productId", details.getSku());
        JSONObject price = new JSONObject().put("formattedPrice", details.getPrice());
        if (BillingClient.SkuType.INAPP.equals(details.getType())) {
            json.put("oneTimePurchaseOfferDetails", price);
        } else {
            // With a trial the offers become [{phases:[price]}, {phases:[free, price]}], so offer
            // 0 is always the paid-only one and its single phase carries the price.
            JSONArray offers = new JSONArray().put(new JSONObject().put("pricingPhases", new JSONArray().put(price)));
            if (!TextUtils.isEmpty(details.getFreeTrialPeriod())) {
                JSONObject free = new JSONObject().put("formattedPrice", "");
                offers.put(new JSONObject().put("pricingPhases", new JSONArray().put(free).put(price)));
            }
            json.put("subscriptionOfferDetails", offers);
        }
        return new ProductDetails(json.toString());
    }

    public boolean isFeatureSupported(String feature) {
        return billingClient.isFeatureSupported(feature).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * The first subscription that the store knows, in the order of SUBS_IDS.
     */
    public ProductDetails getSubsProductDetails() {
        for (String id : SUBS_IDS) {
            if (productDetailsMap.containsKey(id)) {
                return productDetailsMap.get(id);
            }
        }
        // Null until the subscription query has stored at least one of the ids; callers must
        // handle that.
        return null;
    }

    /**
     * The recurring price: the last pricing phase of the first offer.
     */
    public static String getSubscriptionPrice(ProductDetails productDetails) {
        // With toProductDetails' layout, offer 0 has one phase, so size - 1 is 0 and the paid
        // price is returned. In a trial offer the last phase would still be the paid one.
        List<ProductDetails.PricingPhase> phases = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        return phases.get(phases.size() - 1).getFormattedPrice();
    }

    public void launchBillingFlow(Activity activity, ProductDetails productDetails) {
        SkuDetails details = skuDetailsMap.get(productDetails.getProductId());
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        // A launch that fails at once is sent through onPurchasesUpdated with no purchases, so
        // payListener hears it as a cancel or failure like any store result.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(result, null);
        }
    }

    /**
     * A purchase that is paid and not yet acknowledged is acknowledged; the callback hears the
     * result. A pending purchase is left until it is paid.
     */
    public void handlePurchase(Purchase purchase, AcknowledgePurchaseResponseListener callback) {
        // A pending or unspecified purchase returns without calling callback, so a caller waiting
        // on it hears nothing.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        if (purchase.isAcknowledged()) {
            // When already acknowledged, a built OK result goes straight to callback, so callers
            // handle both cases the same way.
            callback.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        } else {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, callback);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        DebugLog.log("BillingManager onPurchasesUpdated code=" + billingResult.getResponseCode());
        // With no listener set, results are only logged and then dropped.
        if (payListener == null) {
            return;
        }
        // OK with a null list is not a success; it lands in onPayFailed carrying the OK code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            payListener.onPaySuccess(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            payListener.onUserCancel();
        } else {
            payListener.onPayFailed(billingResult.getResponseCode());
        }
    }

    /**
     * Implemented by the screen that starts a purchase; exactly one of these runs per
     * onPurchasesUpdated call while a listener is set.
     */
    public interface PayListener {
        void onPaySuccess(List<Purchase> purchases);

        void onUserCancel();

        void onPayFailed(int responseCode);
    }
}
