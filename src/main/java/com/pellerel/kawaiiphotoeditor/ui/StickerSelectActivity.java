/*
 * Shows a four-column grid of sticker images read from asset folders, with a row of category views
 * that switch which folder fills the grid. Picking a sticker returns its asset path to the caller
 * and closes the screen. Categories tagged 6 and above open only when the preference "position_N"
 * for their number is true; otherwise a dialog offers a rewarded video ad. When the ad reports a
 * reward or completion, the static tag from the last click goes to FileUtil.SaveAdsEtat and the
 * lock overlays are refreshed from preferences.
 */
package com.pellerel.kawaiiphotoeditor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pellerel.kawaiiphotoeditor.R;
import com.pellerel.kawaiiphotoeditor.ui.adapter.Common;
import com.pellerel.kawaiiphotoeditor.utils.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerSelectActivity extends AppCompatActivity implements RewardedVideoAdListener,View.OnClickListener{

    /**
     * Result extra holding the chosen sticker's asset path, built by addStickers as folder plus
     * file name, such as "c_1/" followed by the file.
     */
    public static final String EXTRA_STICKER_ID = "extra_sticker_id";
    /**
     * Category number parsed from the last clicked view's tag; the reward callbacks pass this
     * value to SaveAdsEtat, so it must still hold the category whose dialog started the ad.
     */
    private static int tag ;
    SharedPreferences preferences;
    HorizontalScrollView horizontalScrollView;
    RecyclerView recyclerView;
    List<Integer> stickers;
    /**
     * Lock overlays for categories 6 to 11, made invisible by HidLockButton once their flags are
     * true.
     */
    ImageButton imgb_6,imgb_7,imgb_8,imgb_9,imgb_10,imgb_11;
    /**
     * Holds the listing from the most recent addStickers call and is replaced on each call.
     */
    private String[] liststickers;
    private static final String STICKERS_FOLDER = "stickers/s_";
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Unlock flag of the category clicked last, read from "position_" plus its tag.
     */
    boolean ads_etas;
    private int showAdCounter = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_sticker_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences= PreferenceManager.getDefaultSharedPreferences(this);

        horizontalScrollView=  findViewById(R.id.hsvcontrol);

        ImageView im_1= findViewById(R.id.c_1);
        ImageView im_2= findViewById(R.id.c_2);
        ImageView im_3= findViewById(R.id.c_3);
        ImageView im_4= findViewById(R.id.c_4);
        ImageView im_5= findViewById(R.id.c_5);
        ImageView im_6= findViewById(R.id.c_6);
        ImageView im_7= findViewById(R.id.c_7);
        ImageView im_8= findViewById(R.id.c_8);
        ImageView im_9= findViewById(R.id.c_9);
        ImageView im_10= findViewById(R.id.c_10);
        ImageView im_11= findViewById(R.id.c_11);

        imgb_6 = findViewById(R.id.lockb_6);
        imgb_7 = findViewById(R.id.lockb_7);
        imgb_8 = findViewById(R.id.lockb_8);
        imgb_9 = findViewById(R.id.lockb_9);
        imgb_10 = findViewById(R.id.lockb_10);
        imgb_11 = findViewById(R.id.lockb_11);

        im_1.setOnClickListener(this);
        im_2.setOnClickListener(this);
        im_3.setOnClickListener(this);
        im_4.setOnClickListener(this);
        im_5.setOnClickListener(this);
        im_6.setOnClickListener(this);
        im_7.setOnClickListener(this);
        im_8.setOnClickListener(this);
        im_9.setOnClickListener(this);
        im_10.setOnClickListener(this);
        im_11.setOnClickListener(this);

        recyclerView= findViewById(R.id.stickers_recycler_view);
        // The grid opens on the c_1 asset folder before any category is clicked.
        recyclerView.setAdapter(new StickersAdapter(addStickers("c_1"),StickerSelectActivity.this));
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));

        // Creates mRewardedVideoAd, which onStart then uses through loadRewardedVideoAd, so it has
        // to run here in onCreate.
        initAds();
        HidLockButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the unlock flags so overlays match any change made while the screen was
        // stopped.
        HidLockButton();
        loadRewardedVideoAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HidLockButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the rewarded ad instance obtained for this activity in initAds.
        mRewardedVideoAd.destroy(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the asset path back to the caller with RESULT_OK under EXTRA_STICKER_ID and closes
     * this screen.
     */
    private void onStickerSelected(final String sticker) {
        final Intent data = new Intent();
        data.putExtra(EXTRA_STICKER_ID,sticker);
        setResult(RESULT_OK, data);
        finish();
    }

    void showToast(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Each category view's tag must be a numeric string; for example a tag of "7" makes tag 7
        // and the lookup key "position_7".
        tag = Integer.valueOf(view.getTag().toString());
        ads_etas = preferences.getBoolean("position_" + tag,false);
        // categories below 6 are free, the others need a watched rewarded ad
        if (tag < 6){
            recyclerView.setAdapter(new StickersAdapter(addStickers("c_" + tag),StickerSelectActivity.this));
        }else {
            // For tag 7 with "position_7" still false, the grid stays as it was and the ad dialog
            // opens instead.
            if (ads_etas) {
                recyclerView.setAdapter(new StickersAdapter(addStickers("c_" + tag),StickerSelectActivity.this));
            } else {
                showRewardedDialog(this);
            }
        }
    }

    /**
     * Adapter over a fixed list of asset paths; a new instance replaces the old one whenever the
     * category changes.
     */
    class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder>{

        private final List<String> stickerIds;
        private final Context context;
        private final LayoutInflater layoutInflater;

        StickersAdapter(@NonNull final List<String> stickerIds, @NonNull final Context context) {
            this.stickerIds = stickerIds;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }


        @Override
        public StickerViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            return new StickerViewHolder(layoutInflater.inflate(R.layout.sticker_item,viewGroup,false));
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            StickerViewHolder(@NonNull final View itemView) {
                super(itemView);
                image= itemView.findViewById(R.id.sticker_image);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it follows any shift in the list
                        // since binding.
                        final int pos = getAdapterPosition();
                        // getAdapterPosition gives a negative value while the holder has no valid
                        // position, and such clicks are ignored.
                        if (pos >=0) onStickerSelected(getItem(pos));
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(final StickerViewHolder holder, final int position){
            // Decodes the asset at this path; an asset that cannot be opened shows the launcher
            // background drawable.
            holder.image.setImageDrawable(Common.loadDrawableImageFromAsset2(context,stickerIds.get(position)));
            // This listener on the image uses the position captured at bind time, while the row
            // listener looks it up when clicked.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStickerSelected(getItem(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerIds.size();
        }

        private String getItem(final int pos) {
            return stickerIds.get(pos);
        }

    }

    /**
     * Lists the asset folder and prefixes each entry with the folder name; a folder "c_3" holding
     * "a.png" yields "c_3/a.png". An IOException is only printed, so the grid can come out empty.
     */
    private ArrayList<String> addStickers(String path){
        ArrayList<String> listdrawables = new ArrayList<>();
        try {
            liststickers=getAssets().list(path);
            // Runs from 1 to the length and reads index i-1, so each listed entry is added once in
            // listing order.
            for (int i = 1; i <= liststickers.length; i++) {
                listdrawables.add(path+"/"+liststickers[i-1]);
                System.out.println(path+"/"+liststickers[i-1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return listdrawables;
    }


// ---------------------------------------------- ads------------------------------------------------
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts a fresh load after each close, so the next confirm in the dialog can find a
        // loaded ad.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The overlays are refreshed here before SaveAdsEtat runs; onRewardedVideoCompleted saves
        // first and refreshes after.
        HidLockButton();
        loadRewardedVideoAd();
        FileUtil.SaveAdsEtat(getBaseContext(),tag,true);
    }

    /**
     * Only hides overlays and never shows them again; flags default to false, so unset categories
     * keep their lock.
     */
    private void HidLockButton() {
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(this);
        boolean e_6 = preferences.getBoolean("position_6",false);
        boolean e_7 = preferences.getBoolean("position_7",false);
        boolean e_8 = preferences.getBoolean("position_8",false);
        boolean e_9 = preferences.getBoolean("position_9",false);
        boolean e_10 = preferences.getBoolean("position_10",false);
        boolean e_11 = preferences.getBoolean("position_11",false);

        if (e_6){ imgb_6.setVisibility(View.INVISIBLE);}
        if (e_7){ imgb_7.setVisibility(View.INVISIBLE);}
        if (e_8){ imgb_8.setVisibility(View.INVISIBLE);}
        if (e_9){ imgb_9.setVisibility(View.INVISIBLE);}
        if (e_10){ imgb_10.setVisibility(View.INVISIBLE);}
        if (e_11){ imgb_11.setVisibility(View.INVISIBLE);}
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Records the unlock for the stored tag first, so the refresh that follows can read it.
        FileUtil.SaveAdsEtat(getBaseContext(),tag,true);
        HidLockButton();
    }

    public void showRewardedDialog(Context c) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);
        alertDialog.setMessage(R.string.rewarded_dialog_text);
        alertDialog.setNegativeButton(R.string.rewarded_dialog_no, (dialog, which) -> dialog.dismiss());
        alertDialog.setPositiveButton(R.string.rewarded_dialog_yes, (dialog, which) -> {
            // If no ad is ready, a load is started and a toast shown; the user has to tap the
            // category and confirm again.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                loadRewardedVideoAd();
                Toast.makeText(StickerSelectActivity.this ,"Chek your connection ! ",Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    private void loadRewardedVideoAd() {
        // Uses the unit ID from string resources and a request built by a new MyApplication
        // object.
        mRewardedVideoAd.loadAd(this.getString(R.string.rewarded_ad_unit_id),
                new MyApplication().getAdRequest());
    }

    private void initAds() {
        AdView mAdView = findViewById(R.id.adView);
        // Loads the banner in this layout's adView.
        mAdView.loadAd(new MyApplication().getAdRequest());

        // The rewarded ad object comes from MobileAds for this context, and this activity receives
        // its callbacks.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

// -------------------------------------------------end ads----------------------------------------
}
