/*
 * Runs a three-reel, five-payline slot machine screen: it lays out reels, buttons and text boxes
 * from one screen scale, takes bets, spins the reels, scores the stopped result and animates each
 * win before unlocking the controls. A spin starts in onClick, which deducts the bet and starts
 * mixWheel on the three reels 300 ms apart; the scroll listener on the third reel then calls
 * getWinningNumbers, which fills the shared win lists and sends the first message to mHandler. The
 * handler walks winningLines, then winning2Icons, one animation at a time, credits the total in
 * updateTotalAmount and ends with clearAllAnimations, which re-enables the buttons. Credits, chip
 * count, pay lines, level, XP and the bonus claim time are kept in Prefs so they survive restarts,
 * and banner and interstitial ads are requested around play.
 */
package com.quaravex.slotmania777.game;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.quaravex.slotmania777.ads.AdHelper;
import com.quaravex.slotmania777.anim.ArcTranslate;
import com.quaravex.slotmania777.anim.PathPoint;
import com.quaravex.slotmania777.interfaces.GameInterfaces;
import com.quaravex.slotmania777.interfaces.SoundPoolInterface;
import com.quaravex.slotmania777.sound.SoundPoolManager;
import com.quaravex.slotmania777.utils.Constants;
import com.quaravex.slotmania777.utils.Prefs;
import com.quaravex.slotmania777.views.AnimationDrawableWithListener;
import com.quaravex.slotmania777.views.AnimationDrawableWithListener.IAnimationFinishListener;
import com.quaravex.slotmania777.views.DrawView;
import com.quaravex.slotmania777.views.IconImageView;
import com.quaravex.slotmania777.views.StyledTextView;
import com.quaravex.slotmania777.views.WinLineImageView;
import com.quaravex.slotmania777.views.WitchAnimationView;
import com.quaravex.slotmania777.wheel.OnWheelChangedListener;
import com.quaravex.slotmania777.wheel.OnWheelScrollListener;
import com.quaravex.slotmania777.wheel.WheelView;
import com.quaravex.slotmania777.wheel.adapters.AbstractWheelAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ipo.cleopatraclassicslots.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * All game state lives in fields shared by the UI callbacks, mHandler and the reel adapters.
 * onCreate must build the screen in its fixed order, because later steps read sizes, params and
 * views set by earlier ones.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FlatGameActivity extends Activity implements OnClickListener,SoundPoolInterface,GameInterfaces{

    public static INTERSTITIAL interType = INTERSTITIAL.APPLOVIN;
    private static final DecelerateInterpolator sDecelerateInterpolator = new DecelerateInterpolator();

    /**
     * Credits a new player starts with; onStart also falls back to this value when no saved total
     * exists.
     */
    public final int INITIAL_POINT = 5000;
    /**
     * Divisor used by showAd: an interstitial is requested when a random draw from 0 to 99 is
     * divisible by 4, which holds for 25 of the 100 values.
     */
    public final int INVERSE_ADS_RATE = 4;
    private String tag = "slot";
    private WheelView wView1;
    private WheelView wView2;
    private WheelView wView3;
    private WheelView wView4;
    private WheelView wView5;
    private FrameLayout parentLayout;
    private int mWidth;
    private int mHeight;
    private float mScale;
    private FrameLayout.LayoutParams betOneParams;
    private AdView mAdView;
    private int adAfterHowManySpins = 4;
    private int totalAmount = INITIAL_POINT;
    /**
     * What is the default bet for one bet
     */
    private int betAmount = 1;
    /**
     * Sum of base pays for the current spin, before the chip multiplier. getWinningNumbers resets
     * it to 0 and updateTotalAmount adds each entry of amountWonPerLine to it.
     */
    private int winAmount = 0;

    private int payLine = 1;
    private final int maxPayLine = 5;
    private StyledTextView betAmountView;
    private StyledTextView winAmountView;
    private StyledTextView creditsBox;
    private StyledTextView payLinesView;
    private FrameLayout customBetAmountButton;
    private FrameLayout customPayLineButton;
    private GameInterfaces gameInterface;
    /**
     * A quarter of the screen width. The pay-line, max-bet and spin buttons sit at one, two and
     * three of these steps from the left edge.
     */
    private int buttonWidthMargin;
    // for level
    private StyledTextView levelTextView;

    private ProgressBar levelProgressBar;
    /**
     * Player level read from Prefs. The maximum chip count is always level + 1, and the XP needed
     * to level up is fibonacciRecusion(level + FIBO_LEVEL).
     */
    private int levelOfUser = 1;

    /**
     * Added to the level before the Fibonacci number is taken, so level 1 needs fib(6) = 8 spins
     * and level 2 needs fib(7) = 13.
     */
    private final int FIBO_LEVEL = 5;
    private StyledTextView payLineButtonView;
    private StyledTextView betAmountButtonView;
    private FrameLayout.LayoutParams moreButtonParams;

    /**
     * Scaled icon bitmaps keyed by drawable resource id. Reels and win animations read icons only
     * from here, so createAnimationDrawables must fill it before any of them draw.
     */
    private LruCache<Integer, Bitmap> mMemoryCache;
    private ArrayList<ArrayList<SoftReference<Bitmap>>> bitmapListMap;

    private Animation mAnimation;
    private String appLink;
    private String moreAppsLinks;
    private boolean has_rated;
    /**
     * Height of three stacked scaled icons. Because IMAGE_HEIGHT is 130, it always equals 390 *
     * mScale, the offset used all over the layout code.
     */
    private float mWheelViewHeight;
    /**
     * Selects the banner path in handleAdmobBannerAds; it is set only here, to ADMOB.
     */
    private BANNER bannerType = BANNER.ADMOB;
    private boolean ADMOB_TEST_DEVICE_ENABLE = true;
    private AppLovinAdView applovinAdView;
    /**
     * Unscaled icon size in design units; every icon bitmap and every reel cell is this size times
     * mScale.
     */
    private int IMAGE_WIDTH = 150;
    private int IMAGE_HEIGHT = 130;

    /**
     * Nine distinct icon resource ids. Each reel adapter shuffles its own copy, and the ids double
     * as symbols when scoring, so two cells match only when their ids are equal.
     */
    private final int[] items = new int[]{R.drawable.ho_1, R.drawable.hd_a1, R.drawable.ho_b1, R.drawable.ho_i1, R.drawable.ho_d1,
            R.drawable.ho_e1, R.drawable.ho_f1, R.drawable.ho_g1, R.drawable.ho_h1};

    /**
     * Frame lists per icon for win animations. getAnimationForReel finds an icon's row by
     * comparing the icon id with the first frame, so each row must start with the matching id from
     * items.
     */
    private final int[][] itemsAnimation = new int[][]{
            new int[]{
                    R.drawable.ho_1
            },
            new int[]{R.drawable.hd_a1},
            new int[]{R.drawable.ho_b1},
            new int[]{R.drawable.ho_i1},
            new int[]{R.drawable.ho_d1},
            new int[]{R.drawable.ho_e1},
            new int[]{R.drawable.ho_f1},
            new int[]{R.drawable.ho_g1},
            new int[]{R.drawable.ho_h1}
    };

    /**
     * Stream id of the looping spin sound returned by SoundPoolManager, kept so the handler and
     * clearAllAnimations can stop it when a result is shown.
     */
    private int spinSoundId = -1;
    private int minimumBetAmount = 1;
    /**
     * Highest chip count the bet button cycles up to; set to level + 1 on load and on each
     * level-up.
     */
    private int maximumBetAmount = 5;

    /**
     * Chips per line. The total bet is payLine times this value, and updateTotalAmount multiplies
     * the summed base pays by it.
     */
    private int selectedBetAmount = 1;
    private int nbOfSpins = 0;

    /**
     * Spins since the last win. onClick raises it before each spin, a shown win zeroes it, and
     * once it passes the random threshold drawn in mixWheel the next spin is steered onto a win.
     */
    private int nbOfSpinsWithoutWin = 0;
    private ImageButton coin1;
    private ImageButton coin2;
    private ImageButton coin3;
    private ImageButton coin4;
    private final long dailyRefreshInterval = 3600000;// one hour
    /**
     * Credits added each time the hourly bonus is claimed from the bonus icon or button.
     */
    private final int HOURLY_BONUS_AMOUNT = 500;
    private Animation freeCoinAnimation;
    private ImageView freeCoinButton;
    private boolean isSoundEnable;
    private boolean isSoundLoaded;
    private InterstitialAd interstitial;
    // Which ad is demonstrated: 1 for payline, 2 for 2 icons
    private int whichAdToShow = -1;

    public enum BANNER {
        ADMOB, APPLOVIN
    }

    public enum INTERSTITIAL {
        ADMOB, APPLOVIN
    }


    /**
     * Drives the win presentation one step per message: what is the index of the win to show next
     * and arg1 selects the list, 0 for full lines in winningLines and 1 for two-special-icon wins
     * in winning2Icons. The Handler is created with the activity on the main thread, so every step
     * runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int winType = msg.arg1;
            // nextWin is passed to the animation, which sends it back as the next what, so each
            // list is walked from index 0 upward one entry per message.
            int nextWin = msg.what + 1;
            // check 2 icons won
            if (winning2Icons.size() == 0 && winType == 1) {
                // With no two-icon wins the chain ends here: the total is credited right away and,
                // 500 ms later, the rectangles are hidden and clearAllAnimations(1) unlocks play.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearWinningRectDrawables();
                        clearAllAnimations(1);
                    }
                }, 500);
                updateTotalAmount();
            } else {
                if (nextWin > winningLines.size() && winType == 0) {
                    clearAllAnimations(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearWinningRectDrawables();
                            Message msg = new Message();
                            msg.what = 0;
                            msg.arg1 = 1;
                            mHandler.sendMessage(msg);
                        }
                    }, 500);
                } else {
                    if (winType == 0) {
                        int line = winningLines.get(msg.what);
                        // The looping spin sound is stopped before the win sound, and the
                        // dry-spell counter is zeroed so mixWheel does not steer another win soon
                        // after.
                        SoundPoolManager.stopSound(spinSoundId);
                        SoundPoolManager.playSound(FlatGameActivity.this, R.raw.sswin);
                        startAnimationForLine(line, nextWin);
                        nbOfSpinsWithoutWin = 0;
                        whichAdToShow = 1;
                    }
                }
                // Last two-icon win shown: same ending as the empty case above, so
                // updateTotalAmount runs exactly once for any spin that reaches the two-icon
                // phase.
                if (nextWin > winning2Icons.size() && winType == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearWinningRectDrawables();
                            clearAllAnimations(1);
                        }
                    }, 500);
                    updateTotalAmount();
                } else {
                    if (winType == 1) {

                        Log.w(tag, " in 2 icon win ");
                        // Each two-icon step lasts 500 ms; startAnimationFor2Icons posts the next
                        // index back to this handler when it is done.
                        int line = winning2Icons.get(msg.what);
                        SoundPoolManager.playSound(FlatGameActivity.this, R.raw.sswin);
                        nbOfSpinsWithoutWin = 0;
                        startAnimationFor2Icons(line, nextWin);
                        whichAdToShow = 2;
                    }
                }
            }
        }

    };

    /**
     * Reel scroll callbacks. Only the third reel's stop triggers scoring, because that reel is
     * started last, 600 ms after the first, with the same 3000 ms duration.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            if (wheel.getId() == R.id.slot_3) {
                getWinningNumbers();
            }
        }
    };
    private boolean wheelScrolled;
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            if (wheelScrolled) {

            } else {

            }
        }
    };

    int whichIcon = -1;

    int shouldWinThisTime = -1;
    /**
     * Payline, from 1 to 5, that a steered spin lands on; chosen during the first reel's call and
     * reused for the other two.
     */
    int whichPayLine = -1;

    /**
     * Reloads credits each time the screen becomes visible, falling back to INITIAL_POINT, and
     * builds the store page and developer search URIs used by the rating and more-apps dialogs.
     * onStop writes the total back under the same key.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppLovinSdk.initializeSdk(this);
        // onStart runs after onCreate, so creditsBox already exists when the loaded total is
        // shown.
        totalAmount = Prefs
                .getIntFromPrefs(
                        getString(R.string.totalcredits),
                        INITIAL_POINT);
        creditsBox.setText("" + totalAmount);
        appLink = "market://details?id=" + getPackageName();
        moreAppsLinks = "market://search?q=pub:"
                + getString(R.string.dev_name);
    }

    @Override
    public void onStop() {
        super.onStop();
        Prefs.saveIntToPrefs(
                getString(R.string.totalcredits),
                totalAmount);
    }

    @Override
    protected void onPause() {
        // The AdMob banner is paused and resumed with the activity and destroyed in onDestroy,
        // following the AdView lifecycle.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the screen in an order that later steps depend on: metrics before scale, scale before
     * reels and bitmaps, the cache before createAnimationDrawables, mWheelViewHeight and
     * buttonWidthMargin before any button layout, and the button label views before
     * initGameUserScore writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title is removed and fullscreen set before setContentView, because window features
        // must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_flat);

        initParseAdConfig();
        // initialize sounds
        new Thread(new SoundPoolRunnable()).start();

        parentLayout = ((FrameLayout) findViewById(R.id.parentLayout));
        // Prefs has to be initialised before any of the steps below read saved values.
        Prefs.init(this);
        initDisplayMetrics();

        // Creates the LRU cache that createAnimationDrawables fills a few steps later.
        initIconsBitmapInCache();
        // Also computes mScale, which every later position and bitmap size uses.
        initSlotBackground();

        initWheelView();
        createAnimationDrawables();
        getWheelViewHeight();
        addCreditsBox();
        // addBetOneButton stores betOneParams, which addMoreGamesButton reads; that call stores
        // moreButtonParams, which addFreeCoinsButton reads, so these three must keep this order.
        addBetOneButton();
        addSpinButton();
        addSpinLineButton();
        addMaxBetButton();
        addMoreGamesButton();
        addFreeCoinsButton();

        addPaytableInfoButton();
        addLeaderboardButton();
        addSoundButton();
        initGameUserScore();
        displayBanner();
        // Requests an interstitial through AdHelper as soon as the game opens.
        AdHelper.showInterstitialAd(this);
        initWitchFly();

        intInterface();

    }

    /**
     * Builds a two-button dialog: the positive button opens this app's store page and the negative
     * one the developer search, both using the URIs built in onStart.
     */
    public void showReviewDialog() {
        String message = "Do you Like this app? Give us 5 Stars Review if You Like!";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("Give Review!",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FlatGameActivity.this.appLink)));
                            }
                        })
                .setNegativeButton("More Apps!",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(moreAppsLinks)));
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Points gameInterface at this activity, so clearAllAnimations reaches onWinAnimationDone
     * through the GameInterfaces contract.
     */
    private void intInterface() {
        gameInterface = this;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 2000);
    }

    private void initDailyBonus() {
        long lastFetchedTime = Prefs.getLongFromPrefs(
                getString(R.string.dailyBonus), 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastFetchedTime > dailyRefreshInterval) {
            Prefs.saveLongToPrefs(
                    getString(R.string.dailyBonus),
                    lastFetchedTime);
            totalAmount += HOURLY_BONUS_AMOUNT;
        }
    }

    private void initParseAdConfig() {// Need not do anything with Parse AD Config
    }

    /**
     * Three visible icons tall. Example with mScale 1.6875: 130 * 1.6875 * 3 = 658.125, the same
     * as 390 * mScale, so every position written as mHeight / 2 - 390 * mScale + mWheelViewHeight
     * reduces to the vertical center of the screen.
     */
    private void getWheelViewHeight() {

        mWheelViewHeight = IMAGE_HEIGHT * mScale * 3;
        // With a 1080-pixel-wide screen each step is 270 pixels.
        buttonWidthMargin = (mWidth / 4);
    }

    /**
     * Passes the scale cast to int, so any mScale from 1 up to below 2 reaches the view as 1, and
     * hides the view.
     */
    private void initWitchFly() {

        WitchAnimationView witchView = (WitchAnimationView) findViewById(R.id.witchAnimation);
        witchView.setScale((int) mScale);
        witchView.setVisibility(View.GONE);
    }

    /**
     * Full display size in pixels; mWidth and mHeight are the base for every position computed
     * below.
     */
    private void initDisplayMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mHeight = displaymetrics.heightPixels;
        mWidth = displaymetrics.widthPixels;

    }

    /**
     * Creates four coin buttons that share one layout placed at the screen center, then after one
     * second adds only the first to the root frame and starts coinAnimation on it.
     */
    private void initCoinAnimation() {
        coin1 = new ImageButton(this);
        coin2 = new ImageButton(this);
        coin3 = new ImageButton(this);
        coin4 = new ImageButton(this);

        coin1.setBackgroundDrawable(getResources().getDrawable(R.drawable.coin_pack_01));
        coin2.setBackgroundDrawable(getResources().getDrawable(R.drawable.coin_pack_02));
        coin3.setBackgroundDrawable(getResources().getDrawable(R.drawable.coin_pack_03));
        coin4.setBackgroundDrawable(getResources().getDrawable(R.drawable.coin_pack_04));

        FrameLayout.LayoutParams coinLayout = new FrameLayout.LayoutParams(
                (int) mScale * 100, (int) (100 * mScale));
        coinLayout.leftMargin = mWidth / 2;
        coinLayout.topMargin = mHeight / 2;
        coin1.setLayoutParams(coinLayout);
        coin2.setLayoutParams(coinLayout);
        coin3.setLayoutParams(coinLayout);
        coin4.setLayoutParams(coinLayout);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                parentLayout.addView(coin1);
                coinAnimation();
            }
        }, 1000);
    }

    private void initSlotBackground() {
        ImageView slot_frame = (ImageView) findViewById(R.id.slot_frame);

        Drawable drawing = getResources().getDrawable(R.drawable.bg);
        Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();

        // Get current dimensions AND the desired bounding box
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The global scale comes from a 640 x 960 design and is the smaller of the two axis
        // ratios, so the layout fits in both directions. Example: a 1080 x 1920 screen gives
        // 1.6875 and 2.0, so mScale is 1.6875.
        float xScale = (float) mWidth / 640;
        float yScale = (float) mHeight / 960;
        float scale = (xScale <= yScale) ? xScale : yScale;
        mScale = scale;
        Log.w(tag,
                "width:" + mWidth + ":height:" + mHeight + ":scale:" + mScale
                        + ":density:"
                        + getResources().getDisplayMetrics().density);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                scaleX(width), scaleY(height), true);

        Drawable scaledDrawable = new BitmapDrawable(getResources(),
                scaledBitmap);

        width = scaledBitmap.getWidth();
        height = scaledBitmap.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slot_frame
                .getLayoutParams();
        // The frame is pinned to the top and stretched across the width by gravity; its height
        // comes from the layout.
        params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;

        slot_frame.setLayoutParams(params);

    }

    @SuppressLint("NewApi")
    private void initIconsBitmapInCache() {
        // get maximum avalible memory
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit, in kilobytes. Example: a 256 MB limit is 262144 KB, giving
        // a 32768 KB cache.
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };

    }

    /**
     * Places three reel backgrounds in a row: the first starts 300 scaled units left of the center
     * and each next one 200 units further, all topped one wheel height above the center line.
     * Example: 1080 x 1920 at 1.6875 gives a left margin of 33 and a top margin of 301.
     */
    private void initWheelView() {
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.reel1);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.reel2);
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.reel3);
        int topMargin = (int) (mHeight / 2 - 390 * mScale);
        int leftMargin = (int) (mWidth / 2 - 300 * mScale);

        ll1.setBackgroundDrawable(getResources().getDrawable(R.drawable.reel_bg));
        ll2.setBackgroundDrawable(getResources().getDrawable(R.drawable.reel_bg));
        ll3.setBackgroundDrawable(getResources().getDrawable(R.drawable.reel_bg));

        FrameLayout.LayoutParams reel1params = (FrameLayout.LayoutParams) ll1
                .getLayoutParams();

        reel1params.leftMargin = leftMargin;
        reel1params.topMargin = topMargin;
        ll1.setLayoutParams(reel1params);

        FrameLayout.LayoutParams reel2params = (FrameLayout.LayoutParams) ll2
                .getLayoutParams();

        reel2params.leftMargin = (int) (leftMargin + 200 * mScale);
        reel2params.topMargin = topMargin;
        ll2.setLayoutParams(reel2params);

        FrameLayout.LayoutParams reel3params = (FrameLayout.LayoutParams) ll3
                .getLayoutParams();
        reel3params.leftMargin = (int) (leftMargin + 400 * mScale);
        reel3params.topMargin = topMargin;
        ll3.setLayoutParams(reel3params);

        // Handle temporary wheel to make it invisible
        WheelView wvTemp = initWheel(R.id.slot_temp);
        wvTemp.setVisibleItems(3);
        wvTemp.setVisibility(View.GONE);

        // Each wheel gets its own adapter with its own shuffled icon order and shows three rows:
        // the icon above, the current icon and the icon below.
        wView1 = initWheel(R.id.slot_1);

        wView1.setVisibleItems(3);

        wView2 = initWheel(R.id.slot_2);
        wView2.setVisibleItems(3);

        wView3 = initWheel(R.id.slot_3);
        wView3.setVisibleItems(3);

    }

    private void displayBanner() {
        handleAdmobBannerAds();
    }

    /**
     * Creates and starts loading an AppLovin banner only when the saved AdMob flag for the banner
     * unit is false. It does not attach the view; that is left to the AdMob failure path.
     */
    private void handleApplovinBannerAds() {

        if (!Prefs.getAdmobStatsFromPrefs(
                getString(R.string.admob_banner_id))) {// if AdMob is disabled, show AppLovin here

            AppLovinSdk sdk = AppLovinSdk.getInstance(FlatGameActivity.this);
            applovinAdView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, FlatGameActivity.this);
            applovinAdView.setAdLoadListener(new AppLovinAdLoadListener() {

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Log.e("Applovin ads", "failed" + errorCode);

                }

                @Override
                public void adReceived(AppLovinAd newAd) {
                    Log.e("Applovin ads", "Recived");

                }
            });
            applovinAdView.loadNextAd();

        }

    }

    /**
     * With bannerType ADMOB, prepares the AppLovin fallback if a past failure was recorded, then
     * adds a smart banner AdView to the admobView container and requests an ad.
     */
    private void handleAdmobBannerAds() {
        if (bannerType == BANNER.ADMOB) {

            handleApplovinBannerAds();
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.admob_banner_id));

            final LinearLayout layout = (LinearLayout) findViewById(R.id.admobView);
            layout.addView(mAdView);
            AdRequest adRequests = new AdRequest.Builder().build();
            mAdView.loadAd(adRequests);

            // To check if ads are loaded successfully, we set a
            // listener. Here,
            // if ads are failed to load, then we show
            // Applovin AD
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Records the failure so later launches prepare the AppLovin view early, then
                    // attaches an AppLovin banner unless one already has a parent. The flag is
                    // read again after the write, and the banner is added only if Prefs reports it
                    // off.
                    Prefs.saveAdmobsToPrefs(getString(R.string.admob_banner_id), false);
                    if (applovinAdView == null || applovinAdView.getParent() == null) {
                        handleApplovinBannerAds();
                        if (!Prefs.getAdmobStatsFromPrefs(getString(R.string.admob_banner_id))) {
                            layout.addView(applovinAdView);
                        }
                    }
                    super.onAdFailedToLoad(errorCode);
                }

            });

        } else {
            // Banner path without AdMob: initialise AppLovin, load a banner and attach it straight
            // to the same container.
            AppLovinSdk.initializeSdk(this);

            AppLovinSdk sdk = AppLovinSdk.getInstance(this);
            applovinAdView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, this);
            applovinAdView.setAdLoadListener(new AppLovinAdLoadListener() {

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Log.e("Applovin ads", "failed" + errorCode);

                }

                @Override
                public void adReceived(AppLovinAd newAd) {
                    Log.e("Applovin ads", "Recived");

                }
            });
            applovinAdView.loadNextAd();

            final LinearLayout layout = (LinearLayout) findViewById(R.id.admobView);
            layout.addView(applovinAdView);

        }

    }

    /**
     * The top margin reduces to mHeight / 2 + 20 * mScale, just below the reels. Example for the
     * left margin on a 1080-wide screen at 1.6875: 540 - (540 - 60) / 2 = 300, plus 284 * 1.6875 =
     * 479, gives 779.
     */
    private void addPaytableInfoButton() {

        ImageView payTableInfoButton = ((ImageView) findViewById(R.id.payTableInfoButton));

        FrameLayout.LayoutParams reel1params = (FrameLayout.LayoutParams) payTableInfoButton
                .getLayoutParams();
        reel1params.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + 20 * mScale);
        reel1params.leftMargin = (mWidth / 2 - ((mWidth / 2) - 60) / 2)
                + (int) (284 * mScale);
        reel1params.width = (int) (60 * mScale);
        reel1params.height = (int) (60 * mScale);
        payTableInfoButton.setLayoutParams(reel1params);
        payTableInfoButton.setOnClickListener(this);
    }

    /**
     * Laid out like the paytable button but 350 scaled units in, then hidden; its branch in
     * onClick does nothing.
     */
    private void addLeaderboardButton() {

        ImageView leaderboardButton = (ImageView) findViewById(R.id.leaderboardButton);

        FrameLayout.LayoutParams reel1params = (FrameLayout.LayoutParams) leaderboardButton
                .getLayoutParams();

        reel1params.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + 20 * mScale);
        reel1params.leftMargin = (mWidth / 2 - ((mWidth / 2) - 60) / 2)
                + (int) (350 * mScale);
        reel1params.width = (int) (60 * mScale);
        reel1params.height = (int) (60 * mScale);
        leaderboardButton.setLayoutParams(reel1params);
        leaderboardButton.setOnClickListener(this);
        leaderboardButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the on and off buttons at the same spot and shows only the one matching the saved
     * setting, where 1, the default, means sound on. The click handlers swap the two and write 0
     * or 1 back.
     */
    private void addSoundButton() {

        ImageView soundOnButton = (ImageView) findViewById(R.id.soundOnButton);

        FrameLayout.LayoutParams reel1params = (FrameLayout.LayoutParams) soundOnButton
                .getLayoutParams();
        reel1params.topMargin = (int) (mHeight / 2-mScale*390  + mWheelViewHeight + mScale * 20);
        reel1params.leftMargin = (int) (mWidth / 2 - mScale * 210);
        reel1params.width = (int) (60 * mScale);
        reel1params.height = (int) (60 * mScale);
        soundOnButton.setLayoutParams(reel1params);
        soundOnButton.setOnClickListener(this);

        ImageView soundOffButton = (ImageView) findViewById(R.id.soundOffButton);

        FrameLayout.LayoutParams reel1params1 = (FrameLayout.LayoutParams) soundOffButton
                .getLayoutParams();
        reel1params1.topMargin = (int) (mHeight / 2 -mScale*390  + mWheelViewHeight + mScale * 20);
        reel1params1.leftMargin = (int) (mWidth / 2 - mScale * 210);
        reel1params1.width = (int) (60 * mScale);
        reel1params1.height = (int) (60 * mScale);
        soundOffButton.setLayoutParams(reel1params1);
        soundOffButton.setOnClickListener(this);

        int soundOn = Prefs.getIntFromPrefs(
                getString(R.string.sound_prefs), 1);
        isSoundEnable = true;
        if (soundOn == 1) {
            isSoundEnable = true;

        } else {
            isSoundEnable = false;

        }
        if (isSoundEnable) {
            soundOffButton.setVisibility(View.GONE);

        } else {
            soundOnButton.setVisibility(View.GONE);

        }
        SoundPoolManager.setSoundEnabled(isSoundEnable);

    }

    /**
     * Lays out the win, credits, bet and line boxes and the small bonus icon below the reels, all
     * relative to the center line, then shows the icon if the hourly bonus is due and starts the
     * one-minute poll that keeps its visibility current.
     */
    private void addCreditsBox() {

        winAmountView = ((StyledTextView) findViewById(R.id.coinBox));
        creditsBox =  ((StyledTextView) findViewById(R.id.creditsBox));
        betAmountView =  ((StyledTextView) findViewById(R.id.betAmount));
        payLinesView =  ((StyledTextView) findViewById(R.id.payLines));

        freeCoinButton =  ((ImageView) findViewById(R.id.freeCoinsButton));

        winAmountView.setText("0");
        int[] location = new int[2];
        wView1.getLocationOnScreen(location);

        int height = (int) (50 * mScale);
        // Boxes are sized from a 50-unit height; the win box spans half the screen minus that
        // height.
        int width = mWidth / 2 - height;

        int topMarginScaled = (int) (390 * mScale);
        FrameLayout.LayoutParams reel1params = (FrameLayout.LayoutParams) winAmountView
                .getLayoutParams();
        reel1params.topMargin = (int) (mHeight / 2 - topMarginScaled
                + mWheelViewHeight + 20 * mScale);
        // Centers the win box at mWidth / 2 - width / 2. Example: 1080 wide at 1.6875 gives height
        // 84, width 456 and left 312.
        reel1params.leftMargin = (mWidth / 2 - (mWidth / 2 - height) / 2);
        reel1params.width = width;
        reel1params.height = height;
        winAmountView.setLayoutParams(reel1params);

        // credits box
        FrameLayout.LayoutParams reel1params1 = (FrameLayout.LayoutParams) creditsBox
                .getLayoutParams();
        reel1params1.topMargin = (int) (mHeight / 2 - topMarginScaled
                + mWheelViewHeight + 90 * mScale);
        reel1params1.leftMargin = (int) (15 * mScale);
        reel1params1.width = (mWidth / 2 - height);
        creditsBox.setLayoutParams(reel1params1);

        // bet amount box
        FrameLayout.LayoutParams reel1params2 = (FrameLayout.LayoutParams) betAmountView
                .getLayoutParams();
        reel1params2.topMargin = (int) (mHeight / 2 - topMarginScaled
                + mWheelViewHeight + 90 * mScale);
        // The bet box fills the third quarter of the width and the line box the fourth, each a
        // quarter wide minus half the box height.
        reel1params2.leftMargin = (int) (mWidth / 2 + 10 * mScale);
        reel1params2.width = (mWidth / 4) - height / 2;
        betAmountView.setLayoutParams(reel1params2);
        betAmountView.setText(betAmount + "");

        FrameLayout.LayoutParams reel1params3 = (FrameLayout.LayoutParams) payLinesView
                .getLayoutParams();
        reel1params3.topMargin = (int) (mHeight / 2 - topMarginScaled
                + mWheelViewHeight + 90 * mScale);
        reel1params3.leftMargin = (int) (mWidth * 3 / 4 + 5 * mScale);
        reel1params3.width = (mWidth / 4) - height / 2;
        payLinesView.setLayoutParams(reel1params3);
        payLinesView.setText(payLine + "");

        FrameLayout.LayoutParams reel1params4 = (FrameLayout.LayoutParams) freeCoinButton.getLayoutParams();
        reel1params4.topMargin = (int) ((mHeight / 2) - topMarginScaled + mWheelViewHeight + (30 * mScale));
        reel1params4.leftMargin = (int) ((mWidth / 2) - (280 * mScale));
        reel1params4.width = height;
        reel1params4.height = height;
        freeCoinButton.setLayoutParams(reel1params4);
        freeCoinButton.setOnClickListener(this);

        // The bonus is due once more than dailyRefreshInterval has passed since the claim time
        // saved in onClick; with no saved time, the default 0 makes it due at once.
        long lastFetchedTime = Prefs.getLongFromPrefs(
                getString(R.string.dailyBonus), 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastFetchedTime > dailyRefreshInterval) {
            freeCoinButton.setVisibility(View.VISIBLE);
            startFreeCoinsAnimation();

        } else {

            freeCoinButton.setVisibility(View.GONE);
        }
        initFreeCoinsHandler();

    }

    /**
     * Re-checks the bonus every 60 seconds and reposts itself on both branches, so the poll runs
     * for the life of the activity and stops at the first tick after it is destroyed. A due bonus
     * shows the icon and restarts its wobble.
     */
    private void initFreeCoinsHandler() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                long lastFetchedTime = Prefs.getLongFromPrefs(
                        getString(R.string.dailyBonus), 0);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastFetchedTime > dailyRefreshInterval) {
                    freeCoinButton.setVisibility(View.VISIBLE);
                    startFreeCoinsAnimation();

                    initFreeCoinsHandler();

                } else {
                    freeCoinButton.setVisibility(View.GONE);
                    initFreeCoinsHandler();
                }

            }
        }, 1000 * 60);

    }

    /**
     * Loads the wobble animation on the first call and reuses it on later calls.
     */
    private void startFreeCoinsAnimation() {
        if (freeCoinAnimation == null) {

            freeCoinAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble_animation);
        }
        if (freeCoinAnimation != null) {
            freeCoinButton.startAnimation(freeCoinAnimation);
        }

    }

    /**
     * Restores level, XP, chip count and pay lines from Prefs and writes them into the level star,
     * progress bar, bet box and button labels. It needs betAmountButtonView and payLineButtonView,
     * which addBetOneButton and addSpinLineButton set earlier in onCreate.
     */
    private void initGameUserScore() {
        LinearLayout progressFrame = (LinearLayout) findViewById(R.id.progressFrame);

        FrameLayout levelStar = (FrameLayout) findViewById(R.id.levelStar);
        ImageView levelInfo = (ImageView) findViewById(R.id.levelInfo);

        levelStar.setBackgroundDrawable(getResources().getDrawable(R.drawable.star));
        levelInfo.setOnClickListener(this);
        levelTextView = (StyledTextView) levelStar
                .findViewById(R.id.customBetAmountText);

        levelProgressBar = (ProgressBar) findViewById(R.id.userLevelProgressBar);

        FrameLayout.LayoutParams reel1params = (FrameLayout.LayoutParams) progressFrame
                .getLayoutParams();
        reel1params.leftMargin = (int) (5 * mScale);
        reel1params.topMargin = (int) (20 * mScale);
        progressFrame.setLayoutParams(reel1params);

        levelOfUser = Prefs.getIntFromPrefs(
                getString(R.string.progressLevel), 1);

        levelTextView.setText(levelOfUser + "");

        // Example: level 3 allows 1 to 4 chips per line.
        maximumBetAmount = levelOfUser + 1;

        // Level 1 needs fib(6) = 8 XP to level up; level 4 needs fib(9) = 34.
        int getNextLevelMeter = fibonacciRecusion((levelOfUser + FIBO_LEVEL));

        levelProgressBar.setMax(getNextLevelMeter);

        selectedBetAmount = Prefs
                .getIntFromPrefs("selectedBetAmount", 1);
        payLine = Prefs.getIntFromPrefs("payLine", 1);
        // Example: 2 chips on 3 lines is a bet of 6.
        betAmount = selectedBetAmount * payLine;

        betAmountView.setText(betAmount + "");

        if (selectedBetAmount == 1) {
            betAmountButtonView.setText(selectedBetAmount + " Chip");
        } else {
            betAmountButtonView.setText(selectedBetAmount + " Chips");
        }
        if (payLine == 1) {
            payLineButtonView.setText(payLine + " Line");
        } else {
            payLineButtonView.setText(payLine + " Lines");
        }
        payLinesView.setText(payLine + "");

        int currentLevel = Prefs.getIntFromPrefs(
                getString(R.string.currentLevelValue), 1);
        minimumBetAmount = Prefs.getIntFromPrefs(
                getString(R.string.minimumBet), 1);

        levelProgressBar.setProgress(currentLevel);

    }

    /**
     * Shows and positions the three win rectangles, one per reel, for a payline. For type 1, two
     * special icons, a rectangle appears only on reels whose cell on that line holds ho_i1; any
     * other type shows all three. Cells are read from itemsOnSpin[reel][row], where row 0 is above
     * the current item, 1 the current and 2 below.
     */
    private void drawRectangle(int line, int type) {
        WinLineImageView winLine1 = (WinLineImageView) findViewById(R.id.winRectView);
        WinLineImageView winLine2 = (WinLineImageView) findViewById(R.id.winRectView2);
        WinLineImageView winLine3 = (WinLineImageView) findViewById(R.id.winRectView3);

        if (type == 1) {
            switch (line) {
                case 1:// rect 1 row 1 all icons

                    if (itemsOnSpin[0][0] == R.drawable.ho_i1) {
                        winLine1.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[1][0] == R.drawable.ho_i1) {
                        winLine2.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[2][0] == R.drawable.ho_i1) {
                        winLine3.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:// rect 2 row 2 all icons
                    if (itemsOnSpin[0][1] == R.drawable.ho_i1) {
                        winLine1.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[1][1] == R.drawable.ho_i1) {
                        winLine2.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[2][1] == R.drawable.ho_i1) {
                        winLine3.setVisibility(View.VISIBLE);
                    }

                    break;

                case 3:// rect 3 row 3 all icons
                    if (itemsOnSpin[0][2] == R.drawable.ho_i1) {
                        winLine1.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[1][2] == R.drawable.ho_i1) {
                        winLine2.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[2][2] == R.drawable.ho_i1) {
                        winLine3.setVisibility(View.VISIBLE);
                    }

                    break;
                case 4:// rect 1 o/p
                    if (itemsOnSpin[0][0] == R.drawable.ho_i1) {
                        winLine1.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[1][1] == R.drawable.ho_i1) {
                        winLine2.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[2][2] == R.drawable.ho_i1) {
                        winLine3.setVisibility(View.VISIBLE);
                    }

                    break;
                case 5:// rect 1 i/p
                    if (itemsOnSpin[0][2] == R.drawable.ho_i1) {
                        winLine1.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[1][1] == R.drawable.ho_i1) {
                        winLine2.setVisibility(View.VISIBLE);
                    }
                    if (itemsOnSpin[2][0] == R.drawable.ho_i1) {
                        winLine3.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        } else {
            winLine1.setVisibility(View.VISIBLE);
            winLine2.setVisibility(View.VISIBLE);
            winLine3.setVisibility(View.VISIBLE);
        }
        // The array is overwritten by getLocationOnScreen; only the x it returns is used, while
        // each rectangle's y comes from the row formula.
        int[] location = new int[]{1, 2};
        wView1.getLocationOnScreen(location);
        // Same top as the reels in initWheelView; rows sit at top - 3, top + (h - 10) / 3 and top
        // + 2(h - 10) / 3. Example with h = 658.125 and top 301: rows at 298, 517 and 733.
        int topLocation = (int) (mHeight / 2 - 390 * mScale);
        int endTop;
        // Reel 1 row per line: center for 2, bottom for 3 and 5, top for 1, 4 and any other
        // number.
        if (line == 2) {
            endTop = (int) (topLocation + (mWheelViewHeight - 10) / 3);

        } else if (line == 3 || line == 5) {
            endTop = (int) (topLocation + (mWheelViewHeight - 10) * 2 / 3);
        } else {
            endTop = topLocation - 3;
        }

        // Each rectangle is one reel wide and a third of the reel high, one icon cell.
        winLine1.setEndPoints(location[0], endTop, wView1.getWidth(),
                wView1.getHeight() / 3);

        if (line == 2 || line == 4 || line == 5) {
            endTop = (int) (topLocation + (mWheelViewHeight - 10) / 3);

        } else if (line == 3) {

            endTop = (int) (topLocation + (mWheelViewHeight - 10) * 2 / 3);
        } else {

            endTop = topLocation - 3;
        }
        wView2.getLocationOnScreen(location);

        winLine2
                .setEndPoints(location[0], endTop, wView2.getWidth(),
                        wView2.getHeight() / 3);

        if (line == 2) {
            endTop = (int) (topLocation + (mWheelViewHeight - 10) / 3);

        } else if (line == 3 || line == 4) {

            endTop = (int) (topLocation + (mWheelViewHeight - 10) * 2 / 3);
        } else {

            endTop = topLocation - 3;
        }
        wView3.getLocationOnScreen(location);
        winLine3
                .setEndPoints(location[0], endTop, wView3.getWidth(),
                        wView3.getHeight() / 3);
        Log.w(tag,
                location[0]
                        + ":"
                        + endTop
                        + ":"
                        + location[0]
                        + (wView3.getWidth() + ":" + location[1] + wView3
                        .getHeight() / 3));

    }

    /**
     * Builds the max-bet button in code two quarter-steps from the left and 200 units below the
     * reels. setId gives it R.id.bet_max so onClick and changeButtonStates can find it; the
     * constructor size is replaced by the 130-unit square set below.
     */
    private void addMaxBetButton() {

        ImageView maxBet = new ImageView(this);
        maxBet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bet_max_selector));
        maxBet.setContentDescription(getString(R.string.max_bet));
        FrameLayout.LayoutParams maxButtonParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (110 * mScale));
        maxButtonParams.leftMargin = (int) (buttonWidthMargin * 2 + 20 * mScale);
        maxButtonParams.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + 200 * mScale);
        maxButtonParams.width = (int) (130 * mScale);
        maxButtonParams.height = (int) (130 * mScale);
        maxBet.setLayoutParams(maxButtonParams);
        parentLayout.addView(maxBet);
        maxBet.setId(R.id.bet_max);
        maxBet.setOnClickListener(this);
    }

    /**
     * Reuses a layout frame as the pay-line button, keeps its label view for the line count and
     * assigns the spin_line_button id that onClick dispatches on.
     */
    private void addSpinLineButton() {
        customPayLineButton = (FrameLayout) findViewById(R.id.customPayLineButton);

        payLineButtonView = (StyledTextView) customPayLineButton
                .findViewById(R.id.customBetAmountText);

        payLineButtonView.setText("1 Line");
        FrameLayout.LayoutParams maxButtonParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (110 * mScale));
        maxButtonParams.leftMargin = (int) (buttonWidthMargin + 20 * mScale);
        maxButtonParams.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + 200 * mScale);
        maxButtonParams.width = (int) (130 * mScale);
        maxButtonParams.height = (int) (130 * mScale);
        customPayLineButton.setLayoutParams(maxButtonParams);
        customPayLineButton.setId(R.id.spin_line_button);

        customPayLineButton.setOnClickListener(this);
    }

    /**
     * Largest button, 150 units square, three quarter-steps from the left and 190 units below the
     * reels; it carries the spin_button id.
     */
    private void addSpinButton() {
        ImageView spinBut = new ImageView(this);
        spinBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.spin_button));
        spinBut.setContentDescription(getString(R.string.spin));
        FrameLayout.LayoutParams maxButtonParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (110 * mScale));
        maxButtonParams.leftMargin = (int) (buttonWidthMargin * 3 + 5 * mScale);
        maxButtonParams.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + 190 * mScale);
        maxButtonParams.width = (int) (150 * mScale);
        maxButtonParams.height = (int) (150 * mScale);
        spinBut.setLayoutParams(maxButtonParams);
        parentLayout.addView(spinBut);
        spinBut.setId(R.id.spin_button);
        spinBut.setOnClickListener(this);
    }

    /**
     * Chip button at the left edge. Its params are also kept in betOneParams, whose height places
     * the row of buttons beneath it.
     */
    private void addBetOneButton() {
        customBetAmountButton = (FrameLayout) findViewById(R.id.customBetAmountButton);

        betAmountButtonView = (StyledTextView) customBetAmountButton
                .findViewById(R.id.customBetAmountText);

        betAmountButtonView.setText("1 Chip");
        FrameLayout.LayoutParams betOneParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (200 * mScale));
        betOneParams.leftMargin = (int) (20 * mScale);
        betOneParams.topMargin = (int) (mHeight / 2
                - 390 * mScale
                + mWheelViewHeight + mScale * 200);
        betOneParams.width = (int) (130 * mScale);
        betOneParams.height = (int) (130 * mScale);
        customBetAmountButton.setLayoutParams(betOneParams);
        customBetAmountButton.setId(R.id.select_bet);
        customBetAmountButton.setOnClickListener(this);
        this.betOneParams = betOneParams;
    }

    /**
     * Placed below the chip button, its 130-unit height plus 210 units, and left invisible;
     * moreButtonParams is kept for the bonus button's position.
     */
    private void addMoreGamesButton() {

        ImageView moreGamesButton = new ImageView(this);
        moreGamesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_moregames_selector));
        FrameLayout.LayoutParams moreButtonParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (110 * mScale));

        moreButtonParams.leftMargin = (int) (20 * mScale);
        moreButtonParams.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + betOneParams.height + 210 * mScale);
        moreButtonParams.width = (int) (200 * mScale);
        moreButtonParams.height = (int) (64 * mScale);
        moreGamesButton.setLayoutParams(moreButtonParams);
        parentLayout.addView(moreGamesButton);
        moreGamesButton.setId(R.id.btn_moregames);
        moreGamesButton.setOnClickListener(this);
        this.moreButtonParams = moreButtonParams;
        moreGamesButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sits 20 units right of the more-games slot on the same row. Clicks pay out only while the
     * bonus icon is visible, per the check in onClick.
     */
    private void addFreeCoinsButton() {
        ImageView freeCoinsButton = new ImageView(this);
        freeCoinsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_freecoins_selector));
        freeCoinsButton.setContentDescription(getString(R.string.hourly_bonus));
        FrameLayout.LayoutParams freeCoinsButtonParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (110 * mScale));
        // 40 for margin
        freeCoinsButtonParams.leftMargin = (int) (mScale * 20
                + moreButtonParams.width + mScale * 20);
        freeCoinsButtonParams.topMargin = (int) (mHeight / 2 - 390 * mScale
                + mWheelViewHeight + betOneParams.height + 210 * mScale);
        freeCoinsButtonParams.width = (int) (200 * mScale);
        freeCoinsButtonParams.height = (int) (64 * mScale);

        freeCoinsButton.setLayoutParams(freeCoinsButtonParams);
        parentLayout.addView(freeCoinsButton);
        freeCoinsButton.setId(R.id.btn_freecoins);
        freeCoinsButton
                .setOnClickListener(this);
    }

    private void addPayLineButton() {

        ImageButton betOne = new ImageButton(this);
        betOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.bet_one_button));
        FrameLayout.LayoutParams betOneParams = new FrameLayout.LayoutParams(
                (int) mScale * 110, (int) (110 * mScale));

        betOneParams.leftMargin = (int) (30 * mScale);
        betOneParams.topMargin = (int) (840 * mScale);
        betOne.setLayoutParams(betOneParams);
        parentLayout.addView(betOne);
        betOne.setId(R.id.select_bet);
        betOne.setOnClickListener(this);
    }

    /**
     * Locks or unlocks the four play buttons. A spin disables them and clearAllAnimations(1)
     * enables them after the win chain ends, so a new spin cannot start while a result is shown.
     */
    private void changeButtonStates(boolean state) {
        customPayLineButton.setEnabled(state);
        customBetAmountButton.setEnabled(state);
        findViewById(R.id.bet_max).setEnabled(state);
        findViewById(R.id.spin_button).setEnabled(state);

    }

    /**
     * Moves the first coin to the given path point by setting its translation.
     */
    @SuppressLint("NewApi")
    public void setButtonLoc(PathPoint newLoc) {
        coin1.setTranslationX(newLoc.mX);
        coin1.setTranslationY(newLoc.mY);
    }

    /**
     * Starts an ArcTranslate on the first coin and hides the coin when the animation ends.
     */
    private void coinAnimation() {
        ArcTranslate animation = new ArcTranslate(4000, 0, 0f, 0, -mWidth * 2,
                0, -mHeight * 5 / 4);
        coin1.startAnimation(animation);
        animation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FlatGameActivity.this.coin1.setVisibility(View.GONE);

            }

        });

    }

    /**
     * Wires one reel: its own shuffled adapter, a random start index from 0 to 9, the shared
     * listeners so the scroll end can trigger scoring, cyclic wrapping and disabled input.
     */
    private WheelView initWheel(int id) {
        WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        wheel.setCurrentItem((int) (Math.random() * 10));
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);

        return wheel;
    }

    private boolean test() {
        int value = getWheel(R.id.slot_1).getCurrentItem();
        return testWheelValue(R.id.slot_2, value)
                && testWheelValue(R.id.slot_3, value);
    }

    /**
     * Stores a bitmap only when the key is absent, so the first scaled copy for an id is kept.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    @SuppressLint("NewApi")
    public Bitmap getBitmapFromMemCache(Integer key) {
        return mMemoryCache.get(key);
    }

    /**
     * Decodes every frame of every icon and the transparent placeholder, scales each to
     * IMAGE_WIDTH x IMAGE_HEIGHT times mScale and caches it by resource id. The reels, the
     * blanking of winning cells and the win animations all read these entries.
     */
    public void createAnimationDrawables() {
        for (int[] frames : itemsAnimation) {

            for (int id : frames) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                        scaleX(IMAGE_WIDTH), scaleY(IMAGE_HEIGHT), true);
                addBitmapToMemoryCache(id, scaledBitmap);

            }
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.flat_transparent);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                scaleX(IMAGE_WIDTH), scaleY(IMAGE_HEIGHT), true);
        addBitmapToMemoryCache(R.drawable.flat_transparent, scaledBitmap);
    }

    /**
     * Builds a frame animation for one reel's cell on a winning line: position 0 takes the icon
     * above the current one, 2 the one below, anything else the current icon. Each frame lasts 300
     * ms and the frame list is played three times; a single-frame icon gets three extra copies, so
     * with the rows in itemsAnimation every animation is 6 frames, 1.8 seconds.
     */
    private AnimationDrawableWithListener getAnimationForReel(WheelView wView,
                                                              int postionForReelOne) {
        AnimationDrawableWithListener reelAnimationDrawable = new AnimationDrawableWithListener();
        int i = 0, j = 0;
        int item = 0;
        if (postionForReelOne == 0) {// 0
            item = getPreviousItem(wView);

        } else {
            if (postionForReelOne == 2) {
                item = getNextItem(wView);

            } else {
                item = getCurrentItem(wView);

            }

        }

        // Turns the icon id into its row in itemsAnimation by matching the first frame; afterwards
        // item holds an index, not an id.
        for (i = 0; i < itemsAnimation.length; i++) {
            if (item == itemsAnimation[i][0]) {
                item = i;
                break;
            }
        }

        int[] anim = itemsAnimation[item];
        Drawable d;
        // j wraps back to 0 to restart the frame list while i counts three passes over it.
        for (i = 0, j = 0; i < (anim.length * 3); i++, j++) {
            if (j == anim.length) {
                j = 0;
            }
            d = new BitmapDrawable(
                    getResources(),
                    getBitmapFromMemCache(itemsAnimation[item][j]));
            reelAnimationDrawable.addFrame(d, 300);

        }
        if (anim.length == 1) {
            for (i = 0; i < 3; i++) {
                d = new BitmapDrawable(
                        getResources(),
                        getBitmapFromMemCache(itemsAnimation[item][0]));
                reelAnimationDrawable.addFrame(d, 300);
            }
        }
        return reelAnimationDrawable;
    }

    private void checkAndStartAnimation(final WheelView wView) {
    }

    private void updateStatus() {

        final IconImageView iV = (IconImageView) wView1
                .getViewItem(0);
        int[] location = new int[]{1, 2};
        wView1.getLocationOnScreen(location);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.w(tag, "changing bitmap");
                final Bitmap bm = getBitmapFromMemCache(R.drawable.flat_transparent);
                iV.setImageBitmap(bm);
                wView1.postInvalidate();
                ((SlotMachineAdapter) wView1.getViewAdapter())
                        .setImgDirty(getPreviousItem(wView1));
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 300);

                ImageView reelAnimation = new ImageView(FlatGameActivity.this);
                FrameLayout.LayoutParams reel1params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                reel1params.leftMargin = location[0] + 10;
                reel1params.topMargin = location[1] + (wView1.getHeight() - 10) / 3;
                reelAnimation.setLayoutParams(reel1params);
                parentLayout.addView(reelAnimation);

            }
        }, 1000);

        Log.w(tag, "items:" + wView1.getCurrentItem());
        Toast.makeText(FlatGameActivity.this,
                "Congrats animation:" + wView1.getCurrentItem(),
                Toast.LENGTH_SHORT).show();
        if (test()) {
            Toast.makeText(FlatGameActivity.this, "Congrats",
                    Toast.LENGTH_SHORT).show();
            SlotMachineAdapter viewAdapter = (SlotMachineAdapter) getWheel(
                    R.id.slot_1).getViewAdapter();
            Log.w(tag, location[0] + ":" + location[1]);

        }

    }

    /**
     * Credits the spin once the win chain finishes: base pays from all full-line and two-icon wins
     * are summed and multiplied by chips per line. Example: lines paying 100 and 8 with 3 chips
     * add 324 credits. With no wins the boxes keep their values.
     */
    private void updateTotalAmount() {
        if (amountWonPerLine.size() > 0) {
            for (int amount : amountWonPerLine) {

                winAmount += amount;
            }
            int amountWon = winAmount * selectedBetAmount;
            totalAmount += amountWon;

            winAmountView.setText(amountWon + "");
            creditsBox.setText(totalAmount + "");
            Log.w("hal-slot", "updating total amount won:" + totalAmount);
        }
    }

    /**
     * Level 0 ends the full-line phase by clearing winningLines only. Level 1 ends the whole
     * result: it clears the pay and two-icon lists, unlocks the buttons, notifies gameInterface
     * and may show an interstitial. Both stop the spin sound.
     */
    private void clearAllAnimations(int level) {
        if (level == 0) {
            winningLines.clear();
        } else {
            amountWonPerLine.clear();
            winning2Icons.clear();

            changeButtonStates(true);
            gameInterface.onWinAnimationDone();
            showAd();
        }
        SoundPoolManager.stopSound(spinSoundId);

    }

    /**
     * Result is uniform over 0 to 99, so an interstitial is requested after about one result in
     * four.
     */
    private void showAd() {
        Random r = new Random();
        int Low = 0;
        int High = 100;
        int Result = r.nextInt(High - Low) + Low;
        if (Result % INVERSE_ADS_RATE == 0) {
            Log.e("Add", "Helloo");
            AdHelper.showInterstitialAd(this);
        }

    }

    /**
     * drawRectangle with type 1 marks only the ho_i1 cells of the line; the message 500 ms later
     * carries arg1 1 so the handler stays in the two-icon list.
     */
    private void startAnimationFor2Icons(int line, final int nextWin) {// add animation for two icons and send message
        Log.w(tag, "won 2 icons:" + line);

        drawRectangle(line, 1);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Message msg = new Message();
                msg.what = nextWin;
                msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
        }, 500);

    }

    private void startAnimationFor1Icon(int line, final int nextWin) {// draw the rectangles for one icon

        drawRectangle(line, 2);

    }

    /**
     * Plays the win animation for one full line. The three cells are blanked with the transparent
     * bitmap and their reel indices marked dirty, so the adapter also draws them blank if it
     * rebinds a view, and animated overlays are laid on the same cells. The third reel's
     * animation, started last with the same length, signals the end: it restores the bitmaps,
     * clears the dirty marks, removes the overlays after 100 ms and sends the next index to
     * mHandler.
     */
    private void startAnimationForLine(int line, final int nextWin) {
        IconImageView iV1 = getImageViewForReelOne(line);
        IconImageView iV2 = getImageViewForReelTwo(line);
        IconImageView iV3 = getImageViewForReelThree(line);

        drawRectangle(line, 0);
        final int[] location = new int[]{1, 2};
        wView1.getLocationOnScreen(location);

        // Original bitmaps are kept so they can be put back when the animation finishes.
        BitmapDrawable drawable = (BitmapDrawable) iV1.getDrawable();
        final Bitmap origItem1 = drawable.getBitmap();

        drawable = (BitmapDrawable) iV2.getDrawable();
        final Bitmap origItem2 = drawable.getBitmap();

        drawable = (BitmapDrawable) iV3.getDrawable();
        final Bitmap origItem3 = drawable.getBitmap();
        final Bitmap bm = getBitmapFromMemCache(R.drawable.flat_transparent);
        iV1.setImageBitmap(bm);
        iV2.setImageBitmap(bm);
        iV3.setImageBitmap(bm);

        wView1.postInvalidate();
        wView2.postInvalidate();
        wView3.postInvalidate();

        ((SlotMachineAdapter) wView1.getViewAdapter())
                .setImgDirty(getItemForReelOne(line));
        ((SlotMachineAdapter) wView2.getViewAdapter())
                .setImgDirty(getItemForReelTwo(line));
        ((SlotMachineAdapter) wView3.getViewAdapter())
                .setImgDirty(getItemForReelThree(line));

        // getPostionForReelOne gives the row, 0 to 2, used both to place the overlay and to choose
        // which icon is animated.
        final ImageView animation1 = getAimationImageView(location, line,
                getPostionForReelOne(line), wView1);
        AnimationDrawable aD = getAnimationForReel(wView1,
                getPostionForReelOne(line));
        // One-shot, so each overlay stops on its last frame instead of looping.
        aD.setOneShot(true);
        animation1.setBackgroundDrawable(aD);
        aD.start();

        wView2.getLocationOnScreen(location);
        final ImageView animation2 = getAimationImageView(location, line,
                getPostionForReelTwo(line), wView2);
        AnimationDrawable aD2 = getAnimationForReel(wView2,
                getPostionForReelTwo(line));
        aD2.setOneShot(true);
        animation2.setBackgroundDrawable(aD2);
        aD2.start();

        wView3.getLocationOnScreen(location);
        final ImageView animation3 = getAimationImageView(location, line,
                getPostionForReelThree(line), wView3);
        AnimationDrawableWithListener aD3 = getAnimationForReel(wView3,
                getPostionForReelThree(line));
        aD3.setOneShot(true);
        animation3.setBackgroundDrawable(aD3);

        aD3.setAnimationFinishListener(new IAnimationFinishListener() {
            @Override
            public void onAnimationFinished() {
                ((SlotMachineAdapter) wView1.getViewAdapter())
                        .clearDirtyImages();
                ((SlotMachineAdapter) wView2.getViewAdapter())
                        .clearDirtyImages();
                ((SlotMachineAdapter) wView3.getViewAdapter())
                        .clearDirtyImages();
                iV1.setImageBitmap(origItem1);
                wView1.postInvalidate();
                iV2.setImageBitmap(origItem2);
                wView2.postInvalidate();
                iV3.setImageBitmap(origItem3);
                wView3.postInvalidate();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentLayout.removeView(animation1);
                        parentLayout.removeView(animation2);
                        parentLayout.removeView(animation3);
                    }
                }, 100);

                Message msg = new Message();
                msg.what = nextWin;
                msg.arg1 = 0;
                mHandler.sendMessage(msg);

            }
        });
        aD3.start();
    }

    private void drawWinningLine(int line) {
        int[] location = new int[]{1, 2};
        int[] locationEnd = new int[]{1, 2};

        wView1.getLocationOnScreen(location);
        wView3.getLocationOnScreen(locationEnd);
        int top = (int) (mHeight / 2 - 390 * mScale);
        DrawView winLine = null;

        switch (line) {
            case 2: {
                winLine = (DrawView) findViewById(R.id.winlineView2);
                winLine.setVisibility(View.VISIBLE);
                int y = (int) (top + (mWheelViewHeight - 10) / 3 + mWheelViewHeight / 6);

                winLine.setEndPoints(location[0], y, locationEnd[0]
                        + wView1.getWidth(), y, line);
                break;
            }
            case 3: {
                winLine = (DrawView) findViewById(R.id.winlineView3);
                winLine.setVisibility(View.VISIBLE);
                int y = (int) (top + (mWheelViewHeight - 10) * 2 / 3 + mWheelViewHeight / 6);

                winLine.setEndPoints(location[0], y, locationEnd[0]
                        + wView1.getWidth(), y, line);
                break;
            }
            case 1: {
                winLine = (DrawView) findViewById(R.id.winlineView1);
                winLine.setVisibility(View.VISIBLE);
                int y = (int) (top - 3 + mWheelViewHeight / 6);

                winLine.setEndPoints(location[0], y, locationEnd[0]
                        + wView1.getWidth(), y, line);
                break;
            }
            case 4: {

                winLine = (DrawView) findViewById(R.id.winlineView4);
                winLine.setVisibility(View.VISIBLE);
                int y = (int) (top + mWheelViewHeight / 6 - 20 * mScale);
                int yEnd = (int) (top + mWheelViewHeight * 2f / 3
                        + mWheelViewHeight / 6 + 20 * mScale);

                winLine.setEndPoints(location[0], y, locationEnd[0]
                        + wView1.getWidth(), yEnd, line);

                break;
            }
            case 5: {

                winLine = (DrawView) findViewById(R.id.winlineView5);
                winLine.setVisibility(View.VISIBLE);
                int y = (int) (top + mWheelViewHeight * 2f / 3
                        + mWheelViewHeight / 6 + 20 * mScale);
                int yEnd = (int) (top + mWheelViewHeight / 6 - 20 * mScale);

                winLine.setEndPoints(location[0], y, locationEnd[0]
                        + wView1.getWidth(), yEnd, line);

                break;
            }

        }
    }

    /**
     * Adds a wrap-content ImageView to the root frame at the cell for the given row: 10 pixels
     * right of the reel's screen x and at the same row tops as drawRectangle. The caller removes
     * it when the animation ends.
     */
    private ImageView getAimationImageView(int[] location, int line,
                                           int position, WheelView wView) {
        ImageView reelAnimation = new ImageView(this);
        int top = (int) (mHeight / 2 - 390 * mScale);
        FrameLayout ll1 = (FrameLayout) findViewById(R.id.parentLayout);
        FrameLayout.LayoutParams reel1params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        reel1params.leftMargin = location[0] + 10;
        if (position == 1) {
            reel1params.topMargin = (int) (top + (mWheelViewHeight - 10) / 3);
        } else if (position == 2) {

            reel1params.topMargin = (int) (top + (mWheelViewHeight - 10) * 2 / 3);
        } else {

            reel1params.topMargin = top - 3;

        }

        reelAnimation.setLayoutParams(reel1params);
        ll1.addView(reelAnimation);
        return reelAnimation;
    }

    private int getItemForReelOne(int line) {
        switch (line) {
            case 1:// rect 1 row 1 all icons
                return getPreviousPosition(wView1);

            case 2:// rect 2 row 2 all icons
                return wView1.getCurrentItem();

            case 3:// rect 3 row 3 all icons
                return getNextPosition(wView1);

            case 4:// rect 1 o/p
                return getPreviousPosition(wView1);

            case 5:// rect 1 i/p
                return getNextPosition(wView1);

            default:
                return getNextPosition(wView1);
        }
    }

    /**
     * Index of the icon above the current one. Every icon id appears once per reel, so this is the
     * current index minus one, wrapping 0 to 8 on the nine-item reel; 0 is returned if no match is
     * found.
     */
    private int getPreviousPosition(WheelView wView) {
        ArrayList<Integer> icons = (((SlotMachineAdapter) wView
                .getViewAdapter()).getReelIcons());
        int previous = getPreviousItem(wView);
        for (int i = 0; i < icons.size(); i++) {
            if (previous == icons.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Index of the icon below the current one; for example, current index 8 on the nine-item reel
     * gives 0.
     */
    private int getNextPosition(WheelView wView) {
        ArrayList<Integer> icons = (((SlotMachineAdapter) wView
                .getViewAdapter()).getReelIcons());
        int previous = getNextItem(wView);
        for (int i = 0; i < icons.size(); i++) {
            if (previous == icons.get(i)) {
                return i;
            }
        }
        return 0;
    }

    private int getItemForReelTwo(int line) {
        switch (line) {

            case 1:// rect 1 row 1 all icons
                return getPreviousPosition(wView2);
            case 2:// rect 2 row 2 all icons
                return wView2.getCurrentItem();

            case 3:// rect 3 row 3 all icons
                return getNextPosition(wView2);

            case 4:// rect 1 o/p
                return wView2.getCurrentItem();
            case 5:// rect 1 i/p
                return wView2.getCurrentItem();

            default:
                return wView2.getCurrentItem();

        }
    }

    private int getItemForReelThree(int line) {
        switch (line) {
            case 1:// rect 1 row 1 all icons
                return getPreviousPosition(wView3);

            case 2:// rect 2 row 2 all icons
                return wView3.getCurrentItem();

            case 3:// rect 3 row 3 all icons
                return getNextPosition(wView3);

            case 4:// rect 1 o/p
                return getNextPosition(wView3);

            case 5:// rect 1 i/p

                return getPreviousPosition(wView3);
            default:
                return getNextPosition(wView3);

        }
    }

    /**
     * View slots 0, 1 and 2 of the wheel hold the top, center and bottom rows; the win code relies
     * on that order matching the previous, current and next items used for scoring.
     */
    private IconImageView getImageViewForReelOne(int line) {

        switch (line) {
            case 1:// rect 1 row 1 all icons
                return (IconImageView) wView1.getViewItem(0);

            case 2:// rect 2 row 2 all icons
                return (IconImageView) wView1.getViewItem(1);

            case 3:// rect 3 row 3 all icons
                return (IconImageView) wView1.getViewItem(2);

            case 4:// rect 1 o/p
                return (IconImageView) wView1.getViewItem(0);

            case 5:// rect 1 i/p

                return (IconImageView) wView1.getViewItem(2);
            default:
                return (IconImageView) wView1.getViewItem(2);

        }
    }

    /**
     * Reel 2 uses the center slot for both diagonals and for unknown lines.
     */
    private IconImageView getImageViewForReelTwo(int line) {

        switch (line) {
            case 1:// rect 1 row 1 all icons
                return (IconImageView) wView2.getViewItem(0);

            case 2:// rect 2 row 2 all icons
                return (IconImageView) wView2.getViewItem(1);

            case 3:// rect 3 row 3 all icons
                return (IconImageView) wView2.getViewItem(2);

            case 4:// rect 1 o/p
                return (IconImageView) wView2.getViewItem(1);
            case 5:// rect 1 i/p
                return (IconImageView) wView2.getViewItem(1);

            default:
                return (IconImageView) wView2.getViewItem(1);

        }
    }

    private IconImageView getImageViewForReelThree(int line) {

        switch (line) {
            case 1:// rect 1 row 1 all icons
                return (IconImageView) wView3.getViewItem(0);

            case 2:// rect 2 row 2 all icons
                return (IconImageView) wView3.getViewItem(1);

            case 3:// rect 3 row 3 all icons
                return (IconImageView) wView3.getViewItem(2);

            case 4:// rect 1 o/p
                return (IconImageView) wView3.getViewItem(2);

            case 5:// rect 1 i/p
                return (IconImageView) wView3.getViewItem(0);

            default:
                return (IconImageView) wView3.getViewItem(0);

        }
    }

    /**
     * Row index per line for reel 1: 0 top, 1 center, 2 bottom; unknown line numbers fall back to
     * the bottom row.
     */
    private int getPostionForReelOne(int line) {
        switch (line) {
            case 1:// rect 1 row 1 all icons
                return 0;

            case 2:// rect 2 row 2 all icons
                return 1;

            case 3:// rect 3 row 3 all icons
                return 2;

            case 4:// rect 1 o/p
                return 0;

            case 5:// rect 1 i/p

                return 2;
            default:
                return 2;

        }
    }

    /**
     * For wheel two
     */
    private int getPostionForReelTwo(int line) {
        switch (line) {
            case 1:// rect 1 row 1 all icons
                return 0;

            case 2:// rect 2 row 2 all icons
                return 1;

            case 3:// rect 3 row 3 all icons
                return 2;

            default:
                return 1;

        }
    }

    private int getPostionForReelThree(int line) {
        switch (line) {
            case 1:// rect 1 row 1 all icons
                return 0;

            case 2:// rect 2 row 2 all icons
                return 1;

            case 3:// rect 3 row 3 all icons
                return 2;

            case 4:// rect 1 o/p
                return 2;

            case 5:// rect 1 i/p

                return 0;
            default:
                return 0;

        }
    }

    private int[] swap(int a, int b) {
        int[] x = new int[2];
        x[0] = b;
        x[1] = a;
        return x;
    }

    // true when two (but not all three) icons are the special icon
    private boolean testTwoSpecialIcons(int valueA, int valueB, int valueC) {
        // Example: ho_i1, ho_i1 and any other icon is a two-icon win paying 8; three ho_i1 fail
        // the first test and are scored as a full line paying 15 instead.
        return !(valueA == valueB && valueB == valueC)
                && ((valueA == (R.drawable.ho_i1) && valueB == R.drawable.ho_i1)
                || (valueA == (R.drawable.ho_i1) && valueC == R.drawable.ho_i1)
                || (valueB == (R.drawable.ho_i1) && valueC == R.drawable.ho_i1));
    }

    // true when at least one (but not all three matching) icon is the special icon
    private boolean testSpecialIcon(int valueA, int valueB, int valueC) {
        return !(valueA == valueB && valueB == valueC)
                && (valueA == (R.drawable.ho_f1)
                || valueB == (R.drawable.ho_f1) || valueC == (R.drawable.ho_f1));

    }

    /**
     * All three arguments are icon ids taken from itemsOnSpin; the result is true only when all
     * three are equal.
     */
    private boolean testLine(int value, int idA, int idB) {
        return (testWheelValue(idB, value) && testWheelValue(idA, value));
    }

    private boolean testWheelValue(int id, int value) {
        return (id == value);
    }

    /**
     * Returns wheel by Id.
     *
     * @param id the wheel Id
     * @return the wheel with passed Id
     */
    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    /**
     * Calculates the scale of the screen against a 960x640 layout.
     *
     * @return the smaller of the horizontal and vertical scale
     */
    private float scaleContents() {

        float xScale = (float) mWidth / 960;
        float yScale = (float) mHeight / 640;

        float scale = (xScale <= yScale) ? xScale : yScale;
        return scale;
    }

    private int px(float dips) {
        final float DP = this.getResources().getDisplayMetrics().density;
        return Math.round(dips * DP);
    }

    /**
     * Both axes use the same mScale, so icons keep their aspect ratio. Example: 150 at 1.6875
     * gives 253.
     */
    private int scaleX(float dp) {

        return (int) (mScale * dp);
    }

    private int scaleY(float dp) {

        return (int) (mScale * dp);
    }

    /**
     * Dispatches every button by view id. The play buttons are disabled during a spin by
     * changeButtonStates, so the bet, line and spin branches run only between results.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The layout icon can be clicked only while visible; the code-built bonus button pays only
        // when that icon is visible, that is, when the bonus is due.
        if (id == R.id.freeCoinsButton
                || (id == R.id.btn_freecoins && freeCoinButton.getVisibility() == View.VISIBLE)) {
            final Dialog freeDialog = new Dialog(this);
            freeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            freeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            freeDialog.setContentView(R.layout.paytable_popup);
            RelativeLayout freefLD = (RelativeLayout) freeDialog
                    .findViewById(R.id.popupFrame);
            freefLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.empty_bg));
            Button freepopupButton = (Button) freeDialog
                    .findViewById(R.id.popupButtonClose);
            freepopupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_button));

            StyledTextView freemaxBetInfo = new StyledTextView(this);

            freemaxBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.chips), null,
                    null, null);
            freemaxBetInfo.setCompoundDrawablePadding(5);
            freemaxBetInfo.setTextSize(20);
            freemaxBetInfo.setTextColor(getResources().getColor(R.color.white));
            freemaxBetInfo.setText("You received : "
                    + HOURLY_BONUS_AMOUNT + " hourly bonus chips. ");

            RelativeLayout.LayoutParams freelP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            freelP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            freemaxBetInfo.setLayoutParams(freelP);
            freefLD.addView(freemaxBetInfo);

            // <ImageView>
            ImageView view1 = (ImageView) freefLD
                    .findViewById(R.id.popupBg);

            freepopupButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    freeDialog.dismiss();

                }
            });
            freeDialog.show();
            // Fixes the dialog window at 480 x 480 pixels once it is shown.
            freeDialog.getWindow().setLayout(480, 480);

            // Claiming stores the current time, so the icon stays hidden until another hour passes
            // and the poll in initFreeCoinsHandler shows it again.
            Prefs.saveLongToPrefs(getString(R.string.dailyBonus),
                    System.currentTimeMillis());
            totalAmount += HOURLY_BONUS_AMOUNT;
            creditsBox.setText(totalAmount + "");
            freeCoinButton.setVisibility(View.GONE);

        } else if (id ==  R.id.soundOnButton) {
            view.setVisibility(View.GONE);
            findViewById(R.id.soundOffButton).setVisibility(
                    View.VISIBLE);
            // 0 turns sound off; addSoundButton reads this value on the next launch.
            Prefs.saveIntToPrefs(
                    getString(R.string.sound_prefs), 0);
            isSoundEnable = false;
            SoundPoolManager.setSoundEnabled(isSoundEnable);

        } else if (id == R.id.soundOffButton) {
            view.setVisibility(View.GONE);
            findViewById(R.id.soundOnButton).setVisibility(
                    View.VISIBLE);
            Prefs.saveIntToPrefs(
                    getString(R.string.sound_prefs), 1);
            isSoundEnable = true;
            SoundPoolManager.setSoundEnabled(isSoundEnable);
        }
        else if (id == R.id.leaderboardButton) {
            // leaderboard does nothing

        }
        else if (id == R.id.payTableInfoButton) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            /* hide the title of Dialog window */
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            /* set the laytout resource to the dialog */
            dialog.setContentView(R.layout.paytable_popup);
            /* get the resources from layout to manipulate with java code */
            RelativeLayout layout= (RelativeLayout) dialog
                    .findViewById(R.id.popupFrame);
            Button popupButton = (Button) dialog
                    .findViewById(R.id.popupButtonClose);
            popupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_button));

            // <ImageView>
            ImageView popupBackground = (ImageView) dialog
                    .findViewById(R.id.popupBg);
            popupBackground
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.pay_table));
            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } else if (id == R.id.spin_line_button) {
            findViewById(R.id.winlineView1).setVisibility(View.GONE);
            findViewById(R.id.winlineView2).setVisibility(View.GONE);
            findViewById(R.id.winlineView3).setVisibility(View.GONE);
            findViewById(R.id.winlineView4).setVisibility(View.GONE);
            findViewById(R.id.winlineView5).setVisibility(View.GONE);
            // Cycles 1 to 5 and back to 1, then recomputes the total bet. Example: 5 lines wrap to
            // 1, and with 2 chips the bet becomes 2.
            payLine++;
            if (payLine > maxPayLine) {
                payLine = 1;
            }
            Prefs.saveIntToPrefs("payLine", payLine);
            betAmount = payLine * selectedBetAmount;
            betAmountView.setText(betAmount + "");
            payLinesView.setText(payLine + "");
            if (payLine == 1) {
                payLineButtonView.setText(payLine + " Line");
            } else {
                payLineButtonView.setText(payLine + " Lines");
            }
            if (payLine == 1) {
                drawWinningLine(2);
            } else {
                for (int i = 1; i <= payLine; i++) {

                    if (i != 2) {
                        drawWinningLine(i);

                    }
                }
            }

        } else if (id == R.id.select_bet) {
            // Cycles chips per line from 1 to maximumBetAmount. Example with level 2, maximum 3:
            // 1, 2, 3, 1.
            selectedBetAmount++;
            clearWinningRectDrawables();
            if (selectedBetAmount > maximumBetAmount) {
                selectedBetAmount = 1;
            }
            Prefs.saveIntToPrefs("selectedBetAmount",
                    selectedBetAmount);
            betAmount = payLine * selectedBetAmount;
            betAmountView.setText(betAmount + "");

            if (selectedBetAmount == 1) {
                betAmountButtonView.setText(selectedBetAmount + " Chip");
            } else {
                betAmountButtonView.setText(selectedBetAmount + " Chips");
            }
        } else if (id == R.id.bet_max) {
            // Sets the highest chip count and all five lines, saves both, then triggers the spin
            // branch, which still checks the credits.
            selectedBetAmount = maximumBetAmount;
            Prefs.saveIntToPrefs("selectedBetAmount", selectedBetAmount);
            payLine = maxPayLine;
            Prefs.saveIntToPrefs("payLine", payLine);
            payLinesView.setText(payLine + "");
            payLineButtonView.setText(payLine + " Lines");
            betAmount = payLine * selectedBetAmount;
            betAmountView.setText(betAmount + "");
            if (selectedBetAmount == 1) {
                betAmountButtonView.setText(selectedBetAmount + " Chip");
            } else {
                betAmountButtonView.setText(selectedBetAmount + " Chips");
            }

            findViewById(R.id.spin_button).performClick();
        } else if (id == R.id.spin_button) {
            // A spin needs the bet to leave at least 1 credit. Example: 10 credits with a bet of
            // 10 would leave 0, so the spin is refused.
            if (totalAmount >= 1 && (totalAmount - betAmount) >= 1) {
                nbOfSpins++;
                nbOfSpinsWithoutWin++;
                spinSoundId = SoundPoolManager.playSound(this, R.raw.spinsound, -1);
                changeButtonStates(false);
                totalAmount-=betAmount;
                creditsBox.setText(totalAmount + "");
                // Reels start 300 ms apart and each scrolls for 3000 ms. slot_1 must go first,
                // because its call picks the threshold, payline and icon that the other two reuse
                // when a win is steered.
                mixWheel(R.id.slot_1, 3000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mixWheel(R.id.slot_2, 3000);
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mixWheel(R.id.slot_3, 3000);
                    }
                }, 600);
                // The spin count is also stored in Prefs; setProgressOfUser then adds one XP for
                // this spin.
                int nbOfSpinsSoFar = Prefs.getIntFromPrefs(getString(R.string.nbOfSpins), 0);
                nbOfSpinsSoFar++;
                Prefs.saveIntToPrefs(getString(R.string.nbOfSpins), nbOfSpinsSoFar);
                setProgressOfUser();
            }else{
                showNotEnoughMoneyDialog();
            }
        }
        else if (id == R.id.levelInfo) {

            // Builds the level info popup: current level, maximum chips now and at the next level,
            // one more, and the XP left, which is fib(level + 5) minus the saved XP.
            final Dialog dialogInfo = new Dialog(this);

            dialogInfo.setContentView(R.layout.paytable_popup);
            dialogInfo.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            RelativeLayout fL = (RelativeLayout) dialogInfo
                    .findViewById(R.id.popupFrame);
            Button popupButtonInfo = (Button) dialogInfo
                    .findViewById(R.id.popupButtonClose);
            popupButtonInfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_button));

            // <ImageView>
            ImageView view1 = (ImageView) dialogInfo
                    .findViewById(R.id.popupBg);

            fL.setBackgroundDrawable(getResources().getDrawable(R.drawable.empty_bg));

            StyledTextView levelInfo = new StyledTextView(this);
            levelInfo.setText("Current Level: " + levelOfUser);
            levelInfo.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.info_on), null,
                    null, null);
            levelInfo.setCompoundDrawablePadding(5);
            levelInfo.setTextSize(18);
            levelInfo.setTextColor(getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lP.topMargin = 100;
            levelInfo.setId(R.id.levelInfo);
            lP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            levelInfo.setLayoutParams(lP);
            fL.addView(levelInfo);

            LinearLayout linearLayout = new LinearLayout(this);
            RelativeLayout.LayoutParams lP1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lP1.topMargin = 50;

            lP1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            linearLayout.setLayoutParams(lP1);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            fL.addView(linearLayout);

            StyledTextView maxBetInfo = new StyledTextView(this);

            maxBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.chips), null,
                    null, null);
            maxBetInfo.setCompoundDrawablePadding(5);
            maxBetInfo.setTextSize(18);
            maxBetInfo.setTextColor(getResources().getColor(R.color.white));
            maxBetInfo.setText("Maximum Bet: " + maximumBetAmount);

            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParam.topMargin = 50;

            linearParam.gravity = Gravity.CENTER_HORIZONTAL;
            maxBetInfo.setId(R.id.maxBetInfo);
            maxBetInfo.setLayoutParams(linearParam);
            linearLayout.addView(maxBetInfo);

            int nextLevelXp = fibonacciRecusion(levelOfUser + FIBO_LEVEL);
            StyledTextView nextMaxBetInfo = new StyledTextView(this);

            nextMaxBetInfo.setTextSize(18);
            nextMaxBetInfo.setTextColor(getResources().getColor(R.color.white));
            nextMaxBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.chips), null,
                    null, null);
            nextMaxBetInfo.setCompoundDrawablePadding(5);
            nextMaxBetInfo.setText("Next Level Maximum Bet: "
                    + (maximumBetAmount + 1));

            LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParam1.topMargin = 50;
            linearParam1.gravity = Gravity.CENTER_HORIZONTAL;
            nextMaxBetInfo.setId(R.id.nextLevelMaxBetInfo);
            nextMaxBetInfo.setLayoutParams(linearParam1);

            linearLayout.addView(nextMaxBetInfo);

            StyledTextView xpToNextLevel = new StyledTextView(this);

            xpToNextLevel.setTextSize(18);
            xpToNextLevel.setTextColor(getResources().getColor(R.color.white));
            xpToNextLevel.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.chips), null,
                    null, null);
            xpToNextLevel.setCompoundDrawablePadding(5);
            xpToNextLevel.setText("XP to next Level: "
                    + (nextLevelXp - Prefs.getIntFromPrefs(
                    getString(R.string.currentLevelValue), 0)));

            LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParam2.topMargin = 50;
            linearParam2.gravity = Gravity.CENTER_HORIZONTAL;
            xpToNextLevel.setId(R.id.xpToNextLevel);
            xpToNextLevel.setLayoutParams(linearParam2);

            linearLayout.addView(xpToNextLevel);
            popupButtonInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialogInfo.dismiss();

                }
            });

            dialogInfo.show();

        }
    }
    /**
     * Shows a toast and sets the credits to 25000; the credits box shows the new total once the
     * next spin updates it.
     */
    private void showNotEnoughMoneyDialog(){

        Toast.makeText(FlatGameActivity.this, "Added  bonus amount,Will get on next round spin!!Please try again", Toast.LENGTH_LONG).show();
        totalAmount=25000;
        return;

    }



    /**
     * Shows the level-up popup at 480 x 480 pixels. The second click listener replaces the first,
     * so the close button only dismisses the dialog.
     */
    public void showLevelUp() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        /* hide the title of Dialog window */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /* set the laytout resource to the dialog */
        dialog.setContentView(R.layout.paytable_popup);
        /* get the resources from layout to manipulate with java code */
        RelativeLayout fLD = (RelativeLayout) dialog
                .findViewById(R.id.popupFrame);
        fLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.levelup));

        Button popupButton = (Button) dialog.findViewById(R.id.popupButtonClose);
        popupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_button));
        popupButton.setOnClickListener(this);

        // <ImageView>
        ImageView view1 = (ImageView) dialog.findViewById(R.id.popupBg);

        popupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        /*
         * finally show Dialog, because the life cicle of a dialog is wrapped in
		 * the activity life cycle.
		 */
        dialog.show();
        dialog.getWindow().setLayout(480, 480);

    }

    /**
     * Recursive Fibonacci with fib(1) = fib(2) = 1. Callers pass level + 5, at least 6 for saved
     * levels of 1 or more, so the base cases are reached. Example: fib(6) = 8, fib(7) = 13.
     */
    public static int fibonacciRecusion(int number) {

        if (number == 1 || number == 2) {
            return 1;
        }

        return fibonacciRecusion(number - 1) + fibonacciRecusion(number - 2);

    }

    /**
     * Loads the sound pool on a separate thread at background priority; onCreate starts it before
     * the views are built.
     */
    class SoundPoolRunnable implements Runnable {
        public void run() {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            SoundPoolManager.initSounds(FlatGameActivity.this);

        }
    }

    /**
     * Adds one XP per spin, saved under currentLevelValue. When XP reaches fib(level + 5) the
     * level rises by one, maximum chips become level + 1, XP resets to 0, and the values are
     * committed together before the level-up popup shows. Example: at level 1 the eighth spin
     * reaches level 2, which then needs 13.
     */
    private void setProgressOfUser() {
        levelOfUser = Prefs.getIntFromPrefs(
                getString(R.string.progressLevel), 1);
        levelTextView.setText(levelOfUser + "");

        int getNextLevelMeter = fibonacciRecusion((levelOfUser + FIBO_LEVEL));
        levelProgressBar.setMax(getNextLevelMeter);

        int currentLevel = Prefs.getIntFromPrefs(
                getString(R.string.currentLevelValue), 0);

        currentLevel++;
        Prefs.saveIntToPrefs(
                getString(R.string.currentLevelValue),
                currentLevel);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator animation = ObjectAnimator.ofInt(levelProgressBar,
                    "progress", currentLevel + 1);
            animation.setDuration(1500);
            animation.setInterpolator(new DecelerateInterpolator());

        }
        levelProgressBar.setProgress(currentLevel);

        if (currentLevel >= getNextLevelMeter) {

            levelOfUser++;
            levelTextView.setText(levelOfUser + "");
            maximumBetAmount = levelOfUser + 1;

            // One editor commit writes all the level-up values together.
            SharedPreferences.Editor editor = Prefs.getPreferences()
                    .edit();
            editor.putInt(getString(R.string.currentLevelValue), 0);
            editor.putInt(getString(R.string.minimumBet),
                    1);
            editor.putInt(getString(R.string.maximumBet),
                    maximumBetAmount);
            editor.putInt(getString(R.string.progressLevel),
                    levelOfUser).commit();

            levelProgressBar.setMax(fibonacciRecusion((levelOfUser + FIBO_LEVEL)));
            levelProgressBar.setProgress(1);

            showLevelUp();

        }

    }

    /**
     * Hides the three win rectangles and all five payline indicators; used at the end of each win
     * step and when the chip count changes.
     */
    private void clearWinningRectDrawables() {
        WinLineImageView winLine1 = (WinLineImageView) findViewById(R.id.winRectView);
        WinLineImageView winLine2 = (WinLineImageView) findViewById(R.id.winRectView2);
        WinLineImageView winLine3 = (WinLineImageView) findViewById(R.id.winRectView3);
        winLine1.setVisibility(View.GONE);

        winLine2.setVisibility(View.GONE);
        winLine3.setVisibility(View.GONE);
        findViewById(R.id.winlineView1).setVisibility(View.GONE);
        findViewById(R.id.winlineView2).setVisibility(View.GONE);
        findViewById(R.id.winlineView3).setVisibility(View.GONE);
        findViewById(R.id.winlineView4).setVisibility(View.GONE);
        findViewById(R.id.winlineView5).setVisibility(View.GONE);

    }

    /**
     * Spins one reel either randomly or onto a chosen win. The slot_1 call draws a new dry-spell
     * threshold and, when nbOfSpinsWithoutWin exceeds it, also picks the payline and the icon. The
     * slot_2 and slot_3 calls, made 300 and 600 ms later, reuse those fields, and the slot_3 call
     * resets them and the counter.
     */
    private void mixWheel(int id, int time) {

        WheelView wheel = getWheel(id);

        if (id == R.id.slot_1) {
            randSpinChanceForWin = Constants.randInt(4,8);
        }
        if (nbOfSpinsWithoutWin > randSpinChanceForWin) {
            if (id == R.id.slot_1) {
                shouldWinThisTime = Constants.randInt(3,4);
                whichPayLine = Constants.randInt(1,5);
            }
            if (id == R.id.slot_1) {
                // Weighted icon draw over 0 to 999: 0 to 220 gives ho_h1 (221 values), 771 to 890
                // ho_1 (120), the five middle bands 110 each, 891 to 959 hd_a1 (69) and 960 to 999
                // ho_b1 (40). The field chance turns from the roll into an icon id here.
                chance = (int) (Math.random() * 1000);

                if (chance <= 100) {
                    chance = R.drawable.ho_h1;
                } else if (chance > 100 && chance <= 220) {
                    chance = R.drawable.ho_h1;
                } else if (chance > 220 && chance <= 330) {
                    chance = R.drawable.ho_g1;
                } else if (chance > 330 && chance <= 440) {
                    chance = R.drawable.ho_f1;
                } else if (chance > 440 && chance <= 550) {
                    chance = R.drawable.ho_e1;
                } else if (chance > 550 && chance <= 660) {
                    chance = R.drawable.ho_i1;
                } else if (chance > 660 && chance <= 770) {
                    chance = R.drawable.ho_d1;
                } else if (chance > 770 && chance <= 890) {
                    chance = R.drawable.ho_1;
                } else if (chance > 890 && chance < 960) {
                    chance = R.drawable.hd_a1;
                } else if (chance >= 960) {
                    chance = R.drawable.ho_b1;
                }

                Log.w("hal-slot", " winning icon: " + chance);
            }
            winSlot(id, time, chance, whichPayLine);
            if (id == R.id.slot_3) {
                nbOfSpinsWithoutWin = 0;

                shouldWinThisTime = -1;
                whichPayLine = -1;
                chance = -1;
                randSpinChanceForWin = -1;

            }
        } else {
            scrollWheel(wheel, time);
        }

    }

    /**
     * Random spin: a scroll amount from -950 to -901 is passed to the wheel with the duration.
     */
    private void scrollWheel(WheelView wheel, int time) {
        SlotMachineAdapter viewAdapter = ((SlotMachineAdapter) wheel
                .getViewAdapter());
        int scroll = (int) (Math.random() * 50) - 950;
        wheel.scroll(scroll, time);

    }

    private void winSlot(int id, int time, int whichIcon, int which) {

        WheelView wheel = getWheel(id);
        int diff = 0;
        int currentItem = wheel.getCurrentItem();
        SlotMachineAdapter adapter = (SlotMachineAdapter) wheel
                .getViewAdapter();

        // Icon ids are unique within a reel, so at most one index matches and the wheel is
        // scrolled once.
        for (int i = 0; i < adapter.getItemsCount(); i++) {

            if (whichIcon == adapter.getReelIcons().get(i)) {

                int scroll = (int) (Math.random() * 50) - 950;

                scroll = (scroll / 9) * 9;

                switch (which) {
                    case 1:
                        diff = (10 - currentItem) + i;
                        break;
                    case 2:
                        diff = (9 - currentItem) + i;
                        break;
                    case 3:
                        diff = (8 - currentItem) + i;
                        break;
                    case 4:// \ 10, 9, 8
                        if (id == R.id.slot_1) {
                            diff = (10 - currentItem) + i;
                        } else {
                            if (id == R.id.slot_2) {
                                diff = (9 - currentItem) + i;
                            } else {
                                if (id == R.id.slot_3) {
                                    diff = (8 - currentItem) + i;
                                }
                            }
                        }
                        break;
                    case 5:// / 8, 9, 10

                        if (id == R.id.slot_1) {
                            diff = (8 - currentItem) + i;
                        } else {
                            if (id == R.id.slot_2) {
                                diff = (9 - currentItem) + i;
                            } else {
                                if (id == R.id.slot_3) {
                                    diff = (10 - currentItem) + i;
                                }
                            }
                        }
                        break;

                }
                scroll = scroll + diff;

                if (id == R.id.slot_3) {
                    wheel.scroll(scroll, time);
                } else {
                    wheel.scroll(scroll, time);
                }
            }

        }
    }

    /**
     * Scores the stopped reels. It reads each reel's above, current and below icons into
     * itemsOnSpin, checks the five lines for three equal icons and again for two ho_i1 icons, both
     * gated by payLine, and records line numbers and base pays in the shared lists. It then sends
     * the first handler message, index 0 with full lines, even when nothing won.
     */
    private void getWinningNumbers() {
        winningLines.clear();
        winning2Icons.clear();
        amountWonPerLine.clear();
        winAmount = 0;

        itemsOnSpin[0][0] = getPreviousItem(wView1);// 0
        itemsOnSpin[0][1] = getCurrentItem(wView1);// 1
        itemsOnSpin[0][2] = getNextItem(wView1);// 2
        itemsOnSpin[1][0] = getPreviousItem(wView2);
        itemsOnSpin[1][1] = getCurrentItem(wView2);
        itemsOnSpin[1][2] = getNextItem(wView2);
        itemsOnSpin[2][0] = getPreviousItem(wView3);
        itemsOnSpin[2][1] = getCurrentItem(wView3);
        itemsOnSpin[2][2] = getNextItem(wView3);

        Log.w(tag, Arrays.toString(itemsOnSpin[0]));
        Log.w(tag, Arrays.toString(itemsOnSpin[1]));
        Log.w(tag, Arrays.toString(itemsOnSpin[2]));

        // Row 1 i.e center row
        boolean isLine = testLine(itemsOnSpin[0][1], itemsOnSpin[1][1],
                itemsOnSpin[2][1]);
        int amountWonInLine;

        if (isLine) {
            amountWonInLine = getWinningAmountFromLine(itemsOnSpin[0][1]);
            amountWonPerLine.add(amountWonInLine);
            winningLines.add(2);
        }
        // Row 2 top row
        isLine = testLine(itemsOnSpin[0][0], itemsOnSpin[1][0],
                itemsOnSpin[2][0]);
        if (isLine && payLine > 1) {
            amountWonInLine = getWinningAmountFromLine(itemsOnSpin[0][0]);
            amountWonPerLine.add(amountWonInLine);
            winningLines.add(1);
        }
        // Row 3 bottom row
        isLine = testLine(itemsOnSpin[0][2], itemsOnSpin[1][2],
                itemsOnSpin[2][2]);
        if (isLine && payLine > 2) {
            amountWonInLine = getWinningAmountFromLine(itemsOnSpin[0][2]);
            amountWonPerLine.add(amountWonInLine);
            winningLines.add(3);
        }
        isLine = testLine(itemsOnSpin[0][0], itemsOnSpin[1][1],
                itemsOnSpin[2][2]);
        if (isLine && payLine > 3) {
            amountWonInLine = getWinningAmountFromLine(itemsOnSpin[0][0]);
            amountWonPerLine.add(amountWonInLine);
            winningLines.add(4);
        }
        isLine = testLine(itemsOnSpin[0][2], itemsOnSpin[1][1],
                itemsOnSpin[2][0]);
        if (isLine && payLine > 4) {
            amountWonInLine = getWinningAmountFromLine(itemsOnSpin[0][2]);
            amountWonPerLine.add(amountWonInLine);
            winningLines.add(5);
        }

        // special line row wise
        isLine = testTwoSpecialIcons(itemsOnSpin[0][1], itemsOnSpin[1][1],
                itemsOnSpin[2][1]);
        // A line cannot hold both a full match and a two-icon win, because testTwoSpecialIcons
        // rejects three equal icons, so amountWonPerLine has one entry per winning line and type.
        if (isLine) {
            amountWonInLine = getWinningAmountFromTwoSpecialIconLine();
            amountWonPerLine.add(amountWonInLine);
            winning2Icons.add(2);
        }
        isLine = testTwoSpecialIcons(itemsOnSpin[0][0], itemsOnSpin[1][0],
                itemsOnSpin[2][0]);
        if (isLine && payLine > 1) {
            amountWonInLine = getWinningAmountFromTwoSpecialIconLine();
            amountWonPerLine.add(amountWonInLine);
            winning2Icons.add(1);
        }
        isLine = testTwoSpecialIcons(itemsOnSpin[0][2], itemsOnSpin[1][2],
                itemsOnSpin[2][2]);
        if (isLine && payLine > 2) {
            amountWonInLine = getWinningAmountFromTwoSpecialIconLine();
            amountWonPerLine.add(amountWonInLine);
            winning2Icons.add(3);
        }

        isLine = testTwoSpecialIcons(itemsOnSpin[0][0], itemsOnSpin[1][1],
                itemsOnSpin[2][2]);
        if (isLine && payLine > 3) {
            amountWonInLine = getWinningAmountFromTwoSpecialIconLine();
            amountWonPerLine.add(amountWonInLine);
            winning2Icons.add(4);
        }
        isLine = testTwoSpecialIcons(itemsOnSpin[0][2], itemsOnSpin[1][1],
                itemsOnSpin[2][0]);
        if (isLine && payLine > 4) {
            amountWonInLine = getWinningAmountFromTwoSpecialIconLine();
            amountWonPerLine.add(amountWonInLine);
            winning2Icons.add(5);
        }

        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 0;
        if (winningLines.size() > 0) {
            Log.w(tag, "winning:"
                    + Arrays.asList(winningLines));

        }
        Log.w(tag, "winning 2 icons?:"
                + Arrays.asList(winning2Icons));

        Log.w(tag, "winning 1 icon?:"
                + Arrays.asList(amountWonPerLine));

        mHandler.sendMessage(msg);

        for (int amountWon : amountWonPerLine) {
            if (amountWon > 40) {

            }

        }
    }

    /**
     * Per-spin results shared by getWinningNumbers, mHandler and updateTotalAmount: line numbers
     * of full-line wins, line numbers of two-icon wins, and the base pays of both in order. They
     * are cleared when scoring starts and again at the end of the win chain.
     */
    private ArrayList<Integer> winningLines = new ArrayList<>();
    private ArrayList<Integer> winning2Icons = new ArrayList<>();
    private ArrayList<Integer> amountWonPerLine = new ArrayList<>();
    /**
     * Icon id picked by the slot_1 call of a steered spin and reused for slot_2 and slot_3; reset
     * to -1 by the slot_3 call.
     */
    int chance = -1;
    /**
     * Icon ids of the last result, by reel then row: row 0 above, 1 current, 2 below the current
     * item.
     */
    int[][] itemsOnSpin = new int[3][3];
    /**
     * Dry-spell threshold drawn on each slot_1 call in mixWheel.
     */
    int randSpinChanceForWin = -1;

    /**
     * Translates the wheel's current index into the icon id at that position of this reel's
     * shuffled order.
     */
    public int getCurrentItem(WheelView wView) {
        int currentItem = wView.getCurrentItem();
        SlotMachineAdapter adapter = (SlotMachineAdapter) wView
                .getViewAdapter();
        ArrayList<Integer> iconsList = adapter.getReelIcons();
        return iconsList.get(currentItem);
    }

    /**
     * Icon id just above the current one, wrapping from index 0 to the last. Example: current
     * index 0 on nine icons returns the id at index 8.
     */
    public int getPreviousItem(WheelView wView) {
        int currentItem = wView.getCurrentItem();
        SlotMachineAdapter adapter = (SlotMachineAdapter) wView
                .getViewAdapter();

        ArrayList<Integer> iconsList = adapter.getReelIcons();
        currentItem = iconsList.get(currentItem);
        int previousItem = 0;
        for (int i = 0; i < iconsList.size(); i++) {

            if (currentItem == iconsList.get(i)) {
                if (i == 0) {
                    previousItem = iconsList.get(iconsList.size() - 1);

                } else {
                    previousItem = iconsList.get(i - 1);

                }
                break;
            }
        }
        return previousItem;
    }

    /**
     * Icon id just below the current one, wrapping from the last index back to 0.
     */
    public int getNextItem(WheelView wView) {
        int currentItem = wView.getCurrentItem();
        SlotMachineAdapter adapter = (SlotMachineAdapter) wView
                .getViewAdapter();

        ArrayList<Integer> iconsList = adapter.getReelIcons();
        currentItem = iconsList.get(currentItem);
        int nextItem = 0;
        for (int i = 0; i < iconsList.size(); i++) {

            if (currentItem == iconsList.get(i)) {
                if (i == (iconsList.size() - 1)) {
                    nextItem = iconsList.get(0);

                } else {
                    nextItem = iconsList.get(i + 1);
                }
                break;
            }
        }
        return nextItem;
    }

    /**
     * Base pay for two ho_i1 icons on a line, before the chip multiplier.
     */
    private int getWinningAmountFromTwoSpecialIconLine() {
        return 8;
    }

    private int getWinningAmountFromSpecialIconLine() {
        return 2;

    }

    /**
     * Base pay per full line by icon, later multiplied by chips per line; unknown ids pay 0.
     * Example: three ho_g1 on the center row with 2 chips add 400 credits.
     */
    private int getWinningAmountFromLine(int value) {
        if (value == R.drawable.ho_1) {
            return 300;
        } else if (value == R.drawable.hd_a1) {
            return 1000;
        } else if (value == R.drawable.ho_b1) {
            return 500;
        } else if (value == R.drawable.ho_d1) {
            return 30;
        } else if (value == R.drawable.ho_i1) {
            return 15;
        } else if (value == R.drawable.ho_e1) {
            return 20;
        } else if (value == R.drawable.ho_f1) {
            return 50;
        } else if (value == R.drawable.ho_g1) {
            return 200;
        } else if (value == R.drawable.ho_h1) {
            return 100;
        } else {
            return 0;
        }
    }

    private int getTypeOfLineWon() {
        return 0;

    }

    /**
     * SoundPoolInterface callback; records that the sounds have loaded.
     */
    @Override
    public void onSoundLoadedListener() {
        isSoundLoaded = true;
    }

    /**
     * Wheel adapter for one reel. It holds its own shuffled list of the nine icon ids, so the
     * index-to-icon mapping differs per reel, and it serves scaled icons from the activity's
     * cache. Indices marked dirty during a win animation are drawn with the transparent bitmap
     * until clearDirtyImages.
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {
        // Layout params for image view
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                scaleX(IMAGE_WIDTH), scaleY(IMAGE_HEIGHT));

        private final Matrix matrix;
        // icons from image resource
        private ArrayList<Integer> reelIcons;
        private Context context;
        // dirty images which has animation
        private ArrayList<Integer> imageViews;

        public ArrayList<Integer> getReelIcons() {
            return reelIcons;
        }

        /**
         * Constructor
         */
        public SlotMachineAdapter(Context context) {
            this.context = context;
            matrix = new Matrix();
            matrix.postScale(mScale, mScale);

            // loading icons
            reelIcons = new ArrayList<>();
            for (int id : items) {
                reelIcons.add(id);
            }
            // Shuffling per instance gives each reel a different order; getPreviousItem and
            // getNextItem follow this order with wraparound.
            Collections.shuffle(reelIcons);
            for (int i : reelIcons) {
            }
            imageViews = new ArrayList<Integer>();
        }

        /**
         * Loads a scaled bitmap from the specified resource
         *
         * @param resourceId image resource id
         * @return Bitmap
         */
        private Bitmap loadImage(int resourceId) {
            // Decodes the source, scales it to one icon cell, recycles the full-size bitmap and
            // returns only the scaled copy.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    resourceId);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    scaleX(IMAGE_WIDTH), scaleY(IMAGE_HEIGHT), true);
            bitmap.recycle();
            return scaledBitmap;
        }

        @Override
        public int getItemsCount() {
            // Nine, the length of items, which is also the size of reelIcons.
            return items.length;
        }

        public void startAnimation() {

        }

        /**
         * Reuses the cached view when one is given, sizes it to one scaled icon and picks the
         * bitmap for this reel's icon at the index, or the transparent one for a dirty index.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            IconImageView img;

            if (cachedView != null) {
                img = (IconImageView) cachedView;
            } else {
                img = new IconImageView(context);
            }
            img.setLayoutParams(params);

            final Bitmap bitmap = getBitmapFromMemCache(reelIcons.get(index));
            if (imageViews.contains(index)) {
                Bitmap bm = getBitmapFromMemCache(R.drawable.flat_transparent);
                img.setImageBitmap(bm);

            } else {
                img.setImageBitmap(bitmap);

            }
            return img;
        }

        /**
         * Stores a reel index, not an icon id; duplicates are allowed and clearDirtyImages removes
         * them all.
         */
        public void setImgDirty(int previous) {
            imageViews.add(previous);

        }

        public void clearDirtyImages() {
            imageViews.clear();

        }

    }

    /**
     * GameInterfaces callback reached from clearAllAnimations(1) after each result; it has no body
     * here.
     */
    @Override
    public void onWinAnimationDone() {

    }

    /**
     * Until the user agrees to rate, back opens a three-way dialog: rate opens the store page and
     * saves rated=true in the HasRated preferences without closing, More Apps opens the developer
     * search and closes, and Exit closes. Once rated, back just finishes.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences rateSharedPreference = getSharedPreferences(
                "HasRated", MODE_PRIVATE);
        has_rated = rateSharedPreference.getBoolean("rated", false);
        if (!has_rated) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // yes button clicked
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(appLink));
                            startActivity(browserIntent);
                            SharedPreferences prefs = getSharedPreferences("HasRated",
                                    MODE_PRIVATE);
                            prefs.edit().putBoolean("rated", true).commit();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            Intent browserIntent1 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(moreAppsLinks));
                            startActivity(browserIntent1);
                            finish();
                            break;

                        case DialogInterface.BUTTON_NEUTRAL:
                            finish();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.wemadethisappforfree)
                    .setPositiveButton("Yes, I'll give you", dialogClickListener)
                    .setNegativeButton("More Apps!!", dialogClickListener)
                    .setNeutralButton("Exit", dialogClickListener).show();
        } else {
            FlatGameActivity.this.finish();
        }
    }
}
