/*
 * Fills a grid with either prey cards or liked-sound cards, depending on the arguments given to
 * newInstance. The text constant "SOUND_LIKE" selects the liked-sound adapter. Otherwise the
 * isLiked flag chooses between liked prey and all prey. Two broadcast receivers are registered in
 * onCreateView and unregistered in onDestroyView. One follows the play service's status messages
 * and toggles the play flags on the sound list. The other removes sounds that are no longer liked
 * after a like change. onResume refreshes whichever adapter is active so changes made on other
 * screens appear when the user returns.
 */
package ru.quavera.decoybird3.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.DecoyClass;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.ivlib.GlobalFunctionStatic;

public class MainFragment extends Fragment {

    private static final String CONST_IS_LIKED = "CONST_IS_LIKED";

    private static final String CONST_PARAM = "CONST_PARAM";

    /**
     * Starts false so the first onResume after creation skips the resync, because onCreateView has
     * only just loaded the data.
     */
    private boolean mUpdateFragmentLike = false;

    private boolean mIsLiked = false;

    private OnFragmentInteractionListener mListener;

    private RecyclerView recyclerView;

    private List<DecoyClass> decoyClasses;

    private List<SoundClass> soundClasses;

    private MainAdapter adapter;

    private BroadcastReceiver brActionService;

    private BroadcastReceiver brChangedStatusFavorites;

    /**
     * "SOUND_LIKE" switches the fragment to liked sounds; any other value shows prey.
     */
    private String mTextConstant = "";

    private final String LOG_TAG = "myLogs";

    /**
     * Stays null unless the fragment is in "SOUND_LIKE" mode, which is why the receivers and
     * status helpers check it before refreshing.
     */
    private LikeSoundAdapter adapterLike = null;


    public static MainFragment newInstance(boolean isLiked, String textConstant) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putBoolean(CONST_IS_LIKED, isLiked);
        args.putString(CONST_PARAM, textConstant);

        fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsLiked = getArguments().getBoolean(CONST_IS_LIKED);
            mTextConstant = getArguments().getString(CONST_PARAM);
        }

        Log.d(LOG_TAG, "mIsLiked " + mIsLiked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_main, null);

        recyclerView = v.findViewById(R.id.fm_recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), GlobalFunctionStatic.GetCountColumn(getActivity()));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Data must load before the adapter is built, since the adapter keeps the loaded list.
        initializeData();
        initializeAdapter();


        // PARAM_STATUS codes: 100 marks one track as playing, 200 passes an array of ids that are
        // now playing, 250 stops one track, and 300 stops all tracks; any other code is ignored.
        brActionService = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                //извлекаем статус
                int status = intent.getIntExtra("PARAM_STATUS", 0);

                // сигнал на проигривание одиночного трека

                if (status == 100) {
                    int idTrack = intent.getIntExtra("ID_TRACK", 0);
                    setStatusPlay(idTrack);
                }

                if (status == 200) {
                    int[] idTrack = intent.getIntArrayExtra("ID_TRACK");
                    setStatusPlay(idTrack);
                }

                if (status == 250) {
                    int idTrack = intent.getIntExtra("ID_TRACK", 0);
                    setStatusStop(idTrack);
                }

                if (status == 300) {
                    setStatusStopAll();
                }
            }
        };

        // Removes only the first sound whose like was cleared and then stops, which matches one
        // broadcast per like change; removing inside the loop and continuing would skip the
        // element that shifts into index i.
        brChangedStatusFavorites =  new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                for (int i=0; i<soundClasses.size();i++){
                    if (!DataSound.isLike(context, soundClasses.get(i).getIdSound())){
                        soundClasses.remove(i);
                        break;
                    }
                }
                if (adapterLike != null) adapterLike.notifyDataSetChanged();
            }


        };

        IntentFilter intFilt = new IntentFilter("ACTION_PLAY_SERVICE_DECOY");
        IntentFilter intentFilter = new IntentFilter(LikeSoundAdapter.BROADCAST_CHANGE_STATUS_FAVORITES);

        // Registered on the base context, so onDestroyView must unregister both receivers on the
        // same context, or they would outlive the view.
        getActivity().getBaseContext()
                .registerReceiver(brActionService, intFilt);

        getActivity().getBaseContext()
                .registerReceiver(brChangedStatusFavorites, intentFilter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTextConstant.equals("SOUND_LIKE")){
            adapterLike.notifyDataSetChanged();

        } else if (mIsLiked) {
            // Every resume after the first one resyncs like flags into the prey list, so likes
            // changed on the info screen show up on return.
            if (mUpdateFragmentLike) {
                DataPrey.SynchronizeDataLike(getActivity(), decoyClasses);
                adapter.notifyDataSetChanged();
            } else {
                mUpdateFragmentLike = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getBaseContext()
                .unregisterReceiver(brActionService);
        getActivity().getBaseContext()
                .unregisterReceiver(brChangedStatusFavorites);
    }

    /**
     * Liked sounds are loaded in every mode, so the play-status receivers always have a list to
     * update, even when the prey adapter is the one displayed.
     */
    private void initializeData(){
        if (mIsLiked) {
            decoyClasses = DataPrey.GetDataLike(getActivity());
        } else {
            decoyClasses = DataPrey.GetData(getActivity());
        }

        soundClasses = DataSound.GetDataLike(getActivity());
    }

    private void initializeAdapter(){


        if (mTextConstant.equals("SOUND_LIKE")){
            adapterLike = new LikeSoundAdapter(soundClasses, getActivity());
            recyclerView.setAdapter(adapterLike);
        } else {
            adapter = new MainAdapter(decoyClasses, getActivity());
            recyclerView.setAdapter(adapter);

        }
    }



    /**
     * Marks each sound with this id as playing and leaves the others unchanged. Returns true if at
     * least one entry matched.
     */
    private boolean setStatusPlay(int idTrack){
        boolean status= false;

        for (int i=0; i<soundClasses.size(); i++){
            if (soundClasses.get(i).getIdSound() == idTrack){
                soundClasses.get(i).setSoundPlay(true);
                status = true;
            }
        }

        if (adapterLike != null)adapterLike.notifyDataSetChanged();

        return  status;
    }

    /**
     * Clears the play flag on each sound with this id. Returns true if any entry matched.
     */
    private boolean setStatusStop(int idTrack){
        boolean status= false;

        for (int i=0; i<soundClasses.size(); i++){
            if (soundClasses.get(i).getIdSound() == idTrack){
                soundClasses.get(i).setSoundPlay(false);
                status = true;
            }
        }

        if (adapterLike != null)adapterLike.notifyDataSetChanged();

        return  status;
    }

    /**
     * Makes the list match the given set exactly: for ids {3, 7}, sounds 3 and 7 become playing
     * and every other sound, such as 5, is set to stopped. A null array changes nothing.
     */
    private void setStatusPlay(int[] idTrack){
        if (idTrack == null) return;
        for (int i=0; i<soundClasses.size(); i++){
            boolean flag = false;
            for (int id : idTrack) {
                if (soundClasses.get(i).getIdSound() == id) {
                    soundClasses.get(i).setSoundPlay(true);
                    flag = true;
                    break;
                }
            }

            if (!flag) soundClasses.get(i).setSoundPlay(false);
        }

        if (adapterLike != null)adapterLike.notifyDataSetChanged();
    }

    private void setStatusStopAll(){

        for (int i=0; i<soundClasses.size(); i++){
            soundClasses.get(i).setSoundPlay(false);

        }

        if (adapterLike != null)adapterLike.notifyDataSetChanged();
    }

}
