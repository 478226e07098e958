package ru.quavera.decoybird3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ru.quavera.decoybird3.R;

public final class ActivitySettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Toolbar asToolbar;

  @NonNull
  public final CheckBox cbLoop;

  @NonNull
  public final SeekBar sbDelay;

  @NonNull
  public final SeekBar sbMaxCountTrek;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvMaxCountTrek;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull Toolbar asToolbar, @NonNull CheckBox cbLoop,
      @NonNull SeekBar sbDelay, @NonNull SeekBar sbMaxCountTrek, @NonNull TextView tvDelay,
      @NonNull TextView tvMaxCountTrek) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.asToolbar = asToolbar;
    this.cbLoop = cbLoop;
    this.sbDelay = sbDelay;
    this.sbMaxCountTrek = sbMaxCountTrek;
    this.tvDelay = tvDelay;
    this.tvMaxCountTrek = tvMaxCountTrek;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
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

      id = R.id.cbLoop;
      CheckBox cbLoop = rootView.findViewById(id);
      if (cbLoop == null) {
        break missingId;
      }

      id = R.id.sbDelay;
      SeekBar sbDelay = rootView.findViewById(id);
      if (sbDelay == null) {
        break missingId;
      }

      id = R.id.sbMaxCountTrek;
      SeekBar sbMaxCountTrek = rootView.findViewById(id);
      if (sbMaxCountTrek == null) {
        break missingId;
      }

      id = R.id.tvDelay;
      TextView tvDelay = rootView.findViewById(id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tvMaxCountTrek;
      TextView tvMaxCountTrek = rootView.findViewById(id);
      if (tvMaxCountTrek == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, adViewContainer, asToolbar,
          cbLoop, sbDelay, sbMaxCountTrek, tvDelay, tvMaxCountTrek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
