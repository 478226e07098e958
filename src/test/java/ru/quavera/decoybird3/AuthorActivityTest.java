/*
 * Tests the author screen's gift prices and mail button, and the purchase checks in
 * GroupBillingClass and Security. The author screen is reached as a user reaches it: main is set
 * up and idled, and the activity intent recorded by the author menu item is then started.
 * Purchases are recorded through static BillingClient calls, so @After clears them before the next
 * test.
 */
package ru.quavera.decoybird3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;

import ru.mivitro.billing.GroupBillingClass;
import ru.mivitro.billing.pay.Security;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest
{
	/**
	 * This same string is recorded as the purchase in restore and signed in the signature test, so
	 * its bytes must match in both places.
	 */
	private static final String NOT_AD_JSON =
			"{\"productId\":\"" + GlobalFunction.ITEM_NOT_AD + "\",\"purchaseToken\":\"tok\",\"purchaseState\":0}";

	@After
	public void forgetPurchases()
	{
		BillingClient.clearRecordedPurchases();
	}

	private static MainActivity main()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static AuthorActivity author()
	{
		MainActivity main = main();
		// The menu item only records an activity intent, which is then built and set up as the
		// author screen.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.mm_item_author));
		return Robolectric.buildActivity(AuthorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(AuthorActivity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void giftPricesComeFromBillingAndAGiftEndsUnpaid()
	{
		AuthorActivity a = author();
		// Prices come from the billing client and are set on the labels once main's queued work
		// has run. Gift 4 ends canceled, so the latest toast is the canceled message.
		assertEquals("$0.99", text(a, R.id.tv_price1));
		assertEquals("$1.99", text(a, R.id.tv_price2));
		assertEquals("$3.99", text(a, R.id.tv_price4));
		a.findViewById(R.id.mybt_gift4).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(a.getString(R.string.set_purchase_canceled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendMessageOpensAChooserOrToldThereIsNoMailApp()
	{
		AuthorActivity a = author();
		ArrayList<View> found = new ArrayList<>();
		// The send button is found by its label text instead of an id.
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.ly_author_send_message), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// checkActivities(true) makes starting an activity that nothing resolves throw. The second
		// click therefore finds no mail app, and the screen shows its no-email toast.
		shadowOf(a.getApplication()).checkActivities(true);
		found.get(0).performClick();
		assertEquals(a.getString(R.string.aa_toast_no_email), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * JUnit makes a new test instance per test, so each test gets its own group, shared between
	 * restore and the test's assertions.
	 */
	private final GroupBillingClass group = new GroupBillingClass();

	/** A fresh billing group connected over one recorded "no ads" purchase. */
	private CheckBox restore(String signature, String key)
	{
		MainActivity main = main();
		BillingClient.recordPurchase(NOT_AD_JSON, signature);
		group.addSku(GlobalFunction.ITEM_NOT_AD, true, "");
		CheckBox box = new CheckBox(main);
		group.addDynamicView(GlobalFunction.ITEM_NOT_AD, main, new ProgressBar(main), box);
		// Before connect the price is the placeholder '---'. Connecting with the given key and
		// idling loads $2.49 and checks the recorded purchase.
		assertEquals("---", group.getPrice(GlobalFunction.ITEM_NOT_AD));
		group.connect(main, null, key);
		ShadowLooper.idleMainLooper();
		assertEquals("$2.49", group.getPrice(GlobalFunction.ITEM_NOT_AD));
		return box;
	}

	@Test
	public void restoredPurchaseWithAWrongSignatureIsRefused()
	{
		// With this signature the check fails. The test expects the invalid-purchase toast and
		// state 0, and the box stays enabled and unchecked.
		CheckBox box = restore(Base64.getEncoder().encodeToString(new byte[256]), GlobalFunction.base64EncodedPublicKey);
		assertEquals(box.getContext().getString(R.string.set_purchase_invalid), ShadowToast.getTextOfLatestToast());
		assertEquals(0, group.getState(GlobalFunction.ITEM_NOT_AD));
		assertTrue(box.isEnabled());
		assertFalse(box.isChecked());
	}

	/** Data signed with the test's own key pair passes the check; changed data and the app's key do not. */
	@Test
	public void securityChecksTheSignatureOverTheData() throws Exception
	{
		// Uses a fresh 1024-bit RSA pair and SHA1withRSA, Base64-encoded like the app's key, so a
		// valid signature can be made without the app's private key.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(NOT_AD_JSON.getBytes(StandardCharsets.UTF_8));
		String signature = Base64.getEncoder().encodeToString(signer.sign());
		String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

		assertTrue(Security.verifyPurchase(key, NOT_AD_JSON, signature));
		// Changing the token changes the signed bytes, so the check fails. The app's own key fails
		// because it is not this pair's public key.
		assertFalse(Security.verifyPurchase(key, NOT_AD_JSON.replace("tok", "tok2"), signature));
		assertFalse(Security.verifyPurchase(GlobalFunction.base64EncodedPublicKey, NOT_AD_JSON, signature));
	}
}
