/*
 * Shows one prey entry chosen by the int extra PREY_TITLE_INT_ID: a header image, its names and
 * protection label, and a grid of its sounds loaded through DataSound. Three floating buttons
 * control PlayService: stop calls stopService, while pause and continue send a broadcast carrying
 * the PAUSE_CURRENT_PLAY flag. Playback state comes back as broadcasts with the action
 * ACTION_PLAY_SERVICE_DECOY. Their PARAM_STATUS code decides which buttons show and which entries
 * in soundClasses are flagged as playing, and then the adapter is refreshed. onResume asks for
 * that state again while the service runs, so the grid and buttons resync whenever the screen
 * returns.
 */
package ru.quavera.decoybird3.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.fragments.LikeSoundAdapter;
import ru.quavera.decoybird3.image_view.ImageViewActivity;
import ru.quavera.decoybird3.main.MainActivity;
import ru.quavera.decoybird3.settings.SettingsActivity;
import ru.mivitro.decoy.PlayService;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.DecoyClass;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.decoy.data.TypeProtectedPrey;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.LocaleManager;

public class InfoScrollingActivity
		extends BaseActivity
{
	/**
	 * Action of the status request broadcast that onResume sends while the service is running.
	 */
	public static final String BROADCAST_REQUEST_STATUS_SERVICE				    = "REQUEST_SERVICE_DECOY_STATUS";
	
	/**
	 * The list handed to the adapter; the setStatus methods change the play flag on its items and
	 * then call notifyDataSetChanged.
	 */
	private List<SoundClass> soundClasses;
	private RecyclerView recyclerView;
	private LikeSoundAdapter adapter;
	private DecoyClass       decoyClass;
	private ImageView        ivPreyPhoto;
	private TextView         tvTitleName;
	private TextView         tvLatName;
	private TextView         tvRedBook;
	private FloatingActionButton fabStopService;
	private FloatingActionButton fabPauseService;
	private FloatingActionButton fabContinueService;
	
	/**
	 * Built once and sent again on every onResume that finds the service running.
	 */
	private Intent intentBroadcastStatus                     = new Intent(BROADCAST_REQUEST_STATUS_SERVICE);
	private BroadcastReceiver brActionService;
	
	/**
	 * String resource id of the prey; it is the key for every DataPrey and DataSound lookup and
	 * for the image screen's extra.
	 */
	private int idTitlePrey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_scrolling);
		
		// The screen stays on only when the stored preference is true; the default is false.
		if(LoadBool(GlobalFunction.GLOBAL_PREFERENCES_DIM_ACTIVITY,false))
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		recyclerView = findViewById(R.id.ci_recycle_view);
		setDependentControl(recyclerView);

		// The grid's span count comes from GlobalFunctionStatic.GetCountColumn for this context.
		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, GlobalFunctionStatic.GetCountColumn(this)); // (Context context, int spanCount)
		recyclerView.setLayoutManager(mLayoutManager);

		recyclerView.setHasFixedSize(true);
		
		
		Intent intent =getIntent();
		// With no extra, R.string.app_name is used as the prey id.
		idTitlePrey=intent.getIntExtra("PREY_TITLE_INT_ID", R.string.app_name);
		decoyClass=DataPrey.GetDecoyClass(getApplicationContext(),idTitlePrey);
		
		getSupportActionBar().setTitle(decoyClass.getTitle());
		
		// Must run before initializeAdapter, which wraps soundClasses.
		initializeData(idTitlePrey);
		initializeAdapter();
		
		
		ivPreyPhoto = findViewById(R.id.ivPreyPhoto);
		ivPreyPhoto.setImageResource(DataPrey.GetIdBigImage(this,idTitlePrey));

		tvTitleName = findViewById(R.id.tvTitleName);
		tvTitleName.setText(decoyClass.getTitle());
		tvLatName = findViewById(R.id.tvLatName);
		tvLatName.setText(decoyClass.getIdLatinice());
		tvRedBook=findViewById(R.id.tvRedBook);
		if(decoyClass.isProtected())
		{
			tvRedBook.setVisibility(View.VISIBLE);
			tvRedBook.setText(TypeProtectedPrey.GetProtectedName(getBaseContext(),decoyClass.getMaskProtected()));
		}
		else
		{
			tvRedBook.setVisibility(View.GONE);
		}
		
//region  Настрйока размера картинки
		ConstraintLayout cl = findViewById(R.id.cl);
		FrameLayout.LayoutParams cllp = (FrameLayout.LayoutParams)cl.getLayoutParams();
		
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		// On API 30 and later, the window bounds minus the system bar insets replace the display
		// metrics, so the size excludes those bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			WindowMetrics wm = getWindowManager().getCurrentWindowMetrics();
			WindowInsets windowInsets = wm.getWindowInsets();
			Insets insets = windowInsets.getInsetsIgnoringVisibility( WindowInsets.Type.systemBars());
			Rect rect = wm.getBounds();
			height = rect.height() - insets.top - insets.bottom;
			width = rect.width() - insets.left - insets.right;
		}
		int value;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// Integer division runs before the multiply, so a width of 1080 gives 1080/16 = 67,
			// then 67 * 9 = 603 px of header height, close to a 16:9 frame.
			value=width/16 * 9;
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// In landscape the header takes half of the usable height, for example 540 px of 1080.
			value=height/2;
		}
		else
		{
			value=100;
		}
		
		
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			// When the theme resolves actionBarSize, the header's bottom margin becomes minus the
			// value of getHeightStatusBar.
			cllp.bottomMargin = -getHeightStatusBar();
		}
		
		cllp.height = value;
		cl.setLayoutParams(cllp);

//endregion
		
//region МедиаПлеер
		
		fabStopService = findViewById(R.id.fabStopService);
		// All three buttons start hidden; broadcasts and onResume decide which ones appear.
		fabStopService.hide();
		fabStopService.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent stopIntent = new Intent(getApplicationContext(),PlayService.class);
				stopService(stopIntent);
				
			}
		});
		
		
		fabPauseService = findViewById(R.id.fabPauseService);
		fabPauseService.hide();
		fabPauseService.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The button swap below happens right after sending, without waiting for any reply
				// from the service.
				Intent pauseService = new Intent("BROADCAST_PAUSE_PLAY_SOUND");
				pauseService.putExtra("PAUSE_CURRENT_PLAY",true);
				sendBroadcast(pauseService);
				
				fabPauseService.hide();
				fabContinueService.show();
				
				
			}
		});
		
		fabContinueService = findViewById(R.id.fabContinueService);
		fabContinueService.hide();
		fabContinueService.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent pauseService =new Intent("BROADCAST_PAUSE_PLAY_SOUND");
				pauseService.putExtra("PAUSE_CURRENT_PLAY",false);
				sendBroadcast(pauseService);
				
				fabPauseService.show();
				fabContinueService.hide();
			}
		});
		
		
		brActionService = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// A missing status reads as 0, which matches no branch and changes nothing.
				int status = intent.getIntExtra("PARAM_STATUS",0);
				
				switch(status)
				{
					// Code 100 carries one int track id, and only that sound is flagged as
					// playing; other flags stay as they were.
					case 100:
						fabStopService.show();
						int id = intent.getIntExtra("ID_TRACK",0);
						setStatusPlay(id);
						break;
						
					// Code 200 carries an int array; every listed sound is flagged as playing and
					// all others are cleared. A missing array leaves the grid unchanged.
					case 200:
						fabStopService.show();
						int[] id_all=intent.getIntArrayExtra("ID_TRACK");
						if(id_all!=null)
						{
							setStatusPlay(id_all);
						}
						break;
						
					// Code 250 clears the flag of one track id, but the stop button is still
					// shown.
					case 250:
						fabStopService.show();
						int idStop = intent.getIntExtra("ID_TRACK",0);
						setStatusStop(idStop);
						break;
				}
				
				// For 100 and 200 the pause flag picks which of the pause and continue buttons
				// shows; a missing flag counts as not paused, so pause shows.
				if(status==100||status==200)
				{
					if(intent.getBooleanExtra("PAUSE_CURRENT_PLAY", false))
					{
						fabPauseService.hide();
						fabContinueService.show();
					}
					else
					{
						fabPauseService.show();
						fabContinueService.hide();
					}
				}
				
				// Code 300 hides every control and clears all play flags.
				if(status==300)
				{
					fabStopService.hide();
					fabPauseService.hide();
					fabContinueService.hide();
					setStatusStopAll();
				}
			}
		};
		
		final IntentFilter filterAction = new IntentFilter("ACTION_PLAY_SERVICE_DECOY");
		// Registered in onCreate and removed only in onDestroy, so updates keep arriving while the
		// screen is in the background.
		registerReceiver(brActionService, filterAction);
		
		
		
		
//endregion
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// When the service is not running, no request is sent and all play flags are cleared
		// instead.
		if(GlobalFunction.IsWorkMyService(this))
		{
			fabStopService.show();
			sendBroadcast(intentBroadcastStatus);
		}
		else
		{
			setStatusStopAll();
		}
		
		
	}
	
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(brActionService);
		
		
		super.onDestroy();
	}
	
//************************************ Меню верхнее
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_info,menu);
		
		MenuItem itemLiked = menu.findItem(R.id.mi_item_liked);
		// The like icon shows the state stored by DataPrey when the menu is built.
		if(DataPrey.GetLikeStatus(this,idTitlePrey))
		{
			itemLiked.setIcon(R.mipmap.ic_like);
		}
		else
		{
			itemLiked.setIcon(R.mipmap.ic_unlike);
		}
		
		MenuItem itemName = menu.findItem(R.id.mi_item_names);
		// The alternate names item shows only when countTitle returns something other than 1.
		if(decoyClass.countTitle(this)==1)
		{
			itemName.setVisible(false);
		}
		else
		{
			itemName.setVisible(true);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch(item.getItemId())
		{
			case R.id.mi_item_settings:
			{
				Intent intent = new Intent(this,SettingsActivity.class);
				startActivity(intent);
			}
			break;
			case R.id.mi_item_image:
			{
				Intent intent = new Intent(this,ImageViewActivity.class);
				intent.putExtra("idImagePrey",idTitlePrey);
				startActivity(intent);
			}
			break;
			case R.id.mi_item_liked:
			{
				// The return value of ChangeStatusLike picks the icon and message: true means the
				// prey is now liked.
				if(DataPrey.ChangeStatusLike(this,idTitlePrey))
				{
					item.setIcon(R.mipmap.ic_like);
					// The snackbar is anchored on the stop button view.
					Snackbar.make(findViewById(R.id.fabStopService),decoyClass.getTitle() + " : "+getString(R.string.msg_add_to_like),Snackbar.LENGTH_SHORT)
							.setAction("Action",null).show();
				}
				else
				{
					item.setIcon(R.mipmap.ic_unlike);
					Snackbar.make(findViewById(R.id.fabStopService),decoyClass.getTitle() + " : "+getString(R.string.msg_remove_to_like),Snackbar.LENGTH_SHORT)
						.setAction("Action", null).show();
				}

			}
			break;
			case R.id.mi_item_names:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.menu_info_names);
				builder.setNegativeButton(R.string.theme_dialog_button, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});
				
				// Both dialog listeners are empty, so picking a name or pressing the button just
				// closes the dialog.
				builder.setItems(decoyClass.getAllTitle(this),new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,int which)
					{
					}
				});
				
				
				builder.show();
			}
				break;
		  
			case android.R.id.home:
			{
				GoStartActivity();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Back and Up both go here. MainActivity is singleTask, so the one main screen comes back, and finish
	 * drops this screen.
	 */
	private void GoStartActivity()
	{
		Intent intent = new Intent(getApplicationContext(),MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		
	}
	
	/**
	 * Back uses the same path as Up rather than the default back behaviour.
	 */
	@Override
	public void onBackPressed()
	{
		GoStartActivity();
	}
	
	/**
	 * Returns true if at least one sound has this id; a duplicate id in the list flags every
	 * match.
	 */
	private boolean setStatusPlay(int idTrack)
	{
		boolean result=false;
		
		for(int i=0;i<soundClasses.size();i++)
		{
			if(soundClasses.get(i).getIdSound()==idTrack)
			{
				soundClasses.get(i).setSoundPlay(true);
				result=true;
			}
		}
		adapter.notifyDataSetChanged();
		return result;
	}
	
	private boolean setStatusStop(int idTrack)
	{
		boolean result=false;
		
		for(int i=0;i<soundClasses.size();i++)
		{
			if(soundClasses.get(i).getIdSound()==idTrack)
			{
				soundClasses.get(i).setSoundPlay(false);
				result=true;
			}
		}
		adapter.notifyDataSetChanged();
		
		return result;
	}
	
	/**
	 * Each sound is checked against the whole array. With ids {3,5} and sounds 3, 4, 5, sounds 3
	 * and 5 become playing and sound 4 is cleared.
	 */
	private void setStatusPlay(int[] idTrack)
	{
		for(int i=0;i<soundClasses.size();i++)
		{
			boolean result=false;
			
			for(int id:idTrack)
			{

				
				if(soundClasses.get(i).getIdSound()==id)
				{
					soundClasses.get(i).setSoundPlay(true);
					result=true;
					break;
				}
			}
			if(!result)
			{
				soundClasses.get(i).setSoundPlay(false);
			}
			
		}
		adapter.notifyDataSetChanged();

		
	}
	
	private void setStatusStopAll()
	{
		for(int i=0;i<soundClasses.size();i++)
		{
			soundClasses.get(i).setSoundPlay(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Готовим данные для адаптера
	 *
	 * @param id идентификатор добычи
	 */
	private void initializeData(int id)
	{
		// Fills soundClasses for the given prey id.
		soundClasses = DataSound.GetAllSounds(getApplicationContext(),id);
	}
	
	/**
	 * Метод для созадния адаптера и назначения его на 	RecyclerView
	 */
	private void initializeAdapter()
	{
		// The adapter gets the context returned by LocaleManager.setLocale.
		adapter = new LikeSoundAdapter(soundClasses, LocaleManager.setLocale(getApplicationContext()));
		// Setting the adapter to RecyclerView
		recyclerView.setAdapter(adapter);
	}
}
