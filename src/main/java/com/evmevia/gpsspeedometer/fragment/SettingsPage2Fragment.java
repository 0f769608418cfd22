/*
 * Presents a second page of speedometer settings as groups of buttons, each group one single
 * choice stored as an int in the default SharedPreferences. onCreateView first inflates the layout
 * and binds every view and click handler in initLayout, then loadSettings reads each stored value
 * and highlights the matching button. A click in onClick either writes the new value, redraws its
 * group and tells the attached FragmentListener, or only opens a dialog through DialogManager and
 * stores nothing. Choosing the speedometer style also greys out or restores the hand and center
 * circle groups, so the style has to be applied after those groups' own highlights.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerel.librarymanager.location.LGMPrefStateVar;
import com.sollerel.librarymanager.location.LGMPrefVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.manager.DialogManager;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;

/**
 * Registers itself as the click listener for every button, so onClick tells the buttons apart by
 * comparing the clicked view by reference with the button fields below.
 */
public class SettingsPage2Fragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in initLayout and returned from onCreateView; every view lookup searches
     * inside it.
     */
    public LinearLayout settings_page_2_fragment_layout;

    /**
     * Receives a callback after each stored change. It is set from the hosting activity in
     * onAttach or through setFragmentListener, and cleared in onDetach. It may be null, and
     * onClick checks for that before each call.
     */
    public FragmentListener fragmentListener;

    /**
     * Group labels; the hand and center circle labels switch between neon and gray text as their
     * groups are enabled or disabled.
     */
    public TextView head_up_display_text_tv, screen_orientation_text_tv, scale_text_tv, font_text_tv, speedometer_hand_text_tv, speedometer_center_circle_text_tv;

    /**
     * Each line of buttons is one single-choice group. The matching set...SelectionButtonActive
     * method gives one button the pressed look and every other button in the group the unpressed
     * look.
     */
    public Button screen_orientation_portrait_button, screen_orientation_landscape_button, screen_orientation_auto_button,
            head_up_display_on_button, head_up_display_off_button,
            set_scale0to10_button, set_scale0to20_button, set_scale0to40_button, set_scale0to80_button, set_scale0to160_button, set_scale0to260_button,
            font_normal_button, font_digital_button,
            set_speedometer_style_classic_button, set_speedometer_style_zoom_button,
            set_speedometer_theme_petrol_button, set_speedometer_theme_grass_head_button, set_speedometer_theme_mad_orange_button, set_speedometer_theme_red_fix_button, set_speedometer_theme_blue_boi_button,
            set_hand_medium_red_button, set_hand_thick_red_button, set_hand_thin_red_button, set_hand_dark_light_button,
            set_center_circle_loop_button, set_center_circle_large_button, set_center_circle_small_button, set_center_circle_metallic_button;


    /**
     * Default preferences of the activity, read by loadSettings and the enable methods. The editor
     * is created once from them in initLayout and reused by every saveSetting call.
     */
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public SettingsPage2Fragment() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here means onClick's null checks skip notification once the
        // fragment is no longer attached.
        fragmentListener = null;
    }

    /**
     * If the activity does not implement FragmentListener, the cast throws ClassCastException,
     * which is caught below. The field then keeps its previous value, so clicks still update
     * preferences and buttons but may notify nobody.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            fragmentListener = (FragmentListener) activity;
        } catch (Exception e) {
            // Printing the stack trace is the only reaction to a failed cast; the fragment goes on
            // working without a listener.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SETTINGS-FRAGMENT-ON-CREATE", "====================");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("SETTINGS-FRAGMENT-ON-ACTIVITY-CREATED", "====================");
    }


    /**
     * Only logs the change; no setting or highlight is reapplied here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("SpeedometerViewFragment-onConfigurationChanged", "==========");
    }

    /**
     * Another way to supply the listener besides the cast in onAttach. A later onAttach overwrites
     * it only when that cast succeeds, and onDetach clears it.
     */
    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * initLayout has to run before loadSettings, because it assigns pref and every button the
     * highlight methods touch; in the reverse order loadSettings would dereference null fields.
     * The root returned here becomes the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        initLayout(inflater, container, savedInstanceState);
        loadSettings();
        Log.i("SETTINGS-FRAGMENT-ON-CREATE-VIEW", "====================");
        return settings_page_2_fragment_layout;
    }

    public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With attachToRoot false, the container only supplies layout parameters and the fragment
        // manager adds the returned view itself.
        settings_page_2_fragment_layout = (LinearLayout) inflater.inflate(R.layout.settings_page_2_fragmen_layout, container, false);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = pref.edit();


        // Views are found on the freshly inflated root rather than through getView(), because
        // onCreateView has not returned it yet. Each cast assumes the view type at that id, and a
        // missing id gives null, which fails at the setOnClickListener calls below.
        screen_orientation_text_tv = (TextView) settings_page_2_fragment_layout.findViewById(R.id.screen_orientation_text_tv);
        screen_orientation_portrait_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.screen_orientation_portrait_button);
        screen_orientation_landscape_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.screen_orientation_landscape_button);
        screen_orientation_auto_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.screen_orientation_auto_button);

        head_up_display_text_tv = (TextView) settings_page_2_fragment_layout.findViewById(R.id.head_up_display_text_tv);
        head_up_display_on_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.head_up_display_on_button);
        head_up_display_off_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.head_up_display_off_button);

        set_scale0to10_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_scale0to10_button);
        set_scale0to20_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_scale0to20_button);
        set_scale0to40_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_scale0to40_button);
        set_scale0to80_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_scale0to80_button);
        set_scale0to160_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_scale0to160_button);
        set_scale0to260_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_scale0to260_button);

        font_normal_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.font_normal_button);
        font_digital_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.font_digital_button);

        set_speedometer_style_classic_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_style_classic_button);
        set_speedometer_style_zoom_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_style_zoom_button);

        set_speedometer_theme_petrol_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_theme_petrol_button);
        set_speedometer_theme_grass_head_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_theme_grass_head_button);
        set_speedometer_theme_mad_orange_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_theme_mad_orange_button);
        set_speedometer_theme_red_fix_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_theme_red_fix_button);
        set_speedometer_theme_blue_boi_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_speedometer_theme_blue_boi_button);

        set_hand_medium_red_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_hand_medium_red_button);
        set_hand_thick_red_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_hand_thick_red_button);
        set_hand_thin_red_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_hand_thin_red_button);
        set_hand_dark_light_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_hand_dark_light_button);

        set_center_circle_loop_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_center_circle_loop_button);
        set_center_circle_large_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_center_circle_large_button);
        set_center_circle_small_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_center_circle_small_button);
        set_center_circle_metallic_button = (Button) settings_page_2_fragment_layout.findViewById(R.id.set_center_circle_metallic_button);

        // Every button routes to this fragment's onClick.
        screen_orientation_portrait_button.setOnClickListener(this);
        screen_orientation_landscape_button.setOnClickListener(this);
        screen_orientation_auto_button.setOnClickListener(this);


        head_up_display_on_button.setOnClickListener(this);
        head_up_display_off_button.setOnClickListener(this);


        set_scale0to10_button.setOnClickListener(this);
        set_scale0to20_button.setOnClickListener(this);
        set_scale0to40_button.setOnClickListener(this);
        set_scale0to80_button.setOnClickListener(this);
        set_scale0to160_button.setOnClickListener(this);
        set_scale0to260_button.setOnClickListener(this);


        font_normal_button.setOnClickListener(this);
        font_digital_button.setOnClickListener(this);


        set_speedometer_style_classic_button.setOnClickListener(this);
        set_speedometer_style_zoom_button.setOnClickListener(this);


        set_speedometer_theme_petrol_button.setOnClickListener(this);
        set_speedometer_theme_grass_head_button.setOnClickListener(this);
        set_speedometer_theme_mad_orange_button.setOnClickListener(this);
        set_speedometer_theme_red_fix_button.setOnClickListener(this);
        set_speedometer_theme_blue_boi_button.setOnClickListener(this);


        set_hand_medium_red_button.setOnClickListener(this);
        set_hand_thick_red_button.setOnClickListener(this);
        set_hand_thin_red_button.setOnClickListener(this);
        set_hand_dark_light_button.setOnClickListener(this);


        set_center_circle_loop_button.setOnClickListener(this);
        set_center_circle_large_button.setOnClickListener(this);
        set_center_circle_small_button.setOnClickListener(this);
        set_center_circle_metallic_button.setOnClickListener(this);


        // Of these labels, the hand and center circle ones are recolored later by the enable and
        // disable methods.
        scale_text_tv = (TextView) settings_page_2_fragment_layout.findViewById(R.id.scale_text_tv);

        font_text_tv = (TextView) settings_page_2_fragment_layout.findViewById(R.id.font_text_tv);

        speedometer_hand_text_tv = (TextView) settings_page_2_fragment_layout.findViewById(R.id.speedometer_hand_text_tv);

        speedometer_center_circle_text_tv = (TextView) settings_page_2_fragment_layout.findViewById(R.id.speedometer_center_circle_text_tv);

    }


    /**
     * Reads each stored choice and highlights the matching button. When a key was never written,
     * it falls back to the PrefStateVar default, or to 5 for the scale. A stored value that
     * matches no case leaves that group's buttons as the layout drew them.
     */
    public void loadSettings() {


        setScreenOrientationSelectionButtonActive(pref.getInt(PrefVar.SCREEN_ORIENTATION, PrefStateVar.SCREEN_ORIENTATION_DEFAULT));
        setHeadUpDisplaySelectionButtonActive(pref.getInt(PrefVar.HEAD_DISPLAY, PrefStateVar.HEAD_UP_DISPLAY_DEFAULT));
        // With no stored scale, the default 5 highlights the 0-to-160 button, the same value
        // onClick stores for that button.
        setSpeedometerScaleSelectionButtonActive(pref.getInt(LGMPrefVar.SPEEDOMETER_SCALE, 5));
        setFontSelectionButtonActive(pref.getInt(PrefVar.FONT, PrefStateVar.FONT_DEFAULT));
        setThemeSelectionButtonActive(pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT));
        setSpeedometerHandSelectionButtonActive(pref.getInt(PrefVar.HAND, PrefStateVar.HAND_DEFAULT));
        setSpeedometerCenterWheelSelectionButtonActive(pref.getInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_DEFAULT));
        // Style goes last because the zoom style greys the text of every hand and center circle
        // button. Running those groups' highlight methods afterwards would give their selected
        // buttons neon text again while they are disabled.
        setSpeedometerStyleSelectionButtonActive(pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT));
    }


    /**
     * A storing branch runs four steps in order: write the value with saveSetting, call
     * setPrefState, redraw the group's highlight, then notify the listener if there is one. The
     * other branches only open a DialogManager dialog, so the stored value and the highlight stay
     * as they were. A view matching no field does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == screen_orientation_portrait_button) {
            // The value is written before the listener is told, so a listener that reads the
            // preference sees the new choice.
            saveSetting(PrefVar.SCREEN_ORIENTATION, PrefStateVar.SCREEN_ORIENTATION_PORTRAIT);
            setPrefState(PrefStateVar.SCREEN_ORIENTATION_STATE, 1);
            setScreenOrientationSelectionButtonActive(1);
            if (fragmentListener != null) {
                fragmentListener.onScreenOrientationPortraitButtonPressed();
            }
        } else if (v == screen_orientation_landscape_button) {
            saveSetting(PrefVar.SCREEN_ORIENTATION, PrefStateVar.SCREEN_ORIENTATION_LANDSCAPE);
            setPrefState(PrefStateVar.SCREEN_ORIENTATION_STATE, 2);
            setScreenOrientationSelectionButtonActive(2);
            if (fragmentListener != null) {
                fragmentListener.onScreenOrientationLandscapeButtonPressed();
            }
        } else if (v == screen_orientation_auto_button) {
            saveSetting(PrefVar.SCREEN_ORIENTATION, PrefStateVar.SCREEN_ORIENTATION_AUTO);
            setPrefState(PrefStateVar.SCREEN_ORIENTATION_STATE, 3);
            setScreenOrientationSelectionButtonActive(3);
            if (fragmentListener != null) {
                fragmentListener.onScreenOrientationAutoButtonPressed();
            }
        } else if (v == head_up_display_on_button) {
            // Both head-up display buttons only open the dialog. HEAD_DISPLAY is never written
            // here, so loadSettings shows the value already stored or the default.
            new DialogManager(getActivity()).launchGoProDialog("");
            Log.i("head_up_display_on_button button pressed", "===============");
        } else if (v == head_up_display_off_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
            Log.i("head_up_display_off_button button pressed", "===============");
        } else if (v == set_scale0to10_button) {
            // The three lowest scales, stored values 1 to 3, only open the dialog; their highlight
            // cases are reached only when such a value is already stored.
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_scale0to20_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_scale0to40_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_scale0to80_button) {
            // The scale buttons store literal indices: 4 for 0-to-80, 5 for 0-to-160 and 6 for
            // 0-to-260, the same numbers setSpeedometerScaleSelectionButtonActive switches on. For
            // example, clicking 0-to-80 stores 4, and case 4 marks only that button as pressed.
            saveSetting(LGMPrefVar.SPEEDOMETER_SCALE, 4);
            setPrefState(LGMPrefStateVar.SPEEDOMETER_SCALE_STATE, 4);
            setSpeedometerScaleSelectionButtonActive(4);
            if (fragmentListener != null) {
                fragmentListener.onScale0to80ButtonPressed();
            }
        } else if (v == set_scale0to160_button) {
            saveSetting(LGMPrefVar.SPEEDOMETER_SCALE, 5);
            setPrefState(LGMPrefStateVar.SPEEDOMETER_SCALE_STATE, 5);
            setSpeedometerScaleSelectionButtonActive(5);
            if (fragmentListener != null) {
                fragmentListener.onScale0to160ButtonPressed();
            }
        } else if (v == set_scale0to260_button) {
            saveSetting(LGMPrefVar.SPEEDOMETER_SCALE, 6);
            setPrefState(LGMPrefStateVar.SPEEDOMETER_SCALE_STATE, 6);
            setSpeedometerScaleSelectionButtonActive(6);
            if (fragmentListener != null) {
                fragmentListener.onScale0to260ButtonPressed();
            }
        } else if (v == font_normal_button) {
            saveSetting(PrefVar.FONT, PrefStateVar.FONT_NORMAL);
            setPrefState(PrefStateVar.FONT_STATE, 1);
            setFontSelectionButtonActive(1);
            if (fragmentListener != null) {
                fragmentListener.onFontNormalButtonPressed();
            }
        } else if (v == font_digital_button) {
            saveSetting(PrefVar.FONT, PrefStateVar.FONT_DIGITAL);
            setPrefState(PrefStateVar.FONT_STATE, 2);
            setFontSelectionButtonActive(2);
            if (fragmentListener != null) {
                fragmentListener.onFontDigitalButtonPressed();
            }
        } else if (v == set_speedometer_style_classic_button) {
            // A style change also enables or disables the hand and center circle groups, through
            // setSpeedometerStyleSelectionButtonActive.
            saveSetting(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_CLASSIC);
            setPrefState(PrefStateVar.SPEEDOMETER_STYLE_STATE, 1);
            setSpeedometerStyleSelectionButtonActive(1);
            if (fragmentListener != null) {
                fragmentListener.onSpeedometerStyleClassicButtonPressed();
            }

        } else if (v == set_speedometer_style_zoom_button) {
            saveSetting(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_ZOOM);
            setPrefState(PrefStateVar.SPEEDOMETER_STYLE_STATE, 2);
            setSpeedometerStyleSelectionButtonActive(2);
            if (fragmentListener != null) {
                fragmentListener.onSpeedometerStyleZoomButtonPressed();
            }
        } else if (v == set_speedometer_theme_petrol_button) {
            saveSetting(PrefVar.THEME, PrefStateVar.THEME_PETROL);
            setPrefState(PrefStateVar.THEME_STATE, 1);
            setThemeSelectionButtonActive(1);
            if (fragmentListener != null) {
                fragmentListener.onSetSpeedometerThemePetrolButtonPressed();
            }
        } else if (v == set_speedometer_theme_grass_head_button) {
            saveSetting(PrefVar.THEME, PrefStateVar.THEME_GRASS_HEAD);
            setPrefState(PrefStateVar.THEME_STATE, 2);
            setThemeSelectionButtonActive(2);
            if (fragmentListener != null) {
                fragmentListener.onSetSpeedometerThemeGrassHeadButtonPressed();
            }
        } else if (v == set_speedometer_theme_mad_orange_button) {
            // Themes other than petrol and grass head only open the dialog.
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_speedometer_theme_red_fix_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_speedometer_theme_blue_boi_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_hand_medium_red_button) {
            saveSetting(PrefVar.HAND, PrefStateVar.HAND_MEDIUM_RED);
            setPrefState(PrefStateVar.HAND_STATE, 1);
            setSpeedometerHandSelectionButtonActive(1);
            if (fragmentListener != null) {
                fragmentListener.onSetHandMediumRedButtonPressed();
            }
        } else if (v == set_hand_thick_red_button) {
            saveSetting(PrefVar.HAND, PrefStateVar.HAND_THICK_RED);
            setPrefState(PrefStateVar.HAND_STATE, 2);
            setSpeedometerHandSelectionButtonActive(2);
            if (fragmentListener != null) {
                fragmentListener.onSetHandThickRedButtonPressed();
            }
        } else if (v == set_hand_thin_red_button) {
            // The thin red and dark light hands only open the dialog.
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_hand_dark_light_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_center_circle_loop_button) {
            // Loop, metallic and large are stored; the small center circle below only opens the
            // dialog.
            saveSetting(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_LOOP);
            setPrefState(PrefStateVar.CENTER_CIRCLE_STATE, 1);
            setSpeedometerCenterWheelSelectionButtonActive(1);
            if (fragmentListener != null) {
                fragmentListener.onSetCircleLoopButtonPressed();
            }
        } else if (v == set_center_circle_large_button) {
            saveSetting(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_LARGE);
            setPrefState(PrefStateVar.CENTER_CIRCLE_STATE, 3);
            setSpeedometerCenterWheelSelectionButtonActive(3);
            if (fragmentListener != null) {
                fragmentListener.onSetCircleLargeButtonPressed();
            }
        } else if (v == set_center_circle_small_button) {
            new DialogManager(getActivity()).launchGoProDialog("");
        } else if (v == set_center_circle_metallic_button) {
            saveSetting(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_METALLIC);
            setPrefState(PrefStateVar.CENTER_CIRCLE_STATE, 2);
            setSpeedometerCenterWheelSelectionButtonActive(2);
            if (fragmentListener != null) {
                fragmentListener.onSetCircleMetallicButtonPressed();
            }
        }
    }


    /**
     * Writes one int through the shared editor and commits synchronously, so the value is on disk
     * before the caller goes on to notify the listener. Writing an existing key replaces its
     * previous value.
     */
    public void saveSetting(String prefName, int prefValue) {
        editor.putInt(prefName, prefValue);
        editor.commit();
    }


    public void setPrefState(int prefStateName, int prefState) {

    }


    /**
     * Re-enables the hand buttons and turns the label neon, then re-applies the stored hand
     * choice. That step replaces the gray text left by the disable method with the pressed and
     * unpressed colors. If the stored value matches no case, the buttons keep their gray text.
     */
    public void setSpeedometerHandSettingEnabled() {
        set_hand_medium_red_button.setEnabled(true);
        set_hand_thick_red_button.setEnabled(true);
        set_hand_thin_red_button.setEnabled(true);
        set_hand_dark_light_button.setEnabled(true);

        speedometer_hand_text_tv.setTextColor(getResources().getColor(R.color.button_pressed_text_neon_color));
        setSpeedometerHandSelectionButtonActive(pref.getInt(PrefVar.HAND, PrefStateVar.HAND_DEFAULT));

    }

    /**
     * Disables the center circle buttons and greys the label and the text of every button.
     * Backgrounds are not changed, so the selected button keeps its pressed background while
     * disabled.
     */
    public void setSpeedometerCenterCircleDisabled() {

        set_center_circle_loop_button.setEnabled(false);
        set_center_circle_large_button.setEnabled(false);
        set_center_circle_small_button.setEnabled(false);
        set_center_circle_metallic_button.setEnabled(false);

        speedometer_center_circle_text_tv.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_center_circle_loop_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_center_circle_large_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_center_circle_small_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_center_circle_metallic_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
    }

    /**
     * Mirror of the disable method. Re-reading the stored center circle choice restores the neon
     * text of the selected button and the gray text of the others.
     */
    public void setSpeedometerCenterCircleEnabled() {
        set_center_circle_loop_button.setEnabled(true);
        set_center_circle_large_button.setEnabled(true);
        set_center_circle_small_button.setEnabled(true);
        set_center_circle_metallic_button.setEnabled(true);

        speedometer_center_circle_text_tv.setTextColor(getResources().getColor(R.color.button_pressed_text_neon_color));
        setSpeedometerCenterWheelSelectionButtonActive(pref.getInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_DEFAULT));
    }


    /**
     * Same steps as the center circle disable, applied to the hand group; backgrounds are likewise
     * left unchanged.
     */
    public void setSpeedometerHandSettingDisabled() {
        set_hand_medium_red_button.setEnabled(false);
        set_hand_thick_red_button.setEnabled(false);
        set_hand_thin_red_button.setEnabled(false);
        set_hand_dark_light_button.setEnabled(false);

        speedometer_hand_text_tv.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_hand_medium_red_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_hand_thick_red_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_hand_thin_red_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
        set_hand_dark_light_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
    }

    /**
     * Reached only through setHeadUpDisplaySelectionButtonActive; the on and off buttons always
     * receive opposite looks.
     */
    public void setHeadUpDisplayButtonOn() {
        setSettingButtonActive(head_up_display_on_button);
        setSettingButtonInActive(head_up_display_off_button);
    }

    public void setHeadUpDisplayButtonOff() {
        setSettingButtonActive(head_up_display_off_button);
        setSettingButtonInActive(head_up_display_on_button);

    }


    /**
     * Compares against the PrefStateVar constants in an if-else chain; a value matching none
     * leaves all three buttons unchanged.
     */
    public void setScreenOrientationSelectionButtonActive(int getSelectedOption) {
        if (getSelectedOption == PrefStateVar.SCREEN_ORIENTATION_PORTRAIT) {
            setSettingButtonActive(screen_orientation_portrait_button);
            setSettingButtonInActive(screen_orientation_landscape_button);
            setSettingButtonInActive(screen_orientation_auto_button);
        } else if (getSelectedOption == PrefStateVar.SCREEN_ORIENTATION_LANDSCAPE) {
            setSettingButtonInActive(screen_orientation_portrait_button);
            setSettingButtonActive(screen_orientation_landscape_button);
            setSettingButtonInActive(screen_orientation_auto_button);
        } else if (getSelectedOption == PrefStateVar.SCREEN_ORIENTATION_AUTO) {
            setSettingButtonInActive(screen_orientation_portrait_button);
            setSettingButtonInActive(screen_orientation_landscape_button);
            setSettingButtonActive(screen_orientation_auto_button);
        }
    }

    /**
     * Any stored value other than the on and off constants leaves both buttons as they were.
     */
    public void setHeadUpDisplaySelectionButtonActive(int getSelectedOption) {
        if (getSelectedOption == PrefStateVar.HEAD_UP_DISPLAY_ON) {
            setHeadUpDisplayButtonOn();
        } else if (getSelectedOption == PrefStateVar.HEAD_UP_DISPLAY_OFF) {
            setHeadUpDisplayButtonOff();
        }
    }


    /**
     * Cases 1 to 6 map in order to the 0-10, 0-20, 0-40, 0-80, 0-160 and 0-260 buttons, and each
     * case sets all six, so exactly one looks pressed. The default stands first in the source but
     * still handles only values outside 1 to 6, and does nothing.
     */
    public void setSpeedometerScaleSelectionButtonActive(int getSelectedOption) {
        switch (getSelectedOption) {
            default:
                break;
            case 1:
                setSettingButtonActive(set_scale0to10_button);
                setSettingButtonInActive(set_scale0to20_button);
                setSettingButtonInActive(set_scale0to40_button);
                setSettingButtonInActive(set_scale0to80_button);
                setSettingButtonInActive(set_scale0to160_button);
                setSettingButtonInActive(set_scale0to260_button);
                break;
            case 2:
                setSettingButtonInActive(set_scale0to10_button);
                setSettingButtonActive(set_scale0to20_button);
                setSettingButtonInActive(set_scale0to40_button);
                setSettingButtonInActive(set_scale0to80_button);
                setSettingButtonInActive(set_scale0to160_button);
                setSettingButtonInActive(set_scale0to260_button);
                break;
            case 3:
                setSettingButtonInActive(set_scale0to10_button);
                setSettingButtonInActive(set_scale0to20_button);
                setSettingButtonActive(set_scale0to40_button);
                setSettingButtonInActive(set_scale0to80_button);
                setSettingButtonInActive(set_scale0to160_button);
                setSettingButtonInActive(set_scale0to260_button);
                break;
            case 4:
                setSettingButtonInActive(set_scale0to10_button);
                setSettingButtonInActive(set_scale0to20_button);
                setSettingButtonInActive(set_scale0to40_button);
                setSettingButtonActive(set_scale0to80_button);
                setSettingButtonInActive(set_scale0to160_button);
                setSettingButtonInActive(set_scale0to260_button);
                break;
            case 5:
                setSettingButtonInActive(set_scale0to10_button);
                setSettingButtonInActive(set_scale0to20_button);
                setSettingButtonInActive(set_scale0to40_button);
                setSettingButtonInActive(set_scale0to80_button);
                setSettingButtonActive(set_scale0to160_button);
                setSettingButtonInActive(set_scale0to260_button);
                break;
            case 6:
                setSettingButtonInActive(set_scale0to10_button);
                setSettingButtonInActive(set_scale0to20_button);
                setSettingButtonInActive(set_scale0to40_button);
                setSettingButtonInActive(set_scale0to80_button);
                setSettingButtonInActive(set_scale0to160_button);
                setSettingButtonActive(set_scale0to260_button);
                break;
        }
    }

    /**
     * Two-way choice; values other than the normal and digital constants change neither button.
     */
    public void setFontSelectionButtonActive(int getSelectedOption) {
        if (getSelectedOption == PrefStateVar.FONT_NORMAL) {
            setSettingButtonActive(font_normal_button);
            setSettingButtonInActive(font_digital_button);
        } else if (getSelectedOption == PrefStateVar.FONT_DIGITAL) {
            setSettingButtonInActive(font_normal_button);
            setSettingButtonActive(font_digital_button);
        }
    }

    /**
     * Classic re-enables both dependent groups, and their enable methods re-read the stored
     * choices; zoom disables both groups. Other values change nothing, including the dependent
     * groups.
     */
    public void setSpeedometerStyleSelectionButtonActive(int getSelectedOption) {
        switch (getSelectedOption) {
            default:
                break;
            case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
                setSettingButtonInActive(set_speedometer_style_zoom_button);
                setSettingButtonActive(set_speedometer_style_classic_button);
                setSpeedometerCenterCircleEnabled();
                setSpeedometerHandSettingEnabled();
                break;
            case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
                setSettingButtonActive(set_speedometer_style_zoom_button);
                setSettingButtonInActive(set_speedometer_style_classic_button);
                setSpeedometerCenterCircleDisabled();
                setSpeedometerHandSettingDisabled();
                break;
        }
    }

    /**
     * Switches on the PrefStateVar theme constants, which have to be distinct compile-time
     * constants for the switch to compile. Each case resets all five buttons so that only one
     * looks pressed.
     */
    public void setThemeSelectionButtonActive(int getSelectedOption) {
        switch (getSelectedOption) {
            default:
                break;
            case PrefStateVar.THEME_PETROL:
                setSettingButtonActive(set_speedometer_theme_petrol_button);
                setSettingButtonInActive(set_speedometer_theme_grass_head_button);
                setSettingButtonInActive(set_speedometer_theme_mad_orange_button);
                setSettingButtonInActive(set_speedometer_theme_red_fix_button);
                setSettingButtonInActive(set_speedometer_theme_blue_boi_button);
                break;
            case PrefStateVar.THEME_GRASS_HEAD:
                setSettingButtonInActive(set_speedometer_theme_petrol_button);
                setSettingButtonActive(set_speedometer_theme_grass_head_button);
                setSettingButtonInActive(set_speedometer_theme_mad_orange_button);
                setSettingButtonInActive(set_speedometer_theme_red_fix_button);
                setSettingButtonInActive(set_speedometer_theme_blue_boi_button);
                break;
            case PrefStateVar.THEME_MAD_ORANGE:
                setSettingButtonInActive(set_speedometer_theme_petrol_button);
                setSettingButtonInActive(set_speedometer_theme_grass_head_button);
                setSettingButtonActive(set_speedometer_theme_mad_orange_button);
                setSettingButtonInActive(set_speedometer_theme_red_fix_button);
                setSettingButtonInActive(set_speedometer_theme_blue_boi_button);
                break;
            case PrefStateVar.THEME_RED_FIX:
                setSettingButtonInActive(set_speedometer_theme_petrol_button);
                setSettingButtonInActive(set_speedometer_theme_grass_head_button);
                setSettingButtonInActive(set_speedometer_theme_mad_orange_button);
                setSettingButtonActive(set_speedometer_theme_red_fix_button);
                setSettingButtonInActive(set_speedometer_theme_blue_boi_button);
                break;
            case PrefStateVar.THEME_BLUE_BOI:
                setSettingButtonInActive(set_speedometer_theme_petrol_button);
                setSettingButtonInActive(set_speedometer_theme_grass_head_button);
                setSettingButtonInActive(set_speedometer_theme_mad_orange_button);
                setSettingButtonInActive(set_speedometer_theme_red_fix_button);
                setSettingButtonActive(set_speedometer_theme_blue_boi_button);
                break;
        }
    }

    /**
     * Each case sets all four hand buttons; unknown values fall to the empty default and leave the
     * buttons unchanged.
     */
    public void setSpeedometerHandSelectionButtonActive(int getSelectedOption) {
        switch (getSelectedOption) {
            default:
                break;
            case PrefStateVar.HAND_MEDIUM_RED:
                setSettingButtonInActive(set_hand_dark_light_button);
                setSettingButtonActive(set_hand_medium_red_button);
                setSettingButtonInActive(set_hand_thick_red_button);
                setSettingButtonInActive(set_hand_thin_red_button);
                break;
            case PrefStateVar.HAND_THICK_RED:
                setSettingButtonInActive(set_hand_dark_light_button);
                setSettingButtonInActive(set_hand_medium_red_button);
                setSettingButtonActive(set_hand_thick_red_button);
                setSettingButtonInActive(set_hand_thin_red_button);
                break;
            case PrefStateVar.HAND_THIN_RED:
                setSettingButtonInActive(set_hand_dark_light_button);
                setSettingButtonInActive(set_hand_medium_red_button);
                setSettingButtonInActive(set_hand_thick_red_button);
                setSettingButtonActive(set_hand_thin_red_button);
                break;
            case PrefStateVar.HAND_DARK_LIGHT:
                setSettingButtonActive(set_hand_dark_light_button);
                setSettingButtonInActive(set_hand_medium_red_button);
                setSettingButtonInActive(set_hand_thick_red_button);
                setSettingButtonInActive(set_hand_thin_red_button);
                break;
        }
    }

    /**
     * The case order differs from the button order, but each case names its pressed button
     * explicitly and resets the other three.
     */
    public void setSpeedometerCenterWheelSelectionButtonActive(int getSelectedOption) {
        switch (getSelectedOption) {
            default:
                break;
            case PrefStateVar.CENTER_CIRCLE_LOOP:
                setSettingButtonActive(set_center_circle_loop_button);
                setSettingButtonInActive(set_center_circle_large_button);
                setSettingButtonInActive(set_center_circle_small_button);
                setSettingButtonInActive(set_center_circle_metallic_button);
                break;
            case PrefStateVar.CENTER_CIRCLE_METALLIC:
                setSettingButtonInActive(set_center_circle_loop_button);
                setSettingButtonInActive(set_center_circle_large_button);
                setSettingButtonInActive(set_center_circle_small_button);
                setSettingButtonActive(set_center_circle_metallic_button);
                break;
            case PrefStateVar.CENTER_CIRCLE_LARGE:
                setSettingButtonInActive(set_center_circle_loop_button);
                setSettingButtonActive(set_center_circle_large_button);
                setSettingButtonInActive(set_center_circle_small_button);
                setSettingButtonInActive(set_center_circle_metallic_button);
                break;
            case PrefStateVar.CENTER_CIRCLE_SMALL:
                setSettingButtonInActive(set_center_circle_loop_button);
                setSettingButtonInActive(set_center_circle_large_button);
                setSettingButtonActive(set_center_circle_small_button);
                setSettingButtonInActive(set_center_circle_metallic_button);
                break;
        }
    }


    /**
     * Needs the fragment to be attached, since getActivity() returns null otherwise. The pressed
     * drawable plus neon text is the only on-screen marker of the current choice.
     */
    public void setSettingButtonActive(Button button) {
        button.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_pressed));
        button.setTextColor(getActivity().getResources().getColor(R.color.button_pressed_text_neon_color));
    }

    /**
     * Uses the same gray text as the disable methods, so an unselected button and a disabled one
     * show the same text color.
     */
    public void setSettingButtonInActive(Button button) {
        button.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_not_pressed));
        button.setTextColor(getActivity().getResources().getColor(R.color.button_not_pressed_text_gray_color));
    }
}
