/*
 * Lists the blocks of one category passed in the intent and tracks each block's download state.
 * The state lives on the Block objects themselves: markDownloading sets it from the service's
 * pending queue and markDownloaded from files already saved, always in that order, so a block with
 * a saved file ends up not downloading. After each update the adapter is notified, if it exists
 * yet. The adapter is built in setupList only after the emergency button is measured. Pull to
 * refresh reloads blocks through the BlockLoader SDK, caches them, converts them with
 * BlockLoadTask and rebuilds the list.
 */
package com.soltelio.blockus.Activities.Activities_Blocks;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Act_emergency;
import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.Data.Category;
import com.soltelio.blockus.R;
import com.soltelio.blockus.Services.DownloadService;
import com.soltelio.blockus.adapters.BlockAdapter;
import com.soltelio.blockus.load.BlockLoadTask;

import java.util.ArrayList;
import java.util.Locale;

import mumble.mburger.sdk.api.BlockLoader;
import mumble.mburger.sdk.api.data.Pagination;
import mumble.mburger.sdk.api.listeners.BlockCallback;
import mumble.mburger.sdk.api.models.LabelValue;

public class Act_blocks extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,BlockCallback
{
    private SwipeRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Button emergencyButton;
    private LinearLayoutManager layoutManager;
    private BlockAdapter adapter;
    private Category parentCategory;
    /**
     * The mark methods change these objects in place. A successful refresh replaces the whole list
     * with the stored blocks of the parent category.
     */
    private ArrayList<Block> blocks;
    private DownloadService service;
    private BroadcastReceiver receiver;
    private Block pendingBlock = null;
    private boolean bound = false;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Only the case of no extras at all is handled; the category and the block list are read
        // without null checks.
        if(getIntent().getExtras() == null)
        {
            finish();
            return;
        }

        parentCategory = (Category)getIntent().getSerializableExtra("parent");
        blocks = (ArrayList<Block>) getIntent().getSerializableExtra("blocks");
        setContentView(R.layout.act_blocks);

        toolbar = (Toolbar)findViewById(R.id.blocks_toolbar);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.blocks_srl);
        titleView = (TextView)findViewById(R.id.blocks_toolbar_txt_title);
        recyclerView = (RecyclerView)findViewById(R.id.blocks_rview);
        emergencyButton = (Button)findViewById(R.id.btn_emergency);
        layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        emergencyButton.setOnClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Download flags are set before setupList, so the adapter starts from the stored state.
        markDownloaded();
        setupList();

        refreshLayout.setOnRefreshListener(this);

        Intent serviceIntent = new Intent(getApplicationContext(),DownloadService.class);
        // Same pattern as the single-block screen: a bind that does not create the service, then
        // startService, which does.
        bound = bindService(serviceIntent,serviceConnection,0);
        startService(serviceIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        UiUtils.tintBackArrow(this,R.color.red);

        IntentFilter filter = new IntentFilter(AppConstants.actionDownloadBlock);
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The broadcast's content is not read; any download broadcast triggers a full
                // recheck of the queue and of the saved files.
                markDownloading();
                markDownloaded();

                if(adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,filter);

        // Broadcasts sent while paused are missed, so the state is rebuilt from the service and
        // the files on every resume.
        markDownloading();
        markDownloaded();

        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    @Override
    protected void onPause()
    {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if(bound && serviceConnection != null)
        {
            if(service != null)
            {
                // Asks the service to stop once its queue is done, before the connection is
                // dropped.
                service.stopAfterDownloads();
            }

            service = null;
            unbindService(serviceConnection);
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // download permission request
            case 88:
            {
                // Handles an empty result, as from a cancelled request; the enqueue then takes the
                // same two paths as downloadBlock.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    if(pendingBlock != null)
                    {
                        if(service != null)
                        {
                            service.enqueue(pendingBlock);
                        }
                        else
                        {
                            Intent intent = new Intent(this,DownloadService.class);
                            intent.putExtra("block",pendingBlock);
                            bindService(intent,serviceConnection,0);
                            startService(intent);
                        }

                        markDownloading();
                        markDownloaded();

                        if(adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) iBinder;
            service = binder.getService();
            bound = true;

            // A block queued before this screen opened shows as downloading once the service
            // connects.
            markDownloading();
            markDownloaded();

            if(adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            if(service != null)
            {
                service.stopAfterDownloads();
            }

            bound = false;
            service = null;
        }
    };

    @Override
    public void onClick(View view)
    {
        if(view.getId() == emergencyButton.getId())
        {
            Intent intent = new Intent(getApplicationContext(),Act_emergency.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh()
    {
        // Offline, the spinner is stopped at once and the current list stays.
        boolean connected = UiUtils.isNetworkAvailable(getApplicationContext());

        if(connected)
        {
            ArrayList<Object> variants = new ArrayList<Object>();
            // The request uses one LabelValue with the device language code.
            variants.add(new LabelValue(Locale.getDefault().getLanguage()));

            BlockLoader.loadBlocks(getApplicationContext(),variants,true,true,this);
        }
        else
        {
            refreshLayout.setRefreshing(false);
        }
    }

    public void setupList()
    {
        titleView.setText(parentCategory.getTitle());

        // The adapter is built only once the button height is known. With a 100 px button, a 16 px
        // margin and 24 px padding, bottomPadding = 100 + 16 * 2 + 24 = 156.
        emergencyButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // list bottom padding leaves room for the emergency button
                int bottomPadding;
                int recyclerPadding = getResources().getDimensionPixelOffset(R.dimen.padding_mlarge);
                int emergencyMargin = getResources().getDimensionPixelOffset(R.dimen.padding_medium);
                bottomPadding = emergencyButton.getHeight() + (emergencyMargin * 2);
                bottomPadding += recyclerPadding;
                // A new adapter is built on each call, including after a refresh, so it always
                // wraps the current blocks list.
                adapter = new BlockAdapter(Act_blocks.this,getApplication(),blocks,bottomPadding);
                recyclerView.setAdapter(adapter);

                emergencyButton.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public void downloadBlock(Block block)
    {
        if(service != null)
        {
            service.enqueue(block);
        }
        else
        {
            Intent intent = new Intent(this,DownloadService.class);
            intent.putExtra("block",block);
            bindService(intent,serviceConnection,0);
            startService(intent);
        }
    }

    /**
     * Checks every pending block against every listed block by id. This only ever sets the flag to
     * true; markDownloaded is what clears it.
     */
    public void markDownloading()
    {
        if(service != null)
        {
            ArrayList<Block> blocks = service.getPendingBlocks();

            if(blocks!=null)
            {
                for(int i = 0; i < blocks.size(); i++)
                {
                    Block pendingBlock = blocks.get(i);
                    for(int j = 0; j < this.blocks.size(); j++)
                    {
                        Block block = this.blocks.get(j);
                        if(pendingBlock.getId() == block.getId())
                        {
                            block.setDownloading(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * A saved file wins over the queue: downloaded is set to true and downloading is cleared.
     */
    public void markDownloaded()
    {
        for(int i = 0; i < blocks.size(); i++)
        {
            if(AppFiles.blockFileExists(getApplicationContext(),blocks.get(i).getId()))
            {
                blocks.get(i).setDownloaded(true);
                blocks.get(i).setDownloading(false);
            }
        }
    }

    @Override
    public void onSuccess(ArrayList<mumble.mburger.sdk.api.data.block.Block> items, Pagination pagination)
    {
        // The raw SDK items are cached before BlockLoadTask converts them.
        AppFiles.saveCachedList(getApplicationContext(),items);

        BlockLoadTask task = new BlockLoadTask(getApplicationContext(), getApplication(), new BlockLoadTask.LoadCallback() {
            @Override
            public void onBlocksLoaded(ArrayList<mumble.mburger.sdk.api.data.block.Block> items, ArrayList<Block> blocks) {
                // The list is reloaded from stored blocks for the parent category, sorted by id,
                // rather than taken from the callback's arguments. The flags are then reapplied
                // and a fresh adapter is built.
                Act_blocks.this.blocks = AppFiles.getBlocksSortedById(getApplication(),parentCategory.getId());
                markDownloading();
                markDownloaded();
                setupList();
                refreshLayout.setRefreshing(false);
            }
        },items);
        task.execute();
    }

    @Override
    public void onError(String error)
    {
        // Stops the spinner so the user can pull to refresh again.
        UiUtils.showMessageDialog(this,error);
        refreshLayout.setRefreshing(false);
    }

}
