/*
 * Drives in-app billing through one shared static BillingConnection. init creates the client once
 * and then runs startConnection, which either reports readiness at once or binds the Play Store
 * billing service and reports the setup result to a SetupListener. queryProducts sends two
 * product-detail queries, one for a subscription and one for a one-time product, whose listeners
 * share one purchase list and two completion flags. deliverResults acts only when both flags are
 * set; it sorts the list and posts it to the main thread. launchPurchase builds purchase-flow
 * parameters from a ProductInfo and starts the flow, and does nothing while the client is null.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.z30;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;
import java.util.List;

import billing.BillingConnection;
import billing.BillingOutcome;
import billing.BillingProductParams;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.FlowParams;
import billing.FlowParamsBuilder;
import billing.ProductDetailsData;
import billing.ProductQuery;
import billing.SubscriptionUpdate;
import builders.ProductQueryBuilder;
import app.util.CallbackHandler;
import app.extensions.ParameterCheckKt;
import compare.ModeComparator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Reflection;
import listeners.SetupListener;
import logging.BillingLogs;
import billing.ProductInfo;
import kotlin.reflect.KProperty;
import kotlin.collections.CollectionsKt;
import support.BillingData;

public final class BillingManager {

    /**
     * Observable holder for the "position" property, set to 0 during class initialization.
     */
    public static final EmptyHolder lifetimeHolder;

    /**
     * Used only as the monitor in deliverResults, so concurrent calls sort and post one at a time.
     */
    public static final ArrayList pendingCallbacks;

    public static final BillingManager instance;

    /**
     * Holds one reference, to the mutable "position" property, which serves as the key when
     * lifetimeHolder receives its value.
     */
    public static final KProperty[] listeners;

    public static Function2 application;

    /**
     * Created by the first init call and reused afterwards; every method that uses it treats null
     * as not initialized and skips the billing work without a signal.
     */
    public static BillingConnection billingClient;

    static {
        // The property reference has to exist before the holder is set, because setValue receives
        // listeners[0] as its property key.
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference0Impl positionRef = new MutablePropertyReference0Impl(CallableReference.NO_RECEIVER, BillingManager.class, "position", "getPosition()I", 0);
        // Registers the reference with Kotlin's reflection factory.
        Reflection.mutableProperty0(positionRef);
        properties[0] = positionRef;
        listeners = properties;
        // Assigned before the holder is built, because setValue below takes the instance as its
        // receiver.
        instance = new BillingManager();
        pendingCallbacks = new ArrayList<>();
        Integer initialPosition = 0;
        EmptyHolder holder = new EmptyHolder();
        // Runs last because it needs both instance and listeners[0] already assigned.
        holder.setValue(instance, listeners[0], initialPosition);
        lifetimeHolder = holder;
    }

    /**
     * Fires both product-detail queries without waiting for either; the results come back through
     * the two BillingQueryListener instances.
     */
    public static final void queryProducts(BillingManager manager) {
        manager.getClass();
        // Both listeners share this list, so subscription and one-time results end up in one
        // collection.
        Ref.ObjectRef purchases = new Ref.ObjectRef();
        purchases.element = new ArrayList<>();
        // Each listener receives its own finished flag first and the other query's flag third;
        // mode 0 goes with the subscription query and mode 1 with the one-time query.
        Ref.BooleanRef subsFinished = new Ref.BooleanRef();
        Ref.BooleanRef inAppFinished = new Ref.BooleanRef();

        ArrayList queryProductDetailsParamsList = new ArrayList<>();
        z30 productDetails = new z30();
        // Product type "subs" makes this the subscription query; the second query below uses
        // "inapp" for the one-time product.
        productDetails.a = "audio_trimmer_subscription";
        productDetails.b = "subs";
        queryProductDetailsParamsList.add(productDetails.a());
        ProductQueryBuilder queryProductDetails = new ProductQueryBuilder((Object) null);
        queryProductDetails.setProducts(queryProductDetailsParamsList);
        ProductQuery params = new ProductQuery(queryProductDetails);
        BillingConnection billingClient = BillingManager.billingClient;
        // With no client, this query is skipped silently and no listener is created for it.
        if (billingClient != null) {
            billingClient.queryProductDetails(params, new BillingQueryListener(subsFinished, purchases, inAppFinished, 0));
        }

        queryProductDetailsParamsList = new ArrayList<>();
        productDetails = new z30();
        productDetails.a = "audio_trimmer";
        productDetails.b = "inapp";
        queryProductDetailsParamsList.add(productDetails.a());
        queryProductDetails = new ProductQueryBuilder((Object) null);
        queryProductDetails.setProducts(queryProductDetailsParamsList);
        params = new ProductQuery(queryProductDetails);
        billingClient = billingClient = BillingManager.billingClient;
        if (billingClient != null) {
            billingClient.queryProductDetails(params, new BillingQueryListener(inAppFinished, purchases, subsFinished, 1));
        }
    }

    /**
     * Only the first call creates the client, so the InitCallback bound to the client comes from
     * that call; each call still runs startConnection with its own InitCallback wrapped in a
     * CallbackHandler.
     */
    public static void init(Application application, Function2 onReady) {
        ParameterCheckKt.checkNotNullParameter(application, "application");
        InitCallback initCallback = new InitCallback(onReady, 0, application);
        if (BillingManager.billingClient == null) {
            BillingManager.billingClient = new BillingConnection(application, initCallback);
        }
        startConnection(new CallbackHandler(initCallback, 5));
    }

    public static final void deliverResults(
        Ref.BooleanRef subsFinished,
        Ref.BooleanRef inAppFinished,
        Ref.ObjectRef allPurchases) {
        // Does nothing unless both flags are true, so only a call made after both queries are
        // marked finished delivers anything.
        if (subsFinished.element && inAppFinished.element) {
            synchronized (BillingManager.pendingCallbacks) {
                try {
                    List purchases = (List) allPurchases.element;
                    // A list of zero or one element is already in order, so sorting is skipped;
                    // otherwise ModeComparator(8) decides the order.
                    if (purchases.size() > 1) {
                        CollectionsKt.sortWith(purchases, new ModeComparator(8));
                    }
                    // UiRunnable runs on the main thread, whichever thread delivered the billing
                    // results.
                    new Handler(Looper.getMainLooper()).post(new UiRunnable(allPurchases, 0));
                } catch (Exception e) {
                    // Failures while sorting or posting the results are ignored.
                }
            }
        }
    }

    /**
     * Both branches build the same single-product flow, with replacementMode and prorationMode set
     * to 0 and the update marked enabled; they differ only in where the offer token comes from.
     */
    public static void launchPurchase(Activity activity, ProductInfo subsIap) {
        ParameterCheckKt.checkNotNullParameter(subsIap, "subsIap");
        // A plan named exactly "Lifetime" is bought as a one-time product; any other name,
        // including null, takes the subscription route.
        boolean lifetime = ParameterCheckKt.areEqual(subsIap.planName, "Lifetime");
        ProductDetailsData productDetails = subsIap.productDetails;
        if (lifetime) {
            List productDetailsParamsList = new ArrayList<>();
            BillingData paramsBuilder = new BillingData();
            paramsBuilder.productDetails = productDetails;
            if (productDetails.getOneTimeOffer() != null) {
                productDetails.getOneTimeOffer().getClass();
                // Only the one-time offer's token is used here; if the product has no such offer,
                // offerToken keeps whatever BillingData holds, and a null there throws below.
                paramsBuilder.offerToken = productDetails.getOneTimeOffer().offerToken;
            }
            // These checks stop the purchase before any flow parameters are built, with the
            // messages shown.
            if (paramsBuilder.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (paramsBuilder.offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            BillingProductParams       productDetailsParams = new BillingProductParams(paramsBuilder);
            productDetailsParamsList.add(productDetailsParams);
            FlowParamsBuilder params = new FlowParamsBuilder();
            SubscriptionUpdate subscriptionUpdateParams = new SubscriptionUpdate();
            subscriptionUpdateParams.replacementMode = 0;
            subscriptionUpdateParams.prorationMode = 0;

            subscriptionUpdateParams.enabled = true;

            params.updateParams = subscriptionUpdateParams;
            // The list is copied, so later changes to productDetailsParamsList do not reach the
            // built parameters.
            params.productParamsList = new ArrayList<>(productDetailsParamsList);
            FlowParams params2 = params.build();
            BillingConnection billingClient = BillingManager.billingClient;
            // When the client is null, the flow is never launched and the caller gets no signal.
            if (billingClient != null) {
                billingClient.launchFlow(activity, params2);
            }
        }
        else {
            ArrayList offers = productDetails.subscriptionOffers;

            List productDetailsParamsList2 = new ArrayList<>();
            BillingData paramsBuilder = new BillingData();

            paramsBuilder.productDetails = productDetails;
            if (productDetails.getOneTimeOffer() != null) {
                productDetails.getOneTimeOffer().getClass();
                paramsBuilder.offerToken = productDetails.getOneTimeOffer().offerToken;
            }
            // Subscriptions are bought with the offer token of the selected plan
            String offerToken = (String) subsIap.offerToken;
            // Overwrites any one-time token set just above, so for a subscription only
            // subsIap.offerToken counts.
            paramsBuilder.offerToken = offerToken;
            if (paramsBuilder.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            // Checks the local token rather than the builder field; both hold the same value at
            // this point.
            if (offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            BillingProductParams productDetailsParams2 = new BillingProductParams(paramsBuilder);
            productDetailsParamsList2.add(productDetailsParams2);

            FlowParamsBuilder params3 = new FlowParamsBuilder();
            SubscriptionUpdate subscriptionUpdateParams2 = new SubscriptionUpdate();

            subscriptionUpdateParams2.replacementMode = 0;
            subscriptionUpdateParams2.prorationMode = 0;

            subscriptionUpdateParams2.enabled = true;

            params3.updateParams = subscriptionUpdateParams2;
            params3.productParamsList = new ArrayList<>(productDetailsParamsList2);
            FlowParams params4 = params3.build();
            BillingConnection billingClient2 = BillingManager.billingClient;
            if (billingClient2 != null) {
                billingClient2.launchFlow(activity, params4);
            }
        }
    }

    /**
     * Calls callback directly only in the ready case; otherwise results go to the SetupListener
     * that wraps it, and with a null client nothing is reported at all.
     */
    public static void startConnection(CallbackHandler callback) {
        BillingConnection billingClient = BillingManager.billingClient;
        if (billingClient != null) {
            if (billingClient.isReady()) {
                // Already connected: no setup is attempted, and the callback receives TRUE
                // synchronously.
                callback.invoke(Boolean.TRUE);
            }
            else {
                BillingConnection billingClient2 = BillingManager.billingClient;
                ParameterCheckKt.checkNotNull(billingClient2);
                SetupListener billingClientStateListener = new SetupListener(callback);
                if (billingClient2.isReady()) {
                    p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                    billingClient2.logger.logSuccess(BillingLogs.success(6));
                    billingClientStateListener.onSetupFinished(BillingResults.CONNECTED);
                } else {
                    // As the log messages state, state 1 means a connection attempt is in progress
                    // and state 3 means the client was closed; both end in a failure result rather
                    // than a second bind.
                    int state = billingClient2.state;
                    // Default failure code, kept when a service resolves but its ServiceInfo is
                    // null; the branches below replace it with 39, 40 or 41.
                    int billingResponseCode = 1;
                    if (state == 1) {
                        p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                        BillingData logger = billingClient2.logger;
                        BillingOutcome result = BillingResults.CONNECTING;
                        logger.logFailure(BillingLogs.failure(37, 6, result));
                        billingClientStateListener.onSetupFinished(result);
                    } else if (billingClient2.state == 3) {
                        p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                        BillingData logger = billingClient2.logger;
                        BillingOutcome result = BillingResults.CLOSED;
                        logger.logFailure(BillingLogs.failure(38, 6, result));
                        billingClientStateListener.onSetupFinished(result);
                    } else {
                        // Marks the client as connecting before binding, so an overlapping call
                        // takes the state 1 branch above.
                        billingClient2.state = 1;
                        p_2.d("BillingClient", "Starting in-app billing setup.");
                        billingClient2.serviceConnection = new BillingServiceConnection(billingClient2, billingClientStateListener);
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        List<ResolveInfo> list = billingClient2.context.getPackageManager().queryIntentServices(intent, 0);
                        // Only the first resolved service is considered.
                        if (list != null && !list.isEmpty()) {
                            ServiceInfo serviceInfo = list.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String className = serviceInfo.name;
                                // The service must belong to the Play Store package and name a
                                // class; otherwise the code becomes 40.
                                if ("com.android.vending".equals(packageName) && className != null) {
                                    ComponentName component = new ComponentName(packageName, className);
                                    Intent serviceIntent = new Intent(intent);
                                    serviceIntent.setComponent(component);
                                    serviceIntent.putExtra("playBillingLibraryVersion", billingClient2.libraryVersion);
                                    // Flag 1 is Context.BIND_AUTO_CREATE; on success this method
                                    // returns and leaves the outcome to the
                                    // BillingServiceConnection built above.
                                    if (billingClient2.context.bindService(serviceIntent, billingClient2.serviceConnection, 1)) {
                                        p_2.d("BillingClient", "Service was bonded successfully.");
                                        return;
                                    }
                                    p_2.e("BillingClient", "Connection to Billing service is blocked.");
                                    // Reached when bindService refused the binding.
                                    billingResponseCode = 39;
                                } else {
                                    p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                    billingResponseCode = 40;
                                }
                            }
                        } else {
                            // Reached when no service answered the bind intent.
                            billingResponseCode = 41;
                        }

                        // Every failure path resets the state to 0, so a later startConnection
                        // call may try to bind again.
                        billingClient2.state = 0;
                        p_2.d("BillingClient", "Billing service unavailable on device.");
                        BillingData logger = billingClient2.logger;
                        BillingOutcome billingResult = BillingResults.UNAVAILABLE;
                        // The chosen code goes only into the log entry; the listener receives
                        // UNAVAILABLE in every case.
                        logger.logFailure(BillingLogs.failure(billingResponseCode, 6, billingResult));
                        billingClientStateListener.onSetupFinished(billingResult);
                    }
                }
            }
        }
    }
}
