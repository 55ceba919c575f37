/*
 * Receives the product-details query result for PayActivity and, when at least one product came
 * back, launches the purchase flow for the first one through BillingManager's static activity and
 * client. The code checks the request, uses the client's capability flags to pick which buy-intent
 * task to build, submits it and waits up to 5000 ms for the returned Bundle, then starts
 * ProxyBillingActivity with the BUY_INTENT from it. Failures after the argument checks are
 * reported through the client's sendResult with a BillingResponseCode rather than thrown.
 * BillingManager must be initialised before a result arrives.
 */
package app.ui.listener;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zza;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.callback.BillingManager;
import app.service.call.BillingClientImpl;
import app.service.call.BillingResponseCode;
import app.service.call.BillingResult;
import app.service.call.BillingTask;
import app.service.call.PurchaseRecord;
import app.service.call.PurchasesQueryCall;
import app.service.call.RequestBuilder2;
import app.service.call.ServiceCallTask;
import app.spin.helper.DebugLog;

public class SkuDetailsQueryListener implements BillingTask {

    public final PayActivity activity;

    public SkuDetailsQueryListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<RequestBuilder2> list) {
        DebugLog.log("PayActivity querySkuDetailsAsync list=" + list);
        // Message 2 is sent before the list is examined, so the handler gets it on both the empty
        // and non-empty paths.
        activity.handler.sendEmptyMessage(2);
        // A null or empty list means no product matched: the user sees the invalid-product message
        // and no purchase is started.
        if (list == null || list.size() <= 0) {
            activity.logEvent("googlepay_no_product_" + activity.fromSource);
            PayActivity.postDialogMessage(activity, activity.getString(R.string.productIdInvalidate));
        } else {
            activity.logEvent("googlepay_open_" + activity.fromSource);
            // Only the first returned product is bought; any further entries in the list are
            // ignored.
            RequestBuilder2 skuDetails = list.get(0);
            // Without BillingManager's static activity and client this throws
            // IllegalArgumentException instead of reporting a result code.
            if (BillingManager.activity == null || BillingManager.billingClient == null) {
                throw new IllegalArgumentException("launchBillingFlow(); error . Please call init(); first!");
            }

            boolean isReady = BillingManager.setupFinished;
            // A connection is started when setup has not finished, but nothing waits for it, so
            // the isReady check below can still fail and report ERROR.
            if (!isReady) {
                BillingManager.startConnection();
            }

            // The list always holds exactly one item here, so the empty check passes and the
            // multi-item checks are skipped; a null first product still throws "SKU cannot be
            // null".
            ArrayList<RequestBuilder2> skuDetailsParamsList = new ArrayList<>();
            skuDetailsParamsList.add(skuDetails);

            if (skuDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            for (RequestBuilder2 item : skuDetailsParamsList) {
                if (item == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // With several items, all must share one type and one package name, unless either side
            // of a comparison is "play_pass_subs".
            if (skuDetailsParamsList.size() > 1) {
                RequestBuilder2 params = skuDetailsParamsList.get(0);
                String productType = params.getType();
                for (RequestBuilder2 other : skuDetailsParamsList) {
                    if (!productType.equals("play_pass_subs")
                            && !other.getType().equals("play_pass_subs")
                            && !productType.equals(other.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = params.getPackageName();
                for (RequestBuilder2 other : skuDetailsParamsList) {
                    if (!productType.equals("play_pass_subs")
                            && !other.getType().equals("play_pass_subs")
                            && !packageName.equals(other.getPackageName())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            // Only connected can end up true, when the product's package name is non-empty; the
            // other fields stay empty, false or 0, and they drive the extra-params check below.
            PurchaseRecord params = new PurchaseRecord();
            params.connected = !skuDetailsParamsList.get(0).getPackageName().isEmpty();
            params.sku = null;
            params.orderId = null;
            params.purchaseToken = null;
            params.retryCount = 0;
            params.purchases = skuDetailsParamsList;
            params.acknowledged = false;

            // A client that is not ready reports ERROR and nothing further is attempted.
            if (!((BillingClientImpl) BillingManager.billingClient).isReady()) {
                ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.ERROR);
            } else {
                // Works on a copy of the record's purchases; its first item, sku1, gives the item
                // type and is the product handed to the request task.
                ArrayList copy = new ArrayList();
                copy.addAll(params.purchases);
                RequestBuilder2 sku1 = (RequestBuilder2) copy.get(0);
                String type = sku1.getType();
                // A subscription purchase requires the client's supportsSubscriptions flag;
                // otherwise SUBS_UNSUPPORTED is reported.
                if (type.equals("subs") && !((BillingClientImpl) BillingManager.billingClient).supportsSubscriptions) {
                    zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
                    ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.SUBS_UNSUPPORTED);
                } else {
                    // True when any record field is set; with the record built above this equals
                    // params.connected, so a product with package name "x" makes it true and then
                    // requires supportsExtraParams.
                    boolean additionalSkusList = (!params.acknowledged && params.sku == null && params.orderId == null && params.retryCount == 0 && !params.connected) ? false : true;
                    // A failed capability check reports its own code and ends the call: extra
                    // params need supportsExtraParams, and more than one item needs
                    // supportsMultiItem.
                    if (additionalSkusList && !((BillingClientImpl) BillingManager.billingClient).supportsExtraParams) {
                        zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                        ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.EXTRA_PARAMS_UNSUPPORTED);
                    } else if (copy.size() > 1 && !((BillingClientImpl) BillingManager.billingClient).supportsMultiItem) {
                        zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                        ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.MULTI_ITEM_UNSUPPORTED);
                    } else {
                        // Joins the items' string forms with ", " for the log and error messages;
                        // for items A and B it yields "A, B".
                        String skusString = "";
                        for (int i = 0; i < copy.size(); i++) {
                            skusString = String.valueOf(skusString).concat(String.valueOf(copy.get(i)));
                            if (i < copy.size() - 1) {
                                skusString = String.valueOf(skusString).concat(", ");
                            }
                        }

                        String itemType = type;
                        zza.zzj("BillingClient", "Constructing buy intent for " + skusString + ", item type: " + type);

                        Future submitTask;
                        // With extra-params support a Bundle of extras is built and sent through
                        // ServiceCallTask; without it PurchasesQueryCall is sent with only the
                        // product and its type.
                        if (((BillingClientImpl) BillingManager.billingClient).supportsExtraParams) {
                            // The extras start from the record's own values, given the client's
                            // subscriptionUpdate flag, packageName and extraString.
                            Bundle extras = params.toExtras(((BillingClientImpl) BillingManager.billingClient).subscriptionUpdate, ((BillingClientImpl) BillingManager.billingClient).packageName, ((BillingClientImpl) BillingManager.billingClient).extraString);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocids = new ArrayList<>();

                            boolean hasOfferIdToken = false;
                            boolean hasOfferId = false;
                            boolean hasSerializedDocid = false;
                            int hasOfferType = 0;

                            // Fills parallel lists with one entry per item, empty or 0 when the
                            // item lacks the field, so index i in each list matches item i; the
                            // has flags note whether any item had a value.
                            for (int i = 0; i < copy.size(); i++) {
                                RequestBuilder2 sku = (RequestBuilder2) copy.get(i);
                                if (!sku.jsonObject.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokens.add(sku.jsonObject.optString("skuDetailsToken"));
                                }
                                String skuJson = sku.json;
                                String offerIdToken = "";

                                // The offer id token is read from a fresh parse of the raw json
                                // string rather than from jsonObject; a parse failure leaves it
                                // empty.
                                try {
                                    JSONObject jsonObject = new JSONObject(skuJson);
                                    offerIdToken = jsonObject.optString("offer_id_token");
                                } catch (JSONException ignored) {
                                }

                                String offerId = sku.jsonObject.optString("offer_id");
                                int offerType = sku.jsonObject.optInt("offer_type");

                                String serializedDocid = sku.jsonObject.optString("serializedDocid");
                                offerIdTokens.add(offerIdToken);
                                hasOfferIdToken = !TextUtils.isEmpty(offerIdToken) ? true : hasOfferIdToken;
                                offerIds.add(offerId);
                                hasOfferId = !TextUtils.isEmpty(offerId) ? true : hasOfferId;
                                offerTypes.add(offerType);
                                // hasOfferType acts as a flag: it becomes 1 once any item has a
                                // non-zero offer_type and never returns to 0.
                                hasOfferType = offerType != 0 ? 1 : hasOfferType;

                                hasSerializedDocid = !TextUtils.isEmpty(serializedDocid) ? true : hasSerializedDocid;
                                serializedDocids.add(serializedDocid);
                            }

                            // Each list is added only when at least one item had a value, so a
                            // product with no offer data sends none of these keys.
                            if (!skuDetailsTokens.isEmpty()) {
                                extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (hasOfferIdToken) {
                                // Offer tokens need supportsOfferToken; without it
                                // OFFER_TOKEN_UNSUPPORTED is reported and the method returns
                                // before any task is submitted.
                                if (!((BillingClientImpl) BillingManager.billingClient).supportsOfferToken) {
                                    ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.OFFER_TOKEN_UNSUPPORTED);
                                    return;
                                }
                                extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType != 0) {
                                extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (hasSerializedDocid) {
                                extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                            }
                            boolean hasSkuPackageName = false;
                            // hasSkuPackageName later selects request type 15 when the client also
                            // supports product package names.
                            if (!TextUtils.isEmpty(sku1.getPackageName())) {
                                extras.putString("skuPackageName", sku1.getPackageName());
                                hasSkuPackageName = true;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("accountName", null);
                            }
                            // Items after the first go into additionalSkus and additionalSkuTypes
                            // in order, since the first item is passed to the task on its own.
                            if (copy.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(copy.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(copy.size() - 1);
                                for (int j = 1; j < copy.size(); j++) {
                                    additionalSkus.add(((RequestBuilder2) copy.get(j)).getSku());
                                    additionalSkuTypes.add(((RequestBuilder2) copy.get(j)).getType());
                                }
                                extras.putStringArrayList("additionalSkus", additionalSkus);
                                extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                            // When the launching activity's intent carries PROXY_PACKAGE, that
                            // package name and its installed versionName are added; a package that
                            // is not installed gets the text "package not found".
                            if (!TextUtils.isEmpty(BillingManager.activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String stringExtra = BillingManager.activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                extras.putString("proxyPackage", stringExtra);
                                try {
                                    extras.putString("proxyPackageVersion", ((BillingClientImpl) BillingManager.billingClient).context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    extras.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // Request type is 15 when package names are supported and one was set,
                            // else 9 when subscriptionUpdate is set, else 7 if the record is
                            // acknowledged and 6 if not; with acknowledged false, no package-name
                            // support and no subscription update the result is 6.
                            int requestType = !((BillingClientImpl) BillingManager.billingClient).supportsSkuPackageName || !hasSkuPackageName ? !((BillingClientImpl) BillingManager.billingClient).subscriptionUpdate ? params.acknowledged ? 7 : 6 : 9 : 15;
                            // Both task kinds are submitted with a 5000 ms limit and the client's
                            // main handler.
                            submitTask = ((BillingClientImpl) BillingManager.billingClient).submitTask(new ServiceCallTask(((BillingClientImpl) BillingManager.billingClient), requestType, sku1, itemType, params, extras), 5000, null, ((BillingClientImpl) BillingManager.billingClient).mainHandler);
                        } else {
                            submitTask = ((BillingClientImpl) BillingManager.billingClient).submitTask(new PurchasesQueryCall(((BillingClientImpl) BillingManager.billingClient), sku1, itemType), 5000, null, ((BillingClientImpl) BillingManager.billingClient).mainHandler);
                        }
                        try {
                            // Blocks the calling thread for up to 5000 ms; a timeout or
                            // cancellation goes to the first catch.
                            Bundle bundle = (Bundle) submitTask.get(5000, TimeUnit.MILLISECONDS);
                            int responseCode = zza.zza(bundle, "BillingClient");
                            String debugMessage = zza.zzh(bundle, "BillingClient");
                            // A non-zero response code is passed on as a BillingResult carrying
                            // the Bundle's debug message; 0 means the Bundle's BUY_INTENT is used.
                            if (responseCode != 0) {
                                zza.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                BillingResult result = new BillingResult();
                                result.responseCode = responseCode;
                                result.debugMessage = debugMessage;
                                ((BillingClientImpl) BillingManager.billingClient).sendResult(result);
                            } else {
                                // The PendingIntent from the Bundle is handed to
                                // ProxyBillingActivity, started from BillingManager's activity.
                                Intent intent = new Intent(BillingManager.activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                BillingManager.activity.startActivity(intent);
                            }
                        } catch (TimeoutException | CancellationException e) {
                            // The capacity is the product string length plus room for the fixed
                            // text; it only sizes the buffer and does not cap the message.
                            int length = String.valueOf(skusString).length();
                            StringBuilder timeoutMessage = new StringBuilder(length + 68);
                            timeoutMessage.append("Time out while launching billing flow: ; for sku: ");
                            timeoutMessage.append(skusString);
                            timeoutMessage.append("; try to reconnect");
                            zza.zzk("BillingClient", timeoutMessage.toString());
                            ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.TIMEOUT);
                        } catch (Exception e) {
                            int length2 = String.valueOf(skusString).length();
                            StringBuilder errorMessage = new StringBuilder(length2 + 69);
                            errorMessage.append("Exception while launching billing flow: ; for sku: ");
                            errorMessage.append(skusString);
                            errorMessage.append("; try to reconnect");
                            zza.zzk("BillingClient", errorMessage.toString());
                            ((BillingClientImpl) BillingManager.billingClient).sendResult(BillingResponseCode.ERROR);
                        }
                    }
                }
            }
        }
    }
}
