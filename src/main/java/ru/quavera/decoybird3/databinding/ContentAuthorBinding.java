package ru.quavera.decoybird3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.quavera.decoybird3.R;

public final class ContentAuthorBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button mybtGift1;

  @NonNull
  public final Button mybtGift2;

  @NonNull
  public final Button mybtGift4;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice4;

  private ContentAuthorBinding(@NonNull ScrollView rootView, @NonNull Button mybtGift1,
      @NonNull Button mybtGift2, @NonNull Button mybtGift4, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvPrice4) {
    this.rootView = rootView;
    this.mybtGift1 = mybtGift1;
    this.mybtGift2 = mybtGift2;
    this.mybtGift4 = mybtGift4;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice4 = tvPrice4;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAuthorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mybt_gift1;
      Button mybtGift1 = rootView.findViewById(id);
      if (mybtGift1 == null) {
        break missingId;
      }

      id = R.id.mybt_gift2;
      Button mybtGift2 = rootView.findViewById(id);
      if (mybtGift2 == null) {
        break missingId;
      }

      id = R.id.mybt_gift4;
      Button mybtGift4 = rootView.findViewById(id);
      if (mybtGift4 == null) {
        break missingId;
      }

      id = R.id.tv_price1;
      TextView tvPrice1 = rootView.findViewById(id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price2;
      TextView tvPrice2 = rootView.findViewById(id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_price4;
      TextView tvPrice4 = rootView.findViewById(id);
      if (tvPrice4 == null) {
        break missingId;
      }

      return new ContentAuthorBinding((ScrollView) rootView, mybtGift1, mybtGift2, mybtGift4,
          tvPrice1, tvPrice2, tvPrice4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
