package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.R;

/**
 * The description editor of PostShareYourThoughtActivity. It shows the
 * "htmlCode" it was given as editable text, and Done hands the edited text back under "htmlCode"
 * with RESULT_OK. Back closes it without a result.
 */
public class HtmlEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_editor);

        final EditText html_text = findViewById(R.id.html_text);
        String htmlCode = getIntent().getStringExtra("htmlCode");
        if (htmlCode != null) {
            html_text.setText(htmlCode);
        }

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("htmlCode", html_text.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
