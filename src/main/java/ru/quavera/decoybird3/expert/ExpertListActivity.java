/*
 * Shows one expert title's saved track list, named by the launching intent, and controls the
 * playback service for it. Rows come from DBConnector into ExpertDataAdapter. Edits made elsewhere
 * are picked up either by the launcher callback on an OK result or by the refreshList flag checked
 * in onResume. Floating buttons start and stop PlayService, pause or continue it by broadcast, and
 * move the selected row. Which service buttons show follows status broadcasts from the service,
 * requested in onResume while it runs. The repeat menu item is kept in shared preferences and
 * broadcast to the service.
 */
package ru.quavera.decoybird3.expert;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.fragments.ExpertFragment;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.quavera.decoybird3.main.MainActivity;
import ru.mivitro.decoy.PlayService;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertData;
import ru.mivitro.ivlib.GlobalFunctionStatic;

public class ExpertListActivity extends BaseActivity {

  static final int RESULT_CODE_EDATA = 198;

  private ArrayList<ExpertData> expertDatas;
  private ExpertDataAdapter expertDataAdapter;
  private RecyclerView recyclerView;
  private FloatingActionButton fabStopService;
  private FloatingActionButton fabStartService;
  private FloatingActionButton fabContinueService;
  private FloatingActionButton fabPauseService;
  private FloatingActionButton fabTopItem;
  private FloatingActionButton fabDownItem;

  private BroadcastReceiver brActionService;

  /**
   * Set before opening a screen that adds rows without returning a result; onResume reloads the
   * list once and clears it.
   */
  private boolean refreshList;
  private DBConnector mDBConnector;
  private Long mIdTitle;
  private String mTitle;
  /**
   * One intent reused for every repeat toggle; its extra is overwritten before each send.
   */
  private Intent intentBroadcastRepeat = new Intent("CHANGE_REPEAT");
  private SharedPreferences mSettings;
  private boolean sourceExpertPlus = false;
  /**
   * Asks a running service to report its status, which comes back to brActionService.
   */
  private Intent intentBroadcastStatus = new Intent(InfoScrollingActivity.BROADCAST_REQUEST_STATUS_SERVICE);

  private MenuItem miRepeat;

  /**
   * Registered as a field initializer, so it exists before the activity starts, as the Activity
   * Result API needs. The adapter launches card edits through it, and only an OK result reloads
   * the list.
   */
  public ActivityResultLauncher<Intent> activityResultLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
          new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
              if(result.getResultCode() == RESULT_OK){
                expertDataAdapter.UpdateAllContent();
              }
            }
          });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_expert_list);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    mSettings = getSharedPreferences(GlobalFunction.PLAY_PREFERENCES, Context.MODE_PRIVATE);

    refreshList = false;

    // Перехватываем имя эксперта и его ИД
    Intent intent = getIntent();
    // 0 when the extra is absent.
    mIdTitle = intent.getLongExtra(ExpertFragment.ID_TITLE_EXPERT, 0);
    mTitle = intent.getStringExtra(ExpertFragment.TITLE_EXPERT);
    setTitle(mTitle);
    // When true, going back only finishes this screen; otherwise MainActivity is brought up first.
    sourceExpertPlus = intent.getBooleanExtra(ExpertFragment.TYPE_LIST, false);

    mDBConnector = new DBConnector(this);

    // Настройка кнопки назад
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    //noinspection ConstantConditions
    getSupportActionBar().setHomeButtonEnabled(true);

    // Задаем разметку
    recyclerView = findViewById(R.id.cel_recycle_view);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
        GlobalFunctionStatic.GetCountColumn(this));
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setHasFixedSize(true);

    // Задаем зависимые control
    setDependentControl(recyclerView);

    // Загружаем данные
    expertDatas = mDBConnector.selectAllTracks(mIdTitle);

    // Используем сделанный нами Adapter
    expertDataAdapter = new ExpertDataAdapter(expertDatas, ExpertListActivity.this, mIdTitle);
    recyclerView.setAdapter(expertDataAdapter);

    // Кнопки управления сервисом
    fabStopService = findViewById(R.id.fabStopService);
    // All floating buttons start hidden; onResume and the status receiver decide which service
    // buttons appear.
    fabStopService.hide();
    fabStopService.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), PlayService.class);
        stopService(intent);
      }
    });

    fabStartService = findViewById(R.id.fabStartService);
    fabStartService.hide();
    fabStartService.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With an empty list, only a toast is shown and the service is not started.
        if (expertDataAdapter.getItemCount() == 0){
          Toast.makeText(getApplicationContext(), R.string.toast_list_empty_err, Toast.LENGTH_SHORT)
              .show();
        }else{
          Intent intent = new Intent(v.getContext(), PlayService.class);
          intent.putExtra("EXPERT_TITLE_ID", mIdTitle);
          intent.putExtra("EXPERT_TITLE_NAME", mTitle);
          // The service gets the title id, name and repeat state. miRepeat is set in
          // onCreateOptionsMenu, so the menu must be created before this click.
          intent.putExtra("EXPERT_REPEAT", miRepeat.isChecked());
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The action is set only on Android 6.0 (API 23) and later.
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
          }
          v.getContext().startService(intent);
        }
      }
    });

    fabPauseService = findViewById(R.id.fabPauseService);
    fabPauseService.hide();
    fabPauseService.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Pause and continue send the same action with a boolean and swap the two buttons at once,
        // without waiting for the service to answer.
        Intent intent = new Intent("BROADCAST_PAUSE_PLAY_SOUND");
        intent.putExtra("PAUSE_CURRENT_PLAY", true);
        sendBroadcast(intent);
        fabPauseService.hide();
        fabContinueService.show();
      }
    });

    fabContinueService = findViewById(R.id.fabContinueService);
    fabContinueService.hide();
    fabContinueService.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent("BROADCAST_PAUSE_PLAY_SOUND");
        intent.putExtra("PAUSE_CURRENT_PLAY", false);
        sendBroadcast(intent);
        fabPauseService.show();
        fabContinueService.hide();
      }
    });

    // Кнопки для управления сортировкой
    fabTopItem = findViewById(R.id.fabTopItem);
    fabTopItem.hide();
    fabTopItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        expertDataAdapter.UpItem();
      }
    });

    fabDownItem = findViewById(R.id.fabDownItem);
    fabDownItem.hide();
    fabDownItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        expertDataAdapter.DownItem();
      }
    });

    brActionService = new BroadcastReceiver(){
      @Override
      public void onReceive(Context context, Intent intent) {
        // Работа сервиса началась, отправили служебное сообщение его параметры
        // Передаем статус, далее его обрабатываем и отображаем кнопки
        int status = intent.getIntExtra("PARAM_STATUS", 0);

        // Statuses 100 and 200 are both handled as playing: stop is shown, start hidden, and the
        // pause extra picks pause or continue. Status 300 leaves only start visible. Any other
        // value changes no button.
        if (status == 100 || status == 200){
          // Меняем кнопки
          fabStopService.show();
          fabStartService.hide();
          boolean pause = intent.getBooleanExtra("PAUSE_CURRENT_PLAY", false);
          if (pause){
            fabPauseService.hide();
            fabContinueService.show();
          }else{
            fabPauseService.show();
            fabContinueService.hide();
          }
        }
        if (status == 300) {
          fabStopService.hide();
          fabStartService.show();
          fabPauseService.hide();
          fabContinueService.hide();
        }
      }
    };

    IntentFilter intentFilter = new IntentFilter("ACTION_PLAY_SERVICE_DECOY");
    // Registered in onCreate and removed in onDestroy, so updates keep arriving while the screen
    // is in the background.
    registerReceiver(brActionService, intentFilter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads once after a return from an add screen, then clears the flag so later resumes skip
    // the query.
    if (refreshList) expertDataAdapter.UpdateAllContent();
    refreshList = false;

    // Определение текущего состояния кнопок сервиса
    if (GlobalFunction.IsWorkMyService(this)){
      // Если сервис декоя запущен, показываем кнопку стоп
      fabStopService.show();

      // Запрашиваем у сервиса его статус и отображаем соответствующие кнопки
      sendBroadcast(intentBroadcastStatus);
    }else{
      // Если сервис декоя не запущен, показываем кнопку старт
      fabStartService.show();
    }
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(brActionService);
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_expert_data, menu);
    miRepeat = menu.findItem(R.id.med_item_repeat);
    // Only a saved value overrides the checked state from the menu resource.
    if (mSettings.contains(GlobalFunction.PLAY_PREFERENCES_EX_REPEAT)) {
      miRepeat.setChecked(mSettings.getBoolean(GlobalFunction.PLAY_PREFERENCES_EX_REPEAT, false));
    }
    return true;
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Any menu choice first drops the row selection and hides the arrows.
    expertDataAdapter.ResetSelectItem();
    HideArrows();
    switch (id) {
      case android.R.id.home:
        GoStartActivity();
        break;
      case R.id.med_item_add:
        refreshList = true;
        Intent intent = new Intent(getApplicationContext(), AddEDataActivity.class);
        intent.putExtra(ExpertFragment.TITLE_EXPERT, mTitle);
        intent.putExtra(ExpertFragment.ID_TITLE_EXPERT, mIdTitle);
        startActivity(intent);
        break;
      case R.id.med_item_add_pause:
        refreshList = true;
        addPauseAndStartSettings();
        break;
      case R.id.med_item_repeat:
        // Toggles repeat, saves it, and broadcasts it so a running service can follow. Turning it
        // on also shows the optimization dialog.
        miRepeat.setChecked(!miRepeat.isChecked());
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(GlobalFunction.PLAY_PREFERENCES_EX_REPEAT, miRepeat.isChecked());
        editor.apply();
        intentBroadcastRepeat.putExtra("EXPERT_REPEAT", miRepeat.isChecked());
        sendBroadcast(intentBroadcastRepeat);
        if (miRepeat.isChecked()) MainActivity.ShowOptimizationDialog(this);
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    GoStartActivity();
  }

  private void GoStartActivity(){
    // Clearing the static selection here keeps it from carrying over to the next list opened.
    expertDataAdapter.ResetSelectItem();
    if (sourceExpertPlus) {
      finish();
    }else{
      Intent intent = new Intent(getApplicationContext(), MainActivity.class);
      // MainActivity is singleTask, so the one main screen comes back instead of another one.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
      finish();
    }
  }

  // Добавить в список паузу и настройки стаи
  void addPauseAndStartSettings() {
    // Устанавливаем настройки с паузой
    long _id = mDBConnector.insert(new ExpertData(0L, mIdTitle, ExpertFragment.CONST_PAUSE, 1, 0, 30));

    // Перехватываем параметры для их последующего отображения
    ExpertData expertData = mDBConnector.select(_id);

    // Отправляем информацию об эксперт титуле на дополнительную форму
    Intent intent = new Intent(this, ESettingTrackActivity.class);
    // The pause row inserted above with fixed values is read back by the id insert returned, so
    // the settings screen gets the stored row.
    intent.putExtra(ExpertFragment.CLASS_DATA_EXPERT, expertData);
    // Started without the launcher; the refreshList flag set by the menu makes onResume reload the
    // list.
    startActivity(intent);
  }

  /**
   * Shown while a row is selected for sorting; each arrow calls UpItem or DownItem on the adapter.
   */
  public void ShowArrows(){
    fabTopItem.show();
    fabDownItem.show();
  }

  /**
   * Called on deselect, delete and any menu choice; the adapter's selection is cleared by the
   * caller.
   */
  public void HideArrows(){
    fabTopItem.hide();
    fabDownItem.hide();
  }
}
