/*
 * Home screen that lists content blocks in a vertical RecyclerView. While no blocks are loaded,
 * each resume fetches them through BlockLoader, filtered by device language, or reads the cached
 * list from AppFiles when there is no network. Fetched lists are saved as that cache first. Both
 * paths pass the raw list to BlockLoadTask, whose onBlocksLoaded callback stores the result,
 * builds the adapter and dismisses the loading dialog. If there is neither network nor cache, or
 * the fetch fails, a message dialog is shown and the screen finishes.
 */
package com.soltelio.blockus.Activities;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Activities_Notes.Act_notes;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.LoadingDialog;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.R;
import com.soltelio.blockus.adapters.HomeAdapter;
import com.soltelio.blockus.load.BlockLoadTask;

import java.util.ArrayList;
import java.util.Locale;

import mumble.mburger.sdk.api.BlockLoader;
import mumble.mburger.sdk.api.data.Pagination;
import mumble.mburger.sdk.api.listeners.BlockCallback;
import mumble.mburger.sdk.api.models.FlaggedValue;
import mumble.mburger.sdk.api.models.LabelValue;

public class Act_home extends AppCompatActivity implements View.OnClickListener, BlockLoadTask.LoadCallback, BlockCallback
{
    private Button emergencyButton;
    /**
     * Stays null until onBlocksLoaded; onResume starts a load only while it is null.
     */
    private ArrayList<Block> blocks;
    private LinearLayoutManager layoutManager;
    /**
     * Shown when a load starts and dismissed in onBlocksLoaded or onError.
     */
    private LoadingDialog progressDialog;
    private RecyclerView recyclerView;
    private TextView creditsLink;
    private Toolbar toolbar;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_home);
        this.toolbar = (Toolbar)this.findViewById(R.id.home_toolbar);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.home_rview);
        this.emergencyButton = (Button)this.findViewById(R.id.btn_emergency);
        this.creditsLink = (TextView)this.findViewById(R.id.home_toolbar_txt_credits);
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.emergencyButton.setOnClickListener(this);
        this.creditsLink.setOnClickListener(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            Matrix matrix;
            
            // Nudges the image of every visible item vertically in the scroll direction
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // visibleCount counts the positions from the first to the last visible one, both
                // included. That many children are shifted, starting from child 0.
                final int first = Act_home.this.layoutManager.findFirstVisibleItemPosition();
                final int visibleCount = Act_home.this.layoutManager.findLastVisibleItemPosition() - first + 1;
                // For a first visible position of 3 and a last of 6, visibleCount is 4, and
                // children 0 to 3 are moved.
                int index = 0;
                translate: {
                    // A negative dy (scrolling up) moves each image up by 0.85 px; any other dy,
                    // including 0, moves it down. The step is fixed per callback whatever the size
                    // of dy, and it builds up in each image's matrix over successive scrolls.
                    if (dy < 0) {
                        index = 0;
                        while (true) {
                            if (index >= visibleCount) {
                                break translate;
                            }
                            // Each child's layout must contain an item_home_img ImageView for this
                            // cast and the calls below.
                            final ImageView imageView = (ImageView)recyclerView.getChildAt(index).findViewById(R.id.item_home_img);
                            this.matrix = imageView.getImageMatrix();
                            this.matrix.postTranslate(0.0f, -0.85f);
                            imageView.setImageMatrix(this.matrix);
                            // invalidate makes the view redraw with the shifted matrix.
                            imageView.invalidate();
                            ++index;
                        }
                    }
                    else {
                        while (index < visibleCount) {
                            final ImageView imageView = (ImageView)recyclerView.getChildAt(index).findViewById(R.id.item_home_img);
                            this.matrix = imageView.getImageMatrix();
                            this.matrix.postTranslate(0.0f, 0.85f);
                            imageView.setImageMatrix(this.matrix);
                            imageView.invalidate();
                            ++index;
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
            
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.progressDialog = new LoadingDialog(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        if (this.blocks == null) {
            if (UiUtils.isNetworkAvailable(this.getApplicationContext())) {
                final ArrayList<Object> list = new ArrayList<Object>();
                // The filter carries the device language code, such as "en", and an "order"
                // flagged value set to false.
                list.add(new LabelValue(Locale.getDefault().getLanguage()));
                list.add(new FlaggedValue("order", false));
                BlockLoader.loadBlocks(this.getApplicationContext(), list, true, true, this);
                // The result arrives later through onSuccess or onError, and both end up
                // dismissing this dialog.
                this.progressDialog.show();
            }
            else {
                // Offline fallback: replays the raw list that loadData saved after an earlier
                // successful fetch.
                final ArrayList<mumble.mburger.sdk.api.data.block.Block> cachedList = AppFiles.loadCachedList(this.getApplicationContext());
                if (cachedList != null) {
                    new BlockLoadTask(this.getApplicationContext(), this.getApplication(), this, cachedList).execute();
                    this.progressDialog.show();
                }
                else {
                    // With no network and no cache there is nothing to show, so the screen closes
                    // after the message.
                    UiUtils.showMessageDialogAndFinish(this, this.getString(R.string.no_data_downloaded_please_use_internet));
                }
            }
        }
        super.onResume();
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.act_home, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_toolbar_home_notes) {
            this.startActivity(new Intent(this.getApplicationContext(), Act_notes.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    public void onClick(final View view) {
        // The emergency button and the credits link share this listener and are told apart by view
        // id.
        if (view.getId() == this.emergencyButton.getId()) {
            this.startActivity(new Intent(this.getApplicationContext(), Act_emergency.class));
        }
        if (view.getId() == this.creditsLink.getId()) {
            this.startActivity(new Intent(this.getApplicationContext(), Act_credits.class));
        }
    }
    
    public void setupRecyclerView() {
        // The adapter reads its items from AppFiles.getBodyParts, not from the blocks field. Its
        // last argument is the emergency button height plus twice padding_mlarge; a 144 px button
        // and 24 px padding give 192.
        final HomeAdapter adapter = new HomeAdapter(this, this.getApplication(), AppFiles.getBodyParts(this.getApplicationContext()), this.emergencyButton.getHeight() + this.getResources().getDimensionPixelOffset(R.dimen.padding_mlarge) * 2);
        this.recyclerView.setAdapter(adapter);
    }
    
    public void loadData(final ArrayList<mumble.mburger.sdk.api.data.block.Block> list) {
        // The raw list is cached before conversion, so the offline branch of onResume can later
        // feed the same list to BlockLoadTask.
        AppFiles.saveCachedList(this.getApplicationContext(), list);
        new BlockLoadTask(this.getApplicationContext(), this.getApplication(), this, list).execute();
    }
    
    @Override
    public void onSuccess(final ArrayList<mumble.mburger.sdk.api.data.block.Block> list, final Pagination pagination) {
        this.loadData(list);
    }
    
    @Override
    public void onError(final String s) {
        UiUtils.showMessageDialogAndFinish(this, s);
        this.progressDialog.dismiss();
    }
    
    @Override
    public void onBlocksLoaded(final ArrayList<mumble.mburger.sdk.api.data.block.Block> list, final ArrayList<Block> blocks) {
        // Once blocks is set, later resumes no longer reload.
        this.blocks = blocks;
        this.setupRecyclerView();
        this.progressDialog.dismiss();
    }
}
