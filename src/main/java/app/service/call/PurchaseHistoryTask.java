/*
 * Fetches the purchase history of one item type from the billing service as a Callable, one page
 * at a time, and hands the outcome to the listener once. Each page is requested with the previous
 * page's continuation token and the same extras bundle. The response code and three string lists
 * are checked, and each data and signature pair is parsed into a PurchaseItem. Paging stops when
 * no token comes back. An unsupported device, a bad response, a parse failure or a remote
 * exception ends the query with a result and a null list.
 */
package app.service.call;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryTask implements Callable {
	
    public final BillingClientImpl task;
    public final PurchaseHistoryCallback listener;
	/**
	 * Sent to the service on every page request and added to the first message.
	 */
	public final String itemType;

	@Override
	public final Object call() throws Exception {
	    String itemType = "Querying purchase history, item type: ";
        
		 String typeText = String.valueOf(this.itemType);
        ListResponse history;
        query:
		{
			// When itemType is empty the bare prefix is used; a null itemType appears as "null"
			// because of String.valueOf.
			zza.zzj("BillingClient", typeText.length() != 0 ? itemType
					.concat(typeText) : new String(itemType));
			// Gathers items across all pages; it is delivered only when a page ends without a
			// token.
			ArrayList<PurchaseItem> purchaseItemList = new ArrayList<>();
			// Built once and reused unchanged for every page request.
			Bundle ownedItemsBundle = zza.zzf(
					this.task.subscriptionUpdate, this.task.packageName, this.task.extraString);
			// Null for the first page, then taken from each page's INAPP_CONTINUATION_TOKEN.
			String continuationToken = null;

			// Pages through the purchase history until no continuation token is returned.
			while (true) {
				// Checked before every page, so if the flag is false the query ends with
				// FEATURE_NOT_SUPPORTED and any items already collected are dropped.
				if (!this.task.supported) {
					zza.zzk("BillingClient",
							"getPurchaseHistory is not supported on current device");
					history = new ListResponse(BillingResponseCode.FEATURE_NOT_SUPPORTED, null);
					break query;
				}

				try {
					Bundle ownedItems = this.task.billingService.zzh(6,
							this.task.context.getPackageName(), this.itemType,
							continuationToken, ownedItemsBundle);

					// Stays ERROR unless the response code is 0 and all three lists are present;
					// only then is it set to the OK constant, which the identity check below
					// compares against.
					BillingResult result = BillingResponseCode.ERROR;

					if (ownedItems == null) {
						String methodName = "getPurchaseHistory()";
						zza.zzk("BillingClient",
								String.format(
										"%s got null owned items list",
										new Object[] { methodName }));
					} else {

						int responseCode = zza.zza(ownedItems,
								"BillingClient");
						String debugMessage = zza.zzh(ownedItems,
								"BillingClient");

						BillingResult response = new BillingResult();
						response.responseCode = responseCode;
						response.debugMessage = debugMessage;
						// For a nonzero code, the response object is passed on, so its own code
						// and message reach the listener.
						if (responseCode != 0) {
							String methodName = "getPurchaseHistory()";

							zza.zzk(
									"BillingClient",
									String.format("%s failed. Response code: %s",
                                            methodName,
                                            Integer.valueOf(responseCode)));
							result = response;
						} else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {

							// All three keys are present, but each list can still be null, so each
							// one is checked in turn.
							ArrayList<String> skuList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
							ArrayList<String> sigList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
							ArrayList<String> detailList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

							if (skuList == null) {
								String methodName = "getPurchaseHistory()";

								zza.zzk("BillingClient",
										String.format("Bundle returned from %s "
												+ "contains null SKUs list.",
                                                methodName));
							} else if (sigList == null) {
								String methodName = "getPurchaseHistory()";
								zza.zzk("BillingClient",
										String.format("Bundle returned from %s "
												+ "contains null purchases list.",
                                                methodName));
							} else if (detailList == null) {
								String methodName = "getPurchaseHistory()";
								zza.zzk("BillingClient",
										String.format("Bundle returned from %s "
												+ "contains null signatures list.",
                                                methodName));
							} else {
								result = BillingResponseCode.OK;
							}
						} else {
							String methodName = "getPurchaseHistory()";
							zza.zzk("BillingClient",
									String.format("Bundle returned from %s "
											+ "doesn't contain required fields.",
                                            methodName));
						}
					}

					// Any failure stops paging and reports the result with a null list, discarding
					// items from earlier pages.
					if (result != BillingResponseCode.OK) {
						history = new ListResponse(result,
								null);
						break;
					}

					// Read again after validation, so all three lists are non-null here.
					ArrayList<String> purchaseBeanList = ownedItems
							.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					ArrayList<String> purchaseDataList = ownedItems
							.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatureList = ownedItems
							.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

					// The signature and item lists are read at the same index as the data list,
					// which pairs the i-th entries of each page.
					for (int i = 0; i < purchaseDataList.size(); i++) {
						String purchaseBeanJson = purchaseDataList.get(i);

						String signature = signatureList.get(i);

						String skuInList = (String) purchaseBeanList.get(i);

						String skuText = String.valueOf(skuInList);
						zza.zzj("BillingClient",
								skuText.length() != 0 ? "Purchase record found for sku : "
										.concat(skuText)
                                        : new String("Purchase record found for sku : "));
						try {
							PurchaseItem parsedPurchaseInList = new PurchaseItem(
									purchaseBeanJson, signature);
							JSONObject json = parsedPurchaseInList.json;

							// Uses token and falls back to purchaseToken; an empty value is
							// reported, but the item is still added.
							if (TextUtils.isEmpty(json.optString("token", json.optString("purchaseToken")))) {
								String message = "BUG: empty/null token!";
								zza.zzk("BillingClient", message);
							}

							purchaseItemList.add(parsedPurchaseInList);
						} catch (JSONException e) {
							String errorText = String.valueOf(e);
							zza.zzk("BillingClient",
									new StringBuilder(48 + errorText.length())
											.append("Got an exception trying to decode the purchase: ")
											.append(errorText)
                                            .toString());
							// One record that cannot be parsed fails the whole query with ERROR
							// and no items.
							history = new ListResponse(
									BillingResponseCode.ERROR, null);
							break query;
						}
					}

					continuationToken = ownedItems
							.getString("INAPP_CONTINUATION_TOKEN");
					String tokenText = String.valueOf(continuationToken);
					zza.zzj("BillingClient",
							(tokenText.length() != 0) ? ("Continuation token: ".concat(tokenText))
									: new String("Continuation token: "));
					// A null or empty token marks the last page. For example, a first page of 3
					// items that returns a token, then a second page of 2 items with none,
					// delivers OK with 5 items.
					if (TextUtils.isEmpty(continuationToken)) {
						history = new ListResponse(BillingResponseCode.OK,
								purchaseItemList);
						break;
					}
				} catch (RemoteException re) {
					String errorText = String.valueOf(re);
					zza.zzk("BillingClient",
							new StringBuilder(64 + errorText.length())
									.append("Got exception trying to get purchase history: ")
									.append(errorText)
                                    .append("; try to reconnect")
									.toString());
					// A remote exception on any page maps to SERVICE_DISCONNECTED with a null
					// list.
					history = new ListResponse(BillingResponseCode.SERVICE_DISCONNECTED,
							null);
					break;
				}
			}
		}

        ((app.spin.controller.PurchaseHistoryCallback) this.listener).queryPurchases(history.source, history.items);
		// The outcome reaches callers only through the listener; call() itself yields null.
		return null;
	}

    /**
     * Stores the client, the item type and the listener that gets the single result.
     */
    public PurchaseHistoryTask(BillingClientImpl task, String itemType, PurchaseHistoryCallback listener) {
        this.task = task;
        this.itemType = itemType;
        this.listener = listener;
    }
}
