package pro.gallery.secret.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.takwolf.android.lock9.Lock9View;

import pro.gallery.secret.R;
import pro.gallery.secret.camera.HackerSelfie;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.models.Keys;
import pro.gallery.secret.themer.Theme;

/**
 * The lock screen that starts the app. It asks for the secret of the lock type that Settings_Frag
 * set, with the same checks, and opens MainActivity on the right one, or in decoy mode on the
 * fake one.
 */
public class FirstActivity extends AppCompatActivity {
    private SharedPreferences mPreferences;
    private String pass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        getWindow().setBackgroundDrawableResource(Theme.getBackgroundresource(this));
        if (mPreferences.getBoolean(Keys.IS_FIRST_TIME, true))
            FnF.CreateFakeFnF();

        switch (mPreferences.getInt(Keys.LOCK_TYPE, 0)) {
            case 1:
                askpassword(false);
                break;
            case 2:
                askpattern();
                break;
            case 3:
                askpassword(true);
                break;
            default:
                openmain(false);
                break;
        }
    }

    /**
     * Asks for the password, or for the 4-digit pin, again after each refused one.
     */
    private void askpassword(final boolean pin) {
        final EditText input = new EditText(this);
        if (pin) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            input.setHint("Pin-Code");
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            input.setHint("Password");
        }
        new AlertDialog.Builder(this)
                .setTitle(pin ? "Pin Lock" : "Password Lock")
                .setMessage(pin ? "Enter PinCode." : "Enter Password.")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            Toast.makeText(FirstActivity.this, pin ? "Empty Pin is Not Acceptable, Try Again" : "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                        } else if (!pin) {
                            unlock(value, Keys.PASSWORD_PASSCODE, Keys.FAKE_PASSWORD_PASSCODE, "Invalid Password, Try Again!");
                        } else if (value.length() != 4) {
                            Toast.makeText(FirstActivity.this, "Pincode Length must be 4 only", Toast.LENGTH_LONG).show();
                        } else if (!TextUtils.isDigitsOnly(value)) {
                            Toast.makeText(FirstActivity.this, "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                        } else {
                            unlock(value, Keys.PASSWORD_PIN, Keys.FAKE_PASSWORD_PIN, "Invalid Pin, Try Again!");
                        }
                        if (!isFinishing())
                            askpassword(pin);
                    }
                })
                .show();
    }

    private void askpattern() {
        setContentView(R.layout.pattern_lock_dialog);
        ((TextView) findViewById(R.id.textView1)).setText("Draw Pattern");
        ((Lock9View) findViewById(R.id.lock_9_view)).setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String s) {
                pass = s;
            }
        });
        findViewById(R.id.pattern_selector_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(FirstActivity.this, "Empty Pattern, try Again", Toast.LENGTH_LONG).show();
                } else if (!TextUtils.isDigitsOnly(pass)) {
                    Toast.makeText(FirstActivity.this, "Invalid Character Found, try Again", Toast.LENGTH_LONG).show();
                } else {
                    unlock(pass, Keys.PASSWORD_PATTERN, Keys.FAKE_PASSWORD_PATTERN, "Invalid Pattern, Try Again!");
                }
            }
        });
    }

    /**
     * The secret under key opens the main screen; with decoy mode on, the one under fakekey opens
     * it in decoy mode. Anything else is refused and a hack-attempt selfie is taken.
     */
    private void unlock(String value, String key, String fakekey, String invalid) {
        if (value.equals(mPreferences.getString(key, null))) {
            openmain(false);
        } else if (mPreferences.getBoolean(Keys.DECOY_MODE, false) && value.equals(mPreferences.getString(fakekey, null))) {
            openmain(true);
        } else {
            Toast.makeText(this, invalid, Toast.LENGTH_LONG).show();
            HackerSelfie.take(this);
        }
    }

    private void openmain(boolean decoy) {
        startActivity(new Intent(this, MainActivity.class).putExtra("decoy", decoy));
        finish();
    }
}
