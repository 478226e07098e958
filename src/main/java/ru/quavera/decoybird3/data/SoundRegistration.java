/*
 * Fills the DataSound catalogue with the audio clips the app can play: RegistrationAll calls
 * Clear, adds one entry per raw audio resource and ends by sorting with the Context. Each entry
 * links a bird, by the same common-name string IDs PreyRegistration uses, to a sound-kind label
 * such as song, call or flight, to a raw audio file and, in most calls, to a season from
 * TypeDataSound. All 29 prey birds get at least one clip: 72 in all, 57 passed with a season and
 * 15 without.
 */
package ru.quavera.decoybird3.data;

import android.content.Context;

import ru.quavera.decoybird3.R;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.TypeDataSound;

/**
 * Like PreyRegistration, it holds no state; every step goes through static DataSound calls.
 */
public class SoundRegistration {

    /*
    Главный список аудиофайлов
     */
    public static void RegistrationAll(Context context) {
        //  t_common_snipe
        DataSound.Clear();
        // The five-argument AddItem takes the Context, the bird's name string, the sound-kind
        // string, the raw resource and a season code, always in that order.
        DataSound.AddItem(context, R.string.t_common_snipe, R.string.st_song, R.raw.s_common_snipe_song_07, TypeDataSound.T_SUMMER);
        // Nothing here merges the entries for one bird: each call passes its own raw file, so one
        // bird can list clips of several kinds and seasons.
        DataSound.AddItem(context, R.string.t_common_snipe, R.string.st_flight, R.raw.s_common_snipe_fligh_call_09, TypeDataSound.T_AUTUMN);
        DataSound.AddItem(context, R.string.t_great_snipe, R.string.st_song, R.raw.s_great_snipe_song_05, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_jack_snipe, R.string.st_call, R.raw.s_jack_snipe_call_04, TypeDataSound.T_SPRING);
        DataSound.AddItem(context, R.string.t_jack_snipe, R.string.st_song, R.raw.s_jack_snipe_draming_06, TypeDataSound.T_SUMMER);
        // The same bird and kind label may repeat, as for this ruff voice and the next, when the
        // season and the raw file differ.
        DataSound.AddItem(context, R.string.t_ruff, R.string.st_voice, R.raw.s_ruff_call_06, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_ruff, R.string.st_voice, R.raw.s_ruff_call_12, TypeDataSound.T_WINTER);
        // t_common_redshank
        DataSound.AddItem(context, R.string.t_common_redshank, R.string.st_call, R.raw.s_common_redshank_call_07, TypeDataSound.T_SUMMER);
        // Even the same kind and the same season repeat for the common redshank; only the raw file
        // tells these two entries apart.
        DataSound.AddItem(context, R.string.t_common_redshank, R.string.st_call, R.raw.s_common_redshank_call_08, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_common_redshank, R.string.st_song, R.raw.s_common_redshank_song_05, TypeDataSound.T_SPRING);
        // t_northern_lapwing
        DataSound.AddItem(context, R.string.t_northern_lapwing, R.string.st_song, R.raw.s_northern_lapwing_song_04, TypeDataSound.T_SPRING);
        // Lapwing song and flight clips are both tagged T_SPRING; a season can hold more than one
        // kind for a bird.
        DataSound.AddItem(context, R.string.t_northern_lapwing, R.string.st_flight, R.raw.s_northern_lapwing_flight_04, TypeDataSound.T_SPRING);
        DataSound.AddItem(context, R.string.t_northern_lapwing, R.string.st_call, R.raw.s_northern_lapwing_call_06, TypeDataSound.T_SUMMER);
        // t_grey_plover
        DataSound.AddItem(context, R.string.t_grey_plover, R.string.st_voice, R.raw.s_grey_plover_voice_01, TypeDataSound.T_WINTER);
        // The grey plover has only voice clips, split between winter and autumn.
        DataSound.AddItem(context, R.string.t_grey_plover, R.string.st_voice, R.raw.s_grey_plover_voice_09, TypeDataSound.T_AUTUMN);
        // eurasian_dotterel
        DataSound.AddItem(context, R.string.t_eurasian_dotterel, R.string.st_flight, R.raw.s_eurasian_dotterel_flight_09, TypeDataSound.T_AUTUMN);
        // st_female_voice appears only for this bird; st_alarm, st_muster and st_male_call are
        // likewise each used by a single bird further down.
        DataSound.AddItem(context, R.string.t_eurasian_dotterel, R.string.st_female_voice, R.raw.s_eurasian_dotterel_female_voice_06, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_eurasian_dotterel, R.string.st_song, R.raw.s_eurasian_dotterel_song_06, TypeDataSound.T_SUMMER);
        // black_tailed_godwit
        DataSound.AddItem(context, R.string.t_black_tailed_godwit, R.string.st_song, R.raw.s_black_tailed_godwit_song_06);
        // These black-tailed godwit clips use the four-argument AddItem, which passes no season
        // code; what season, if any, such entries get is left to DataSound.
        DataSound.AddItem(context, R.string.t_black_tailed_godwit, R.string.st_song, R.raw.s_black_tailed_godwit_song_07);
        DataSound.AddItem(context, R.string.t_black_tailed_godwit, R.string.st_flight, R.raw.s_black_tailed_godwit_flight_06);
        DataSound.AddItem(context, R.string.t_black_tailed_godwit, R.string.st_voice, R.raw.s_black_tailed_godwit_voice_06);
        // hudsonian_godwit
        DataSound.AddItem(context, R.string.t_hudsonian_godwit, R.string.st_voice, R.raw.s_hudsonian_godwit_voice_06, TypeDataSound.T_SUMMER);
        // bar_tailed_godwit
        DataSound.AddItem(context, R.string.t_bar_tailed_godwit, R.string.st_voice, R.raw.s_bar_tailed_godwit_voice_09, TypeDataSound.T_AUTUMN);
        // The alarm clip shares its bird and season with the voice clip above; the kind label is
        // what separates them.
        DataSound.AddItem(context, R.string.t_bar_tailed_godwit, R.string.st_alarm, R.raw.s_bar_tailed_godwit_alarm_09, TypeDataSound.T_AUTUMN);
        DataSound.AddItem(context, R.string.t_bar_tailed_godwit, R.string.st_song, R.raw.s_bar_tailed_godwit_song_06, TypeDataSound.T_SUMMER);
        // marbled_godwit
        DataSound.AddItem(context, R.string.t_marbled_godwit, R.string.st_call, R.raw.s_marbled_godwit_call_05, TypeDataSound.T_SPRING);
        // corn_crake
        DataSound.AddItem(context, R.string.t_corn_crake, R.string.st_song, R.raw.s_corn_crake_song_1, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_corn_crake, R.string.st_song, R.raw.s_corn_crake_song_2, TypeDataSound.T_SUMMER);
        // curlew
        DataSound.AddItem(context, R.string.t_curlew, R.string.st_voice, R.raw.s_curlew_voice1);
        // The two forms can be mixed for one bird: the curlew has one flight clip with T_WINTER
        // among three voice clips passed with no season.
        DataSound.AddItem(context, R.string.t_curlew, R.string.st_flight, R.raw.s_curlew_flight_12, TypeDataSound.T_WINTER);
        DataSound.AddItem(context, R.string.t_curlew, R.string.st_voice, R.raw.s_curlew_voice3);
        DataSound.AddItem(context, R.string.t_curlew, R.string.st_voice, R.raw.s_curlew_voice4);
        // far_eastern_curlew
        DataSound.AddItem(context, R.string.t_far_eastern_curlew, R.string.st_voice, R.raw.s_far_eastern_curlew_voice);
        // Same mix for the far eastern curlew: a voice clip without a season, then a flight clip
        // tagged T_SPRING.
        DataSound.AddItem(context, R.string.t_far_eastern_curlew, R.string.st_flight, R.raw.s_far_eastern_curlew_flight_04, TypeDataSound.T_SPRING);
        // little curlew
        DataSound.AddItem(context, R.string.t_little_curlew, R.string.st_flight, R.raw.s_little_curlew_flay_03, TypeDataSound.T_SPRING);
        DataSound.AddItem(context, R.string.t_little_curlew, R.string.st_voice, R.raw.s_little_curlew_voice_04, TypeDataSound.T_SPRING);
        // whimbrel
        DataSound.AddItem(context, R.string.t_whimbrel, R.string.st_voice, R.raw.s_whimbrel_voice1);
        // All four whimbrel clips use the shorter form, so none of them gets a season here.
        DataSound.AddItem(context, R.string.t_whimbrel, R.string.st_voice, R.raw.s_whimbrel_voice2);
        DataSound.AddItem(context, R.string.t_whimbrel, R.string.st_voice, R.raw.s_whimbrel_voice3);
        DataSound.AddItem(context, R.string.t_whimbrel, R.string.st_voice, R.raw.s_whimbrel_voice4);
        // bristle_thighed_curlew
        DataSound.AddItem(context, R.string.t_bristle_thighed_curlew, R.string.st_voice, R.raw.s_bristle_thighed_curlew_voice_06, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_bristle_thighed_curlew, R.string.st_song, R.raw.s_bristle_thighed_curlew_song_06, TypeDataSound.T_SUMMER);
        // terek_sandpiper
        DataSound.AddItem(context, R.string.t_terek_sandpiper, R.string.st_song, R.raw.s_terek_sandpiper_song_06, TypeDataSound.T_SUMMER);
        // The terek sandpiper spans summer and spring with different kinds, song then voice.
        DataSound.AddItem(context, R.string.t_terek_sandpiper, R.string.st_voice, R.raw.s_terek_sandpiper_voice_04, TypeDataSound.T_SPRING);
        // ruddy_turnstone
        DataSound.AddItem(context, R.string.t_ruddy_turnstone, R.string.st_voice, R.raw.s_ruddy_turnstone_voice_05, TypeDataSound.T_SPRING);
        DataSound.AddItem(context, R.string.t_ruddy_turnstone, R.string.st_voice, R.raw.s_ruddy_turnstone_voice_07, TypeDataSound.T_SUMMER);
        // eurasian_oystercatcher
        DataSound.AddItem(context, R.string.t_eurasian_oystercatcher, R.string.st_call, R.raw.s_eurasian_oystercatcher_call_01, TypeDataSound.T_WINTER);
        DataSound.AddItem(context, R.string.t_eurasian_oystercatcher, R.string.st_call, R.raw.s_eurasian_oystercatcher_call_04, TypeDataSound.T_SPRING);
        // The oystercatcher is the only bird with a muster clip, alongside two calls from winter
        // and spring.
        DataSound.AddItem(context, R.string.t_eurasian_oystercatcher, R.string.st_muster, R.raw.s_eurasian_oystercatcher_muster_04, TypeDataSound.T_SPRING);
        // spotted_crake
        DataSound.AddItem(context, R.string.t_spotted_crake, R.string.st_call, R.raw.s_spotted_crake_call_04, TypeDataSound.T_SPRING);
        // Both spotted crake calls are spring clips, kept apart only by their raw files.
        DataSound.AddItem(context, R.string.t_spotted_crake, R.string.st_call, R.raw.s_spotted_crake_call_05, TypeDataSound.T_SPRING);
        // bailons_crake
        DataSound.AddItem(context, R.string.t_baillons_crake, R.string.st_voice, R.raw.s_baillons_crake_voice_12, TypeDataSound.T_WINTER);
        DataSound.AddItem(context, R.string.t_baillons_crake, R.string.st_song, R.raw.s_baillons_crake_song_06, TypeDataSound.T_SUMMER);
        // little_crake
        DataSound.AddItem(context, R.string.t_little_crake, R.string.st_call, R.raw.s_little_crake_call_08, TypeDataSound.T_SUMMER);
        // The little crake has three clips of three different kinds, one in summer and two in
        // spring.
        DataSound.AddItem(context, R.string.t_little_crake, R.string.st_voice, R.raw.s_little_crake_voice_03, TypeDataSound.T_SPRING);
        DataSound.AddItem(context, R.string.t_little_crake, R.string.st_song, R.raw.s_little_crake_song_05, TypeDataSound.T_SPRING);
        // band_bellied_crake
        DataSound.AddItem(context, R.string.t_band_bellied_crake, R.string.st_song, R.raw.s_band_bellied_crake_song_05, TypeDataSound.T_SPRING);
        // The band-bellied crake has one song for spring and one for summer.
        DataSound.AddItem(context, R.string.t_band_bellied_crake, R.string.st_song, R.raw.s_band_bellied_crake_song_06, TypeDataSound.T_SUMMER);
        // ruddy_breasted_crake
        DataSound.AddItem(context, R.string.t_ruddy_breasted_crake, R.string.st_voice, R.raw.s_ruddy_breasted_crake_voice);
        // The ruddy-breasted crake's three voice clips all use the form without a season.
        DataSound.AddItem(context, R.string.t_ruddy_breasted_crake, R.string.st_voice, R.raw.s_ruddy_breasted_crake_voice2);
        DataSound.AddItem(context, R.string.t_ruddy_breasted_crake, R.string.st_voice, R.raw.s_ruddy_breasted_crake_voice3);
        // moorhen
        DataSound.AddItem(context, R.string.t_moorhen, R.string.st_flight, R.raw.s_moorhen_flight_05, TypeDataSound.T_SPRING);
        DataSound.AddItem(context, R.string.t_moorhen, R.string.st_voice, R.raw.s_moorhen_voice_06, TypeDataSound.T_SUMMER);
        DataSound.AddItem(context, R.string.t_moorhen, R.string.st_voice, R.raw.s_moorhen_voice2_06, TypeDataSound.T_SUMMER);
        // The moorhen has the most clips, four, covering spring, summer and winter, with two
        // summer voice clips passed one after the other.
        DataSound.AddItem(context, R.string.t_moorhen, R.string.st_voice, R.raw.s_moorhen_voice_12, TypeDataSound.T_WINTER);
        // water_rail
        DataSound.AddItem(context, R.string.t_water_rail, R.string.st_voice, R.raw.s_water_rail_voice_01, TypeDataSound.T_WINTER);
        DataSound.AddItem(context, R.string.t_water_rail, R.string.st_call, R.raw.s_water_rail_call_01, TypeDataSound.T_WINTER);
        // The water rail's male song is labelled plain st_song; the male detail shows only in the
        // raw file name.
        DataSound.AddItem(context, R.string.t_water_rail, R.string.st_song, R.raw.s_water_rail_song_male_06, TypeDataSound.T_SUMMER);
        // eurasian_coot
        DataSound.AddItem(context, R.string.t_coot, R.string.st_call, R.raw.s_coot_call_11, TypeDataSound.T_AUTUMN);
        // The coot's clips are keyed by t_coot, the same string ID PreyRegistration uses, even
        // though its drawables are named eurasian_coot.
        DataSound.AddItem(context, R.string.t_coot, R.string.st_call, R.raw.s_coot_call_12, TypeDataSound.T_WINTER);
        // Last AddItem; any new clip belongs above the following DataSound.Sort(context) call,
        // which, unlike DataPrey.Sort, takes the Context.
        DataSound.AddItem(context, R.string.t_coot, R.string.st_male_call, R.raw.s_coot_call_male_04, TypeDataSound.T_SPRING);

        // Сортировка
        DataSound.Sort(context);
    }
}
