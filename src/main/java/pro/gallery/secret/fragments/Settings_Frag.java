/*
 * Settings screen fragment that stores security options in the default SharedPreferences: panic
 * mode, decoy mode, the lock type with its credential, and a theme picker. Changing the lock runs
 * in stages. onClick first checks the current credential for the stored lock type.
 * ShowChangePassDialog then lets the user pick and enter a new lock, and when decoy mode is on,
 * changedecoymodepass asks for a fake credential of that same type. Most finished or rejected
 * entries end in restartapp, which starts FirstActivity and finishes the host MainActivity. The
 * fields alert, input, dialog and pass carry state between these dialogs and their listeners.
 */
package pro.gallery.secret.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.takwolf.android.lock9.Lock9View;

import pro.gallery.secret.R;
import pro.gallery.secret.activites.FirstActivity;
import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.dialog.ThemeDialog;
import pro.gallery.secret.models.Keys;
import pro.gallery.secret.themer.Theme;

/**
 * Receives clicks for the settings rows registered in onCreateView and routes them by view id.
 */
public class Settings_Frag extends Fragment implements View.OnClickListener {

    /**
     * Switches bound to Keys.PANIC_SWITCH and Keys.DECOY_MODE; decoymode is also unchecked from
     * the Cancel buttons of the fake-credential prompts.
     */
    private SwitchButton panicswitch, decoymode;
    private View view;
    /**
     * Context of the inflated view, used for every dialog, toast and preference lookup; restartapp
     * casts it to MainActivity.
     */
    private Context context;
    private SharedPreferences mpSharedPreferences;
    /**
     * Builder and text field reused by the password and PIN prompts in onClick and
     * changedecoymodepass. The Ok listeners read input only when tapped, so it must still point to
     * the field of the dialog on screen.
     */
    AlertDialog.Builder alert;
    EditText input;
    /**
     * Lock-selector dialog created by ShowChangePassDialog; restartapp dismisses it when set.
     * Local variables named dialog in the pattern branches shadow this field, so those dialogs are
     * not reached through it.
     */
    Dialog dialog;
    /**
     * Last pattern reported by a Lock9View callback. Each pattern dialog resets it to empty before
     * showing, and the Ok handlers reject an empty value, so nothing drawn in an earlier dialog
     * carries over.
     */
    String pass = "";

    /**
     * Inflates the layout and loads the default preferences. Both switches get their stored state
     * before their listeners are attached, so restoring the initial state does not run the change
     * handlers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        view = inflater.inflate(R.layout.settings_frag, container, false);
        context = view.getContext();
        mpSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        view.findViewById(R.id.setting_item_1).setOnClickListener(this);
        view.findViewById(R.id.setting_item_2).setOnClickListener(this);

        view.findViewById(R.id.setting_item_3).setOnClickListener(this);
        view.findViewById(R.id.setting_item_4).setOnClickListener(this);

        panicswitch = view.findViewById(R.id.checkbox_panicswitch);
        // Reads false when the key has never been written.
        panicswitch.setChecked(mpSharedPreferences.getBoolean(Keys.PANIC_SWITCH, false));
        panicswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Copies the new state into the static MainActivity.panicswitch and stores it.
                // Only switching on calls registerpanicswitch; switching off just stores false and
                // clears the static flag.
                MainActivity.panicswitch = b;
                mpSharedPreferences.edit().putBoolean(Keys.PANIC_SWITCH, b).apply();
                if (b) {
                    Toast.makeText(context, "Panic Mode is On Now, In Case of Anyone try to snoop into Your Phone Screen, Just Shake your Phone Once", Toast.LENGTH_LONG).show();
                    MainActivity.registerpanicswitch(context);
                }
            }
        });
        decoymode = view.findViewById(R.id.checkbox_decoymode);
        decoymode.setChecked(mpSharedPreferences.getBoolean(Keys.DECOY_MODE, false));
        decoymode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Enabling needs a lock type other than 0, because changedecoymodepass only has
                // prompts for types 1, 2 and 3.
                if (b) {
                    // Keys.LOCK_TYPE holds the lock type: 0 none, 1 password, 2 pattern, 3 pin
                    if (mpSharedPreferences.getInt(Keys.LOCK_TYPE, 0) == 0) {
                        Toast.makeText(context, "No Security Lock Selected, Select a Security lock first", Toast.LENGTH_LONG).show();
                        // Unchecking here runs this listener again with b false, which writes
                        // false to Keys.DECOY_MODE. So with lock type 0 the switch flips back and
                        // the stored flag stays false.
                        decoymode.setChecked(false);
                    } else {
                        // The flag is stored before the fake-credential prompt, so it is already
                        // true while the prompt is open. A Cancel in that prompt unchecks the
                        // switch, which runs this listener again and stores false.
                        mpSharedPreferences.edit().putBoolean(Keys.DECOY_MODE, b).apply();
                        if (b) {
                            changedecoymodepass();
                        }
                    }
                } else {
                    mpSharedPreferences.edit().putBoolean(Keys.DECOY_MODE, false).apply();
                }

            }
        });
        return view;
    }

    /**
     * Row 1 checks the current credential and only then opens ShowChangePassDialog. Row 2 opens
     * ThemeDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_item_1:
                // Picks the check dialog by stored lock type. Type 0, or any value not listed,
                // skips the check and goes straight to choosing a new lock.
                switch (mpSharedPreferences.getInt(Keys.LOCK_TYPE, 0)) {
                    case 1:
                        alert = new AlertDialog.Builder(context);
                        alert.setTitle("Password Lock");
                        alert.setMessage("Enter OLD Password.");
                        input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        input.setHint("OLD Password");
                        alert.setView(input);

                        // An AlertDialog button closes the dialog after this handler returns.
                        // After an empty or wrong entry the user must tap the settings row again
                        // to retry.
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String value = input.getText().toString();
                                if (TextUtils.isEmpty(value)) {
                                    Toast.makeText(context, "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                                } else {
                                    // Compared with the stored password; the fallback literal is
                                    // used only when no password has been saved.
                                    if (!value.equals(mpSharedPreferences.getString(Keys.PASSWORD_PASSCODE, "Hello"))) {
                                        Toast.makeText(context, "Invalid Old Passoword, Try Again!", Toast.LENGTH_LONG).show();
                                    } else {
                                        // The old password matched. AlertDialog closes this prompt
                                        // itself, and the lock selector opens next.
                                        ShowChangePassDialog();
                                    }


                                }
                            }
                        });

                        // setCancelable(false) blocks the back button and taps outside, so the
                        // prompt closes only through Ok or Cancel.
                        alert.setNegativeButton("Cancel", null);
                        alert.setCancelable(false);
                        alert.show();
                        break;
                    case 2:
                        // The local dialog shadows the field, so restartapp will not dismiss it;
                        // the success path below dismisses it explicitly.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pattern_lock_dialog);
                        dialog.findViewById(R.id.pattern_lock_dialog_main).setBackgroundResource(Theme.getBackgroundresource(context));
                        final TextView textView = dialog.findViewById(R.id.textView1);
                        textView.setText("Draw Old Pattern");

                        Lock9View lock9View = dialog.findViewById(R.id.lock_9_view);
                        pass = "";
                        // The callback runs each time a drawing is finished. It shows the result
                        // and keeps only the latest pattern in pass, replacing any earlier drawing
                        // in this dialog.
                        lock9View.setCallBack(new Lock9View.CallBack() {
                            @Override
                            public void onFinish(String s) {
                                textView.setText("Drawen pattern is " + s);
                                pass = s;
                            }
                        });
                        Button button = dialog.findViewById(R.id.pattern_selector_ok_btn);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Checks run in order: empty, then non-digit characters, then
                                // comparison with Keys.PASSWORD_PATTERN. On any failure the dialog
                                // stays open, since only a match dismisses it, so the user can
                                // redraw.
                                if (TextUtils.isEmpty(pass)) {
                                    Toast.makeText(context, "Empty Pattern, try Again", Toast.LENGTH_LONG).show();
                                } else if (!TextUtils.isDigitsOnly(pass)) {
                                    Toast.makeText(context, "Invalid Character Found, try Again", Toast.LENGTH_LONG).show();
                                } else {
                                    if (!pass.equals(mpSharedPreferences.getString(Keys.PASSWORD_PATTERN, ""))) {
                                        Toast.makeText(context, "Invalid Old Pattern, Try Again", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Dismissed here before the selector opens, because
                                        // restartapp only dismisses the dialog held in the field.
                                        dialog.dismiss();
                                        ShowChangePassDialog();
                                    }

                                }

                            }
                        });

                        dialog.show();
                        break;
                    case 3:
                        alert = new AlertDialog.Builder(context);
                        alert.setTitle("Old Pin");
                        alert.setMessage("Enter Old PinCode.");
                        input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        // LengthFilter(4) stops typing past four characters, so the length check
                        // below only catches shorter entries; for example "123" has length 3 and
                        // is rejected.
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        input.setHint("OLD Pin-Code");
                        alert.setView(input);

                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String value = input.getText().toString();
                                if (TextUtils.isEmpty(value)) {
                                    Toast.makeText(context, "Empty Pin is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                                } else if (value.length() != 4) {
                                    Toast.makeText(context, "Pincode Length must be 4 only", Toast.LENGTH_LONG).show();
                                } else if (!TextUtils.isDigitsOnly(value)) {
                                    Toast.makeText(context, "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                                } else {
                                    // Only a four-digit entry equal to the stored PIN opens the
                                    // selector; the fallback literal applies when no PIN has been
                                    // saved.
                                    if (!value.equals(mpSharedPreferences.getString(Keys.PASSWORD_PIN, "1414"))) {
                                        Toast.makeText(context, "Old Password is Not Matched with Entered Password", Toast.LENGTH_LONG).show();
                                    } else {
                                        ShowChangePassDialog();
                                    }

                                }
                            }
                        });

                        // The empty handler just lets the button close the prompt, the same as the
                        // password prompt's null listener.
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                        break;
                    default:
                        ShowChangePassDialog();
                        break;
                }
                break;
            // Opens the theme picker; this fragment writes no preference on this path.
            case R.id.setting_item_2:
                new ThemeDialog(context).show();
                break;
        }
    }

    /**
     * Shows the full-screen lock selector with four choices. Each choice writes Keys.LOCK_TYPE
     * along with its credential and Keys.IS_FIRST_TIME false. It then either restarts the app or,
     * when decoy mode is stored as on, chains into changedecoymodepass for a fake credential of
     * the same type. The dialog is kept in the field so restartapp can dismiss it.
     */
    private void ShowChangePassDialog() {
        dialog = new Dialog(context, R.style.Theme_AppCompat_DialogWhenLarge);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_lock_selector);
        dialog.findViewById(R.id.lock_selector_main).setBackgroundResource(Theme.getBackgroundresource(context));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.lock_type_none:
                        // Choosing none only sets the type to 0 and restarts at once. Stored
                        // credentials and the decoy flag are left as they are.
                        mpSharedPreferences.edit().putInt(Keys.LOCK_TYPE, 0).apply();
                        Toast.makeText(context, "No Security is Seleced", Toast.LENGTH_LONG).show();
                        restartapp();
                        break;
                    case R.id.lock_type_password:
                        // Local variables shadow the alert and input fields, so this branch does
                        // not change the fields used by other prompts.
                        AlertDialog.Builder alert;
                        EditText input;
                        alert = new AlertDialog.Builder(context);
                        alert.setTitle("Password Lock");
                        alert.setMessage("Enter New Password.\nPassword Must be 6 Character Long.");
                        input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        input.setHint("New Password");
                        alert.setView(input);

                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String value = input.getText().toString();
                                // An invalid entry also calls restartapp, which closes the
                                // selector and relaunches. The user starts over from the start
                                // screen rather than getting a second prompt.
                                if (TextUtils.isEmpty(value)) {
                                    Toast.makeText(context, "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                                    restartapp();
                                } else if (value.length() < 6) {
                                    Toast.makeText(context, "Password Length must be 6 or more. Try Again!", Toast.LENGTH_LONG).show();
                                    restartapp();
                                } else {
                                    // Three separate apply calls. apply updates the in-memory
                                    // preferences at once, so changedecoymodepass just below
                                    // already reads Keys.LOCK_TYPE as 1 and asks for a fake
                                    // password.
                                    mpSharedPreferences.edit().putString(Keys.PASSWORD_PASSCODE, value).apply();
                                    mpSharedPreferences.edit().putBoolean(Keys.IS_FIRST_TIME, false).apply();
                                    mpSharedPreferences.edit().putInt(Keys.LOCK_TYPE, 1).apply();
                                    Toast.makeText(context, "New Password has been Set, Restarting App.", Toast.LENGTH_LONG).show();
                                    // With decoy mode on, the restart moves to
                                    // changedecoymodepass: its Ok path restarts, while its Cancel
                                    // only unchecks the decoy switch.
                                    if (mpSharedPreferences.getBoolean(Keys.DECOY_MODE, false)) {
                                        changedecoymodepass();
                                    } else {
                                        restartapp();
                                    }
                                }
                            }
                        });

                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                        break;

                    case R.id.lock_type_pattern:
                        // The local dialog shadows the field. The success path dismisses this
                        // pattern dialog itself, and restartapp then dismisses the selector held
                        // in the field.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pattern_lock_dialog);
                        dialog.findViewById(R.id.pattern_lock_dialog_main).setBackgroundResource(Theme.getBackgroundresource(context));
                        final TextView textView = dialog.findViewById(R.id.textView1);
                        textView.setText("Draw new Pattern");

                        Lock9View lock9View = dialog.findViewById(R.id.lock_9_view);
                        // Reset so a pattern drawn earlier, such as in the check dialog from
                        // onClick, is not taken as the new one.
                        pass = "";
                        lock9View.setCallBack(new Lock9View.CallBack() {
                            @Override
                            public void onFinish(String s) {
                                textView.setText("New Lock is " + s);
                                pass = s;
                            }
                        });
                        Button button = dialog.findViewById(R.id.pattern_selector_ok_btn);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the password and PIN branches, a bad pattern only shows a
                                // toast and keeps the dialog open for another try.
                                if (TextUtils.isEmpty(pass)) {
                                    Toast.makeText(context, "Empty Pattern, try Again", Toast.LENGTH_LONG).show();
                                } else if (!TextUtils.isDigitsOnly(pass)) {
                                    Toast.makeText(context, "Invalid Character Found, try Again", Toast.LENGTH_LONG).show();
                                } else {
                                    mpSharedPreferences.edit().putString(Keys.PASSWORD_PATTERN, pass).apply();
                                    mpSharedPreferences.edit().putBoolean(Keys.IS_FIRST_TIME, false).apply();
                                    // The type is written before the decoy check, so
                                    // changedecoymodepass reads 2 and asks for a fake pattern.
                                    mpSharedPreferences.edit().putInt(Keys.LOCK_TYPE, 2).apply();
                                    Toast.makeText(context, "New Pattern has been Set, Restarting App.", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                    if (mpSharedPreferences.getBoolean(Keys.DECOY_MODE, false)) {
                                        changedecoymodepass();
                                    } else {
                                        restartapp();
                                    }
                                }

                            }
                        });

                        dialog.show();

                        break;

                    case R.id.lock_type_pin:
                        alert = new AlertDialog.Builder(context);
                        alert.setTitle("Pin Lock");
                        alert.setMessage("Enter New PinCode.\nPassword Must be maximum or Minimum 4 digit long");
                        input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        // The same four-character cap as in the check dialog; together with the
                        // checks below, only exactly four digits are accepted.
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        input.setHint("New Pin-Code");
                        alert.setView(input);

                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String value = input.getText().toString();
                                if (TextUtils.isEmpty(value)) {
                                    Toast.makeText(context, "Empty Pin is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                                    restartapp();
                                } else if (value.length() != 4) {
                                    Toast.makeText(context, "Pincode Length must be 4 only", Toast.LENGTH_LONG).show();
                                    restartapp();
                                } else if (!TextUtils.isDigitsOnly(value)) {
                                    Toast.makeText(context, "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                                    restartapp();
                                } else {
                                    // Stored as text, so a PIN such as "0042" keeps its leading
                                    // zeros.
                                    mpSharedPreferences.edit().putString(Keys.PASSWORD_PIN, value).apply();
                                    mpSharedPreferences.edit().putBoolean(Keys.IS_FIRST_TIME, false).apply();
                                    mpSharedPreferences.edit().putInt(Keys.LOCK_TYPE, 3).apply();
                                    Toast.makeText(context, "New Password has been Set, Restarting App.", Toast.LENGTH_LONG).show();
                                    if (mpSharedPreferences.getBoolean(Keys.DECOY_MODE, false)) {
                                        changedecoymodepass();
                                    } else {
                                        restartapp();
                                    }
                                }
                            }
                        });

                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                        break;
                }
            }
        };
        // All four choices share one listener, which dispatches on the clicked view id.
        dialog.findViewById(R.id.lock_type_password).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.lock_type_pattern).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.lock_type_pin).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.lock_type_none).setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Dismisses the lock selector if one exists, starts FirstActivity and finishes the host. The
     * cast needs the view's context to be a MainActivity; any other host throws
     * ClassCastException. It is the end step of the save and rejection paths in
     * ShowChangePassDialog and changedecoymodepass.
     */
    public void restartapp() {
        // The field is null until ShowChangePassDialog has run in this fragment, for example when
        // changedecoymodepass is reached straight from the decoy switch.
        if (dialog != null) {
            dialog.dismiss();
        }
        startActivity(new Intent(context, FirstActivity.class));
        ((MainActivity) context).finish();
    }

    /**
     * Asks for a fake credential of the stored lock type and saves it under the matching FAKE_
     * key, leaving the real credential as it is. It is reached from the decoy switch and after a
     * new lock is saved. Lock type 0, or any other unlisted value, has no case, so nothing is
     * shown. Ok stores valid input and restarts, while invalid password or PIN input restarts
     * without saving.
     */
    private void changedecoymodepass() {
        switch (mpSharedPreferences.getInt(Keys.LOCK_TYPE, 0)) {
            case 1:
                alert = new AlertDialog.Builder(context);
                alert.setTitle("Fake Password Lock");
                alert.setMessage("As You Enabled Decoy Mode So Enter New Fake Password Or Turn Off Decoy Mode.\nPassword Must be 6 Character Long.");
                input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                input.setHint("New Fake Password");
                alert.setView(input);

                // Same rules as the real password: not empty and at least 6 characters; for
                // example a 5-character entry restarts without saving.
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            Toast.makeText(context, "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                            restartapp();
                        } else if (value.length() < 6) {
                            Toast.makeText(context, "Password Length must be 6 or more. Try Again!", Toast.LENGTH_LONG).show();
                            restartapp();
                        } else {
                            // Saved under the fake key, so the real password under
                            // Keys.PASSWORD_PASSCODE does not change.
                            mpSharedPreferences.edit().putString(Keys.FAKE_PASSWORD_PASSCODE, value).apply();
                            Toast.makeText(context, "New Fake Password has been Set.", Toast.LENGTH_LONG).show();
                            restartapp();
                        }
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Unchecking runs the decoy switch listener with false, which writes
                        // Keys.DECOY_MODE false. A cancelled prompt therefore leaves decoy mode
                        // off, and the app is not restarted on this path.
                        decoymode.setChecked(false);
                    }
                });
                alert.setCancelable(false);
                alert.show();
                break;

            case 2:
                // Same flow as the other pattern dialogs: a fake pattern is saved only if it is
                // not empty and has only digits, and that path then restarts.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pattern_lock_dialog);
                dialog.findViewById(R.id.pattern_lock_dialog_main).setBackgroundResource(Theme.getBackgroundresource(context));
                final TextView textView = dialog.findViewById(R.id.textView1);
                textView.setText("As You Enabled Decoy Mode So Draw new FAKE Pattern Or turn Off Decoy mode.");

                Lock9View lock9View = dialog.findViewById(R.id.lock_9_view);
                // Reset so the pattern just drawn for the real lock in ShowChangePassDialog is not
                // reused as the fake one.
                pass = "";
                lock9View.setCallBack(new Lock9View.CallBack() {
                    @Override
                    public void onFinish(String s) {
                        textView.setText("New FAKE Lock is " + s);
                        pass = s;
                    }
                });
                Button button = dialog.findViewById(R.id.pattern_selector_ok_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(pass)) {
                            Toast.makeText(context, "Empty Pattern, try Again", Toast.LENGTH_LONG).show();
                        } else if (!TextUtils.isDigitsOnly(pass)) {
                            Toast.makeText(context, "Invalid Character Found, try Again", Toast.LENGTH_LONG).show();
                        } else {
                            // Saved under the fake key, so the real pattern under
                            // Keys.PASSWORD_PATTERN does not change.
                            mpSharedPreferences.edit().putString(Keys.FAKE_PASSWORD_PATTERN, pass).apply();
                            Toast.makeText(context, "New FAKE Pattern has been Set.", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            restartapp();
                        }

                    }
                });

                dialog.show();


                break;
            case 3:
                alert = new AlertDialog.Builder(context);
                alert.setTitle("FAKE Pin Lock");
                alert.setMessage("As You Enabled Decoy Mode So Enter New FAKE PinCode Or Turn Off Decoy Mode.\nPassword Must be maximum or Minimum 4 digit long");
                input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                // Four-character cap. With the checks below, only exactly four digits are saved;
                // for example "7" is rejected and the app restarts.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                input.setHint("New FAKE Pin-Code");
                alert.setView(input);

                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            Toast.makeText(context, "Empty Pin is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                            restartapp();
                        } else if (value.length() != 4) {
                            Toast.makeText(context, "Pincode Length must be 4 only", Toast.LENGTH_LONG).show();
                            restartapp();
                        } else if (!TextUtils.isDigitsOnly(value)) {
                            Toast.makeText(context, "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                            restartapp();
                        } else {
                            // Saved under the fake key, so the real PIN under Keys.PASSWORD_PIN
                            // does not change.
                            mpSharedPreferences.edit().putString(Keys.FAKE_PASSWORD_PIN, value).apply();
                            Toast.makeText(context, "New FAKE Password has been Set.", Toast.LENGTH_LONG).show();
                            restartapp();
                        }
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // As in the password prompt, unchecking stores Keys.DECOY_MODE false
                        // through the switch listener without restarting.
                        decoymode.setChecked(false);
                    }
                });
                alert.setCancelable(false);
                alert.show();
                break;
        }
    }


}
