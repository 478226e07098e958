/*
 * Runs the app-level settings screen: a dim-screen flag, a one-day ad-free period earned by
 * watching a rewarded video, a permanent ad-free purchase through the billing helper, and the
 * battery optimization exemption. onCreate restores the checkbox states from preferences and the
 * billing state, then calls checkStateEthernet, which decides whether to load a rewarded ad. A
 * connectivity receiver calls the same check again on each network change. The rewarded ad goes
 * through loadRewardedVideoAd, waits in rewardedAd, is shown by changeStatusAD, and once dismissed
 * is cleared and reloaded. The dim flag is saved on every pause, the two ad flags only in
 * onDestroy.
 */
package ru.quavera.decoybird3.settings;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.databinding.ActivityAppSettingsBinding;
import ru.mivitro.admob.AdViewClass;
import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.ivlib.GlobalFunctionStatic;

public class SettingsAppActivity extends BaseActivity {
    private ActivityAppSettingsBinding root;
    private ProgressBar pb_not_ad;
    private ProgressBar pb_not_ad_global;
    private CheckBox cb_not_ad;
    private CheckBox cb_not_ad_global;
    private CheckBox cb_dim;
    private CheckBox cb_ibo;
    private TextView tv_set_not_ad;
    private TextView tv_set_not_ad_global;

    /**
     * Null until onAdLoaded stores an ad and again after the ad is dismissed; changeStatusAD uses
     * null to tell that no ad is ready and shows a toast instead.
     */
    private RewardedAd rewardedAd;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it only delivers while
     * the activity exists.
     */
    private NetworkStateReceiver mNetStateReceiver = new NetworkStateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = ActivityAppSettingsBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());
        setSupportActionBar(findViewById(R.id.as_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        tv_set_not_ad = findViewById(R.id.tv_set_not_ad);
        cb_not_ad = findViewById(R.id.cb_not_ad);
        pb_not_ad = findViewById(R.id.pb_not_ad);
        tv_set_not_ad_global = findViewById(R.id.tv_set_not_ad_global);
        cb_not_ad_global = findViewById(R.id.cb_not_ad_global);
        pb_not_ad_global = findViewById(R.id.pb_not_ad_global);
        cb_dim = findViewById(R.id.cb_dim);
        cb_ibo = findViewById(R.id.cb_ibo);

        // Defaults to unchecked when no value has been saved; onPause writes the checkbox back
        // under the same key.
        cb_dim.setChecked(LoadBool(GlobalFunction.GLOBAL_PREFERENCES_DIM_ACTIVITY, false));

        TextView tvVersionApp = findViewById(R.id.tvVersionApp);
        tvVersionApp.setText(getVersionName(this));

        // Настройка переключателей
        cb_not_ad.setChecked(AdViewClass.IsOfAdOnDayPreferences(this));
        // The end time of the one-day ad-free period is added to the label only when the saved
        // daily flag is set; otherwise the layout text stays.
        if (cb_not_ad.isChecked()) tv_set_not_ad.setText(getString(R.string.set_toast_ad_get)  +
                " ( " + getString(R.string.orfo_do) +
                " " + CommonStringStatic.DateFormatForMillisecond(AdViewClass.TimeOfAdPreferences(this)) + " )");
        //Подключаемся к биллингу и добавляем динамический обработчик переключателя кнопки AdGlobal
        tv_set_not_ad_global.setText(groupBillingClass.getPrice("ru.quavera.decoybird3.notad"));
        // The same product id is used by getPrice, getState and purchase in this class, so all of
        // them must change together.
        groupBillingClass.addDynamicView("ru.quavera.decoybird3.notad", this, pb_not_ad_global, cb_not_ad_global); //добавим виджеты в поток проверяющий продукты

        //проверим была ли покупка
        if (groupBillingClass.getState("ru.quavera.decoybird3.notad") == 1 /* куплен */){
            // State 1 means purchased: the box is locked on so no second purchase can start, and
            // the stored mark is written again.
            cb_not_ad_global.setEnabled(false);
            cb_not_ad_global.setChecked(true);
            AdViewClass.SaveOfAdGlobalPreferences(this, true); // убеждаемся что отметка покупки есть
            Log.d("BILING", "!!! PurchasesDetail.PURCHASED1");
        } else {
            //биллинг покупку не подтвердил, но в настройках осталась отметка о ней
            if (AdViewClass.IsOfAdGlobalPreferences(this)){
                // State 2 means not purchased, so the stale mark is cleared from the box;
                // onDestroy then saves the unchecked value over the stored mark.
                if (groupBillingClass.getState("ru.quavera.decoybird3.notad") == 2 /* не куплен */){
                    Log.d("BILING", "!!! PurchasesDetail.NO_PURCHASED2");
                    cb_not_ad_global.setEnabled(true);
                    cb_not_ad_global.setChecked(false);
                }else{
                    // Any other state is unknown, so the stored mark is kept and the box locked
                    // on; if the stored mark is false as well, the box keeps its layout default.
                    Log.d("BILING", "!!! PurchasesDetail"); //состояние покупки неизвестно - доверяемся сохраненной отметке
                    cb_not_ad_global.setEnabled(false);
                    cb_not_ad_global.setChecked(true);
                }
            }
        }

        //Проверим состояние сети
        checkStateEthernet();

        //Включим отслеживание сетевых подключений
        registerReceiver(mNetStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onResume() {
        super.onResume();
        //После возврата из системных настроек проверим переключатель IBO еще раз
        checkPreferenceIBO();
    }

    /**
     * From API 23, where the per-app exemption exists, an exempt package gets a checked and locked
     * box. Older versions have no such setting, so the box is shown checked and locked there too.
     */
    private void checkPreferenceIBO() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            final String packageName = getPackageName();
            final PowerManager pm = getSystemService(PowerManager.class);
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                cb_ibo.setChecked(true);
                cb_ibo.setEnabled(false);
            } else cb_ibo.setChecked(false);
        } else {
            cb_ibo.setChecked(true);
            cb_ibo.setEnabled(false);
        }
    }

    /**
     * Each connectivity broadcast reruns checkStateEthernet, so regaining the network starts a
     * fresh ad load.
     */
    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStateEthernet();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the choice is kept even when the system later ends the process
        // without calling onDestroy.
        SaveBool(GlobalFunction.GLOBAL_PREFERENCES_DIM_ACTIVITY, cb_dim.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //блок сохранения переключателя рекламы
        AdViewClass.SaveOfAdOnDayPreferences(this, cb_not_ad.isChecked());
        // Both flags are taken from the checkboxes, so a global box left unchecked here clears the
        // stored purchase mark.
        AdViewClass.SaveOfAdGlobalPreferences(this, cb_not_ad_global.isChecked());

        //Снимем зависимость от событий подключения
        if(mNetStateReceiver!=null) unregisterReceiver(mNetStateReceiver);

    }
    /**
     * Serves both the checkbox and its label; a label click toggles the box by hand, because only
     * a direct click toggles the checkbox itself. A disabled box, which checkStateEthernet sets
     * after a global purchase, ignores clicks.
     */
    public void changeStatusAD(View v) {
        if (!this.cb_not_ad.isEnabled()) return;

        if (v.getId() != this.cb_not_ad.getId()) this.cb_not_ad.setChecked(!this.cb_not_ad.isChecked());

        //отключение рекламы на сутки за просмотр видео
        if (this.cb_not_ad.isChecked()){
            // The box is unchecked at once and checked again only in onUserEarnedReward, so
            // closing the video early leaves it off.
            this.cb_not_ad.setChecked(false);

            if (rewardedAd != null) {
                rewardedAd.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        cb_not_ad.setChecked(true);
                        // 86400000 ms is 24 × 60 × 60 × 1000, one day from now; the label and the
                        // stored time each call new Date(), so they can differ by a few
                        // milliseconds.
                        tv_set_not_ad.setText(getString(R.string.set_toast_ad_get)  +
                                " ( " + getString(R.string.orfo_do) +
                                " " + CommonStringStatic.DateFormatForMillisecond(new Date().getTime() + 86400000L) + " )");
                        AdViewClass.SaveTimeOfAdPreferences(SettingsAppActivity.this, new Date().getTime() + 86400000L); // запишем до какого времени отключена реклама
                        AdViewClass.SaveOfAdOnDayPreferences(SettingsAppActivity.this, cb_not_ad.isChecked()); // сохранение переменной показа рекламы
                    }
                });
            } else {
                // Reached while the ad is still loading, after a failed load, or when offline.
                Toast.makeText(getBaseContext(), getResources().getString(R.string.ma_txt_ad_toast), Toast.LENGTH_LONG).show(); //We need to load the ad.
            }

        } else {
            // Unchecking only resets the label; the flag is saved in onDestroy.
            tv_set_not_ad.setText(getString(R.string.set_not_ad_one_day_title));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) { finish(); return true; }
        else {return super.onOptionsItemSelected(item);}
    }
    /**
     * Falls back to "unknown" both when the package lookup throws and when the manifest gives no
     * version name.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(context.getClass().getSimpleName(), "Could not get version from manifest.");
        }
        if (versionName == null) {versionName = "unknown";}
        return versionName;
    }
    /**
     * The branches are checked in order: a global purchase locks the daily box; no network shows
     * the box without loading; otherwise the box is hidden and a load starts.
     */
    public void checkStateEthernet(){
        if (this.cb_not_ad_global.isChecked()) { // если отключили рекламу глобально, то и суточное отключение не нужно
            this.cb_not_ad.setVisibility(View.VISIBLE);
            this.cb_not_ad.setEnabled(false);
            this.pb_not_ad.setVisibility(View.GONE);
        } else if (!GlobalFunctionStatic.IsNetworkAvailable(getApplication())){
            this.cb_not_ad.setVisibility(View.VISIBLE);
            this.pb_not_ad.setVisibility(View.GONE);
        } else { // сеть есть - загружаем рекламное видео
            // The checkbox stays hidden while the ad loads. onAdLoaded or onAdFailedToLoad shows it
            // again.
            this.cb_not_ad.setVisibility(View.GONE);
            this.pb_not_ad.setVisibility(View.VISIBLE);
            loadRewardedVideoAd();
        }
    }

    /**
     * Only a label click needs the manual toggle; the value is saved in onPause.
     */
    public void changeStatusDim(View v) {
        if (v.getId() != this.cb_dim.getId()) this.cb_dim.setChecked(!this.cb_dim.isChecked());
    }
    /**
     * On API 23 and above, an exempt app only gets a toast. Otherwise the system request screen
     * opens for this package, and a device without that screen gets the second toast. onResume
     * later reads the real state.
     */
    public void changeIgnoreBatteryOptimization(View v) {
        // переход на активити системы
        // если пользователь нажал в системе "запретить", то это не вызывает события onStop,
        // поэтому состояние переключателя обновляется через onResume
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (this.cb_ibo.isChecked()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.set_ibo_toast), Toast.LENGTH_LONG).show();
            } else {
                try {
                    startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").setData(Uri.parse("package:" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.set_ibo_toast2), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.set_ibo_toast2), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The checkbox has already toggled itself on click, so while it is enabled it is reset to
     * unchecked before the request; the actual state comes from checkPreferenceIBO in onResume.
     */
    public void changeIgnoreBatteryOptimizationCB(View v) {
        if (this.cb_ibo.isEnabled()) this.cb_ibo.setChecked(false);
        changeIgnoreBatteryOptimization(v);
    }

    /**
     * After the purchase starts, the box is set back to unchecked, so a click alone never leaves
     * it checked; only the billing state read in onCreate can lock it on.
     */
    public void changeStatusADG(View v) {
        if (!this.cb_not_ad_global.isEnabled()) return;
        if (v.getId() != this.cb_not_ad_global.getId()) this.cb_not_ad_global.setChecked(!this.cb_not_ad_global.isChecked());
        if (this.cb_not_ad_global.isChecked()){
            groupBillingClass.purchase("ru.quavera.decoybird3.notad");  //покупка

            this.cb_not_ad_global.setChecked(false);
        }
    }

    // обработчики событий при показе полноэкранной рекламы
    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        // The shown ad is dropped, because an ad object is shown only once, then
        // checkStateEthernet loads the next one if the network is up.
        @Override
        public void onAdDismissedFullScreenContent() {
            rewardedAd = null;
            checkStateEthernet();
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    };

    /**
     * The ad unit id comes from a string resource. The callback is attached before the ad can be
     * shown, so a dismissal always reaches checkStateEthernet. Both the success and the failure
     * path show the box again and hide the spinner.
     */
    private void loadRewardedVideoAd() {
        RewardedAd.load(this, getString(R.string.full_screen_ad_video), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                cb_not_ad.setVisibility(View.VISIBLE);
                pb_not_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                cb_not_ad.setVisibility(View.VISIBLE);
                pb_not_ad.setVisibility(View.GONE);
            }
        });
    }

}
