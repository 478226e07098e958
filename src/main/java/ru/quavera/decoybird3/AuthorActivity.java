/*
 * Shows three gift offers and a contact link. onCreate inflates the binding, sets the toolbar as
 * the action bar with an up arrow, and fills the price labels from the billing object shared
 * through BaseActivity. The click handlers then pass the matching item id to that object's
 * purchase call or open a mail chooser.
 */
package ru.quavera.decoybird3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.databinding.ActivityAuthorBinding;

public class AuthorActivity extends BaseActivity
{

	private ActivityAuthorBinding root;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		root = ActivityAuthorBinding.inflate(getLayoutInflater());
		setContentView(root.getRoot());

		setSupportActionBar(root.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// The toolbar's own navigation listener and onOptionsItemSelected both handle the up
		// arrow, so either route just finishes the screen.
		root.toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// Each label gets the price string for one item id, and btGiftClick uses the same three
		// ids.
		root.idContentAuthor.tvPrice1.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT));
		root.idContentAuthor.tvPrice2.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT_2X));
		root.idContentAuthor.tvPrice4.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT_4X));
	}

	public void btGiftClick(View view)
	{
		// Maps the clicked view id to an item id; any view other than the three gift buttons
		// throws IllegalStateException.
		switch (view.getId())
		{
			case R.id.mybt_gift1:
				groupBillingClass.purchase(GlobalFunction.ITEM_GIFT);
				break;
			case R.id.mybt_gift2:
				groupBillingClass.purchase(GlobalFunction.ITEM_GIFT_2X);
				break;
			case R.id.mybt_gift4:
				groupBillingClass.purchase(GlobalFunction.ITEM_GIFT_4X);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + view.getId());
		}
	}

	public void tvClickSendMessage(View view)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("plain/text");
		send.putExtra(Intent.EXTRA_EMAIL, new String[]{"author@mail.example"});
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
		try
		{
			// The intent is wrapped in a chooser; if no app can take it, a long toast is shown
			// instead of letting ActivityNotFoundException escape.
			startActivity(Intent.createChooser(send, getString(R.string.aa_toast_email)));
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, getString(R.string.aa_toast_no_email), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
