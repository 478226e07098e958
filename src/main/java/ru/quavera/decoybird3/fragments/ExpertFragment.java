/*
 * Shows one of two title lists, plain expert titles or expert-plus titles, as a grid and lets the
 * user add a new title to that list through a dialog. The list type comes from the fragment
 * arguments in onCreate, and both onCreateView and the dialog branch on it. onCreateView opens the
 * database connector, loads every title of the chosen kind and hands the list to the adapter.
 * showNewTitleDialog depends on that connector and adapter, so it must only be called after the
 * view exists.
 */
package ru.quavera.decoybird3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.expert.ExpertTitleAdapter;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertPlusTitle;
import ru.mivitro.decoy.expert.ExpertTitle;
import ru.mivitro.ivlib.GlobalFunctionStatic;

/**
 * Holds the list type read in onCreate and the connector and adapter built in onCreateView, which
 * the add-title dialog reuses.
 */
public class ExpertFragment extends Fragment {
    public static final int TYPE_EXPERT = 0;
    public static final int TYPE_EXPERT_PLUS = 1;

    public static final String TYPE_LIST = "TYPE_LIST";
    public static final String TITLE_EXPERT = "TITLE_EXPERT";
    public static final String ID_TITLE_EXPERT = "ID_TITLE_EXPERT";

    public static final String TITLE_EXPERT_PLUS = "TITLE_EXPERT_PLUS";
    public static final String ID_TITLE_EXPERT_PLUS = "ID_TITLE_EXPERT_PLUS";

    public static final String EXPERT_PLUS_CHANEL = "EXPERT_PLUS_CHANEL";
    public static final int EP_CHANEL_LEFT = 0;
    public static final int EP_CHANEL_RIGHT = 1;
    public static final String CONST_PAUSE = "PAUSE";

    public static final String CLASS_DATA_EXPERT = "CLASS_DATA_EXPERT";

    private RecyclerView recyclerView;
    private ArrayList<ExpertTitle> expertTitles;
    private ExpertTitleAdapter expertTitleAdapter;
    /**
     * Stays true when no arguments are set, so a fragment built without newInstance shows the
     * expert list.
     */
    private boolean expert = true;
    private DBConnector mDBConnector;


    public static ExpertFragment newInstance(int typeList) {
        ExpertFragment fragment = new ExpertFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_LIST, typeList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing TYPE_LIST key reads as 0, which equals TYPE_EXPERT, so only an explicit
            // TYPE_EXPERT_PLUS switches to the expert-plus list.
            expert = (getArguments().getInt(TYPE_LIST) == TYPE_EXPERT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, null);

        recyclerView = v.findViewById(R.id.fm_recycle_view);
        mDBConnector = new DBConnector(getActivity());
        // The column count comes from GlobalFunctionStatic.GetCountColumn for the current
        // activity.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getBaseContext(), GlobalFunctionStatic.GetCountColumn(getActivity()));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        if (expert) {
            // The connector is created on every view creation, and the list is loaded once here;
            // later changes reach the screen only through the adapter's UpdateContent.
            expertTitles = mDBConnector.selectAll();
        } else {
            expertTitles = mDBConnector.selectAllExpertPlusTitle();
        }

        expertTitleAdapter = new ExpertTitleAdapter(expertTitles, getActivity(), getActivity().getLayoutInflater(), expert);
        recyclerView.setAdapter(expertTitleAdapter);

        return v;
    }


    /**
     * Builds and shows the add-title dialog, pre-filled with a default name for the current list
     * type.
     */
    public void showNewTitleDialog() {
        AlertDialog.Builder builder_title = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_new_title_expert, null);
        builder_title.setView(dialog_view);
        final EditText edt = dialog_view.findViewById(R.id.ed_title_expert);
        if (expert) {
            edt.setText(getString(R.string.dialog_ed_list));
        } else {
            edt.setText(getString(R.string.dialog_edit_ep));
        }
        // Places the cursor after the pre-filled default name so the user can append to it or
        // delete it.
        edt.setSelection(edt.getText().length());
        if (expert) {
            builder_title.setTitle(getString(R.string.dialog_txt_title));//добавляем заголовок
        } else {
            builder_title.setTitle(getString(R.string.dialog_txt_title_ep));//добавляем заголовок
        }

        builder_title.setPositiveButton(getString(R.string.dialog_bt_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String s = edt.getText().toString();
                // An emptied field falls back to the same default name that was pre-filled, so a
                // title is never stored with an empty name.
                if (s.length() == 0) {
                    if (expert) {
                        s = getString(R.string.dialog_ed_list);
                    } else {
                        s = getString(R.string.dialog_edit_ep);
                    }
                }

                if (expert) {
                    // Each new row is created with id 0L; the connector's insert receives this
                    // placeholder id along with the entered name.
                    mDBConnector.insert(new ExpertTitle(0L, s));
                } else {
                    mDBConnector.insert(new ExpertPlusTitle(0L, s));
                }

                // Refreshes the adapter after the insert so the grid shows the new title.
                expertTitleAdapter.UpdateContent();
            }
        });
        // The negative button only closes the dialog, and nothing is written.
        builder_title.setNegativeButton(getString(R.string.dialog_bt_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder_title.create().show();    //создаем диалоговое окно и отображаем его
    }

}
