package ru.quavera.decoybird3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ru.quavera.decoybird3.R;

public final class ActivityAppSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Toolbar asToolbar;

  @NonNull
  public final CheckBox cbDim;

  @NonNull
  public final CheckBox cbIbo;

  @NonNull
  public final CheckBox cbNotAd;

  @NonNull
  public final CheckBox cbNotAdGlobal;

  @NonNull
  public final ProgressBar pbNotAd;

  @NonNull
  public final ProgressBar pbNotAdGlobal;

  @NonNull
  public final TextView tvSetNotAd;

  @NonNull
  public final TextView tvSetNotAdGlobal;

  @NonNull
  public final TextView tvVersionApp;

  private ActivityAppSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull Toolbar asToolbar, @NonNull CheckBox cbDim,
      @NonNull CheckBox cbIbo, @NonNull CheckBox cbNotAd, @NonNull CheckBox cbNotAdGlobal,
      @NonNull ProgressBar pbNotAd, @NonNull ProgressBar pbNotAdGlobal,
      @NonNull TextView tvSetNotAd, @NonNull TextView tvSetNotAdGlobal,
      @NonNull TextView tvVersionApp) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.asToolbar = asToolbar;
    this.cbDim = cbDim;
    this.cbIbo = cbIbo;
    this.cbNotAd = cbNotAd;
    this.cbNotAdGlobal = cbNotAdGlobal;
    this.pbNotAd = pbNotAd;
    this.pbNotAdGlobal = pbNotAdGlobal;
    this.tvSetNotAd = tvSetNotAd;
    this.tvSetNotAdGlobal = tvSetNotAdGlobal;
    this.tvVersionApp = tvVersionApp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.as_toolbar;
      Toolbar asToolbar = rootView.findViewById(id);
      if (asToolbar == null) {
        break missingId;
      }

      id = R.id.cb_dim;
      CheckBox cbDim = rootView.findViewById(id);
      if (cbDim == null) {
        break missingId;
      }

      id = R.id.cb_ibo;
      CheckBox cbIbo = rootView.findViewById(id);
      if (cbIbo == null) {
        break missingId;
      }

      id = R.id.cb_not_ad;
      CheckBox cbNotAd = rootView.findViewById(id);
      if (cbNotAd == null) {
        break missingId;
      }

      id = R.id.cb_not_ad_global;
      CheckBox cbNotAdGlobal = rootView.findViewById(id);
      if (cbNotAdGlobal == null) {
        break missingId;
      }

      id = R.id.pb_not_ad;
      ProgressBar pbNotAd = rootView.findViewById(id);
      if (pbNotAd == null) {
        break missingId;
      }

      id = R.id.pb_not_ad_global;
      ProgressBar pbNotAdGlobal = rootView.findViewById(id);
      if (pbNotAdGlobal == null) {
        break missingId;
      }

      id = R.id.tv_set_not_ad;
      TextView tvSetNotAd = rootView.findViewById(id);
      if (tvSetNotAd == null) {
        break missingId;
      }

      id = R.id.tv_set_not_ad_global;
      TextView tvSetNotAdGlobal = rootView.findViewById(id);
      if (tvSetNotAdGlobal == null) {
        break missingId;
      }

      id = R.id.tvVersionApp;
      TextView tvVersionApp = rootView.findViewById(id);
      if (tvVersionApp == null) {
        break missingId;
      }

      return new ActivityAppSettingsBinding((LinearLayout) rootView, adViewContainer, asToolbar,
          cbDim, cbIbo, cbNotAd, cbNotAdGlobal, pbNotAd, pbNotAdGlobal, tvSetNotAd,
          tvSetNotAdGlobal, tvVersionApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
