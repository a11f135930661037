/*
 * Drives the slot activity under Robolectric with clicks and fake looper time, and checks its
 * screen, preferences, dialogs and payouts against pay rules rebuilt here. SYMBOLS with PAYS give
 * each symbol's one-chip pay; LINES with LINE_ORDER give the rows of each pay line and which lines
 * an active-line count covers. launch builds the activity from the package's launch intent and
 * fills reels, so every helper that reads or turns a reel needs it first. Win checks place symbols
 * with setCurrentItem, then scroll the third reel by zero so the game scores the standing symbols
 * as at the end of a spin. Tests that seed preferences do so before launch, so the activity reads
 * them when it starts.
 */
package com.quaravex.slotmania777.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.ipo.cleopatraclassicslots.R;
import com.quaravex.slotmania777.sound.SoundPoolManager;
import com.quaravex.slotmania777.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlatGameActivityTest {

    /**
     * The drawable id of each symbol; the reel helpers compare these ids with what the activity
     * reports for a row, and place tries as many items as this array has.
     */
    private static final int[] SYMBOLS = {R.drawable.ho_1, R.drawable.hd_a1, R.drawable.ho_b1, R.drawable.ho_i1,
            R.drawable.ho_d1, R.drawable.ho_e1, R.drawable.ho_f1, R.drawable.ho_g1, R.drawable.ho_h1};
    /**
     * Index for index with SYMBOLS: three of SYMBOLS[i] on one line pay PAYS[i] per chip, so three
     * hd_a1 pay 1000 and three ho_i1 pay 15.
     */
    private static final int[] PAYS = {300, 1000, 500, 15, 30, 20, 50, 200, 100};
    // the rows of reels 1, 2 and 3 that make pay lines 1 to 5 (row 0 at the top)
    private static final int[][] LINES = {{0, 0, 0}, {1, 1, 1}, {2, 2, 2}, {0, 1, 2}, {2, 1, 0}};
    // the pay lines that 1, 2, 3, 4 and 5 active lines count, in that order
    private static final int[] LINE_ORDER = {2, 1, 3, 4, 5};

    private ActivityController<FlatGameActivity> controller;
    private FlatGameActivity activity;
    /**
     * Left to right; the index is the reel argument of symbolAt and place, and LINES gives one row
     * for each.
     */
    private WheelView[] reels;

    /**
     * Resolves the launch intent as the launcher would and asserts it names FlatGameActivity;
     * setup() takes the activity through create, start and resume before any view is read. Calling
     * it again in one test replaces controller, activity and reels with a new instance.
     */
    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(FlatGameActivity.class.getName(), start.getComponent().getClassName());
        controller = Robolectric.buildActivity(FlatGameActivity.class, start).setup();
        activity = controller.get();
        reels = new WheelView[]{activity.findViewById(R.id.slot_1), activity.findViewById(R.id.slot_2),
                activity.findViewById(R.id.slot_3)};
    }

    /**
     * The store tests seed before launch and read after spins, pauses and clicks.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Animators, posted runnables and delayed handler tasks advance only through this, so each
     * wait below is sized to cover a whole spin or animation.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * checkedPerformClick throws unless the view is shown and enabled, so a click on a disabled
     * button fails the test rather than being ignored.
     */
    private void click(int id) {
        shadowOf((View) activity.findViewById(id)).checkedPerformClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * parseInt needs the box to hold bare digits; any separator or label in it would throw.
     */
    private int credits() {
        return Integer.parseInt(text(R.id.creditsBox));
    }

    /**
     * The chip count sits in the customBetAmountText child of the select_bet button, e.g. "2
     * Chips".
     */
    private String chipsLabel() {
        return ((TextView) activity.findViewById(R.id.select_bet).findViewById(R.id.customBetAmountText))
                .getText().toString();
    }

    /**
     * Same child view, inside levelStar this time, holding only the level number.
     */
    private String levelLabel() {
        return ((TextView) activity.findViewById(R.id.levelStar).findViewById(R.id.customBetAmountText))
                .getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Row 0 is the previous item, 1 the current one and 2 the next, as the activity reports them;
     * each value is a drawable id from SYMBOLS.
     */
    private int symbolAt(int reel, int row) {
        WheelView wheel = reels[reel];
        return row == 0 ? activity.getPreviousItem(wheel)
                : row == 1 ? activity.getCurrentItem(wheel) : activity.getNextItem(wheel);
    }

    // turns the reel until the symbol stands in that row
    private void place(int reel, int row, int symbol) {
        // setCurrentItem jumps straight to an item without animating, so no idle is needed between
        // tries; the row is read right after each jump.
        for (int item = 0; item < SYMBOLS.length; item++) {
            reels[reel].setCurrentItem(item);
            if (symbolAt(reel, row) == symbol) {
                return;
            }
        }
        // Reached when none of the tried items brings that symbol into that row.
        fail("symbol not on reel");
    }

    private void placeOnLine(int line, int symbol) {
        for (int reel = 0; reel < 3; reel++) {
            place(reel, LINES[line - 1][reel], symbol);
        }
    }

    // what a pay line's three visible symbols pay for one chip
    private int lineWin(int line) {
        // Example: ho_i1, ho_i1, ho_1 are not all equal and hold two ho_i1, so they pay 8; three
        // ho_i1 pay 15 from PAYS; ho_1, ho_e1, ho_1 pay 0.
        int[] rows = LINES[line - 1];
        int a = symbolAt(0, rows[0]), b = symbolAt(1, rows[1]), c = symbolAt(2, rows[2]);
        int specials = (a == R.drawable.ho_i1 ? 1 : 0) + (b == R.drawable.ho_i1 ? 1 : 0)
                + (c == R.drawable.ho_i1 ? 1 : 0);
        // Checked before the ho_i1 count, so three ho_i1 take their PAYS entry and never the 8 for
        // two.
        if (a == b && b == c) {
            for (int s = 0; s < SYMBOLS.length; s++) {
                if (SYMBOLS[s] == a) {
                    return PAYS[s];
                }
            }
        }
        return specials == 2 ? 8 : 0;
    }

    // what the nine visible symbols pay for one chip on the active lines
    private int expectedWin(int activeLines) {
        int win = 0;
        for (int i = 0; i < activeLines; i++) {
            win += lineWin(LINE_ORDER[i]);
        }
        return win;
    }

    // reel 3 stops where it stands: the game checks the symbols as at the end of a spin; returns the gain
    private int checkWin() {
        // No spin is clicked, so no bet comes out of the difference; the gain is compared with the
        // bare win.
        int before = credits();
        // A zero-item, zero-time scroll ends at once where the reel stands and calls the scrolling
        // listeners, which start the game's end-of-spin scoring; idle lets that run to the end.
        reels[2].scroll(0, 0);
        idle(20000);
        return credits() - before;
    }

    private void setLines(int lines) {
        // Each click moves the count one step, and the lines go 1 to 5 and back, so from 1 to 5
        // takes four clicks. The target must be one the box can show, or the loop never ends.
        while (!text(R.id.payLines).equals("" + lines)) {
            click(R.id.spin_line_button);
        }
    }

    @Test
    public void launchShowsTheSlotScreen() {
        // A fresh install starts at 5000 credits, one chip, one line, no coins and level 1.
        launch();
        assertEquals("5000", text(R.id.creditsBox));
        assertEquals("1", text(R.id.betAmount));
        assertEquals("1", text(R.id.payLines));
        assertEquals("0", text(R.id.coinBox));
        assertEquals("1", levelLabel());
        for (int reel = 0; reel < 3; reel++) {
            View symbol = reels[reel].getViewItem(0);
            // Three symbol heights, the height WheelView.onMeasure asks for with its default three
            // visible items.
            assertEquals(3 * symbol.getHeight(), reels[reel].getHeight());
            for (int row = 0; row < 3; row++) {
                ImageView view = (ImageView) reels[reel].getViewItem(row);
                // assertSame checks each row shows the very bitmap cached for its symbol, not
                // another one decoded again.
                assertSame(activity.getBitmapFromMemCache(symbolAt(reel, row)),
                        ((BitmapDrawable) view.getDrawable()).getBitmap());
            }
        }
    }

    @Test
    public void spinsPayWhatTheVisibleSymbolsPayAndSteerAWinIn() {
        launch();
        setLines(5);
        ViewGroup parent = activity.findViewById(R.id.parentLayout);
        int children = parent.getChildCount();
        boolean won = false;
        // The loop stops at the first paying spin; the assert after it needs one within nine.
        for (int spin = 1; spin <= 9 && !won; spin++) {
            int before = credits();
            click(R.id.spin_button);
            // The bet, lines × chips = 5 × 1 = 5, comes off as soon as spin is clicked, and the
            // button stays disabled until the reels stop.
            assertEquals(before - 5, credits());
            assertFalse(activity.findViewById(R.id.spin_button).isEnabled());
            idle(25000);
            // The win is worked out from the symbols the reels stopped on, so whatever lands,
            // credits must end at before − 5 + win.
            int win = expectedWin(5);
            assertEquals(before - 5 + win, credits());
            assertTrue(activity.findViewById(R.id.spin_button).isEnabled());
            // Whatever views the spin added to parentLayout are gone again once it ends.
            assertEquals(children, parent.getChildCount());
            // Both counters start from nothing and rise by one on each spin.
            assertEquals(spin, prefs().getInt("nbOfSpins", 0));
            assertEquals(spin, prefs().getInt("currentLevelValue", 0));
            won = win > 0;
        }
        assertTrue("a win within nine spins", won);
        // Pausing and stopping writes the credits shown to totalcredits.
        controller.pause().stop();
        assertEquals(credits(), prefs().getInt("totalcredits", 0));
    }

    @Test
    public void levelRisesAtFibonacciOfLevelPlusFiveSpins() {
        // The level rises at Fibonacci(level + 5) spins: for level 2 that is F(7) = 13, so from 11
        // the first spin reaches 12 and the second 13.
        prefs().edit().putInt("progressLevel", 2).putInt("currentLevelValue", 11).commit();
        launch();
        click(R.id.spin_button);
        idle(25000);
        assertEquals("2", levelLabel());
        // No dialog after the first spin; the second one, which raises the level, shows one.
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.spin_button);
        idle(25000);
        assertEquals("3", levelLabel());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, prefs().getInt("progressLevel", 0));
        // The counter starts again from 0 at the new level.
        assertEquals(0, prefs().getInt("currentLevelValue", -1));
        // Three clicks take the chips from 1 through 2 and 3 to 4, which level 3 allows.
        for (int chips = 2; chips <= 4; chips++) {
            click(R.id.select_bet);
        }
        assertEquals("4 Chips", chipsLabel());
        assertEquals("4", text(R.id.betAmount));
    }

    @Test
    public void aSpinTheCreditsCannotPayRefillsThem() {
        // One credit cannot pay even the smallest bet of one chip on one line.
        prefs().edit().putInt("totalcredits", 1).commit();
        launch();
        click(R.id.spin_button);
        assertEquals("Added  bonus amount,Will get on next round spin!!Please try again",
                ShadowToast.getTextOfLatestToast());
        // The failed spin takes nothing and leaves spin enabled.
        assertEquals(1, credits());
        assertTrue(activity.findViewById(R.id.spin_button).isEnabled());
        click(R.id.spin_button);
        // 24999 is 25000 less the one-credit bet: the refill brought the credits to 25000 before
        // this spin.
        assertEquals(24999, credits());
    }

    @Test
    public void chipsCycleUpToTheLevelsMaximum() {
        launch();
        // At level 1 two chips are the most, so a second click wraps back to 1.
        click(R.id.select_bet);
        assertEquals("2 Chips", chipsLabel());
        // betAmount is chips × lines: 2 × 1.
        assertEquals("2", text(R.id.betAmount));
        assertEquals(2, prefs().getInt("selectedBetAmount", 0));
        click(R.id.select_bet);
        assertEquals("1 Chip", chipsLabel());
        assertEquals("1", text(R.id.betAmount));
    }

    @Test
    public void linesCycleOneToFiveAndAreDrawn() {
        launch();
        click(R.id.spin_line_button);
        TextView label = activity.findViewById(R.id.spin_line_button).findViewById(R.id.customBetAmountText);
        assertEquals("2 Lines", label.getText().toString());
        assertEquals("2", text(R.id.payLines));
        // 1 chip × 2 lines.
        assertEquals("2", text(R.id.betAmount));
        assertEquals(2, prefs().getInt("payLine", 0));
        // Two lines show winlineView1; back at one line it hides and winlineView2 stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.winlineView1).getVisibility());
        setLines(1);
        assertEquals("1 Line", label.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.winlineView2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.winlineView1).getVisibility());
    }

    @Test
    public void maxBetTakesAllChipsAndFiveLinesAndSpins() {
        launch();
        // At level 1 this sets the most chips, 2, and five lines, so it bets 2 × 5 = 10 and spins
        // at once.
        click(R.id.bet_max);
        assertEquals("2 Chips", chipsLabel());
        assertEquals("5", text(R.id.payLines));
        assertEquals("10", text(R.id.betAmount));
        assertEquals(4990, credits());
        assertFalse(activity.findViewById(R.id.spin_button).isEnabled());
    }

    @Test
    public void hourlyBonusAddsFiveHundredOncePerHour() {
        launch();
        // Two minutes of looper time are enough for the bonus button to show.
        idle(2 * 60000); // the bonus waits to be taken
        assertEquals(View.VISIBLE, activity.findViewById(R.id.freeCoinsButton).getVisibility());
        click(R.id.freeCoinsButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Claiming adds 500 to the 5000 start and opens a dialog.
        assertEquals(5500, credits());
        assertEquals(View.GONE, activity.findViewById(R.id.freeCoinsButton).getVisibility());
        // A new activity keeps both the credits and the hidden button, so the claim outlives the
        // activity.
        controller.pause().stop().destroy();
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.freeCoinsButton).getVisibility());
        assertEquals(5500, credits());
        idle(60000);
        // Zeroing dailyBonus stands for an hour gone by; a minute later the still-open game shows
        // the button again, without a relaunch.
        prefs().edit().putLong("dailyBonus", 0).commit(); // an hour has passed, the game still open
        idle(60000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.freeCoinsButton).getVisibility());
    }

    @Test
    public void soundButtonsSwapAndSilenceTheGame() {
        launch();
        click(R.id.soundOnButton);
        assertEquals(View.GONE, activity.findViewById(R.id.soundOnButton).getVisibility());
        // 0 means off; playSound returns -1 while the sound is off and another value once it is
        // back on.
        assertEquals(0, prefs().getInt("sound_prefs", -1));
        assertEquals(-1, SoundPoolManager.playSound(activity, R.raw.sswin));
        click(R.id.soundOffButton);
        assertEquals(View.GONE, activity.findViewById(R.id.soundOffButton).getVisibility());
        assertEquals(1, prefs().getInt("sound_prefs", -1));
        assertNotEquals(-1, SoundPoolManager.playSound(activity, R.raw.sswin));
    }

    private static int colour(Drawable image) {
        // getCurrent() gives the drawable for the view's present state; the cast needs that to be
        // a GradientDrawable, whose default colour is then compared.
        return ((GradientDrawable) image.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void buttonsShowAndTheirStatesLookDifferent() {
        launch();
        ImageView soundOn = activity.findViewById(R.id.soundOnButton);
        ImageView soundOff = activity.findViewById(R.id.soundOffButton);
        assertNotNull(((ImageView) activity.findViewById(R.id.payTableInfoButton)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.freeCoinsButton)).getDrawable());
        assertNotEquals(colour(soundOn.getDrawable()), colour(soundOff.getDrawable()));
        View spin = activity.findViewById(R.id.spin_button);
        int ready = colour(spin.getBackground());
        click(R.id.spin_button);
        // Spinning disables the button, and the disabled state has a background of another colour.
        assertNotEquals(ready, colour(spin.getBackground()));
    }

    @Test
    public void payTableOpensAndCloses() {
        launch();
        click(R.id.payTableInfoButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.popupBg).getBackground());
        // The close button inside the dialog dismisses it.
        shadowOf((View) dialog.findViewById(R.id.popupButtonClose)).checkedPerformClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void levelInfoTellsLevelBetsAndXp() {
        // Three spins into level 1, which needs F(6) = 8: XP to next level is 8 − 3 = 5.
        prefs().edit().putInt("currentLevelValue", 3).commit();
        launch();
        click(R.id.levelInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Current Level: 1", dialogText(dialog, R.id.levelInfo));
        // Level 1 allows 2 chips, level 2 allows 3.
        assertEquals("Maximum Bet: 2", dialogText(dialog, R.id.maxBetInfo));
        assertEquals("Next Level Maximum Bet: 3", dialogText(dialog, R.id.nextLevelMaxBetInfo));
        assertEquals("XP to next Level: 5", dialogText(dialog, R.id.xpToNextLevel));
    }

    // back, then one of the rate dialog's buttons
    private void pressBackAndAnswer(int button) {
        // Back shows the rate dialog; idle(0) runs whatever the chosen button posts, such as
        // finishing.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.wemadethisappforfree), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void backAsksForARating() {
        launch();
        // The neutral answer just closes the game.
        pressBackAndAnswer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());

        launch();
        // The negative answer opens the developer's other apps in the store and closes the game.
        pressBackAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://search?q=pub:" + activity.getString(R.string.dev_name),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        launch();
        // The positive answer opens this game's store page but leaves the game open; a later back
        // then closes it.
        pressBackAndAnswer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.ipo.cleopatraclassicslots",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adMobBannerFallsBackToAppLovin() {
        // interType is static and outlives this test, so finally puts back the APPLOVIN value the
        // other tests run with.
        FlatGameActivity.interType = FlatGameActivity.INTERSTITIAL.ADMOB;
        try {
            launch();
            ViewGroup banner = activity.findViewById(R.id.admobView);
            assertTrue(banner.getChildAt(0) instanceof AdView);
            // A second later the AdMob banner's id is stored as false and an AppLovin view sits
            // after the AdMob one.
            idle(1000);
            assertFalse(prefs().getBoolean(activity.getString(R.string.admob_banner_id), true));
            assertTrue(banner.getChildAt(1) instanceof AppLovinAdView);
        } finally {
            FlatGameActivity.interType = FlatGameActivity.INTERSTITIAL.APPLOVIN;
        }
    }

    @Test
    public void wheelScrollLandsOnOldPlusItemsModCount() {
        launch();
        // With 9 items and old = 0, 950 lands on 5 and −950 on 4, floorMod keeping negatives in 0
        // to 8; −947 lands on 7.
        for (int items : new int[]{950, -950, -947}) {
            int old = reels[0].getCurrentItem();
            reels[0].scroll(items, 3000);
            // 3100 ms covers the 3000 ms scroll and its end handler.
            idle(3100);
            assertEquals(Math.floorMod(old + items, SYMBOLS.length), reels[0].getCurrentItem());
        }
    }

    @Test
    public void eachSymbolPaysItsLineTimesTheChips() {
        launch();
        click(R.id.select_bet);
        for (int s = 0; s < SYMBOLS.length; s++) {
            placeOnLine(2, SYMBOLS[s]);
            // Each symbol's line pay doubles with two chips, e.g. 2 × 1000 for hd_a1, and the same
            // gain is shown in coinBox.
            assertEquals(2 * PAYS[s], checkWin());
            assertEquals("" + 2 * PAYS[s], text(R.id.coinBox));
        }
    }

    @Test
    public void twoSpecialSymbolsOnALinePayEight() {
        launch();
        // ho_1 is not the special symbol, so no line here holds three equal symbols and only the
        // pair can pay.
        int other = R.drawable.ho_1;
        int[][] lines = {{R.drawable.ho_i1, R.drawable.ho_i1, other}, {other, R.drawable.ho_i1, R.drawable.ho_i1},
                {R.drawable.ho_i1, other, R.drawable.ho_i1}};
        for (int[] line : lines) {
            for (int reel = 0; reel < 3; reel++) {
                place(reel, 1, line[reel]);
            }
            assertEquals(8, checkWin());
        }
    }

    @Test
    public void onlyTheActiveLinesPay() {
        launch();
        for (int lines = 1; lines <= 5; lines++) {
            setLines(lines);
            for (int line = 1; line <= 5; line++) {
                // Placing a line does not clear the others, and expectedWin reads every active
                // line from the reels, so lines made by earlier placements or by chance count too.
                placeOnLine(line, R.drawable.hd_a1);
                assertEquals(1000, lineWin(line));
                assertEquals(expectedWin(lines), checkWin());
            }
        }
    }
}
