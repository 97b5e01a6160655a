/*
 * Feedback screen: the back button closes it, and the submit button checks only the length of the
 * content field, showing a red toast when it holds three characters or fewer and otherwise a green
 * thanks toast before closing.
 */
package com.dordario.picture.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dordario.picture.R;
import com.perfectgames.mysdk.Util;

public class AdviseActivity extends BaseActivity {
    private EditText title;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton imageButton = findViewById(R.id.advise_back);
        imageButton.setOnClickListener((v)->{
            finish();
        });

        title = findViewById(R.id.advise_title);
        content = findViewById(R.id.advise_context);

        Button button = findViewById(R.id.advise_submit);
        button.setOnClickListener((v)->{
            // The length counts characters of the editable text, so "abc" (3) is rejected and
            // "abcd" (4) passes.
            if(content.getText().length()<=3){
                Util.showRedToast("输入内容过短!");
            }else{
                Util.showGreenToast("感谢您的建议！");
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_advise;
    }
}
