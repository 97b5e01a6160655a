/*
 * Sticker picker that builds packs from the app's assets and lets the user tick stickers across
 * packs before returning them. On create, an AsyncTask shows a progress dialog, queues
 * loadAssetsData on the UI thread to fill stickerPackArrayList, then in onPostExecute builds the
 * drawer adapter over that list and clicks its first row. Clicking a drawer row closes the drawer
 * and puts a fresh grid adapter for that pack into stickerList. Ticks are stored on the shared
 * StickerItemModel objects, so they survive switching packs, and the done button returns every
 * ticked model from all packs as the "imgSticker" extra with RESULT_OK.
 */
package com.dordario.picture.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.picture.R;
import com.dordario.picture.stickerview.StickerItemModel;
import com.dordario.picture.stickerview.StickerPack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Views are bound in onCreate; mAdapter stays null until addDrawerItems runs after the asset load.
 */
public class StrickerListActivity extends BaseActivity {
    RecyclerView stickerList;
    ImageView imgBack,imgDone;
    ImageView drawerToggle;
    TextView txtTitleText;
    private DrawerLayout mDrawerLayout;
    private RecyclerView navRecylerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private StrickerListActivity.NavigationDrawerAdapter mAdapter;

    /**
     * Every pack found under the sticker asset folder; the drawer adapter, the grid adapters and
     * getSelectedStickerPack all read these same objects.
     */
    ArrayList<StickerPack> stickerPackArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRecylerView = findViewById(R.id.navRecylerView);
        navRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mDrawerLayout = findViewById(R.id.drawer_layout);

        imgBack=findViewById(R.id.imgBack);
        imgDone=findViewById(R.id.imgDone);
        drawerToggle = findViewById(R.id.drawerToggle);
        txtTitleText=findViewById(R.id.txtTitleText);
        stickerList = findViewById(R.id.stickerList);
        // The sticker grid shows four columns; its adapter is set only when a drawer row is
        // clicked.
        stickerList.setLayoutManager(new GridLayoutManager(this, 4));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This counts ticks across every pack, not just the one on screen; with none
                // ticked a toast asks for at least one and the screen stays open.
                if(mAdapter.getSelectedStickerPack().size()>0) {
                    Intent resultIntent = new Intent();
                    // The caller reads the selected models from the "imgSticker" extra of this
                    // RESULT_OK intent.
                    resultIntent.putExtra("imgSticker", mAdapter.getSelectedStickerPack());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
                else
                {
                    Toast.makeText(StrickerListActivity.this,"请至少选中一个贴纸",Toast.LENGTH_SHORT).show();
                }

            }
        });
        drawerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START, true);
            }
        });
        // setupDrawer has to run here, before onPostCreate calls syncState on mDrawerToggle.
        setupDrawer();
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog=new ProgressDialog(StrickerListActivity.this);
                progressDialog.show();

            }

            protected Void doInBackground(Void... unused) {
                // doInBackground does no loading itself: it posts loadAssetsData to the UI thread
                // and returns at once, and that post is queued on the main thread ahead of
                // onPostExecute, so the list is filled before addDrawerItems reads it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadAssetsData();

                    }
                });
                return null;

            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The guard skips dismiss when the dialog is already gone.
                if(progressDialog!=null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                // Runs after the load so the drawer adapter sees the filled list.
                addDrawerItems();
            }
        }.execute();


    }
    public void loadAssetsData()
    {
        try {

            String packNames[];
            String packFiles[];
            packNames=getAssets().list("sticker");


            for(int i=0;i<packNames.length;i++)
            {
                packFiles=getAssets().list("sticker/"+packNames[i]);
                StickerPack pack=new StickerPack();
                pack.setPackName(packNames[i]);
                ArrayList<StickerItemModel> stickerItemModels=new ArrayList<>();
                for(int j=0;j<packFiles.length;j++)
                {
                    if(packFiles[j].equals("icon.png"))
                    {
                        pack.setIconName(packNames[i]+"/"+packFiles[j]);
                    }
                    else
                    {
                        StickerItemModel model=new StickerItemModel();
                        model.setStickerName(packNames[i]+"/"+packFiles[j]);
                        stickerItemModels.add(model);
                    }

                }
                pack.setStickerItemModelArrayList(stickerItemModels);
                stickerPackArrayList.add(pack);
            }
        }catch (Exception e)
        {
            // Any failure stops the scan; packs already added stay in the list and the screen
            // still opens with them.
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Generates Navigation Drawer Items
     */
    private void addDrawerItems() {
        // The adapter holds stickerPackArrayList itself, so it lists exactly the packs loaded
        // above.
        mAdapter = new NavigationDrawerAdapter(this, stickerPackArrayList);

        navRecylerView.setAdapter(mAdapter);

        // The delay lets the RecyclerView lay out its first row before that row's holder is looked
        // up. Clicking it shows the first pack in the grid without waiting for a tap. With no pack,
        // or no row laid out yet, nothing is clicked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder first = navRecylerView.findViewHolderForAdapterPosition(0);
                if (first != null) first.itemView.performClick();
            }
        }, 1);

    }

    /**
     * Setting Drawer
     */
    private void setupDrawer() {
        // Both callbacks refresh the title with the current tick count, and the toggle image is
        // hidden while the drawer is open and shown again on close.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerToggle.setVisibility(View.GONE);
                txtTitleText.setText("已选中"+mAdapter.getSelectedStickerPack().size()+"个");
                invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerToggle.setVisibility(View.VISIBLE);

                txtTitleText.setText("已选中"+mAdapter.getSelectedStickerPack().size()+"个");
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);

        // Registering the toggle as the listener is what makes the two callbacks above fire.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle's indicator with the drawer's current open or closed state once the
        // view is restored.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Grid adapter over one pack's stickers; a new instance is made each time a pack is chosen in
     * the drawer, and the tick state it shows is read from and written to the StickerItemModel
     * objects.
     */
    class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private StickerPack stickerPack;

        MyRecyclerViewAdapter(Context context, StickerPack stickerPack) {
            this.mInflater = LayoutInflater.from(context);
            this.stickerPack = stickerPack;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.sticker_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The position indexes the pack's sticker list directly, matching getItemCount.
            final StickerItemModel stickerItemModel=stickerPack.getStickerItemModelArrayList().get(position);

            Picasso.with(StrickerListActivity.this).load("file:///android_asset/sticker/"+stickerItemModel.getStickerName()).into(holder.stickerItem);
            // The checkbox is set from the model on every bind, since recycled holders keep the
            // previous row's check state.
            holder.checkboxSelect.setChecked(stickerItemModel.isSelected());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the model's flag and the visible checkbox together, then
                    // refreshes the title count.
                    boolean isSelected=!stickerItemModel.isSelected();
                    stickerItemModel.setSelected(isSelected);
                    holder.checkboxSelect.setChecked(isSelected);
                    notifyItemOnAction();


                }
            });
        }


        /**
         * Recounts ticks over all packs through the drawer adapter; before that adapter exists the
         * title is left unchanged.
         */
        void notifyItemOnAction(){
            if(mAdapter!=null) {
                txtTitleText.setText("已选中"+mAdapter.getSelectedStickerPack().size()+"个");
            }
        }
        @Override
        public int getItemCount() {
            return stickerPack.getStickerItemModelArrayList().size();
        }

        StickerItemModel getItem(int id) {
            return stickerPack.getStickerItemModelArrayList().get(id);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView stickerItem;
            CheckBox checkboxSelect;

            ViewHolder(View itemView) {
                super(itemView);
                stickerItem = itemView.findViewById(R.id.stickerItem);
                checkboxSelect = itemView.findViewById(R.id.checkboxSelect);

            }
        }
    }

    /**
     * Drawer adapter listing one row per pack with its icon and name; it also owns the cross-pack
     * selection query used by the title and the done button.
     */
    class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private ArrayList<StickerPack> mData;

        NavigationDrawerAdapter(Context context, ArrayList<StickerPack> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.navigation_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final  StickerPack stickerPack = mData.get(position);
            Picasso.with(StrickerListActivity.this).load("file:///android_asset/sticker/"+stickerPack.getIconName()).into(holder.imgCategoriIcon);
            holder.textCategoryName.setText(stickerPack.getPackName());


            // Closing the drawer fires onDrawerClosed, which shows the toggle again and refreshes
            // the count.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.closeDrawer(Gravity.START, true);
                    // A new grid adapter replaces the old one; no tick is lost because ticks live
                    // on the models.
                    MyRecyclerViewAdapter adapter=new MyRecyclerViewAdapter(StrickerListActivity.this, stickerPack);
                    stickerList.setAdapter(adapter);

                }
            });

        }
        /**
         * Walks every pack in stickerPackArrayList, not mData, and collects ticked models in pack
         * order then sticker order; with packs A (a1 ticked) and B (b1, b2 ticked) the result is
         * [a1, b1, b2]. A new list is built on each call, so the count reflects the latest taps.
         */
        public ArrayList<StickerItemModel> getSelectedStickerPack()
        {
            ArrayList<StickerItemModel> stickerItemModels=new ArrayList<>();
            for(int i=0;i<stickerPackArrayList.size();i++)
            {
                for(int j=0;j<stickerPackArrayList.get(i).getStickerItemModelArrayList().size();j++) {
                    if(stickerPackArrayList.get(i).getStickerItemModelArrayList().get(j).isSelected())
                    stickerItemModels.add(stickerPackArrayList.get(i).getStickerItemModelArrayList().get(j));
                }

            }
            return stickerItemModels;
        }
        @Override
        public int getItemCount() {
            return mData.size();
        }

        StickerPack getItem(int id) {
            return mData.get(id);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgCategoriIcon;
            TextView textCategoryName;

            ViewHolder(View itemView) {
                super(itemView);
                imgCategoriIcon = itemView.findViewById(R.id.imgCategoriIcon);
                textCategoryName = itemView.findViewById(R.id.textCategoryName);

            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.sticker_list_activity;
    }
}
