/*
 * The main screen has two buttons. One opens the sticker picker for a result and the other opens
 * settings. The picks that come back are listed one name per line.
 */
package com.dordario.picture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dordario.picture.R;
import com.dordario.picture.stickerview.StickerItemModel;

import java.util.ArrayList;

/** The main screen, opened by the splash: picks stickers and opens the settings. */
public class MainActivity extends BaseActivity {
    /**
     * Request code that tags the picker launch, so onActivityResult reads only results coming back
     * from it.
     */
    static final int REQUEST_STICKERS = 1;
    private TextView txtPicks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtPicks = findViewById(R.id.txt_picks);
        findViewById(R.id.btn_pick).setOnClickListener((v) -> {
            startActivityForResult(new Intent(this, StrickerListActivity.class), REQUEST_STICKERS);
        });
        findViewById(R.id.btn_settings).setOnClickListener((v) -> {
            startActivity(new Intent(this, SettingActivity.class));
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and a missing intent. The picker's data holds
        // an ArrayList of StickerItemModel under the key imgSticker.
        if (requestCode == REQUEST_STICKERS && resultCode == RESULT_OK && data != null) {
            StringBuilder names = new StringBuilder();
            for (StickerItemModel model : (ArrayList<StickerItemModel>) data.getSerializableExtra("imgSticker")) {
                names.append(model.getStickerName()).append('\n');
            }
            // trim drops the newline after the last name, so the picks animals/1.png and
            // food/2.png show as two lines with no trailing blank line.
            txtPicks.setText(names.toString().trim());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }
}
