/*
 * Binds prey entries to grid cards and opens the prey's info screen when a card is tapped.
 * onBindViewHolder fills in the name, the Latin name from a string resource, a rounded photo and a
 * protected-status badge, and stores the entry in the holder. The holder's click listener, set
 * once when the holder is created, reads that stored entry and starts InfoScrollingActivity with
 * the prey's title id.
 */
package ru.quavera.decoybird3.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.mivitro.decoy.data.DecoyClass;
import ru.mivitro.ivlib.display.TintIcons;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.PreyViewHolder> {

    /**
     * Held by reference, so MainFragment can resync it and call notifyDataSetChanged without
     * building a new adapter.
     */
    private List<DecoyClass> decoyClasses;
    private Context context;

    MainAdapter(List<DecoyClass> value, Context context) {
        this.decoyClasses = value;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PreyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_main, parent, false);
        return new PreyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreyViewHolder holder, int position) {
        DecoyClass dc = decoyClasses.get(position);

        holder.mcv_prey_name.setText(dc.getTitle());
        // getIdLatinice is a string resource id, so it is resolved through the context before
        // being shown.
        holder.mcv_prey_lat.setText(context.getString(dc.getIdLatinice()));
        TintIcons.roundImageView(holder.mcv_prey_photo, dc.getIdSmallImage());

        if (dc.isProtected()) {
            holder.iv_protected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so cards with and without it
            // stay the same size.
            holder.iv_protected.setVisibility(View.INVISIBLE);
        }

        // Stored so the click listener opens the prey currently bound to this recycled holder, not
        // the one it was first created for.
        holder.decoyClass = dc;
    }

    @Override
    public int getItemCount() {
        return decoyClasses.size();
    }

    static class PreyViewHolder extends RecyclerView.ViewHolder {
        private TextView mcv_prey_name;
        private TextView mcv_prey_lat;
        private ImageView mcv_prey_photo;
        private ImageView iv_protected;
        private DecoyClass decoyClass;

        PreyViewHolder(View itemView) {
            super(itemView);
            mcv_prey_name = itemView.findViewById(R.id.mcv_prey_name);
            mcv_prey_lat = itemView.findViewById(R.id.mcv_prey_lat);
            mcv_prey_photo = itemView.findViewById(R.id.mcv_prey_photo);
            iv_protected = itemView.findViewById(R.id.iv_protected);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), InfoScrollingActivity.class);

                    // Only the title id is passed; the info screen looks up the prey by that id
                    // under the key PREY_TITLE_INT_ID.
                    intent.putExtra("PREY_TITLE_INT_ID", decoyClass.getIdTitle());
                    v.getContext().startActivity(intent);
                }
            });
        }

    }

}
