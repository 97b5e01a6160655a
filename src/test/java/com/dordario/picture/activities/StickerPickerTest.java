/*
 * Tests the picker against the bundled sticker assets, which are expected to hold two packs,
 * animals and food, with three stickers in animals. openPicker clicks the main screen's pick
 * button and builds the picker from the intent started for a result. tap clicks a list row and
 * then runs the looper.
 */
package com.dordario.picture.activities;

import static com.perfectgames.mysdk.SplashTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.picture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen opens the sticker picker, which returns the picks of every pack. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    /** Opens the picker as the main screen does and waits for its packs to load. */
    private StrickerListActivity openPicker(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.btn_pick).performClick();
        // Reading the intent this way also confirms the click used startActivityForResult, which
        // the returned picks depend on.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        StrickerListActivity picker = Robolectric.buildActivity(StrickerListActivity.class, intent).setup().get();
        awaitAdapter(picker.findViewById(R.id.stickerList));
        return picker;
    }

    /** The packs load on a background task; this waits until the list has its adapter. */
    private static void awaitAdapter(RecyclerView list) throws InterruptedException {
        // Tries at most 100 rounds, each sleeping 20 ms of real time and idling 20 ms of looper
        // time, about 2 s in all. On timeout it returns quietly, and the caller's getAdapter() use
        // fails instead.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only visible
        // positions can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    @Test
    public void picksAcrossPacksReturnToTheMainScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StrickerListActivity picker = openPicker(main);
        RecyclerView packs = picker.findViewById(R.id.navRecylerView);
        RecyclerView grid = picker.findViewById(R.id.stickerList);
        assertEquals(2, packs.getAdapter().getItemCount());
        assertEquals("animals", ((TextView) packs.getChildAt(0).findViewById(R.id.textCategoryName)).getText());
        assertEquals("food", ((TextView) packs.getChildAt(1).findViewById(R.id.textCategoryName)).getText());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Picks the third and first animals, then switches to food and picks its second. The
        // expected text lists animals/1 before animals/3, so picks come back in pack and position
        // order, not tap order.
        tap(grid, 2);
        tap(grid, 0);
        tap(packs, 1);
        tap(grid, 1);
        assertEquals("已选中3个", ((TextView) picker.findViewById(R.id.txtTitleText)).getText().toString());

        picker.findViewById(R.id.imgDone).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult matches this intent to main's pending request and calls its
        // onActivityResult with the picker's code and data.
        shadowOf(main).receiveResult(new Intent(main, StrickerListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("animals/1.png\nanimals/3.png\nfood/2.png",
                ((TextView) main.findViewById(R.id.txt_picks)).getText().toString());
    }

    @Test
    public void pickerNotYetLaidOutDoesNotCrash() throws Exception {
        Intent intent = new Intent(Robolectric.setupActivity(MainActivity.class), StrickerListActivity.class);
        // Uses create() only, so the picker is neither started nor laid out when its packs finish
        // loading. The test passes if that does not throw.
        StrickerListActivity picker = Robolectric.buildActivity(StrickerListActivity.class, intent).create().get();
        RecyclerView packs = picker.findViewById(R.id.navRecylerView);
        awaitAdapter(packs);
        idle(20);
        assertEquals(2, packs.getAdapter().getItemCount());
    }

    @Test
    public void doneWithNothingPickedStaysOpen() throws Exception {
        StrickerListActivity picker = openPicker(Robolectric.setupActivity(MainActivity.class));
        // Done with no picks shows a toast and leaves the picker open.
        picker.findViewById(R.id.imgDone).performClick();
        assertEquals("请至少选中一个贴纸", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
