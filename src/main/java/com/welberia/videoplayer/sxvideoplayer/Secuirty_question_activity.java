/*
 * Lets the user answer a stored security question to reset the pattern lock, and can also store a
 * new name and answer pair. onCreate reads all stored names and answers from myDbAdapter into two
 * parallel lists, and applies night-mode colours from the shared preferences flag. In reset mode
 * the reset button checks the typed pair against these lists, passes both typed values to the
 * adapter's delete and opens Patternlock_activity. addUser stores a pair and then hands over to
 * confirmPattern.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class Secuirty_question_activity extends AppCompatActivity {
    public EditText nameEditText, answerEditText;
    public Button submitButton;
    public TextView hintText, labelText;
    public LinearLayout titleLayout;
    public myDbAdapter dbAdapter;
    public AppSharedPrefrence appSharedPrefrence;
    public String resetMode;
    public TextView topText;
    /**
     * Static, so one reference is shared by every instance of this screen; each onCreate reassigns
     * it.
     */
    public static Button resepPwd;
    public View dividerView;
    public RelativeLayout rootLayout;

    /**
     * Parallel lists: names.get(i) and answers.get(i) form one stored pair. Both are replaced from
     * the database in onCreate.
     */
    public List<String> names = new ArrayList<String>();
    public List<String> answers = new ArrayList<String>();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_secuirty_question_activity);
        nameEditText = findViewById(R.id.editName);
        answerEditText = findViewById(R.id.editPass);
        submitButton = findViewById(R.id.button);
        resepPwd = findViewById(R.id.resepPwd);
        titleLayout = findViewById(R.id.titletxt);
        topText = findViewById(R.id.toptxtt);
        dividerView = findViewById(R.id.view4);
        hintText = findViewById(R.id.textView2);
        labelText = findViewById(R.id.textView);
        rootLayout = findViewById(R.id.rel);
        Typeface boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
        topText.setTypeface(boldTypeface);
        dbAdapter = new myDbAdapter(this);
        names = dbAdapter.getNames();
        Log.d("Anujj", "onCreate: " + names.size());
        answers = dbAdapter.getAnswers();
        Log.d("Anujj122", "onCreate: " + answers.size());
        // A non-null "reset" extra, whatever its value, switches the screen to reset mode: the
        // reset button is shown centred and the submit button is hidden.
        resetMode = getIntent().getStringExtra("reset");

        if (resetMode != null) {
            resepPwd.setVisibility(View.VISIBLE);
            resepPwd.setGravity(Gravity.CENTER);
            submitButton.setVisibility(View.GONE);
        }

        // Reads the night-mode flag written by Settings_activity into its shared static fields.
        // When it is true, the title, texts, divider and background take night colours.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);

        if (Settings_activity.on) {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            topText.setTextColor(getResources().getColor(R.color.white));
            hintText.setTextColor(getResources().getColor(R.color.white));
            labelText.setTextColor(getResources().getColor(R.color.white));
            dividerView.setBackgroundColor(getResources().getColor(R.color.white));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
        }

        appSharedPrefrence = new AppSharedPrefrence(this);
        appSharedPrefrence.setSaveData("First");

        dbAdapter = new myDbAdapter(this);
        names = dbAdapter.getNames();
        answers = dbAdapter.getAnswers();
        Log.d("Anuj", "viewdata: " + answers.size());


        resepPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredName = nameEditText.getText().toString();
                String enteredAnswer = answerEditText.getText().toString();
                int matchedIndex = -1;
                // Scanning only up to the shorter list keeps get(i) in range when the lists differ
                // in length; for example, 3 names and 2 answers give count 2.
                int count = Math.min(names.size(), answers.size());
                for (int i = 0; i < count; i++) {
                    // Name and answer must match at the same index, ignoring case. With names
                    // [Tom, Ann] and answers [red, blue], input "ann"/"BLUE" matches at i = 1,
                    // while "ann"/"red" matches nothing.
                    if (names.get(i).equalsIgnoreCase(enteredName) && answers.get(i).equalsIgnoreCase(enteredAnswer)) {
                        matchedIndex = i;
                        break;
                    }
                }
                if (matchedIndex >= 0) {
                    // Both deletes read the text fields while they still hold the typed values,
                    // and only then does the pattern screen open.
                    deleteName(nameEditText);
                    deleteAnswer(answerEditText);
                    Log.d("nametxt", "onClick: matched");
                    Log.d("nametxt2", "onClick: " + matchedIndex);
                    Intent intent = new Intent(Secuirty_question_activity.this, Patternlock_activity.class);
                    startActivity(intent);
                } else {
                    // On no match both fields are cleared, so the user retypes both values.
                    Toast.makeText(Secuirty_question_activity.this, "Wrong Answers", Toast.LENGTH_LONG).show();
                    nameEditText.setText("");
                    answerEditText.setText("");
                }

            }


        });


    }


    /**
     * Does nothing unless Patternlock_activity.savedPattern equals
     * Patternlock_activity.confirmPattern. In that case the pattern is saved, the lock turned on
     * and MainActivity opened.
     */
    private void confirmPattern() {
        if (Patternlock_activity.savedPattern.equals(Patternlock_activity.confirmPattern)) {
            appSharedPrefrence.setconfirmPattern(Patternlock_activity.confirmPattern);
            appSharedPrefrence.setComman("PAttern");
            Intent intent = new Intent(Secuirty_question_activity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores the typed pair. An empty name or answer stops with a message. Otherwise the id
     * returned by insertData decides: 0 or below is handled as a failed insert and clears both
     * fields, while a positive id leads to confirmPattern.
     */
    public void addUser(View view) {
        String n = nameEditText.getText().toString();
        String a = answerEditText.getText().toString();


        if (n.isEmpty() || a.isEmpty()) {
            Message.message(getApplicationContext(), "Please give the answer !");

        } else {
            long id = dbAdapter.insertData(n, a);

            if (id <= 0) {
                Message.message(getApplicationContext(), "Please Give The right Answer ! ");
                nameEditText.setText("");
                answerEditText.setText("");

            } else {
                Message.message(getApplicationContext(), "Successful");
                confirmPattern();

            }
        }


    }

    /**
     * Passes the typed name to the adapter's delete and skips the call when the field is empty;
     * the View argument is not used.
     */
    public void deleteName(View v) {
        String uname = nameEditText.getText().toString();
        if (!uname.isEmpty()) {
            dbAdapter.delete(uname);

        }

    }

    /**
     * Same as deleteName, but passes the typed answer text to the same delete call.
     */
    public void deleteAnswer(View v) {
        String pass1 = answerEditText.getText().toString();
        if (!pass1.isEmpty()) {
            dbAdapter.delete(pass1);
        }


    }


}
