package ru.quavera.decoybird3.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Objects;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.databinding.ActivitySettingsBinding;
import ru.quavera.decoybird3.main.MainActivity;

/*
ОПИСАНИЕ
   Class SettingsActivity - окно настроек параметров воспроизведения: повторять или нет и пауза между воспроизведением
 */

public class SettingsActivity extends BaseActivity {
    private ActivitySettingsBinding root;
    private SharedPreferences mSettings;
    private CheckBox cbLoop;
    private SeekBar sbDelay;
    private TextView tvDelay;
    private SeekBar sbMaxCountTrek;
    private TextView tvMaxCountTrek;

    /**
     * One Intent is reused, and each send overwrites its extras with the current values.
     */
    private Intent intentBroadcastRepeat = new Intent("CHANGE_REPEAT");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());
        setSupportActionBar(root.asToolbar);
        //--- Получим данные - toolBar -------------------------------------------------------
        ActionBar actionBar = getSupportActionBar();
        // This throws at once if the theme provides no action bar, instead of failing on the next
        // line.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true); // показать на панельке кнопку "назад"
        //------------------------------------------------------------------------------------------------------------
        mSettings = getSharedPreferences(GlobalFunction.PLAY_PREFERENCES, Context.MODE_PRIVATE);
        cbLoop = findViewById(R.id.cbLoop);
        sbDelay = findViewById(R.id.sbDelay);
        // The delay is stored and broadcast as raw progress, 0..90, with no conversion.
        sbDelay.setMax(90);
        tvDelay = findViewById(R.id.tvDelay);
        sbMaxCountTrek = findViewById(R.id.sbMaxCountTrek);
        // Progress 0..3 is shown and saved as 1..4 tracks.
        sbMaxCountTrek.setMax(3);
        tvMaxCountTrek = findViewById(R.id.tvMaxCountTrek);

        // The listeners are attached before the saved values are loaded, so setProgress in the
        // load block also updates the text labels.
        sbDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvDelay.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        sbMaxCountTrek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the count, not the progress. Progress 0 reads as 1.
                tvMaxCountTrek.setText(String.valueOf(progress+1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // загруз установок, при первом запуске -> данные по умолчанию)
        if (mSettings.contains(GlobalFunction.PLAY_PREFERENCES_LOOP)) {
            // This runs only when the loop setting exists. On first launch the widgets keep their
            // layout defaults.
            cbLoop.setChecked(mSettings.getBoolean(GlobalFunction.PLAY_PREFERENCES_LOOP, false));
            sbDelay.setProgress(mSettings.getInt(GlobalFunction.PLAY_PREFERENCES_DELAY_TIME, 0));
            // The stored value is a track count from 1 to 4, and the slider runs from 0 to 3. A
            // stored 2 becomes progress 1.
            sbMaxCountTrek.setProgress(mSettings.getInt(GlobalFunction.PLAY_PREFERENCES_MAX_COUNT_PLAY_TREK, 1)-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The check must run before the editor below writes the new values, or it would always find
     * them equal and never broadcast. The defaults false, 0 and 1 match the ones used when
     * loading. This runs on every pause, so the values are kept even when the system later ends
     * the process without calling onDestroy.
     */
    @Override
    protected void onPause() {

        // проверим менялись ли входные данные
        if(
                (mSettings.getBoolean(GlobalFunction.PLAY_PREFERENCES_LOOP, false) != cbLoop.isChecked()) ||
                (mSettings.getInt(GlobalFunction.PLAY_PREFERENCES_DELAY_TIME, 0) != sbDelay.getProgress())  ||
                (mSettings.getInt(GlobalFunction.PLAY_PREFERENCES_MAX_COUNT_PLAY_TREK, 1) != (sbMaxCountTrek.getProgress()+1))
        ){
            // если сервис воспроизведения работает - сообщим ему новые параметры
            if (GlobalFunction.IsWorkMyService(this) ){
                // The count is sent as progress+1, the same form that is stored, so the receiver
                // gets 1..4.
                intentBroadcastRepeat.putExtra("REPEAT_TREK", cbLoop.isChecked());
                intentBroadcastRepeat.putExtra("DELAY_BETWEEN_REPEAT_TIME", sbDelay.getProgress());
                intentBroadcastRepeat.putExtra("MAX_COUNT_PLAY_TREK", sbMaxCountTrek.getProgress()+1);
                sendBroadcast(intentBroadcastRepeat);
            }
        }

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(GlobalFunction.PLAY_PREFERENCES_LOOP, cbLoop.isChecked());
        editor.putInt(GlobalFunction.PLAY_PREFERENCES_DELAY_TIME, sbDelay.getProgress());
        editor.putInt(GlobalFunction.PLAY_PREFERENCES_MAX_COUNT_PLAY_TREK, sbMaxCountTrek.getProgress()+1);
        editor.apply();

        super.onPause();
    }
    //---- обработчики toolBar , form Settings ---------------------------------------------------------------------------
    // нажатие пункта меню "назад"
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();
        else
            return super.onOptionsItemSelected(item);
        return true;
    }



    //--- Блок обработки запуска действий и событий --------------------------------------------------------------------------

    /***
     * Обработчик события по нажатию на контрол с надписью "Позволить повторять данную композицию.".
     */
    public void changeStatusRepeatSound(View view) {

        // A click on the checkbox has already toggled it. A click on its caption has to toggle it
        // here.
        if (view.getId() != cbLoop.getId()) cbLoop.setChecked(!cbLoop.isChecked());

        if(cbLoop.isChecked() ) {
            MainActivity.ShowOptimizationDialog(this);
        }
    }


}
